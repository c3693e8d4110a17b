/*
 * Finds the image a file refers to. gif, jpg and jpeg files are wrapped as images directly. Any
 * other file is read as markup, and an img src or a namespaced image href in it gives a path
 * relative to that file's own directory. A null file, or markup with no such element, yields null.
 */
package unnamed;

import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;
import com.unicom.zworeader.readercore.zlibrary.core.xml.ZLXMLReaderAdapter;

class ImageSourceXmlReader extends ZLXMLReaderAdapter {
    static FileImage extractImage(ZLFile file) {
        if (file == null) {
            return null;
        }
        String ext = file.getExtension();
        if ("gif".equals(ext) || "jpg".equals(ext) || "jpeg".equals(ext)) {
            return new FileImage(MimeTypes.IMAGE, file);
        }
        return new ImageSourceXmlReader().parseImage(file);
    }

    private FileImage myImage;
    private String myDirectoryPrefix;

    FileImage parseImage(ZLFile file) {
        myDirectoryPrefix = PathHelper.directoryPrefix(file);
        // The field is reset before each read, so a reused reader never returns the image of an
        // earlier file.
        myImage = null;
        readQuietly(file);
        return myImage;
    }

    @Override
    public boolean processNamespaces() {
        return true;
    }

    @Override
    public boolean startElementHandler(String tag, XmlAttributes attributes) {
        tag = tag.toLowerCase();
        String src = null;
        if ("img".equals(tag)) {
            src = attributes.getValue("src");
        } else if ("image".equals(tag)) {
            // For image elements the href is looked up under the XLink namespace URI, which relies
            // on processNamespaces returning true.
            src = getAttributeValue(attributes, "http://www.w3.org/1999/xlink", "href");
        }
        if (src != null) {
            myImage = new FileImage(MimeTypes.IMAGE,
                    ZLFile.createFileByPath(myDirectoryPrefix + PathHelper.decodeReference(src)));
            return true;
        }
        return false;
    }
}
