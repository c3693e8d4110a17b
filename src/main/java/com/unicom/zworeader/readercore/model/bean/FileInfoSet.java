package com.unicom.zworeader.readercore.model.bean;

import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import unnamed.BookDatabase;
import unnamed.BookDatabaseAccess;
import unnamed.FileNode;
import unnamed.PhysicalFile;

/**
 * The rows of the Files table for a set of files: each file (or archive entry) under its parent
 * folder, with the size it had when its book was last read. It tells a file's id, rebuilds a
 * file from its id and finds out whether a file changed since then. Changes are written by
 * close().
 */
public final class FileInfoSet {
	private final HashMap<Long, FileNode> byId = new HashMap<Long, FileNode>();
	private final HashMap<String, FileNode> byPath = new HashMap<String, FileNode>();
	private final HashMap<FileNode, ZLFile> files = new HashMap<FileNode, ZLFile>();
	private final LinkedHashSet<FileNode> changed = new LinkedHashSet<FileNode>();
	private final LinkedHashSet<FileNode> removed = new LinkedHashSet<FileNode>();

	/** All stored files. */
	public FileInfoSet() {
		load(BookDatabaseAccess.loadAllFiles(BookDatabase.getInstance()));
	}

	/** The stored rows of file and of the folders (and archive) it lies in. */
	public FileInfoSet(ZLFile file) {
		load(BookDatabaseAccess.loadFileChain(BookDatabase.getInstance(), file));
	}

	private void load(Collection<FileNode> nodes) {
		for (FileNode node : nodes) {
			add(node);
		}
	}

	private void add(FileNode node) {
		byId.put(node.id, node);
		final ZLFile file = fileOf(node);
		if (file != null) {
			byPath.put(file.getPath(), node);
		}
	}

	private ZLFile fileOf(FileNode node) {
		ZLFile file = files.get(node);
		if (file == null) {
			file = node.parent == null
					? ZLFile.createFileByPath(node.name)
					: ZLFile.createFile(fileOf(node.parent), node.name);
			if (file != null) {
				files.put(node, file);
			}
		}
		return file;
	}

	/** The node of file, made (and marked to be stored) with those of its parents when missing. */
	private FileNode nodeOf(ZLFile file) {
		FileNode node = byPath.get(file.getPath());
		if (node == null) {
			final ZLFile parent = file.getParent();
			node = new FileNode(-1, file.getLongName(), parent == null ? null : nodeOf(parent));
			// a file is stored with the size it has now, so it counts as unchanged until it changes
			node.size = file.isDirectory() ? -1 : file.size();
			files.put(node, file);
			byPath.put(file.getPath(), node);
			changed.add(node);
		}
		return node;
	}

	/** The file stored under fileId, or null when there is none. */
	public ZLFile getFile(long fileId) {
		FileNode node = byId.get(fileId);
		if (node == null) {
			final List<FileNode> chain = new ArrayList<FileNode>(
					BookDatabaseAccess.loadFileHierarchy(BookDatabase.getInstance(), fileId));
			load(chain);
			node = byId.get(fileId);
		}
		return node == null ? null : fileOf(node);
	}

	/** The id of file, storing it (and its folders) first when it has none yet. */
	public long getFileId(ZLFile file) {
		final FileNode node = nodeOf(file);
		if (node.id == -1) {
			save();
		}
		return node.id;
	}

	/** The key the set keeps file under: its full path. */
	public String getKey(ZLFile file) {
		return file.getPath();
	}

	/**
	 * True when file has the size it had last time. Otherwise its new size is noted, and when the
	 * book is an entry inside file (inArchive) the stored entries of file are dropped, as they
	 * may no longer be there.
	 */
	public boolean isUnchanged(PhysicalFile file, boolean inArchive) {
		final FileNode node = nodeOf(file);
		final long size = file.size();
		if (node.id != -1 && node.size == size) {
			return true;
		}
		node.size = size;
		changed.add(node);
		if (inArchive) {
			for (FileNode child : new ArrayList<FileNode>(byId.values())) {
				if (child.parent == node) {
					removed.add(child);
					byId.remove(child.id);
					byPath.remove(fileOf(child).getPath());
				}
			}
		}
		return false;
	}

	/** Writes the noted changes. */
	public void close() {
		BookDatabase.getInstance().execute(new Runnable() {
			public void run() {
				save();
			}
		});
	}

	private void save() {
		final BookDatabase database = BookDatabase.getInstance();
		for (FileNode node : removed) {
			BookDatabaseAccess.deleteFile(database, node.id);
		}
		removed.clear();
		// parents were noted before their children, so each parent has its id when a child is stored
		for (FileNode node : changed) {
			BookDatabaseAccess.saveFile(database, node);
			if (node.id != -1) {
				byId.put(node.id, node);
			}
		}
		changed.clear();
	}
}
