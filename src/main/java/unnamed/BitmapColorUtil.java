/*
 * Converts between an RgbColor and Android packed color ints, and estimates a representative color
 * of a bitmap by averaging the pixels in its top-left corner of at most 7×7.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

public abstract class BitmapColorUtil {
    /**
     * The transform argument becomes the alpha byte of the result.
     */
    public static int toArgbColor(RgbColor c, int transform) {
        return Color.argb(transform, c.r, c.g, c.b);
    }

    public static int toRgbColor(RgbColor c) {
        return Color.rgb(c.r, c.g, c.b);
    }

    /**
     * Each channel is summed while still in its packed bit position, averaged, then shifted down;
     * e.g. red values 0x80 and 0x40 in a 2×1 bitmap sum to 0xC00000, average to 0x600000 and give
     * 0x60.
     */
    public static RgbColor extractDominantColor(Bitmap bitmap) {
        if (bitmap == null) {
            return new RgbColor(0xffffff);
        }

        int xs = Math.min(bitmap.getWidth(), 7);
        int ys = Math.min(bitmap.getHeight(), 7);
        long sumR = 0;
        long sumG = 0;
        long sumB = 0;
        for (int x = 0; x < xs; ++x) {
            for (int y = 0; y < ys; ++y) {
                int b = bitmap.getPixel(x, y);
                sumR += b & 0xff0000;
                sumG += b & 0x00ff00;
                sumB += b & 0x0000ff;
            }
        }
        long r = sumR / (xs * ys);
        long g = sumG / (xs * ys);
        long b = sumB / (xs * ys);
        return new RgbColor((int) ((r >> 16) & 0xFF), (int) ((g >> 8) & 0xFF), (int) (b & 0xFF));
    }
}
