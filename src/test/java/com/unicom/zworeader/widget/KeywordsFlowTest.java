/*
 * Feeds keywords to a KeywordsFlow with its limit lowered to two, shows them and checks that only
 * two are accepted and two views appear. It then checks that tapping one hands its text to the
 * listener.
 */
package com.unicom.zworeader.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hot word cloud shows the words fed (no more than MAX) and hands a tapped word to its listener. */
@RunWith(RobolectricTestRunner.class)
public class KeywordsFlowTest {

    @Test
    public void showsFedWordsAndReportsTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KeywordsFlow flow = new KeywordsFlow(activity);
        final List<String> tapped = new ArrayList<>();
        flow.setSil(keyword -> tapped.add(keyword));
        flow.init();
        // MAX is static and is set after init but before any keyword is fed; with two words held,
        // the third feed returns false.
        KeywordsFlow.MAX = 2;
        flow.feedKeyword("灯塔");
        flow.feedKeyword("雨季");
        assertFalse(flow.feedKeyword("第三个"));
        // Shows the two fed words; the view is then attached and laid out by idling the main
        // looper.
        flow.go2Show(2);
        activity.setContentView(flow);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, flow.getChildCount());
        TextView word = (TextView) flow.getChildAt(1);
        word.performClick();
        // The listener must get the tapped view's own text, whichever word it shows.
        assertEquals(word.getText().toString(), tapped.get(0));
    }
}
