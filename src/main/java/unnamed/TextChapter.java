/*
 * Holds one chapter's id, name and text. The text grows only through append, and updateCount
 * counts each append with a positive length.
 */
package unnamed;

/**
 * 阅读文件--章节内容
 */
public abstract class TextChapter {
	private int id;
	private String name;
	private char[] buffer;
	private int updateCount;

	public TextChapter(int id) {
		this.updateCount = 0;
		this.name = "";
		this.buffer = new char[0];
		this.id = id;
	}

	public int getUpdateCount() {
		return this.updateCount;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return this.id;
	}

	/**
	 * Asks for a buffer longer by len and copies save[off, off+len) after the old text. For
	 * example, 3 chars plus len 2 gives length 5, with the new chars at indexes 3 and 4.
	 */
	public void append(char[] save, int off, int len) {
		if (len > 0) {
			this.updateCount++;
			char[] news = ArrayUtils.resize(this.buffer, this.buffer.length,
					this.buffer.length + len);
			System.arraycopy(save, off, news, this.buffer.length, len);
			this.buffer = news;
		}
	}

	public String getText() {
		return new String(this.buffer);
	}

	@Override
	public String toString() {
		return this.id + ":" + this.name;
	}
}
