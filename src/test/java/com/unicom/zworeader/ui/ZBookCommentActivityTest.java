/*
 * Tests ZBookCommentActivity, each time built with the intent from commentsOf, which carries the
 * book index and an isbookdetail flag. A signed-in reader types a comment with a nanoTime suffix,
 * sends it, and waits for the success toast and for the text in the list. With loginRes cleared,
 * sending starts ZLoginActivity instead. With isbookdetail true, the header's texts show in place
 * of the send row, and tapping 发表评论 starts V3ListenBookSendCommentActivity.
 */
package com.unicom.zworeader.ui;

import static com.unicom.zworeader.testsupport.PasswordAccount.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.ListRows;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.ThirdPartySignIn;
import com.unicom.zworeader.testsupport.Tap;
import com.unicom.zworeader.ui.activity.V3ListenBookSendCommentActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J12: a signed-in reader writes a comment on a book and finds it in the book's comment list. */
@RunWith(RobolectricTestRunner.class)
public class ZBookCommentActivityTest {
    /** The comment list as the reader's menu opens it, with the input row under the list. */
    private static Intent commentsOf(String cntindex) {
        Intent intent = new Intent();
        intent.putExtra("cntindex", cntindex);
        // With false, the screen shows the input row with 发送 that the first two tests type into.
        intent.putExtra("isbookdetail", false);
        return intent;
    }

    @Test
    public void writtenCommentIsListed() throws Exception {
        ThirdPartySignIn.signInWithQQ();
        assertNotNull("sign-in failed", ServiceCtrl.loginRes);
        ZBookCommentActivity comments = Robolectric.buildActivity(ZBookCommentActivity.class, commentsOf("1000002")).setup().get();
        // The test waits for 发送 to show before typing, so the send row is on screen when the
        // comment is typed.
        assertTrue(MainLooperWait.until(() -> AppStarter.visibleTexts(comments.getWindow().getDecorView()).contains("发送"), 10000));
        // The nanoTime suffix keeps each run's comment distinct, so the list check cannot match a
        // comment left by an earlier run.
        String words = "驿道那一章写得真好 " + System.nanoTime();
        type(comments, R.id.dtsend, words);
        comments.findViewById(R.id.send).performClick();

        assertTrue(MainLooperWait.until(() -> "评论发表成功！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        ListView list = (ListView) comments.findViewById(R.id.commentlist);
        assertTrue("comment not listed", MainLooperWait.until(() -> ListRows.shows(list, words), 10000));
    }

    @Test
    public void writingWithoutSignInOpensTheLoginScreen() throws Exception {
        AppStarter.startServer();
        // Clearing the static login result makes the screen see no signed-in reader, even if an
        // earlier test in this process signed in.
        ServiceCtrl.loginRes = null;
        ZBookCommentActivity comments = Robolectric.buildActivity(ZBookCommentActivity.class, commentsOf("1000002")).setup().get();
        // Draining every queued started intent means the one read after the tap is the one that
        // tap caused.
        while (shadowOf(comments).getNextStartedActivity() != null) {
            // the login screen a focus change may already have asked for
        }
        type(comments, R.id.dtsend, "好书");
        comments.findViewById(R.id.send).performClick();
        Intent next = shadowOf(comments).getNextStartedActivity();
        assertEquals(ZLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Opened from the detail page the list shows its own header, not the reader's input row; 发表评论 opens the editor. */
    @Test
    public void detailPageCommentsAreWrittenInTheEditor() throws Exception {
        AppStarter.startServer();
        Intent fromDetail = commentsOf("1000002");
        fromDetail.putExtra("isbookdetail", true);
        ZBookCommentActivity comments = Robolectric.buildActivity(ZBookCommentActivity.class, fromDetail).setup().get();
        // The test waits until the loading view is no longer visible, so the texts read next come
        // from the loaded page.
        assertTrue(MainLooperWait.until(() -> comments.findViewById(R.id.load_page).getVisibility() != View.VISIBLE, 10000));

        List<String> texts = AppStarter.visibleTexts(comments.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("更多评论"));
        assertFalse(texts.toString(), texts.contains("发送"));
        Tap.word(comments.getWindow().getDecorView(), "发表评论");
        Intent next;
        // Other intents may be queued around the tap, so they are skipped until the editor's
        // appears; running out leaves next null, which fails the check below.
        do {
            next = shadowOf(comments).getNextStartedActivity();
        } while (next != null && !V3ListenBookSendCommentActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull("editor not opened", next);
    }
}
