/*
 * Handles read-history responses from RecommendBusiness. On a successful list it copies each
 * server record into local storage, then tells a single callback whether the request succeeded and
 * how many records arrived. The one-argument constructor installs a ReadhistoryListReq named
 * "ReadhistoryReq", and the fallback branch checks that same name before reporting a failure for
 * other response types. Delete responses are ignored and produce no callback.
 */
package com.unicom.zworeader.business;

import android.content.Context;
import android.text.TextUtils;

import com.unicom.zworeader.model.entity.ReadHistoryIconFile;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.request.ReadhistoryListReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.DeleteReadHistroyRes;
import com.unicom.zworeader.model.response.ReadHistoryListRes;
import com.unicom.zworeader.model.response.ReadhistoryListMessage;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import unnamed.BookDao;
import unnamed.BookReadInfo;
import unnamed.DbDateUtil;
import unnamed.OnLineBookReadTimeDao;
import unnamed.RecommendBusiness;

public class ReadHistoryBusiness extends RecommendBusiness {
    private final String tag = "ReadHistoryBusiness";

    public ReadHistoryBusiness(Context context) {
        super(context);
        request = new ReadhistoryListReq("ReadhistoryReq", "ReadHistoryBusiness");
    }

    public ReadHistoryBusiness(Context context, CommonReq request) {
        super(context, request);
    }

    /**
     * One listener. Without it, records are still saved locally, but no one is told.
     */
    private IReadHistoryCallBack callBack;

    public void setCallBack(IReadHistoryCallBack callBack){
        this.callBack = callBack;
    }

    @Override
    public void onResult(BaseRes baseResponse) {
        if (baseResponse instanceof ReadHistoryListRes) {
            int size = 0;
            boolean isSuccess = true;
            // Only code "0000" counts as success; any other code saves nothing and reports false
            // with size 0.
            if (TextUtils.equals("0000", baseResponse.getCode())) {
                ReadHistoryListRes res = (ReadHistoryListRes)baseResponse;
                List<ReadhistoryListMessage> messageList = res.getMessage();
                // A null or empty list still counts as success and is reported with size 0.
                if (messageList != null && messageList.size() > 0) {
                    // 将服务端的阅读记录保存到本地
                    size = messageList.size();
                    Iterator<ReadhistoryListMessage> iter = messageList.iterator();
                    Date createdTime = null;
                    BookReadInfo bookReadInfo = null;
                    String readTime = null;
                    while (iter.hasNext()) {
                        ReadhistoryListMessage readhistoryListMessage = iter.next();
                        String cretime = readhistoryListMessage.getCreatetime();
                        // A missing creation time falls back to the current time. The value is
                        // kept both as a Date for the BookReadInfo and as formatted text for the
                        // reading-time record.
                        if (TextUtils.isEmpty(cretime)) {
                            createdTime = new Date();
                        } else {
                            createdTime = DbDateUtil.parse(cretime);
                        }
                        readTime = DbDateUtil.format(createdTime);
                        String cntName = readhistoryListMessage.getCntname();
                        String authorName = readhistoryListMessage.getAuthorname();
                        if (authorName == null) {
                            authorName = "";
                        }
                        String imgUrl = "";
                        // Only the first icon file's URL is used; without one the image URL stays
                        // empty.
                        if (readhistoryListMessage.getIcon_file() != null && readhistoryListMessage.getIcon_file().size() > 0) {
                            List<ReadHistoryIconFile> imgFileList = readhistoryListMessage.getIcon_file();
                            ReadHistoryIconFile imgFile = imgFileList.get(0);
                            imgUrl = imgFile.getFileurl();
                        }
                        String cntIndex = readhistoryListMessage.getCntindex();
                        String productPkgIndex = readhistoryListMessage.getProductpkgindex();
                        String chapterIndex = readhistoryListMessage.getChapterindex();
                        // Every imported record is saved as bought.
                        int isBuyed = 1;
                        // cnttype must be numeric text; any other value makes Integer.valueOf
                        // throw, which stops the remaining records and the callback.
                        int resourceType = Integer.valueOf(readhistoryListMessage.getCnttype());
                        String volumeIndex = readhistoryListMessage.getVolumeindex();
                        String chapterSeno = readhistoryListMessage.getChapterseno();
                        String updateChapterSeno = chapterSeno;
                        String updateChapterTitle = readhistoryListMessage.getChaptertitle();
                        // For type 5 a BookReadInfo carrying the chapter and the read time is also
                        // inserted, and the title passed to the reading-time record becomes the
                        // chapter sequence number instead of the server's title.
                        if (resourceType == 5) {
                            bookReadInfo = new BookReadInfo();
                            bookReadInfo.setChapterIndex(chapterIndex);
                            bookReadInfo.setCntIndex(cntIndex);
                            bookReadInfo.setReadTime(createdTime.getTime());
                            bookReadInfo.setChapterSeno(chapterSeno);
                            BookDao.insertReaderInfo(bookReadInfo);
                            updateChapterSeno = chapterSeno;
                            updateChapterTitle = chapterSeno;
                        }
                        // The reading-time record is written only when no local book file exists
                        // under the content name.
                        if (!BookDao.isBookFileExists(cntName)) {
                            OnLineBookReadTimeDao.saveReadTime(readTime, cntName, authorName, imgUrl, cntIndex, productPkgIndex, chapterIndex, resourceType, 0, 0, isBuyed, "1",
                                    volumeIndex, updateChapterSeno, updateChapterTitle);
                        }
                    }
                }
            } else {
                isSuccess = false;
            }
            if(callBack != null){
                callBack.requestReadHistoryFinished(isSuccess, size);
            }
        } else if(baseResponse instanceof DeleteReadHistroyRes){
            // do nothing
        }else{
            // Any other response type reports failure only when it came from the list request,
            // matched by name. It needs a non-null getCommonReq() and a non-null request mark.
            if (baseResponse.getCommonReq().getRequestMark().getRequestName().equals("ReadhistoryReq")) {
                if(callBack != null){
                    callBack.requestReadHistoryFinished(false, 0);
                }
            }
            
        }
    }

    public interface IReadHistoryCallBack {

        public void requestReadHistoryFinished(boolean result, int size);
    }
}
