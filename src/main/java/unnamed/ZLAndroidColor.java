package unnamed;

/**
 * A reader colour taken from an Android colour int (0xAARRGGBB), keeping its alpha.
 */
public class ZLAndroidColor extends ColorValue {
	public final int alpha;

	public ZLAndroidColor(int argb) {
		super(argb);
		alpha = (argb >>> 24) & 0xFF;
	}
}
