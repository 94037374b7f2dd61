package cn.prilafen.android.finmanager;

/**
 * Holds integer identifier constants, grouped in nested classes. Every member is static, so
 * callers read values through the class name and never need an instance. Because the class is
 * final, no subclass can declare a nested group of the same name that would hide one of these.
 */
public final class FinManagerResources {
	/**
	 * Each field here with an initializer is a static final int set from a literal, which makes it
	 * a compile-time constant. Java copies such a value into every class that references it, so a
	 * change to a number here reaches an already compiled caller only after that caller is rebuilt
	 * too. Reading one of these constants does not trigger initialization of this class. Being
	 * constants, they can also serve as case labels in a switch over an int.
	 */
	public static final class Id {
		/**
		 * Entries are kept in ascending text order of their names, while the numbers follow no
		 * order at all. Add new names at their sorted position so that a name can be found by
		 * scanning. Never infer a name's neighbours from its value.
		 */
		public static final int btn_cancel = 2131756574;

		public static final int btn_cancel_layout = 2131759270;

		public static final int btn_confirm = 2131756157;

		public static final int btn_control_layout = 2131757834;

		public static final int btn_copy_min_pay = 2131756549;

		public static final int btn_copy_should_pay = 2131756547;

		public static final int btn_delete_cache = 2131759091;

		public static final int btn_delete_last_part = 2131756158;

		public static final int btn_disable_cache = 2131759090;

		public static final int btn_disable_index_html_cache = 2131759095;

		public static final int btn_ds_dialog_negative = 2131758940;

		public static final int btn_ds_dialog_positive = 2131758941;

		public static final int btn_enable_cache = 2131759089;

		public static final int btn_enable_html_cache = 2131759094;

		public static final int btn_finish_layout = 2131757835;

		public static final int btn_get_latestjson = 2131759087;

		public static final int btn_keys = 2131759130;

		public static final int btn_left = 2131760402;

		public static final int btn_merge_patch = 2131759088;

		public static final int btn_ok = 2131756075;

		public static final int btn_open = 2131757088;

		public static final int btn_pay_all = 2131760413;

		public static final int btn_pay_now = 2131760414;

		public static final int btn_reverb_1 = 2131756238;

		public static final int btn_reverb_2 = 2131756239;

		public static final int btn_reverb_3 = 2131756240;

		public static final int btn_reverb_4 = 2131756241;

		public static final int btn_reverb_5 = 2131756242;

		public static final int btn_reverb_6 = 2131756243;

		public static final int btn_reverb_default = 2131756237;

		public static final int btn_right = 2131760403;

		public static final int btn_select_bgm = 2131756230;

		public static final int btn_stop_bgm = 2131756232;

		public static final int btn_submit = 2131755478;

		public static final int btn_tqh_request = 2131760446;

		public static final int btn_voicechanger_1 = 2131756245;

		/**
		 * Text order puts _10 and _11 ahead of _2. Their values, 2131756253 and 2131756254, still
		 * sit above the _9 value, 2131756252. Do not read the suffix as a position in the number
		 * sequence.
		 */
		public static final int btn_voicechanger_10 = 2131756253;

		public static final int btn_voicechanger_11 = 2131756254;

		public static final int btn_voicechanger_2 = 2131756246;

		public static final int btn_voicechanger_3 = 2131756247;

		public static final int btn_voicechanger_4 = 2131756248;

		public static final int btn_voicechanger_6 = 2131756249;

		public static final int btn_voicechanger_7 = 2131756250;

		public static final int btn_voicechanger_8 = 2131756251;

		public static final int btn_voicechanger_9 = 2131756252;

		public static final int btn_voicechanger_default = 2131756244;

		/**
		 * Names keep the casing they were declared with, camelCase here and snake_case elsewhere.
		 * Renaming a field changes the Java identifier that every caller must use, but leaves its
		 * number unchanged.
		 */
		public static final int buttonAudioMessage = 2131761191;

		public static final int buttonPanel = 2131755193;

		public static final int buttonSend = 2131761387;

		public static final int buttonTextMessage = 2131761192;

		public static final int cameraView = 2131759150;

