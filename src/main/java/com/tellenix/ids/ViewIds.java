/*
 * Gathers several hundred view identifiers as public static final int constants in one final
 * class, so other code can name a view instead of writing its number. Nothing here runs: there are
 * no methods, no mutable state and no required order of calls, and callers read the fields
 * directly as ViewIds.name. Each field is a compile-time constant, so the compiler copies its
 * value into every class that uses it, and a changed number here reaches those classes only after
 * they are recompiled. All values share the upper half 0x7F0A and differ only in their low 16
 * bits. They are declared in loose screen groupings, not in numeric order.
 */
package com.tellenix.ids;

/**
 * view用的id
 */
public final class ViewIds {

    /**
     * decode, decode_failed and decode_succeeded hold low halves 0x0003, 0x0004 and 0x0005, yet
     * succeeded is declared before failed, so line order says nothing about value order.
     * auto_focus (0x0002), declared far below, sits just before decode. Any code that ranges over
     * ids must go by these numbers, not by where a field appears.
     */
    public static final int decode = 0x7F0A0003;
    public static final int decode_succeeded = 0x7F0A0005;
    public static final int decode_failed = 0x7F0A0004;
    /**
     * quit takes 0x0009, between launch_product_query (0x0008) and restart_preview (0x000A), both
     * declared near the end. The run 0x0000 to 0x000D is therefore split across the whole class,
     * and a new value must be checked against all of it, not just this group.
     */
    public static final int quit = 0x7F0A0009;
    /**
     * vPager (0x7F0A0126) and viewpager (0x7F0A00A6, declared further down) are separate fields
     * with different values. Picking the wrong one still compiles but looks up a different view.
     */
    public static final int vPager = 0x7F0A0126;
    public static final int sequentiallayout = 0x7F0A0059;
    /**
     * papertitle (0x7F0A005A) and paperTitle (0x7F0A010E) differ only in letter case. Java treats
     * them as two fields, so a typo in case compiles silently and yields an id 0xB4 apart.
     */
    public static final int papertitle = 0x7F0A005A;
    public static final int gridview = 0x7F0A0055;

    /**
     * This group and its neighbours fill 0x0050 to 0x0060 without a gap: btn_refresh 0x50,
     * analysis_fillin 0x51, analysis_btnSubmit 0x52, btn 0x53, resultTag 0x54, gridview 0x55, then
     * numberid, update_progress, progress_text, sequentiallayout, papertitle and RadioGroup1 up to
     * 0x5B, and radioButton1 to radioButton5 at 0x5C to 0x60.
     */
    public static final int resultTag = 0x7F0A0054;
    public static final int btn = 0x7F0A0053;
    public static final int analysis_fillin = 0x7F0A0051;
    public static final int analysis_btnSubmit = 0x7F0A0052;
    public static final int btn_refresh = 0x7F0A0050;

