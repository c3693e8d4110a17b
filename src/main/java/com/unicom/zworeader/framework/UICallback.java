/*
 * Receives the short result code that the message handler dispatches.
 */
package com.unicom.zworeader.framework;

public interface UICallback
{
    public abstract void call(short s);
}
