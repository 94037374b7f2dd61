package cn.prilafen.android.finmanager;

/**
 * Holds the id constants as plain static final ints. Because each is a compile-time constant, any
 * class that reads one copies the number into its own bytecode. A changed value here reaches
 * another class only after that class is compiled again. Otherwise it keeps using the old number
 * with no error.
 */
public final class FinManagerResources {

    /**
     * Entries are kept in character-code order of their names, not in order of value. Uppercase
     * sorts before underscore and underscore before lowercase, so layoutSeekBar comes before
     * layout_amount, and key_abc123 comes before key_abc_del. A new entry should go where that
     * ordering puts it so the list stays searchable by name. The order has no effect on what any
     * constant means. Neighbours in the list are often far apart in value: iv_first is 2131757399
     * while the next iv_ entry by name, iv_folder_select, is 2131757653.
     */
    public static final class Id {
        /**
         * All values here are positive and fit in a 32-bit int. The highest is masked at
         * 2131761423 and the lowest is key_id_contract_list at 2131755042, so the whole table
         * spans 6381 values. Not every value in that span is used, so the count of entries is not
         * the width of the range.
         */
        public static final int iv_bill_header_bg = 2131756696;
        public static final int iv_bind_card = 2131755667;
        public static final int iv_brand = 2131758100;
        public static final int iv_cameraId_switch = 2131756161;
        public static final int iv_capture_cancel = 2131756168;
        public static final int iv_capture_img = 2131756167;
        public static final int iv_capture_select = 2131756169;
        public static final int iv_card = 2131760468;
        public static final int iv_card_logo = 2131756714;
        public static final int iv_card_more = 2131757589;
        public static final int iv_cash_back_icon = 2131757054;
        public static final int iv_center_dot = 2131760484;
        public static final int iv_change_amount = 2131756423;
        public static final int iv_check = 2131760480;
        public static final int iv_check_tag = 2131758383;
        public static final int iv_checked = 2131757238;
        public static final int iv_close = 2131756294;
        public static final int iv_coupon_more = 2131757585;
        public static final int iv_coupon_right_arrow = 2131757614;
        public static final int iv_default = 2131759061;
        public static final int iv_delete = 2131757784;
        public static final int iv_dialog_back = 2131757119;
        public static final int iv_dialog_close = 2131757086;
        public static final int iv_divider = 2131757313;
        public static final int iv_dot = 2131757254;
        public static final int iv_empty = 2131756798;
        public static final int iv_end_view = 2131758970;
        public static final int iv_enter = 2131756578;
        public static final int iv_error_logo = 2131756322;
        public static final int iv_exit_repay_method = 2131756544;
        public static final int iv_expired = 2131759063;
        public static final int iv_expiring = 2131759062;
        public static final int iv_eye = 2131757710;
        public static final int iv_fifth = 2131761129;
        public static final int iv_file_icon = 2131761143;
        public static final int iv_filter = 2131756165;
        /**
         * The ordinal names do not form one run. iv_first, iv_second and iv_third are 2131757399,
         * 2131757402 and 2131757405, three apart. iv_fourth, iv_fifth and iv_sixth are 2131761128,
         * 2131761129 and 2131761130, one apart and in a different range. An ordinal position
         * cannot be turned into an id by adding to iv_first.
         */
        public static final int iv_first = 2131757399;
        public static final int iv_folder_select = 2131757653;
        public static final int iv_fourth = 2131761128;
        public static final int iv_head_mask = 2131756293;
        public static final int iv_help = 2131755489;
        public static final int iv_hint = 2131756554;
        public static final int iv_home_page_detail = 2131755669;
        public static final int iv_home_page_devices = 2131755672;
        public static final int iv_icon = 2131757240;
        public static final int iv_key = 2131759254;
        public static final int iv_logo = 2131755413;
        public static final int iv_logo_center = 2131758333;
        public static final int iv_logo_left = 2131758336;
        public static final int iv_logo_right = 2131758339;
        public static final int iv_mark = 2131756733;
        public static final int iv_menu = 2131757890;
        public static final int iv_next = 2131756397;
        public static final int iv_pay_cancel = 2131757610;
        public static final int iv_pay_result_icon = 2131755961;
        public static final int iv_pay_way_right_arrow = 2131757612;
        public static final int iv_play = 2131759153;
        public static final int iv_pos_cancel = 2131757821;
        public static final int iv_pos_pos_tong_logo = 2131757611;
        public static final int iv_product_logo = 2131758365;
        public static final int iv_qr_quota = 2131758989;
        public static final int iv_record = 2131757670;
        public static final int iv_record_back = 2131756159;
        public static final int iv_record_pause = 2131757671;
        public static final int iv_record_ring = 2131757669;
        public static final int iv_repay_fee_info = 2131760417;
        public static final int iv_result = 2131756361;
        public static final int iv_right = 2131756633;
        public static final int iv_right_function = 2131757126;
        public static final int iv_right_jump = 2131757145;
        public static final int iv_scan = 2131758232;
        public static final int iv_scp_brand_1 = 2131756741;
        public static final int iv_scp_brand_2 = 2131756742;
        public static final int iv_screen_shot = 2131759056;
        public static final int iv_second = 2131757402;
        public static final int iv_select = 2131757153;
        public static final int iv_select_group_type = 2131757064;
        public static final int iv_share = 2131759013;
        public static final int iv_share_close = 2131759014;
        public static final int iv_sixth = 2131761130;
        public static final int iv_slider = 2131758971;
        public static final int iv_star = 2131756701;
        public static final int iv_start_view = 2131758968;
        public static final int iv_status = 2131760400;
        public static final int iv_stop_download = 2131761149;
        public static final int iv_take_pic = 2131756295;
        public static final int iv_third = 2131757405;
        public static final int iv_tips_pwd_less_amt = 2131757592;
        public static final int iv_top = 2131758296;
        public static final int iv_torch_switch = 2131756163;
        public static final int iv_used = 2131759064;
        public static final int iv_video_play = 2131757668;
        public static final int iv_video_progress_seek = 2131758981;
        public static final int iv_video_progress_thumbnail = 2131758922;
        public static final int iv_yhq_or_whq = 2131756438;
        public static final int iv_ysf_message_product_template = 2131761307;
        public static final int joiner_iv_stop = 2131758962;
        public static final int joiner_pb_loading = 2131758961;
        public static final int joiner_tv_msg = 2131758960;
        public static final int kb_abc = 2131758925;
        public static final int kb_commonkey = 2131758928;
        public static final int kb_num = 2131758927;
        public static final int kb_symbol = 2131758926;
        public static final int keboard_ll_title = 2131758923;
        /**
         * The digit keys are not one run from 0 to 9. key_1 to key_9 are 2131759118 to 2131759126,
         * key_abc is 2131759127, key_0 is 2131759128 and key_del is 2131759129. A value computed
         * as key_1 + n lands on key_abc for n = 9 and on key_0 for n = 10. key_0 is never key_1 -
         * 1.
         */
        public static final int key_0 = 2131759128;
        public static final int key_1 = 2131759118;
        public static final int key_2 = 2131759119;
        public static final int key_3 = 2131759120;
        public static final int key_4 = 2131759121;
        public static final int key_5 = 2131759122;
        public static final int key_6 = 2131759123;
        public static final int key_7 = 2131759124;
        public static final int key_8 = 2131759125;
        public static final int key_9 = 2131759126;
        /**
         * Every key_ letter that has an ll_ entry with the same suffix is exactly one above it.
         * For example, ll_a is 2131755232 and key_a is 2131755233, and ll_q is 2131755211 and
         * key_q is 2131755212. The letters themselves are not in alphabetical value order: key_q,
         * at 2131755212, is the lowest letter here, and key_m, at 2131755265, is the highest.
         */
        public static final int key_a = 2131755233;
        public static final int key_abc = 2131759127;
        public static final int key_abc123 = 2131758930;
        public static final int key_abc_del = 2131755266;
        public static final int key_b = 2131755261;
        public static final int key_c = 2131755257;
        /**
         * The same one-above rule holds for every key_chr_ and ll_chr_ pair. For example,
         * ll_chr_11 is 2131760280 and key_chr_11 is 2131760281, and ll_chr_35 is 2131760331 and
         * key_chr_35 is 2131760332. Consecutive pairs therefore step by two: key_chr_12 is
         * 2131760283.
         */
        public static final int key_chr_11 = 2131760281;
        public static final int key_chr_12 = 2131760283;
        public static final int key_chr_13 = 2131760285;
        public static final int key_chr_14 = 2131760287;
        public static final int key_chr_15 = 2131760289;
        public static final int key_chr_16 = 2131760291;
        public static final int key_chr_17 = 2131760293;
        public static final int key_chr_18 = 2131760295;
        public static final int key_chr_19 = 2131760297;
        public static final int key_chr_1a = 2131760299;
        /**
         * The step between rows is larger than two. key_chr_1a is 2131760299 but ll_chr_21 is
         * 2131760301, so 2131760300 belongs to no entry here. After key_chr_2a at 2131760320,
         * key_symbol_2 takes 2131760322 ahead of ll_chr_31 at 2131760323. Arithmetic over these
         * values cannot assume a fixed stride across rows.
         */
        public static final int key_chr_21 = 2131760302;
        public static final int key_chr_22 = 2131760304;
        public static final int key_chr_23 = 2131760306;
        public static final int key_chr_24 = 2131760308;
        public static final int key_chr_25 = 2131760310;
        public static final int key_chr_26 = 2131760312;
        public static final int key_chr_27 = 2131760314;
        public static final int key_chr_28 = 2131760316;
        public static final int key_chr_29 = 2131760318;
        public static final int key_chr_2a = 2131760320;
        public static final int key_chr_31 = 2131760324;
        public static final int key_chr_32 = 2131760326;
        public static final int key_chr_33 = 2131760328;
        public static final int key_chr_34 = 2131760330;
        public static final int key_chr_35 = 2131760332;
        public static final int key_d = 2131755237;
        public static final int key_del = 2131759129;
        public static final int key_e = 2131755216;
        public static final int key_enter = 2131758932;
        public static final int key_f = 2131755239;
        public static final int key_g = 2131755241;
        public static final int key_h = 2131755243;
        public static final int key_i = 2131755226;
        /**
         * These three take consecutive values, 2131755042 to 2131755044. line1, line3 and
         * lottie_layer_name continue the run at 2131755045 to 2131755047, although those names
         * sort far away.
         */
        public static final int key_id_contract_list = 2131755042;
        public static final int key_id_item_data = 2131755043;
        public static final int key_id_item_position = 2131755044;
        public static final int key_j = 2131755245;
        public static final int key_k = 2131755247;
        public static final int key_l = 2131755249;
        public static final int key_m = 2131755265;
        public static final int key_n = 2131755263;
        public static final int key_o = 2131755228;
        public static final int key_p = 2131755230;
        public static final int key_q = 2131755212;
        public static final int key_r = 2131755218;
        public static final int key_s = 2131755235;
        public static final int key_space = 2131758931;
        /**
         * Sits inside the key_chr_ range by value, at 2131760322, even though it sorts far from it
         * by name.
         */
        public static final int key_symbol_2 = 2131760322;
        public static final int key_symbol_del = 2131760333;
        public static final int key_t = 2131755220;
        public static final int key_u = 2131755224;
        public static final int key_upper = 2131755251;
        public static final int key_v = 2131755259;
        public static final int key_w = 2131755214;
        public static final int key_x = 2131755255;
        public static final int key_y = 2131755222;
        public static final int key_z = 2131755253;
        /**
         * Sorts after key_z because underscore comes before 'b' by character code, even though
         * keyboard is shorter than the key_ names.
         */
        public static final int keyboard = 2131757110;
        public static final int label_center = 2131756725;
        public static final int label_left = 2131756724;
        public static final int label_right = 2131756726;
        public static final int largeLabel = 2131757786;
        public static final int last_split_line = 2131759148;
        public static final int latest_json = 2131759093;
        public static final int lav_normal_loading = 2131757065;
        public static final int lay_down = 2131755174;
        public static final int layoutAudioControl = 2131756228;
        public static final int layoutFaceBeauty = 2131756335;
        public static final int layoutNum = 2131759116;
        public static final int layoutSeekBar = 2131756332;
        public static final int layout_amount = 2131757634;
        public static final int layout_bottom = 2131755707;
        /**
         * Pairs with iv_cameraId_switch one above it, 2131756160 and 2131756161.
         * layout_torch_switch and iv_torch_switch (2131756162, 2131756163), layout_filter and
         * iv_filter (2131756164, 2131756165), and layout_capture_img and iv_capture_img
         * (2131756166, 2131756167) follow on directly. Together these make a consecutive block
         * from 2131756160 to 2131756167.
         */
        public static final int layout_cameraId_switch = 2131756160;
        public static final int layout_capture_img = 2131756166;
        public static final int layout_choiced = 2131758947;
        public static final int layout_coupon_value = 2131758943;
        public static final int layout_editor_cut_music = 2131758978;
        public static final int layout_editor_filter = 2131758976;
        public static final int layout_editor_select_music = 2131758977;
        public static final int layout_editor_volume = 2131758979;
        public static final int layout_filter = 2131756164;
        public static final int layout_forget_passord_hit = 2131755309;
        public static final int layout_free_amount = 2131755795;
        public static final int layout_header = 2131755706;
        public static final int layout_input_paypwd = 2131755764;
        public static final int layout_instal_amt_sum = 2131757636;
        public static final int layout_item_forgetpwd_layout = 2131755975;
        public static final int layout_item_mobile_layout = 2131755973;
        public static final int layout_item_modifypwd_layout = 2131755977;
        public static final int layout_item_normal_icon = 2131758949;
        public static final int layout_item_normal_rightarrow = 2131758952;
        public static final int layout_item_normaltext_left = 2131758950;
        public static final int layout_item_normaltext_middle = 2131758951;
        public static final int layout_item_pwd_change_line = 2131755976;
        public static final int layout_item_rightedit_clear = 2131758959;
        public static final int layout_item_rightedit_left = 2131758956;
        public static final int layout_item_rightedit_middle = 2131758957;
        public static final int layout_item_rightedit_right_arrow = 2131758958;
        public static final int layout_item_username_layout = 2131755972;
        public static final int layout_mask = 2131756148;
        public static final int layout_micro_freepwd_rightarrow = 2131755980;
        public static final int layout_micro_freepwd_set = 2131755978;
        public static final int layout_micro_freepwd_switch = 2131755981;
        public static final int layout_micro_freepwd_text = 2131755979;
        public static final int layout_network_error = 2131757205;
        public static final int layout_number_change = 2131759117;
        public static final int layout_order_from = 2131757632;
        public static final int layout_pay_header = 2131758966;
        public static final int layout_progress = 2131758963;
        public static final int layout_pwd_edit = 2131757157;
        public static final int layout_pwd_settings_layout = 2131755974;
        public static final int layout_root = 2131755664;
        public static final int layout_scr_bottom = 2131761175;
        public static final int layout_sum = 2131757618;
        public static final int layout_switch_mode = 2131756153;
        public static final int layout_title = 2131755321;
        public static final int layout_torch_switch = 2131756162;
        public static final int layout_video_action = 2131756156;
        public static final int layout_video_cut = 2131758935;
        public static final int left = 2131755087;
        public static final int left_button = 2131757803;
        public static final int left_icon = 2131757129;
        public static final int left_text = 2131757097;
        public static final int letter_bar = 2131757425;
        public static final int li_pay_type = 2131757094;
        public static final int li_pay_way_change = 2131757095;
        public static final int lib_animation_loading = 2131758990;
        public static final int lib_animation_success = 2131758991;
        public static final int lib_diy_menu = 2131758998;
        public static final int lib_diy_red_point = 2131758999;
        public static final int lib_header_divider = 2131757447;
        public static final int lib_iv_error_logo = 2131759047;
        public static final int lib_iv_right_img = 2131759004;
        public static final int lib_layout_header = 2131758982;
        public static final int lib_layout_network_error = 2131758984;
        public static final int lib_ll_personal_info_authentication_success = 2131759050;
        public static final int lib_more_menu = 2131759001;
        public static final int lib_nested_content = 2131758983;
        public static final int lib_pull_down_tv = 2131759046;
        public static final int lib_rl_header_with_bar = 2131756760;
        public static final int lib_tv_back = 2131757445;
        public static final int lib_tv_check_network_setting = 2131759053;
        public static final int lib_tv_header_menu = 2131757446;
        public static final int lib_tv_header_title = 2131756762;
        public static final int lib_tv_main_tips = 2131759048;
        public static final int lib_tv_report = 2131759051;
        public static final int lib_tv_retry = 2131759052;
        public static final int lib_tv_sub_tips = 2131759049;
        public static final int line1 = 2131755045;
        public static final int line3 = 2131755046;
        public static final int line_vertical = 2131757647;
        public static final int linearLayout = 2131756514;
        public static final int linearLayout1 = 2131759141;
        public static final int linear_buttons = 2131758743;
        public static final int linear_icons = 2131758742;
        public static final int liner_bind_card = 2131755666;
        public static final int liner_detail = 2131755668;
        public static final int liner_devices = 2131755671;
        public static final int listMode = 2131755106;
        public static final int list_coupon_disable = 2131755383;
        public static final int list_coupon_enable = 2131755386;
        public static final int list_coupon_expired = 2131755387;
        public static final int list_item = 2131755191;
        public static final int listview = 2131759142;
        public static final int ll_a = 2131755232;
        public static final int ll_add = 2131757233;
        public static final int ll_agreement = 2131756392;
        public static final int ll_amount = 2131758310;
        public static final int ll_b = 2131755260;
        public static final int ll_bank_item = 2131757236;
        public static final int ll_bank_root_view = 2131757137;
        public static final int ll_bankbill = 2131756410;
        public static final int ll_bg = 2131760493;
        public static final int ll_bottom = 2131756343;
        public static final int ll_brand = 2131756740;
        public static final int ll_btn = 2131758384;
        public static final int ll_btn_bottom = 2131756349;
        public static final int ll_btn_shadow = 2131758385;
        public static final int ll_btns = 2131757260;
        public static final int ll_c = 2131755256;
        public static final int ll_card_content = 2131756773;
        public static final int ll_cash_type = 2131757058;
        public static final int ll_category = 2131758091;
        public static final int ll_cb_one = 2131756583;
        public static final int ll_cb_two = 2131756585;
        public static final int ll_choose_card = 2131756560;
        public static final int ll_chr_11 = 2131760280;
        public static final int ll_chr_12 = 2131760282;
        public static final int ll_chr_13 = 2131760284;
        public static final int ll_chr_14 = 2131760286;
        public static final int ll_chr_15 = 2131760288;
        public static final int ll_chr_16 = 2131760290;
        public static final int ll_chr_17 = 2131760292;
        public static final int ll_chr_18 = 2131760294;
        public static final int ll_chr_19 = 2131760296;
        public static final int ll_chr_1a = 2131760298;
        public static final int ll_chr_21 = 2131760301;
        public static final int ll_chr_22 = 2131760303;
        public static final int ll_chr_23 = 2131760305;
        public static final int ll_chr_24 = 2131760307;
        public static final int ll_chr_25 = 2131760309;
        public static final int ll_chr_26 = 2131760311;
        public static final int ll_chr_27 = 2131760313;
        public static final int ll_chr_28 = 2131760315;
        public static final int ll_chr_29 = 2131760317;
        public static final int ll_chr_2a = 2131760319;
        public static final int ll_chr_31 = 2131760323;
        public static final int ll_chr_32 = 2131760325;
        public static final int ll_chr_33 = 2131760327;
        public static final int ll_chr_34 = 2131760329;
        public static final int ll_chr_35 = 2131760331;
        public static final int ll_common_child = 2131760477;
        public static final int ll_container = 2131757128;
        public static final int ll_content = 2131755654;
        public static final int ll_current_bank = 2131760394;
        public static final int ll_d = 2131755236;
        public static final int ll_day = 2131756722;
        public static final int ll_debt = 2131760440;
        public static final int ll_delete = 2131756705;
        public static final int ll_download_progress = 2131761147;
        public static final int ll_e = 2131755215;
        public static final int ll_empty_view = 2131756458;
        public static final int ll_expand = 2131756634;
        public static final int ll_eye = 2131756697;
        public static final int ll_f = 2131755238;
        public static final int ll_free_credit_card = 2131756611;
        public static final int ll_g = 2131755240;
        public static final int ll_go_usercenter_coupon = 2131756528;
        public static final int ll_h = 2131755242;
        public static final int ll_handbill = 2131756412;
        public static final int ll_has_bill_amount = 2131756752;
        public static final int ll_header = 2131755584;
        public static final int ll_hour = 2131757165;
        public static final int ll_i = 2131755225;
        /**
         * ll_img_0 to ll_img_3 are consecutive, at 2131760421 to 2131760424. ll_img1 takes
         * 2131760425, and ll_img_4 to ll_img_7 follow at 2131760426 to 2131760429. Counting up
         * from ll_img_0 by index therefore reaches ll_img1, not ll_img_4, at index 4. ll_img
         * itself is 2131760420, one below ll_img_0.
         */
        public static final int ll_img = 2131760420;
        public static final int ll_img1 = 2131760425;
        public static final int ll_img_0 = 2131760421;
        public static final int ll_img_1 = 2131760422;
        public static final int ll_img_2 = 2131760423;
        public static final int ll_img_3 = 2131760424;
        public static final int ll_img_4 = 2131760426;
        public static final int ll_img_5 = 2131760427;
        public static final int ll_img_6 = 2131760428;
        public static final int ll_img_7 = 2131760429;
        public static final int ll_install = 2131760478;
        public static final int ll_interests = 2131758380;
        public static final int ll_item = 2131757116;
        public static final int ll_j = 2131755244;
        public static final int ll_k = 2131755246;
        public static final int ll_keyboard_content = 2131758924;
        public static final int ll_keyboard_layout = 2131757105;
        public static final int ll_l = 2131755248;
        public static final int ll_left = 2131756659;
        public static final int ll_load_more_end = 2131757245;
        public static final int ll_loading = 2131756568;
        public static final int ll_loading_more = 2131757243;
        public static final int ll_loan_status = 2131757219;
        public static final int ll_loop_view = 2131757174;
        public static final int ll_m = 2131755264;
        public static final int ll_mailbill = 2131756407;
        public static final int ll_main = 2131757070;
        public static final int ll_make_unclear = 2131756704;
        public static final int ll_mark_clear = 2131756703;
        public static final int ll_mark_partial = 2131756702;
        public static final int ll_message_content = 2131757101;
        public static final int ll_more_option = 2131760504;
        public static final int ll_n = 2131755262;
        public static final int ll_nim_message_item_text_parent = 2131761338;
        public static final int ll_o = 2131755227;
        public static final int ll_order_status = 2131757183;
        public static final int ll_origin_view = 2131756576;
        public static final int ll_other_mail = 2131756409;
        public static final int ll_p = 2131755229;
        public static final int ll_paid_off = 2131756748;
        public static final int ll_pay_content_wx_or_zfb = 2131756552;
        public static final int ll_personal_info_authentication_success = 2131756325;
        public static final int ll_plan = 2131758358;
        public static final int ll_plan_group = 2131760489;
        public static final int ll_popw = 2131759232;
        public static final int ll_principal = 2131758377;
        public static final int ll_q = 2131755211;
        public static final int ll_qq_mail = 2131756408;
        public static final int ll_quota = 2131760434;
        public static final int ll_r = 2131755217;
        public static final int ll_real_content = 2131757188;
        public static final int ll_remind = 2131756436;
        public static final int ll_repay = 2131760443;
        public static final int ll_repay_info = 2131756545;
        public static final int ll_repay_method = 2131756542;
        public static final int ll_repay_result = 2131756363;
        public static final int ll_repayment_plan = 2131756389;
        public static final int ll_right = 2131756660;
        public static final int ll_root_content = 2131756262;
        public static final int ll_root_error = 2131758314;
        public static final int ll_s = 2131755234;
        public static final int ll_second_line = 2131756385;
        public static final int ll_set = 2131756572;
        public static final int ll_stage_bottom = 2131757081;
        public static final int ll_stage_price = 2131757076;
        public static final int ll_staging_bill = 2131757217;
        public static final int ll_success = 2131756569;
        public static final int ll_t = 2131755219;
        public static final int ll_tip = 2131760404;
        public static final int ll_title = 2131759564;
        public static final int ll_top = 2131755604;
        public static final int ll_u = 2131755223;
        public static final int ll_un_paid_off = 2131756749;
        public static final int ll_up_view = 2131756766;
        public static final int ll_v = 2131755258;
        public static final int ll_w = 2131755213;
        public static final int ll_x = 2131755254;
        public static final int ll_y = 2131755221;
        public static final int ll_ysf_message_product_top_parent = 2131761308;
        public static final int ll_z = 2131755252;
        /**
         * Sorts before load_diagnose_cmd and loadingImageView because 'R' is below '_' and '_' is
         * below 'i' by character code.
         */
        public static final int loadRootView = 2131757837;
        public static final int load_diagnose_cmd = 2131757551;
        public static final int loadingImageView = 2131756260;
        public static final int loading_layout = 2131757068;
        /**
         * In name order the loop_ entries read city, district, province, but by value province is
         * lowest (2131756287), then city (2131756288), then district (2131756290). 2131756289
         * belongs to no entry here.
         */
        public static final int loop_city = 2131756288;
        public static final int loop_district = 2131756290;
        public static final int loop_province = 2131756287;
        public static final int loop_view = 2131756317;
        public static final int loop_view_left = 2131757175;
        public static final int loop_view_right = 2131757176;
        public static final int lottie_layer_name = 2131755047;
        public static final int lpv_1 = 2131758307;
        public static final int lpv_2 = 2131758308;
        public static final int lv = 2131755301;
        public static final int lv_content = 2131756280;
        public static final int lv_list_dir = 2131757648;
        public static final int lv_page_2 = 2131756266;
        public static final int lv_stage = 2131757114;
        public static final int lv_stage_list = 2131757080;
        public static final int lvp_home_top_banner = 2131758020;
        public static final int magic_indicator = 2131755518;
        public static final int mail_view_content_layout = 2131761388;
        public static final int masked = 2131761423;
        public static final int media_actions = 2131759101;
        public static final int merchant_id = 2131759138;
        public static final int message = 2131755291;
        public static final int messageActivityBottomLayout = 2131761186;
        public static final int messageActivityLayout = 2131761198;
        public static final int messageListView = 2131761202;
        public static final int message_activity_background = 2131761201;
        public static final int message_activity_list_view_container = 2131761200;
        public static final int message_fragment_container = 2131761182;
        public static final int message_item_audio_container = 2131761232;
        public static final int message_item_audio_duration = 2131761234;
        public static final int message_item_audio_playing_animation = 2131761233;
        public static final int message_item_audio_unread_indicator = 2131761235;
        public static final int message_item_file_icon_image = 2131761257;
        public static final int message_item_file_name_label = 2131761255;
    }
}
