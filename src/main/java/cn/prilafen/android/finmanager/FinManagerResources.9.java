package cn.prilafen.android.finmanager;

// Holds the colour resource identifiers, grouped under the nested AppCompatResources class.
public final class FinManagerResources {

    /**
     * Every field here is a compile-time constant, so javac copies its value into each class that
     * reads it. Changing a number here does not reach classes that were compiled earlier. Those
     * classes keep the old value until they are rebuilt. The nested class is only a namespace:
     * nothing in it depends on an instance, so read the fields statically.
     */
    public static final class AppCompatResources {
        /**
         * Fields are listed in name order, with uppercase before lowercase and '_' after uppercase
         * letters, as in base_ui_Blue before base_ui_app_default_end_color. Values do not follow
         * that order across the whole list. Most values lie in one run, from 2131623942 up to
         * 2131624442. The others lie in a separate higher run.
         */
        public static final int abc_search_url_text_selected = 2131623942;
        /**
         * This starts the higher run, from 2131625327 up to 2131625357. Its names are spread
         * through the alphabet between lower-run names. For example, abc_search_url_text_selected
         * is 2131623942, this field is 2131625327, and accent_material_dark drops back to
         * 2131623943. Code that compares two of these ids, or tests one against a range, cannot
         * assume that name order matches value order.
         */
        public static final int abc_secondary_text_material_dark = 2131625327;
        public static final int abc_secondary_text_material_light = 2131625328;
        public static final int abc_tint_btn_checkable = 2131625329;
        public static final int abc_tint_default = 2131625330;
        public static final int abc_tint_edittext = 2131625331;
        public static final int abc_tint_seek_thumb = 2131625332;
        public static final int abc_tint_spinner = 2131625333;
        public static final int abc_tint_switch_track = 2131625334;
        /**
         * The lower run resumes here. Within it, values rise with the listing but skip numbers, so
         * the difference between two ids says nothing about how many fields lie between them.
         */
        public static final int accent_material_dark = 2131623943;
        public static final int accent_material_light = 2131623944;
        public static final int advert_page_bg = 2131623945;
        public static final int advert_page_text = 2131623946;
        public static final int app_default_background = 2131623951;
        public static final int app_default_end_color = 2131623952;
        public static final int app_default_end_yellow = 2131623953;
        public static final int app_default_start_color = 2131623954;
        public static final int app_default_start_yellow = 2131623955;
        public static final int app_default_unable_end_color = 2131623956;
        public static final int app_default_unable_start_color = 2131623957;
        public static final int app_gradient_cyan_end_color = 2131623958;
        public static final int app_gradient_cyan_start_color = 2131623959;
        public static final int app_gradient_orange_end_color = 2131623960;
        public static final int app_gradient_orange_start_color = 2131623961;
        public static final int background_floating_material_dark = 2131623962;
        public static final int background_floating_material_light = 2131623963;
        public static final int background_material_dark = 2131623964;
        public static final int background_material_light = 2131623965;
        public static final int base_end_color_default = 2131623967;
        public static final int base_end_color_pressed = 2131623968;
        public static final int base_half_transparant = 2131623969;
        public static final int base_six_transparant = 2131623970;
        public static final int base_start_color_default = 2131623971;
        public static final int base_start_color_pressed = 2131623972;
        public static final int base_ui_Blue = 2131623973;
        public static final int base_ui_Green = 2131623974;
        public static final int base_ui_Orange = 2131623975;
        public static final int base_ui_Yellow = 2131623976;
        public static final int base_ui_app_default_end_color = 2131623977;
        public static final int base_ui_app_default_start_color = 2131623978;
        public static final int base_ui_black = 2131623979;
        /**
         * The hex digits in a name such as black_030303 are part of the identifier only. The
         * field's value, 2131623980, is not that colour. Treat it as an id to look up, not as a
         * colour int to draw with.
         */
        public static final int base_ui_black_030303 = 2131623980;
        public static final int base_ui_black_2 = 2131623981;
        public static final int base_ui_blue_light = 2131623982;
        public static final int base_ui_default_background = 2131623983;
        public static final int base_ui_default_unable_end_color = 2131623984;
        public static final int base_ui_default_unable_start_color = 2131623985;
        public static final int base_ui_destination_divider = 2131623986;
        public static final int base_ui_divider = 2131623987;
        public static final int base_ui_gray = 2131623988;
        public static final int base_ui_gray_1D0F00 = 2131623989;
        public static final int base_ui_gray_6 = 2131623990;
        public static final int base_ui_gray_c = 2131623991;
        public static final int base_ui_gray_c1c1c1 = 2131623992;
        public static final int base_ui_gray_ededed = 2131623993;
        public static final int base_ui_gray_f4f4f4 = 2131623994;
        public static final int base_ui_gray_f5f5f5 = 2131623995;
        public static final int base_ui_red_F14E4E = 2131623996;
        public static final int base_ui_transparent = 2131623997;
        public static final int base_ui_white = 2131623998;
        public static final int base_ui_white_pressed = 2131623999;
        public static final int base_yellow_E6DBBF = 2131624000;
        public static final int base_yellow_EBD6AC = 2131624001;
        /**
         * Here the values skip from 2131624001 to 2131624003, with no field holding 2131624002.
         * Adding a field does not mean taking the next free number in this list.
         */
        public static final int base_yellow_FFF7E2 = 2131624003;
        public static final int bg_deep = 2131624004;
        public static final int bg_gray = 2131624005;
        public static final int bg_gray_dfd9d9 = 2131624006;
        public static final int bg_guide = 2131624007;
        public static final int bg_image_text_color = 2131625335;
        public static final int bg_main = 2131624008;
        public static final int bg_menu = 2131624009;
        public static final int bg_pressed = 2131624010;
        public static final int bg_red = 2131624011;
        public static final int bg_white = 2131624012;
        public static final int bill_tableview_text_color = 2131624013;
        public static final int black = 2131624014;
        public static final int black_1D0F00 = 2131624015;
        public static final int black_1E0F00 = 2131624016;
        public static final int black_2 = 2131624017;
        public static final int black_282626 = 2131624018;
        public static final int black_3 = 2131624019;
        /**
         * black_333 and black_333333 are two separate constants, 2131624020 and 2131624021.
         * Swapping one for the other at a call site changes which entry is referenced, even if
         * their names suggest the same shade.
         */
        public static final int black_333 = 2131624020;
        public static final int black_333333 = 2131624021;
        public static final int black_half_transparent = 2131624024;
        public static final int black_translucent_1D0F00 = 2131624025;
        /**
         * blue, blue_light and base_ui_blue_light (2131623982) are unrelated constants. Only the
         * exact field name picks the value, and Java names are case-sensitive, so base_ui_Blue
         * (2131623973) is also a different field.
         */
        public static final int blue = 2131624026;
        public static final int blue_0076FF = 2131624027;
        public static final int blue_537CFB = 2131624028;
        public static final int blue_key_pressed = 2131624029;
        public static final int blue_light = 2131624030;
        public static final int blue_press = 2131624031;
        public static final int blue_qqmail = 2131624032;
        public static final int blue_release = 2131624033;
        public static final int bm_CCCCCC = 2131624034;
        public static final int bm_F0AF05 = 2131624035;
        public static final int bm_backgroud_color = 2131624036;
        public static final int bm_bill_detail_bg = 2131624037;
        public static final int bm_btn_color_yellow = 2131624038;
        public static final int bm_btn_color_yellow_pressed = 2131624039;
        public static final int bm_colorAccent = 2131624040;
        public static final int bm_colorPrimary = 2131624041;
        public static final int bm_colorPrimaryDark = 2131624042;
        public static final int bm_color_47B877 = 2131624043;
        public static final int bm_color_85d068 = 2131624044;
        public static final int bm_color_8fd40a = 2131624045;
        public static final int bm_color_C5C5C5 = 2131624046;
        public static final int bm_color_F5A623 = 2131624047;
        public static final int bm_color_bdbdbd = 2131624048;
        public static final int bm_color_blue = 2131624049;
        /**
         * This name sits among lower-run bm_color_* fields, but its value is in the higher run
         * (2131625336). The same holds for bm_color_selector_login_tag and bm_color_selector_tag
         * below it.
         */
        public static final int bm_color_button_text = 2131625336;
        public static final int bm_color_c6c6c6 = 2131624050;
        public static final int bm_color_f0af07 = 2131624051;
        public static final int bm_color_fac807 = 2131624052;
        public static final int bm_color_ff5827 = 2131624053;
        public static final int bm_color_ff651a = 2131624054;
        public static final int bm_color_ff7427 = 2131624055;
        public static final int bm_color_ffe21f = 2131624056;
        public static final int bm_color_mail_red = 2131624057;
        public static final int bm_color_orange = 2131624058;
        public static final int bm_color_selector_login_tag = 2131625337;
        public static final int bm_color_selector_tag = 2131625338;
        public static final int bm_color_white_bg_f6 = 2131624059;
        public static final int bm_coupons_list_bg = 2131624060;
        public static final int bm_green_98de18 = 2131624061;
        public static final int bm_hint_text_color = 2131624062;
        public static final int bm_hint_text_color_gray = 2131624063;
        public static final int bm_hint_text_color_normal = 2131624064;
        public static final int bm_number_key_bg_color = 2131624065;
        public static final int bm_tag_color_complete = 2131624066;
        public static final int bm_tag_color_in3 = 2131624067;
        public static final int bm_tag_color_in7 = 2131624068;
        public static final int bm_tag_color_inmonth = 2131624069;
        public static final int bm_tag_color_outmonth = 2131624070;
        public static final int bm_tag_color_overdue = 2131624071;
        public static final int bm_text_color_black = 2131624072;
        public static final int bm_text_color_editkey = 2131624073;
        public static final int bm_text_color_income = 2131624074;
        public static final int bm_text_color_item_amount = 2131624075;
        public static final int bm_text_color_item_amount_invalid = 2131624076;
        public static final int bm_text_color_item_date = 2131624077;
        public static final int bm_text_color_item_invalid = 2131624078;
        public static final int bm_text_color_item_remark = 2131624079;
        public static final int bm_text_color_outcome = 2131624080;
        public static final int bm_text_color_red_orange = 2131624081;
        public static final int bm_tile_end_color = 2131624082;
        public static final int bm_tile_start_color = 2131624083;
        public static final int bm_txt_color_gray = 2131624084;
        public static final int bm_txt_color_gray_6 = 2131624085;
        public static final int bm_txt_color_gray_9 = 2131624086;
        public static final int bm_txt_color_gray_dark = 2131624087;
        public static final int bm_txt_color_no_use = 2131624088;
        public static final int bm_txt_color_repay_agreement = 2131624089;
        public static final int bm_txt_color_repay_coupons = 2131624090;
        public static final int bm_txt_color_repay_fee = 2131624091;
        public static final int bm_txt_color_repay_hint = 2131624092;
        public static final int bm_white_pressed = 2131624093;
        public static final int bright_foreground_disabled_material_dark = 2131624094;
        public static final int bright_foreground_disabled_material_light = 2131624095;
        public static final int bright_foreground_inverse_material_dark = 2131624096;
        public static final int bright_foreground_inverse_material_light = 2131624097;
        public static final int bright_foreground_material_dark = 2131624098;
        public static final int bright_foreground_material_light = 2131624099;
        public static final int btn_text_red = 2131624100;
        public static final int burlywood = 2131624101;
        /**
         * This field, 2131625339, falls between button-related neighbours valued 2131624100 and
         * 2131624102. Sorting or bucketing these ids by number separates it from those neighbours.
         */
        public static final int button_background_color_selector = 2131625339;
        public static final int button_material_dark = 2131624102;
        public static final int button_material_light = 2131624103;
        public static final int camera_bg = 2131624104;
        public static final int camera_progress_delete = 2131624105;
        public static final int camera_progress_overflow = 2131624106;
        public static final int camera_progress_split = 2131624107;
        public static final int camera_progress_three = 2131624108;
        public static final int cardview_dark_background = 2131624119;
        public static final int cardview_light_background = 2131624120;
        public static final int cardview_shadow_end_color = 2131624121;
        public static final int cardview_shadow_start_color = 2131624122;
        public static final int cash_2A2A2A = 2131624123;
        public static final int cash_DFCA7C = 2131624124;
        public static final int cash_alpha_black_40 = 2131624125;
        public static final int cash_alpha_black_60 = 2131624126;
        public static final int cash_alpha_white_40 = 2131624127;
        public static final int cash_black = 2131624128;
        public static final int cash_default_background = 2131624129;
        public static final int cash_default_end_color = 2131624130;
        public static final int cash_default_end_color_haohuo = 2131624131;
        public static final int cash_default_end_color_prettyloan = 2131624132;
        public static final int cash_default_start_color = 2131624133;
        public static final int cash_default_start_color_haohuo = 2131624134;
        public static final int cash_default_start_color_prettyloan = 2131624135;
        public static final int cash_default_unable_end_color = 2131624136;
        public static final int cash_default_unable_end_color_haohuo = 2131624137;
        public static final int cash_default_unable_end_color_prettyloan = 2131624138;
        public static final int cash_default_unable_start_color = 2131624139;
        public static final int cash_default_unable_start_color_haohuo = 2131624140;
        public static final int cash_default_unable_start_color_prettyloan = 2131624141;
        public static final int cash_divider = 2131624142;
        public static final int cash_header_divider = 2131624143;
        /**
         * The two cash_sms_code_* fields and the three cash_text_color_selector* fields are in the
         * higher run (2131625343–2131625347). The cash_* fields around them are in the lower run,
         * so a range check over cash_* values would miss these five.
         */
        public static final int cash_sms_code_text_color = 2131625343;
        public static final int cash_sms_code_text_color_prettyloan = 2131625344;
        public static final int cash_text_color_prettyloan = 2131624144;
        public static final int cash_text_color_selector = 2131625345;
        public static final int cash_text_color_selector_haohuo = 2131625346;
        public static final int cash_text_color_selector_prettyloan = 2131625347;
        public static final int cash_transparent = 2131624145;
        public static final int cash_white = 2131624146;
        public static final int cdl_444444 = 2131624147;
        public static final int cdl_99000000 = 2131624148;
        public static final int cdl_b9b9b9 = 2131624149;
        public static final int cdl_color_7ffede2c = 2131624150;
        public static final int cdl_color_7fffee6d = 2131624151;
        public static final int cdl_color_ff85D068 = 2131624152;
        public static final int cdl_color_ff999999 = 2131624153;
        public static final int cdl_color_ffFF7427 = 2131624154;
        public static final int cdl_color_ffbbbbbb = 2131624155;
        public static final int cdl_color_ffcccccc = 2131624156;
        public static final int cdl_color_fff0af05 = 2131624157;
        public static final int cdl_color_fffddd08 = 2131624158;
        public static final int cdl_color_fffede2c = 2131624159;
        public static final int cdl_color_ffffee6d = 2131624160;
        public static final int cdl_color_loan_ok = 2131624161;
        public static final int cdl_disable_text_color = 2131624162;
        public static final int cdl_e1c795 = 2131624163;
        public static final int cdl_e9e9e9 = 2131624164;
        public static final int cdl_eecc86 = 2131624165;
        public static final int cdl_fddd08 = 2131624166;
        public static final int cdl_fede2c = 2131624167;
        public static final int cdl_ffaaaaaa = 2131624168;
        public static final int cdl_ffe249 = 2131624169;
        public static final int cdl_ffe350 = 2131624170;
        public static final int cdl_ffe961 = 2131624171;
        public static final int cdl_ffee6d = 2131624172;
        public static final int cdl_ffee6f = 2131624173;
        public static final int chinaums_gray_line = 2131624225;
        public static final int colorAccent = 2131624226;
        public static final int colorAccentTransparent30 = 2131624227;
        public static final int colorGray4 = 2131624229;
        public static final int colorPrimary = 2131624230;
        public static final int colorPrimaryDark = 2131624231;
        public static final int colorTintRed = 2131624232;
        public static final int color_222222 = 2131624233;
        public static final int color_2a2927 = 2131624234;
        public static final int color_373737 = 2131624235;
        public static final int color_3A99E9 = 2131624236;
        public static final int color_3D3E3E = 2131624237;
        public static final int color_5280F6 = 2131624238;
        public static final int color_666666 = 2131624240;
        public static final int color_7ec99e = 2131624241;
        public static final int color_D7D4CF = 2131624242;
        public static final int color_F7F7F7 = 2131624243;
        public static final int color_a1a1a1 = 2131624244;
        public static final int color_blue_light_3295E8 = 2131624246;
        public static final int color_d15964 = 2131624247;
        public static final int color_ds_black_title = 2131624248;
        public static final int color_ds_dialog_btn_bg_end = 2131624249;
        public static final int color_ds_dialog_btn_bg_start = 2131624250;
        public static final int color_ds_dialog_btn_text = 2131624251;
        public static final int color_ds_dialog_content = 2131624252;
        public static final int color_ds_dialog_title = 2131624253;
        public static final int color_e47f4d = 2131624254;
        public static final int color_error = 2131624255;
        public static final int color_login = 2131624261;
        public static final int color_right = 2131624265;
        public static final int color_rv_filter_name = 2131625352;
        public static final int color_text_btn = 2131625354;
        public static final int color_tip = 2131624272;
        public static final int color_title_bg = 2131624273;
        public static final int color_txt_tip = 2131624274;
        public static final int common_bg = 2131624275;
        public static final int common_bg_bright = 2131624276;
        public static final int common_bg_line = 2131624277;
        public static final int common_bg_transparent = 2131624278;
        public static final int common_enable_gray = 2131624279;
        public static final int common_list_header_bg = 2131624280;
        public static final int common_main_black = 2131624281;
        public static final int common_main_color = 2131624282;
        public static final int common_main_color_blue = 2131624283;
        public static final int common_main_color_red = 2131624284;
        public static final int common_main_dark_color = 2131624285;
        public static final int common_main_dark_color_blue = 2131624286;
        public static final int common_main_dark_color_red = 2131624287;
        public static final int common_main_gray = 2131624288;
        public static final int common_main_gray_1 = 2131624289;
        public static final int common_main_gray_2 = 2131624290;
        public static final int common_main_white = 2131624291;
        public static final int common_title_bg = 2131624292;
        public static final int common_title_txt = 2131624293;
        public static final int counter_grid_bg = 2131624294;
        public static final int counter_item_text_disable = 2131624295;
        public static final int counter_item_text_normal = 2131624296;
        public static final int credit_app_default_button_text_color = 2131624313;
        public static final int credit_default_divider = 2131624314;
        public static final int dark_key = 2131624315;
        public static final int default_background = 2131624316;
        public static final int default_ev_border_color = 2131624319;
        public static final int default_ev_password_color = 2131624320;
        public static final int default_fill_color = 2131624321;
        public static final int default_shadow_color = 2131624322;
        public static final int design_bottom_navigation_shadow_color = 2131624323;
        /**
         * design_error (2131625355) and design_tint_password_toggle (2131625356) are in the higher
         * run. The design_fab_* and design_snackbar_* fields on either side count up from
         * 2131624324.
         */
        public static final int design_error = 2131625355;
        public static final int design_fab_shadow_end_color = 2131624324;
        public static final int design_fab_shadow_mid_color = 2131624325;
        public static final int design_fab_shadow_start_color = 2131624326;
        public static final int design_fab_stroke_end_inner_color = 2131624327;
        public static final int design_fab_stroke_end_outer_color = 2131624328;
        public static final int design_fab_stroke_top_inner_color = 2131624329;
        public static final int design_fab_stroke_top_outer_color = 2131624330;
        public static final int design_snackbar_background_color = 2131624331;
        public static final int design_tint_password_toggle = 2131625356;
        public static final int destination_divider = 2131624332;
        public static final int dialog_ani_line_blue = 2131624333;
        public static final int dialog_textcolor_selector = 2131625357;
        public static final int dim_foreground_disabled_material_dark = 2131624334;
        public static final int dim_foreground_disabled_material_light = 2131624335;
        public static final int dim_foreground_material_dark = 2131624336;
        public static final int dim_foreground_material_light = 2131624337;
        public static final int divider = 2131624338;
        public static final int divider_common = 2131624340;
        public static final int emui_color_gray_1 = 2131624341;
        public static final int emui_color_gray_10 = 2131624342;
        public static final int emui_color_gray_7 = 2131624343;
        public static final int error_color_material = 2131624344;
        public static final int exit_bg_active = 2131624358;
        /**
         * The name spells an all-zero hex value, but the field itself is 2131624359, not 0. A zero
         * check, or using this as a default colour int, does not behave as the name suggests.
         */
        public static final int fcb_00000000 = 2131624359;
        public static final int fcb_00F9F9F9 = 2131624360;
        public static final int fcb_33222222 = 2131624361;
        public static final int fcb_4D000000 = 2131624362;
        public static final int fcb_7FFFFFFF = 2131624363;
        public static final int fcb_880879DF = 2131624364;
        public static final int fcb_FF000000 = 2131624365;
        public static final int fcb_FF0879DF = 2131624366;
        public static final int fcb_FF101010 = 2131624367;
        public static final int fcb_FF178DF8 = 2131624368;
        public static final int fcb_FF1BA9FD = 2131624369;
        public static final int fcb_FF222222 = 2131624370;
        public static final int fcb_FF3F3F3F = 2131624371;
        public static final int fcb_FF46B0FF = 2131624372;
        public static final int fcb_FF4AB9FF = 2131624373;
        public static final int fcb_FF666666 = 2131624374;
        public static final int fcb_FF7CC7FF = 2131624375;
        public static final int fcb_FF7F7F7F = 2131624376;
        public static final int fcb_FF858C93 = 2131624377;
        public static final int fcb_FF85D068 = 2131624378;
        public static final int fcb_FF8E8E8E = 2131624379;
        public static final int fcb_FF909090 = 2131624380;
        public static final int fcb_FF979797 = 2131624381;
        public static final int fcb_FF999999 = 2131624382;
        public static final int fcb_FF9B9B9B = 2131624383;
        public static final int fcb_FFB0B0B0 = 2131624384;
        public static final int fcb_FFB5B5B5 = 2131624385;
        public static final int fcb_FFBBBBBB = 2131624386;
        public static final int fcb_FFBDBDBD = 2131624387;
        public static final int fcb_FFD7EDFC = 2131624388;
        public static final int fcb_FFD8D8D8 = 2131624389;
        public static final int fcb_FFDDDDDD = 2131624390;
        public static final int fcb_FFE5E5E5 = 2131624391;
        public static final int fcb_FFE84336 = 2131624392;
        public static final int fcb_FFE8E8E8 = 2131624393;
        public static final int fcb_FFEFEFEF = 2131624394;
        public static final int fcb_FFF0AF05 = 2131624395;
        public static final int fcb_FFF2F8FD = 2131624396;
        public static final int fcb_FFF6F6F6 = 2131624397;
        public static final int fcb_FFF9F9F9 = 2131624398;
        public static final int fcb_FFFADB07 = 2131624399;
        public static final int fcb_FFFAFAFA = 2131624400;
        public static final int fcb_FFFB3450 = 2131624401;
        public static final int fcb_FFFD5548 = 2131624402;
        public static final int fcb_FFFECD15 = 2131624403;
        public static final int fcb_FFFF5827 = 2131624404;
        public static final int fcb_FFFFB800 = 2131624405;
        public static final int fcb_FFFFC11E = 2131624406;
        public static final int fcb_FFFFF6F4 = 2131624407;
        public static final int fcb_FFFFFFFF = 2131624408;
        /**
         * fcb_color_* and plain fcb_* are different families even when the hex part matches.
         * fcb_FF9B9B9B is 2131624383 and fcb_color_FF9B9B9B is 2131624418. Dropping or adding the
         * "color_" part picks a different constant.
         */
        public static final int fcb_color_7F1784EA = 2131624409;
        public static final int fcb_color_7F1BA9FD = 2131624410;
        public static final int fcb_color_7F1BACFF = 2131624411;
        public static final int fcb_color_7F222222 = 2131624412;
        public static final int fcb_color_FF0096FF = 2131624413;
        public static final int fcb_color_FF1784EA = 2131624414;
        public static final int fcb_color_FF1BA9FD = 2131624415;
        public static final int fcb_color_FF1BACFF = 2131624416;
        public static final int fcb_color_FF3C3C46 = 2131624417;
        public static final int fcb_color_FF9B9B9B = 2131624418;
        public static final int fcb_color_FFB0B0B0 = 2131624419;
        public static final int fcb_color_FFB5B6B7 = 2131624420;
        public static final int fcb_color_FFBBBBBB = 2131624421;
        public static final int fcb_color_FFBDBDBD = 2131624422;
        public static final int fcb_color_FFCCCCCC = 2131624423;
        public static final int fcb_color_FFD5D5D5 = 2131624424;
        public static final int fcb_color_FFD7EDFC = 2131624425;
        public static final int fcb_color_FFEAEAEA = 2131624426;
        public static final int fcb_color_FFECF7FF = 2131624427;
        public static final int fcb_color_FFEFEFEF = 2131624428;
        public static final int fcb_color_FFF8F8F8 = 2131624429;
        public static final int fcb_color_FFFCFCFC = 2131624430;
        public static final int fcb_color_FFFFE95E = 2131624431;
        /**
         * The last field, 2131624442, is the top of the lower run. The list ends here, so the
         * highest value in the class is still in the higher run (design_tint_password_toggle is
         * 2131625356 and dialog_textcolor_selector is 2131625357).
         */
        public static final int fin_title_color_selected = 2131624432;
        public static final int fin_title_color_unselected = 2131624433;
        public static final int finance_common_color_e2e2e2 = 2131624434;
        public static final int finance_common_color_efefef = 2131624435;
        public static final int finance_common_color_f5a623 = 2131624436;
        public static final int finance_common_color_f8f8f8 = 2131624437;
        public static final int finance_common_color_fecd15 = 2131624438;
        public static final int finance_common_color_ffd22a = 2131624439;
        public static final int finance_common_color_ffdc28 = 2131624440;
        public static final int finance_common_color_ffe13b = 2131624441;
        public static final int finance_common_color_ffe61d = 2131624442;
    }
}