		public static final int cancel_action = 2131759100;

		public static final int cancel_bg = 2131760710;

		public static final int cancel_imageview = 2131760711;

		public static final int card_and_nfc_Container = 2131757566;

		public static final int card_display_container = 2131757586;

		public static final int card_info = 2131757605;

		public static final int card_info_container = 2131757603;

		public static final int card_info_icon = 2131757604;

		public static final int card_list = 2131757091;

		public static final int card_view_container = 2131757862;

		public static final int cash_header_divider = 2131757136;

		public static final int cash_rl_header_with_bar = 2131757133;

		public static final int cash_tv_back = 2131757134;

		public static final int cash_tv_header_title = 2131757135;

		public static final int cb_agreement = 2131755598;

		public static final int cb_bill = 2131760481;

		public static final int cb_choiced = 2131758948;

		public static final int cb_choose_bankcard = 2131756396;

		public static final int cb_current = 2131756371;

		public static final int cb_install_select = 2131758955;

		public static final int cb_insurance = 2131757870;

		public static final int cb_min = 2131756375;

		public static final int cb_payment = 2131759043;

		public static final int cb_protocol = 2131758245;

		public static final int cb_select = 2131758849;

		public static final int cdcv_valid = 2131757049;

		public static final int cdv_left_time = 2131757073;

		public static final int center = 2131755131;

		public static final int centerCrop = 2131755150;

		public static final int centerInside = 2131755151;

		public static final int center_horizontal = 2131755132;

		public static final int center_vertical = 2131755133;

		public static final int cert_icon = 2131757483;

		public static final int chains = 2131755100;

		public static final int change_bt_img = 2131757572;

		public static final int check_box = 2131756655;

		public static final int check_box_eye = 2131756698;

		public static final int checkbox = 2131755267;

		public static final int chronometer = 2131759107;

		public static final int cl_bank_card = 2131758261;

		public static final int cl_bill = 2131758319;

		public static final int cl_bottom = 2131758328;

		public static final int cl_cash = 2131757052;

		public static final int cl_cash_return_num = 2131757053;

		public static final int cl_goods_item = 2131758089;

		public static final int cl_page_1 = 2131756268;

		public static final int cl_tips = 2131757879;

		public static final int cl_top = 2131758315;

		public static final int clip_horizontal = 2131755137;

		public static final int clip_vertical = 2131755138;

		public static final int codeTitle = 2131757560;

		public static final int code_content = 2131757561;

		public static final int code_fullscreen_image = 2131757555;

		public static final int code_fullscreen_layout = 2131757554;

		public static final int code_fullscreen_text = 2131757556;

		public static final int codecontainer_layout = 2131757559;

		public static final int collapseActionView = 2131755169;

		public static final int compose_record_btn = 2131756152;

		public static final int confirm_et_content = 2131758118;

		public static final int confirm_pay = 2131759143;

		public static final int confirm_tv_cancel = 2131758119;

		public static final int confirm_tv_done = 2131758120;

		public static final int confirm_tv_title = 2131758117;

		public static final int container = 2131755856;

		public static final int container_channel;

		public static final int content = 2131757646;

		public static final int contentPanel = 2131755196;

		public static final int content_layout = 2131760407;

		public static final int content_textview = 2131760721;

		public static final int coordinator = 2131757787;

		public static final int count_down = 2131757602;

		public static final int count_down_container = 2131757563;

		public static final int count_down_img = 2131757601;

		public static final int countdownTime = 2131757562;

		public static final int coupon_btn_cancel = 2131759271;

		public static final int coupon_container = 2131757583;

		public static final int coupon_exp_date = 2131756203;

		public static final int coupon_layout = 2131756051;

		public static final int coupon_list_layout = 2131759268;

		public static final int coupon_listview = 2131759269;

		public static final int coupon_merchant = 2131756201;

		public static final int coupon_right_arrow_layout = 2131756200;

		public static final int coupon_use_rule = 2131756202;

		public static final int coupon_value = 2131756199;

		public static final int credit_card_layout = 2131756042;

		public static final int credit_card_listview = 2131756043;

