package unnamed;

/**
 * An image decoded from an image source by the image manager (AndroidImageData on Android).
 */
public interface ImageData {
}
