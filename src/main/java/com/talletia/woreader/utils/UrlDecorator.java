package com.talletia.woreader.utils;

import unnamed.UrlBuilder;

/**
 * The URL builder of the open-read requests: append adds a path segment, add a parameter.
 */
public class UrlDecorator extends UrlBuilder {

	public UrlDecorator(String url) {
		super(url);
	}
}