		public static final int ctl_containor = 2131759011;

		public static final int current = 2131756172;

		public static final int custom = 2131755203;

		public static final int customPanel = 2131755202;

		public static final int cv_folder_list = 2131755708;

		public static final int cv_indicator = 2131758021;

		public static final int day = 2131759158;

		public static final int decor_content_parent = 2131755274;

		public static final int decrement = 2131757783;

		public static final int default_activity_button = 2131755190;

		public static final int delete_file = 2131757548;

		public static final int design_bottom_sheet = 2131757789;

		public static final int design_menu_item_action_area = 2131757796;

		public static final int design_menu_item_action_area_stub = 2131757795;

		public static final int design_menu_item_text = 2131757794;

		public static final int design_navigation_view = 2131757793;

		public static final int device_model = 2131760340;

		public static final int diagnose_request_cmd = 2131757552;

		public static final int diagnose_webview_cmd = 2131757553;

		public static final int dialog_amount_layout = 2131757615;

		public static final int dialog_btn_cancel = 2131757829;

		public static final int dialog_btn_confirm = 2131757621;

		public static final int dialog_btn_count_down = 2131757620;

		public static final int dialog_btn_finish = 2131757836;

		public static final int dialog_cancel = 2131757177;

		public static final int dialog_close_img = 2131757823;

		public static final int dialog_complete = 2131757178;

		public static final int dialog_content_textview = 2131757805;

		public static final int dialog_content_title = 2131757807;

		public static final int dialog_coupondesc_layout = 2131757613;

		public static final int dialog_header_layout = 2131757819;

		public static final int dialog_input_password = 2131755763;

		public static final int dialog_inputpwd_carddesc_downline = 2131757828;

		public static final int dialog_inputpwd_carddesc_layout = 2131757827;

		public static final int dialog_inputpwd_coupondesc_layout = 2131757607;

		public static final int dialog_inputpwd_coupondesc_topline = 2131757606;

		public static final int dialog_inputpwd_desc_layout = 2131757825;

		public static final int dialog_inputpwd_layout = 2131755762;

		public static final int dialog_inputpwd_promptdesc_tv = 2131757826;

		public static final int dialog_inputpwd_title_downline = 2131757824;

		public static final int dialog_mobile_tv = 2131757822;

		public static final int dialog_pwd_cancel = 2131757809;

		public static final int dialog_pwd_confirm = 2131757810;

		public static final int dialog_text_view = 2131756316;

		public static final int dialog_title_layout = 2131757820;

		public static final int dialog_title_textview = 2131757811;

		public static final int dialog_title_tv = 2131757631;

		public static final int dialog_title_tv_layout = 2131757630;

		public static final int dimensions = 2131755101;

		public static final int direct = 2131755102;

		public static final int disableHome = 2131755109;

		public static final int divider = 2131756838;

		public static final int dotted_line = 2131756646;

		public static final int download_btn = 2131761146;

		public static final int download_info_progress = 2131758392;

		public static final int download_seed_container = 2131755947;

		public static final int drawer_layout = 2131758060;

		public static final int dv_bank_icon = 2131760395;

		public static final int editTextMessage = 2131761194;

		public static final int edit_pwd = 2131759251;

		public static final int edit_query = 2131755278;

		public static final int editer_back_ll = 2131756142;

		public static final int editer_fl_container = 2131756143;

		public static final int editer_fl_video = 2131756140;

		public static final int editer_ib_play = 2131756141;

		public static final int editer_layout_player = 2131756139;

		public static final int editer_tools_view = 2131756144;

		public static final int editer_tv_done = 2131756145;

		public static final int editer_video_progress_view = 2131758938;

		public static final int elv_history = 2131756493;

		public static final int elv_loan_record = 2131757204;

		public static final int elv_record = 2131757229;

		public static final int elv_records = 2131758251;

		public static final int emojiLayout = 2131761172;

		public static final int emoji_button = 2131761195;

		public static final int emoticon_picker_view = 2131761188;

		public static final int emotion_icon_pager = 2131761176;

		public static final int empty_layout = 2131757230;

		public static final int empty_view = 2131755517;

