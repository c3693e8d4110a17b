/*
 * Parses an EPUB package document as an XML event handler and turns it into reading structures.
 * Start and end tags drive parseState, which decides whether an element is read as a manifest
 * item, spine itemref, guide reference, tour site or metadata entry; spine entries resolve through
 * the manifest, so manifest items must come first. readOpf runs the parse, reads the NCX table of
 * contents and then rebuilds the shared ChapterNavigator, which each constructor attaches this
 * loader to. createSections writes a single chapter, or the cover, into the model, and findLabel
 * later maps hrefs to labels through the numbers and paragraph positions recorded there.
 */
package unnamed;

import com.unicom.zworeader.readercore.model.bookmodel.BookModel;
import com.unicom.zworeader.readercore.model.formats.oeb.NCXReader;
import com.unicom.zworeader.readercore.model.formats.oeb.OEBBookReader$OpfLabelResolver;
import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;
import com.unicom.zworeader.readercore.zlibrary.core.xml.ZLXMLReaderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class OpfBookLoader extends ZLXMLReaderAdapter implements BookStructureProvider {
    private static final String TAG_METADATA = "metadata";
    private static final String TAG_MANIFEST = "manifest";
    private static final String TAG_SPINE = "spine";
    private static final String TAG_GUIDE = "guide";
    private static final String TAG_TOUR = "tour";
    private static final String TAG_SITE = "site";
    private static final String TAG_REFERENCE = "reference";
    private static final String TAG_ITEMREF = "itemref";
    private static final String TAG_ITEM = "item";
    private static final String TAG_META = "meta";
    private static final String META_CHARGE_FROM = "chargeFrom";
    private static final String COVER_TYPE = "cover";
    private static final String COVER_IMAGE_STANDARD = "other.ms-coverimage-standard";
    private static final int STATE_NONE = 0;
    private static final int STATE_MANIFEST = 1;
    private static final int STATE_SPINE = 2;
    private static final int STATE_GUIDE = 3;
    private static final int STATE_TOUR = 4;
    private static final int STATE_METADATA = 5;
    private static final char[] ELLIPSIS = {'.', '.', '.'};
    /**
     * Manifest id to decoded href.
     */
    private final HashMap<String, String> manifestHrefs = new HashMap();
    /**
     * Hrefs in spine order; itemrefs whose idref has no manifest entry are left out.
     */
    private final ArrayList<String> spineHrefs = new ArrayList();
    private final ArrayList<StringPair> tourSites = new ArrayList();
    private final ArrayList<StringPair> guideReferences = new ArrayList();
    /**
     * Path of the last OPF parsed successfully; readOpf does nothing when asked for it again.
     */
    public String lastPath = "";
    public BookTextWriter writer;
    private EncryptionXmlParser encryption;
    private ZLFile coverFile;
    private String coverPath;
    private NCXReader.NavPoint tocRoot;
    private String opfPrefix;
    /**
     * 0 none, 1 manifest, 2 spine, 3 guide, 4 tour, 5 metadata; the end handler resets only states
     * 1 to 4, so 5 lasts until another section starts.
     */
    private int parseState;
    private String tocHref;
    /**
     * OPF location prefix from directoryPrefix, joined directly to manifest hrefs and the TOC
     * href.
     */
    private String contentDir;
    private String chargeFrom = "";
    /**
     * Chapter path to the number that findLabel joins with a fragment to build label keys;
     * attachModel replaces it.
     */
    private TreeMap<String, Integer> spineIndex = new TreeMap();
    /**
     * Chapter number as a string to the paragraph index where that chapter's text starts in the
     * model.
     */
    private TreeMap<String, Integer> indexLabels = new TreeMap();

    /**
     * Full loader: binds the navigator to this book, creates the writer and installs a label
     * resolver built on this loader.
     */
    OpfBookLoader(BookModel model) {
        ChapterNavigator.getInstance().attach(this, model.book.file);
        this.writer = new BookTextWriter(model);
        model.setLabelResolver(new OEBBookReader$OpfLabelResolver(this));
    }

    /**
     * Parse-only loader without a writer, as used by the plugin's support check.
     */
    OpfBookLoader(ZLFile file) {
        ChapterNavigator.getInstance().attach(this, file);
        this.writer = null;
    }

    public String getChargeFrom() {
        return this.chargeFrom;
    }

    /**
     * Drops everything up to and including the first ':'. Example: "/sd/b.epub:OPS/" gives "OPS/",
     * and createSections keeps the part up to ':' and appends a chapter path to rebuild the full
     * entry path. Without ':' the whole string is returned.
     */
    public String getContentDir() {
        return this.contentDir.substring(this.contentDir.indexOf(":") + 1);
    }

    public NCXReader.NavPoint getTocRoot() {
        return this.tocRoot;
    }

    public ArrayList<String> getSpineHrefs() {
        return this.spineHrefs;
    }

    /**
     * Rebinds a loader whose OPF is already parsed to a new model: parse results and lastPath
     * stay, while both label maps start empty for the new text.
     */
    public void attachModel(BookModel model) {
        ChapterNavigator.getInstance().attach(this, model.book.file);
        this.writer = new BookTextWriter(model);
        this.spineIndex.clear();
        this.indexLabels.clear();
        this.spineIndex = new TreeMap();
        this.indexLabels = new TreeMap();
        model.setLabelResolver(new OEBBookReader$OpfLabelResolver(this));
    }

    public void setEncryption(EncryptionXmlParser encryptionXmlParser) {
        this.encryption = encryptionXmlParser;
    }

    public boolean isEncryptedItem(String str) {
        return this.encryption != null ? this.encryption.shouldDecrypt(str) : false;
    }

    public String getEncryptionId() {
        return this.encryption != null ? this.encryption.getAlgorithm() : null;
    }

    /**
     * Parse results are cleared before reading; on failure lastPath is left as it was, so the next
     * call parses again.
     */
    boolean readOpf(ZLFile file) {
        boolean result = true;
        if (this.lastPath == null || !this.lastPath.equals(file.getPath())) {
            this.contentDir = HtmlPathUtil.directoryPrefix(file);
            this.manifestHrefs.clear();
            this.spineHrefs.clear();
            this.tocHref = null;
            this.tourSites.clear();
            this.guideReferences.clear();
            this.parseState = 0;
            if (read(file)) {
                readToc();
                // The navigator reads the spine, content dir and TOC root set just above, so it is
                // rebuilt only after readToc.
                ChapterNavigator.getInstance().buildChapters();
                this.lastPath = file.getPath();
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Writes one chapter, chosen by the book file's stored chapter number after
     * seekTo(lastRequestedPage) clamps and stores it; false only when readOpf fails, true in every
     * branch after that.
     */
    boolean createSections(ZLFile file) {
        boolean result = false;
        if (readOpf(file)) {
            ChapterNavigator.getInstance().seekTo(ChapterNavigator.getInstance().lastRequestedPage);
            String chapterPathAt = ChapterNavigator.getInstance().chapterPathAt(this.writer.model.book.file.getChapterSeno());
            this.writer.selectContentsWriter();
            this.writer.appendByte((byte) 0);
            // When the cover file path ends with the chapter path, the cover image and its name
            // are written instead of chapter text.
            if (this.coverFile == null || !this.coverFile.getPath().endsWith(chapterPathAt)) {
                // Full entry path: the part of contentDir up to ':' plus the chapter path, which
                // already carries the inner directory.
                ZLFile chapterFile = ZLFile.createFileByPath(this.contentDir.substring(0, this.contentDir.indexOf(':') + 1) + chapterPathAt);
                if (chapterFile == null) {
                    // The chapter is missing: a blank section stands in for it
                    chapterFile = ZLFile.createFileByPath("data/Section_blank.xhtml");
                    ZLTextParams blankParams = new ZLTextParams(this.writer, this.spineIndex);
                    String blankNumber = blankParams.fileNumber(HtmlPathUtil.entryName(chapterFile.getPath()));
                    this.writer.addTextEntry(blankNumber);
                    // Same bookkeeping as a real chapter, so label lookups work for the blank
                    // section too.
                    this.indexLabels.put(blankNumber, Integer.valueOf(this.writer.model.textModel.getParagraphsNumber()));
                    blankParams.readDocument(chapterFile, blankNumber + "#");
                    this.writer.addEntryMark();
                    result = true;
                } else {
                    ZLTextParams chapterParams = new ZLTextParams(this.writer, this.spineIndex);
                    String chapterNumber = chapterParams.fileNumber(HtmlPathUtil.entryName(chapterFile.getPath()));
                    this.writer.addTextEntry(chapterNumber);
                    // The chapter's first paragraph index is recorded under its number before
                    // reading, which findLabel uses for hrefs without a fragment; readDocument
                    // gets number + '#' as prefix, matching the keys findLabel builds for
                    // fragments.
                    this.indexLabels.put(chapterNumber, Integer.valueOf(this.writer.model.textModel.getParagraphsNumber()));
                    chapterParams.readDocument(chapterFile, chapterNumber + "#");
                    this.writer.addEntryMark();
                    result = true;
                }
            } else {
                String longName = this.coverFile.getLongName();
                ImageEntry extractImage = ImageSourceXmlReader.extractImage(this.coverFile);
                this.writer.selectContentsWriter();
                this.writer.addStyledText(longName, (short) 0, (short) 1);
                this.writer.addImage(longName, extractImage);
                result = true;
            }
        }
        return result;
    }

    /**
     * Splits at the first '#' (char code 35) into path and fragment. A path not in spineIndex
     * gives null. Without a fragment the label points at the chapter's first paragraph and stays
     * null if that chapter was never written; with one, the model label keyed by number plus
     * fragment is used, e.g. number 1 and "#sec3" give "1#sec3".
     */
    public BookModel.Label findLabel(String str) {
        BookModel.Label label = null;
        int indexOf = str.indexOf(35);
        String path = indexOf >= 0 ? str.substring(0, indexOf) : str;
        Integer num = this.spineIndex.get(path);
        if (num == null) {
            label = null;
        } else {
            if (indexOf == -1) {
                Integer paragraphIndex = this.indexLabels.get(num.toString());
                if (paragraphIndex != null) {
                    label = new BookModel.Label(null, paragraphIndex.intValue());
                }
            } else {
                label = this.writer.model.getLabel(num + str.substring(indexOf));
            }
        }
        return label;
    }

    /**
     * Falls back to "toc.ncx" when the spine names no toc or its id is missing from the manifest,
     * so the null check after it always passes. The root is replaced only when the NCX reads
     * successfully; otherwise the previous root stays.
     */
    private void readToc() {
        if (this.tocHref == null) {
            this.tocHref = "toc.ncx";
        }
        if (this.tocHref != null) {
            NCXReader reader = new NCXReader(this.writer);
            if (reader.readFile(this.contentDir + this.tocHref)) {
                this.tocRoot = reader.getRootPoint();
            }
        }
    }

    /**
     * Each tag name is lower-cased, stripped of the OPF namespace prefix and interned; interning
     * is what makes the == comparisons against string literals work, since literals are interned
     * as well.
     */
    @Override
    public boolean startElementHandler(String str, XmlAttributes attributes) {
        str = str.toLowerCase();
        str = (this.opfPrefix == null || !str.startsWith(this.opfPrefix)) ? str : str.substring(this.opfPrefix.length());
        str = str.intern();
        if ("manifest" == str) {
            this.parseState = 1;
        } else if ("metadata".equals(str)) {
            this.parseState = 5;
        } else if ("spine" == str) {
            // Resolves the spine's toc id through manifestHrefs, so it is null when that id is not
            // among the manifest items already read.
            this.tocHref = this.manifestHrefs.get(attributes.getValue("toc"));
            this.parseState = 2;
        } else if ("guide" == str) {
            this.parseState = 3;
        } else if ("tour" == str) {
            this.parseState = 4;
        } else if (this.parseState == 5 && "meta".equals(str)) {
            // Only meta elements while in metadata state are checked; each chargeFrom entry
            // overwrites the stored content value.
            if ("chargeFrom".equals(attributes.getValue("name"))) {
                this.chargeFrom = attributes.getValue("content");
            }
        } else if (this.parseState == 1 && "item" == str) {
            str = attributes.getValue("id");
            String href = attributes.getValue("href");
            if (!(str == null || href == null)) {
                this.manifestHrefs.put(str, HtmlPathUtil.decodeHref(href));
            }
        } else if (this.parseState == 2 && "itemref" == str) {
            str = this.manifestHrefs.get(attributes.getValue("idref"));
            if (str != null) {
                this.spineHrefs.add(str);
            }
        } else if (this.parseState == 3 && "reference" == str) {
            // References without a title are not listed but can still set the cover. Both cover
            // types go through the same steps: the cover is kept only when an image can be
            // extracted from the referenced file, and a later cover reference overrides an earlier
            // one.
            String type = attributes.getValue("type");
            str = attributes.getValue("title");
            String href = attributes.getValue("href");
            if (href != null) {
                href = HtmlPathUtil.decodeHref(href);
                if (str != null) {
                    this.guideReferences.add(new StringPair(str, href));
                }
                if ("cover".equals(type)) {
                    ZLFile createFileByPath = ZLFile.createFileByPath(this.contentDir + href);
                    if (createFileByPath != null) {
                        this.coverPath = createFileByPath.getPath();
                        createFileByPath.getLongName();
                        if (ImageSourceXmlReader.extractImage(createFileByPath) != null) {
                            this.coverFile = createFileByPath;
                        } else {
                            this.coverFile = null;
                            this.coverPath = null;
                        }
                    } else {
                        this.coverFile = null;
                        this.coverPath = null;
                    }
                } else if ("other.ms-coverimage-standard".equals(type)) {
                    ZLFile createFileByPath = ZLFile.createFileByPath(this.contentDir + href);
                    if (createFileByPath != null) {
                        this.coverPath = createFileByPath.getPath();
                        createFileByPath.getLongName();
                        if (ImageSourceXmlReader.extractImage(createFileByPath) != null) {
                            this.coverFile = createFileByPath;
                        } else {
                            this.coverFile = null;
                            this.coverPath = null;
                        }
                    } else {
                        this.coverFile = null;
                        this.coverPath = null;
                    }
                }
            }
        } else if (this.parseState == 4 && "site" == str) {
            str = attributes.getValue("title");
            String href = attributes.getValue("href");
            if (!(str == null || href == null)) {
                this.tourSites.add(new StringPair(str, HtmlPathUtil.decodeHref(href)));
            }
        }
        return false;
    }

    /**
     * Leaving manifest, spine, guide or tour returns to state 0; metadata is not in this list.
     */
    @Override
    public boolean endElementHandler(String str) {
        str = str.toLowerCase();
        str = (this.opfPrefix == null || !str.startsWith(this.opfPrefix)) ? str : str.substring(this.opfPrefix.length());
        str = str.intern();
        if ("manifest" == str || "spine" == str || "guide" == str || "tour" == str) {
            this.parseState = 0;
        }
        return false;
    }

    @Override
    public boolean processNamespaces() {
        return true;
    }

    /**
     * Sets opfPrefix to the prefix bound to the OPF namespace plus ':', or null when no prefix is
     * bound to it; the first matching entry wins.
     */
    @Override
    public void namespaceMapChangedHandler(Map<String, String> map) {
        this.opfPrefix = null;
        for (Map.Entry entry : map.entrySet()) {
            if ("http://www.idpf.org/2007/opf".equals(entry.getValue())) {
                this.opfPrefix = ((String) entry.getKey()) + ":";
                return;
            }
        }
    }

    @Override
    public boolean dontCacheAttributeValues() {
        return true;
    }
}
