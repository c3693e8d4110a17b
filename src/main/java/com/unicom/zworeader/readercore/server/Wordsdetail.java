/*
 * Fetches the text of one chapter from the server and caches it encrypted on disk.
 * requestWordsDetail records the content and chapter indices and sends the request. The answer
 * arrives in call with flag 158: a successful, non-empty answer is stored, written to the cache
 * file and reported with 1. After a successful write, chapterSetTitle holds the path of the cache
 * file rather than a title.
 */
package com.unicom.zworeader.readercore.server;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.model.request.WordsdetailReq;
import com.unicom.zworeader.model.response.WordsdetailRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.widget.CustomToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AesCryptor;
import unnamed.StoragePaths;
import unnamed.UserPreferences;

/**
 * 查询章节内容
 * 
 */
public class Wordsdetail implements UICallback {
	private ServiceCtrl serviceCtrl=ServiceCtrl.getOrCreateInstance();
	private String  cntIndex;
	private String chapterSeNo;
	private String chapterSetTitle=null;
	private String chapterAllIndex;
	public interface Do4Wordsdetail {
		public void do4Wordsdetail(int flag);
	}
	private Context context;
	private Do4Wordsdetail callback;
	public Wordsdetail(Context context,Do4Wordsdetail callback) {
		this.context = context;
		this.callback=callback;
	}
	/**
	 * testVersion above 0 requests chapter type "0", otherwise "1". The user id is empty when no
	 * login response exists, and the volume index comes from the application's extras under key
	 * 1000.
	 */
	public void requestWordsDetail(int cntsource,String chapterallindex,String chapterseno,String catid,String discountindex,String pkgtype,String paytype,int testVersion,String cntIndex,String cnttypeflag) {
		chapterAllIndex=chapterallindex;
		this.cntIndex=cntIndex;
		serviceCtrl.initWithCallback(context, this);
		WordsdetailReq wordsreq = new WordsdetailReq();
		wordsreq.setCntsource(cntsource);
		wordsreq.setSource(Correspond.sourceId);
		wordsreq.setChapterallindex(chapterallindex);
		wordsreq.setCharpterflag("1");
		wordsreq.setPkgtype(pkgtype);
		wordsreq.setPaytype(paytype);
		wordsreq.setChapterseno(chapterseno);
		wordsreq.setCatid(catid);
		wordsreq.setDiscountindex(discountindex);
		wordsreq.setCallBack(this);
		if(testVersion>0){
			wordsreq.setChaptertype("0");
		}else{
			wordsreq.setChaptertype("1");
		}
		wordsreq.setCntindex(cntIndex);
		wordsreq.setCnttypeflag(cnttypeflag);
		if( ServiceCtrl.loginRes==null){
			wordsreq.setUserid("");
		}else{
			wordsreq.setUserid(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());
		}
		String volumeallindex=(String)ZLAndroidApplication.getInstance().getExtra(1000);
		wordsreq.setVolumeallindex(volumeallindex);
		serviceCtrl.sendWordsDetail(wordsreq);
	}
	@Override
	public void call(short flag) {
		 switch (flag) {
		 case 158: // WordsDetail 返回
	         	// 3 is reported before any check on each response; 1 follows only for a
	         	// successful, non-empty chapter, so errors end at 3.
	         	callback.do4Wordsdetail(3);
	         	WordsdetailRes worsRes=serviceCtrl.getWordsDetail();
	         	// The indices are concatenated with no separator. For example, cntIndex "100" and
	         	// chapterAllIndex "7" give "1007.txt" in the online cache directory.
	         	String filepath=StoragePaths.getOnlineCacheDir()+cntIndex+chapterAllIndex+".txt";
	         	if(worsRes.getStatus()==0){
	         		if(TextUtils.isEmpty(worsRes.getMessage())==true){
	         			CustomToast.showToastCenter(context, "书籍内容为空。", 0);
	         		}else{
	         			// The whole chapter text, not a number, is stored as chapterSeNo.
	         			setChapterSeNo(worsRes.getMessage());
	         			saveChapterFile(worsRes,filepath);
						callback.do4Wordsdetail(1);
	         		}
	         	}else{
	         		String message=worsRes.getWrongmessage();
	         		// Server messages containing "(No such file or directory)" are replaced with a
	         		// friendlier "content does not exist" text.
	         		if(message.indexOf("(No such file or directory)")>=0){
	    				message="对不起，您点击阅读的内容不存在。";
	    			}
	         		CustomToast.showToastCenter(context, message, Toast.LENGTH_SHORT);
	         	}
	         	break;
		 }
	}
	/**
	 * The text is turned into bytes with the platform default charset and encrypted in 1024-byte
	 * chunks with AesCryptor.key. If encryption throws, the unencrypted bytes remain and are
	 * written.
	 */
	private void saveChapterFile(WordsdetailRes worsRes,String filepath){
		/**保存本地*/
		String chapterContent = worsRes.getMessage();
		byte[] cachedChapterContent = null;
		try {
			 cachedChapterContent = chapterContent.getBytes();
		try {
			cachedChapterContent=AesCryptor.encryptChunks(cachedChapterContent, 1024, AesCryptor.key);
		} catch (Exception e) {
			e.printStackTrace();
		} 
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		File cacheDir = new File(StoragePaths.getOnlineCacheDir());
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		File file = new File(filepath);
		FileOutputStream chapterFos = null;
		try {
			chapterFos = new FileOutputStream(file);
			chapterFos.write(cachedChapterContent);
			chapterFos.flush();
		} catch (IOException e1) {
			e1.printStackTrace();
			if (file.exists()) {
				file.delete();
			}
			UserPreferences.showStorageFullDialog((Activity)context);
			CustomToast.showToastCenter(context, context.getString(R.string.storage_full_toast), Toast.LENGTH_SHORT);
			return;
		} finally{
			// A failure while closing also deletes the file, so the existence check below then
			// leaves the path unset.
			try {
				chapterFos.close();
			} catch (Exception e) {
				if (file.exists()) {
					file.delete();
				}
			}
		}
//    			此时用下载目录的字段标识当前章节已经下载成功
		if(file.exists()){
			setChapterSetTitle(filepath);
		}
	}
	/**
	 * 方法描述：设置当前单章对应的路径
	 */
	public void setChapterSetTitle(String chapterSetTitle) {
		this.chapterSetTitle = chapterSetTitle;
	}
	/**
	 * 方法描述：获取当前单章路径
	 * @return 当前单章路径
	 */
	public  String getChapterSetTitle(){
		return this.chapterSetTitle;
	}
	public void setChapterSeNo(String chapterSeNo) {
		this.chapterSeNo = chapterSeNo;
	}
	public String getChapterSeNo() {
		return chapterSeNo;
	}
}
