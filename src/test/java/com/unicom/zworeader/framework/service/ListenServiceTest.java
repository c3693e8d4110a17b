/*
 * Builds ListenService with Robolectric, writes a chapter file of a chosen number of zero bytes,
 * and starts the service's loader with the path, the total length and a seek time. The listener
 * records the ratio passed to playPrepared, and each test polls the main looper for playback. With
 * 5000 of 10000 bytes the chapter prepares at 0.5 and plays from at least 30000 ms. With 500 of
 * 10000 the file is copied to the cache but never prepared.
 */
package com.unicom.zworeader.framework.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.unicom.zworeader.testsupport.MainLooperWait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Playing an audio book chapter the way ZAudioBookActivity starts it: the service's loader copies
 * the (partly) downloaded chapter to the cache, then the service prepares it, seeks to the saved
 * position and plays.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenServiceTest {

    private ListenService service;
    /**
     * Stays -1 until playPrepared is called, so a missing callback fails the 0.5 check.
     */
    private float preparedRatio = -1;

    @Before
    public void setUp() {
        // Every chapter file plays for one minute in the stand-in player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        service = Robolectric.setupService(ListenService.class);
        service.setPlayListener(new ListenService.IPlayListener() {
            @Override
            public void playPrepared(float bytesPercent) {
                preparedRatio = bytesPercent;
            }

            @Override
            public void playError(int what, int extra) {
            }

            @Override
            public void playFinished() {
            }
        });
    }

    /**
     * Writes downloadedBytes zero bytes to chapter3.mp3 in the files dir, replacing any earlier
     * copy; the size is all that matters.
     */
    private File chapter(int downloadedBytes) throws IOException {
        File file = new File(service.getFilesDir(), "chapter3.mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[downloadedBytes]);
        }
        return file;
    }

    private void startListening(File file, long totalLength, int seekMillis) {
        Bundle bundle = new Bundle();
        bundle.putString("path", file.getPath());
        bundle.putLong("length", totalLength);
        // The keys path, length and time carry the file, the full chapter size in bytes and the
        // position to seek to in milliseconds.
        bundle.putInt("time", seekMillis);
        service.onCreateLoader(0, bundle).startLoading();
    }

    @Test
    public void halfDownloadedChapterPlaysFromTheSavedPosition() throws Exception {
        startListening(chapter(5000), 10000, 30000);

        assertTrue(MainLooperWait.until(service::isPlaying, 10000));
        assertEquals(0.5f, preparedRatio, 0.001f);
        assertFalse(service.isCacheComplete());
        assertTrue(service.getCurrentPosition() >= 30000);
        assertEquals(5000, new File(service.getCacheDir(), "chapter3.mp3").length());
    }

    @Test
    public void chapterWithLessThanATenthDownloadedDoesNotStart() throws Exception {
        startListening(chapter(500), 10000, 0);
        File cached = new File(service.getCacheDir(), "chapter3.mp3");
        // Waiting for the 500-byte cached copy first proves the loader ran, so the failure to play
        // below is not just a slow start.
        assertTrue(MainLooperWait.until(() -> cached.length() == 500, 10000));

        // The whole 1000 ms pass without playback, so until returns false.
        assertFalse(MainLooperWait.until(service::isPlaying, 1000));
        assertFalse(service.isPrepared());
    }
}
