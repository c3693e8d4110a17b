package com.unicom.zworeader.widget.webview;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.unicom.zworeader.framework.util.LogUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes the calls of a page's script to Java objects: a screen registers an object under a
 * name, and js2java({"object": name, "menthod": m, "param": {...}}) calls its public method m,
 * with the param object when m takes a JsonObject, with nothing when it takes no argument.
 */
public class Js2JavaBridge {

	private static final String TAG = "Js2JavaBridge";
	private static Js2JavaBridge instance;

	private final Map<String, Object> jsObjects = new HashMap<String, Object>();

	private Js2JavaBridge() {
	}

	public static synchronized Js2JavaBridge getInstance() {
		if (instance == null) {
			instance = new Js2JavaBridge();
		}
		return instance;
	}

	/** Registers obj under name; a later object of the same name replaces it. */
	public void addjsObject(String name, Object obj) {
		jsObjects.put(name, obj);
	}

	/**
	 * Calls method of the object registered under object. Returns false when there is no such
	 * object or method, or the method failed.
	 */
	public boolean run(String object, String method, JsonElement param) {
		Object target = jsObjects.get(object);
		if (target == null) {
			LogUtil.d(TAG, "no js object " + object);
			return false;
		}
		for (Method m : target.getClass().getMethods()) {
			if (!m.getName().equals(method)) {
				continue;
			}
			Class<?>[] types = m.getParameterTypes();
			try {
				if (types.length == 0) {
					m.invoke(target);
					return true;
				}
				if (types.length == 1 && types[0] == JsonObject.class) {
					m.invoke(target, param != null && param.isJsonObject() ? param.getAsJsonObject() : null);
					return true;
				}
				if (types.length == 1 && types[0] == JsonElement.class) {
					m.invoke(target, param);
					return true;
				}
			} catch (Exception e) {
				LogUtil.e(TAG, "js call " + object + "." + method + " failed: " + e);
				return false;
			}
		}
		LogUtil.d(TAG, "no method " + method + " on " + object);
		return false;
	}
}