    /**
     * checkbox1 to checkbox5 run without a gap from 0x7F0A0104 to 0x7F0A0108, even though
     * checkbox3 to checkbox5 are declared lower down. For example checkbox1 + 2 equals checkbox3
     * (0x0106), and submit_answer follows at 0x0109. The class does not enforce this spacing, so
     * any arithmetic on these ids depends on keeping the values as they are.
     */
    public static final int checkbox1 = 0x7F0A0104;
    public static final int checkbox2 = 0x7F0A0105;
    public static final int modify_submit = 0x7F0A0103;
    /**
     * Rows and their images interleave: row1 is 0x00EE and imageRow1 is 0x00EF, and each later
     * pair adds 2. row3 = 0x00EE + 2×2 = 0x00F2 and imageRow3 = 0x00F3, up to imageRow4 at 0x00F5.
     * row5, declared near the end, takes 0x00F6, and this class declares no imageRow5.
     */
    public static final int imageRow1 = 0x7F0A00EF;
    public static final int row1 = 0x7F0A00EE;
    public static final int imageRow2 = 0x7F0A00F1;
    public static final int row2 = 0x7F0A00F0;
    public static final int imageRow3 = 0x7F0A00F3;
    public static final int row3 = 0x7F0A00F2;
    public static final int imageRow4 = 0x7F0A00F5;
    public static final int row4 = 0x7F0A00F4;
    public static final int second_title = 0x7F0A00F7;
    public static final int third_title = 0x7F0A00F8;
    public static final int puploader = 0x7F0A00FA;
    public static final int listview = 0x7F0A004A;
    public static final int newsContentPro = 0x7F0A004B;
    public static final int reLoadImage = 0x7F0A004C;
    public static final int newsContentView = 0x7F0A0048;
    public static final int head = 0x7F0A0049;
    public static final int mainView = 0x7F0A004D;
    public static final int webView = 0x7F0A004E;
    /**
     * MDYidentifyedit is 0x00FF and MDYidentify_btn is 0x0100. The low 16 bits carry past the byte
     * boundary, so MDYidentifyedit + 1 still equals MDYidentify_btn. telephoneedit (0x00FE)
     * precedes the pair, and newpwdedit, newpwdsure and modify_submit continue to 0x0103.
     */
    public static final int MDYidentify_btn = 0x7F0A0100;
    public static final int MDYidentifyedit = 0x7F0A00FF;
    public static final int newpwdedit = 0x7F0A0101;
    public static final int newpwdsure = 0x7F0A0102;
    public static final int checkbox3 = 0x7F0A0106;
    public static final int checkbox4 = 0x7F0A0107;
    public static final int checkbox5 = 0x7F0A0108;
    public static final int submit_answer = 0x7F0A0109;
    public static final int telephoneedit = 0x7F0A00FE;
    public static final int btn_exam = 0x7F0A00FD;
    public static final int pnumber = 0x7F0A00FB;
    public static final int panswered = 0x7F0A00FC;
    public static final int ptotal = 0x7F0A00F9;
    /**
     * ItemTitle, ItemSecond and ItemImage take consecutive values 0x010A to 0x010C, directly after
     * submit_answer (0x0109).
     */
    public static final int ItemTitle = 0x7F0A010A;
    public static final int ItemSecond = 0x7F0A010B;
    public static final int ItemImage = 0x7F0A010C;
    /**
     * TableLayout_Follow (0x00ED) sits just before row1. MorePageTableLayout_Follow (0x0193) lies
     * in a separate run next to more_page_row1, despite the shared suffix.
     */
    public static final int TableLayout_Follow = 0x7F0A00ED;
    public static final int MorePageTableLayout_Follow = 0x7F0A0193;
    public static final int AlipayTitle = 0x7F0A004F;
    public static final int aaccuracyrate = 0x7F0A00B4;
    public static final int atitle = 0x7F0A00B2;
    public static final int alearningprogress = 0x7F0A00B3;
    public static final int listviewlearning = 0x7F0A00B5;
    /**
     * id_treenode_icon and id_treenode_label are adjacent (0x00B6, 0x00B7). They follow
     * listviewlearning at 0x00B5, which closes the atitle, alearningprogress and aaccuracyrate
     * group.
     */
    public static final int id_treenode_icon = 0x7F0A00B6;
    public static final int id_treenode_label = 0x7F0A00B7;
    /**
     * app_title to viewtime span 0x00AA to 0x00B1, with ll_head_right_view (0x00AC, declared far
     * below) filling the gap between usedtime and option_button.
     */
    public static final int app_title = 0x7F0A00AA;
    public static final int usedtime = 0x7F0A00AB;
    public static final int viewtitle = 0x7F0A00AE;
    public static final int option_button = 0x7F0A00AD;
    public static final int viewprogress = 0x7F0A00AF;
    public static final int viewaccuracyrate = 0x7F0A00B0;
    public static final int viewtime = 0x7F0A00B1;
    public static final int guide_title = 0x7F0A00A5;
    public static final int narrow = 0x7F0A00A4;
    public static final int viewpager = 0x7F0A00A6;
    public static final int ll = 0x7F0A00A7;
    public static final int item_favorwrong_title = 0x7F0A00A2;
    public static final int item_favorwrong_answer = 0x7F0A00A3;
    public static final int categorylist = 0x7F0A009A;
    public static final int webViewOutline = 0x7F0A0099;
    public static final int expandablelistview = 0x7F0A0098;

    /**
     * Each named entry is followed by its text field one value higher: kaoshidagang 0x90 then
     * text1 0x91, up to kaoqianbidu 0x96 then text4 0x97. text4 is declared before kaoqianbidu,
     * but the value pairing still holds.
     */
    public static final int kaoshidagang = 0x7F0A0090;
    public static final int text1 = 0x7F0A0091;
    public static final int kaodiansuji = 0x7F0A0092;
    public static final int text2 = 0x7F0A0093;
    public static final int kaoshijingyan = 0x7F0A0094;
    public static final int text3 = 0x7F0A0095;
    public static final int text4 = 0x7F0A0097;
    public static final int kaoqianbidu = 0x7F0A0096;

