package com.unicom.zworeader.model;

import android.graphics.drawable.Drawable;

/**
 * A file or folder of the file browser: name, icon, path, size (or the number of entries of a folder), extension, and 1 when it is on the shelf.
 */
public class FileItem {
	private String fileName;
	private Drawable icon;
	private String filepath;
	private String fileInfo;
	private String fileFormatEnd;
	private int addStatus;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilepath() {
		return filepath;
	}

	public String getFileFormatEnd() {
		return fileFormatEnd;
	}

	public void setAddStatus(int addStatus) {
		this.addStatus = addStatus;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getFileInfo() {
		return fileInfo;
	}

	public int getAddStatus() {
		return addStatus;
	}

	public FileItem(String fileName, Drawable icon, String filepath, String fileInfo, String fileFormatEnd, int addStatus) {
		this.fileName = fileName;
		this.icon = icon;
		this.filepath = filepath;
		this.fileInfo = fileInfo;
		this.fileFormatEnd = fileFormatEnd;
		this.addStatus = addStatus;
	}
}
