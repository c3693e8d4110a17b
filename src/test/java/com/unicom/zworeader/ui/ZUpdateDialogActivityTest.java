/*
 * Opens the update prompt once for each update flag, using the extras a sign-in answer carries,
 * and compares the buttons it shows for each flag.
 */
package com.unicom.zworeader.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.unicom.zworeader.testsupport.AppStarter;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J40: the update prompt shows only the buttons of its state (suggested: 确定/取消; forced: 立即更新). */
@RunWith(RobolectricTestRunner.class)
public class ZUpdateDialogActivityTest {

    /** The prompt as the sign-in answer opens it for a new version. */
    private static List<String> buttonsOf(String updateFlag) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ZUpdateDialogActivity.class);
        open.putExtra("updataflag", updateFlag);
        open.putExtra("fromflag", "1");
        open.putExtra("clientdownurl", "http://127.0.0.1/client.apk");
        open.putExtra("cndescription", "修正翻页");
        open.putExtra("noNotifyBar", true);
        ZUpdateDialogActivity prompt = Robolectric.buildActivity(ZUpdateDialogActivity.class, open).setup().get();
        // Texts are gathered from the whole decor view. The first entry is dropped, and the rest
        // must equal the expected labels exactly and in order.
        List<String> texts = AppStarter.visibleTexts(prompt.getWindow().getDecorView());
        return texts.subList(1, texts.size());
    }

    @Test
    public void eachStateShowsOnlyItsButtons() {
        // Each call builds a fresh activity, so flag "2" must show two buttons and flag "1" one
        // without sharing a window.
        assertEquals(Arrays.asList("确定", "取消"), buttonsOf("2"));
        assertEquals(Arrays.asList("立即更新"), buttonsOf("1"));
    }
}
