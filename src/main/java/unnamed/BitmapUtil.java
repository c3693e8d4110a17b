/*
 * Bitmap operations: rotation, scaling to a target size with a centred crop, and combining several
 * bitmaps into one grid image. combineGrid first shrinks every bitmap except the last to a fixed
 * 75x98 cell through scaleAndCrop, lays them out in rows, and draws the last bitmap at its own
 * size under the grid. scaleAndCrop delegates to transformAndCrop. That method either centres a
 * small source on a blank canvas or rescales the source and cuts out its centre. rotateBitmap, and
 * scaleAndCrop with its flag set, recycle the input when they return a new bitmap, so callers must
 * use only the returned one.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.unicom.zworeader.framework.util.LogUtil;

public class BitmapUtil{
    private static final String logTag = "ImageUtil";
    /**
     * Rotates about the bitmap centre. With 0 degrees or a null bitmap the input comes back
     * untouched, and on OutOfMemoryError the original is returned.
     */
    public static Bitmap rotateBitmap(Bitmap b, int degrees) {
        if (degrees != 0 && b != null) {
            Matrix m = new Matrix();
            m.setRotate(degrees, (float) b.getWidth() / 2, (float) b.getHeight() / 2);
            try {
                Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                // createBitmap may hand back the source object itself, so the source is recycled
                // only when a distinct bitmap was produced.
                if (b != b2) {
                    b.recycle();
                    b = b2;
                }
            } catch (OutOfMemoryError ex) {
                // Do nothing, just return the original bitmap
            }
        }
        return b;
    }

    /*
     * 将几张图片组合成一张图片,并返回
     * parms 需要合成的几张照片的参数 border:自定义间隔 columns:列数 bitmaps:图片列表
     */
    public static Bitmap combineGrid(int[] border, int columns, Bitmap... bitmaps) {
        if (columns <= 0  || bitmaps == null || bitmaps.length == 0){
            throw  new IllegalArgumentException("Wrong parameters: columns must > 0 and bitmaps.length must > 0.");
        }
        int maxWidthPerImage = 75;
        int maxHeightPerImage = 98;
        LogUtil.d(logTag, "After: " +
                "maxWidthPerImage = " + maxWidthPerImage +
                ", maxHeightPerImage = " + maxHeightPerImage);
        // Only the first length-1 entries are scaled into the 75x98 cell and written back into the
        // array. The last entry keeps its size because it is drawn below the grid.
        for (int i=0; i<bitmaps.length -1; i++) {
            bitmaps[i] = scaleAndCrop(bitmaps[i], maxWidthPerImage, maxHeightPerImage, false);
        }
        int rows;
        // Rows count only the grid entries. For example, 7 bitmaps and 3 columns give 6 grid
        // entries and 2 rows, while 8 bitmaps give 7/3+1 = 3 rows. When columns is at least the
        // array length, it is cut to that length and one row is used.
        if (columns >= bitmaps.length) {
            columns = bitmaps.length;
            rows = 1;
        } else {
            if ((bitmaps.length - 1) % columns == 0) {
                rows = (bitmaps.length - 1) / columns;
            } else {
                rows = (bitmaps.length - 1) / columns + 1;
            }
        }
        // border[0] pads each cell left and right, and border[1] pads it top and bottom. For
        // example, border {2,3}, 2 rows and a 40-pixel-tall last bitmap give (6+98)*2+40+8 = 256
        // pixels of height.
        int height = (border[1] * 2 + maxHeightPerImage) * rows + bitmaps[bitmaps.length - 1].getHeight() + 8;
        Bitmap destImage = Bitmap.createBitmap((border[0] * 2 + maxWidthPerImage)
                * columns, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(destImage);
        for (int j = 0; j < rows; j++) {
            for (int i = 0; i < columns; i++) {
                int position = j * columns + i;
                // Stops at the first slot past the grid entries, so the last row may be only
                // partly filled.
                if (position >= bitmaps.length - 1) {
                    break;
                }
                canvas.save(Canvas.MATRIX_SAVE_FLAG
                        | Canvas.CLIP_SAVE_FLAG
                        | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

                    // Each image sits one border inside its padded cell. Cell (i, j) starts at
                    // i*(75+2*border[0]) and j*(98+2*border[1]).
                    canvas.drawBitmap(bitmaps[position],
                            border[0] + (maxWidthPerImage + 2 * border[0]) * i,
                            border[1] + (maxHeightPerImage + 2 * border[1]) * j,
                            null);

                canvas.restore();
            }
        }
        // 最后一张图片画在网格之后
        canvas.save(Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG
                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // The last bitmap is left-aligned at border[0] and starts one border[1] below the bottom
        // of the grid rows.
        canvas.drawBitmap(bitmaps[bitmaps.length - 1], border[0], rows
                * (maxHeightPerImage + 2 * border[1]) + border[1], null);
        canvas.restore();
        return destImage;
    }


    /*
     * 将输入图片调整成输出大小，放大和缩小都适用。
     * srcBitmap输入图片
     * desWidth输出宽度
     * desWidth2输出高度
     */
    public static Bitmap resizeBitmap(Bitmap srcBitmap, int desWidth,int desWidth2) {
        // Passes true, so the source is recycled whenever scaleAndCrop returns a different bitmap.
        return scaleAndCrop(srcBitmap, desWidth, desWidth2, true);
    }
    /* srcBitmap : 原图
     * desWidth : 欲保存的新图的宽
     * desHeight : 欲保存的新图的高
     * isClipedToDesScale : 是否回收原图
     * return : 新图
     */
    public static Bitmap scaleAndCrop(final Bitmap srcBitmap, int desWidth,int desHeight, boolean isClipedToDesScale) {
        if (srcBitmap == null)
            return null;

        float scale;
        // A portrait source is scaled by width and any other source by height. The matrix is then
        // handed to transformAndCrop.
        if (srcBitmap.getWidth() < srcBitmap.getHeight())
            scale = (float) desWidth / srcBitmap.getWidth();
        else
            scale = (float) desHeight / srcBitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        Bitmap desBitmap = transformAndCrop(
                matrix,
                srcBitmap,
                desWidth,desHeight,
                false);

        // Recycling needs both the flag and a new result. combineGrid passes false, so the
        // caller's original bitmaps survive.
        if (isClipedToDesScale)
            if (desBitmap != srcBitmap)
                srcBitmap.recycle();

        return desBitmap;
    }
    /**
     * If cropping is allowed and the source is smaller than the target on either side, the source
     * is drawn unscaled and centred on a new ARGB_8888 bitmap of the target size. Otherwise it is
     * scaled so its limiting side fits the target, and the centre is cut out.
     */
    public static Bitmap transformAndCrop(final Matrix matrix, final Bitmap srcBitmap,
                                          int desWidth, int desHeight, boolean noCrop) {
        int diffWidth = srcBitmap.getWidth() - desWidth;
        int diffHeight = srcBitmap.getHeight() - desHeight;

        Bitmap desBitmap;

        if (!noCrop && (diffWidth < 0 || diffHeight < 0)) {
            // 不缩放，居中绘制
            desBitmap = Bitmap.createBitmap(desWidth, desHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(desBitmap);

            // Example: a 60x120 source and a 75x98 target give diffWidth -15 and diffHeight 22.
            // The source rect is (0,11)-(60,109). It is drawn at dstLeft (75-60)/2 = 7 and dstTop
            // 0.
            int srcLeft = Math.max(0, diffWidth / 2);
            int srcTop = Math.max(0, diffHeight / 2);
            int srcRight = srcLeft + Math.min(desWidth, srcBitmap.getWidth());
            int srcBottom = srcTop + Math.min(desHeight, srcBitmap.getHeight());
            Rect srcRect = new Rect(srcLeft, srcTop, srcRight, srcBottom);

            int dstLeft = (desWidth - srcRect.width()) / 2;
            int dstTop = (desHeight - srcRect.height()) / 2;
            int dstRight = desWidth - dstLeft;
            int dstBottom = desHeight - dstTop;
            Rect desRect = new Rect(dstLeft, dstTop, dstRight, dstBottom);

            canvas.drawBitmap(srcBitmap, srcRect, desRect, null);
        } else {
            float srcRate = srcBitmap.getWidth() / (float) srcBitmap.getHeight();
            float desRate = desWidth / (float) desHeight;
            Matrix m = null;
            // A source relatively wider than the target is fitted by height, which leaves spare
            // width to crop; otherwise it is fitted by width. Scale factors from 0.9 to 1.0 are
            // skipped, and the source keeps its size. Other factors overwrite the caller's matrix.
            if (srcRate > desRate) {
                float scale = (float) desHeight / srcBitmap.getHeight();
                if (scale < 0.9F || scale > 1.0F) {
                    if (m == null) m = matrix;
                    m.setScale(scale, scale);
                }
            } else {
                float scale = (float) desWidth / srcBitmap.getWidth();
                if (scale < 0.9F || scale > 1.0F) {
                    if (m == null) m = matrix;
                    m.setScale(scale, scale);
                }
            }
            Bitmap srcBitmap2;
            if (m != null)
                srcBitmap2 = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), m, true);
            else
                srcBitmap2 = srcBitmap;

            int diffW = srcBitmap2.getWidth() - desWidth;
            int diffH = srcBitmap2.getHeight() - desHeight;
            // The crop offset splits the excess evenly. Example: a 200x100 source and a 75x98
            // target give scale 0.98, which is skipped. The crop then starts at (62,1) and is
            // 75x98.
            desBitmap = Bitmap.createBitmap(srcBitmap2, Math.max(0, diffW) / 2, Math.max(0, diffH) / 2, desWidth, desHeight);

            // Only the intermediate scaled copy is recycled. The caller's source is left alone.
            if (srcBitmap2 != srcBitmap)
                srcBitmap2.recycle();
        }

        return desBitmap;
    }

}
