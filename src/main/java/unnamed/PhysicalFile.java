/*
 * Wraps a java.io.File as a ZLFile, answering existence, size, path, parent and streams from that
 * File. A directory lists its entries as new PhysicalFile objects.
 */
package unnamed;

import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A ZLFile that is a file or directory on disk.
 */
public final class PhysicalFile extends ZLFile {
	private final File file;

	public PhysicalFile(String path) {
		this(new File(path));
	}

	public PhysicalFile(File file) {
		// Set before init() runs, so the overridden getters already answer for this file if init()
		// calls them.
		this.file = file;
		init();
	}

	public File javaFile() {
		return file;
	}

	@Override
	public boolean exists() {
		return file.exists();
	}

	public long lastModified() {
		return file.lastModified();
	}

	@Override
	public long size() {
		return file.length();
	}

	@Override
	public boolean isDirectory() {
		return file.isDirectory();
	}

	public boolean delete() {
		return file.delete();
	}

	@Override
	public String getPath() {
		return file.getPath();
	}

	@Override
	public String getLongName() {
		// The path for a directory, only the name for a file.
		return isDirectory() ? getPath() : file.getName();
	}

	@Override
	public ZLFile getParent() {
		// A directory, or a file whose path has no parent part such as "book.txt", gets null.
		return isDirectory() || file.getParent() == null ? null : new PhysicalFile(file.getParent());
	}

	@Override
	public PhysicalFile getPhysicalFile() {
		return this;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		// Opens a new stream on each call; the caller closes it.
		return new FileInputStream(file);
	}

	@Override
	public List<ZLFile> children() {
		if (isDirectory()) {
			final List<ZLFile> children = new ArrayList<ZLFile>();
			final File[] files = file.listFiles();
			if (files != null) {
				for (File child : files) {
					// Names starting with "." are left out; a null from listFiles, as for an
					// unreadable directory, gives an empty list.
					if (!child.getName().startsWith(".")) {
						children.add(new PhysicalFile(child));
					}
				}
			}
			return children;
		}
		return super.children();
	}
}
