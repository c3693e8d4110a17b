package com.unicom.zworeader.readercore.zlibrary.core.filesystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AppBootstrap;
import unnamed.PhysicalFile;

/**
 * A file the reader opens. Three kinds share one path syntax:
 * an absolute path ("/sdcard/book.txt") is a file on disk ({@link PhysicalFile}),
 * "archive:entry" ("/sdcard/book.epub:OEBPS/content.opf") is an entry inside a zip archive,
 * and a relative path ("wallpapers/niupizhi.jpg") is an asset shipped with the app.
 */
public abstract class ZLFile {
	/** Formats the shelf imports as books. */
	private static final String[] IMPORT_FORMATS = { "txt", "epub", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx" };

	private static final HashMap<String, ZLFile> cachedFiles = new HashMap<String, ZLFile>();

	private String extension;
	private String shortName;
	private int chapterSeno;

	/**
	 * Fills name and extension from getLongName(); subclasses call it once their path is set.
	 */
	protected final void init() {
		final String longName = getLongName();
		final int slash = longName.lastIndexOf('/');
		shortName = slash >= 0 ? longName.substring(slash + 1) : longName;
		final int dot = shortName.lastIndexOf('.');
		extension = dot > 0 ? shortName.substring(dot + 1).toLowerCase(Locale.US) : "";
	}

	public static ZLFile createFileByPath(String path) {
		if (path == null) {
			return null;
		}
		ZLFile cachedFile = cachedFiles.get(path);
		if (cachedFile != null) {
			return cachedFile;
		}
		if (!path.startsWith("/")) {
			return new AssetFile(path);
		}
		final int colon = path.indexOf(':');
		if (colon > 1) {
			return createFile(createFileByPath(path.substring(0, colon)), path.substring(colon + 1));
		}
		return new PhysicalFile(path);
	}

	/**
	 * The file named name inside parent: an entry when parent is an archive, a child file when it
	 * is a directory.
	 */
	public static ZLFile createFile(ZLFile parent, String name) {
		if (parent == null) {
			return createFileByPath(name);
		}
		if (parent.isArchive()) {
			return new ArchiveEntryFile(parent, name);
		}
		if (parent instanceof PhysicalFile) {
			return new PhysicalFile(new java.io.File(((PhysicalFile) parent).javaFile(), name).getPath());
		}
		return createFileByPath(parent.getPath() + "/" + name);
	}

	public static boolean isImportFormat(String extension) {
		if (extension == null) {
			return false;
		}
		for (String format : IMPORT_FORMATS) {
			if (format.equalsIgnoreCase(extension)) {
				return true;
			}
		}
		return false;
	}

	public abstract boolean exists();

	public abstract long size();

	public abstract boolean isDirectory();

	/** The full path in the syntax createFileByPath reads. */
	public abstract String getPath();

	/** The name within the parent (for an archive entry, its whole path inside the archive). */
	public abstract String getLongName();

	public abstract ZLFile getParent();

	public abstract PhysicalFile getPhysicalFile();

	public abstract InputStream getInputStream() throws IOException;

	/** A zip-based file (epub or zip) whose entries can be opened. */
	public boolean isArchive() {
		return "epub".equals(extension) || "zip".equals(extension);
	}

	public final String getExtension() {
		return extension;
	}

	public final String getShortName() {
		return shortName;
	}

	/**
	 * The entries of an archive or the files of a directory.
	 */
	public List<ZLFile> children() {
		if (exists() && isArchive()) {
			return ArchiveEntryFile.archiveEntries(this);
		}
		return Collections.emptyList();
	}

	/** The chapter this file stands for when it holds one chapter of an online book. */
	public int getChapterSeno() {
		return chapterSeno;
	}

	public void setChapterSeno(int chapterSeno) {
		this.chapterSeno = chapterSeno;
	}

	/**
	 * A cached file is returned for its path by createFileByPath instead of a new object.
	 */
	public void setCached(boolean cached) {
		if (cached) {
			cachedFiles.put(getPath(), this);
		} else {
			cachedFiles.remove(getPath());
		}
	}

	@Override
	public int hashCode() {
		return getPath().hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		return (o instanceof ZLFile) && getPath().equals(((ZLFile) o).getPath());
	}

	@Override
	public String toString() {
		return "ZLFile [" + getPath() + "]";
	}

	/**
	 * An entry of a zip archive, read through the archive's ZipFile.
	 */
	static final class ArchiveEntryFile extends ZLFile {
		private static final HashMap<String, com.unicom.zworeader.readercore.jni.zip.ZipFile> zipFiles =
				new HashMap<String, com.unicom.zworeader.readercore.jni.zip.ZipFile>();

		private final ZLFile archive;
		private final String entryName;

		ArchiveEntryFile(ZLFile archive, String entryName) {
			this.archive = archive;
			this.entryName = normalize(entryName);
			init();
		}

		/** Resolves "." and ".." parts of an href, e.g. "Text/../Images/a.jpg" to "Images/a.jpg". */
		private static String normalize(String name) {
			final ArrayList<String> parts = new ArrayList<String>();
			for (String part : name.split("/")) {
				if (part.length() == 0 || ".".equals(part)) {
					continue;
				}
				if ("..".equals(part)) {
					if (!parts.isEmpty()) {
						parts.remove(parts.size() - 1);
					}
				} else {
					parts.add(part);
				}
			}
			final StringBuilder builder = new StringBuilder();
			for (String part : parts) {
				if (builder.length() > 0) {
					builder.append('/');
				}
				builder.append(part);
			}
			return builder.toString();
		}

		static com.unicom.zworeader.readercore.jni.zip.ZipFile zipOf(final ZLFile archive) {
			synchronized (zipFiles) {
				com.unicom.zworeader.readercore.jni.zip.ZipFile zip = zipFiles.get(archive.getPath());
				if (zip == null) {
					zip = new com.unicom.zworeader.readercore.jni.zip.ZipFile(
							new com.unicom.zworeader.readercore.jni.zip.ZipFile.InputStreamHolder() {
								public InputStream getInputStream() throws IOException {
									return archive.getInputStream();
								}
							});
					zipFiles.put(archive.getPath(), zip);
				}
				return zip;
			}
		}

		static List<ZLFile> archiveEntries(ZLFile archive) {
			final List<ZLFile> entries = new ArrayList<ZLFile>();
			for (unnamed.ZipEntryHeader header : zipOf(archive).getEntries()) {
				if (header.fileName != null && !header.fileName.endsWith("/")) {
					entries.add(new ArchiveEntryFile(archive, header.fileName));
				}
			}
			return entries;
		}

		@Override
		public boolean exists() {
			try {
				return archive.exists() && zipOf(archive).findEntry(entryName) != null;
			} catch (IOException e) {
				return false;
			}
		}

		@Override
		public long size() {
			try {
				return zipOf(archive).getSize(entryName);
			} catch (IOException e) {
				return 0;
			}
		}

		@Override
		public boolean isDirectory() {
			return false;
		}

		@Override
		public String getPath() {
			return archive.getPath() + ":" + entryName;
		}

		@Override
		public String getLongName() {
			return entryName;
		}

		@Override
		public ZLFile getParent() {
			return archive;
		}

		@Override
		public PhysicalFile getPhysicalFile() {
			return archive.getPhysicalFile();
		}

		@Override
		public InputStream getInputStream() throws IOException {
			return zipOf(archive).getInputStream(entryName);
		}
	}

	/**
	 * A file shipped in the application's assets.
	 */
	static final class AssetFile extends ZLFile {
		private final String path;

		AssetFile(String path) {
			this.path = path;
			init();
		}

		@Override
		public boolean exists() {
			try {
				getInputStream().close();
				return true;
			} catch (IOException e) {
				return false;
			}
		}

		@Override
		public long size() {
			try {
				InputStream stream = getInputStream();
				try {
					long size = 0;
					final byte[] buffer = new byte[4096];
					for (int n; (n = stream.read(buffer)) > 0;) {
						size += n;
					}
					return size;
				} finally {
					stream.close();
				}
			} catch (IOException e) {
				return 0;
			}
		}

		@Override
		public boolean isDirectory() {
			return false;
		}

		@Override
		public String getPath() {
			return path;
		}

		@Override
		public String getLongName() {
			return path;
		}

		@Override
		public ZLFile getParent() {
			final int slash = path.lastIndexOf('/');
			return slash > 0 ? new AssetFile(path.substring(0, slash)) : null;
		}

		@Override
		public PhysicalFile getPhysicalFile() {
			return null;
		}

		@Override
		public InputStream getInputStream() throws IOException {
			if (AppBootstrap.getContext() == null) {
				throw new IOException("No application context to open " + path);
			}
			return AppBootstrap.getContext().getAssets().open(path);
		}
	}
}
