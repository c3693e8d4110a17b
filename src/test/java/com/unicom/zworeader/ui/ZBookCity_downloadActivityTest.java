/*
 * Registers and signs in, reads book 1000003 online, then finds it in the cloud shelf's history
 * list and taps that row's progress area to download it. It waits until the download record has
 * state 1. After StorageRestart.restart, the download manager screen must show the book with
 * counts of one downloaded and none in progress, and the record must still carry the name. rowOf
 * scans the history list's adapter for the row whose title matches.
 */
package com.unicom.zworeader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.unicom.zworeader.R;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.OnlineReading;
import com.unicom.zworeader.testsupport.StorageRestart;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.ui.activity.CloudBookShelfFragmentActivity;
import com.unicom.zworeader.ui.layout.CloudBookListLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.DownloadDao;

/** J27: a free book downloaded from the cloud shelf is listed as downloaded and kept across a restart. */
@RunWith(RobolectricTestRunner.class)
public class ZBookCity_downloadActivityTest {

    /** The row of the cloud shelf's history list showing the given book, as its adapter makes it. */
    private static CloudBookListLayout rowOf(ListView list, String name) {
        // Rows are made fresh with getView for each index rather than read from the screen, so a
        // row counts even if the list has not laid it out; a null list or no match gives null,
        // which the wait below treats as not yet.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row instanceof CloudBookListLayout && name.equals(((CloudBookListLayout) row).title.getText().toString())) {
                return (CloudBookListLayout) row;
            }
        }
        return null;
    }

    @Test
    public void downloadedBookIsListedAndKept() throws Exception {
        // A phone with a mounted SD card with room for the book.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Storage is opened here, before sign-in and download, and restarted further down, so
        // everything the download writes lies between the two.
        StorageRestart.open();
        PasswordAccount.registerAndSignIn();
        assertNotNull("sign-in failed", ServiceCtrl.loginRes);
        // Reading the book online first is what the test relies on to put it in the cloud shelf's
        // history list searched below.
        OnlineReading.read("1000003", "雨后的巷子");

        CloudBookShelfFragmentActivity cloud = Robolectric.buildActivity(CloudBookShelfFragmentActivity.class).setup().get();
        assertTrue(MainLooperWait.until(() -> rowOf((ListView) cloud.findViewById(R.id.onebookorderlistview), "雨后的巷子") != null, 10000));
        // rowOf runs again rather than reusing a row from the wait; the wait only proved that such
        // a row exists.
        rowOf((ListView) cloud.findViewById(R.id.onebookorderlistview), "雨后的巷子").progressContainer.performClick();
        // State 1 is the value the test takes as finished; emptiness is checked first so get(0)
        // cannot throw while no record exists yet.
        assertTrue("download did not finish", MainLooperWait.until(() -> !DownloadDao.getDownloadsByCntIndex("1000003").isEmpty()
                && DownloadDao.getDownloadsByCntIndex("1000003").get(0).getDownloadstate() == 1, 20000));

        StorageRestart.restart();
        ZBookCity_downloadActivity manager = Robolectric.buildActivity(ZBookCity_downloadActivity.class).setup().get();
        assertTrue(MainLooperWait.until(
                () -> AppStarter.visibleTexts(manager.getWindow().getDecorView()).contains("雨后的巷子"), 5000));
        assertEquals("雨后的巷子", DownloadDao.getDownloadsByCntIndex("1000003").get(0).getCntname());
        // Listed once, as downloaded.
        List<String> texts = AppStarter.visibleTexts(manager.getWindow().getDecorView());
        // The whole visible text list goes into the failure message, so a wrong count shows what
        // the screen did list.
        assertTrue(texts.toString(), texts.contains("已下载 (1)") && texts.contains("正在下载 (0)"));
    }
}
