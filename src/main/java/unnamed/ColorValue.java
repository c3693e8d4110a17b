package unnamed;

/**
 * A colour a reader colour scheme gives a kind of text (regular text, links, selection...).
 */
public class ColorValue extends RgbColor {
	public ColorValue(int r, int g, int b) {
		super(r, g, b);
	}

	public ColorValue(int rgb) {
		super(rgb);
	}
}
