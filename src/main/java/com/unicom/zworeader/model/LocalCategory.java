/*
 * Pairs an integer category id with its name; both are plain fields with no checks.
 */
package com.unicom.zworeader.model;

/**
 * A category of the local bookshelf.
 */
public class LocalCategory {
	private int catId;
	private String catName;

	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}
}
