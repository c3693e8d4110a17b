/*
 * Maps each string resource name used by the app's screens to its packed Android resource ID,
 * which code passes to calls such as Resources.getString or TextView.setText. Each constant is a
 * static final int, so javac copies its value into every class that reads it, and a changed ID
 * reaches a caller only when that caller is recompiled too. All values carry the 0x7f0b prefix:
 * under the standard aapt layout, 0x7f marks the app's own package, 0x0b marks one resource type,
 * and the low 16 bits are the entry index. The order of declaration means nothing; only the values
 * count.
 */
package com.unicom.zworeader.ui;

public final class R$string {
    /**
     * Entry index 0x001f, which is 31. The neighbouring fields are not numbered in declaration
     * order, so no code may step from one field to the next by adding or subtracting.
     */
    public static final int help = 0x7f0b001f;
    public static final int activities = 0x7f0b001e;
    public static final int brand_zone = 0x7f0b001d;
    public static final int favorable = 0x7f0b001b;
    /**
     * Entry 0x00ea (234) sits far from the fields around it, because the index comes from the
     * resource table and not from where the field appears here.
     */
    public static final int notice_title = 0x7f0b00ea;
    public static final int rings = 0x7f0b0017;
    public static final int topic = 0x7f0b001a;
    public static final int magazines = 0x7f0b0019;
    public static final int settings = 0x7f0b0018;
    public static final int bookcity = 0x7f0b0015;
    public static final int bookself = 0x7f0b0013;
    public static final int bookmyorder = 0x7f0b0014;
    public static final int books = 0x7f0b0016;
    public static final int userfeedback = 0x7f0b0006;
    public static final int back = 0x7f0b0005;
    public static final int content_description = 0x7f0b006f;
    public static final int personsettingabout = 0x7f0b0004;
    public static final int personsettingnicknameabout = 0x7f0b0003;
    /**
     * maiBoxTitle, allSiteMail and personMail hold the consecutive entries 0x0007, 0x0008 and
     * 0x0009.
     */
    public static final int maiBoxTitle = 0x7f0b0007;
    public static final int allSiteMail = 0x7f0b0008;
    public static final int personMail = 0x7f0b0009;
    /**
     * gridview1 through gridview9 hold the unbroken run 0x000a to 0x0012, so gridviewN equals
     * 0x7f0b0009 + N. For gridview5 that gives 0x7f0b000e. Any lookup that computes the ID from N
     * relies on this run staying unbroken.
     */
    public static final int gridview1 = 0x7f0b000a;
    public static final int gridview2 = 0x7f0b000b;
    public static final int gridview3 = 0x7f0b000c;
    public static final int gridview4 = 0x7f0b000d;
    public static final int gridview5 = 0x7f0b000e;
    public static final int gridview6 = 0x7f0b000f;
    public static final int gridview7 = 0x7f0b0010;
    public static final int gridview8 = 0x7f0b0011;
    public static final int gridview9 = 0x7f0b0012;
    public static final int bookreport = 0x7f0b0029;
    public static final int search = 0x7f0b0027;
    /**
     * gongkai, sixin and niming run downward through 0x0026, 0x0025 and 0x0024, while huifu takes
     * 0x0028, just after search at 0x0027.
     */
    public static final int gongkai = 0x7f0b0026;
    public static final int sixin = 0x7f0b0025;
    public static final int niming = 0x7f0b0024;
    public static final int huifu = 0x7f0b0028;
    public static final int delete = 0x7f0b002a;
    public static final int choisehomepage = 0x7f0b002b;
    public static final int activity_detail_tips = 0x7f0b00f9;
    public static final int mynotice = 0x7f0b001c;
    public static final int add_star_tip = 0x7f0b0020;
    public static final int check_other_comment = 0x7f0b0021;
    public static final int send_comment = 0x7f0b0022;
    public static final int versionremark_tishi = 0x7f0b0023;
    public static final int free = 0x7f0b002f;
    public static final int jump = 0x7f0b010f;
    public static final int three_order_area_title = 0x7f0b002d;
    public static final int allpeoplelibrary_text = 0x7f0b002c;
    public static final int reading_all = 0x7f0b003d;
    public static final int allread_three_thousand_description = 0x7f0b002e;
    /**
     * The three long_time_unloading_notice parts hold the consecutive entries 0x00e7 to 0x00e9, in
     * the order they are numbered.
     */
    public static final int long_time_unloading_notice_1 = 0x7f0b00e7;
    public static final int long_time_unloading_notice_2 = 0x7f0b00e8;
    public static final int long_time_unloading_notice_3 = 0x7f0b00e9;
    public static final int version_info = 0x7f0b0030;
    public static final int goAndCleanStorage = 0x7f0b0032;
    public static final int lowSDcapacity = 0x7f0b0031;
    public static final int cleanStorageLater = 0x7f0b0033;
    public static final int member_benifit_notice = 0x7f0b0034;
    public static final int zbookcity_topic_content_name = 0x7f0b0035;
    public static final int zbookcity_topic_content_num = 0x7f0b0036;
    /**
     * The value of zmywoaccountrecharge_sort2 (0x0038) falls between _sort1 (0x0037) and
     * zmywoaccountrecharge (0x0039), even though it is declared after both.
     */
    public static final int zmywoaccountrecharge_sort1 = 0x7f0b0037;
    public static final int zmywoaccountrecharge = 0x7f0b0039;
    public static final int zmywoaccountrecharge_sort2 = 0x7f0b0038;
    /**
     * thismonth (0x003b) is one above lastmonth (0x003a), the reverse of how they are declared.
     */
    public static final int zpkgdetail_thismonth = 0x7f0b003b;
    public static final int zpkgdetail_lastmonth = 0x7f0b003a;
    public static final int readed_and_other = 0x7f0b003c;
    public static final int zbookdetail_shoucang = 0x7f0b003e;
    public static final int zbookdetail_delete_fav = 0x7f0b003f;
    /**
     * share takes 0x0042, after download at 0x0040 and downloaded at 0x0041, even though it is
     * declared before them.
     */
    public static final int zbookdetail_share = 0x7f0b0042;
    public static final int zbookdetail_download = 0x7f0b0040;
    public static final int zbookdetail_downloaded = 0x7f0b0041;
    public static final int zbookdetail_order = 0x7f0b0043;
    public static final int zbookdetail_ordered = 0x7f0b0044;
    public static final int zbookdetail_pasttime_recommend = 0x7f0b004e;
    public static final int zbookdetail_guessyou_like = 0x7f0b004d;
    public static final int zbookdetail_similarcatory_recommend = 0x7f0b0050;
    public static final int zbookdetail_similar_more = 0x7f0b0051;
    public static final int zbookdetail_similar_shrink = 0x7f0b0052;
    public static final int zbookdetail_more_books_by_author = 0x7f0b004f;
    public static final int zbookdetail_updatetime = 0x7f0b0045;
    public static final int zbookdetail_close_updatetime = 0x7f0b0046;
    /**
     * The shidu and shiting entries interleave: shidu is 0x47, shidu_start 0x48, shiting 0x49,
     * shiting_start 0x4a, shidu_goon 0x4b and shiting_goon 0x4c.
     */
    public static final int zbookdetail_shidu = 0x7f0b0047;
    public static final int zbookdetail_shiting_start = 0x7f0b004a;
    public static final int zbookdetail_shidu_start = 0x7f0b0048;
    public static final int zbookdetail_shiting = 0x7f0b0049;
    public static final int zbookdetail_shidu_goon = 0x7f0b004b;
    public static final int zbookdetail_shiting_goon = 0x7f0b004c;
    public static final int zbookdetail_shortdesc_txt = 0x7f0b0054;
    public static final int zbookdetail_goodchapter_txt = 0x7f0b0053;
    public static final int zbookdetail_more_comments = 0x7f0b0055;
    public static final int bookdetail_addtopkg = 0x7f0b0056;
    public static final int bookdetail_mulu = 0x7f0b0057;
    public static final int bookdetail_comment = 0x7f0b0058;
    public static final int bookdetail_change = 0x7f0b0059;
    public static final int bookdetail_gift = 0x7f0b005a;
    public static final int bookdetail_activity_no_comments = 0x7f0b00a7;
    /**
     * The six v3bookcityranksort entries run from 0x005b to 0x0060 in the same order as their
     * declarations.
     */
    public static final int v3bookcityranksort_doushi = 0x7f0b005b;
    public static final int v3bookcityranksort_yanqing = 0x7f0b005c;
    public static final int v3bookcityranksort_wuxia = 0x7f0b005d;
    public static final int v3bookcityranksort_xuanhuan = 0x7f0b005e;
    public static final int v3bookcityranksort_chuanyue = 0x7f0b005f;
    public static final int v3bookcityranksort_guanchang = 0x7f0b0060;
    /**
     * The five zshare entries take the consecutive entries 0x0061 to 0x0065, in declaration order.
     */
    public static final int zshare_sina = 0x7f0b0061;
    public static final int zshare_tencent = 0x7f0b0062;
    public static final int zshare_weixin = 0x7f0b0063;
    public static final int zshare_weixin_friend = 0x7f0b0064;
    public static final int zshare_sms = 0x7f0b0065;
    public static final int welcome_login = 0x7f0b0078;
    public static final int welcome_logining = 0x7f0b0079;
    public static final int login = 0x7f0b0071;
    public static final int register = 0x7f0b0072;
    /**
     * Each pull-to-refresh label set runs in the order pull, release, refreshing: the plain set is
     * 0x66 to 0x68, the my_nacitve_web set 0x69 to 0x6b, and the from_bottom set 0x6c to 0x6e.
     * switch_fragment_error is declared among them but takes 0x0070.
     */
    public static final int pull_to_refresh_release_label = 0x7f0b0067;
    public static final int pull_to_refresh_pull_label = 0x7f0b0066;
    public static final int pull_to_refresh_refreshing_label = 0x7f0b0068;
    public static final int switch_fragment_error = 0x7f0b0070;
    public static final int pull_to_refresh_my_nacitve_web_pull_label = 0x7f0b0069;
    public static final int pull_to_refresh_my_nacitve_web_release_label = 0x7f0b006a;
    public static final int pull_to_refresh_my_nacitve_web_refreshing_label = 0x7f0b006b;
    public static final int pull_to_refresh_from_bottom_pull_label = 0x7f0b006c;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f0b006e;
    public static final int pull_to_refresh_from_bottom_release_label = 0x7f0b006d;
    /**
     * The five register_ entries fill 0x0073 to 0x0077 in declaration order, directly after login
     * (0x0071) and register (0x0072).
     */
    public static final int register_input_phone_number = 0x7f0b0073;
    public static final int register_set_pwd = 0x7f0b0074;
    public static final int register_check_code = 0x7f0b0075;
    public static final int register_send_code = 0x7f0b0076;
    public static final int register_agree_and_reg = 0x7f0b0077;
    public static final int download = 0x7f0b007a;
    public static final int added_star_4_book = 0x7f0b007b;
    public static final int cancel_star_4_book = 0x7f0b007c;
    public static final int opening_book_please_wait = 0x7f0b007d;
    public static final int read_no_tip = 0x7f0b007f;
    public static final int read_tip = 0x7f0b007e;
    public static final int exit_confrim = 0x7f0b0080;
    public static final int exit_confrim_msg = 0x7f0b0081;
    public static final int exit_confrim_text = 0x7f0b0082;
    public static final int read_setting_more = 0x7f0b0083;
    /**
     * cancel, quit and ok are declared in the reverse of their values, 0x86, 0x85 and 0x84.
     */
    public static final int cancel = 0x7f0b0086;
    public static final int quit = 0x7f0b0085;
    public static final int ok = 0x7f0b0084;
    public static final int recharge_quickly = 0x7f0b0087;
    public static final int recharge_record = 0x7f0b0088;
    public static final int recharge = 0x7f0b0089;
    /**
     * The recharge_as_ labels run alipay, woaccount, wopay, vac at 0x8a to 0x8d. The recharge_by_
     * tips run alipay 0x8e, wopay 0x8f, woaccount 0x90, vac 0x91. Pairing a label with its tip by
     * a fixed offset of 4 would therefore give woaccount the wopay tip, so each one must be chosen
     * by name.
     */
    public static final int recharge_as_alipay = 0x7f0b008a;
    public static final int recharge_as_woaccount = 0x7f0b008b;
    public static final int recharge_as_wopay = 0x7f0b008c;
    public static final int recharge_as_vac = 0x7f0b008d;
    public static final int recharge_by_alipay_tip = 0x7f0b008e;
    public static final int recharge_by_woaccount_tip = 0x7f0b0090;
    public static final int recharge_by_wopay_tip = 0x7f0b008f;
    public static final int recharge_by_vac_tip = 0x7f0b0091;
    public static final int booktoken_exchange_tip = 0x7f0b0092;
    public static final int open_monthly_order = 0x7f0b0093;
    public static final int my_account = 0x7f0b0094;
    public static final int level_introduction = 0x7f0b0095;
    public static final int v3_feeing = 0x7f0b009d;
    public static final int account_info_business_request_failed = 0x7f0b009c;
    /**
     * The menu entries span 0x00ff to 0x0106, but mycollection (0x0101) comes before mybookmark
     * (0x0102) in value even though it is declared after it.
     */
    public static final int menu_myorder = 0x7f0b00ff;
    public static final int menu_myreading = 0x7f0b0100;
    public static final int menu_mybookmark = 0x7f0b0102;
    public static final int menu_mycollection = 0x7f0b0101;
    public static final int menu_mymessage = 0x7f0b0103;
    public static final int menu_mypresent = 0x7f0b0104;
    public static final int menu_change_password = 0x7f0b0105;
    public static final int menu_switch_account = 0x7f0b0106;
    public static final int message_title = 0x7f0b0108;
    public static final int switch_account_message_content = 0x7f0b0109;
    public static final int forbid_change_password_prompt = 0x7f0b0107;
    public static final int exit_hint = 0x7f0b010a;
    public static final int pub_share_desc = 0x7f0b010d;
    public static final int pub_share_link = 0x7f0b010e;
    public static final int no_give_prompt = 0x7f0b010b;
    public static final int netconnecttip = 0x7f0b010c;
    /**
     * bind_tip1 to bind_tip3 hold the consecutive entries 0x00c5 to 0x00c7.
     */
    public static final int bind_tip1 = 0x7f0b00c5;
    public static final int bind_tip2 = 0x7f0b00c6;
    public static final int bind_tip3 = 0x7f0b00c7;
    /**
     * The exit dialog labels are numbered magazines 0xfa, books 0xfb, rings 0xfc, favorable 0xfd
     * and activities 0xfe, which is not the order they are declared in.
     */
    public static final int exitdlg_books = 0x7f0b00fb;
    public static final int exitdlg_magazines = 0x7f0b00fa;
    public static final int exitdlg_activities = 0x7f0b00fe;
    public static final int exitdlg_favorable = 0x7f0b00fd;
    public static final int exitdlg_rings = 0x7f0b00fc;
    public static final int congratulations = 0x7f0b00f8;
    public static final int sign_action_sucess_dialog_content = 0x7f0b00f7;
    /**
     * The box_btn_ and box_tv_ entries fill the unbroken run 0x00ec to 0x00f5, ten IDs, in
     * declaration order.
     */
    public static final int box_btn_login = 0x7f0b00ec;
    public static final int box_btn_register = 0x7f0b00ed;
    public static final int box_btn_applist = 0x7f0b00ee;
    public static final int box_btn_pluginlist = 0x7f0b00ef;
    public static final int box_btn_settinglist = 0x7f0b00f0;
    public static final int box_btn_feedback = 0x7f0b00f1;
    public static final int box_tv_level = 0x7f0b00f2;
    public static final int box_tv_score = 0x7f0b00f3;
    public static final int box_tv_point = 0x7f0b00f4;
    public static final int box_tv_default = 0x7f0b00f5;
    public static final int cloudshelf = 0x7f0b00f6;
    public static final int check_net_settings = 0x7f0b00a1;
    public static final int bookshelf_no_banner = 0x7f0b009f;
    public static final int bookshelf_cloudsync_ing = 0x7f0b00a0;
    /**
     * The six v3_my_account_activity entries hold 0x0096 to 0x009b in declaration order.
     */
    public static final int v3_my_account_activity_book_tickets = 0x7f0b0096;
    public static final int v3_my_account_activity_credits = 0x7f0b0097;
    public static final int v3_my_account_activity_how_to_earn_coins = 0x7f0b0098;
    public static final int v3_my_account_activity_charge_record = 0x7f0b0099;
    public static final int v3_my_account_activity_credits_exchange = 0x7f0b009a;
    public static final int v3_my_account_activity_book_tickets_details = 0x7f0b009b;
    /**
     * The read_comment entries hold 0x00a2 to 0x00a6. bookdetail_activity_no_comments takes
     * 0x00a7, between them and read_share_others at 0x00a8.
     */
    public static final int read_comment_edit_hint = 0x7f0b00a2;
    public static final int read_comment_over_tip = 0x7f0b00a3;
    public static final int read_comment_edit_over_hint = 0x7f0b00a4;
    public static final int read_comment_commit = 0x7f0b00a5;
    public static final int read_comment_others = 0x7f0b00a6;
    public static final int read_share_others = 0x7f0b00a8;
    /**
     * read_setting_title through read_setting_reset fill 0x00a9 to 0x00ba, which is 18 consecutive
     * entries (0xba − 0xa9 + 1). read_setting_more stands apart at 0x0083.
     */
    public static final int read_setting_title = 0x7f0b00a9;
    public static final int read_setting_turnpage = 0x7f0b00aa;
    public static final int read_setting_screenpro = 0x7f0b00ab;
    public static final int read_setting_rest_reminder = 0x7f0b00ac;
    public static final int read_setting_theme = 0x7f0b00ad;
    public static final int read_setting_zuoyou = 0x7f0b00ae;
    public static final int read_setting_curl = 0x7f0b00af;
    public static final int read_setting_browse = 0x7f0b00b0;
    public static final int read_setting_auto = 0x7f0b00b1;
    public static final int read_setting_onem = 0x7f0b00b2;
    public static final int read_setting_fivem = 0x7f0b00b3;
    public static final int read_setting_tenm = 0x7f0b00b4;
    public static final int read_setting_30_min = 0x7f0b00b5;
    public static final int read_setting_45_min = 0x7f0b00b6;
    public static final int read_setting_60_min = 0x7f0b00b7;
    public static final int read_setting_close = 0x7f0b00b8;
    public static final int read_setting_alwayson = 0x7f0b00b9;
    public static final int read_setting_reset = 0x7f0b00ba;
    /**
     * The read_finish, read_nobookmark and read_nobooknote entries continue that run from 0x00bb
     * to 0x00c0.
     */
    public static final int read_finish_joinbookshelf_btn = 0x7f0b00bb;
    public static final int read_finish_joinbookshelf_tip = 0x7f0b00bc;
    public static final int read_nobookmark_1 = 0x7f0b00bd;
    public static final int read_nobookmark_2 = 0x7f0b00be;
    public static final int read_nobooknote_1 = 0x7f0b00bf;
    public static final int read_nobooknote_2 = 0x7f0b00c0;
    public static final int loading = 0x7f0b0002;
    /**
     * app_name holds entry 0x0000, the lowest value in this class.
     */
    public static final int app_name = 0x7f0b0000;
    public static final int fail_retry = 0x7f0b009e;
    /**
     * From search_btn_txt (0x00c8) to hot_book (0x00e3), the search and filter entries form one
     * unbroken run in declaration order.
     */
    public static final int search_btn_txt = 0x7f0b00c8;
    public static final int search_hint = 0x7f0b00c9;
    public static final int search_type_all = 0x7f0b00ca;
    public static final int search_type_book_name = 0x7f0b00cb;
    public static final int search_type_author = 0x7f0b00cc;
    public static final int search_hot_word_title = 0x7f0b00cd;
    public static final int search_hot_word_refresh = 0x7f0b00ce;
    public static final int what_others_search = 0x7f0b00cf;
    public static final int search_history = 0x7f0b00d0;
    public static final int erase_history = 0x7f0b00d1;
    public static final int filter_condition = 0x7f0b00d2;
    public static final int filter_condition_type = 0x7f0b00d3;
    public static final int filter_condition_scope = 0x7f0b00d4;
    public static final int filter_condition_state = 0x7f0b00d5;
    public static final int no_limit = 0x7f0b00d6;
    public static final int type_bookname = 0x7f0b00d7;
    public static final int type_author = 0x7f0b00d8;
    public static final int type_keyword = 0x7f0b00d9;
    public static final int scope_book = 0x7f0b00da;
    public static final int scope_magazine = 0x7f0b00db;
    public static final int scope_listen_book = 0x7f0b00dc;
    public static final int state_entire_book = 0x7f0b00dd;
    public static final int state_serializing = 0x7f0b00de;
    public static final int state_serialized = 0x7f0b00df;
    public static final int search_no_data = 0x7f0b00e0;
    public static final int search_total_results = 0x7f0b00e1;
    public static final int search_correct_words = 0x7f0b00e2;
    public static final int hot_book = 0x7f0b00e3;
    /**
     * correct_word_1 to correct_word_6 take 0x0110 to 0x0115, and correct_word_6 holds the highest
     * value in this class.
     */
    public static final int correct_word_1 = 0x7f0b0110;
    public static final int correct_word_2 = 0x7f0b0111;
    public static final int correct_word_3 = 0x7f0b0112;
    public static final int correct_word_4 = 0x7f0b0113;
    public static final int correct_word_5 = 0x7f0b0114;
    public static final int correct_word_6 = 0x7f0b0115;
    public static final int empty_string = 0x7f0b0001;
    /**
     * data_loading, load_more and no_more_data hold 0x00e4 to 0x00e6. The related load_fail
     * (0x00c4) and req_fail (0x00c3) sit apart from them, in reverse order.
     */
    public static final int data_loading = 0x7f0b00e4;
    public static final int load_more = 0x7f0b00e5;
    public static final int no_more_data = 0x7f0b00e6;
    public static final int load_fail = 0x7f0b00c4;
    public static final int req_fail = 0x7f0b00c3;
    /**
     * plugin_download_start and time_limited_pkg_des take 0x00c1 and 0x00c2, just before req_fail.
     */
    public static final int plugin_download_start = 0x7f0b00c1;
    public static final int time_limited_pkg_des = 0x7f0b00c2;
    /**
     * The value 0x00eb lies between notice_title (0x00ea) and box_btn_login (0x00ec).
     */
    public static final int new_version_notice = 0x7f0b00eb;
}
