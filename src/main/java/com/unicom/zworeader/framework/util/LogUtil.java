/*
 * Every public logging call funnels into log. log drops messages below the set level and sends the
 * rest to the matching android.util.Log method. When file logging is on and a path is set, log
 * also hands the message to writeToFile. Settings are plain static fields read at each call, so a
 * setter takes effect on the next message. writeToFile is synchronized on the class, so lines from
 * several threads are written one at a time.
 */
package com.unicom.zworeader.framework.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具: writes to logcat at or above the set level and, when file logging is on, appends the
 * same lines to a file under the log path. The file starts anew once it passes the size limit
 * (megabytes).
 */
public class LogUtil {

	/**
	 * Declared from least to most severe. Filtering compares ordinals, so this order is the level
	 * order.
	 */
	public enum LogLevelType {
		TYPE_LOG_LEVEL_DEBUG, TYPE_LOG_LEVEL_INFO, TYPE_LOG_LEVEL_WARN, TYPE_LOG_LEVEL_ERROR
	}

	private static final String LOG_FILE_NAME = "log.txt";

	/**
	 * DEBUG by default, so nothing is filtered until a higher level is set.
	 */
	private static LogLevelType logLevel = LogLevelType.TYPE_LOG_LEVEL_DEBUG;
	private static boolean logToFile = false;
	private static String logFilePath = null;
	private static int logFileSizeMb = 1;

	public static void setLogLevel(LogLevelType level) {
		logLevel = level;
	}

	public static void setLogToFileFlag(boolean flag) {
		logToFile = flag;
	}

	public static void setLogFilePath(String path) {
		logFilePath = path;
	}

	public static void setLogFileSize(int megabytes) {
		logFileSizeMb = megabytes;
	}

	public static void d(String tag, String msg) {
		log(LogLevelType.TYPE_LOG_LEVEL_DEBUG, tag, msg, null);
	}

	public static void i(String tag, String msg) {
		log(LogLevelType.TYPE_LOG_LEVEL_INFO, tag, msg, null);
	}

	public static void w(String tag, String msg) {
		log(LogLevelType.TYPE_LOG_LEVEL_WARN, tag, msg, null);
	}

	public static void e(String tag, String msg) {
		log(LogLevelType.TYPE_LOG_LEVEL_ERROR, tag, msg, null);
	}

	public static void e(String tag, String msg, Throwable tr) {
		log(LogLevelType.TYPE_LOG_LEVEL_ERROR, tag, msg, tr);
	}

	private static void log(LogLevelType level, String tag, String msg, Throwable tr) {
		// Example: with level WARN set, DEBUG (0) and INFO (1) are below 2 and are dropped.
		if (level.ordinal() < logLevel.ordinal()) {
			return;
		}
		// A null message is logged as the text "null".
		String text = String.valueOf(msg);
		switch (level) {
		case TYPE_LOG_LEVEL_DEBUG:
			Log.d(tag, text, tr);
			break;
		case TYPE_LOG_LEVEL_INFO:
			Log.i(tag, text, tr);
			break;
		case TYPE_LOG_LEVEL_WARN:
			Log.w(tag, text, tr);
			break;
		default:
			Log.e(tag, text, tr);
			break;
		}
		if (logToFile && logFilePath != null) {
			writeToFile(level, tag, text, tr);
		}
	}

	private static synchronized void writeToFile(LogLevelType level, String tag, String msg, Throwable tr) {
		File dir = new File(logFilePath);
		// If the directory is missing and cannot be made, the line goes to logcat only.
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}
		File file = new File(dir, LOG_FILE_NAME);
		// Past the limit the old lines are dropped and the file starts again.
		boolean append = file.length() < logFileSizeMb * 1024L * 1024L;
		PrintWriter writer = null;
		try {
			// Example: a size of 1 means 1,048,576 bytes, and a file of that length or more is
			// opened without append, so it is truncated. A missing file has length 0 and is
			// created.
			writer = new PrintWriter(new FileWriter(file, append));
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
			// Each line holds the time, the level without its prefix, the tag and the message,
			// such as WARN/Tag: text.
			writer.println(time + " " + level.name().substring("TYPE_LOG_LEVEL_".length()) + "/" + tag + ": " + msg);
			if (tr != null) {
				tr.printStackTrace(writer);
			}
		} catch (IOException e) {
			Log.w("LogUtil", "log file not writable: " + file, e);
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}
}
