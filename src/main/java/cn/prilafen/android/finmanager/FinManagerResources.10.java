package cn.prilafen.android.finmanager;

/**
 * 资源文件 ID Proxy
 */
public final class FinManagerResources {

    /**
     * Holds only static int fields, read as resource IDs. Every field except the two at the end is
     * a compile-time constant, so a class that reads one keeps a copy of the number in its own
     * bytecode. Changing a value here has no effect on such a class until it is recompiled too.
     */
    public static final class AppCompatResources {

        /**
         * Each value must equal the ID the build gave the resource of the same name. A stale
         * number still compiles, but at runtime it points at another resource or at none, so
         * update it together with the resources.
         */
        public final static int finance_common_color_ffed65 = 2131624443;
        public final static int finance_common_color_fff47d = 2131624444;
        public final static int finance_common_credit_app_default_button_text_color = 2131624445;
        public final static int finance_common_credit_app_default_end_color = 2131624446;
        public final static int finance_common_credit_app_default_highlight_color = 2131624447;
        public final static int finance_common_credit_app_default_start_color = 2131624448;
        public final static int finance_common_credit_app_default_unable_end_color = 2131624449;
        public final static int finance_common_credit_app_default_unable_start_color = 2131624450;
        public final static int foreground_material_dark = 2131624485;
        public final static int foreground_material_light = 2131624486;
        public final static int foreground_text_color = 2131624487;
        public final static int foreground_text_color_haohuo = 2131624488;
        public final static int foreground_text_color_prettyloan = 2131624489;
        public final static int full_progress_color = 2131624490;
        public final static int full_title_color = 2131624491;
        public final static int gold_301800 = 2131624492;
        public final static int gold_301800_B3 = 2131624493;
        public final static int gold_522A00 = 2131624494;
        public final static int gold_522A00_33 = 2131624495;
        public final static int gold_FEDE76 = 2131624496;
        public final static int gray = 2131624497;
        public final static int gray_030303 = 2131624498;
        /**
         * The numbers are not consecutive: 2131624498 is followed by 2131624500, and 2131624503 by
         * 2131624504. Find a new entry's ID from the build, not by counting on from its
         * neighbours.
         */
        public final static int gray_1D0F00 = 2131624500;
        public final static int gray_222222 = 2131624501;
        public final static int gray_3F3F3F = 2131624503;
        public final static int gray_3c = 2131624504;
        public final static int gray_666666 = 2131624506;
        public final static int gray_9 = 2131624510;
        public final static int gray_909EB0 = 2131624511;
        public final static int gray_96 = 2131624512;
        public final static int gray_999999 = 2131624513;
        /**
         * Java names are case-sensitive, so this field and gray_f6f6f6 are separate fields. Their
         * values also differ (2131624516 and 2131624539). Neither can replace the other, and
         * merging them changes which resource callers get.
         */
        public final static int gray_F6F6F6 = 2131624516;
        public final static int gray_aca8a8 = 2131624517;
        public final static int gray_b9b4ae = 2131624518;
        public final static int gray_background = 2131624519;
        public final static int gray_bbbbbb = 2131624520;
        public final static int gray_c = 2131624522;
        public final static int gray_c1bdbd = 2131624523;
        public final static int gray_cccccc = 2131624524;
        public final static int gray_cfcfcf = 2131624526;
        public final static int gray_d4d4d4 = 2131624527;
        public final static int gray_dark = 2131624529;
        public final static int gray_dc = 2131624530;
        public final static int gray_dd = 2131624531;
        public final static int gray_dddddd = 2131624532;
        public final static int gray_divider = 2131624535;
        public final static int gray_eef2f5 = 2131624537;
        /**
         * This is not the same field as gray_F6F6F6 above, which differs only in case and holds
         * 2131624516, not 2131624539.
         */
        public final static int gray_f6f6f6 = 2131624539;
        public final static int gray_f7f3f2 = 2131624540;
        public final static int gray_f7f5f6 = 2131624541;
        public final static int gray_key_text = 2131624544;
        public final static int gray_keybordbg = 2131624545;
        public final static int grayline = 2131624546;
        public final static int green = 2131624547;
        public final static int green_70BF52 = 2131624548;
        public final static int green_light_2 = 2131624549;
        public final static int grey_311900 = 2131624550;
        public final static int header_background = 2131624551;
        public final static int header_title = 2131624552;
        public final static int help_bg_color = 2131624553;
        public final static int highlighted_text_material_dark = 2131624554;
        public final static int highlighted_text_material_light = 2131624555;
        public final static int hint = 2131624556;
        public final static int home_page_bg1 = 2131624557;
        public final static int home_page_bg1_select = 2131624558;
        public final static int home_page_bg2 = 2131624559;
        public final static int home_page_bg2_select = 2131624560;
        public final static int home_page_bg3 = 2131624561;
        public final static int home_page_bg3_select = 2131624562;
        public final static int hyperlinks_second = 2131624661;
        public final static int image_grid_no_trans = 2131624662;
        public final static int image_grid_trans = 2131624663;
        public final static int image_preview_bg = 2131624664;
        public final static int jdpay_background_combination_promotion_top = 2131624665;
        public final static int jdpay_bg_content = 2131624666;
        public final static int jdpay_combination_promotion = 2131624667;
        public final static int jdpay_counter_main_color = 2131624668;
        /**
         * The fields are in name order, not number order: 2131625361 sits between 2131624668 and
         * 2131624669. Don't sort by value or assume a field's neighbours bracket its ID.
         */
        public final static int jdpay_cp_text_main_color = 2131625361;
        public final static int jdpay_fail_red = 2131624669;
        public final static int jdpay_free_activity_backgroup = 2131624670;
        public final static int jdpay_free_check_text = 2131624671;
        public final static int jdpay_key_bg = 2131624672;
        public final static int jdpay_key_light_bg = 2131624673;
        public final static int jdpay_key_text = 2131624674;
        public final static int jdpay_line_divide = 2131624675;
        public final static int jdpay_loading_text_color = 2131624676;
        public final static int jdpay_new_user_create_success = 2131624677;
        public final static int jdpay_option_press = 2131624678;
        public final static int jdpay_pay_combination_by_installment = 2131624679;
        public final static int jdpay_security_keyboard_devider = 2131624680;
        public final static int jdpay_sms_check_bg = 2131624681;
        public final static int jdpay_sms_check_txt = 2131624682;
        public final static int jdpay_sms_main_txt = 2131624683;
        public final static int jdpay_success_green = 2131624684;
        public final static int jdpay_success_laber_txt = 2131624685;
        public final static int jdpay_text_color_combination_change_channel = 2131624686;
        public final static int jdpay_text_color_combination_promotion_top = 2131624687;
        public final static int jdpay_txt_duration_common = 2131624688;
        public final static int jdpay_txt_main = 2131624689;
        public final static int jdpay_txt_secondary = 2131624690;
        public final static int jdpay_txt_use_desc = 2131624691;
        public final static int jdpay_webview_progress_bg = 2131624692;
        public final static int key_press_color = 2131624695;
        public final static int keybg = 2131624696;
        public final static int keyboard_bg = 2131624697;
        public final static int keyboard_bg_color = 2131624698;
        public final static int keyboard_keypressbg = 2131624699;
        public final static int layout_bg_drawer = 2131624700;
        public final static int layout_bg_drawer_item = 2131624701;
        public final static int lib_black = 2131624702;
        public final static int lib_black_2 = 2131624703;
        public final static int lib_blue_light = 2131624704;
        /**
         * Another out-of-sequence value: 2131625362 among numbers near 2131624700. It is kept at
         * its place in the alphabet like every other field.
         */
        public final static int lib_btn_text_color_selector = 2131625362;
        public final static int lib_default_background = 2131624705;
        public final static int lib_divider = 2131624706;
        public final static int lib_divider_d = 2131624707;
        public final static int lib_gray = 2131624708;
        public final static int lib_header_background = 2131624709;
        public final static int lib_header_title = 2131624710;
        public final static int lib_scp_scan_corner = 2131624711;
        public final static int lib_scp_status_text = 2131624712;
        public final static int lib_scp_viewfinder_mask = 2131624713;
        public final static int lib_text_black = 2131624714;
        public final static int lib_web_pbar = 2131624715;
        public final static int lib_white = 2131624716;
        public final static int lib_white_F2FFFFFF = 2131624717;
        public final static int light = 2131624718;
        public final static int light_black = 2131624719;
        public final static int light_gray_divider = 2131624720;
        public final static int lightgreen = 2131624721;
        public final static int lineColor = 2131624722;
        public final static int line_bg_blue_theme = 2131624723;
        public final static int line_divide = 2131624724;
        public final static int line_normal = 2131624725;
        public final static int line_pressed = 2131624726;
        public final static int line_transefer = 2131624727;
        public final static int listview_divider = 2131624728;
        public final static int login_bg = 2131624729;
        public final static int material_blue_grey_800 = 2131624730;
        public final static int material_blue_grey_900 = 2131624731;
        public final static int material_blue_grey_950 = 2131624732;
        public final static int material_deep_teal_200 = 2131624733;
        public final static int material_deep_teal_500 = 2131624734;
        public final static int material_grey_100 = 2131624735;
        public final static int material_grey_300 = 2131624736;
        public final static int material_grey_50 = 2131624737;
        public final static int material_grey_600 = 2131624738;
        public final static int material_grey_800 = 2131624739;
        public final static int material_grey_850 = 2131624740;
        public final static int material_grey_900 = 2131624741;
        public final static int menu_bg_normal = 2131624742;
        public final static int menu_line = 2131624743;
        public final static int menu_state_red_normal = 2131624744;
        public final static int menu_state_red_pressed = 2131624745;
        public final static int menu_txt_normal = 2131624746;
        public final static int menu_txt_selected = 2131624747;
        public final static int moxie_mailimport_color_blue = 2131624748;
        public final static int moxie_mailimport_color_button_pressed_gray = 2131624749;
        public final static int moxie_mailimport_color_gray_1 = 2131624750;
        public final static int moxie_mailimport_color_gray_2 = 2131624751;
        public final static int moxie_mailimport_color_gray_3 = 2131624752;
        public final static int moxie_mailimport_color_gray_4 = 2131624753;
        public final static int moxie_mailimport_color_gray_5 = 2131624754;
        public final static int moxie_mailimport_color_transparent = 2131624755;
        public final static int moxie_mailimport_color_white = 2131624756;
        public final static int moxie_mailimport_main_blue_title = 2131624757;
        /**
         * This is the lowest value in the class (2131623936), far below its neighbours. Don't
         * treat the smallest number as the start of a range.
         */
        public final static int notification_action_color_filter = 2131623936;
        public final static int notification_icon_bg_color = 2131624758;
        public final static int notification_material_background_media_default_color = 2131624759;
        public final static int number_keybg = 2131624760;
        public final static int orange_301800 = 2131624761;
        public final static int orange_3F2000 = 2131624762;
        /**
         * This field and yellow_F0AF05 share a hex-like suffix but hold different IDs (2131624763
         * and 2131625250). Always compare values, not name suffixes.
         */
        public final static int orange_F0AF05 = 2131624763;
        public final static int orange_FF8827 = 2131624764;
        public final static int orange_ea5a18 = 2131624765;
        /**
         * This field and yellow_fecd15 / yellow_FECD15 share a suffix but are three separate IDs:
         * 2131624766, 2131625256 and 2131625252.
         */
        public final static int orange_fecd15 = 2131624766;
        public final static int orange_ff4127 = 2131624767;
        public final static int orange_ff6125 = 2131624768;
        public final static int orange_ff7711 = 2131624769;
        public final static int orange_ff8211 = 2131624770;
        public final static int orange_ff8827 = 2131624771;
        public final static int orange_ff8828 = 2131624772;
        public final static int page_indicator_dot_focused = 2131624773;
        public final static int page_indicator_dot_normal = 2131624774;
        public final static int pay_bg_content = 2131624775;
        public final static int pay_bg_list_pressed = 2131624776;
        public final static int pay_bg_main = 2131624777;
        public final static int pay_bg_message = 2131624778;
        public final static int pay_main_line = 2131624779;
        public final static int pay_main_normal = 2131624780;
        public final static int pay_settings_color_textcolor_blue = 2131624781;
        public final static int pay_txt_amount = 2131624782;
        public final static int pay_txt_hint = 2131624783;
        public final static int pay_txt_link = 2131624784;
        public final static int pay_txt_main = 2131624785;
        public final static int pay_txt_second = 2131624786;
        public final static int pay_txt_title = 2131624787;
        public final static int pay_txt_title_unenable = 2131624788;
        public final static int pay_txt_unenable = 2131624789;
        public final static int picker_text_selector = 2131625363;
        public final static int player_progress = 2131624790;
        public final static int popkeyboard_bg_color = 2131624796;
        public final static int possible_result_points = 2131624797;
        public final static int primary_dark_material_dark = 2131624798;
        public final static int primary_dark_material_light = 2131624799;
        public final static int primary_material_dark = 2131624800;
        public final static int primary_material_light = 2131624801;
        public final static int primary_text_default_material_dark = 2131624802;
        public final static int primary_text_default_material_light = 2131624803;
        public final static int primary_text_disabled_material_dark = 2131624804;
        public final static int primary_text_disabled_material_light = 2131624805;
        public final static int public_color_blue_black = 2131624806;
        public final static int public_color_blue_light_one = 2131624807;
        public final static int public_color_dark_gray = 2131624808;
        public final static int public_color_gray_layout_bg = 2131624809;
        public final static int public_color_gray_layout_bg_one = 2131624810;
        public final static int public_color_gray_line = 2131624811;
        public final static int public_color_layout_bg = 2131624812;
        public final static int public_color_light_gray = 2131624813;
        public final static int public_color_money_orange = 2131624814;
        public final static int public_color_textcolor_about_black = 2131624815;
        public final static int public_color_textcolor_dark_blue = 2131624816;
        public final static int public_color_textcolor_darkblue_one = 2131624817;
        public final static int public_color_textcolor_darkblue_two = 2131624818;
        public final static int public_color_textcolor_gray = 2131624819;
        public final static int public_color_textcolor_gray_four = 2131624820;
        public final static int public_color_textcolor_gray_one = 2131624821;
        public final static int public_color_textcolor_gray_three = 2131624822;
        public final static int public_color_textcolor_gray_two = 2131624823;
        public final static int public_color_textcolor_url_blue = 2131624824;
        public final static int record_progress = 2131624825;
        public final static int record_progress_bg = 2131624826;
        public final static int record_progress_pending = 2131624827;
        public final static int red = 2131624828;
        public final static int red_EB5640 = 2131624830;
        public final static int red_EE5964 = 2131624831;
        public final static int red_F14E4E = 2131624832;
        public final static int red_FFDFDA = 2131624834;
        public final static int red_dark = 2131624835;
        public final static int red_ed2d32 = 2131624836;
        public final static int red_ed3137 = 2131624837;
        public final static int red_ff0000 = 2131624838;
        public final static int red_press = 2131624840;
        public final static int red_release = 2131624841;
        public final static int result_false_color = 2131624842;
        public final static int result_ok_color = 2131624843;
        public final static int result_phone_color = 2131624844;
        public final static int result_view = 2131624845;
        public final static int ripple_material_dark = 2131624846;
        public final static int ripple_material_light = 2131624847;
        public final static int rounded_container_border = 2131624848;
        public final static int scan_order_txt = 2131624849;
        public final static int sec_keyboard_title = 2131624850;
        public final static int secondary_text_default_material_dark = 2131624851;
        public final static int secondary_text_default_material_light = 2131624852;
        public final static int secondary_text_disabled_material_dark = 2131624853;
        public final static int secondary_text_disabled_material_light = 2131624854;
        public final static int security_realname_bg = 2131624855;
        public final static int setHead = 2131624856;
        public final static int status_bar_bg = 2131625021;
        public final static int switch_thumb_disabled_material_dark = 2131625022;
        public final static int switch_thumb_disabled_material_light = 2131625023;
        public final static int switch_thumb_material_dark = 2131625379;
        public final static int switch_thumb_material_light = 2131625380;
        public final static int switch_thumb_normal_material_dark = 2131625024;
        public final static int switch_thumb_normal_material_light = 2131625025;
        public final static int tab_bar_textcolor_active = 2131625026;
        public final static int tab_bar_textcolor_normal = 2131625027;
        public final static int tableview_item_des_color = 2131625028;
        public final static int tableview_item_title_color = 2131625029;
        public final static int tabview_text = 2131625030;
        public final static int textColor = 2131625031;
        public final static int text_color_default = 2131625032;
        public final static int text_color_pressed = 2131625033;
        public final static int textcolor_blue = 2131625034;
        public final static int tip_bottom_line = 2131625035;
        public final static int title_text_color = 2131625036;
        public final static int tooltip_background_dark = 2131625037;
        public final static int tooltip_background_light = 2131625038;
        public final static int top_title_blue_theme = 2131625039;
        public final static int top_title_red_theme = 2131625040;
        public final static int tqh_app_default_end_color = 2131625041;
        public final static int tqh_app_default_start_color = 2131625042;
        public final static int tqh_app_default_unable_end_color = 2131625043;
        public final static int tqh_app_default_unable_start_color = 2131625044;
        public final static int tqh_bank_card_red_end = 2131625045;
        public final static int tqh_bank_card_red_end_pressed = 2131625046;
        public final static int tqh_bank_card_red_start = 2131625047;
        public final static int tqh_bank_card_red_start_pressed = 2131625048;
        public final static int tqh_bg = 2131625049;
        public final static int tqh_black_2 = 2131625050;
        public final static int tqh_black_30_trans_2 = 2131625051;
        public final static int tqh_black_60_trans_2 = 2131625052;
        public final static int tqh_hint_red = 2131625053;
        public final static int tqh_line_divider = 2131625054;
        public final static int tqh_price = 2131625055;
        public final static int tqh_text_color_selector = 2131625382;
        public final static int trans_gray = 2131625056;
        public final static int translucent_background = 2131625057;
        public final static int transparent = 2131625058;
        public final static int transparent_background = 2131625059;
        public final static int transparent_black = 2131625060;
        public final static int transparent_black_deep = 2131625061;
        public final static int transparent_black_light = 2131625062;
        public final static int transparent_black_light1 = 2131625063;
        public final static int transparent_five_black = 2131625064;
        public final static int transparent_white = 2131625065;
        public final static int transparent_white_half = 2131625066;
        public final static int txt_amount = 2131625078;
        public final static int txt_disable = 2131625082;
        public final static int txt_first_title = 2131625083;
        public final static int txt_highlight = 2131625085;
        public final static int txt_hyperlinks = 2131625086;
        public final static int txt_income = 2131625087;
        public final static int txt_kuang_edit = 2131625088;
        public final static int txt_main = 2131625089;
        public final static int txt_main_normal = 2131625090;
        public final static int txt_main_pressed = 2131625091;
        public final static int txt_outlay = 2131625092;
        public final static int txt_secondary = 2131625093;
        public final static int txt_title = 2131625094;
        public final static int txt_title_light = 2131625095;
        public final static int txt_title_transfer = 2131625096;
        public final static int txt_title_weak = 2131625097;
        public final static int txt_warnning = 2131625098;
        public final static int txt_white = 2131625099;
        public final static int unionpay_main_bg_blue_theme = 2131625101;
        public final static int unionpay_main_bg_red_theme = 2131625102;
        public final static int unselectTxt = 2131625103;
        public final static int upsdk_blue_text_007dff = 2131625104;
        public final static int upsdk_category_button_select_pressed = 2131625105;
        public final static int upsdk_white = 2131625106;
        public final static int viewfinder_frame = 2131625235;
        public final static int viewfinder_laser = 2131625236;
        public final static int viewfinder_mask = 2131625237;
        public final static int weak = 2131625238;
        public final static int welcome = 2131625239;
        public final static int white = 2131625240;
        public final static int white_33 = 2131625241;
        public final static int white_4D = 2131625242;
        public final static int white_66 = 2131625243;
        public final static int white_70 = 2131625244;
        public final static int white_f5 = 2131625245;
        public final static int white_pressed = 2131625246;
        public final static int white_transparent = 2131625247;
        public final static int wpay = 2131625248;
        /**
         * This is a different field from orange_F0AF05, and its value is 2131625250, not
         * 2131624763.
         */
        public final static int yellow_F0AF05 = 2131625250;
        public final static int yellow_F4C750 = 2131625251;
        public final static int yellow_FECD15 = 2131625252;
        /**
         * This field and yellow_fecd15 below differ only in case and hold different values
         * (2131625252 and 2131625256).
         */
        public final static int yellow_FEE058 = 2131625253;
        /**
         * This is separate from yellow_FECD15, which differs only in case and has a different
         * value.
         */
        public final static int yellow_fecd15 = 2131625256;
        public final static int ysf_black = 2131625259;
        public final static int ysf_black_222222 = 2131625260;
        public final static int ysf_black_2b2b2b = 2131625261;
        public final static int ysf_black_30000000 = 2131625262;
        public final static int ysf_black_333333 = 2131625263;
        public final static int ysf_black_80000000 = 2131625264;
        public final static int ysf_black_b3000000 = 2131625265;
        public final static int ysf_blue_5092e1 = 2131625266;
        public final static int ysf_blue_529DF9 = 2131625267;
        public final static int ysf_blue_5e94e2 = 2131625268;
        public final static int ysf_blue_61a7ea = 2131625269;
        public final static int ysf_blue_81d4fa = 2131625270;
        public final static int ysf_blue_bbd6f5 = 2131625271;
        public final static int ysf_bot_logistic_text_color_selector = 2131625389;
        public final static int ysf_bot_logistic_time_color_selector = 2131625390;
        public final static int ysf_btn_common_text_color_selector = 2131625391;
        public final static int ysf_button_color_state_list = 2131625392;
        public final static int ysf_edit_text_border_default = 2131625272;
        public final static int ysf_evaluation_dialog_select_text_selector = 2131625393;
        public final static int ysf_grey_555555 = 2131625273;
        public final static int ysf_grey_666666 = 2131625274;
        public final static int ysf_grey_76838F = 2131625275;
        public final static int ysf_grey_9976838F = 2131625276;
        public final static int ysf_grey_999999 = 2131625277;
        public final static int ysf_grey_DDDDDD = 2131625278;
        public final static int ysf_grey_EFEFEF = 2131625279;
        public final static int ysf_grey_F9F9F9 = 2131625280;
        public final static int ysf_grey_b3b3b3 = 2131625281;
        public final static int ysf_grey_c5c4c4 = 2131625282;
        public final static int ysf_grey_cccccc = 2131625283;
        public final static int ysf_grey_d9d9d9 = 2131625284;
        public final static int ysf_grey_dbdbdb = 2131625285;
        public final static int ysf_grey_e0e0e0 = 2131625286;
        public final static int ysf_grey_e4e4e4 = 2131625287;
        public final static int ysf_grey_e6e6e6 = 2131625288;
        public final static int ysf_grey_eaeaea = 2131625289;
        public final static int ysf_grey_f1f1f1 = 2131625290;
        public final static int ysf_grey_f3f3f3 = 2131625291;
        public final static int ysf_grey_f7f7f7 = 2131625292;
        public final static int ysf_grey_fafafa = 2131625293;
        public final static int ysf_grey_pressed = 2131625294;
        public final static int ysf_input_panel_text_757572 = 2131625295;
        public final static int ysf_notification_bg = 2131625296;
        public final static int ysf_notification_text = 2131625297;
        public final static int ysf_picker_unselected_color = 2131625298;
        public final static int ysf_play_audio_mode_background = 2131625299;
        public final static int ysf_recording_background_color = 2131625300;
        public final static int ysf_red_9d3b39 = 2131625301;
        public final static int ysf_red_e64340 = 2131625302;
        public final static int ysf_red_f25058 = 2131625303;
        public final static int ysf_robot_evaluate_text_selector = 2131625394;
        public final static int ysf_text_link_color_blue = 2131625304;
        public final static int ysf_theme_color_disabled = 2131625305;
        public final static int ysf_theme_color_normal = 2131625306;
        public final static int ysf_theme_color_pressed = 2131625307;
        public final static int ysf_tips_background_fff9e2 = 2131625308;
        public final static int ysf_tips_text_c08722 = 2131625309;
        public final static int ysf_title_bar_text_color_dark_selector = 2131625395;
        public final static int ysf_title_bar_text_color_light_selector = 2131625396;
        public final static int ysf_title_bar_title_color = 2131625310;
        public final static int ysf_transparent = 2131625311;
        public final static int ysf_white = 2131625312;
        public final static int ysf_white_99FFFFFF = 2131625313;
        public final static int ysf_window_background = 2131625314;

        /**
         * This is a blank final, so it is not a compile-time constant. Callers read its current
         * value at runtime, so a change here takes effect without recompiling them. For the same
         * reason it cannot be a switch case label or an annotation element value.
         */
        public final static int fin_title_color_selected;

        /**
         * This has the same rules as fin_title_color_selected: it is read at runtime, and it
         * cannot be used where Java requires a constant expression.
         */
        public final static int fin_title_color_unselected;

        // Assigned at class initialisation, so these are not compile-time constants
        static {
            // Each blank static final must be assigned exactly once in this block. Leaving out
            // either assignment, or assigning one twice, is a compile error.
            fin_title_color_selected = 2131624432;
            fin_title_color_unselected = 2131624433;
        }

    }

}
