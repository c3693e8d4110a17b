/*
 * Immutable author identity of a name and a category; equals and hashCode use both fields, and
 * hashOrZero returns 0 for a null key.
 */
package unnamed;

public final class AuthorKey
{
	public final String name;
	public final String category;

	public AuthorKey(String name, String category)
	{
		this.name = name;
		this.category = category;
	}

	public static int hashOrZero(AuthorKey key)
	{
		return key == null ? 0 : key.hashCode();
	}

	@Override
	public boolean equals(Object other)
	{
		if (other == this)
		{
			return true;
		}
		else if (!(other instanceof AuthorKey))
		{
			return false;
		}
		else
		{
			AuthorKey author = (AuthorKey) other;
			return category.equals(author.category) && name.equals(author.name);
		}
	}

	@Override
	public int hashCode()
	{
		// Summing the two hashes keeps equal keys on equal hashes; both fields must be non-null or
		// this throws.
		return category.hashCode() + name.hashCode();
	}
}
