/*
 * Fetches the user's favorites from the server and mirrors them into the local BookDatabase.
 * requestFavorites registers a RequestMark in the application's map, wires this singleton into
 * ServiceCtrl as callback and sends the query. call then receives the result, keeps it only if its
 * mark still matches the registered one, drops items of content type "7" and passes the rest to
 * saveFavorites, which inserts or replaces rows per user and book index.
 */
package unnamed;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.MycollectionBook;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.response.FavListRes;
import com.unicom.zworeader.model.response.FavMessage;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import java.util.ArrayList;
import java.util.List;

public class CollectionSyncManager implements UICallback{

    private static CollectionSyncManager instance = null;
    private List<FavMessage> favList = new ArrayList<>();
    private ZLAndroidApplication application;
    private ServiceCtrl serviceCtrl;

    private CollectionSyncManager(ZLAndroidApplication application) {
        this.application = application;
    }

    /**
     * The application passed on the first call is kept; the arguments of later calls are ignored.
     */
    public static CollectionSyncManager getInstance(ZLAndroidApplication application) {
        if (instance == null) {
            instance = new CollectionSyncManager(application);
        }
        return instance;
    }

    /**
     * The uid argument is not used; the user id comes from the login response when rows are built.
     */
    public void reloadFavorites(String uid) {
        requestFavorites();
    }

    /**
     * Nothing is written unless a login message is present. A book missing locally is inserted;
     * one that differs by equals is deleted and saved again; an equal one is left as is.
     */
    public void saveFavorites(List<FavMessage> messages) {
        if (ServiceCtrl.loginRes.getMessage() != null) {
            for (FavMessage message : messages) {
                MycollectionBook book = toBook(message);
                MycollectionBook exist = BookDatabase.getInstance().queryBook(book.getUserid(), book.getBook_index());

                if (exist == null) { // 如果本地书架里面没有，就新增
                    BookDatabase.getInstance().saveBook(book);
                } else if (!book.equals(exist)) { // 如果有，判断是否相同
                    BookDatabase.getInstance().deleteBook(exist.getBook_index(), book.getUserid());
                    BookDatabase.getInstance().saveBook(book);
                }
            }
        }
    }

    private MycollectionBook toBook(FavMessage message) {
        MycollectionBook mycollectionBook = new MycollectionBook();
        mycollectionBook.setBook_index(message.getCntindex());
        mycollectionBook.setBookauthor(message.getAuthorname());
        // Takes the icon URL of the MODE_DEFAULT entry of the icon list.
        mycollectionBook.setBookiconpath(message.getIcon_file().get(MyImageUtil.MODE_DEFAULT).getFileurl());
        mycollectionBook.setBookname(message.getCntname());
        mycollectionBook.setCntType(message.getCnttype());
        mycollectionBook.setCollectionTime(message.getOperatedate());
        mycollectionBook.setProductpkgindex(message.getProductpkgindex());
        mycollectionBook.setUserid(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());
        return mycollectionBook;
    }

    private void requestFavorites() {
        RequestMark rm = new RequestMark("collect", "MycollectionBookServers");
        // The mark is stored under its key so the response handler can tell whether this request
        // is still the current one.
        application.getRequestMarkMap().put(rm.getKey(), rm);
        serviceCtrl = ServiceCtrl.getOrCreateInstance();
        serviceCtrl.initWithCallback(application.getContext(), instance);
        serviceCtrl.sendCommentQueryAlt(rm, instance);
    }

    @Override
    public void call(short i) {
        // Only code 155 is handled; all other codes are ignored.
        switch (i){
            case 155 :
                FavListRes favListRes = serviceCtrl.getFavListRes();
                if (favListRes != null) {
                    RequestMark rm = favListRes.getRequestMark();
                    RequestMark processingRm = application.getRequestMarkMap().get(rm.getKey());

                    // A response whose mark differs from the one registered under the same key is
                    // discarded, e.g. after a newer request has replaced it.
                    if (rm.equals(processingRm)) {
                        if(favListRes != null && favListRes.getCode().equals("0000")) {
                            // A fresh list is built on each successful response, then filtered and
                            // saved.
                            favList = new ArrayList<>();
                            for(int msgIdx=0; msgIdx<favListRes.getMessage().size(); msgIdx++){
                                String cnttype = favListRes.getMessage().get(msgIdx).getCnttype();
                                if(!"7".equals(cnttype)){
                                    favList.add(favListRes.getMessage().get(msgIdx));
                                }
                            }
                            saveFavorites(favList);
                        }

                    }
                }
                break;

            default:
                break;
        }
    }
}
