package unnamed;

/**
 * An image a book's text refers to (a picture of a chapter, an EPUB cover): kept by the book model
 * under its id and decoded through the image manager.
 */
public interface ImageEntry extends BookRefListener, ImageSource {
}
