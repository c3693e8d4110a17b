package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Uncaught-exception handler of the application. A crash is written to a file in the exception
 * directory, and the file name is kept under "crashfilename" in the welcome screen's preferences,
 * where the next start finds it and uploads it. The earlier default handler still runs afterwards.
 */
public final class ExceptionLogger implements Thread.UncaughtExceptionHandler {
	private static final String PREFS_NAME = "ZWelcomeActivity";
	private static final String KEY_FILE_NAME = "crashfilename";

	private final String directory;
	private Context context;
	private Thread.UncaughtExceptionHandler previousHandler;

	private ExceptionLogger(String directory) {
		this.directory = directory.endsWith(File.separator) ? directory : directory + File.separator;
	}

	public static ExceptionLogger forDirectory(String directory) {
		return new ExceptionLogger(directory);
	}

	/**
	 * Installs this logger as the default handler for every thread.
	 */
	public ExceptionLogger init(Context context) {
		this.context = context;
		this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		return this;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			saveCrash(thread, ex);
		} catch (Exception ignored) {
			// the crash log is best effort; the original handler still runs
		}
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * Writes the stack trace and returns the file name (relative to the directory).
	 */
	public String saveCrash(Thread thread, Throwable ex) throws java.io.IOException {
		StringWriter trace = new StringWriter();
		PrintWriter printer = new PrintWriter(trace);
		ex.printStackTrace(printer);
		printer.flush();

		String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
		String fileName = "crash-" + time + ".log";
		File dir = new File(directory);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileWriter writer = new FileWriter(new File(dir, fileName));
		try {
			writer.write("time=" + time + "\n");
			writer.write("thread=" + (thread != null ? thread.getName() : "") + "\n");
			writer.write("model=" + android.os.Build.MODEL + " sdk=" + android.os.Build.VERSION.SDK_INT + "\n");
			writer.write(trace.toString());
		} finally {
			writer.close();
		}
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			prefs.edit().putString(KEY_FILE_NAME, fileName).commit();
		}
		return fileName;
	}
}
