/*
 * Robolectric tests of ImageViewActivity started with a file URI as its intent data. One test
 * writes a small PNG to the cache directory, checks that the first child of the content view shows
 * it, and expects the activity to finish after a click on that image. The other passes a path with
 * no file behind it and expects the activity to be finishing right after create.
 */
package com.unicom.zworeader.readercore.view.image;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An image of a book, as the reader's image action hands it over, is shown and closes on a tap. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {

    @Test
    public void showsImageOfUriAndClosesOnTap() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "figure.png");
        // A 40 by 30 blue bitmap is written as PNG at quality 100 so a real, decodable image file
        // sits behind the URI.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class);
        intent.setData(Uri.fromFile(file));
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        // The image is looked up as the first child of android.R.id.content, so the activity must
        // place it there.
        ImageView shown = findImage(activity);
        assertNotNull(shown.getDrawable());
        assertFalse(activity.isFinishing());

        shown.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreadableImageClosesAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class);
        intent.setData(Uri.fromFile(new File("/no/such/figure.png")));
        // Only create() runs, not setup(), so finishing has to happen inside onCreate when the
        // image cannot be read.
        ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
    }

    private static ImageView findImage(ImageViewActivity activity) {
        android.view.ViewGroup content = (android.view.ViewGroup) activity.findViewById(android.R.id.content);
        // The cast throws ClassCastException if the first child is not an ImageView.
        return (ImageView) content.getChildAt(0);
    }
}