		public static final int end = 2131755086;

		public static final int end_padder = 2131759111;

		public static final int enterAlways = 2131755115;

		public static final int enterAlwaysCollapsed = 2131755116;

		public static final int epv_bill_list = 2131756592;

		public static final int epv_history = 2131756494;

		public static final int epv_no_data = 2131758252;

		public static final int error_layout = 2131760412;

		public static final int et_amount = 2131756422;

		public static final int et_amount_value = 2131760495;

		public static final int et_card_no = 2131755458;

		public static final int et_code_1 = 2131757440;

		public static final int et_code_2 = 2131757441;

		public static final int et_code_3 = 2131757442;

		public static final int et_code_4 = 2131757443;

		public static final int et_code_5 = 2131757444;

		public static final int et_input_view = 2131757103;

		public static final int et_phone_no = 2131757315;

		public static final int et_safe_code_tip = 2131757048;

		public static final int et_verification_code_input = 2131757531;

		public static final int et_verify_code = 2131758303;

		public static final int event_item_attributes = 2131755025;

		public static final int event_item_campaign = 2131755026;

		public static final int event_item_id = 2131755027;

		public static final int event_item_name = 2131755028;

		public static final int event_item_scm = 2131755029;

		public static final int ex_header = 2131755030;

		public static final int exitUntilCollapsed = 2131755117;

		public static final int expand_activities_button = 2131755188;

		public static final int expanded_menu = 2131755208;

		public static final int expired_coupon_btn = 2131756046;

		public static final int expired_coupon_btn_line = 2131756049;

		public static final int fill = 2131755139;

		public static final int fill_horizontal = 2131755140;

		public static final int fill_vertical = 2131755134;

		public static final int filter_image = 2131757851;

		public static final int filter_image_tint = 2131757852;

		public static final int filter_ll = 2131756336;

		public static final int filter_name = 2131757853;

		public static final int filter_rv_list = 2131758174;

		public static final int finance_common_btn_left = 2131757885;

		public static final int finance_common_btn_right = 2131757886;

		public static final int finance_common_container = 2131757873;

		public static final int finance_common_iv_bg_tips = 2131757878;

		public static final int finance_common_tv_help_center = 2131757888;

		public static final int finance_common_tv_msg = 2131757875;

		public static final int finish_tv = 2131757108;

		public static final int first_layout = 2131755665;

		public static final int first_split_line = 2131759145;

		public static final int first_time = 2131760343;

		public static final int fitBottomStart = 2131755152;

		public static final int fitCenter = 2131755153;

		public static final int fitEnd = 2131755154;

		public static final int fitStart = 2131755155;

		public static final int fitXY = 2131755156;

		public static final int fixed = 2131755176;

		public static final int fl_agreement = 2131757083;

		public static final int fl_amount = 2131758256;

		public static final int fl_bank_card_container = 2131757461;

		public static final int fl_bill_container = 2131756419;

		public static final int fl_bottom = 2131755600;

		public static final int fl_card_no = 2131758233;

		public static final int fl_cert_result = 2131758248;

		public static final int fl_dialog_content = 2131757164;

		public static final int fl_district = 2131756289;

		public static final int fl_ds_base_dialog_content = 2131757816;

		public static final int fl_ds_base_dialog_interactwidget = 2131757818;

		public static final int fl_ds_base_dialog_title = 2131757814;

		public static final int fl_haier_home = 2131758249;

		public static final int fl_header = 2131756430;

		public static final int fl_host = 2131758253;

		public static final int fl_item_select = 2131757659;

		public static final int fl_pay = 2131757051;

		public static final int fl_pay_layout = 2131757067;

		public static final int fl_phone = 2131758240;

		public static final int fl_verify = 2131758243;

		public static final int flush_btn = 2131757544;

		public static final int focusCrop = 2131755157;

		public static final int folder_list_back = 2131757649;

		public static final int forever = 2131755145;

		public static final int fqg_goods_item = 2131755031;

		public static final int fqg_tag_position = 2131755032;

		public static final int fqg_view_image_url = 2131755033;

		public static final int fragment_id = 2131758062;

