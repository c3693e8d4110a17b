/*
 * Holds one file shown in a selectable list: display name, directory and file name, check state,
 * icon, and offline and visibility flags. A missing directory falls back to the download
 * directory, and the full path is built by joining directory and file name.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class LocalFileEntry {

    /**
     * 名称
     */
    private String name;
    /**
     * 文件路径，不包含文件名
     */
    private String dirPath;
    /**
     * 文件名
     */
    private String fileName;

    /**
     * 是否已被勾选
     */
    private boolean checked;

    /**
     * 书的icon
     */
    private Drawable icon;

    /**
     * 是否离线
     */
    private boolean offline;

    /**
     * 是否展示在列表中
     */
    private boolean visible;

    @SuppressWarnings("nls")
	public LocalFileEntry(String name, String dirPath, String fileName, boolean checked, Drawable icon, boolean offline, boolean visible) {
        super();
        this.name = name;
        this.fileName = fileName;
        // A null or empty dirPath is replaced by the download directory from StoragePaths.
        if (dirPath == null || dirPath.length() == 0) {
            this.dirPath = StoragePaths.getDownloadDir();
        } else {
            this.dirPath = dirPath;
        }
        this.checked = checked;
        this.icon = icon;
        this.offline = offline;

        if (ApkUtil.isApkFile(fileName)) {
        } else {
        }
        this.visible = visible;
    }

    /**
     * Shortcut for a checked, offline, visible entry with no icon in the download directory.
     */
    public LocalFileEntry(String name, String fileName) {
        this(name, null, fileName, true, null, true, true);
    }

    /**
     * Valid only when name, fileName and dirPath are all non-null and non-empty; the check state,
     * icon and flags are not considered.
     */
    public boolean isValid() {
        return name != null && name.length() != 0 && fileName != null && fileName.length() != 0 && dirPath != null
                && dirPath.length() != 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * 这个文件的路径
     */
    public String getFullPath() {
        // Adds a slash only when dirPath lacks one: "/a/b" or "/a/b/" with "c.txt" both give
        // "/a/b/c.txt".
        return dirPath.endsWith("/") ? dirPath + fileName : dirPath + "/" + fileName;
    }

    /**
     * 将相对路径转为全路径
     */
    public static String resolveRootPath(String dirPathRel) {
        // Concatenates with no separator added, so dirPathRel must carry its own leading slash if
        // the download directory lacks a trailing one.
        return StoragePaths.getDownloadDir() + dirPathRel;
    }
}