    public static final int cursor_indication = 0x7F0A0086;
    public static final int downloadListPage = 0x7F0A0087;
    public static final int horizontalScrollView = 0x7F0A0088;
    public static final int error_describe_edit = 0x7F0A0089;
    public static final int submit_btn = 0x7F0A008A;
    public static final int btn1 = 0x7F0A0084;
    public static final int btn2 = 0x7F0A0085;
    /**
     * remain and remain_label (0x008B, 0x008C) precede date_parent, week and time (0x008D to
     * 0x008F). date itself is 0x0067, so date_parent and date are not adjacent.
     */
    public static final int remain = 0x7F0A008B;
    public static final int remain_label = 0x7F0A008C;
    public static final int time = 0x7F0A008F;
    public static final int week = 0x7F0A008E;
    public static final int date_parent = 0x7F0A008D;
    public static final int date = 0x7F0A0067;
    /**
     * scor, passscore and userscore are consecutive (0x01B2 to 0x01B4), between answer_scoreInfo
     * (0x01B1) and answer_num_info (0x01B5).
     */
    public static final int passscore = 0x7F0A01B3;
    public static final int userscore = 0x7F0A01B4;
    public static final int scor = 0x7F0A01B2;
    public static final int tableView = 0x7F0A01B0;
    public static final int icon = 0x7F0A01BD;
    public static final int table_iconView = 0x7F0A0132;
    /**
     * Each layout_ entry here is followed one value higher by an iv_update_image entry, and a few
     * also have a plain-named id after that. For example layout_error_feedback 0x0138,
     * iv_update_image1 0x0139, error_feedback 0x013A. The image number counts entries, not the
     * layout name: iv_update_image2 (0x013C) belongs after layout_security_settings (0x013B). The
     * sequence ends with layout_log_off, iv_update_image8 and log_off at 0x014B to 0x014D.
     */
    public static final int layout_update = 0x7F0A0135;
    public static final int iv_update_image = 0x7F0A0136;
    public static final int layout_error_feedback = 0x7F0A0138;
    public static final int iv_update_image1 = 0x7F0A0139;
    public static final int security_settings = 0x7F0A013D;
    public static final int iv_update_image2 = 0x7F0A013C;
    public static final int layout_share = 0x7F0A013E;
    public static final int iv_update_image3 = 0x7F0A013F;
    public static final int layout_comment = 0x7F0A0141;
    public static final int iv_update_image4 = 0x7F0A0142;
    public static final int layout_other_product = 0x7F0A0143;
    public static final int iv_update_image5 = 0x7F0A0144;
    public static final int layout_about = 0x7F0A0145;
    public static final int iv_update_image6 = 0x7F0A0146;
    public static final int layout_register = 0x7F0A0148;
    public static final int iv_update_image7 = 0x7F0A0149;
    public static final int layout_log_off = 0x7F0A014B;
    public static final int iv_update_image8 = 0x7F0A014C;
    public static final int log_off = 0x7F0A014D;
    /**
     * regiest (0x014A) follows iv_update_image7 (0x0149) in the layout_register pattern. It is a
     * different value from register_btn (0x018A) and register_link (0x00BE).
     */
    public static final int regiest = 0x7F0A014A;
    public static final int paper_name = 0x7F0A00E6;
    public static final int question_num = 0x7F0A00E7;
    /**
     * progress (0x006A), progress_text (0x0058), update_progress (0x0057) and progressRate
     * (0x011D) are four unrelated values despite the shared word.
     */
    public static final int progress = 0x7F0A006A;
    public static final int progress_text = 0x7F0A0058;
    public static final int note_input = 0x7F0A0118;
    public static final int note_word_left = 0x7F0A0119;
    public static final int save_btn = 0x7F0A011A;
    public static final int linearLayout1 = 0x7F0A0124;
    public static final int cursor = 0x7F0A0125;
    public static final int paper_rank_list = 0x7F0A0123;
    /**
     * The range 0x010D to 0x011A is dense: paddingpage, paperTitle, check, analyse, analyseinfo,
     * bottom_panel, btn_previous, checkBtn, paperId, collectBtn, handinBtn and the three note
     * fields, most of them declared much lower in the class.
     */
    public static final int paperId = 0x7F0A0115;
    public static final int paperTitle = 0x7F0A010E;
    public static final int fileName = 0x7F0A011C;
    public static final int progressRate = 0x7F0A011D;
    public static final int image = 0x7F0A011F;
    public static final int title = 0x7F0A0120;
    public static final int root = 0x7F0A011E;
    public static final int tv_paper_title = 0x7F0A0121;
    public static final int person_answered = 0x7F0A0177;
    public static final int title_line = 0x7F0A017F;
    public static final int tv_flag = 0x7F0A0129;
    public static final int sort = 0x7F0A012B;
    public static final int textAndlist = 0x7F0A012C;
    public static final int wacount_text = 0x7F0A012D;
    public static final int walist = 0x7F0A012E;
    public static final int waset_clearall_btn = 0x7F0A012F;
    public static final int waset_return_btn = 0x7F0A0130;
    public static final int account_title = 0x7F0A0133;
    public static final int account_info = 0x7F0A0134;
    public static final int account_text = 0x7F0A0195;
    public static final int edtCDcode = 0x7F0A019A;
    public static final int submit_button = 0x7F0A01D9;
    public static final int vTypecheckbox = 0x7F0A01DA;
    public static final int list_line1 = 0x7F0A01D1;
    public static final int price_result = 0x7F0A0077;
    public static final int sure_btn = 0x7F0A0192;
    /**
     * more_page_row1 is 0x0194 and more_page_row3 is 0x0196. account_text holds 0x0195 between
     * them, and this class declares no more_page_row2, so more_page_row1 + 1 is not a row.
     */
    public static final int more_page_row1 = 0x7F0A0194;
    public static final int account_layout = 0x7F0A0131;
    public static final int more_page_row3 = 0x7F0A0196;
    public static final int more_page_row4 = 0x7F0A0197;
    public static final int prompt = 0x7F0A0191;
    public static final int paper_percent = 0x7F0A018F;
    public static final int textresult = 0x7F0A0190;
    public static final int qualified = 0x7F0A018B;
    public static final int register_btn = 0x7F0A018A;
    public static final int identify_btn = 0x7F0A0185;
    /**
     * The register group runs from 0x0181 to 0x018A without a gap, from register_input through the
     * edits, identify_btn, agree_protocol, cb_agreee, protocol and user_service to register_btn.
     * qualified and image1 to image3 continue to 0x018E.
     */
    public static final int register_input = 0x7F0A0181;
    public static final int register_user_edit = 0x7F0A0182;
    public static final int register_passwd_edit = 0x7F0A0183;
    public static final int register_identify_edit = 0x7F0A0184;
    public static final int protocol = 0x7F0A0188;
    public static final int agree_protocol = 0x7F0A0186;
    public static final int cb_agreee = 0x7F0A0187;
    public static final int iv_main_top_pic = 0x7F0A01D5;
    public static final int hard_degree = 0x7F0A01D2;
    public static final int tv_name = 0x7F0A01D6;
    public static final int start = 0x7F0A01DB;
    public static final int video_title = 0x7F0A01D7;
    public static final int btn_download = 0x7F0A01D8;
    /**
     * usedtimes (0x01D3) and usedtime (0x00AB) differ by one letter but are unrelated values.
     */
    public static final int usedtimes = 0x7F0A01D3;
    /**
     * The tb_ fields, middle_layout and title_bar_text_tv fill 0x01DD to 0x01E6. tb_title (0x01E0)
     * is one below tb_custom_title (0x01E1), although it is declared after it.
     */
    public static final int tb_tips = 0x7F0A01DD;
    public static final int tb_relativeLayout = 0x7F0A01DE;
    public static final int middle_layout = 0x7F0A01DF;
    public static final int tb_custom_title = 0x7F0A01E1;
    public static final int tb_title = 0x7F0A01E0;
    public static final int tb_leftbtn = 0x7F0A01E2;
    public static final int title_bar_text_tv = 0x7F0A01E3;
    public static final int tb_action = 0x7F0A01E4;
    public static final int tb_rightbtn = 0x7F0A01E5;
    public static final int tb_rightbtn_text = 0x7F0A01E6;
    /**
     * The xlistview footer ids (0x01E7 to 0x01E9) and header ids (0x01EA to 0x01EF) are
     * contiguous. listview_item, menu_settings and action_settings continue at 0x01F0 to 0x01F2.
     */
    public static final int xlistview_footer_content = 0x7F0A01E7;
    public static final int xlistview_footer_progressbar = 0x7F0A01E8;
    public static final int xlistview_footer_hint_textview = 0x7F0A01E9;
    public static final int xlistview_header_content = 0x7F0A01EA;
    public static final int xlistview_header_text = 0x7F0A01EB;
    public static final int xlistview_header_hint_textview = 0x7F0A01EC;
    public static final int xlistview_header_time = 0x7F0A01ED;
    public static final int xlistview_header_arrow = 0x7F0A01EE;
    public static final int xlistview_header_progressbar = 0x7F0A01EF;
    public static final int listview_item = 0x7F0A01F0;
    public static final int action_settings = 0x7F0A01F2;
    public static final int menu_settings = 0x7F0A01F1;

