package unnamed;

import com.unicom.zworeader.model.AllBookInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the book rows read by BookDao, OnLineBookReadTimeDao and BookMonthOrderDao (BookEntry)
 * into the AllBookInfo items the shelf, the recent-reading list and the book helpers show and
 * open. Local books keep their file path; online books keep their content index as book id, and
 * the chapter and position last read.
 */
public class BookInfoDao {

	/**
	 * A null list gives an empty list. An empty author shows as "佚名" and a missing name as the
	 * title, then "未知书名", as the shelf does for local books. A missing percent or read time
	 * reads "0.0" and "0".
	 */
	public static List<AllBookInfo> toBookInfoList(List<BookEntry> entries) {
		List<AllBookInfo> infos = new ArrayList<AllBookInfo>();
		if (entries == null) {
			return infos;
		}
		for (BookEntry entry : entries) {
			if (entry != null) {
				infos.add(toBookInfo(entry));
			}
		}
		return infos;
	}

	public static List<AllBookInfo> toAllBookInfos(List<BookEntry> entries) {
		return toBookInfoList(entries);
	}

	public static List<AllBookInfo> toAllBookInfoList(List<BookEntry> entries) {
		return toBookInfoList(entries);
	}

	public static List<AllBookInfo> toBookInfos(List<BookEntry> entries) {
		return toBookInfoList(entries);
	}

	public static List<AllBookInfo> queryBookInfos(List<BookEntry> entries) {
		return toBookInfoList(entries);
	}

	public static List<AllBookInfo> findBooks(List<BookEntry> entries) {
		return toBookInfoList(entries);
	}

	static AllBookInfo toBookInfo(BookEntry entry) {
		AllBookInfo info = new AllBookInfo();
		info.setBook_id(entry.getBookId() != null ? entry.getBookId() : "");
		String name = entry.getBookName();
		if (StringUtil.isEmpty(name)) {
			name = entry.getTitle();
		}
		info.setBookname(StringUtil.isEmpty(name) ? "未知书名" : name);
		String author = entry.getBookAuthor();
		if (author == null) {
			author = entry.getAuthor();
		}
		info.setBookauthor(author == null || author.trim().equals("") ? "佚名" : author);
		String icon = entry.getBookIconPath() != null ? entry.getBookIconPath() : entry.getIconPath();
		if (icon != null) {
			info.setBookiconpath(icon);
		}
		info.setCatid(toInt(entry.getCatId(), 1));
		info.setFreeflag(entry.getFreeFlag() != null ? entry.getFreeFlag() : "");
		if (entry.getLocalPath() != null) {
			info.setLocalpath(entry.getLocalPath());
			info.setFilePath(entry.getLocalPath());
		}
		info.setRecentbook(StringUtil.isEmpty(entry.getPercent()) ? "0.0" : entry.getPercent());
		info.setLasttime(StringUtil.isEmpty(entry.getLastReadTime()) ? "0" : entry.getLastReadTime());
		if (entry.getProductIndex() != null) {
			info.setProductpkgindex(entry.getProductIndex());
		}
		info.setCntsource(entry.getCntSource());
		info.setBook_source(entry.getBookSource());
		info.setOffset(entry.getOffset());
		info.setVolumeindex(entry.getVolumeIndex());
		info.setChapterseno(entry.getChapterSeno());
		info.setChapterindex(entry.getChapterIndex());
		info.setCnttype(entry.getCntType());
		info.setParagraphIndex(entry.getParagraphIndex());
		info.setElementIndex(entry.getElementIndex());
		info.setCharIndex(entry.getCharIndex());
		info.setChapterTitle(entry.getRemark());
		info.setstartState(entry.getStarState());
		info.setbookstate(entry.getBookStat());
		info.setIsShowNew(entry.getIsShowNew());
		info.setDownType(entry.getDownType());
		info.setDownloadedBookChapterseno(entry.getChapterSn());
		return info;
	}

	private static int toInt(String value, int fallback) {
		if (value == null) {
			return fallback;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
