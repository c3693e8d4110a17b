/*
 * Keeps two maps from key code to action id, picked by the long-press flag, which bindKey fills
 * and getBinding reads; the constructor binds only short presses, so every long press starts
 * unbound.
 */
package com.unicom.zworeader.readercore.zlibrary.core.application;

import android.view.KeyEvent;

import java.util.HashMap;

/**
 * Which action a hardware key runs, for a short and for a long press. Unbound keys answer null.
 */
public final class ZLKeyBindings {
	private final HashMap<Integer, String> shortBindings = new HashMap<Integer, String>();
	private final HashMap<Integer, String> longBindings = new HashMap<Integer, String>();

	public ZLKeyBindings() {
		bindKey(KeyEvent.KEYCODE_VOLUME_DOWN, false, "volumeKeyScrollForward");
		bindKey(KeyEvent.KEYCODE_VOLUME_UP, false, "volumeKeyScrollBackward");
		// The right and left pad keys reuse the volume keys' forward and backward page-turn
		// actions.
		bindKey(KeyEvent.KEYCODE_DPAD_RIGHT, false, "volumeKeyScrollForward");
		bindKey(KeyEvent.KEYCODE_DPAD_LEFT, false, "volumeKeyScrollBackward");
		bindKey(KeyEvent.KEYCODE_MENU, false, "menu");
		bindKey(KeyEvent.KEYCODE_BACK, false, "cancel");
	}

	/**
	 * A later call for the same key and press kind replaces the action bound before.
	 */
	public void bindKey(int key, boolean longPress, String actionId) {
		(longPress ? longBindings : shortBindings).put(key, actionId);
	}

	public String getBinding(int key, boolean longPress) {
		return (longPress ? longBindings : shortBindings).get(key);
	}
}
