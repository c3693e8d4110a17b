package unnamed;

/**
 * A saying of a famous person shown while a page loads: its words, who said it, where from, and
 * its kind (a row of QuotesByFamousPeople).
 */
public class Quote {
	private String peopleName;
	private String source;
	private String content;
	private String type;

	public void setPeopleName(String peopleName) {
		this.peopleName = peopleName;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSource() {
		return source;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/** The words of the saying (its content). */
	public String getWord() {
		return content;
	}

	public void setType(String type) {
		this.type = type;
	}
}
