/*
 * Preloads chapters of online TXT books through the running ZWoReader instance and does nothing
 * when no reader exists; only forward preloading is implemented.
 */
package unnamed;

import com.sina.weibo.sdk.utils.LogUtil;
import com.unicom.zworeader.readercore.view.ZWoReader;

public class OnlineTxtPreloadHandler extends ChapterPreloadHandler {

	@Override
	public boolean supportsBookType(BookType bookType) {
		return BookType.BOOKTYPE_ONLINE_TXT == bookType;
	}

	@Override
	public void onChapterSwitched(BookModelSource readedSource) {
		ZWoReader mReader = ZWoReader.instance;
		if (mReader != null) {
			mReader.loadChapterParams(readedSource.getChapter(readedSource
					.getCurrentIndex()));
		}
	}

	@Override
	public void preloadNext(final BookModelSource preloadSource) {
		LogUtil.i("Model", "开始预下载下一章，seno="
				+ preloadSource.getCurrentIndex());
		ZWoReader mReader = ZWoReader.instance;
		if (mReader != null) {
			// The reader is given the current index, not current + 1, as the chapter number before
			// it starts its pre-download.
			ZWoReader.setChapterseno(preloadSource.getCurrentIndex()
					+ "");
			mReader.startPreDownload();
		}
	}

	@Override
	public void preloadPrev(final BookModelSource preloadSource) {

	}

}
