/*
 * Keeps the full-path attribute of a rootfile element, with the tag matched case-insensitively,
 * and returns true from the handler once it is present; getFullPath reads it afterwards.
 */
package unnamed;

import com.unicom.zworeader.readercore.zlibrary.core.xml.ZLXMLReaderAdapter;

class OpfRootFileReader extends ZLXMLReaderAdapter {
	private String fullPath;

	public String getFullPath() {
		return this.fullPath;
	}

	@Override
	public boolean startElementHandler(String opf, XmlAttributes attrlist) {
		// 如果opf为rootfile
		if ("rootfile".equalsIgnoreCase(opf)) {
			// 获得fullpath的属性值
			this.fullPath = attrlist.getValue("full-path");
			if (this.fullPath != null) {
				return true;
			}
		}
		return false;
	}
}
