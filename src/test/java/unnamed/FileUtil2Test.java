package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;

/**
 * A cached chapter is opened without fetching it again only when its file holds text; the file
 * list shows sizes and format endings.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUtil2Test {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void onlyAFileWithTextCountsAsCached() throws Exception {
		File chapter = new File(tmp.getRoot(), "cache/900110.txt");
		String path = chapter.getPath();
		assertEquals(FileUtil2.FILE_MISSING, FileUtil2.checkFile(path));

		FileUtil2.writeString(path, "");
		assertEquals(FileUtil2.FILE_EMPTY, FileUtil2.getFileLength(path));

		FileUtil2.writeString(path, "第一章 正文");
		assertEquals(0, FileUtil2.checkFileStatus(path));
		assertEquals("第一章 正文", FileUtil2.readString(path));
		assertEquals(FileUtil2.FILE_MISSING, FileUtil2.getFileStatus(tmp.getRoot().getPath()));
		assertEquals(FileUtil2.FILE_MISSING, FileUtil2.getFileState(null));
	}

	@Test
	public void preloadedCacheIsRenamedIntoPlace() throws Exception {
		String base = new File(tmp.getRoot(), "900111").getPath();
		FileUtil2.writeString(base + "cache.txt", "下一章");
		assertTrue(FileUtil2.renameFile(base + "cache.txt", base + ".txt"));
		assertEquals(0, FileUtil2.getFileSize(base + ".txt"));
		assertEquals(FileUtil2.FILE_MISSING, FileUtil2.checkFile(base + "cache.txt"));
	}

	@Test
	public void textStreamsAndDisplayValues() {
		assertEquals("日志", FileUtil2.readText(new ByteArrayInputStream("日志".getBytes()), "UTF-8"));
		assertNull(FileUtil2.readString(new File(tmp.getRoot(), "none").getPath()));
		assertEquals("512B", FileUtil2.formatSize(512));
		assertEquals("1.5KB", FileUtil2.formatSize(1536));
		assertEquals("2MB", FileUtil2.formatSize(2L * 1024 * 1024));
		assertEquals(".txt", FileUtil2.matchFormatEnd("Book.TXT", Arrays.asList(".epub", ".txt")));
		assertEquals("", FileUtil2.matchFormatEnd("book.pdf", Arrays.asList(".epub", ".txt")));
	}
}
