package unnamed;

import com.unicom.zworeader.model.DownloadInfo;

/**
 * Download records of a book whose download URL could not be had.
 */
public class DownloadUtil {

	/** Download state 3: 下载中止 (see DownloadInfo.downloadstate). */
	private static final int STATE_STOPPED = 3;

	/** Marks every download record of this content stopped, so the list offers it again. */
	public static void markDownloadFailed(String cntindex) {
		for (DownloadInfo info : DownloadDao.getDownloadsByCntIndex(cntindex)) {
			DownloadInfoDao.updateStatus(info.getDownload_id(), STATE_STOPPED);
		}
	}
}
