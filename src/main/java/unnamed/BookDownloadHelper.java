/*
 * Manages locally stored books tied to monthly or whole-book package orders. It records an order
 * only while the download count stays under a configured limit, removes downloaded books whose
 * package is no longer ordered, and cancels running downloads for a package. Order rows come from
 * BookMonthOrderDao and are turned into AllBookInfo by BookInfoDao. A book that is also registered
 * as an offprint is kept with its order state reset; any other book is deleted from disk before
 * the order rows are removed.
 */
package unnamed;

import android.content.Context;

import com.unicom.zworeader.framework.download.DownloadAsyncTask;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask;
import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.AllBookInfo;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.response.UserFeeMessage;
import com.unicom.zworeader.model.response.UserFeePkgRes;
import com.unicom.zworeader.readercore.dao.OffprintsDao;

import java.util.List;

public class BookDownloadHelper {


    /**
     * 未超出下载数量限制时登记订购信息
     *
     * @return 1 超出限制，2 登记成功，3 登记失败
     */
    public static int tryStartDownload(String productPkgId,String productCntId, String articleOrCntName, String entireOrdered, String orderMonth,Context mContext) {
        int LIMIT_REACHED = 1;
        int SAVED = 2;
        int SAVE_FAILED = 3;
        int download_uporderd;
        int download_cnt;
        int cntpks_cnt;

        // The used count is the largest of downloaded books, downloaded content items and pending
        // content ids for entireOrdered; e.g. 3, 5 and 2 give 5, and with a limit of 5 the call
        // returns LIMIT_REACHED without saving.
        download_uporderd = BookMonthOrderDao.countDownloadedBooks(entireOrdered);
        download_cnt = BookMonthOrderDao.countDownloadedCnts(entireOrdered);
        cntpks_cnt = BookMonthOrderDao.listPendingCntIds(entireOrdered).size();
        if (download_uporderd<=download_cnt){
            download_uporderd = download_cnt;
        }
        if (download_uporderd<=cntpks_cnt){
            download_uporderd = cntpks_cnt;
        }

        int setSize=DownloadLimitConfig.getDownloadLimit(articleOrCntName,mContext);

        if (download_uporderd >= setSize) {
            return LIMIT_REACHED;
        }
        // Any exception from the insert is reported as SAVE_FAILED rather than propagated.
        try {
            BookMonthOrderDao.insertOrder(productPkgId,productCntId, articleOrCntName, entireOrdered, orderMonth);
            return SAVED;
        } catch (Exception e) {
            return SAVE_FAILED;
        }
    }


    /**
     * Clears the books of the order rows matching orderMonth; the rows are deleted only after the
     * loop, because the book list is built from them.
     */
    public static void deleteBooksOfGroup(String orderMonth) {

        List<BookEntry> articleInfoList = BookMonthOrderDao.listOrderedBooksByTitle(orderMonth);
        List<AllBookInfo> bookList = BookInfoDao.toBookInfos(articleInfoList);
        for (AllBookInfo book: bookList) {
            // 检查数据库中是否已经添加此本书
            if (OffprintsDao.isOffprintExists("localpath", book.getFilePath())) {
                // A book also kept as an offprint stays on disk and only has its order state set
                // to 0.
                OffprintsDao.updateOrderState(book.getFilePath(), 0);
            } else {
                // 从磁盘删除文件
                BookUtil.deleteBook(book, true);
            }
        }
        // 从数据库中删除此包的订购信息
        BookMonthOrderDao.deleteByPkg(orderMonth);
    }

