/*
 * Pairs each custom view's array of attribute IDs with the index constants used to read values
 * back. A view passes an array such as ITitleBar to Context.obtainStyledAttributes and then reads
 * the returned TypedArray at positions such as ITitleBar_showorder. An index constant names a
 * position in the array, not an attribute ID. Each array lists its 0x7f01-prefixed attribute IDs
 * in ascending order, and each index must match its element's position, so the two can only change
 * together.
 */
package com.unicom.zworeader.ui;

public final class R$styleable {
    /**
     * There are six elements, at indices 0 to 5; for example, ITitleBar_showorder = 4 selects
     * ITitleBar[4], which is 0x7f010029.
     */
    public static final int[] ITitleBar = {0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a};
    public static final int ITitleBar_buttonnum = 0x00000000;
    public static final int ITitleBar_leftbuttonstyle = 0x00000001;
    public static final int ITitleBar_tabbarstyle = 0x00000002;
    public static final int ITitleBar_rightbuttonstyle = 0x00000003;
    public static final int ITitleBar_showorder = 0x00000004;
    public static final int ITitleBar_backtopbar = 0x00000005;
    /**
     * There are seven attributes, 0x7f010030 to 0x7f010036, so TrimTextView_lineSpacingMultiplier
     * = 6 reads the last one.
     */
    public static final int[] TrimTextView = {0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035,
            0x7f010036};
    public static final int TrimTextView_textSize = 0x00000000;
    public static final int TrimTextView_textColor = 0x00000001;
    public static final int TrimTextView_paddingLeft = 0x00000002;
    public static final int TrimTextView_paddingRight = 0x00000003;
    public static final int TrimTextView_marginLeft = 0x00000004;
    public static final int TrimTextView_marginRight = 0x00000005;
    public static final int TrimTextView_lineSpacingMultiplier = 0x00000006;
    /**
     * CircleProgressBar_max = 0 selects 0x7f01003d, and inside_interval = 4 selects 0x7f010041.
     */
    public static final int[] CircleProgressBar = {0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041};
    public static final int CircleProgressBar_max = 0x00000000;
    public static final int CircleProgressBar_fill = 0x00000001;
    public static final int CircleProgressBar_paint_width = 0x00000002;
    public static final int CircleProgressBar_paint_color = 0x00000003;
    public static final int CircleProgressBar_inside_interval = 0x00000004;
    /**
     * Each single-element array has only one valid index, 0, and anything higher would fall
     * outside the TypedArray.
     */
    public static final int[] CommonCursor = {0x7f010042};
    public static final int CommonCursor_commoncursor_size = 0x00000000;
    /**
     * Panel starts at 0x7f010000, the lowest attribute ID here; Panel_weight = 5 selects
     * 0x7f010005.
     */
    public static final int[] Panel = {0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005};
    public static final int Panel_animationDuration = 0x00000000;
    public static final int Panel_position = 0x00000001;
    public static final int Panel_linearFlying = 0x00000002;
    public static final int Panel_openedHandle = 0x00000003;
    public static final int Panel_closedHandle = 0x00000004;
    public static final int Panel_weight = 0x00000005;
    /**
     * There are seventeen elements, 0x7f010006 to 0x7f010016, and the index values are in hex.
     * PullToRefresh_ptrDrawableBottom = 0x10, which is 16, selects the last element, 0x7f010016;
     * ptrSubHeaderTextAppearance = 0x0a, which is 10, selects 0x7f010010.
     */
    public static final int[] PullToRefresh = {0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
            0x7f010015, 0x7f010016};
    public static final int PullToRefresh_ptrRefreshableViewBackground = 0x00000000;
    public static final int PullToRefresh_ptrHeaderBackground = 0x00000001;
    public static final int PullToRefresh_ptrHeaderTextColor = 0x00000002;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 0x00000003;
    public static final int PullToRefresh_ptrMode = 0x00000004;
    public static final int PullToRefresh_ptrDrawable = 0x00000005;
    public static final int PullToRefresh_ptrDrawableStart = 0x00000006;
    public static final int PullToRefresh_ptrDrawableEnd = 0x00000007;
    public static final int PullToRefresh_ptrOverScroll = 0x00000008;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 0x00000009;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 0x0000000a;
    public static final int PullToRefresh_ptrAnimationStyle = 0x0000000b;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 0x0000000c;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 0x0000000d;
    public static final int PullToRefresh_ptrAdapterViewBackground = 0x0000000e;
    public static final int PullToRefresh_ptrDrawableTop = 0x0000000f;
    public static final int PullToRefresh_ptrDrawableBottom = 0x00000010;
    /**
     * There are fourteen elements, 0x7f010017 to 0x7f010024; SlidingMenu_selectorDrawable = 0x0d,
     * which is 13, selects 0x7f010024.
     */
    public static final int[] SlidingMenu = {0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
            0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024};
    public static final int SlidingMenu_mode = 0x00000000;
    public static final int SlidingMenu_viewAbove = 0x00000001;
    public static final int SlidingMenu_viewBehind = 0x00000002;
    public static final int SlidingMenu_behindOffset = 0x00000003;
    public static final int SlidingMenu_behindWidth = 0x00000004;
    public static final int SlidingMenu_behindScrollScale = 0x00000005;
    public static final int SlidingMenu_touchModeAbove = 0x00000006;
    public static final int SlidingMenu_touchModeBehind = 0x00000007;
    public static final int SlidingMenu_shadowDrawable = 0x00000008;
    public static final int SlidingMenu_shadowWidth = 0x00000009;
    public static final int SlidingMenu_fadeEnabled = 0x0000000a;
    public static final int SlidingMenu_fadeDegree = 0x0000000b;
    public static final int SlidingMenu_selectorEnabled = 0x0000000c;
    public static final int SlidingMenu_selectorDrawable = 0x0000000d;
    /**
     * This array shares its name with the SwipeBackLayout style in R$style, but it holds attribute
     * IDs, while that field holds a single style ID.
     */
    public static final int[] SwipeBackLayout = {0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b};
    public static final int SwipeBackLayout_edge_size = 0x00000000;
    public static final int SwipeBackLayout_edge_flag = 0x00000001;
    public static final int SwipeBackLayout_shadow_left = 0x00000002;
    public static final int SwipeBackLayout_shadow_right = 0x00000003;
    public static final int SwipeBackLayout_shadow_bottom = 0x00000004;
    /**
     * Tab holds 0x7f010044 and Tabcursor holds 0x7f010043, so they are declared in the reverse of
     * their ID order.
     */
    public static final int[] Tab = {0x7f010044};
    public static final int Tab_content_layout = 0x00000000;
    public static final int[] Tabcursor = {0x7f010043};
    public static final int Tabcursor_cursor_size = 0x00000000;
    /**
     * Its IDs, 0x7f01002b to 0x7f01002f, fall between the ITitleBar range and the TrimTextView
     * range.
     */
    public static final int[] VerificationCodeView = {0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f};
    public static final int VerificationCodeView_length = 0x00000000;
    public static final int VerificationCodeView_bgcolor = 0x00000001;
    public static final int VerificationCodeView_interferingline = 0x00000002;
    public static final int VerificationCodeView_textsize = 0x00000003;
    public static final int VerificationCodeView_type = 0x00000004;
}
