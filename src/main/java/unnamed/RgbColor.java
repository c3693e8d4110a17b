package unnamed;

/**
 * A colour of the reader's text and page, as red, green and blue parts (0..255 each). The parts
 * go by two names: r, g, b and red, green, blue.
 */
public class RgbColor {
	public final int r;
	public final int g;
	public final int b;
	public final int red;
	public final int green;
	public final int blue;

	public RgbColor(int r, int g, int b) {
		this.r = this.red = r & 0xFF;
		this.g = this.green = g & 0xFF;
		this.b = this.blue = b & 0xFF;
	}

	/** From 0xRRGGBB (any alpha byte is ignored). */
	public RgbColor(int rgb) {
		this((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF);
	}

	/** As 0xRRGGBB. */
	public int getIntValue() {
		return (r << 16) | (g << 8) | b;
	}

	/** The same as getIntValue (the settings upload's name). */
	public int getRgb() {
		return getIntValue();
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof RgbColor)) {
			return false;
		}
		final RgbColor c = (RgbColor) o;
		return c.r == r && c.g == g && c.b == b;
	}

	@Override
	public int hashCode() {
		return getIntValue();
	}
}
