package unnamed;

import com.unicom.zworeader.model.DownloadInfo;

/**
 * The download records (table ReaderDownload) as the screens use them: one row per downloaded
 * chapter, or per whole book (iswhole 1), of a user. The rows are kept by BookDatabase.
 */
public class DownloadInfoDao {

	private static BookDatabase db() {
		return BookDatabase.getInstance();
	}

	// ---- store ----

	/** Adds the record; an equal record already stored is left as it is. */
	public static void insertDownloadInfo(DownloadInfo info) {
		db().saveDownload(info);
	}

	/**
	 * Stores the record in place of the one kept before for the same chapter, and returns it with
	 * the id it is stored under; the id stays as it was when the row can't be read back.
	 */
	public static DownloadInfo saveDownloadInfo(DownloadInfo info) {
		String chapter = info.getChapterindex() == null ? "" : info.getChapterindex();
		for (DownloadInfo row : db().loadReaderDownloads(info.getCntindex())) {
			if (chapter.equals(row.getChapterindex() == null ? "" : row.getChapterindex())) {
				db().deleteDownload(row.getDownload_id());
			}
		}
		db().saveDownload(info);
		// the newest row of the chapter is the one just stored
		DownloadInfo stored = null;
		for (DownloadInfo row : db().loadReaderDownloads(info.getCntindex())) {
			if (chapter.equals(row.getChapterindex() == null ? "" : row.getChapterindex())) {
				stored = row;
				break;
			}
		}
		if (stored == null) {
			stored = db().findDownload(info.getCntindex(), info.getChapterindex());
		}
		if (stored != null) {
			info.setDownload_id(stored.getDownload_id());
		}
		return info;
	}

	public static void updateStatus(int downloadId, int state) {
		db().updateDownloadState(downloadId, state);
	}

	// ---- delete ----

	public static void deleteByDownloadId(int downloadId) {
		db().deleteDownload(downloadId);
	}

	public static void deleteByBookName(String cntName) {
		db().deleteDownloadByName(cntName);
	}

	// ---- the record of a chapter of a user ----

	/** The record of that chapter, or null. */
	public static DownloadInfo findDownloadInfo(String cntIndex, String chapterAllIndex, String userId) {
		return db().findDownloadByChapter(cntIndex, chapterAllIndex, userId);
	}

	// ---- the record of a chapter, or of the whole book when the chapter is null ----

	public static DownloadInfo findDownloadInfo(String cntIndex, String chapterIndex) {
		return db().findDownload(cntIndex, chapterIndex);
	}

	// ---- the newest record of a book ----

	/** The newest record of the book shown in the download list, or null. */
	public static DownloadInfo findDownloadInfo(String cntIndex) {
		return db().findDownloadByCntIndex(cntIndex);
	}
}
