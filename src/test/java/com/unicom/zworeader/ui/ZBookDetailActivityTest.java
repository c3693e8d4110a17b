package com.unicom.zworeader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.adapter.ZBookCity_Recommend_ListViewAdapter;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A book of a book city list opens its detail page, filled from the server. */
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
        adapter.getView(0, null, new FrameLayout(host)).performClick();

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ZBookDetailActivity.class.getName(), opened.getComponent().getClassName());
        final ZBookDetailActivity detail = Robolectric.buildActivity(ZBookDetailActivity.class, opened).setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.book_name);
        assertTrue(MainLooperWait.until(() -> "灯塔守夜人".equals(name.getText().toString()), 10000));
        assertTrue(((TextView) detail.findViewById(R.id.book_author)).getText().toString().contains("林青岚"));
        assertTrue(((TextView) detail.findViewById(R.id.cnt_desc)).getText().toString().startsWith("老周在南岬灯塔"));

        detail.findViewById(R.id.display_mulu_rl).performClick();
        Intent catalogue = shadowOf(detail).getNextStartedActivity();
        assertEquals(ZBookCatalogueActivity.class.getName(), catalogue.getComponent().getClassName());
        assertEquals("1000001", catalogue.getStringExtra("cntindex"));
        assertNotNull(catalogue.getSerializableExtra("cm"));

        detail.findViewById(R.id.checkcomment_tv).performClick();
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(ZBookCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("1000001", comments.getStringExtra("cntindex"));
    }
}
