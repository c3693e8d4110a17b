/*
 * One entry of the most-searched-authors list, holding only the author name and implementing
 * Serializable.
 */
package com.unicom.zworeader.model.response;

import java.io.Serializable;

/**
 * One of the most searched authors.
 */
public class SearchHotwordExpertMessage implements Serializable {
	private String authorname;

	public String getAuthorname() {
		return authorname;
	}

	public void setAuthorname(String authorname) {
		this.authorname = authorname;
	}
}
