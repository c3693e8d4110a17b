/*
 * Fetches one chapter of an online book for reading. execute passes the path of an existing cached
 * file to startWith; otherwise it asks Wordsdetail for the chapter, which calls back
 * do4Wordsdetail. For html books the returned text is written as an html file and a download
 * record is added if none exists. The listener is then started with the path in result, or the
 * title for text books.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.readercore.server.Wordsdetail;
import com.unicom.zworeader.widget.CustomToast;

import java.util.HashMap;

/**
 * 网络书籍获取内容Action
 * 说明：对应的标准请求为：Wordsdetail
 *
 */
public class HtmlChapterAction extends BaseAction implements Wordsdetail.Do4Wordsdetail{
	
    private String chapterAllIndex;
	private CntdetailMessage cm;
	private Wordsdetail wd;
	public HtmlChapterAction(Context context,ActionHandler listener){
		super(context,listener);
	}
	@Override
	public void execute(HashMap<String, Object> params){
		// The free-space check runs only while the network is available. When space is low, the
		// listener is cancelled and nothing is requested.
		if (NetworkUtil.isNetworkAvailable() && !StoragePaths.hasFreeSpace(StoragePaths.REQUIRED_SPACE)) {//存储空间不足
			UserPreferences.showStorageFullDialog((Activity) context);
        	CustomToast.showToastCenter(context, context.getString(R.string.lowSDcapacity), 0);
        	listener.cancel();
        	return;
        }
        int cntsource = (Integer)params.get("cntsource");
        chapterAllIndex = (String)params.get("chapterallindex");
        String chapterseno = (String)params.get("chapterseno");
        String catid = (String)params.get("catid");
        String productpkgindex = (String)params.get("productpkgindex");
        String statistictype = (String)params.get("statistictype");
        String paytype = (String)params.get("paytype");
        String cntindex = (String)params.get("cntindex");
        cm = (CntdetailMessage)params.get("cm");
        // The cache name is the online cache directory plus the content index plus the chapter
        // index, with .html for content type "3" and .txt otherwise.
        String filepath=StoragePaths.getOnlineCacheDir()+cntindex+chapterAllIndex;
        if(cm.getCnttype().equals("3")){
        	filepath+=".html";
        }else{
        	filepath+=".txt";
        }
        if(FileHelper.getFileStatus(filepath)==FileHelper.FILE_OK){//如果文件存在，直接进入方法
        	listener.startWith(filepath);
        }else{
        	// This is the offset from the book's begin chapter: begin 5 and sequence 3 give 2.
        	int chapternum = Integer.parseInt(cm.getBeginchapter())-Integer.parseInt(chapterseno);
    		wd = new Wordsdetail((Activity) context, this);
            wd.requestWordsDetail(cntsource,
            		chapterAllIndex,
            		chapterseno,
            		catid,
            		productpkgindex,
            		statistictype,
            		paytype,
            		chapternum,//章节增量或是跳转增量
            		cm.getCntindex(),
            		cm.getCnttype());//请求信息
        }
	}
	
	@Override
	public void do4Wordsdetail(int state){
		// Any state other than 1 returns without telling the listener.
		if (state != 1) {
			return;
		}
		// Type "3" makes result the written html path. If recording failed, cacheChapterHtml has
		// already cancelled, so start is not called. Type "1" makes it the title. Any other type
		// leaves result unchanged but still calls start.
		if ("3".equals(cm.getCnttype())) {// 读html书
			result=cacheChapterHtml(wd.getChapterSeNo());
			if (result == null) {
				return;
			}
        } else if ("1".equals(cm.getCnttype())) {// 读文本书
        	result=wd.getChapterSetTitle();
		}
		listener.start();		
	}
	
	private String cacheChapterHtml(String wordstext) {
		LogUtil.d("HtmlReaderActivity", wordstext);
		// This matches the name execute checks when the cntindex param equals cm's index, so the
		// next open of this chapter reads the file.
		String filepath= StoragePaths.getOnlineCacheDir()+cm.getCntindex()+chapterAllIndex+".html";
		String html2 = BookUtil.buildBookHtml(wordstext, context);
		BookUtil.writeStringToFile(html2, filepath);
		DownloadInfo downinfo = new DownloadInfo(cm.getCntindex(), cm.getCntname(),
				Integer.parseInt(cm.getCnttype()), cm.getAuthorname(),
				chapterAllIndex, "0", "  ", " ", 1, 0, 0, "1");
		downinfo.setFristTime("");
		// When not logged in, "-1" is the user for the record lookup and the insert.
		String userId = "-1";
		if(ServiceCtrl.loginRes != null) {
			userId = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
		}
		downinfo.setUserid(userId);
		try{
			DownloadInfo downinfotmp =  DownloadInfoDao.findDownloadInfo(cm.getCntindex(),chapterAllIndex, userId);
			// The record is inserted only when none exists for this book, chapter and user, so
			// repeated reads add no duplicates.
			if(downinfotmp==null){
				DownloadInfoDao.insertDownloadInfo(downinfo);
			}
		} catch (Exception e) {
			// A failing lookup or insert is reported as low storage and cancels the listener;
			// returning null tells do4Wordsdetail not to start.
			e.printStackTrace();
			UserPreferences.showStorageFullDialog((Activity)context);
			CustomToast.showToastCenter(context, context.getString(R.string.lowSDcapacity), 0);
			listener.cancel();
			return null;
		}
		return filepath;
	}

}
