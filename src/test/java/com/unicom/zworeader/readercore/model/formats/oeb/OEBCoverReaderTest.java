/*
 * Builds a small EPUB in a temporary folder whose OPF names the cover through a meta element that
 * points to a manifest item id. OEBCoverReader then reads the cover, given the OPF path inside the
 * archive. The returned image must carry that item's media type and exactly the bytes stored at
 * its href, resolved against the OPF's OEBPS folder, so images/front.png becomes
 * OEBPS/images/front.png.
 */
package com.unicom.zworeader.readercore.model.formats.oeb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.BookImage;

/** The cover of an imported EPUB: found from its OPF and read from inside the archive. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OEBCoverReaderTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void coverNamedByMetaIsReadFromTheArchive() throws Exception {
		final byte[] picture = new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3, 4 };
		final File epub = folder.newFile("cover.epub");
		final ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(epub));
		put(zip, "OEBPS/content.opf", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\">"
				+ "<metadata><meta name=\"cover\" content=\"cov\"/></metadata>"
				+ "<manifest><item id=\"c1\" href=\"ch1.xhtml\" media-type=\"application/xhtml+xml\"/>"
				+ "<item id=\"cov\" href=\"images/front.png\" media-type=\"image/png\"/></manifest>"
				+ "<spine><itemref idref=\"c1\"/></spine></package>").getBytes("UTF-8"));
		put(zip, "OEBPS/images/front.png", picture);
		zip.close();

		// The path is the archive's path, a colon, then the entry inside it; that is how ZLFile is
		// asked for a file within the zip.
		final BookImage cover = new OEBCoverReader()
				.readCover(ZLFile.createFileByPath(epub.getPath() + ":OEBPS/content.opf"));

		assertNotNull(cover);
		assertEquals("image/png", cover.getMimeType());
		assertArrayEquals(picture, cover.getBytes());
	}

	/**
	 * Writes one entry; all entries must be put before zip.close, which writes the archive's
	 * directory.
	 */
	private static void put(ZipOutputStream zip, String name, byte[] data) throws Exception {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(data);
		zip.closeEntry();
	}
}
