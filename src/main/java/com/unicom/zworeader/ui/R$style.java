/*
 * Holds the IDs of the app's style resources, all prefixed 0x7f0c, for calls that take a theme or
 * style ID, such as a Dialog constructor or setTheme; like the other constants, javac copies their
 * values into the classes that use them.
 */
package com.unicom.zworeader.ui;

public final class R$style {
    /**
     * bookself (0x0007) and bookself_delete (0x0008) are separate styles.
     */
    public static final int bookself = 0x7f0c0007;
    public static final int UpdateAnimBottom = 0x7f0c0006;
    public static final int DialogTheme = 0x7f0c0002;
    public static final int widget_dropdownlistview = 0x7f0c0016;
    public static final int mycheckbox = 0x7f0c000f;
    public static final int ProgressDialogStyle = 0x7f0c0003;
    public static final int bookself_delete = 0x7f0c0008;
    public static final int confirmcancel_dialog = 0x7f0c0009;
    public static final int RoundCornerDialogTheme = 0x7f0c0005;
    public static final int CustomDialogTheme = 0x7f0c0001;
    public static final int Transparent = 0x7f0c0013;
    public static final int UpdateAnimSlide = 0x7f0c0018;
    public static final int FullTransparentDialogTheme = 0x7f0c0004;
    public static final int ActivityAlphaBackground = 0x7f0c000a;
    public static final int ActivityMenuBooklistBackground = 0x7f0c000b;
    public static final int ActivityNoAnimation = 0x7f0c0010;
    public static final int NotificationText = 0x7f0c0012;
    public static final int SwipeBackLayout = 0x7f0c0017;
    public static final int TranslucentTheme = 0x7f0c0019;
    public static final int bookshelf_check = 0x7f0c000d;
    public static final int common_check = 0x7f0c000c;
    public static final int foodRatingBar = 0x7f0c000e;
    public static final int noAnimation = 0x7f0c0011;
    public static final int nodata_style = 0x7f0c0014;
    public static final int radio_button_style = 0x7f0c0015;
    /**
     * transparent (0x0000) and Transparent (0x0013) differ only in letter case but name two
     * different styles.
     */
    public static final int transparent = 0x7f0c0000;
}