    /**
     * 滑动菜单
     */
    public static final int slide_menu = 0x7F0A00BF;

    /**
     * login_btn is declared first but holds 0x00BB. lgoin_accounts (0x00B9) and login_password
     * (0x00BA) come before it, input (0x00B8) precedes them, and slide_menu (0x00BF) follows
     * register_link (0x00BE).
     */
    public static final int login_btn = 0x7F0A00BB;
    public static final int lgoin_accounts = 0x7F0A00B9;
    public static final int login_password = 0x7F0A00BA;

    public static final int auto_save_password = 0x7F0A00BD;
    public static final int checkregister = 0x7F0A00BC;
    public static final int register_link = 0x7F0A00BE;


    /**
     * Most ll_ and tv_ pairs differ by one, such as ll_model_exam 0x00C5 and tv_model_exam 0x00C6.
     * ll_guess_exam (0x00CC) and tv_guess_exam (0x00CE, declared far below) are two apart, with
     * main_iv_prompt_info at 0x00CD between them, so pairing by +1 does not hold for every pair.
     */
    public static final int ll_video_class = 0x7F0A00CF;
    public static final int ll_guess_exam = 0x7F0A00CC;
    public static final int ll_model_exam = 0x7F0A00C5;
    public static final int tv_model_exam = 0x7F0A00C6;
    public static final int ll_past_years_paper = 0x7F0A00C7;
    public static final int tv_past_years_paper = 0x7F0A00C8;
    public static final int ll_my_ranking = 0x7F0A00CA;
    public static final int ll_soft_register = 0x7F0A00CB;
    public static final int main_iv_prompt_info = 0x7F0A00CD;
    public static final int ll_exam_database = 0x7F0A00C3;
    public static final int tv_exam_database = 0x7F0A00C4;
    public static final int ll_right_button = 0x7F0A00C0;
    public static final int ll_paper_rank = 0x7F0A00C9;
    public static final int tv_up_download = 0x7F0A00C1;
    public static final int id_video_tree = 0x7F0A00C2;
    public static final int ll_myfavorite = 0x7F0A00D2;
    public static final int ll_test_collection = 0x7F0A00D0;
    public static final int ll_challenging_exercises = 0x7F0A00D3;
    public static final int ll_wrong_redo = 0x7F0A00D1;

