/*
 * Picks an engine by the path's ending, ignoring case: the shared txt helper for "txt", the
 * chapter navigator for "epub", and null otherwise or for a null path.
 */
package unnamed;

import com.unicom.zworeader.readercore.model.formats.txt.TxtReaderHelper;

public class ReaderFactory {
	public static BookEngine createEngine(String path) {
		TxtReaderHelper te;
		// 如果是txt文件
		if ((path != null) && (path.toLowerCase().endsWith("txt"))) {
			te = TxtReaderHelper.getInstance();
			return te;
		} else if ((path != null) && (path.toLowerCase().endsWith("epub"))) {
			// 如果是epub文件
			return ChapterNavigator.getInstance();
		} else {
			return null;
		}
	}
}
