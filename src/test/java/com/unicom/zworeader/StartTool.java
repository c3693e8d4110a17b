package com.unicom.zworeader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import com.unicom.zworeader.widget.sliding.BaseSlidingFragmentActivity;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.ui.ZWelcomeActivity;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the server stand-in, then the manifest's Application and launcher
 * through the real start-up sequence to the main screen; prints the visible texts and writes a PNG.
 * Not matched by surefire's default includes, so it runs only on demand: mvn -q test -Dtest=StartTool
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTool {
    @Test
    public void run() throws Exception {
        AppStarter.startServer();
        Activity activity = AppStarter.startUntil(ZWelcomeActivity.class, V3SlidingMenuActivity.class, 20);
        System.out.println("START screen: " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        for (String text : AppStarter.visibleTexts(decor)) {
            System.out.println("START text: " + text);
        }
        write(decor, new File(System.getProperty("start.out", "target/start-screen.png")));
        // The left menu, opened as a tap on the bookshelf's title button opens it.
        if (activity instanceof BaseSlidingFragmentActivity) {
            ((BaseSlidingFragmentActivity) activity).getSlidingMenu().showMenu(false);
            shadowOf(Looper.getMainLooper()).idle();
            decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, decor.getWidth(), decor.getHeight());
            for (String text : AppStarter.visibleTexts(decor)) {
                System.out.println("START menu text: " + text);
            }
            write(decor, new File("target/start-menu.png"));
            // The book city, in the right menu, as the bookshelf's title button opens it.
            ((V3SlidingMenuActivity) activity).showBookCityContent();
            shadowOf(Looper.getMainLooper()).idle();
            decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, decor.getWidth(), decor.getHeight());
            for (String text : AppStarter.visibleTexts(activity.findViewById(com.unicom.zworeader.R.id.fl_book_city_content))) {
                System.out.println("START book city text: " + text);
            }
            write(decor, new File("target/start-bookcity.png"));
        }
    }

    private static void write(View decor, File out) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("START wrote " + out.getAbsolutePath());
    }
}
