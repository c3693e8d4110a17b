/*
 * Loads network images on a pool of three minimum-priority threads, then runs each image's waiting
 * callbacks on the thread whose looper the handler was bound to. Pending work is tracked per image
 * key. requestImage registers a callback list and queues image.refresh(), and when that finishes
 * the key is posted to the handler, which removes the list and runs its callbacks. A request for a
 * key that is already pending is ignored, so extra listeners must join through addCallback while
 * the key is still pending.
 */
package com.unicom.zworeader.framework.image;

import android.os.Handler;
import android.os.Message;

import com.unicom.zworeader.framework.util.LogUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import unnamed.NetworkImage;

public class NetworkImageHelp {
    private static NetworkImageHelp instance;

    private static final int THREAD_POOL_SIZE = 3;

    private volatile boolean running;
    private final ExecutorService executor;

    /**
     * Keys with an unfinished load; an entry exists from requestImage until the handler consumes
     * it.
     */
    final HashMap<String, LinkedList<Runnable>> pendingCallbacks =
        new HashMap<String, LinkedList<Runnable>>();

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * first creates the singleton.
     */
    final CoverSynchronizedHandler handler = new CoverSynchronizedHandler();

    public static NetworkImageHelp getInstance(){
        if(instance == null){
            instance = new NetworkImageHelp();
        }
        return instance;
    }

    private NetworkImageHelp(){
        executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE,
            new MinPriorityThreadFactory());
    }

    public boolean isRunning() {
        return running;
    }

    public void requestImage(final NetworkImage image, Runnable runnable) {
        // A second request for a pending key is dropped here, together with its runnable.
        if (!isPending(image.key)) {
            LinkedList<Runnable> list = new LinkedList<Runnable>();
            if (runnable != null) {
                list.add(runnable);
            }
            pendingCallbacks.put(image.key, list);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    image.refresh();
                    handler.fireMessage(image.key);
                }
            });
        }
    }

    public final boolean isPending(String key) {
        return pendingCallbacks.containsKey(key);
    }

    public void addCallback(final String key, final Runnable callback) {
        LinkedList<Runnable> list = pendingCallbacks.get(key);
        if (list != null && callback != null) {
            list.add(callback);
        }
    }

    class CoverSynchronizedHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            try {
                String key = (String) msg.obj;
                // Removing the entry before running callbacks lets a later requestImage for this
                // key start a fresh load; if a callback throws, the remaining ones are skipped and
                // the error is only logged.
                LinkedList<Runnable> callbacks = pendingCallbacks.remove(key);
                for (Runnable callback : callbacks) {
                    callback.run();
                }
            } catch (Exception e) {
                LogUtil.e("NetworkImageHelp", "" + e);
            }
        }

        public void fireMessage(String key) {
            sendMessage(obtainMessage(0, key));
        }
    }

    static class MinPriorityThreadFactory implements ThreadFactory {
        private final ThreadFactory myDefaultThreadFactory =
            Executors.defaultThreadFactory();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = myDefaultThreadFactory.newThread(r);
            // Minimum priority keeps image loading from competing with UI work for the CPU.
            t.setPriority(Thread.MIN_PRIORITY);
            return t;
        }
    }

}
