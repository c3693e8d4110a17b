/*
 * Maps each layout name to a fixed int resource ID, which Android's resource lookup uses to find a
 * packaged layout. The class holds only static final int fields and an empty constructor, so there
 * is no mutable state, no required call order, and no field that depends on another. Every value
 * follows the standard Android ID layout 0xPPTTEEEE: package byte 0x7f, type byte 0x03 shared by
 * all fields here, and a 16-bit entry index. Indices start at 0 and rise by one per field, in the
 * same ascending character order as the names, and end at 0x143, so the 324 fields cover indices 0
 * through 323.
 */
package com.unicom.zworeader.ui;

/**
 * The class is final, so no subclass can add or hide fields. Every member is static, so callers
 * read a value as R$layout.banner without creating an object. Only int constants live here; the
 * layout content itself sits in the packaged resources that these IDs point at.
 */
public final class R$layout
{

    /**
     * This is the first entry: 0x7f030000 splits into package 0x7f, type 0x03 and entry index
     * 0x0000, which is 0. Each field is a compile-time constant, so Java copies its value into
     * every class that reads it when that class is built. A changed value here therefore reaches a
     * caller only after the caller is rebuilt against this class.
     */
    public static final int add_my_order_lanmu_activity = 0x7f030000;
    public static final int add_my_order_lanmu_adpter = 0x7f030001;
    public static final int allread_three_thousand = 0x7f030002;
    /**
     * Each name appears only once, and Java enforces this because two fields of one class cannot
     * share a name. The values are also distinct, one per index, so no two layout names resolve to
     * the same resource.
     */
    public static final int audiobook_download_catalog_bulk_download_btns_layout = 0x7f030003;
    public static final int audiobook_download_catalog_layout = 0x7f030004;
    public static final int audiobook_download_man_layout = 0x7f030005;
    public static final int audiobook_man_tabheader_layout = 0x7f030006;
    public static final int audiobook_recommend_comment = 0x7f030007;
    /**
     * 0x7f030008 ends in entry index 8, which makes banner the ninth field when counting from
     * add_my_order_lanmu_activity at index 0.
     */
    public static final int banner = 0x7f030008;
    public static final int bind_account = 0x7f030009;
    /**
     * Entry digits are hexadecimal, so the value after 0x7f030009 is 0x7f03000a, which is index
     * 10, not 0x7f030010. The value 0x7f030010, used a few fields further down, is index 16.
     */
    public static final int book_city_commonviewpager = 0x7f03000a;
    public static final int book_gift = 0x7f03000b;
    public static final int book_gift_dialog = 0x7f03000c;
    public static final int book_multilevel_catalogue = 0x7f03000d;
    public static final int book_pkg_detail = 0x7f03000e;
    public static final int bookcity_comment_titlebar_layout = 0x7f03000f;
    public static final int bookcity_detial_share = 0x7f030010;
    public static final int bookcity_more_author_books_listview_item_1 = 0x7f030011;
    public static final int bookdetail_activity_book_tag_item_sub = 0x7f030012;
    public static final int bookmenu_help = 0x7f030013;
    /**
     * The order follows character codes, not word meaning: bookself_ names come before bookshelf_
     * names because at the sixth character 'e' (0x65) is below 'h' (0x68).
     */
    public static final int bookself_bottom_delete = 0x7f030014;
    public static final int bookself_bottom_dialog = 0x7f030015;
    public static final int bookself_bottom_help = 0x7f030016;
    public static final int bookself_fragment = 0x7f030017;
    public static final int bookself_notice_layout = 0x7f030018;
    public static final int bookshelf_adpter = 0x7f030019;
    public static final int bookshelf_all_people_reading_dialog = 0x7f03001a;
    public static final int bookshelf_all_people_reading_gv_item = 0x7f03001b;
    public static final int bookshelf_checkbox_selector = 0x7f03001c;
    public static final int bookshelf_cloudsync_confirm_dialog = 0x7f03001d;
    public static final int bookshelf_fragment_layout = 0x7f03001e;
    public static final int bookshelf_menu_dialog = 0x7f03001f;
    public static final int booktoken_detail = 0x7f030020;
    public static final int booktoken_exchange = 0x7f030021;
    public static final int booktokenlist_item = 0x7f030022;
    public static final int bookversion_remark_dialog = 0x7f030023;
    public static final int bulk_order_confirm_dialog = 0x7f030024;
    public static final int catalog_horizontal_view = 0x7f030025;
    public static final int catalog_title = 0x7f030026;
    public static final int chapter_order_adapter = 0x7f030027;
    /**
     * 0x7f030028 carries index 0x28 = 2*16 + 8 = 40, which matches its place as the forty-first
     * field.
     */
    public static final int chapter_order_fragment = 0x7f030028;
    public static final int cloud_bookshelf_booklist_layout = 0x7f030029;
    public static final int cloud_bookshelf_fragment_acitvity = 0x7f03002a;
    public static final int cloud_bookshelf_last_sync_time_layout = 0x7f03002b;
    public static final int cloud_bookshelf_no_data_hint_layout = 0x7f03002c;
    public static final int cloud_bookshelf_select_bar_layout = 0x7f03002d;
    public static final int cloudsync_loading_indicator = 0x7f03002e;
    public static final int comment_item_icon = 0x7f03002f;
    public static final int common_layout_checkbox_selector = 0x7f030030;
    public static final int common_timepicker = 0x7f030031;
    public static final int common_view_pager = 0x7f030032;
    public static final int confirm_account_again = 0x7f030033;
    public static final int confirm_again = 0x7f030034;
    public static final int continuous_order_adapter_list = 0x7f030035;
    public static final int control_panel_bottom = 0x7f030036;
    public static final int control_panel_floating = 0x7f030037;
    public static final int cp_bookmark_cnt_list = 0x7f030038;
    public static final int data_loading_indicator = 0x7f030039;
    public static final int dialog_layout = 0x7f03003a;
    public static final int document_adapter_list = 0x7f03003b;
    public static final int download_man_tabheader_layout = 0x7f03003c;
    public static final int download_notification_layout = 0x7f03003d;
    public static final int downloader_man_tabholder_layout = 0x7f03003e;
    public static final int exchange_booktoken = 0x7f03003f;
    public static final int file_browser_title_bar = 0x7f030040;
    public static final int file_format_filter_popwindow = 0x7f030041;
    public static final int file_format_filter_popwindow_listview_item = 0x7f030042;
    public static final int file_item = 0x7f030043;
    public static final int file_item_menu = 0x7f030044;
    public static final int file_list = 0x7f030045;
    public static final int find_password_dialog = 0x7f030046;
    public static final int firstnetwordtiplayout = 0x7f030047;
    public static final int free_activity = 0x7f030048;
    public static final int gallery_item = 0x7f030049;
    public static final int grid_item = 0x7f03004a;
    public static final int html_reader = 0x7f03004b;
    public static final int integral_rule_fragment_layout = 0x7f03004c;
    public static final int listen_play_fragment = 0x7f03004d;
    public static final int magazinecataloguegallery = 0x7f03004e;
    /**
     * main gets 0x4f = 4*16 + 15 = 79. Its short name gives it no special slot; it simply falls
     * between magazinecataloguegallery and member_benifit in sorted order, because 'g' < 'i' < 'e'
     * does not hold at the same position but "mag" < "mai" < "mem" does.
     */
    public static final int main = 0x7f03004f;
    public static final int member_benifit = 0x7f030050;
    public static final int menulist_bookcatalog = 0x7f030051;
    public static final int menulist_localbookfragment = 0x7f030052;
    public static final int menulist_shuqian_no_login = 0x7f030053;
    public static final int menulistfragment_bookmark = 0x7f030054;
    public static final int menureaderlisttab = 0x7f030055;
    public static final int menureadlist = 0x7f030056;
    public static final int modifypassword = 0x7f030057;
    public static final int month_order_detail_header = 0x7f030058;
    public static final int my_consumer_records_main = 0x7f030059;
    public static final int my_get_adapter = 0x7f03005a;
    public static final int mybooktoken_exchange = 0x7f03005b;
    public static final int mybooktoken_no_use = 0x7f03005c;
    public static final int mynotice = 0x7f03005d;
    /**
     * A name that is a prefix of another sorts first, so mynotice (0x5d) comes before mynotice2
     * (0x5e). mynotice2 in turn comes before mynoticeactivity because '2' (0x32) is below 'a'
     * (0x61).
     */
    public static final int mynotice2 = 0x7f03005e;
    public static final int mynoticeactivity = 0x7f03005f;
    public static final int native_webview = 0x7f030060;
    public static final int native_webview_activity = 0x7f030061;
    public static final int native_webview_backgroud_thead = 0x7f030062;
    public static final int native_webview_fragment = 0x7f030063;
    public static final int native_webview_new_fragment = 0x7f030064;
    public static final int network_help = 0x7f030065;
    public static final int notice = 0x7f030066;
    public static final int one_book_order_fragment = 0x7f030067;
    public static final int one_book_rrder_adapter = 0x7f030068;
    public static final int orderinfo = 0x7f030069;
    public static final int past_issue_listview_item = 0x7f03006a;
    public static final int past_issue_listview_item_sub = 0x7f03006b;
    public static final int personsapce_photo_change = 0x7f03006c;
    public static final int personspace = 0x7f03006d;
    public static final int personspace_myhistory = 0x7f03006e;
    public static final int personspace_myhistory2 = 0x7f03006f;
    public static final int pub_book_city_layout = 0x7f030070;
    public static final int pull_to_refresh_header_horizontal = 0x7f030071;
    public static final int pull_to_refresh_header_vertical = 0x7f030072;
    public static final int read_more_menu = 0x7f030073;
    public static final int readsettingmenu = 0x7f030074;
    /**
     * readsettingmenu_common (0x75) and readsettingmenu_land (0x76) are separate fields next to
     * readsettingmenu (0x74). A caller that picks one of these names gets exactly that layout, and
     * the three values carry no link to each other beyond their adjacent indices.
     */
    public static final int readsettingmenu_common = 0x7f030075;
    public static final int readsettingmenu_land = 0x7f030076;
    public static final int rechargerecord = 0x7f030077;
    public static final int rechargerecordadapterchild = 0x7f030078;
    public static final int rechargerecordadaptergroup = 0x7f030079;
    public static final int recommen_darticle_adpter = 0x7f03007a;
    public static final int recommend_gallery_item = 0x7f03007b;
    public static final int reg_provisions = 0x7f03007c;
    public static final int scan_file_dialog_layout = 0x7f03007d;
    public static final int search_result_footer_item = 0x7f03007e;
    public static final int simple_list_item = 0x7f03007f;
    public static final int simple_list_item2 = 0x7f030080;
    public static final int simple_search_list_item = 0x7f030081;
    public static final int sliding_fragment_head = 0x7f030082;
    public static final int sort_original = 0x7f030083;
    public static final int sort_share = 0x7f030084;
    public static final int sortsecond_lpv = 0x7f030085;
    public static final int spinner_common_titlebar_linearlayout = 0x7f030086;
    public static final int spinner_title = 0x7f030087;
    public static final int spinner_title_activity = 0x7f030088;
    public static final int swipeback_layout = 0x7f030089;
    public static final int tabheader = 0x7f03008a;
    public static final int tabheader_sortsecond = 0x7f03008b;
    public static final int time_limited_pkg_detail_des_view = 0x7f03008c;
    public static final int timepicker_ex = 0x7f03008d;
    /**
     * topbar1 (0x8e) and topbar1_night (0x8f) sit next to each other because the shorter name
     * sorts first. The two IDs are unrelated ints, so code that chooses between the two layouts
     * has to name each field explicitly.
     */
    public static final int topbar1 = 0x7f03008e;
    public static final int topbar1_night = 0x7f03008f;
    public static final int topic_content_list_header = 0x7f030090;
    public static final int topic_in_month_activity = 0x7f030091;
    public static final int update_image_file = 0x7f030092;
    public static final int updatedialog = 0x7f030093;
    /**
     * The underscore (0x5f) sorts before every lowercase letter (0x61 to 0x7a). That is why all
     * v3_ names come before v3authordetailheader, and why v2_17_faild_order_layout, with '2' below
     * '3', opens this run.
     */
    public static final int v2_17_faild_order_layout = 0x7f030094;
    public static final int v3_activity_about_layout = 0x7f030095;
    public static final int v3_activity_catalogue = 0x7f030096;
    public static final int v3_activity_comment_activity = 0x7f030097;
    public static final int v3_activity_detail_comment_item = 0x7f030098;
    public static final int v3_activity_monthly_order = 0x7f030099;
    public static final int v3_activity_plugin = 0x7f03009a;
    public static final int v3_activity_plugin_item = 0x7f03009b;
    public static final int v3_activity_read_last_page_tip_layout = 0x7f03009c;
    public static final int v3_activity_reader_menu_layout = 0x7f03009d;
    public static final int v3_activity_reader_menu_setting_more_layout = 0x7f03009e;
    public static final int v3_activity_reader_menu_setting_more_layout_night = 0x7f03009f;
    public static final int v3_activity_recent_read = 0x7f0300a0;
    public static final int v3_activity_recharge_select = 0x7f0300a1;
    public static final int v3_activity_search_main = 0x7f0300a2;
    public static final int v3_activity_slidingmenu_content = 0x7f0300a3;
    public static final int v3_activity_slidingmenu_head = 0x7f0300a4;
    public static final int v3_activity_slidingmenu_menu = 0x7f0300a5;
    public static final int v3_activity_slidingmenu_menu_child_item = 0x7f0300a6;
    public static final int v3_activity_slidingmenu_secondarymenu = 0x7f0300a7;
    public static final int v3_activity_woslidingmenu_menu = 0x7f0300a8;
    public static final int v3_authordetail_activity = 0x7f0300a9;
    public static final int v3_banner_layout = 0x7f0300aa;
    public static final int v3_book_city_book_recommend_fragment = 0x7f0300ab;
    public static final int v3_bookcity_books_fragment_layout = 0x7f0300ac;
    public static final int v3_bookcity_books_fragment_order_layout = 0x7f0300ad;
    public static final int v3_bookcity_books_fragment_rank_comprehensive_layout = 0x7f0300ae;
    public static final int v3_bookcity_books_fragment_rank_sort_layout = 0x7f0300af;
    public static final int v3_bookcity_books_fragment_ranklistener_layout = 0x7f0300b0;
    public static final int v3_bookcity_books_fragment_recommend_layout = 0x7f0300b1;
    public static final int v3_bookcity_listener_fragment_layout = 0x7f0300b2;
    public static final int v3_bookcity_listeners_fragment_order_layout = 0x7f0300b3;
    public static final int v3_bookcity_magazine_fragment_layout = 0x7f0300b4;
    public static final int v3_bookcity_navigation_linearlayout = 0x7f0300b5;
    public static final int v3_bookcity_topic_item = 0x7f0300b6;
    public static final int v3_bookself_fragment_layout = 0x7f0300b7;
    public static final int v3_bookself_sort_fragment = 0x7f0300b8;
    public static final int v3_bookself_tab_fragmemt = 0x7f0300b9;
    public static final int v3_bookself_tab_sort_fragment = 0x7f0300ba;
    public static final int v3_bookself_three_adpter = 0x7f0300bb;
    public static final int v3_booself_tab_adapter = 0x7f0300bc;
    public static final int v3_brandzone_detail_catagory = 0x7f0300bd;
    public static final int v3_catalog_guess_you_like_item_layout = 0x7f0300be;
    public static final int v3_catalog_guess_you_like_item_main_layout = 0x7f0300bf;
    public static final int v3_catalog_open_zone_item_layout = 0x7f0300c0;
    public static final int v3_catalogue_expand_list_adapter = 0x7f0300c1;
    public static final int v3_catalogue_expand_list_adapter_night = 0x7f0300c2;
    public static final int v3_catalogue_list_head = 0x7f0300c3;
    public static final int v3_common_back_titlebar_layout = 0x7f0300c4;
    public static final int v3_common_titlebar_linearlayout = 0x7f0300c5;
    public static final int v3_custom_dialog_layout = 0x7f0300c6;
    public static final int v3_exit_custom_dialog = 0x7f0300c7;
    public static final int v3_html_reader_menu = 0x7f0300c8;
    public static final int v3_item_chapter_magzine = 0x7f0300c9;
    public static final int v3_listen_book_comment_list_item = 0x7f0300ca;
    public static final int v3_listen_book_fragment = 0x7f0300cb;
    public static final int v3_listen_book_send_comment = 0x7f0300cc;
    public static final int v3_my_accout_activity_layout = 0x7f0300cd;
    public static final int v3_no_pkg_order = 0x7f0300ce;
    public static final int v3_notunion_reg_activity = 0x7f0300cf;
    public static final int v3_okcancelbt = 0x7f0300d0;
    public static final int v3_order_detail_pkg_line = 0x7f0300d1;
    public static final int v3_order_detatil_pkg_list_adapter = 0x7f0300d2;
    public static final int v3_order_detatil_pkg_list_head = 0x7f0300d3;
    public static final int v3_order_foot_view = 0x7f0300d4;
    public static final int v3_past_topic_list_item = 0x7f0300d5;
    public static final int v3_pkg_adapter = 0x7f0300d6;
    public static final int v3_recent_read_gallery_item = 0x7f0300d7;
    public static final int v3_search_fragment_mainlayout = 0x7f0300d8;
    public static final int v3_search_hotword_fragment = 0x7f0300d9;
    public static final int v3_search_showsearch = 0x7f0300da;
    public static final int v3_search_topten_fragment = 0x7f0300db;
    public static final int v3_search_topten_item = 0x7f0300dc;
    public static final int v3_show_search_item = 0x7f0300dd;
    public static final int v3_slidingmenu_main = 0x7f0300de;
    public static final int v3_system_settings_fragment_layout = 0x7f0300df;
    /**
     * v3authordetailheader takes index 0xe0 = 224, directly after the last v3_ name at 0xdf = 223.
     */
    public static final int v3authordetailheader = 0x7f0300e0;
    public static final int v3brandzone_3000 = 0x7f0300e1;
    public static final int v3brandzone_detail = 0x7f0300e2;
    public static final int v3brandzone_detail_banner = 0x7f0300e3;
    public static final int v3brandzone_without_cover_item = 0x7f0300e4;
    public static final int v3brandzoneadapter = 0x7f0300e5;
    public static final int v3brandzonedetail_catagory_item = 0x7f0300e6;
    public static final int v3wonderfullapp = 0x7f0300e7;
    public static final int v3zbookcity_childrenfragment_rank = 0x7f0300e8;
    public static final int v3zbookcity_comprehensiverank_listview_item = 0x7f0300e9;
    public static final int v5_bookrecommend_style6 = 0x7f0300ea;
    public static final int v5_bookrecommend_stype8 = 0x7f0300eb;
    public static final int v5_bookrecommend_stype9_other = 0x7f0300ec;
    public static final int v5_order_detail = 0x7f0300ed;
    public static final int v5_person_space_fragment_layout = 0x7f0300ee;
    public static final int v5_recommend_stype8 = 0x7f0300ef;
    public static final int v5_wotimes_activity = 0x7f0300f0;
    public static final int v5_zmypkg_item = 0x7f0300f1;
    public static final int welcome01 = 0x7f0300f2;
    public static final int welcome05 = 0x7f0300f3;
    public static final int wisdom_load_dialog = 0x7f0300f4;
    public static final int wisdom_loading_indicator = 0x7f0300f5;
    public static final int wo_book_marks = 0x7f0300f6;
    public static final int wo_book_marks_night = 0x7f0300f7;
    public static final int wonderful_app_adapter = 0x7f0300f8;
    public static final int wonderfullapp = 0x7f0300f9;
    public static final int wopaywebviewactivity = 0x7f0300fa;
    public static final int woreader_welcome = 0x7f0300fb;
    public static final int wotimes_monthorder = 0x7f0300fc;
    public static final int wxentrylayout = 0x7f0300fd;
    public static final int z_cloud_book_shelf_listview_item_layout = 0x7f0300fe;
    /**
     * 0x7f0300ff holds index 255, the largest value whose entry index fits in the low byte alone.
     */
    public static final int zaudiobook_man = 0x7f0300ff;
    /**
     * Index 256 is 0x0100, so the carry moves into the third hex pair, which still belongs to the
     * 16-bit entry field. The type byte stays 0x03. The entry field can reach 0xffff = 65535, far
     * above the 323 used here.
     */
    public static final int zautoreadset = 0x7f030100;
    public static final int zbook_catalogue = 0x7f030101;
    public static final int zbook_catalogue_item = 0x7f030102;
    public static final int zbook_catalogue_item_night = 0x7f030103;
    public static final int zbook_catalogue_pagemenu = 0x7f030104;
    public static final int zbook_city_changdu_fenlei_container = 0x7f030105;
    public static final int zbook_city_changdu_fenlei_item = 0x7f030106;
    public static final int zbook_city_recommend_listview_item = 0x7f030107;
    public static final int zbook_city_recommend_listview_item2 = 0x7f030108;
    public static final int zbook_city_recommend_listview_item2_pro = 0x7f030109;
    public static final int zbook_city_recommend_listview_item3 = 0x7f03010a;
    public static final int zbook_city_recommend_listview_item_index = 0x7f03010b;
    public static final int zbook_city_search_listview_item = 0x7f03010c;
    public static final int zbook_city_sort_book_listview_item = 0x7f03010d;
    public static final int zbook_city_sortsecond = 0x7f03010e;
    public static final int zbook_city_topic_juti = 0x7f03010f;
    public static final int zbook_city_topic_listview_item = 0x7f030110;
    public static final int zbook_column_listview_item_style_1 = 0x7f030111;
    public static final int zbook_column_listview_item_style_2 = 0x7f030112;
    public static final int zbook_comment = 0x7f030113;
    public static final int zbook_detail_show = 0x7f030114;
    /**
     * The double underscore in zbook_self__item_normal is part of the name as declared. This name
     * sorts ahead of the zbookcity_ names because '_' is below 'c'.
     */
    public static final int zbook_self__item_normal = 0x7f030115;
    public static final int zbookcity_audiobook_catalog_listview_item = 0x7f030116;
    public static final int zbookcity_download_listview_item = 0x7f030117;
    public static final int zbookcity_download_man = 0x7f030118;
    public static final int zbookcity_rank_listview_item = 0x7f030119;
    public static final int zbookdetail_goodchapter_listview_item = 0x7f03011a;
    public static final int zbookdetail_threechapter_listview_item = 0x7f03011b;
    public static final int zbooklistlayot = 0x7f03011c;
    public static final int zbookorder_bysinglecha = 0x7f03011d;
    public static final int zbookself_text_catalogue_item = 0x7f03011e;
    public static final int zbookself_text_catalogue_item_night = 0x7f03011f;
    public static final int zbookselftextcatalogue = 0x7f030120;
    public static final int zcate_spinner_dropdown = 0x7f030121;
    public static final int zcontinuousorder = 0x7f030122;
    public static final int zcorrect = 0x7f030123;
    public static final int zdeletsetting = 0x7f030124;
    /**
     * ze_contacts sorts before zenbook_city_sort_book_listview_item for the same reason: at the
     * third character, '_' is below 'n'.
     */
    public static final int ze_contacts = 0x7f030125;
    public static final int zenbook_city_sort_book_listview_item = 0x7f030126;
    public static final int zlogin = 0x7f030127;
    public static final int zmailspinner = 0x7f030128;
    public static final int zmy_bookmark_adapter = 0x7f030129;
    public static final int zmybookmark = 0x7f03012a;
    public static final int zmycollect = 0x7f03012b;
    public static final int zmyorder_wo_account_recharge = 0x7f03012c;
    public static final int zmyorderstyle_activity_main = 0x7f03012d;
    public static final int zmypkg = 0x7f03012e;
    public static final int zmypkg_detail = 0x7f03012f;
    public static final int zmypkg_item = 0x7f030130;
    public static final int zperson_sapce_setting = 0x7f030131;
    public static final int zperson_space_photo = 0x7f030132;
    public static final int zperson_space_photo_adapter = 0x7f030133;
    public static final int zpkg_detail = 0x7f030134;
    public static final int zpkg_detail_item = 0x7f030135;
    public static final int zreadingjumpset = 0x7f030136;
    public static final int zreg = 0x7f030137;
    public static final int zsearch_readtext_activity_item = 0x7f030138;
    public static final int zsearchreadtext = 0x7f030139;
    public static final int zshareother = 0x7f03013a;
    public static final int zsublist_item = 0x7f03013b;
    public static final int zsummaryset = 0x7f03013c;
    public static final int ztextfontset = 0x7f03013d;
    public static final int zwbooknotes_item = 0x7f03013e;
    public static final int zwbooknotes_item_night = 0x7f03013f;
    public static final int zwcorereadnote = 0x7f030140;
    public static final int zwelcome = 0x7f030141;
    public static final int zwobooknotes = 0x7f030142;
    /**
     * This is the last entry: 0x143 = 1*256 + 4*16 + 3 = 323, the top of the 0 to 323 range. These
     * numbers must match the resource table packaged with the app. If an entry is edited to point
     * at another existing index, Android returns a different layout; if it points beyond the
     * table, the lookup throws Resources.NotFoundException.
     */
    public static final int zwocorereadnotemenu = 0x7f030143;


    /**
     * A public no-argument constructor with an empty body. An instance can be created but carries
     * nothing, because every field is static and gives the same value when read through the class
     * name.
     */
    public R$layout()
    {
    }
}
