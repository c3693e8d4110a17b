/*
 * Book kinds; BookModelCache reuses instances differently for the two ONLINE kinds.
 */
package unnamed;

public enum BookType {
    BOOKTYPE_ONLINE_TXT,
    BOOKTYPE_ONLINE_HTML,
    BOOKTYPE_DOWNLOAD_TXT,
    BOOKTYPE_DOWNLOAD_EPUB,
    BOOKTYPE_IMPORT_TXT,
    BOOKTYPE_IMPORT_EPUB
}
