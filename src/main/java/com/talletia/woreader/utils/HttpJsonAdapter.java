package com.talletia.woreader.utils;

import com.google.gson.Gson;

/**
 * Turns the JSON body of an open-read response into its response bean.
 */
public class HttpJsonAdapter {
	private static HttpJsonAdapter instance;
	private final Gson gson = new Gson();

	public static synchronized HttpJsonAdapter getInstance() {
		if (instance == null) {
			instance = new HttpJsonAdapter();
		}
		return instance;
	}

	private HttpJsonAdapter() {
	}

	public <T> T get(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}
}
