package unnamed;

import com.unicom.zworeader.readercore.model.bookmodel.BookModel;
import com.unicom.zworeader.readercore.model.formats.oeb.NCXReader;

import java.util.ArrayList;

/**
 * The structure of a book made of chapter files (an EPUB): the chapter files in reading order,
 * the table of contents and where its entries point.
 */
public interface BookStructureProvider {
	/** The chapter files in reading order, relative to getContentDir(). */
	ArrayList<String> getSpineHrefs();

	/** The folder of the chapter files inside the book, e.g. "OEBPS/". */
	String getContentDir();

	/** The chapter from which reading is paid ("" when all is free). */
	String getChargeFrom();

	/** The root of the table of contents (its children are the top entries), or null. */
	NCXReader.NavPoint getTocRoot();

	/** Where an href of the book ("c1.xhtml#s2") points in the text, or null. */
	BookModel.Label findLabel(String href);
}
