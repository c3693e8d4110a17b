/*
 * Format plugin for EPUB archives: finds the package (OPF) file through META-INF/container.xml,
 * prepares the shared decryption parser from META-INF/encryption.xml, and hands parsing to an
 * OpfBookLoader. isSupported and acceptsModel share one loader, reused while the same book or OPF
 * path comes back, so repeated calls avoid reparsing the package. acceptsRef only reads metadata
 * into the book.
 */
package unnamed;

import com.unicom.zworeader.readercore.model.bookmodel.BookModel;
import com.unicom.zworeader.readercore.model.formats.oeb.OEBCoverReader;
import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;

import java.util.HashMap;

public class EpubPlugin extends BookFormatPlugin {
    public OpfBookLoader opfLoader;
    /**
     * Book path to OPF file; only successful lookups are stored, so a book without a usable
     * container.xml is looked up again on every call.
     */
    private HashMap<String, ZLFile> containerCache = new HashMap();
    private String lastBookPath = "";

    @Override
    public boolean acceptsFile(ZLFile file) {
        return "epub".equals(file.getExtension());
    }

    /**
     * Returns the shared parser when it is already prepared for this file or after reading the
     * archive's encryption.xml, and null when that entry is missing or fails to read. Callers that
     * drop the result call it for this preparation of the shared parser.
     */
    private EncryptionXmlParser getEncryption(ZLFile file) {
        EncryptionXmlParser instance = EncryptionXmlParser.getInstance();
        if (!instance.prepareForFile(file)) {
            ZLFile createFile = ZLFile.createFile(file, "META-INF/encryption.xml");
            if (createFile == null || !createFile.exists() || !instance.read(createFile)) {
                instance = null;
            }
        }
        return instance;
    }

    private ZLFile getOpfFile(ZLFile file) {
        ZLFile opfFile = null;
        if (this.containerCache.get(file.getPath()) != null) {
            opfFile = this.containerCache.get(file.getPath());
        } else {
            ZLFile createFile = ZLFile.createFile(file, "META-INF/container.xml");
            if (!(createFile == null || !createFile.exists())) {
                OpfRootFileReader rootFileReader = new OpfRootFileReader();
                rootFileReader.read(createFile);
                String fullPath = rootFileReader.getFullPath();
                if (fullPath != null) {
                    opfFile = ZLFile.createFile(file, fullPath);
                    this.containerCache.put(file.getPath(), opfFile);
                }
            }
        }
        return opfFile;
    }

    @Override
    public boolean acceptsRef(Book book) {
        boolean result = false;
        EncryptionXmlParser encryption = getEncryption(book.file);
        // Metadata is read when the book has no encryption entry or the parser is prepared for it.
        if (encryption == null || encryption.prepareForFile(book.file)) {
            ZLFile opfFile = getOpfFile(book.file);
            if (opfFile != null) {
                result = new OpfMetaInfoReader(book).readMetaInfo(opfFile);
            }
        }
        return result;
    }

    @Override
    public boolean acceptsModel(BookModel model) {
        model.book.file.setCached(true);
        EncryptionXmlParser encryption = getEncryption(model.book.file);
        ZLFile opfFile = getOpfFile(model.book.file);
        if (opfFile != null) {
            // Same book as last time keeps the loader and only binds it to the new model, so
            // readOpf can skip the parse when that OPF was already read; a different book gets a
            // fresh loader.
            if (model.book.file.getPath().equals(this.lastBookPath)) {
                this.opfLoader.attachModel(model);
            } else {
                this.opfLoader = new OpfBookLoader(model);
            }
            this.lastBookPath = model.book.file.getPath();
            this.opfLoader.setEncryption(encryption);
            return this.opfLoader.createSections(opfFile);
        }
        return false;
    }

    @Override
    public BookImage readFile(ZLFile file) {
        getEncryption(file);
        ZLFile opfFile = getOpfFile(file);
        if (opfFile != null) {
            return new OEBCoverReader().readCover(opfFile);
        }
        return null;
    }

    @Override
    public String getFileName(ZLFile file) {
        getEncryption(file);
        return null;
    }

    /**
     * A null file or a book with no OPF gives false.
     */
    @Override
    public boolean isSupported(ZLFile file) {
        boolean result = true;
        if (file != null) {
            file.setCached(true);
            EncryptionXmlParser encryption = getEncryption(file);
            ZLFile opfFile = getOpfFile(file);
            // This exact OPF was already parsed by the loader, so support is answered without
            // reparsing.
            if (this.opfLoader != null && opfFile != null && this.opfLoader.lastPath.equals(opfFile.getPath())) {
                return result;
            }
            if (opfFile != null) {
                this.opfLoader = new OpfBookLoader(file);
                this.lastBookPath = file.getPath();
                this.opfLoader.setEncryption(encryption);
                return this.opfLoader.readOpf(opfFile);
            }
        }
        return false;
    }
}
