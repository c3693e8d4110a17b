package com.unicom.zworeader.testsupport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.unicom.zworeader.model.AllBookInfo;

import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.zlibrary.core.application.ZLApplication;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView;
import com.unicom.zworeader.readercore.zlibrary.text.view.ZLTextView;
import com.unicom.zworeader.ui.activity.V3ReaderMenuActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.ListenBookNavigator;
import unnamed.PageCanvas;

/** Small local books (a GBK TXT novel, a two-chapter EPUB) and opening them in the reader. */
public final class ReaderBooks {
	private ReaderBooks() {
	}

	/** A TXT novel of one chapter with 120 paragraphs, enough for several pages. */
	public static File txtNovel(Context context, String name) throws IOException {
		final StringBuilder text = new StringBuilder("第一章 山中\n");
		for (int i = 1; i <= 120; ++i) {
			text.append("这是第").append(i).append("段，山风吹过竹林，少年在石阶上读书。\n");
		}
		final File file = new File(context.getFilesDir(), name);
		final FileOutputStream out = new FileOutputStream(file);
		out.write(text.toString().getBytes("GBK"));
		out.close();
		return file;
	}

	/** An EPUB (container, OPF, NCX, two XHTML chapters) titled "江上". */
	public static File epub(Context context, String name) throws IOException {
		final File file = new File(context.getFilesDir(), name);
		final ZipOutputStream zip = epubZip(file);
		put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"id\">"
				+ "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>江上</dc:title>"
				+ "<dc:creator>柳舟</dc:creator><dc:language>zh</dc:language></metadata>"
				+ "<manifest><item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>"
				+ "<item id=\"c1\" href=\"ch1.xhtml\" media-type=\"application/xhtml+xml\"/>"
				+ "<item id=\"c2\" href=\"ch2.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
				+ "<spine toc=\"ncx\"><itemref idref=\"c1\"/><itemref idref=\"c2\"/></spine></package>");
		put(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><navMap>"
				+ "<navPoint id=\"n1\" playOrder=\"1\"><navLabel><text>第一章 渡口</text></navLabel><content src=\"ch1.xhtml\"/></navPoint>"
				+ "<navPoint id=\"n2\" playOrder=\"2\"><navLabel><text>第二章 夜航</text></navLabel><content src=\"ch2.xhtml\"/></navPoint>"
				+ "</navMap></ncx>");
		put(zip, "OEBPS/ch1.xhtml", chapter("第一章 渡口", "渡口的老船夫撑着竹篙"));
		put(zip, "OEBPS/ch2.xhtml", chapter("第二章 夜航", "夜里江面上只有一盏灯"));
		zip.close();
		return file;
	}

	/**
	 * An EPUB titled "渡口" of one chapter whose first paragraph has a footnote link "[1]" (the
	 * note in an aside) and whose second paragraph is a picture (a 60x40 PNG).
	 */
	public static File epubWithNoteAndPicture(Context context, String name) throws IOException {
		final File file = new File(context.getFilesDir(), name);
		final ZipOutputStream zip = epubZip(file);
		put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"3.0\" unique-identifier=\"id\">"
				+ "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>渡口</dc:title></metadata>"
				+ "<manifest><item id=\"c1\" href=\"text/ch1.xhtml\" media-type=\"application/xhtml+xml\"/>"
				+ "<item id=\"boat\" href=\"images/boat.png\" media-type=\"image/png\"/></manifest>"
				+ "<spine><itemref idref=\"c1\"/></spine></package>");
		put(zip, "OEBPS/text/ch1.xhtml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:epub=\"http://www.idpf.org/2007/ops\"><head><title>渡口</title></head><body>"
				+ "<h1>第一章 渡口</h1>"
				+ "<p>老船夫<a epub:type=\"noteref\" href=\"#n1\">[1]</a>撑着竹篙。</p>"
				+ "<p><img src=\"../images/boat.png\" alt=\"船\"/></p>"
				+ "<p>江水向东流去。</p>"
				+ "<aside epub:type=\"footnote\" id=\"n1\"><p>老船夫：在渡口摆渡四十年的人。</p></aside>"
				+ "</body></html>");
		final android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888);
		picture.eraseColor(android.graphics.Color.BLUE);
		final java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
		zip.putNextEntry(new ZipEntry("OEBPS/images/boat.png"));
		zip.write(png.toByteArray());
		zip.closeEntry();
		zip.close();
		return file;
	}

	private static String chapter(String title, String line) {
		final StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>" + title + "</title></head><body>"
				+ "<h1>" + title + "</h1>");
		for (int i = 1; i <= 60; ++i) {
			body.append("<p>").append(line).append("，第").append(i).append("回。</p>");
		}
		return body.append("</body></html>").toString();
	}

	private static void put(ZipOutputStream zip, String name, String text) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(text.getBytes("UTF-8"));
		zip.closeEntry();
	}

	/**
	 * Opens a local book from the bookshelf: the shelf's navigator (ListenBookNavigator.openReader,
	 * as a tap on a local book does) starts the reader screen, whose pages are 480x800.
	 */
	public static ZWoReader open(Context context, File file) {
		return open(context, file, "0");
	}

	/** Opens a local book as the shelf does, with the progress the shelf read for it. */
	public static ZWoReader open(Context context, File file, String recentProgress) {
		final Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
		final AllBookInfo info = new AllBookInfo();
		info.setFilePath(file.getPath());
		info.setRecentbook(recentProgress);
		info.setDownType(2);
		final ListenBookNavigator navigator = ListenBookNavigator.getInstance();
		navigator.setActivity(shelf);
		navigator.openReader(info, "", true);
		final Intent started = Shadows.shadowOf(shelf).getNextStartedActivity();
		final ZWoReader reader = Robolectric.buildActivity(ZWoReader.class, started).setup().get();
		app().getTextView().setViewSize(480, 800);
		return reader;
	}

	/** Runs the reader's "menu" action and builds the menu screen it starts. */
	public static Activity openMenu(ZWoReader reader) {
		app().runAction("menu");
		final Intent started = Shadows.shadowOf(reader).getNextStartedActivity();
		return Robolectric.buildActivity(V3ReaderMenuActivity.class, started).setup().get();
	}

	public static ZWoReaderApp app() {
		return (ZWoReaderApp) ZLApplication.getInstance();
	}

	/** The words the reader paints on the page on screen, a row per line, read off the canvas it paints on. */
	public static String pageText(ZLTextView view) {
		final StringBuilder text = new StringBuilder();
		final float[] row = {Float.NaN};
		final Canvas recorder = new Canvas(Bitmap.createBitmap(view.getViewWidth(), view.getViewHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String words, float x, float y, Paint paint) {
				if (text.length() > 0 && y != row[0]) {
					text.append('\n');
				}
				row[0] = y;
				text.append(words);
			}
		};
		view.paint(new PageCanvas(recorder, view.getViewWidth(), view.getViewHeight(), 0), ZLView.PageIndex.current, RuntimeEnvironment.getApplication());
		return text.toString();
	}

	/** An EPUB archive begun with its mimetype and a container naming OEBPS/content.opf. */
	private static ZipOutputStream epubZip(File file) throws IOException {
		final ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		put(zip, "mimetype", "application/epub+zip");
		put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?>"
				+ "<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles>"
				+ "<rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/>"
				+ "</rootfiles></container>");
		return zip;
	}
}
