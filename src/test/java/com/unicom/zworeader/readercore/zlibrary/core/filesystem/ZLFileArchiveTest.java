/*
 * Checks that an EPUB built on the fly can be read through ZLFile as an archive whose entries are
 * addressed as "archive path:entry name". The test writes a zip with one stored entry and two
 * deflated ones, then opens it by path and checks the extension, the child count, the cleaned-up
 * entry path and each entry's bytes. The read helper drains an entry's stream and decodes it as
 * UTF-8.
 */
package com.unicom.zworeader.readercore.zlibrary.core.filesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * J17: the entries of a small EPUB (a zip archive, stored and deflated entries) are read through
 * the reader's own file and zip classes.
 */
public class ZLFileArchiveTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String read(ZLFile file) throws Exception {
		final InputStream stream = file.getInputStream();
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final byte[] buffer = new byte[100];
		// The loop stops on the first read that returns 0 or -1, so a 300-paragraph chapter takes
		// many rounds of the 100-byte buffer.
		for (int n; (n = stream.read(buffer, 0, buffer.length)) > 0;) {
			out.write(buffer, 0, n);
		}
		stream.close();
		// UTF-8 matches how the test encoded the entries, including the Chinese characters in the
		// chapter.
		return out.toString("UTF-8");
	}

	@Test
	public void epubEntriesAreReadThroughZLFile() throws Exception {
		final File epub = folder.newFile("small.epub");
		final StringBuilder chapter = new StringBuilder("<html><body>");
		for (int i = 0; i < 300; ++i) {
			chapter.append("<p>第").append(i).append("段 text of the chapter</p>");
		}
		chapter.append("</body></html>");
		final ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(epub));
		final ZipEntry mimetype = new ZipEntry("mimetype");
		// ZipOutputStream needs a STORED entry's size and CRC before putNextEntry, so both are set
		// from the bytes first.
		mimetype.setMethod(ZipEntry.STORED);
		final byte[] mime = "application/epub+zip".getBytes("UTF-8");
		mimetype.setSize(mime.length);
		final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		crc.update(mime);
		mimetype.setCrc(crc.getValue());
		zip.putNextEntry(mimetype);
		zip.write(mime);
		zip.closeEntry();
		zip.putNextEntry(new ZipEntry("OEBPS/Text/chapter1.xhtml"));
		zip.write(chapter.toString().getBytes("UTF-8"));
		zip.closeEntry();
		zip.putNextEntry(new ZipEntry("META-INF/container.xml"));
		zip.write("<container/>".getBytes("UTF-8"));
		zip.closeEntry();
		zip.close();

		final ZLFile book = ZLFile.createFileByPath(epub.getPath());
		assertTrue(book.isArchive());
		assertEquals("epub", book.getExtension());
		assertEquals(3, book.children().size());

		// The ".." step cancels "Images", so the expected path is OEBPS/Text/chapter1.xhtml.
		final ZLFile entry = ZLFile.createFileByPath(epub.getPath() + ":OEBPS/Images/../Text/chapter1.xhtml");
		assertEquals(epub.getPath() + ":OEBPS/Text/chapter1.xhtml", entry.getPath());
		assertEquals(chapter.toString(), read(entry));
		// an entry after a deflated one is found, so the stream stood right after its data
		assertEquals("<container/>", read(ZLFile.createFile(book, "META-INF/container.xml")));
		// The stored mimetype entry is read last, after the two deflated entries.
		assertEquals("application/epub+zip", read(ZLFile.createFile(book, "mimetype")));
	}
}
