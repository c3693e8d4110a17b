/*
 * Downloads one book or chapter over HTTP on an AsyncTask worker thread and resumes from whatever
 * the local file already holds. It stores the bytes either raw (content type 5 or an epub path) or
 * as 1024-byte plaintext chunks, each encrypted with a per-book key. The constructor fixes the
 * local path and creates the file. doInBackground runs downloadFile, which returns a result word
 * ("ok", "open", "pause", "cancelled", "fail", "error" or null), and onPostExecute passes that
 * word to handleResult, which does the database, notification and listener work on the UI thread.
 * The volatile state field is shared by both threads: pause, resume and cancel only change it, and
 * the read loop stops once it leaves STATE_DOWNLOADING.
 */
package com.unicom.zworeader.framework.download;

import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.ProgressTextData;
import com.unicom.zworeader.model.response.LoginRes;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.widget.circleprogressbar.CircleProgressBar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import unnamed.AesCryptor;
import unnamed.ApkUtil;
import unnamed.BookDao;
import unnamed.BookMonthOrderDao;
import unnamed.DbDateUtil;
import unnamed.DownloadDao;
import unnamed.DownloadInfoDao;
import unnamed.OnLineBookReadTimeDao;
import unnamed.StoragePaths;
import unnamed.StringUtil;

@SuppressWarnings({"resource", "rawtypes", "unchecked", "unused"})
public class DownloadAsyncTask extends AsyncTask {
	// 下载任务的状态
	private DownloadInfo downloadInfo; //下载信息
	// Starts at -1 and stays there until the first response supplies a content length, unless
	// setTotalSize gave a positive value first.
	private int totalSize;		//文件大小
	// Counts plaintext bytes, not bytes on disk; for encrypted downloads the two differ because
	// each 1024-byte chunk is taken to occupy 1040 bytes in the file.
	private int downloadedSize;	//已下载大小
	private String localPath;	//本地保存文件路径/名称
	// Volatile because pause, resume and cancel write it from another thread while the download
	// loop reads it on each pass.
	private volatile int state;			//任务状态
	public static final int STATE_INIT = -1;		//初始化
	public static final int STATE_DOWNLOADING = 0;	//下载中
	public static final int STATE_PAUSED = 1;		//暂停
	public static final int STATE_FINISHED = 2;		//完成
	public static final int STATE_CANCELLED = 3;	//取消
	public static final int STATE_ERROR = 4;		//错误
	// Any state from STATE_ERROR upward makes downloadFile return null before the ranged request
	// is sent.
	public static final int STATE_INVALID = 5;		//无效
	DownloadManagerForAsyncTask$DownloadFinishListener finishListener; //下载完成事件监听器
	DownloadManagerForAsyncTask$DownloadListListener listListener; //下载列表监听
	private ProgressTextData progressTextData;//进度条绑定类
	
	private DownloadEvent.IDownloadAsyncTaskCallback callback;
	