    /**
     * The player ids fill 0x00D4 to 0x00E5 with no gap, from playerSurfaceView to
     * bufferProgressBar. headTV (0x0069), declared among them, is not part of that run.
     */
    public static final int backPlayList = 0x7F0A00D6;
    public static final int headTV = 0x7F0A0069;
    public static final int playerSurfaceView = 0x7F0A00D4;
    public static final int playerTopLayout = 0x7F0A00D5;
    public static final int playerBottomLayout = 0x7F0A00DB;
    public static final int videoTitleText = 0x7F0A00D7;
    public static final int subtitleBtn = 0x7F0A00D8;
    public static final int speedPlayBtn = 0x7F0A00DA;
    public static final int definitionBtn = 0x7F0A00D9;
    public static final int btnPlay = 0x7F0A00DC;
    public static final int playDuration = 0x7F0A00DD;
    public static final int videoDuration = 0x7F0A00DF;
    public static final int seekbarLayout = 0x7F0A00DE;
    public static final int skbProgress = 0x7F0A00E0;
    public static final int playScreenSizeBtn = 0x7F0A00E1;
    public static final int volumeLayout = 0x7F0A00E2;
    public static final int volumeSeekBar = 0x7F0A00E3;
    public static final int subtitleText = 0x7F0A00E4;
    public static final int bufferProgressBar = 0x7F0A00E5;
    /**
     * The rank ids cover 0x0173 to 0x0180: noRanking, ranking_paper_list, rank_paper_name
     * (declared far below), paper_question_num, person_answered, the two rank buttons,
     * layout_piechart, parbar_view, scoretext, text_item_info, rank_title, title_line and
     * ranklist.
     */
    public static final int paper_question_num = 0x7F0A0176;
    public static final int ranking_paper_list = 0x7F0A0174;
    public static final int personal_rank_btn = 0x7F0A0178;
    public static final int net_rank_btn = 0x7F0A0179;
    public static final int parbar_view = 0x7F0A017B;
    public static final int noRanking = 0x7F0A0173;
    public static final int layout_piechart = 0x7F0A017A;
    public static final int scoretext = 0x7F0A017C;
    public static final int text_item_info = 0x7F0A017D;
    public static final int rank_title = 0x7F0A017E;
    public static final int ranklist = 0x7F0A0180;
    /**
     * The ptr_id_ fields and pull_to_refresh_ fields sit together in 0x0161 to 0x016C, interleaved
     * with head_contentLayout (0x0167) and head_lastUpdatedTextView (0x016B). ptr_id_last_updated
     * and head_lastUpdatedTextView are two distinct values.
     */
    public static final int ptr_id_header = 0x7F0A0161;
    public static final int pull_to_refresh_image = 0x7F0A0168;
    public static final int pull_to_refresh_progress = 0x7F0A0169;
    public static final int pull_to_refresh_text = 0x7F0A016A;
    public static final int ptr_id_last_updated = 0x7F0A0166;
    public static final int rankinfoLayout = 0x7F0A016E;
    /**
     * stninfo_zx, stninfo_cz, stninfo_ds and stninfo_lc take 0x016F to 0x0172, directly after
     * rankinfoLayout (0x016E).
     */
    public static final int stninfo_zx = 0x7F0A016F;
    public static final int stninfo_cz = 0x7F0A0170;
    public static final int stninfo_ds = 0x7F0A0171;
    public static final int stninfo_lc = 0x7F0A0172;
    public static final int lv_backtotop = 0x7F0A016D;
    public static final int ptr_id_image = 0x7F0A0162;
    public static final int ptr_id_spinner = 0x7F0A0163;
    public static final int ptr_id_textwrapper = 0x7F0A0164;
    public static final int ptr_id_text = 0x7F0A0165;
    public static final int head_contentLayout = 0x7F0A0167;
    /**
     * right_button is 0x0081, left_button is 0x007F and dialog_split_v is 0x0080, so the split
     * sits numerically between the two buttons. The dialog_ fields from 0x007A to 0x0080 also lie
     * in that stretch.
     */
    public static final int right_button = 0x7F0A0081;
    public static final int price = 0x7F0A0074;
    public static final int tishiInfo = 0x7F0A0073;
    public static final int show_right = 0x7F0A0072;
    public static final int oneBtnInfo = 0x7F0A0071;
    public static final int loadingImageView = 0x7F0A006F;
    public static final int id_tv_loadingmsg = 0x7F0A0070;
    /**
     * The comment list ids cluster in 0x0061 to 0x0070, from item_tv through name, content,
     * replyCount, date, backBtn, headTV, progress, comment and userface to the loading fields.
     */
    public static final int commentList_item_tv_praise = 0x7F0A006E;
    public static final int commentList_item_layout = 0x7F0A006D;
    public static final int userface = 0x7F0A006C;
    public static final int content = 0x7F0A0065;
    public static final int item_tv = 0x7F0A0061;
    public static final int comingImage = 0x7F0A0062;
    public static final int replyIcon = 0x7F0A0063;
    public static final int show_price = 0x7F0A0075;
    public static final int tv_lock_img = 0x7F0A0198;

