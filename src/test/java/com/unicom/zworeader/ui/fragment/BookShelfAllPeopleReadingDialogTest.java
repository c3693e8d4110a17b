package com.unicom.zworeader.ui.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.StorageRestart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** J21: the shelf's 大家都在读 cell opens the books everyone is reading, each under its cover. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookShelfAllPeopleReadingDialogTest {

    @Test
    public void everyoneIsReadingShowsItsBooks() throws Exception {
        AppStarter.startServer();
        StorageRestart.open();
        Activity main = V3SlidingMenuMenuFragmentTest.openMain();
        ListView shelf = (ListView) main.findViewById(R.id.content_list);
        assertTrue(MainLooperWait.until(() -> shelf.getChildCount() > 0, 10000));
        // The cell opens what the shelf has fetched so far: tapped again until the books are in.
        List<String> texts = new ArrayList<>();
        assertTrue(MainLooperWait.until(() -> {
            shelf.getChildAt(0).findViewById(R.id.RelativeLayout02).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            texts.clear();
            texts.addAll(AppStarter.visibleTexts(dialog.getWindow().getDecorView()));
            dialog.dismiss();
            return !texts.isEmpty();
        }, 10000));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("灯塔守夜人", "雨后的巷子", "北山驿道", "四季茶事")));
    }
}
