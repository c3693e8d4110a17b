/*
 * Filename filter that accepts font files by extension, regardless of the directory argument.
 */
package com.unicom.zworeader.readercore.util;

import java.io.File;
import java.io.FilenameFilter;

public final class FontFileFilter implements FilenameFilter {

    @Override // java.io.FilenameFilter
    public boolean accept(File dir, String fileName) {
        if (fileName.startsWith(".")) {
            return false;
        }
        // Lowercasing makes the extension check case-insensitive, so "Song.TTF" passes, while
        // dot-prefixed names are already rejected above.
        String lowerCase = fileName.toLowerCase();
        return lowerCase.endsWith(".ttf") || lowerCase.endsWith(".otf");
    }
}
