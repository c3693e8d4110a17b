/*
 * Sends store requests through the ServiceCtrl singleton and UserFeePkgService, then checks the
 * result each one keeps once an answer code reaches the answered list. setUp starts the server and
 * rewires the singleton's callback for each test. Each request test first nulls or resets the
 * result it will read, sends, and polls the main looper for that request's code: 123 for
 * categories, 163 for search, 119 for comments and 1 for packages. Only after that does it read
 * the stored result. The URL test needs no server and only inspects generUrl.
 */
package com.unicom.zworeader.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unicom.zworeader.model.request.CategorylistReq;
import com.unicom.zworeader.model.request.CommentListReq;
import com.unicom.zworeader.model.request.IndexRecommendBookRequest;
import com.unicom.zworeader.model.request.SearchReq;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.model.response.UserFeeMessage;
import com.unicom.zworeader.readercore.server.UserFeePkgService;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.ProcessSingletons;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J7, J10, J12: store requests as the category, search and comment screens send them through
 * ServiceCtrl, answered by the server stand-in and handed back to the screen's callback; also the
 * client recommendation URL and the independent monthly package list.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreRequestTest {
    /**
     * Answer codes from every callback wired in a test, ServiceCtrl's and the package service's
     * alike.
     */
    private final List<Short> answered = new ArrayList<>();
    private ServiceCtrl service;

    @Before
    public void setUp() throws Exception {
        AppStarter.startServer();
        service = ServiceCtrl.getOrCreateInstance();
        service.initWithCallback(RuntimeEnvironment.getApplication(), answered::add);
    }

    @Test
    public void categoryListArrives() throws Exception {
        CategorylistReq req = new CategorylistReq();
        req.setSource(Correspond.sourceId);
        req.setCattype("0");
        req.setCatindex("102");
        // Nulled first so the reads below see this request's result, not one an earlier test left
        // in the singleton.
        service.setCategoryListRes(null);
        service.sendCategoryList(req);

        assertTrue("no category answer", MainLooperWait.until(() -> answered.contains((short) 123), 10000));
        assertEquals(0, service.getCategoryListRes().getStatus());
        assertEquals("散文", service.getCategoryListRes().getCategorys().get(0).getCatname());
        assertEquals(1, service.getCategoryListRes().getCategorys().size());
    }

    @Test
    public void searchFindsABookByKeyword() throws Exception {
        SearchReq req = new SearchReq("SearchReq", "V3ShowSearchBookFragment");
        req.setSearchType(1);
        req.setCondition("灯塔");
        req.setSearchcnttype(1);
        // Before sending, the request's mark is put into the application's request marks under its
        // own key. setCallbackB is also wired to the answered list, which is where the awaited
        // code 163 must show up.
        ZLAndroidApplication.getInstance().getRequestMarks().put(req.getRequestMark().getKey(), req.getRequestMark());
        service.setCallbackB(answered::add);
        service.setCategoryRes3(null);
        service.sendSearchFirstPage(req);

        assertTrue("no search answer", MainLooperWait.until(() -> answered.contains((short) 163), 10000));
        List<CategorycntlistMessage> found = service.getCategoryRes3().getMessage();
        assertEquals("灯塔守夜人", found.get(0).getCntname());
    }

    @Test
    public void clientRecommendationsAskForTheirCount() {
        // Both constructor strings are empty and only recommsize is set; the URL itself is the
        // failure message.
        IndexRecommendBookRequest req = new IndexRecommendBookRequest("", "");
        req.setRecommsize(5);
        assertTrue(req.generUrl(), req.generUrl().contains("recommsize=5"));
    }

    @Test
    public void independentBookPackagesAreKeptForTheBookView() throws Exception {
        // Forgets the service's static instance before getInstance, and clearUserFeeMessages
        // empties its list, so the filter below sees only this request's packages.
        ProcessSingletons.forget(UserFeePkgService.class, "instance");
        UserFeePkgService pkgs = UserFeePkgService.getInstance();
        // The callback gets an Integer; it is narrowed to a short so it can share the answered
        // list, and 1 is the code awaited below.
        pkgs.initWithActivity(null, result -> answered.add(((Integer) result).shortValue()));
        pkgs.clearUserFeeMessages();
        pkgs.requestIndepPkgList(RuntimeEnvironment.getApplication(), "0", "0");

        assertTrue("no package answer", MainLooperWait.until(() -> answered.contains((short) 1), 10000));
        // Filtering with type "1" keeps the packages for the book view, and at least one of them
        // must have pkgflag "10".
        List<UserFeeMessage> bookView = pkgs.filterByType(pkgs.getUserFeeMessages(), "1");
        assertTrue(bookView.stream().anyMatch(m -> "10".equals(m.getPkgflag())));
    }

    @Test
    public void commentListOfABookArrives() throws Exception {
        // Resets the singleton's comment paging state before the request is sent.
        service.setCommentPageControl(new PageControlData());
        CommentListReq req = new CommentListReq("CommentListReq", "ZBookCommentActivity");
        req.setCntindex("1000001");
        service.sendCommentList(req);

        assertTrue("no comment answer", MainLooperWait.until(() -> answered.contains((short) 119), 10000));
        assertEquals(0, service.getCommentList().getStatus());
    }
}