		public static final int fragment_webview = 2131755396;

		public static final int fwb_common_webview = 2131757643;

		public static final int ghost_view = 2131755034;

		public static final int gl_1 = 2131756269;

		public static final int gl_2 = 2131756270;

		public static final int gl_3 = 2131756282;

		public static final int gl_center_h = 2131758262;

		public static final int gl_dxd_left = 2131758361;

		public static final int gl_dxd_right = 2131758364;

		public static final int gl_dxd_txt = 2131758362;

		public static final int gl_h_1 = 2131758329;

		public static final int gl_h_1_1 = 2131758330;

		public static final int gl_h_2 = 2131758340;

		public static final int gl_h_3 = 2131758343;

		public static final int gl_inner_bottom = 2131758322;

		public static final int gl_inner_top = 2131758321;

		public static final int gl_line = 2131758472;

		public static final int gl_top_1 = 2131758345;

		public static final int gl_update_text = 2131759019;

		public static final int gl_update_text_2 = 2131759020;

		public static final int gl_update_text_3 = 2131759021;

		public static final int gl_update_text_4 = 2131759022;

		public static final int gl_update_text_5 = 2131759023;

		public static final int gl_update_text_6 = 2131759024;

		public static final int gl_v_1 = 2131758341;

		public static final int gl_v_1_1 = 2131758331;

		public static final int gl_v_1_2 = 2131758332;

		public static final int gl_v_1_3 = 2131758334;

		public static final int gl_v_1_4 = 2131758335;

		public static final int gl_v_1_5 = 2131758337;

		public static final int gl_v_1_6 = 2131758338;

		public static final int gl_v_2 = 2131758342;

		public static final int glide_custom_view_target_tag = 2131755035;

		public static final int glv_screen_view = 2131759055;

		public static final int gone = 2131755091;

		public static final int groups = 2131755103;

		public static final int guide_center_h = 2131757220;

		public static final int guide_line_help_center = 2131757887;

		public static final int guide_line_inner_center_left = 2131757883;

		public static final int guide_line_inner_center_right = 2131757884;

		public static final int guide_line_inner_left = 2131757881;

		public static final int guide_line_inner_right = 2131757882;

		public static final int guide_line_inner_top = 2131757880;

		public static final int guide_line_left = 2131757876;

		public static final int guide_line_right = 2131757877;

		public static final int guide_line_top = 2131756181;

		public static final int guide_line_top_1 = 2131757874;

		public static final int guide_line_v1 = 2131758077;

		public static final int guide_line_v2 = 2131758078;

		public static final int guide_line_v3 = 2131758074;

		public static final int guide_line_v4 = 2131758094;

		public static final int guideline1 = 2131758283;

		public static final int guideline2 = 2131758285;

		public static final int guideline3 = 2131758284;

		public static final int guideline_card_logo_right = 2131756713;

		public static final int guideline_center = 2131756717;

		public static final int guideline_container_bottom_label = 2131756718;

		public static final int guideline_container_bottom_value = 2131756719;

		public static final int guideline_container_left = 2131756708;

		public static final int guideline_container_right = 2131756709;

		public static final int guideline_divider_left = 2131756710;

		public static final int guideline_divider_right = 2131756711;

		public static final int guideline_h_1 = 2131758375;

		public static final int guideline_left = 2131756693;

		public static final int guideline_mark_left = 2131756730;

		public static final int guideline_mark_right = 2131756731;

		public static final int guideline_mark_top = 2131756732;

		public static final int guideline_motto = 2131756699;

		public static final int guideline_repay_amount = 2131756721;

		public static final int guideline_repay_button = 2131756720;

		public static final int guideline_right = 2131756694;

		public static final int guideline_top = 2131756712;

		public static final int guideline_v_1 = 2131758371;

		public static final int guideline_v_2 = 2131758372;

		public static final int gv_share_type = 2131759016;

		public static final int hce_finish_img = 2131757622;

		public static final int header_divider = 2131757127;

		public static final int header_with_bar_layout = 2131757121;

		public static final int helpImg = 2131755756;

		public static final int help_webview = 2131755663;

		public static final int hl_share_channel = 2131759012;

