/*
 * Shows progress feedback while work runs off the UI thread, and shows toasts whose text is looked
 * up in resources. runWithProgress shows a dialog on the UI thread, runs the action on a new
 * thread, then dismisses the dialog and runs postAction back on the UI thread. showWaitDialog
 * queues tasks in pendingTasks under lock and starts a worker that drains the queue for as long as
 * the same dialog instance stays current. After each task the worker posts to the shared handler,
 * which updates or dismisses the dialog and then notifies the worker waiting on lock.
 */
package com.unicom.zworeader.readercore.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.readercore.view.application.ZLAndroidLibrary;
import com.unicom.zworeader.widget.CustomToast;

import java.util.LinkedList;
import java.util.Queue;

import unnamed.DisplaySettings;
import unnamed.ZLResource;

public abstract class UIUtil
{

    /**
     * Creates the shared handler once. The no-argument Handler constructor binds to the calling
     * thread's Looper and throws on a thread without one. That failure is caught and reported as
     * false, so the first successful call must come from a thread that has a Looper.
     */
    private static boolean ensureHandler()
    {
        if(handler == null)
            try
            {
                handler = new Handler() {

                    public void handleMessage(Message message)
                    {
                        try
                        {
                            synchronized(lock)
                            {
                                // An empty queue means the worker has taken the last task, so the
                                // dialog is dismissed and cleared. Clearing it also makes the
                                // worker's identity check fail on its next pass.
                                if(pendingTasks.isEmpty())
                                {
                                    if(progressDialog != null)
                                        progressDialog.dismiss();
                                    progressDialog = null;
                                } else if(progressDialog != null)
                                {
                                    progressDialog.setMessage(pendingTasks.peek().Message);
                                }
                                // Wakes the worker from its timed wait so it can take the next
                                // task right away instead of waiting out the timeout.
                                lock.notify();
                            }
                        } catch(Exception exception)
                        {
                        }
                    }

                };
            }
            catch(Throwable throwable)
            {
                throwable.printStackTrace();
                return false;
            }
        return true;
    }

    /**
     * s is a key under dialog/waitMessage. When flag is true, the worker thread runs at reduced
     * priority.
     */
    public static void runWithProgress(final Activity activity, String s, final Runnable action, final Runnable postAction, final boolean flag)
    {
        final String message = ZLResource.resource("dialog").getResource("waitMessage").getResource(s).getValue();
        activity.runOnUiThread(new Runnable() {

            public void run()
            {
                // The dialog is indeterminate and cannot be cancelled by the user, so it stays up
                // until the worker's callback dismisses it.
                final ProgressDialog dialog = ProgressDialog.show(activity, null, message, true, false);
                Thread thread = new Thread() {

                    public void run()
                    {
                        action.run();
                        activity.runOnUiThread(new Runnable() {

                            public void run()
                            {
                                try
                                {
                                    // An exception from dismiss is only printed, so postAction
                                    // still runs.
                                    dialog.dismiss();
                                }
                                catch(Exception exception)
                                {
                                    exception.printStackTrace();
                                }
                                if(postAction != null)
                                    postAction.run();
                            }

                        });
                    }

                };
                if(flag)
                    thread.setPriority(1);
                thread.start();
            }

        });
    }

    public static void showErrorToast(Context context, String s)
    {
        showToast(context, ZLResource.resource("errorMessage").getResource(s).getValue());
    }

    public static void showFormattedError(Context context, String s, String s1)
    {
        // String.replace substitutes every "%s" in the looked-up message with s1, not only the
        // first one.
        showToast(context, ZLResource.resource("errorMessage").getResource(s).getValue().replace("%s", s1));
    }

    public static void showToast(Context context, String s)
    {
		CustomToast.showToastCenter(context, s, Toast.LENGTH_SHORT);
    }

    /**
     * Queues runnable to run on a background worker under a wait dialog whose message is looked up
     * by key s. When s is "loadingBook", context is cast to Activity, so it must be one.
     */
    public static void showWaitDialog(String s, Runnable runnable, Context context)
    {
        if(!ensureHandler())
        {
            // Without a handler the task runs synchronously on the caller's thread, with no
            // dialog.
            runnable.run();
            return;
        }
        synchronized(lock)
        {
            String s1 = ZLResource.resource("dialog").getResource("waitMessage").getResource(s).getValue();
            pendingTasks.offer(new Pair(runnable, s1));
            if(progressDialog == null)
            {
                // For "loadingBook" a dialog is created only when the application's isFlagD
                // returns true. Otherwise the task is queued with progressDialog still null, and
                // the worker runs it with a null snapshot.
                if(!"loadingBook".equals(s) || ((ZLAndroidApplication)((Activity)context).getApplication()).isFlagD())
                {
                    progressDialog = new ProgressDialog(context, R.style.ProgressDialogStyle);
                    progressDialog.setMessage(s1);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminate(true);
                    progressDialog.show();
                }
            } else
            {
            	//判断横竖屏
            	if(((ZLAndroidLibrary)DisplaySettings.getInstance()).orientationOption.getValue().equals("portrait")){
            		// In portrait, with a dialog already showing, the task stays queued and no new
            		// worker is started. The worker already running picks it up on its next pass,
            		// because it keeps polling while the queue is non-empty.
            		return; 
            	}
            	if(ScrollingPreferences.getInstance().skipsProgressDialog()){
            		// Dismissing and clearing the current dialog makes the earlier worker stop at
            		// its next identity check. The new worker below then owns the queue, with a
            		// null snapshot.
            		progressDialog.dismiss();
            		progressDialog = null;
            	}
            }
        }
        // This snapshot identifies the dialog this worker belongs to. Any later replacement or
        // clearing of progressDialog ends the loop.
        final ProgressDialog currentProgress = progressDialog;

        // runs the queued tasks one by one while the same dialog is shown
        Runnable runnable1 = new Runnable() {
            public void run()
            {
                while(true)
                {
                    // Only one worker runs a task at a time, taking it from the queue under lock.
                    synchronized(runLock)
                    {
                        Pair pair;
                        synchronized(lock)
                        {
                            // Stops when another call has replaced or cleared the dialog, or when
                            // no task is left.
                            if(progressDialog != currentProgress || pendingTasks.isEmpty())
                                break;
                            pair = pendingTasks.poll();
                        }
                        pair.Action.run();
                    }
                    synchronized(lock)
                    {
                        handler.sendEmptyMessage(0);
                        try
                        {
                            // Waits up to 15 seconds for the handler's notify. If the UI thread
                            // never handles the message, the worker continues after the timeout
                            // anyway.
                            lock.wait(15000L);
                        }
                        catch(InterruptedException interruptedexception) { }
                    }
                }
                // On exit, whatever dialog is current at that moment is dismissed and cleared.
                if(progressDialog != null)
                {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        };
        (new Thread(runnable1)).start();
    }

    /**
     * Read and written under lock by showWaitDialog, the handler and the worker, except for the
     * unsynchronized dismissal at the end of the worker.
     */
    static ProgressDialog progressDialog;
    static volatile Handler handler;
    static final Object lock = new Object();
    static final Object runLock = new Object();
    /**
     * FIFO of tasks. The head's message is what the handler shows while that task is next.
     */
    static final Queue<Pair> pendingTasks = new LinkedList<Pair>();
    
    static class Pair
    {
    	final Runnable Action;
        final String Message;

        Pair(Runnable runnable, String s)
        {
            Action = runnable;
            Message = s;
        }
    }
    
}
