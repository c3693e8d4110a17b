/*
 * Resource IDs for raw entries: package 0x7f, type 0x06, indices 0 and 1.
 */
package com.unicom.zworeader.ui;

public final class R$raw
{

    public static final int demo_fragment_shader = 0x7f060000;
    public static final int demo_vertex_shader = 0x7f060001;

    public R$raw()
    {
    }
}
