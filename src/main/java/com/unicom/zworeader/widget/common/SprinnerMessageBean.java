package com.unicom.zworeader.widget.common;

/**
 * One row of the book city title's drop-down: an image, a name and a short description.
 */
public class SprinnerMessageBean {

	private final int imageId;
	private final String name;
	private final String desc;

	public SprinnerMessageBean(int imageId, String name, String desc) {
		this.imageId = imageId;
		this.name = name;
		this.desc = desc;
	}

	public int getImageId() {
		return imageId;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}
}
