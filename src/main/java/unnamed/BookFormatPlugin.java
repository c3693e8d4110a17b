/*
 * Declares what a format plugin must supply: reading a ZLFile into a BookRefListener, deriving a
 * file name, and yes/no tests on whether a file, a BookModel or a Book is accepted.
 */
package unnamed;

import com.unicom.zworeader.readercore.model.bookmodel.BookModel;
import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;

public abstract class BookFormatPlugin {

    public abstract BookRefListener readFile(ZLFile file);

    public abstract boolean isSupported(ZLFile zlFile);

    public abstract boolean acceptsFile(ZLFile zlFile);

    public abstract boolean acceptsModel(BookModel bookModel);

    public abstract boolean acceptsRef(Book book);

    public abstract String getFileName(ZLFile fileName);
}