		public static final int hms_message_text = 2131758389;

		public static final int hms_progress_bar = 2131758391;

		public static final int hms_progress_text = 2131758390;

		public static final int home = 2131755036;

		public static final int homeAsUp = 2131755110;

		public static final int home_otherbusiness_item_btn = 2131760342;

		public static final int home_otherbusiness_item_btn_layout = 2131760341;

		public static final int horizontal = 2131755083;

		public static final int icon = 2131755192;

		public static final int icon_group = 2131759110;

		public static final int id_epv = 2131758069;

		public static final int id_gradient = 2131758072;

		public static final int id_root_view = 2131758073;

		public static final int id_space = 2131758084;

		public static final int id_stickynavlayout_innerscrollview = 2131756759;

		public static final int id_tv_loadingmsg = 2131756261;

		public static final int ifRoom = 2131755170;

		public static final int image = 2131755189;

		public static final int image1 = 2131758075;

		public static final int image2 = 2131758076;

		public static final int image3 = 2131758079;

		public static final int image4 = 2131758080;

		public static final int image5 = 2131758081;

		public static final int imageView = 2131761139;

		public static final int imageView1 = 2131760338;

		public static final int imageView2 = 2131758388;

		public static final int imageViewPreview = 2131761386;

		public static final int image_shadow_view = 2131757662;

		public static final int imePasswordEdit = 2131759234;

		public static final int imgDelete = 2131759131;

		public static final int imgEmoji = 2131761171;

		public static final int img_close = 2131759233;

		public static final int include_header = 2131757092;

		public static final int include_loading_head = 2131757069;

		public static final int include_title = 2131757038;

		public static final int increment = 2131757781;

		public static final int indicator_container = 2131756320;

		public static final int info = 2131757550;

		public static final int input_bankcard_basicinfo_layout = 2131755735;

		public static final int input_bankcard_empty_layout = 2131755744;

		public static final int input_bankcard_line_below_cardpwd = 2131755734;

		public static final int input_bankcardinfo_all_layout = 2131755720;

		public static final int input_pwd1 = 2131755765;

		public static final int input_pwd2 = 2131755766;

		public static final int input_pwd3 = 2131755767;

		public static final int input_pwd4 = 2131755768;

		public static final int input_pwd5 = 2131755769;

		public static final int input_pwd6 = 2131755770;

		public static final int insideInset = 2131755180;

		public static final int insideOverlay = 2131755181;

		public static final int invisible = 2131755092;

		public static final int italic = 2131755146;

		public static final int item_city_result_tv_cityCode = 2131756302;

		public static final int item_city_result_tv_name = 2131756301;

		public static final int item_city_result_tv_tag = 2131756300;

		public static final int item_common_city_tv_name = 2131756299;

		public static final int item_gv = 2131758071;

		public static final int item_hot_city_iv_location = 2131756304;

		public static final int item_hot_city_ll_root = 2131756303;

		public static final int item_hot_city_recylerview = 2131756306;

		public static final int item_hot_city_tv_name = 2131756305;

		public static final int item_list = 2131755774;

		public static final int item_rv = 2131758083;

		public static final int item_touch_helper_previous_elevation = 2131755041;

		public static final int iv_ad_bottom = 2131756418;

		public static final int iv_add = 2131757234;

		public static final int iv_add_bank_card = 2131759059;

		public static final int iv_add_bill = 2131756690;

		public static final int iv_add_credit_bill = 2131756593;

		public static final int iv_add_payment = 2131759040;

		public static final int iv_amount_edit = 2131760496;

		public static final int iv_arrow = 2131755824;

		public static final int iv_arrow_right = 2131756737;

		public static final int iv_back = 2131755548;

		public static final int iv_background = 2131760408;

		public static final int iv_bank = 2131757237;

		public static final int iv_bank_icon = 2131755494;

		public static final int iv_bank_logo = 2131758236;

		public static final int iv_bank_ocr = 2131757309;

		public static final int iv_bankcard_logo = 2131757587;

		public static final int iv_bg = 2131756707;

		public static final int iv_bg_loading = 2131757645;

	}

}
