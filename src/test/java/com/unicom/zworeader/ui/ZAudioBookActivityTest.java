package com.unicom.zworeader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask;
import com.unicom.zworeader.framework.service.ListenService;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.testsupport.ProcessSingletons;
import com.unicom.zworeader.testsupport.Tap;
import com.unicom.zworeader.ui.audiobook.AudioBookUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * J20: an audio book's detail page opens the player ("收听"), which plays the first chapter through
 * ListenService, pauses on the play button, plays another chapter chosen in its catalogue, stars the
 * book (收藏), opens the sleep timer (定时), queues the chapter's download (下载) and pauses when the sleep timer runs out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZAudioBookActivityTest {

    private ListenService service;

    /** The audio book's detail page, 收听 (listen), and its player once the first chapter plays. */
    private ZAudioBookActivity listenToTheFirstChapter() throws Exception {
        // A fresh process: no player or download tasks of an earlier test.
        ProcessSingletons.forget(AudioBookUtil.class, "instance");
        ProcessSingletons.forget(DownloadManagerForAsyncTask.class, "instance");
        PasswordAccount.registerAndSignIn();
        Application app = RuntimeEnvironment.getApplication();
        // The welcome screen opens the local database as the app starts.
        ZLAndroidApplication.getInstance().attachContext(app);
        // The chapter is downloaded while it plays: a mounted card with room, and each chapter plays
        // for a minute in the stand-in media player.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));

        Intent book = new Intent(app, ZBookDetailActivity.class);
        book.putExtra("cntindex", "1000006");
        ZBookDetailActivity detail = Robolectric.buildActivity(ZBookDetailActivity.class, book).setup().get();
        TextView name = (TextView) detail.findViewById(R.id.book_name);
        assertTrue(MainLooperWait.until(() -> "山海旧闻（有声版）".equals(name.getText().toString()), 10000));
        detail.findViewById(R.id.rl_book_read).performClick();
        Intent listen = shadowOf(detail).getNextStartedActivity();
        assertEquals(ZAudioBookActivity.class.getName(), listen.getComponent().getClassName());

        // A device hands the listener the first call state (idle) right after onCreate, before any
        // answer of the server; Robolectric hands it over inside listen(), before the play button is
        // bound, so an off-hook state with nothing playing (no change) stands in until then. (Idle
        // handed later, once the chapter downloads, pauses the download: the player may never start.)
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // Robolectric binds to no service by itself: hand the player the binder of a started ListenService.
        service = Robolectric.setupService(ListenService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ListenService.class), service.onBind(null));
        ActivityController<ZAudioBookActivity> opening = Robolectric.buildActivity(ZAudioBookActivity.class, listen).create();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        ZAudioBookActivity player = opening.start().postCreate(null).resume().visible().topActivityResumed(true).get();
        assertTrue(MainLooperWait.until(() -> service.isPlaying() && shows(player, "第一集 会唱歌的礁石"), 15000));
        return player;
    }

    @Test
    public void thePlayingTimeCountsOnWhileAChapterPlays() throws Exception {
        ZAudioBookActivity player = listenToTheFirstChapter();
        TextView time = (TextView) player.findViewById(R.id.time_current);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String before = time.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(service.isPlaying());
        assertNotEquals(before, time.getText().toString());
    }

    @Test
    public void detailPageListensPausesAndPlaysAChosenChapter() throws Exception {
        ZAudioBookActivity player = listenToTheFirstChapter();
        player.findViewById(R.id.ViewPlay).performClick();
        assertFalse(service.isPlaying());

        ListView catalogue = (ListView) player.findViewById(R.id.lpvew_download_catalog);
        catalogue.getAdapter().getView(2, null, catalogue).findViewById(R.id.mbtnListen).performClick();
        assertTrue(MainLooperWait.until(() -> service.isPlaying() && shows(player, "第三集 潮水集市"), 15000));

        // The playing page's words: 收藏 stars the book, 定时 opens the sleep timer, 下载 queues the chapter (the first visit's help tapped away).
        Tap.word(player, "帮助");
        Tap.word(player, "正在播放");
        // Robolectric draws no frames: the pager's slide gets its last frame, then one at rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        player.findViewById(R.id.vp_audio_book).computeScroll();
        player.findViewById(R.id.vp_audio_book).computeScroll();
        Tap.word(player, "收藏");
        assertEquals("添加收藏成功", ShadowToast.getTextOfLatestToast());
        Tap.word(player, "定时");
        assertTrue(AppStarter.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("定时播放"));
        ShadowDialog.getLatestDialog().dismiss();
        Tap.word(player, "下载");
        assertEquals("已经加入下载列表，请稍候...", ShadowToast.getTextOfLatestToast());

        // The sleep timer's time is up: its task tells the player (its clock listener) to pause.
        player.pause();
        assertTrue(MainLooperWait.until(() -> !service.isPlaying(), 5000));
    }

    /** The play/pause toggle (PlayButtonListener) on a paused chapter resumes it where it paused. */
    @Test
    public void playToggleResumesAPausedChapter() throws Exception {
        ZAudioBookActivity player = listenToTheFirstChapter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        player.findViewById(R.id.ViewPlay).performClick();
        assertFalse(service.isPlaying());
        int pausedAt = service.getCurrentPosition();
        new PlayButtonListener(player).onClick(player.findViewById(R.id.ViewPlay));
        assertTrue(service.isPlaying());
        assertEquals(pausedAt, service.getCurrentPosition());
    }

    private static boolean shows(ZAudioBookActivity player, String text) {
        return AppStarter.visibleTexts(player.getWindow().getDecorView()).contains(text);
    }
}
