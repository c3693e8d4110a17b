package com.unicom.zworeader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.unicom.zworeader.R;
import com.unicom.zworeader.model.AllBookInfo;
import com.unicom.zworeader.readercore.model.action.ZWoView;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.ZWoReaderNotesAddActivity;
import com.unicom.zworeader.readercore.view.ZWoReaderNotesMenuActivity;
import com.unicom.zworeader.readercore.zlibrary.core.application.ZLApplication;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.OnlineReading;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.testsupport.ProcessSingletons;
import com.unicom.zworeader.testsupport.ReaderBooks;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.StorageRestart;
import com.unicom.zworeader.testsupport.Tap;
import com.unicom.zworeader.ui.activity.V3ReadMoreMenuActivity;
import com.unicom.zworeader.ui.wxapi.WXEntryActivity;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import unnamed.ListenBookNavigator;
import unnamed.NoteEntry;
import unnamed.NotesMenuAction;

/** J36: an online book shared from the reader's 更多 -> 分享 to a WeChat chat is handed on and the app shows the chat app's answer. */
@RunWith(RobolectricTestRunner.class)
public class ZShareOtherActivityTest {
    @Test
    public void bookSharedFromTheReaderToWechatIsHandedOnAndAnswered() throws Exception {
        // a fresh process: no reader of an earlier test, with a passage still selected, is kept
        ProcessSingletons.forget(ZLApplication.class, "instance");
        StorageRestart.open();
        PasswordAccount.registerAndSignIn();
        // the requests that follow a sign-in answer first: they take the one shared callback
        MainLooperWait.until(() -> false, 2000);
        ZWoReader reader = OnlineReading.open("1000001", "灯塔守夜人").get();
        Activity menu = ReaderBooks.openMenu(reader);
        Tap.word(menu, "更多");
        Activity more = Robolectric.buildActivity(V3ReadMoreMenuActivity.class, Tap.started(menu, V3ReadMoreMenuActivity.class)).setup().get();
        Tap.word(more, "分享");
        ZShareOtherActivity panel = Robolectric.buildActivity(ZShareOtherActivity.class, Tap.started(more, ZShareOtherActivity.class)).setup().get();

        Tap.word(panel, "微信好友");
        Intent toWechat = nextStarted(panel, WXEntryActivity.class);
        assertEquals("灯塔守夜人", toWechat.getStringExtra("content"));

        // The entry activity hands the message to the chat app, which answers by starting it again.
        Activity sending = Robolectric.buildActivity(WXEntryActivity.class, toWechat).setup().get();
        Intent answer = nextStarted(sending, WXEntryActivity.class);
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        MainLooperWait.until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 2000);

        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** J36: a note made in the reader and shared by SMS sends the note's passage, not the book's blurb. */
    @Test
    public void sharedNoteSendsItsTextBySms() throws Exception {
        AppStarter.startServer();
        PasswordAccount.registerAndSignIn();
        // A book of the store, downloaded to the shelf: the shelf opens it with its content index.
        File book = ReaderBooks.txtNovel(RuntimeEnvironment.getApplication(), "note-share.txt");
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        AllBookInfo info = new AllBookInfo();
        info.setFilePath(book.getPath());
        info.setRecentbook("0");
        info.setDownType(2);
        ListenBookNavigator.getInstance().setActivity(shelf);
        ListenBookNavigator.getInstance().openReader(info, "1000001", true);
        ZWoReader reader = Robolectric.buildActivity(ZWoReader.class, shadowOf(shelf).getNextStartedActivity()).setup().get();
        ZWoView view = ReaderBooks.app().getTextView();
        view.setViewSize(480, 800);

        // Select a passage, write a note on it, then open the note's menu and share it.
        assertTrue(view.selectFirstWord());
        String passage = view.getSelectedText();
        ReaderBooks.app().runAction("selectionNote");
        Activity add = Robolectric.buildActivity(ZWoReaderNotesAddActivity.class, nextStarted(reader, ZWoReaderNotesAddActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.etMyNote)).setText("这一段写得好");
        add.findViewById(R.id.btnCommit).performClick();
        List<NoteEntry> notes = ReaderBooks.app().readingState.noteEntries;
        NotesMenuAction.noteId = notes.get(notes.size() - 1).getId();
        ReaderBooks.app().runAction("menuNote");
        Activity menu = Robolectric.buildActivity(ZWoReaderNotesMenuActivity.class, nextStarted(reader, ZWoReaderNotesMenuActivity.class)).setup().get();
        Tap.word(menu, "分享");
        ZShareOtherActivity panel = Robolectric.buildActivity(ZShareOtherActivity.class, nextStarted(reader, ZShareOtherActivity.class)).setup().get();

        Tap.word(panel, "短信");
        Intent sms = shadowOf(panel).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(passage, sms.getStringExtra("sms_body"));
        assertFalse(sms.getStringExtra("sms_body").contains("情节扣人心弦"));
    }

    /** The next activity the given one started that is of the wanted class (others are skipped). */
    private static Intent nextStarted(Activity from, Class<? extends Activity> wanted) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && wanted.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        assertNotNull("no " + wanted.getSimpleName() + " started", next);
        return next;
    }
}
