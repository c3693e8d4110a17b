package unnamed;

/**
 * Where an image of the app comes from (a file inside a book, a download): what the image manager
 * turns into image data. MimeImageSource is the kind that knows its MIME type and bytes.
 */
public interface ImageSource {
}
