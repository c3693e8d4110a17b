package unnamed;

/**
 * The target of a link of a book's text, kept by the model under the link's id
 * (BookModel.addLink / getLink).
 */
public interface BookLinkListener {
}
