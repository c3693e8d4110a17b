/*
 * Keeps one banner-position listener per string tag in a static map, so code that holds a tag can
 * fetch the listener registered under it.
 */
package unnamed;

import java.util.HashMap;

/**
 * banner注册表
 */

public class BannerListenerRegistry {

    private static HashMap<String,BannerPositionListener> listeners = new HashMap<>();

    /**
     * Registering a tag again replaces the earlier listener.
     */
    public static void registerListener(String tag, BannerPositionListener listener) {
        listeners.put(tag, listener);
    }

    /**
     * Returns null if nothing was registered for the tag.
     */
    public static BannerPositionListener getListener(String tag) {
        return listeners.get(tag);
    }
}