	public DownloadEvent.IDownloadAsyncTaskCallback getCallback() {
		return callback;
	}
	public void setCallback(DownloadEvent.IDownloadAsyncTaskCallback callback) {
		this.callback = callback;
	}
	public ProgressTextData getProgressTextData() {
		return progressTextData;
	}
	public void setProgressTextData(ProgressTextData progressTextData) {
		this.progressTextData = progressTextData;
	}
	public DownloadManagerForAsyncTask$DownloadFinishListener getFinishListener() {
		return finishListener;
	}
	public void setFinishListener(DownloadManagerForAsyncTask$DownloadFinishListener finishListener) {
		this.finishListener = finishListener;
	}
	public DownloadManagerForAsyncTask$DownloadListListener getListListener() {
		return listListener;
	}
	public void setListListener(DownloadManagerForAsyncTask$DownloadListListener listListener) {
		this.listListener = listListener;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	private boolean running = true;
	private ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
	private String transId = "";			//转帐id
	private String userId;
	private DownloadCacheCallback cacheCallback;
	private static final String DATE_PATTERN = "yyyy-MM-dd   HH:mm:ss";//阅读时间格式
	private static final int BUFFER_SIZE = 1024;
	private static final String TAG ="DownloadAsyncTask";
	
	@Override
	protected Object doInBackground(Object... params) {
		// The first parameter is passed as a String, so the caller must execute the task with at
		// least one argument or this cast and index fail.
		return downloadFile((String) params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		// Runs on the UI thread with the word returned by downloadFile.
		handleResult((String) result);
	}

	// 下载任务构造
	public DownloadAsyncTask(DownloadInfo downloadInfo, int downloaded,
			DownloadCacheCallback cacheCallback) {
		this.downloadInfo = downloadInfo;
		// -1 tells downloadFile to read the size from the server on the first request.
		this.totalSize = -1;
		this.downloadedSize = downloaded;
		this.state = STATE_INIT;
		this.cacheCallback = cacheCallback;
		if (downloadInfo.getPropgressTextData() != null) {
			progressTextData = downloadInfo.getPropgressTextData();
		}
		if (downloadInfo.getDownloadFinishListener() != null) {
			finishListener = downloadInfo.getDownloadFinishListener();
		}
		
		if(!StringUtil.isEmpty(downloadInfo.getTransID())){
			transId = downloadInfo.getTransID();
		}
		LoginRes loginRes = ServiceCtrl.loginRes;
		if(loginRes == null){
			if(!StringUtil.isEmpty(downloadInfo.getUserid())){
				userId = downloadInfo.getUserid();
			}
		}else{
			// A logged-in account takes precedence over the user id stored in the download record.
			userId = loginRes.getMessage().getAccountinfo().getUserid();
		}

		// This path choice is repeated in downloadFile, which also writes the chosen path back
		// into the record.
		if(downloadInfo.getCnttype() == 5){
			localPath = downloadInfo.getLocalpath();
		} else {
			if(downloadInfo.getIswhole() ==0){
				// A chapter (iswhole 0) is saved as a .txt named by its chapter index.
				localPath = StoragePaths.getDownloadDir()  + downloadInfo.getChapterindex() + ".txt";
			} else {
				// The extension is cut from the URL at its last dot, e.g. a URL ending "/b.epub"
				// gives ".epub", which is then appended to the book name.
				String ss = downloadInfo.getDownloadurl().substring(downloadInfo
						.getDownloadurl().lastIndexOf("."));
				localPath = StoragePaths.getFileDir()
						+ "/" + toFileName(downloadInfo.getCntname() + ss);
			}
			File file = new File(StoragePaths.getFileDir());
			if(!file.exists()){
				file.mkdirs();
			}
		}
		LogUtil.d(TAG, downloadInfo.getDownloadurl());
		LogUtil.d("DownLoadPath", localPath);
		// Creating an empty file here means ApkUtil.getFileSize can measure it, and a new download
		// starts from size 0.
		File f =new File(localPath);
		if(f.exists()==false){
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	// 获取下载任务信息
	public String getDownloadUrl() {
		return downloadInfo.getDownloadurl();
	}

	public int getTotalSize() {
		return totalSize;
	}

	// 获取任务耗时
	public String getElapsedTime() {
		// Formats the time since startTime in GMT so the difference prints as a duration, e.g.
		// 3,725,000 ms gives "01:02:05".
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		Calendar elapsedTime = Calendar.getInstance();
		elapsedTime.setTimeInMillis(Calendar.getInstance()
				.getTimeInMillis() - startTime);
		return formatter.format(elapsedTime.getTime());
	}

	// 获取下载速度
	public float getDownloadSpeed() {
		long time = Calendar.getInstance().getTimeInMillis() - startTime;
		// Returns KB per whole second; e.g. 204,800 bytes after 4,000 ms gives 200 / 4 = 50.
		return downloadedSize / 1024f / (time / 1000);
	}

	// 获取任务完成百分比
	public int getProgressPercent() {
		// E.g. 512 of 2048 bytes gives 25; the float cast keeps the integer division from
		// truncating to 0.
		return (int) ((downloadedSize / (float) totalSize) * 100);
	}
	// 获取剩余时间
	public String getRemainingTime() {

		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		Calendar remainingTime = Calendar.getInstance();
		// Remaining KB divided by the current KB/s gives seconds, which are then formatted the
		// same way as the elapsed time.
		float remain = (totalSize - downloadedSize)/1024f/getDownloadSpeed();
		remainingTime.setTimeInMillis((long)(remain * 1000));
		return formatter.format(remainingTime.getTime());
	}

	// 暂停任务
	public void pause() {
		// Only changes state; the download loop sees it after its current read and downloadFile
		// returns "pause".
		state = STATE_PAUSED;
	}

	// 继续任务
	public void resume() {
		state = STATE_DOWNLOADING;
	}

	// 取消任务
	public void cancel() {
		state = STATE_CANCELLED;
	}

	// 获取任务状态
	public int getCurrentState() {
		return state;
	}


	// 获取下载位置
	public String getLocalPath() {
		return localPath;
	}
	public DownloadInfo getDownloadInfo() {
		return downloadInfo;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}
	
	private long startTime = 0l;// 下载开始时间

	// 书名与扩展名组成单个文件名，不含目录分隔符
	private static String toFileName(String name) {
		// Replaces both slash kinds and the platform separator with spaces, so a name like "a/b"
		// plus ".epub" becomes "a b.epub" and stays inside the file directory.
		return name.replace('/', ' ').replace('\\', ' ').replace(File.separatorChar, ' ');
	}
	/**
	 * 下载文件到本地，非epub的普通书籍按1024字节分块加密写入
	 * 
	 * @return String 下载结果
	 */
	protected String downloadFile(String... params){

		InputStream is = null;
		RandomAccessFile randomAccessFile = null;
		HttpURLConnection conn = null;

		state = STATE_DOWNLOADING;
		// Derives an 8-character key from the content index when the record has none. An index of
		// 8 or more characters is cut to 7 and "0" is appended, so "123456789" becomes "12345670".
		// A shorter index gets digits 0, 1, 2 ... appended until it reaches 8, so "12345" becomes
		// "12345012".
		if (  downloadInfo.getFristTime() == null) {
			if( downloadInfo.getCntindex() != null){
				String mString = downloadInfo.getCntindex();
				if (mString.length() >= 8)
					mString = mString.substring(0, 7);
				if (mString.length() < 8) {
					for (int i = 0; i < 8; i++) {
						mString = mString + i;
						if (mString.length() >= 8)
							break;
					}
				}
				downloadInfo.setFristTime(mString);
			} else {
				// Without a content index, the shared AesCryptor key is used.
				downloadInfo.setFristTime(AesCryptor.key);
			}
		}
		
		if(downloadInfo.getCnttype() == 5){
			localPath = downloadInfo.getLocalpath();
		}else if(downloadInfo.getIswhole() ==0){
			localPath = StoragePaths.getDownloadDir()  + downloadInfo.getChapterindex() + ".txt";
			downloadInfo.setLocalpath(localPath);
		} else {
			String ss = downloadInfo.getDownloadurl().substring(downloadInfo
					.getDownloadurl().lastIndexOf("."));
			localPath = StoragePaths.getFileDir()  + "/" + toFileName(downloadInfo.getCntname() + ss);
			downloadInfo.setLocalpath(localPath);
		}
		//已下载大小
		downloadedSize = ApkUtil.getFileSize(localPath);
		// 本地文件为加密后大小，换算回原始大小
		if(downloadInfo.getCnttype() !=5&&downloadedSize!=0){
			// Turns the on-disk size back into plaintext bytes by whole 1040-byte blocks; e.g.
			// 3,120 bytes gives 3 blocks, which is 3,072. A trailing partial block, such as in a
			// 3,200-byte file, is dropped, and its bytes are downloaded again.
			downloadedSize = downloadedSize/1040*1024;
		}
		
		try {
			LogUtil.d("DownLoadTaskURL", "下载任务开始:" + downloadInfo.getDownloadurl());
			conn = WoConfiguration.getInstance()
					.openConnection2(
							downloadInfo.getDownloadurl(), "GET",
							"application/x-www-form-urlencoded", "");
			// The first request only checks the status code and, if it is still unknown, the total
			// size.
			conn.setConnectTimeout(15000);
			/*
			 * 禁止urlconnection的重定向
			 */
			conn.setInstanceFollowRedirects(false);
			conn.connect();
			// Any status outside 2xx, including redirects (which are not followed), ends the task
			// with "error".
			if (conn.getResponseCode() / 100 != 2) {
				LogUtil.d(TAG, "err resp code:" + conn.getResponseCode());
				return "error";
			}


			//获取文件总大小
			if (totalSize <=0 ) {
				totalSize = conn.getContentLength();
				LogUtil.d("Dana", "TotalSize:" + totalSize);
				// A missing or zero length (-1 or 0) cannot drive the chunk sizing below, so the
				// task stops.
				if (totalSize < 1) {
					LogUtil.d(TAG, "error TotalSize");
					return "error";
				}
				downloadInfo.setDownloadsize(totalSize);
				downloadInfo.setLocalpath(localPath);
				// Only records shown in the download list are saved to the database; the rest get
				// id -1, which is also the key used for the task cache.
				if(downloadInfo.getIsshowindownloadlist() == 0){
					//创建下载信息
					downloadInfo.setDownload_id(DownloadInfoDao
							.saveDownloadInfo(downloadInfo).getDownload_id());
				}else{
					downloadInfo.setDownload_id(-1);
				}

				
			}
			conn.disconnect();
			
			// A second connection is needed because the Range header must be set before
			// connecting, and the first connection has already been used.
			conn = WoConfiguration.getInstance()
					.openConnection2(
							downloadInfo.getDownloadurl(), "GET",
							"application/x-www-form-urlencoded", "");
			conn.setInstanceFollowRedirects(false);
			// 判断任务状态
			if (state >= STATE_ERROR) {
				// 任务已出错，不再请求
				return null;
			}
			//http range用来指示客户端是否支持文件的断点续传
			String propertyValue = "bytes=" + downloadedSize + "-"
					+ totalSize;
			// E.g. a resume after 3,072 of 10,000 bytes asks for "bytes=3072-10000".
			conn.setRequestProperty("Range", propertyValue);
			conn.connect();
			int length = conn.getContentLength();
			LogUtil.d("DownloadAsyncTask", "contentLength = " + length);
			// An empty body while the record expects more than is already on disk means the server
			// has nothing left to serve, so the task is dropped as an error.
			if(length == 0){
				if (downloadInfo.getDownloadsize() > downloadedSize){
					state = STATE_ERROR;
					DownloadManagerForAsyncTask.getInstance().removeDownloadInfo(downloadInfo);
					return "error";
				}
			}
			if(listListener != null&&downloadedSize==0)
				publishProgress();//更新下载进度
			// 把下载任务缓存到下载管理
			cacheCallback.PutDownloadCache(
					downloadInfo.getDownload_id(), this);
			// 通知任务开始
			if (downloadInfo.getNoticeInterface() != null)
				downloadInfo.getNoticeInterface().notice();

			// Kept from an earlier run, so speed and elapsed time cover the whole download, not
			// only the current resume.
			if (startTime == 0l)
				startTime = Calendar.getInstance().getTimeInMillis();

			// 将内容写入文件
			randomAccessFile = new RandomAccessFile(localPath, "rw");
			// Raw files seek to the byte count. Encrypted files seek to whole blocks: 3,072
			// plaintext bytes gives 3 × 1040 = 3,120.
			randomAccessFile.seek(5 == downloadInfo.getCnttype()||localPath.toLowerCase().endsWith("epub")
					? downloadedSize : (long) (downloadedSize / 1024) * 1040);
			is = conn.getInputStream();
			
			//加密
			byte[] buffer = new byte[2048];
			int temp;
			//不断读取未读取完毕的字节
			int count = 0;
			while (state == STATE_DOWNLOADING) {
				
				byte[] data = null;
				// Never asks for more than what remains, so the loop reaches a zero-length array
				// exactly when totalSize bytes have been counted.
				if (totalSize - downloadedSize> BUFFER_SIZE) {
					 data = new byte[BUFFER_SIZE];
					//读取字节流，每次最大读取长度为BUFFER_SIZE
					
				} else {
					 data = new byte[totalSize - downloadedSize];	
				}
				//temp：读取的字节数，无余下字节即读完
				temp = data.length == 0 ? -1 : is.read(data);
				if(5 == downloadInfo.getCnttype()||localPath.toLowerCase().endsWith("epub")){//temp==-1 读完
					if(temp==-1)break;
					//写入流
					randomAccessFile.write(data, 0, temp);
					downloadedSize += temp;
				}else{
				if(temp==-1){//temp==-1 读完
					/**缓冲buffer不足1024字节的时候，将buffer里的未加密的字符全部加密写入**/
					if(count >0){
						byte[] buffer1 = new byte[count];
						System.arraycopy(buffer, 0, buffer1, 0, count);
						int secLen = 1024;
						byte[] code = AesCryptor.encryptChunks(buffer1,secLen,downloadInfo.getFristTime() );
						randomAccessFile.write(code, 0, code.length);
					}
					break;
				}else {
				downloadedSize += temp;//下载大小
				System.arraycopy(data, 0, buffer, count, temp);
				count +=temp;
				int secLen = 1024;
				// Once a full 1024-byte chunk has gathered, it is encrypted and written, and the
				// surplus bytes are moved to the front of a new buffer. E.g. count 1,500 writes
				// 1,024 and keeps 476.
				if(count>=secLen){
					byte[] buffer2 = new byte[secLen];
					System.arraycopy(buffer, 0, buffer2, 0, secLen);
					byte[] code = AesCryptor.encryptChunks(buffer2,secLen,downloadInfo.getFristTime() );

					if(code==null){
						LogUtil.d("Download", "Cntname="+downloadInfo.getCntname());
					}
					randomAccessFile.write(code, 0, code.length);
					count-=secLen;
					if(count>0){
						byte[] buffer3 = new byte[count];
						System.arraycopy(buffer, secLen, buffer3, 0, count);
						byte[] buffer4 = new byte[buffer.length];
						System.arraycopy(buffer3, 0, buffer4, 0, count);
						buffer = buffer4;
					}
				}
			}

				}
				// The widget update carries both the bound views and the percent; onProgressUpdate
				// tells the two publishProgress forms apart by the type of the first value.
				if (progressTextData != null) {
					// 更新进度
					publishProgress(progressTextData,
							((Integer) (getProgressPercent())));

				}
				publishProgress((Integer) getProgressPercent());
			}

			// 是否完成下载
			if (state == STATE_DOWNLOADING
					&& randomAccessFile != null
					&& randomAccessFile.length() > 0
					&& downloadedSize >= totalSize) {
				DownloadManagerForAsyncTask.getInstance().removeDownloadInfo(downloadInfo);
				state = STATE_FINISHED;
				// A chapter returns "open" and a whole book returns "ok", and handleResult creates
				// the matching book record for each.
				if (downloadInfo.getIswhole() == 0)
					return "open";
				else
					return "ok";
			} else if (state == STATE_PAUSED) {
				// 已暂停
				return "pause";
			} else if (state == STATE_CANCELLED) {
				// 任务已取消
				DownloadManagerForAsyncTask.getInstance().removeDownloadInfo(downloadInfo);
				return "cancelled";
			} else {
				// 任务出错
				DownloadManagerForAsyncTask.getInstance().removeDownloadInfo(downloadInfo);
				return "fail";
			}
		}  catch (Exception e) {
			e.printStackTrace();
			// Any I/O or parsing exception ends in "fail", after the task is removed from the
			// service by content index.
			ServiceCtrl.getOrCreateInstance().removeDownloadTask(downloadInfo.getCntindex());
			return "fail";
		} finally {
			// The file, the stream and the connection are released on every path, including the
			// early returns above.
			try {
				if (randomAccessFile != null) {
					randomAccessFile.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}


	// 处理下载结果
	protected void handleResult(String result) {
		if (result != null) {
			// "ok" marks the stored record usable (status 1), creates the book entry with the same
			// key used for encryption, and then tells the user and the listeners.
			if (result.equals("ok")) {
				//状态改为可使用
				if(downloadInfo.getIsshowindownloadlist() == 0){
					DownloadInfoDao.updateStatus(downloadInfo.getDownload_id(), 1);
				}
				//创建本地文件: book
				LogUtil.d("create book state", "" + BookUtil.createBook(downloadInfo.getCntindex(), downloadInfo.getLocalpath(),downloadInfo.getCntname(),downloadInfo.getAuthor(),downloadInfo.getIconurl(),0,downloadInfo.getCnttype(),downloadInfo.getIspay(),downloadInfo.getFristTime()));
				
				// A title with a monthly order gets the notification that points to the shelf, and
				// any other title gets the one that points to download management.
				if (BookMonthOrderDao.hasOrder(downloadInfo.getCntname())) {

					ServiceCtrl.getOrCreateInstance()
							.showDownloadCompleteNotificationLogged(
									"《" + downloadInfo.getCntname() + "》",
									"《" + downloadInfo.getCntname()
											+ "》下载完成，是否进入书架包月查看？",
									downloadInfo);
				} else {
					ServiceCtrl.getOrCreateInstance()
							.showDownloadCompleteNotification(
									"《" + downloadInfo.getCntname() + "》",
									"《" + downloadInfo.getCntname()
											+ "》下载完成，是否进入下载管理查看？",
									downloadInfo);
				}

				if (listListener != null)
					listListener.refreshData();
					if (finishListener != null)
						finishListener.onDownloadFinish(STATE_FINISHED);

					// The show-activity callback only fires for whole-book downloads, with the
					// content index.
					if (downloadInfo.getIswhole() == 1 && ServiceCtrl.getOrCreateInstance().getShowActivity()!= null) {
								ServiceCtrl
										.getOrCreateInstance()
										.getShowActivity()
										.downloadOk(
												downloadInfo.getCntindex());
						}
				state = STATE_FINISHED;
			} else if (result.equals("fail")) {
				// "fail" removes the partial file and every database and manager entry for the
				// title, so the next attempt starts from zero bytes.
				File file = new File(localPath);
				// The list entry is removed only when the failure came at or after 100 percent.
				if (listListener != null && getProgressPercent() >= 100)
					listListener.reomve(downloadInfo);
				if (finishListener != null)
					finishListener.onDownloadFinish(STATE_ERROR);
				if (file.exists())
					file.delete();
				if (ServiceCtrl.getOrCreateInstance().getBookMethod() != null) {
					ServiceCtrl.getOrCreateInstance().getBookMethod().close();
					ServiceCtrl.getOrCreateInstance().setFlagX(false);
				}
				DownloadInfoDao.deleteByDownloadId(downloadInfo.getDownload_id());
				DownloadManagerForAsyncTask.getInstance().removeDownloadInfo(downloadInfo);
				BookMonthOrderDao.removeByTitle(downloadInfo.getCntname());
				DownloadDao.deleteByCntName(downloadInfo.getCntname());
				ServiceCtrl.getOrCreateInstance().removeDownloadTask(downloadInfo.getCntindex());
				ServiceCtrl.getOrCreateInstance().showToast(downloadInfo.getCntname() + "发生异常,请重新下载");
				// Reports code 5 for this transfer id and user.
				serviceCtrl.sendStringWithInt( userId, 5, transId, ZBookDetailActivity.BOOK_SOURCE);
				state = 4;
			} else if (result.equals("pause")) {
				if (listListener != null && getProgressPercent() >= 100)
					listListener.reomve(downloadInfo);
				// A pause is reported (code 3) only when the record carried a transfer id.
				if (!transId.equals(""))
					serviceCtrl.sendStringWithInt( userId, 3, transId, ZBookDetailActivity.BOOK_SOURCE);
				state = STATE_PAUSED;
			} else if (result.equals("cancelled")) {
				LogUtil.d("CDtest", "result=cancelledddd");
				// Cancellation is reported with code 4, even when the transfer id is empty.
				serviceCtrl.sendStringWithInt( userId, 4, transId, ZBookDetailActivity.BOOK_SOURCE);
				File file = new File(localPath);
				if (file.exists())
					file.delete();
				if (listListener != null) {
					listListener.reomve(downloadInfo);
				}
				DownloadInfoDao.deleteByDownloadId(downloadInfo.getDownload_id());

				BookMonthOrderDao.removeByTitle(downloadInfo.getCntname());
				DownloadDao.deleteByCntName(downloadInfo.getCntname());
				state = STATE_CANCELLED;
			} else if (result.equals("error")) {
				File file = new File(localPath);
				if (file.exists())
					file.delete();
				if (ServiceCtrl.getOrCreateInstance().getBookMethod() != null) {
					ServiceCtrl.getOrCreateInstance().getBookMethod().close();
					ServiceCtrl.getOrCreateInstance().setFlagX(false);
				}
				 DownloadInfoDao.deleteByDownloadId(downloadInfo.getDownload_id());

				
				BookMonthOrderDao.removeByTitle(downloadInfo.getCntname());
				DownloadDao.deleteByCntName(downloadInfo.getCntname());
				// The toast and task removal only apply to downloads shown in the download list,
				// which matches the earlier choice of whether to save a database record.
				if(downloadInfo.getIsshowindownloadlist() == 0){
					ServiceCtrl.getOrCreateInstance().removeDownloadTask(downloadInfo.getCntindex());
					ServiceCtrl.getOrCreateInstance().showToast("下载资源失效，请您重新下载");
				}
				
				serviceCtrl.sendStringWithInt( userId, 5, transId, ZBookDetailActivity.BOOK_SOURCE);
				if (listListener != null) {
					listListener.reomve(downloadInfo);
				}
				if (finishListener != null)
					finishListener.onDownloadFinish(STATE_ERROR);
				state = STATE_ERROR;
				
			}else if (result.equals("open")) {
				// The ExBook entry is keyed as contentIndex_chapterIndex, so each chapter gets its
				// own record.
				if(downloadInfo.getIsshowindownloadlist() == 0){
					DownloadInfoDao.updateStatus(downloadInfo.getDownload_id(), 1);
				
				// 创建本地文件: ExBook
				LogUtil.d(TAG, "create exbook start:"+downloadInfo.getCntindex()+"_"+downloadInfo.getChapterindex());
				BookUtil.createBook(downloadInfo.getCntindex()+"_"+downloadInfo.getChapterindex(), downloadInfo.getLocalpath(),downloadInfo.getCntname(),downloadInfo.getAuthor(),downloadInfo.getIconurl(),0,downloadInfo.getCnttype(),downloadInfo.getIspay(),downloadInfo.getFristTime());
				LogUtil.d(TAG, "create exbook end:"+downloadInfo.getCntname());
				}
				if (listListener != null)
					listListener.refreshData();
					if (finishListener != null)
						finishListener.onDownloadFinish(STATE_FINISHED);
					// The completion notification is skipped while the service flag is set.
					if(!ServiceCtrl.getOrCreateInstance().isFlagX()&&downloadInfo.getIsshowindownloadlist() == 0){
						ServiceCtrl.getOrCreateInstance()
						.showDownloadCompleteNotification(
								"《" + downloadInfo.getCntname().replace('/', ' ') + "》",
								"《" + downloadInfo.getCntname()
										+ "》 下载完成，是否进入下载管理查看？",
								downloadInfo);
					}
				
				state = STATE_FINISHED;
			}
		} else {
			// A null result means the task was already in an error or invalid state before the
			// ranged request, and the cleanup matches "fail" without the database record delete.
			if (listListener !=null) {
				listListener.reomve(downloadInfo);
			}
			if (finishListener != null)
				finishListener.onDownloadFinish(STATE_ERROR);
			File file = new File(localPath);
			if (file.exists())
				file.delete();
			BookMonthOrderDao.removeByTitle(downloadInfo.getCntname());
			DownloadDao.deleteByCntName(downloadInfo.getCntname());
			
			if (ServiceCtrl.getOrCreateInstance().getBookMethod() != null) {
				ServiceCtrl.getOrCreateInstance().getBookMethod().close();
			}
			ServiceCtrl.getOrCreateInstance().showToast(downloadInfo.getLocalpath() + "下载失败");
			serviceCtrl.sendStringWithInt( userId, 5, transId, ZBookDetailActivity.BOOK_SOURCE);
			state = STATE_ERROR;
		}
		// The event carries whatever state the branch above set, keyed by content index joined to
		// chapter index.
		if(callback != null){
			DownloadEvent e = new DownloadEvent(state,"");
			callback.downloadEvent(e, downloadInfo.getCntindex()+downloadInfo.getChapterindex());
		}
		// Removing the cached task here, under its download id as a string, undoes the
		// PutDownloadCache call made when the transfer began.
		DownloadManagerForAsyncTask.getInstance().removeCachedTask(downloadInfo.getDownload_id() + "");
		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		int progress = -1;
		// Progress is shown only while downloading; updates that arrive after a pause or cancel
		// are ignored.
		switch (state) {
		case STATE_DOWNLOADING:

			// The argument-free publishProgress call at the start of a fresh download only
			// refreshes the list and tells the finish listener that downloading has begun.
			if (listListener != null && values.length == 0){
					listListener.refreshData();
					if (finishListener!=null) {
						finishListener.onDownloadFinish(STATE_DOWNLOADING);
					}
					
			}
				// The widget form is [ProgressTextData, Integer percent]; it drives either kind of
				// progress bar, the text view and the stored percent.
				if ((values.length) > 0 && values[0] instanceof ProgressTextData) {
					ProgressTextData ptd = (ProgressTextData) values[0];
					Object obj = ptd.getPb();
					if (obj instanceof ProgressBar) {
						ProgressBar pg = (ProgressBar) obj;
						pg.setProgress(((Integer) values[1]).intValue());
					} else if (obj instanceof CircleProgressBar) {
						CircleProgressBar pg = (CircleProgressBar) obj;
						pg.setMainProgress(((Integer) values[1]).intValue());
					}
					TextView tv = ptd.getDownload_progress();
					if (tv != null)
						tv.setText("已下载"+values[1].toString()+"%");

					ptd.getDownloadMess().setDownloadedpercent(((Integer) values[1]).intValue());
				}
				else if((values.length) > 0 && values[0] instanceof Integer){
					progress = (Integer) values[0];
					// The notification updates only in steps of at least 5 points, e.g. after 10
					// it skips 14 and shows 15; 100 is always shown.
					if(progress - lastProgress >= 5){
						lastProgress = progress;
						ServiceCtrl.getOrCreateInstance().showProgressNotification(downloadInfo.getCntindex(), lastProgress);
					}else if(progress >= 100){
						ServiceCtrl.getOrCreateInstance().showProgressNotification(downloadInfo.getCntindex(), progress);
					}
				}
			
			break;
		}
		super.onProgressUpdate(values);
	}

	private int lastProgress = 0;
	@Override
	protected void onPreExecute() {
		// Makes sure the storage directories exist before the worker thread writes into them.
		StoragePaths.createDirectories();
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	// 保存在线读书的最后阅读时间
	private void saveOnLineReadTime(DownloadInfo downloadInfo) {
		LogUtil.d(TAG, "saveOnLineReadTime start");
		String cnt = downloadInfo.getCntindex();
		String dataString = OnLineBookReadTimeDao.getLastReadTime(cnt);
		SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);
		// Reads the stored last read time for the content index and parses it with DATE_PATTERN.
		Date date = DbDateUtil.parse(dateFormat, dataString);
		if (5 == downloadInfo.getCnttype()) {
			BookDao.updateExBookReadTime(cnt, date);
			LogUtil.d(TAG, "updateExBooksTime CntIndex = " + cnt + " over");
		} else {
			// Other content types store the state under the content index parsed as a long, so a
			// non-numeric index throws NumberFormatException.
			BookDao.insertBookState(Long.valueOf(cnt), date);
			LogUtil.d(TAG, "saveBookLastReaderTime CntIndex = " + cnt
					+ " over");
		}
		LogUtil.d(TAG, "saveOnLineReadTime end");
	}

	/**
	 * 下载缓存回调接口
	 */
	public interface DownloadCacheCallback {

		/**
		 * 缓存下载异步请求
		 */
		void PutDownloadCache(int key,
				DownloadAsyncTask asyncTask);
	}

	/**
	 * 下载优先级
	 */
	public enum DownloadPriorityLevel {
		/**
		 * 高优先级
		 */
		HIGH,
		/**
		 * 普通优先级
		 */
		STANDARD,
		/**
		 * 低优先级
		 */
		LOW
	}

	/**
	 * 开始下载任务通知接口
	 */
	public interface NoticeTaskStart {
		void notice();
	}

	/**
	 * 整本下载完成回调
	 */
	public interface ShowActivity {
		void downloadOk(String cntindex);
	}
}
