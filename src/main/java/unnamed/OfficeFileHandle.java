/*
 * Opens document files through an external plugin and passes the plugin's file-close broadcast to
 * a caller-supplied OfficePluginCallback. openFile stores the context and callback in static
 * fields, registers the close receiver once and hands off the open. When the plugin is
 * unavailable, it posts a toast on the main looper and returns -3. getFileType classifies a path
 * by substrings. All state is static, so only the most recent callback receives close events.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.unicom.zworeader.R;
import com.unicom.zworeader.widget.CustomToast;

/**
 * @排版插件接入
 *
 */
public class OfficeFileHandle
{
	private static Context context;
	private final static String TAG = "OfficeFileHandle";
	private static OfficePluginCallback callback = null;
	private static Handler handler;
	private static boolean receiverRegistered = false;

	/**
	 * Works on a new thread, so pluginClosed runs off the main thread. It gets the "FilePath"
	 * extra and the callback's own book info, and nothing happens if no callback is set.
	 */
	private static BroadcastReceiver closeReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{

			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					String pathName = intent.getStringExtra("FilePath");
					if (null != callback)
					{
						callback.pluginClosed(pathName, callback.mAllBookInfo);
					}
				}
			}).start();
		}
	};
	
	public static Context getContext() 
	{
		return context;
	}
	
	public static OfficePluginCallback getCallback()
	{
		return callback;
	}

	/**
	 * @打开文件 ,当文件（doc，pdf）时
	 *
	 */
	public static int openFile(Context context, String filePath, OfficePluginCallback classcallback)
	{
		OfficeFileHandle.context = context;
		// This instance is used only for the open call below.
		PluginConstants pluginConstants = new PluginConstants(context);
		if (PluginConstants.isAvailable(context))
		{
			CustomToast.showToastCenter(OfficeFileHandle.context,
					OfficeFileHandle.context.getString(R.string.str_wofind_doc),
					0);
			IntentFilter intent = new IntentFilter("cn.wps.moffice.file.close");
			// The receiver is registered once, on the application context.
			if (!receiverRegistered)
			{
				// Registering on the application context ties the receiver to the app rather than
				// the calling activity, and the flag prevents a second registration on later
				// opens.
				context.getApplicationContext().registerReceiver(closeReceiver, intent);
				receiverRegistered = true;
			}
			// Replaces any earlier callback, so a close broadcast for a file opened before is
			// reported to this one.
			callback = classcallback;
			return pluginConstants.openFile(context, filePath);
		} else
		{
			// Posting through a Handler on the context's main looper shows the toast on the UI
			// thread even when openFile runs on another thread.
			initHandler();
			android.os.Message message = new android.os.Message();
			message.what = 0;
			handler.sendMessage(message);
			return -3;
		}
	}

	/**
	 * Builds a new Handler on each call; what 0 is the only message it acts on.
	 */
	private static void initHandler()
	{
		handler = new Handler(context.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message message)
			{
				super.handleMessage(message);
				switch (message.what)
				{
					case 0:
						CustomToast.showToastCenter(context,
								context.getString(R.string.str_wofind_doc),
								0);
						break;
					default:
						break;
				}
			}

		};
	}

	/**
	 * The whole path is tested and the first match wins. "notes.docx" gives "office", "book.epub"
	 * gives "epub", and a path that matches nothing gives "". A null path throws.
	 */
	public static String getFileType(String filePath)
	{
		String fileType = "";
		if (filePath.contains("doc") || filePath.contains("xls")
				|| filePath.contains("ppt")) {
			fileType = "office";
		} else if (filePath.contains("pdf")) {
			fileType = "pdf";
		} else if (filePath.contains("txt")) {
			fileType = "txt";
		} else if (filePath.contains("epub")) {
			fileType = "epub";
		}
		return fileType;
	}
	

}
