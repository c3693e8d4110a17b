/*
 * Adds a list of CloudBook to BaseRes; the list is null until setMessage runs and is returned as
 * stored.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class CloudBookListResponse extends BaseRes
{
    List<CloudBook> message;

    public List<CloudBook> getMessage()
    {
        return message;
    }

    public void setMessage(List<CloudBook> message)
    {
        this.message = message;
    }
    
    
}
