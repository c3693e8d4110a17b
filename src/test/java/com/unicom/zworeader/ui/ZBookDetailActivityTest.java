/*
 * Tests ZBookDetailActivity against the local server. One test builds a recommend list adapter
 * holding a single book on a bare host, clicks its row and opens the detail screen from the
 * started intent. It checks name, author, description and similar books, and that 目录 and 查看评论
 * start the catalogue and comment screens with the same index. The download tests sign in a new
 * account, open book 1000001 through openDetail, tap 下载 and confirm the dialog. They expect the
 * server's refusal; when every network is first marked disconnected, they expect an offline toast
 * first and the refusal once the saved network infos are back.
 */
package com.unicom.zworeader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.adapter.ZBookCity_Recommend_ListViewAdapter;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.PasswordAccount;
import com.unicom.zworeader.testsupport.StorageRestart;
import com.unicom.zworeader.testsupport.Tap;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** J11: a book of a book city list opens its detail page, filled from the server, with its catalogue and similar books. */
@RunWith(RobolectricTestRunner.class)
public class ZBookDetailActivityTest {

    @Test
    public void bookOfListOpensFilledDetailPage() throws Exception {
        AppStarter.startServer();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZBookCity_Recommend_ListViewAdapter adapter = new ZBookCity_Recommend_ListViewAdapter(host, 0);
        CategorycntlistMessage book = new CategorycntlistMessage();
        book.setCntindex("1000001");
        book.setCntname("灯塔守夜人");
        book.setCnttype("1");
        List<CategorycntlistMessage> books = new ArrayList<CategorycntlistMessage>();
        books.add(book);
        adapter.replaceMessages(books, "0");
        // getView needs a parent, and a plain FrameLayout serves for the row to inflate; clicking
        // the row is what starts the detail intent read next.
        adapter.getView(0, null, new FrameLayout(host)).performClick();

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ZBookDetailActivity.class.getName(), opened.getComponent().getClassName());
        final ZBookDetailActivity detail = Robolectric.buildActivity(ZBookDetailActivity.class, opened).setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.book_name);
        assertTrue(MainLooperWait.until(() -> "灯塔守夜人".equals(name.getText().toString()), 10000));
        // Author and description are checked without a wait, so the test expects them set along
        // with the name awaited just above.
        assertTrue(((TextView) detail.findViewById(R.id.book_author)).getText().toString().contains("林青岚"));
        assertTrue(((TextView) detail.findViewById(R.id.cnt_desc)).getText().toString().startsWith("老周在南岬灯塔"));

        // Similar books (request 120) are listed under the description.
        assertTrue("no similar books", MainLooperWait.until(
                () -> AppStarter.visibleTexts(detail.getWindow().getDecorView()).contains("北山驿道"), 10000));

        // Tap.word presses the view showing this text, and the catalogue intent is read right
        // after, so the tap must start it without any wait.
        Tap.word(detail, "目录");
        Intent catalogue = shadowOf(detail).getNextStartedActivity();
        assertEquals(ZBookCatalogueActivity.class.getName(), catalogue.getComponent().getClassName());
        assertEquals("1000001", catalogue.getStringExtra("cntindex"));
        // The catalogue screen is built as well, to check that it opens with its title.
        ZBookCatalogueActivity chapters = Robolectric.buildActivity(ZBookCatalogueActivity.class, catalogue).setup().get();
        assertTrue(AppStarter.visibleTexts(chapters.getWindow().getDecorView()).contains("目   录"));

        // The catalogue intent was already taken off the queue, so the next started intent is the
        // one from this tap.
        Tap.word(detail, "查看评论");
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(ZBookCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("1000001", comments.getStringExtra("cntindex"));
    }

    /** J27: a paid book's download is refused with the server's message, shown on the detail page. */
    @Test
    public void paidBookDownloadShowsTheRefusal() throws Exception {
        StorageRestart.open();
        signedInAndSettled();
        ZBookDetailActivity detail = openDetail("1000001");
        Tap.word(detail, "下载");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast text is the failure message, so a timeout reports what was shown instead.
        assertTrue(ShadowToast.getTextOfLatestToast(), MainLooperWait.until(
                () -> "该作品需订购后下载".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** A download confirmed while the phone has no network leaves the app's later requests answered once it is back. */
    @Test
    public void downloadConfirmedOfflineLeavesLaterRequestsAnswered() throws Exception {
        StorageRestart.open();
        signedInAndSettled();
        ZBookDetailActivity detail = openDetail("1000001");
        ConnectivityManager cm = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original infos are kept so the loop below can restore exactly the same networks.
        NetworkInfo[] online = cm.getAllNetworkInfo();
        for (NetworkInfo info : online) {
            // Each known network type gets a disconnected info of the same type, so the device
            // reports no connection of any type.
            shadowOf(cm).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    info.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
        }
        Tap.word(detail, "下载");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), MainLooperWait.until(
                () -> "网络不给力，请稍后再试...".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // Putting the saved infos back brings the phone online; the second download must reach the
        // server and get its refusal, showing the request that failed offline left later requests
        // answered.
        for (NetworkInfo info : online) {
            shadowOf(cm).setNetworkInfo(info.getType(), info);
        }
        Tap.word(detail, "下载");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), MainLooperWait.until(
                () -> "该作品需订购后下载".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** A new account, signed in, once the requests that follow a sign-in have come back. */
    static void signedInAndSettled() throws Exception {
        PasswordAccount.registerAndSignIn();
        // A condition that is never true turns until into a fixed 2-second run of the main looper,
        // letting the requests started by sign-in come back; its false result is ignored.
        MainLooperWait.until(() -> false, 2000);
    }

    /** The detail page of a book, once its name shows. */
    static ZBookDetailActivity openDetail(String cntindex) throws Exception {
        AppStarter.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZBookDetailActivity.class).putExtra("cntindex", cntindex);
        ZBookDetailActivity detail = Robolectric.buildActivity(ZBookDetailActivity.class, intent).setup().get();
        TextView name = (TextView) detail.findViewById(R.id.book_name);
        // Any non-empty name counts as loaded, so callers can use this helper for any book index.
        assertTrue(MainLooperWait.until(() -> name.getText().length() > 0, 10000));
        return detail;
    }
}
