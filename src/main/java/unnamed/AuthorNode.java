/*
 * Tree node for one author key, matching the books whose author list contains that key; a null key
 * shows the library's unknown-author string, and its key string is null.
 */
package unnamed;

import com.unicom.zworeader.readercore.model.bean.Library;

public class AuthorNode extends TreeNode
{
	public final AuthorKey key;

	AuthorNode(AuthorKey key)
	{
		this.key = key;
	}

	AuthorNode(TreeNode parent, AuthorKey key, int position)
	{
		super(parent, position);
		this.key = key;
	}

	@Override
	public String getAuthorName()
	{
		return key != null ? key.name : Library.getInstance().getString("unknownAuthor").getValue();
	}

	@Override
	protected String getTreeTag()
	{
		return "@AuthorTree" + getKeyString();
	}

	@Override
	protected String getKeyString()
	{
		return key != null ? key.category + ":" + key.name : null;
	}

	@Override
	public boolean matches(Book book)
	{
		return book != null && book.getAuthorsReadOnly().contains(key);
	}
}
