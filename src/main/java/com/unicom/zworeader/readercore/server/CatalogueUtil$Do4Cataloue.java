/*
 * Callback that receives CatalogueUtil's integer result codes: 1 after loading or opening, and 3
 * when passed on from the order or chapter-text checks.
 */
package com.unicom.zworeader.readercore.server;

public interface CatalogueUtil$Do4Cataloue {
	public void do4Cataloue(int resultCode);
}
