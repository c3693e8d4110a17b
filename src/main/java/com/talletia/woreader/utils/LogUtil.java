package com.talletia.woreader.utils;

/**
 * The open-read code logs through the app's own log switch.
 */
public class LogUtil extends com.unicom.zworeader.framework.util.LogUtil {
}
