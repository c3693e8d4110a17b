package unnamed;

import com.unicom.zworeader.framework.image.ZLImageManager;

/**
 * Sets up the reader library's shared services at start: the image manager that decodes book
 * images. Constructed once by the application.
 */
public final class LibraryBootstrap {
	public LibraryBootstrap() {
		if (!(ZLImageManager.getInstance() instanceof AndroidImageManager)) {
			AndroidImageManager.getInstance();
		}
	}
}