    public static final int textEnd = 0x7F0A002B;
    public static final int name = 0x7F0A0064;
    public static final int isfree = 0x7F0A0159;
    public static final int right = 0x7F0A0020;

    /**
     * scrapped_view and tv_text_text hold 0x7F0A0000 and 0x7F0A0001, the start of the low-half
     * numbering used by this class.
     */
    public static final int scrapped_view = 0x7F0A0000;
    public static final int tv_text_text = 0x7F0A0001;

    public static final int viewStart = 0x7F0A002E;
    public static final int viewEnd = 0x7F0A002D;
    /**
     * 付款帮助提示
     */
    public static final int online_pay_text = 0x7F0A019C;
    /**
     * Each payment option takes three consecutive values, a layout then its price then its detail.
     * For example layout_videopay is 0x01A3, third_price 0x01A4 and third_detail 0x01A5.
     * first_help to third_help (0x01A7 to 0x01A9) follow explain_text.
     */
    public static final int layout_unionpay_single = 0x7F0A019D;
    public static final int first_price = 0x7F0A019E;
    public static final int first_detail = 0x7F0A019F;
    public static final int layout_unionpay = 0x7F0A01A0;
    public static final int second_price = 0x7F0A01A1;
    public static final int second_detail = 0x7F0A01A2;
    public static final int layout_videopay = 0x7F0A01A3;
    public static final int third_price = 0x7F0A01A4;
    public static final int third_detail = 0x7F0A01A5;
    public static final int explain_text = 0x7F0A01A6;
    /**
     * The splash ids lie at 0x01AB to 0x01AD and the _jinbang variants at 0x01AE to 0x01AF. They
     * are separate values, so code that picks one splash set must name the matching fields.
     */
    public static final int ll_splash_main = 0x7F0A01AD;
    public static final int splash_frame_anim = 0x7F0A01AC;
    public static final int tv_splash_version = 0x7F0A01AB;
    public static final int pay_help = 0x7F0A01AA;
    public static final int first_help = 0x7F0A01A7;
    public static final int second_help = 0x7F0A01A8;
    public static final int third_help = 0x7F0A01A9;
    /**
     * 金榜
     */
    public static final int splash_frame_anim_jinbang = 0x7F0A01AF;
    public static final int tv_splash_version_jinbang = 0x7F0A01AE;
    /**
     * paperNum through correctNum (0x01B6 to 0x01BA) are ordered answered, correctView,
     * notanswered, correct by value, not by declaration.
     */
    public static final int paperNum = 0x7F0A01B6;
    public static final int tableLayout1 = 0x7F0A01BB;
    public static final int correctNum = 0x7F0A01BA;
    public static final int correctView = 0x7F0A01B8;
    public static final int notansweredNum = 0x7F0A01B9;
    public static final int answeredNum = 0x7F0A01B7;
    public static final int title_bar = 0x7F0A01BC;
    /**
     * The note fields mynote, mynoteTitle, btnNoteDel, btnNoteEdit and noteContent run from 0x01C7
     * to 0x01CB. btnLookOtherNote sits just before them at 0x01C6.
     */
    public static final int mynote = 0x7F0A01C7;
    public static final int mynoteTitle = 0x7F0A01C8;
    public static final int btnNoteDel = 0x7F0A01C9;
    public static final int btnNoteEdit = 0x7F0A01CA;
    public static final int noteContent = 0x7F0A01CB;
    public static final int btnLookOtherNote = 0x7F0A01C6;
    public static final int topic_container = 0x7F0A01BF;
    public static final int ll_all_view = 0x7F0A01BE;
    public static final int night_modle_view = 0x7F0A01C2;
    public static final int view_gray = 0x7F0A01C0;
    public static final int ll_answer_content = 0x7F0A01C3;
    public static final int ll_gray_line = 0x7F0A01C4;
    public static final int topic_answer_layout = 0x7F0A01C5;
    public static final int btn_note = 0x7F0A01C1;
    public static final int answer_scoreInfo = 0x7F0A01B1;
    public static final int answer_num_info = 0x7F0A01B5;
    public static final int bottom_panel = 0x7F0A0112;

    public static final int checkBtn = 0x7F0A0114;
    public static final int paddingpage = 0x7F0A010D;

