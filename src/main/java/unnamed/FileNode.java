package unnamed;

/**
 * A row of the Files table: a file or folder by name under its parent folder (null at the top).
 * The id is -1 until the row is stored; size is in bytes.
 */
public class FileNode {
	public long id;
	public final String name;
	public final FileNode parent;
	public long size;

	public FileNode(long id, String name, FileNode parent) {
		this.id = id;
		this.name = name;
		this.parent = parent;
	}
}
