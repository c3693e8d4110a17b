package unnamed;

/** Mime types of the images a book refers to. */
public class MimeTypes {

	/** An image whose format is taken from its bytes (png, jpeg, gif...). */
	public static final String IMAGE = "image/auto";
}
