package unnamed;

/**
 * The reader screen's controller as the application holds it; ReaderViewController is the one in
 * use.
 */
public interface ReaderController {
}
