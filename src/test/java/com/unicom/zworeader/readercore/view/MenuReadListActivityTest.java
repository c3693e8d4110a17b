package com.unicom.zworeader.readercore.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import com.unicom.zworeader.R;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.testsupport.ReaderBooks;
import com.unicom.zworeader.testsupport.StorageRestart;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** J38: the catalogue of a serial book shows its newest chapter and turns the update reminder on, which the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class MenuReadListActivityTest {

    /** The reader's menu, then its 目录. */
    private static MenuReadListActivity openCatalogue(ZWoReader reader) {
        Activity menu = ReaderBooks.openMenu(reader);
        menu.findViewById(R.id.display_mulu_rl).performClick();
        return Robolectric.buildActivity(MenuReadListActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    @Test
    public void serialBookReminderIsTurnedOn() throws Exception {
        StorageRestart.open();
        PasswordAccount.registerAndSignIn();
        // A phone with a mounted SD card with room for the chapter cache.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ZBookDetailActivity.class);
        open.putExtra("cntindex", "1000002");
        open.putExtra("productpkgindex", "0");
        open.putExtra("booksource", 0);
        ZBookDetailActivity detail = Robolectric.buildActivity(ZBookDetailActivity.class, open).setup().get();
        TextView name = (TextView) detail.findViewById(R.id.book_name);
        assertTrue(MainLooperWait.until(() -> "北山驿道".equals(name.getText().toString()), 20000));
        detail.findViewById(R.id.rl_book_read).performClick();
        assertTrue(MainLooperWait.until(() -> shadowOf(detail).peekNextStartedActivity() != null, 10000));
        ZWoReader reader = Robolectric.buildActivity(ZWoReader.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ReaderBooks.app().getTextView().setViewSize(480, 800);

        MenuReadListActivity catalogue = openCatalogue(reader);
        TextView head = (TextView) catalogue.findViewById(R.id.v3_catalogue_list_head_title_tv);
        assertTrue(MainLooperWait.until(() -> "连载中 （更新至3章）".equals(head.getText().toString()), 10000));
        assertEquals(View.VISIBLE, catalogue.findViewById(R.id.v3_catalogue_list_head_relock_layout).getVisibility());
        CheckBox remind = (CheckBox) catalogue.findViewById(R.id.v3_catalogue_list_head_relock_cb);
        assertFalse(remind.isChecked());
        remind.performClick();
        assertTrue(MainLooperWait.until(() -> "开通连载更新提醒成功".equals(ShadowToast.getTextOfLatestToast()), 10000));

        MenuReadListActivity again = openCatalogue(reader);
        TextView head2 = (TextView) again.findViewById(R.id.v3_catalogue_list_head_title_tv);
        assertTrue(MainLooperWait.until(() -> head2.getText().toString().startsWith("连载中"), 10000));
        assertTrue(((CheckBox) again.findViewById(R.id.v3_catalogue_list_head_relock_cb)).isChecked());
    }
}
