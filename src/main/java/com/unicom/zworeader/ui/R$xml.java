/*
 * Holds the ID of the single XML resource, searchable, in the app's package.
 */
package com.unicom.zworeader.ui;

public final class R$xml {
    public static final int searchable = 0x7f050000;
}