    public static final int analyse = 0x7F0A0110;
    public static final int analyseinfo = 0x7F0A0111;
    public static final int check = 0x7F0A010F;
    /**
     * payInfo_orderid through payInfo_btnPayNow take consecutive values 0x009B to 0x00A1, in the
     * same order as they are declared.
     */
    public static final int payInfo_orderid = 0x7F0A009B;
    public static final int payInfo_softName = 0x7F0A009C;
    public static final int payInfo_corp = 0x7F0A009D;
    public static final int payInfo_user = 0x7F0A009E;
    public static final int payInfo_time = 0x7F0A009F;
    public static final int payInfo_money = 0x7F0A00A0;
    public static final int payInfo_btnPayNow = 0x7F0A00A1;
    public static final int imageView = 0x7F0A011B;
    public static final int collectBtn = 0x7F0A0116;
    public static final int handinBtn = 0x7F0A0117;
    public static final int btn_previous = 0x7F0A0113;

    public static final int RadioGroup1 = 0x7F0A005B;
    public static final int StartStop = 0x7F0A01D4;
    public static final int about = 0x7F0A0147;
    /**
     * From here the fields are declared alphabetically, so neighbouring lines carry unrelated
     * numbers. afterDescendants is 0x0034, but all on the next line is 0x0031. Numeric groupings
     * such as 0x0031 to 0x0037 must be read off the values.
     */
    public static final int afterDescendants = 0x7F0A0034;
    public static final int all = 0x7F0A0031;
    public static final int always = 0x7F0A001B;
    public static final int alwaysScroll = 0x7F0A0037;
    public static final int animation = 0x7F0A0032;
    public static final int anyRtl = 0x7F0A0027;
    public static final int auto = 0x7F0A0018;
    public static final int auto_focus = 0x7F0A0002;
    /**
     * backBtn (0x0068), back_btn (0x0127) and back_button (0x00A9) are three distinct ids. The
     * spelling must match the intended view exactly.
     */
    public static final int backBtn = 0x7F0A0068;
    public static final int back_btn = 0x7F0A0127;
    public static final int back_button = 0x7F0A00A9;
    public static final int beforeDescendants = 0x7F0A0035;
    public static final int blocksDescendants = 0x7F0A0036;
    public static final int btn_paper_download = 0x7F0A0122;
    public static final int btn_t_card = 0x7F0A014F;
    public static final int btn_t_redo = 0x7F0A014E;
    public static final int btn_t_share = 0x7F0A0150;
    public static final int btn_t_wrongreply = 0x7F0A0151;
    public static final int cancel_btn = 0x7F0A0079;
    public static final int center = 0x7F0A0029;
    public static final int comment = 0x7F0A006B;
    public static final int defaultPosition = 0x7F0A001E;
    public static final int dialogEdit = 0x7F0A0082;
    public static final int dialog_button_group = 0x7F0A007E;
    public static final int dialog_content_view = 0x7F0A007D;
    public static final int dialog_divider = 0x7F0A007B;
    public static final int dialog_message = 0x7F0A007C;
    public static final int dialog_split_v = 0x7F0A0080;
    public static final int dialog_title = 0x7F0A007A;
    public static final int disabled = 0x7F0A0038;
    public static final int encode_failed = 0x7F0A0006;
    public static final int encode_succeeded = 0x7F0A0007;
    public static final int error_feedback = 0x7F0A013A;
    public static final int exit_btn = 0x7F0A0078;
    public static final int fenshu = 0x7F0A015A;
    public static final int firstStrong = 0x7F0A0028;
    public static final int get_token = 0x7F0A01CD;
    /**
     * gone, invisible and visible hold 0x7F0A000E, 0x7F0A000F and 0x7F0A0010. These are the same
     * kind of id value as every other field in this class, with nothing linking them to any
     * visibility setting.
     */
    public static final int gone = 0x7F0A000E;
    public static final int gravity = 0x7F0A002A;
    public static final int guessPapers = 0x7F0A0155;
    public static final int hardware = 0x7F0A0021;
    public static final int head_lastUpdatedTextView = 0x7F0A016B;
    public static final int high = 0x7F0A0019;
    public static final int horizontal = 0x7F0A0011;
    public static final int ifContentScrolls = 0x7F0A001C;
    public static final int image1 = 0x7F0A018C;
    public static final int image2 = 0x7F0A018D;
    public static final int image3 = 0x7F0A018E;
    public static final int inherit = 0x7F0A0023;
    public static final int input = 0x7F0A00B8;
    public static final int insideInset = 0x7F0A0014;
    public static final int insideOverlay = 0x7F0A0015;
    public static final int invisible = 0x7F0A000F;
    public static final int iv_about_icon = 0x7F0A003D;
    public static final int iv_start_life = 0x7F0A01DC;
    public static final int launch_product_query = 0x7F0A0008;
    public static final int layout_security_settings = 0x7F0A013B;
    public static final int left = 0x7F0A001F;
    public static final int left_button = 0x7F0A007F;
    public static final int ll_head_right_view = 0x7F0A00AC;
    public static final int locale = 0x7F0A0024;
    public static final int loger = 0x7F0A0047;
    public static final int low = 0x7F0A001A;
    public static final int ltr = 0x7F0A0025;
    public static final int multipleChoice = 0x7F0A003A;
    public static final int multipleChoiceModal = 0x7F0A003B;
    public static final int never = 0x7F0A001D;
    public static final int no = 0x7F0A002F;
    public static final int none = 0x7F0A0012;
    public static final int normal = 0x7F0A0039;
    public static final int numberid = 0x7F0A0056;
    public static final int outsideInset = 0x7F0A0016;
    public static final int outsideOverlay = 0x7F0A0017;
    public static final int paper_top_master = 0x7F0A0128;
    public static final int paper_top_sub = 0x7F0A012A;
    public static final int preview_view = 0x7F0A0044;
    public static final int previousPapers = 0x7F0A0153;
    public static final int price_img = 0x7F0A0076;
    public static final int pull_refresh_list = 0x7F0A016C;
    public static final int question_feature = 0x7F0A015B;
    public static final int radio = 0x7F0A0083;
    public static final int radioButton1 = 0x7F0A005C;
    public static final int radioButton2 = 0x7F0A005D;
    public static final int radioButton3 = 0x7F0A005E;
    public static final int radioButton4 = 0x7F0A005F;
    public static final int radioButton5 = 0x7F0A0060;
    public static final int rank_paper_name = 0x7F0A0175;
    /**
     * rankstar_1 to rankstar_5 (0x015C to 0x0160) and star_1 to star_5 (0x00E8 to 0x00EC) are two
     * separate contiguous runs of five. For example, star_1 + 4 equals star_5, but star_5 + 1 is
     * TableLayout_Follow.
     */
    public static final int rankstar_1 = 0x7F0A015C;
    public static final int rankstar_2 = 0x7F0A015D;
    public static final int rankstar_3 = 0x7F0A015E;
    public static final int rankstar_4 = 0x7F0A015F;
    public static final int rankstar_5 = 0x7F0A0160;
    public static final int replyCount = 0x7F0A0066;
    public static final int restart_preview = 0x7F0A000A;
    public static final int return_scan_result = 0x7F0A000B;
    /**
     * row5 at 0x00F6 continues the row pattern after imageRow4 (0x00F5), and second_title follows
     * at 0x00F7.
     */
    public static final int row5 = 0x7F0A00F6;
    public static final int rtl = 0x7F0A0026;
    public static final int scrolling = 0x7F0A0033;
    public static final int search_book_contents_failed = 0x7F0A000C;
    public static final int search_book_contents_succeeded = 0x7F0A000D;
    public static final int setting_fullscreen = 0x7F0A0156;
    public static final int setting_pageturning = 0x7F0A0157;
    public static final int setting_theme = 0x7F0A0158;
    public static final int share = 0x7F0A0140;
    public static final int simulatePapers = 0x7F0A0154;
    public static final int singleChoice = 0x7F0A003C;
    public static final int software = 0x7F0A0022;
    public static final int star_1 = 0x7F0A00E8;
    public static final int star_2 = 0x7F0A00E9;
    public static final int star_3 = 0x7F0A00EA;
    public static final int star_4 = 0x7F0A00EB;
    public static final int star_5 = 0x7F0A00EC;
    public static final int subjects_pra = 0x7F0A0152;
    public static final int sure_btnActivation = 0x7F0A019B;
    public static final int textStart = 0x7F0A002C;
    public static final int title_background = 0x7F0A00A8;
    public static final int torch = 0x7F0A0046;
    public static final int tv_about_introduction = 0x7F0A003E;
    public static final int tv_about_version = 0x7F0A003F;
    public static final int tv_guess_exam = 0x7F0A00CE;
    public static final int tv_share_text = 0x7F0A0199;
    public static final int txt_about_QQ = 0x7F0A0040;
    public static final int txt_about_coptright = 0x7F0A0043;
    public static final int txt_about_mailbox = 0x7F0A0041;
    public static final int txt_about_www = 0x7F0A0042;
    /**
     * The unbind group and its neighbours run from user_id (0x01CC) through get_token and
     * unbind_telephoneedit to unbind_passwordedit (0x01CF) and unbind_submit (0x01D0).
     */
    public static final int unbind_passwordedit = 0x7F0A01CF;
    public static final int unbind_submit = 0x7F0A01D0;
    public static final int unbind_telephoneedit = 0x7F0A01CE;
    public static final int update = 0x7F0A0137;
    public static final int update_progress = 0x7F0A0057;
    public static final int user_id = 0x7F0A01CC;
    public static final int user_service = 0x7F0A0189;
    public static final int vertical = 0x7F0A0013;
    public static final int viewfinder_view = 0x7F0A0045;
    public static final int visible = 0x7F0A0010;
    /**
     * yes (0x0030) is one above no (0x002F).
     */
    public static final int yes = 0x7F0A0030;
}
