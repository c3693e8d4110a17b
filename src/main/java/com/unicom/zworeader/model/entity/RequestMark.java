/*
 * Records one request by name and page together with the moment the object was created. getKey
 * joins name and page into a lookup string that ignores time. equals and hashCode also compare the
 * timestamp, so two marks for the same request count as different objects unless created in the
 * same millisecond or given the same time.
 */
package com.unicom.zworeader.model.entity;

import java.util.Date;

public class RequestMark
{
    private String requestName;
    private String requestPageName;
    /**
     * Set when the object is constructed, so the creation time is captured without the constructor
     * taking it as an argument.
     */
    private Date requestTime = new Date();

    public RequestMark(String requestName, String requestPageName)
    {
        this.requestName = requestName;
        this.requestPageName = requestPageName;
    }

    /**
     * For name "login" and page "Home" this yields "login||Home"; if either part is null the
     * result is the empty string, so all such incomplete marks share one key.
     */
    public String getKey()
    {
        if (requestName != null && requestPageName != null)
        {
            return requestName + "||" + requestPageName;
        } else
        {
            return "";
        }
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((requestName == null) ? 0 : requestName.hashCode());
        result = prime * result + ((requestPageName == null) ? 0 : requestPageName.hashCode());
        // Including the time keeps the hash consistent with equals; changing it or the other
        // fields while the mark sits in a hash collection makes it unfindable there.
        result = prime * result + ((requestTime == null) ? 0 : requestTime.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        RequestMark other = (RequestMark)obj;
        if (requestName == null)
        {
            if (other.requestName != null)
            {
                return false;
            }
        } else if (!requestName.equals(other.requestName))
        {
            return false;
        }
        if (requestPageName == null)
        {
            if (other.requestPageName != null)
            {
                return false;
            }
        } else if (!requestPageName.equals(other.requestPageName))
        {
            return false;
        }
        if (requestTime == null)
        {
            if (other.requestTime != null)
            {
                return false;
            }
        } else if (!requestTime.equals(other.requestTime))
        {
            return false;
        }
        return true;
    }

    public String getRequestName()
    {
        return requestName;
    }

    public void setRequestName(String requestName)
    {
        this.requestName = requestName;
    }

    public String getRequestPageName()
    {
        return requestPageName;
    }

    public void setRequestPageName(String requestPageName)
    {
        this.requestPageName = requestPageName;
    }

    public Date getRequestTime()
    {
        return requestTime;
    }

    public void setRequestTime(Date requestTime)
    {
        this.requestTime = requestTime;
    }

}
