package com.unicom.zworeader.framework.image;

import unnamed.ImageData;
import unnamed.ImageSource;

/**
 * Turns image sources of a book (covers, pictures inside chapters) into decoded image data. One
 * manager serves the whole application; the last one constructed is the one in use.
 */
public abstract class ZLImageManager {
	private static ZLImageManager instance;

	public static ZLImageManager getInstance() {
		return instance;
	}

	protected ZLImageManager() {
		instance = this;
	}

	public abstract ImageData getImageData(ImageSource imageSource);
}
