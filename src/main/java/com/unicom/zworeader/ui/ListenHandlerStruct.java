/*
 * Carries the path, size and seek time that StartListenHandler passes to the service's loader.
 */
package com.unicom.zworeader.ui;

class ListenHandlerStruct
{
    int seek_time;
    long file_size;
    String file_path;

    ListenHandlerStruct()
    {
        super();
    }
}
