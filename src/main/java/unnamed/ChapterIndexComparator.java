/*
 * Sorts DownloadInfo records by ascending chapter index; as a raw Comparator it casts both
 * arguments, so any other element type throws ClassCastException.
 */
package unnamed;

import com.unicom.zworeader.model.DownloadInfo;

import java.util.Comparator;

public class ChapterIndexComparator implements Comparator {

	/**
	 * 比较两条下载数据
	 */
	@Override
	public int compare(Object obj1, Object obj2) {
		return compareChapterIndex((DownloadInfo) obj1, (DownloadInfo) obj2);
	}

	/**
	 * 比较每条下载信息的ChapterIndex，从小到大的顺序
	 */
	public int compareChapterIndex(DownloadInfo info1, DownloadInfo info2) {
		return info1.getChapterindex().compareTo(info2.getChapterindex());
	}

}