    /**
     * 删除已下载图书
     * @param productPkgId
     */
    public static void deleteBooksOfCategory(String productPkgId) {

        // Same keep-or-delete pass as deleteBooksOfGroup, but the rows are selected and removed by
        // package id.
        List<BookEntry> articleInfoList = BookMonthOrderDao.listOrderedBooks(productPkgId);
        List<AllBookInfo> bookList = BookInfoDao.toBookInfos(articleInfoList);
        for (AllBookInfo book: bookList) {
            // 检查数据库中是否已经添加此本书
            if (OffprintsDao.isOffprintExists("localpath", book.getFilePath())) {
                OffprintsDao.updateOrderState(book.getFilePath(), 0);
            } else {
                // 从磁盘删除文件
                BookUtil.deleteBook(book, true);
            }
        }
        // 从数据库中删除此包的订购信息
        BookMonthOrderDao.deleteByPkg(productPkgId);
    }
    /**
     * 删除已下载图书
     * @param productPkgId
     */
    public static void deleteBooksOfPair(String productPkgId,String productCntId) {

        // Narrows the pass to rows matching both the package id and the content id, and removes
        // only those rows afterward.
        List<BookEntry> articleInfoList = BookMonthOrderDao.listOrderedBooksByPkgAndTitle(productPkgId,productCntId);
        List<AllBookInfo> bookList = BookInfoDao.toBookInfos(articleInfoList);
        for (AllBookInfo book: bookList) {
            // 检查数据库中是否已经添加此本书
            if (OffprintsDao.isOffprintExists("localpath", book.getFilePath())) {
                OffprintsDao.updateOrderState(book.getFilePath(), 0);
            } else {
                // 从磁盘删除文件
                BookUtil.deleteBook(book, true);
            }
        }
        // 从数据库中删除此包的订购信息
        BookMonthOrderDao.deleteByPkgAndTitle(productPkgId,productCntId);
    }
    /**
     * 根据包信息判断是否包月或全本是否订购，如果未订购，删除已下载小说
     *
     * @param response 请求包信息返回值
     */
    public static void removeUnorderedPackageBooks(UserFeePkgRes response) {
        List<UserFeeMessage> userFeeMessageList = response.getMessage();
        // A null or empty message list leaves every book untouched.
        if (userFeeMessageList != null && userFeeMessageList.size() > 0) {
            for (UserFeeMessage message : userFeeMessageList) {
                if (!isPackageOrdered(message)) {
                    // Messages with pkgflag "10" identify their books by pkgid; all others use
                    // productpkgindex.
                    if (message.getPkgflag() != null && message.getPkgflag().trim().equals("10")) {
                        deleteBooksOfCategory(message.getpkgid());
                    } else {
                        deleteBooksOfCategory(message.getProductpkgindex());
                    }

                }
            }
        }
    }

    /**
     * isorder "0" counts as ordered; when pkgflag is "10" that result is replaced by isordered,
     * where "0" means not ordered and any other value, null included, means ordered. E.g. isorder
     * "1", pkgflag "10" and isordered null give true.
     */
    public static boolean isPackageOrdered(UserFeeMessage message) {

        boolean isOrderPkg = false;
        if (message.getIsorder() != null && message.getIsorder().equals("0")) {
            isOrderPkg = true;
        }

        if (message.getPkgflag() != null && message.getPkgflag().trim().equals("10")) {
            boolean isOrderCnt;
            if (message.getisordered() != null && message.getisordered().equals("0")) {
                isOrderCnt = false;
            } else {
                isOrderCnt = true;
            }
            isOrderPkg = isOrderCnt;
        }
        return isOrderPkg;

    }

    public static List<BookEntry> getBookList(String productPkgId) {
        return BookMonthOrderDao.findFirstOrder(productPkgId);
    }


    /**
     * Failures while removing orphaned state rows are printed and swallowed, so callers never see
     * an exception.
     */
    public static void  clearDownloadData() {
        try {
            BookMonthOrderDao.deleteOrphanStates();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each content id of the package is mapped to its DownloadInfo, whose download id, as a
     * string, keys the shared download cache; ids with no info or no cached task are skipped.
     */
    public static void cancelDownloadingTasks(String productPkgId) {
        List<String> req = BookMonthOrderDao.listCntIdsByType(productPkgId);
        for (int i = 0; i < req.size(); i++) {
            DownloadInfo download_info = DownloadInfoDao.findDownloadInfo(req.get(i));
            if(download_info!=null){
                DownloadAsyncTask info = (DownloadAsyncTask) DownloadManagerForAsyncTask.getInstance().getDownloadCache()
                        .get(download_info.getDownload_id() + "");
                if (info != null) {
                    info.cancel();
                    LogUtil.d("deleteDownloadingBook", "canceled");
                }
            }
        }
    }
}
