package unnamed;

/**
 * Something a book's text refers to by id and that the model keeps for it (an image of a TXT
 * chapter, an EPUB cover): registered with BookModel.addReference, looked up with getReference.
 */
public interface BookRefListener {
}
