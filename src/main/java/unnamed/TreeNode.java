package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the library's book tree (books grouped by author): its parent and its children in
 * order. A subclass says which books belong under it and how it is named and tagged.
 */
public abstract class TreeNode {
	public final TreeNode parent;
	private final List<TreeNode> subtrees = new ArrayList<TreeNode>();

	/** A root. */
	protected TreeNode() {
		parent = null;
	}

	/** A child of parent, put at position among its children (-1: after the last). */
	protected TreeNode(TreeNode parent, int position) {
		this.parent = parent;
		parent.subtrees.add(position == -1 ? parent.subtrees.size() : position, this);
	}

	public abstract String getAuthorName();

	/** The tag the tree's state is saved under. */
	protected abstract String getTreeTag();

	protected abstract String getKeyString();

	/** Whether book belongs under this node. */
	public abstract boolean matches(Book book);
}
