package cn.prilafen.android.finmanager;

/**
 * Holds only compile-time int constants, with no state or behaviour. Each field is a static final
 * primitive with a constant initializer, so javac copies the number into every class that reads
 * it. Editing a value here therefore has no effect on already-compiled callers until they are
 * rebuilt too.
 */
public final class FinManagerResources {
    // Layout resource identifiers.
    public static final class Layout {
        /**
         * Values in this group strictly increase in the same order as the names sort, and no two
         * are equal. That lets any of them serve together as case labels in one switch; a
         * duplicate value would make such a switch fail to compile. An added entry that keeps name
         * order and takes a value between its neighbours preserves both properties.
         */
        public static final int finance_common_layout_insurance_loan_failed = 2130969230;
        /**
         * Most neighbours differ by exactly one, as here (2130969230, then 2130969231). The runs
         * further down show that this cannot be assumed across the whole group.
         */
        public static final int finance_common_load_footer_view = 2130969231;
        public static final int finance_common_simple_item_view = 2130969232;
        public static final int finance_common_simple_step_view = 2130969233;
        public static final int finance_common_title_header_view = 2130969234;
        public static final int finance_common_ui_view_network_error = 2130969235;
        /**
         * The sequence is not contiguous. This entry is 2130969314 while the one before it is
         * 2130969235, a jump of 79. An id can't be derived from a neighbour by adding one, so each
         * must be looked up by its own name.
         */
        public static final int fqg_activity_category_list = 2130969314;
        public static final int fqg_activity_goods_list = 2130969315;
        public static final int fqg_activity_home = 2130969316;
        public static final int fqg_adapter_entrance_gv = 2130969317;
        public static final int fqg_fragment_goods_list = 2130969318;
        public static final int fqg_fragment_home = 2130969319;
        public static final int fqg_home_item_banner = 2130969320;
        public static final int fqg_home_item_banner_grid = 2130969321;
        public static final int fqg_home_item_banner_grid5 = 2130969322;
        public static final int fqg_home_item_banner_new = 2130969323;
        public static final int fqg_home_item_entance = 2130969324;
        public static final int fqg_home_item_footer = 2130969325;
        public static final int fqg_home_item_other_grid = 2130969326;
        public static final int fqg_item_banner_gv_imageview = 2130969327;
        public static final int fqg_item_banner_gv_imageview3 = 2130969328;
        public static final int fqg_item_banner_gv_imageview8 = 2130969329;
        public static final int fqg_item_banner_imageview = 2130969330;
        public static final int fqg_item_other_gv_imageview = 2130969331;
        public static final int fqg_item_view_brand = 2130969332;
        public static final int fqg_item_view_brand_item = 2130969333;
        public static final int fqg_item_view_category = 2130969334;
        public static final int fqg_item_view_goods_footer = 2130969335;
        public static final int fqg_item_view_goods_gradient = 2130969336;
        public static final int fqg_item_view_goods_item = 2130969337;
        public static final int fqg_item_view_top_brand = 2130969338;
        public static final int fqg_layout_right_brand = 2130969339;
        /**
         * One value is skipped here: the previous entry is 2130969339 and this one is 2130969341.
         */
        public static final int fragment_confirm = 2130969341;
        /**
         * Another jump: 2130969341 to 2130969349, so seven values in between are absent from this
         * group.
         */
        public static final int fragment_static_filter = 2130969349;
        public static final int haier_activity_add_bank_card = 2130969351;
        public static final int haier_activity_cert_center = 2130969352;
        public static final int haier_activity_cert_result = 2130969353;
        public static final int haier_activity_home = 2130969354;
        public static final int haier_activity_load_record = 2130969355;
        public static final int haier_activity_loan_request = 2130969356;
        public static final int haier_activity_loan_result = 2130969357;
        public static final int haier_activity_record = 2130969358;
        public static final int haier_activity_record_all_repay = 2130969359;
        public static final int haier_activity_result = 2130969360;
        public static final int haier_activity_supported_banks = 2130969361;
        public static final int haier_adapter_item_record = 2130969362;
        public static final int haier_adapter_item_record_current = 2130969363;
        public static final int haier_adapter_item_record_detail = 2130969364;
        public static final int haier_adapter_item_record_detail_header = 2130969365;
        public static final int haier_data_selector_adapter_item = 2130969366;
        public static final int haier_dialog_adapter_item_bankcard = 2130969367;
        public static final int haier_dialog_adapter_item_bankcard_footer = 2130969368;
        public static final int haier_dialog_contract = 2130969369;
        public static final int haier_dialog_expired = 2130969370;
        public static final int haier_dialog_loan_term_detail = 2130969371;
        public static final int haier_dialog_usage = 2130969372;
        public static final int haier_dialog_verify_code = 2130969373;
        public static final int haier_fragment_cert_failed = 2130969374;
        public static final int haier_fragment_cert_failed_with_quota = 2130969375;
        public static final int haier_fragment_cert_processing = 2130969376;
        public static final int haier_fragment_cert_success = 2130969377;
        public static final int haier_fragment_error = 2130969378;
        public static final int haier_fragment_home_auditing = 2130969379;
        public static final int haier_fragment_home_default = 2130969380;
        public static final int haier_fragment_home_failed_v1 = 2130969381;
        public static final int haier_fragment_record = 2130969382;
        public static final int haier_fragment_record_current = 2130969383;
        public static final int haier_item_view_cert_head_bg = 2130969384;
        public static final int haier_item_view_cert_head_title = 2130969385;
        public static final int haier_item_view_cert_item = 2130969386;
        public static final int haier_item_view_contract = 2130969387;
        public static final int haier_item_view_loan_plan = 2130969388;
        public static final int haier_item_view_loan_product = 2130969389;
        public static final int haier_item_view_loan_record_child = 2130969390;
        public static final int haier_item_view_loan_record_group = 2130969391;
        public static final int haier_item_view_loan_term_detail = 2130969392;
        public static final int haier_item_view_loan_term_header = 2130969393;
        public static final int haier_item_view_space = 2130969394;
        public static final int haier_item_view_supported_bank = 2130969395;
        public static final int haier_item_view_usage = 2130969396;
        public static final int haier_record_detail = 2130969397;
        public static final int haier_tab_item_layout = 2130969398;
        public static final int haier_title_bar = 2130969399;
        public static final int haier_view_error = 2130969400;
        public static final int header_with_back_and_function = 2130969401;
        public static final int hms_download_progress = 2130969402;
        /**
         * The previous entry is 2130969402 and this one is 2130969505, a jump of 103. Ids on
         * either side of such a gap are no closer in meaning than any others.
         */
        public static final int hwpush_buttons_layout = 2130969505;
        public static final int hwpush_icons_layout = 2130969506;
        public static final int hwpush_layout2 = 2130969507;
        public static final int hwpush_layout4 = 2130969508;
        public static final int hwpush_layout7 = 2130969509;
        public static final int hwpush_layout8 = 2130969510;
        /**
         * Jump of 20 from 2130969510. The entries from here on are again not a single unbroken
         * run.
         */
        public static final int item_log = 2130969530;
        public static final int item_lv_select_micro_free_amount = 2130969532;
        public static final int item_video_progress_thumbnail = 2130969551;
        public static final int key_preview_layout = 2130969552;
        public static final int keyboard = 2130969553;
        public static final int keyboard_common_enterkey = 2130969554;
        public static final int keyboard_window_layout = 2130969555;
        public static final int layout_cut_video = 2130969556;
        public static final int layout_dialog_micro_free_input_pay_password = 2130969557;
        public static final int layout_ds_text_dialog_content = 2130969558;
        public static final int layout_ds_text_dialog_content_container = 2130969559;
        public static final int layout_ds_text_dialog_horizon_bottom_bar = 2130969560;
        public static final int layout_ds_text_dialog_single_bottom_bar = 2130969561;
        public static final int layout_ds_text_dialog_title = 2130969562;
        public static final int layout_ds_text_dialog_title2 = 2130969563;
        public static final int layout_ds_text_dialog_vertical_bottom_bar = 2130969564;
        public static final int layout_item_coupon_list = 2130969565;
        public static final int layout_item_coupon_list_disable_diver = 2130969566;
        public static final int layout_item_icon_normal_text = 2130969567;
        public static final int layout_item_install_list = 2130969568;
        public static final int layout_item_normal_text = 2130969569;
        public static final int layout_item_right_edit = 2130969570;
        public static final int layout_joiner_progress = 2130969571;
        public static final int layout_loading_progress = 2130969572;
        public static final int layout_pay_header = 2130969573;
        public static final int layout_range_slider = 2130969574;
        public static final int layout_repeat_slider = 2130969575;
        /**
         * One value is skipped between 2130969575 and 2130969577.
         */
        public static final int layout_text_dialog_bottom_bar = 2130969577;
        public static final int layout_tools_view = 2130969578;
        public static final int layout_video_progress = 2130969579;
        public static final int lib_activity_base = 2130969580;
        public static final int lib_activity_black_fish_quota_share = 2130969581;
        public static final int lib_activity_fish_webview = 2130969582;
        public static final int lib_activity_pay_password_verify = 2130969583;
        public static final int lib_activity_webview = 2130969584;
        public static final int lib_bank_card_input_view_long = 2130969585;
        public static final int lib_bank_card_input_view_short = 2130969586;
        public static final int lib_base_dialog_fragment = 2130969587;
        public static final int lib_bfwebview_nostatus_title_bar = 2130969588;
        public static final int lib_bfwebview_title_bar = 2130969589;
        public static final int lib_default_loading_dialog = 2130969590;
        public static final int lib_default_title_bar = 2130969591;
        public static final int lib_dialog_authorize = 2130969592;
        public static final int lib_dialog_bank_card_input = 2130969593;
        public static final int lib_dialog_cert_guide = 2130969594;
        public static final int lib_dialog_fragment_share_long_pic = 2130969595;
        public static final int lib_dialog_menu = 2130969596;
        public static final int lib_dialog_update_text = 2130969597;
        public static final int lib_fat_fish_loading_dialog = 2130969598;
        public static final int lib_fish_pulldown_refresh_layout = 2130969599;
        public static final int lib_float_ball_layout = 2130969600;
        public static final int lib_fragment_choose_payment = 2130969601;
        public static final int lib_fragment_choose_pic = 2130969602;
        public static final int lib_fragment_fish_webview = 2130969603;
        public static final int lib_fragment_password_verify = 2130969604;
        public static final int lib_fragment_pay_order_info = 2130969605;
        public static final int lib_fragment_x5_fish_webview = 2130969606;
        public static final int lib_item_add_payment = 2130969607;
        public static final int lib_item_payment = 2130969608;
        public static final int lib_layout_include_pay_title = 2130969609;
        public static final int lib_layout_long_bank_card_input = 2130969610;
        public static final int lib_layout_short_bank_card_input = 2130969611;
        public static final int lib_layout_transparent_bg = 2130969612;
        public static final int lib_share_dialog_fragment_share_long_pic = 2130969613;
        public static final int lib_single_close_base_dialog = 2130969614;
        public static final int lib_single_pic_dialog = 2130969615;
        public static final int lib_transparent_header = 2130969616;
        public static final int lib_uc_pulldown_refresh_layout = 2130969617;
        public static final int lib_view_network_error = 2130969618;
        public static final int lib_view_pay_password = 2130969619;
        public static final int lib_view_screen_shot = 2130969620;
        public static final int lib_webview_title_bar = 2130969621;
        public static final int lib_webview_transparent_header = 2130969622;
        public static final int lib_webview_white_header = 2130969623;
        public static final int list_bank_card_footer = 2130969624;
        public static final int list_coupon_bottom = 2130969625;
        public static final int list_coupon_enable_item = 2130969626;
        public static final int list_coupon_seleted_item = 2130969627;
        /**
         * One value is skipped between 2130969627 and 2130969629.
         */
        public static final int list_item_share_type = 2130969629;
        /**
         * Jump of 5 from 2130969629 to 2130969634.
         */
        public static final int moxie_client_common_title = 2130969634;
        public static final int moxie_client_fragment_screen_capture = 2130969635;
        public static final int moxie_client_view_result_item = 2130969636;
        public static final int nereus_activity_debug_layout = 2130969637;
        public static final int nereus_activity_file_tree = 2130969638;
        public static final int notification_action = 2130969639;
        public static final int notification_action_tombstone = 2130969640;
        public static final int notification_media_action = 2130969641;
        public static final int notification_media_cancel_action = 2130969642;
        public static final int notification_template_big_media = 2130969643;
        public static final int notification_template_big_media_custom = 2130969644;
        public static final int notification_template_big_media_narrow = 2130969645;
        public static final int notification_template_big_media_narrow_custom = 2130969646;
        public static final int notification_template_custom_big = 2130969647;
        public static final int notification_template_icon_group = 2130969648;
        public static final int notification_template_lines_media = 2130969649;
        public static final int notification_template_media = 2130969650;
        public static final int notification_template_media_custom = 2130969651;
        public static final int notification_template_part_chronometer = 2130969652;
        public static final int notification_template_part_time = 2130969653;
        public static final int num_keyboard = 2130969655;
        public static final int number_item_layout = 2130969656;
        public static final int number_pad_layout = 2130969657;
        public static final int number_symbol_layout = 2130969658;
        /**
         * One value is skipped between 2130969658 and 2130969660.
         */
        public static final int page_pay = 2130969660;
        public static final int pay_type_list_item = 2130969664;
        /**
         * Values resume consecutively here after the jump from 2130969660 to 2130969664.
         */
        public static final int photo_activity_camera = 2130969665;
        public static final int photoselect_item_feedback_photo = 2130969666;
        public static final int photoselect_item_feedback_type = 2130969667;
        public static final int picture_activity_video_play = 2130969668;
        public static final int plugin_date_picker = 2130969669;
        public static final int plugin_date_picker_for_idcard_recognition = 2130969670;
        /**
         * Jump of 30 from 2130969670 to 2130969700.
         */
        public static final int poppwdinput = 2130969700;
        public static final int poppwdinput_two = 2130969701;
        public static final int popup_display_view_card_list = 2130969702;
        public static final int popup_display_view_password = 2130969703;
        public static final int popup_display_view_setting = 2130969704;
        public static final int popupwindow_wheel_view = 2130969705;
        /**
         * Jump of 5 from 2130969705 to 2130969710.
         */
        public static final int pwdinput_edittext = 2130969710;
        public static final int qwerty_item_layout = 2130969711;
        public static final int qwerty_layout = 2130969712;
        /**
         * Jump of 7 from 2130969712 to 2130969719.
         */
        public static final int select_coupon_page = 2130969719;
        public static final int select_dialog_item_material = 2130969720;
        public static final int select_dialog_multichoice_material = 2130969721;
        public static final int select_dialog_singlechoice_material = 2130969722;
        public static final int select_enable_coupon_page = 2130969723;
        /**
         * This is the widest gap in the group: 2130969723 to 2130970051, a difference of 328. Any
         * range check over these ids must use the real end points, not an assumed count of
         * entries.
         */
        public static final int support_simple_spinner_dropdown_item = 2130970051;
        public static final int symbol_keyboard = 2130970052;
        /**
         * Two values are skipped between 2130970052 and 2130970055.
         */
        public static final int temp_trusty_devices = 2130970055;
        public static final int temp_trusty_devices_item = 2130970056;
        /**
         * Jump of 13 from 2130970056 to 2130970069.
         */
        public static final int tqh_activity_add_bank_card = 2130970069;
        public static final int tqh_activity_audit_result = 2130970070;
        public static final int tqh_activity_bank_list = 2130970071;
        public static final int tqh_activity_bill_install = 2130970072;
        public static final int tqh_activity_bill_pay = 2130970073;
        public static final int tqh_activity_consumption = 2130970074;
        public static final int tqh_activity_home = 2130970075;
        public static final int tqh_activity_loan_record = 2130970076;
        public static final int tqh_activity_loan_stage = 2130970077;
        public static final int tqh_activity_pay_sdk = 2130970078;
        public static final int tqh_activity_support_bank = 2130970079;
        public static final int tqh_cash_header_dialog = 2130970080;
        public static final int tqh_default_title_bar = 2130970081;
        public static final int tqh_delay_dialog = 2130970082;
        public static final int tqh_dialog_delay_guide = 2130970083;
        public static final int tqh_dialog_fragment_bank_card = 2130970084;
        public static final int tqh_dialog_fragment_loan_appointment = 2130970085;
        public static final int tqh_dialog_fragment_loan_contract = 2130970086;
        public static final int tqh_dialog_fragment_loan_detail = 2130970087;
        public static final int tqh_dialog_fragment_loan_plan = 2130970088;
        public static final int tqh_dialog_fragment_loan_purpose = 2130970089;
        public static final int tqh_dialog_fragment_my_quota = 2130970090;
        public static final int tqh_dialog_fragment_repay_fee = 2130970091;
        public static final int tqh_fragment_change_debit_pay = 2130970092;
        public static final int tqh_fragment_confirm_pay = 2130970093;
        public static final int tqh_fragment_loan_record = 2130970094;
        public static final int tqh_header_dialog = 2130970095;
        public static final int tqh_item_bank_card = 2130970096;
        public static final int tqh_item_bill_record = 2130970097;
        public static final int tqh_item_cert_list = 2130970098;
        public static final int tqh_item_common_child = 2130970099;
        public static final int tqh_item_contract = 2130970100;
        public static final int tqh_item_install = 2130970101;
        public static final int tqh_item_loan_stage = 2130970102;
        public static final int tqh_item_plan = 2130970103;
        public static final int tqh_item_purpose = 2130970104;
        public static final int tqh_item_repay_list = 2130970105;
        public static final int tqh_item_stage = 2130970106;
        public static final int tqh_item_suggestion = 2130970107;
        public static final int tqh_item_support_bank_detail = 2130970108;
        public static final int tqh_item_support_bank_group = 2130970109;
        public static final int tqh_loading_dialog = 2130970110;
        public static final int tqh_loan_record_title_bar = 2130970111;
        public static final int tqh_view_amount_edit = 2130970112;
        public static final int tqh_view_install_card = 2130970113;
        public static final int tqh_view_install_list = 2130970114;
        public static final int tqh_view_network_error = 2130970115;
        public static final int tqh_view_personal_item_layout = 2130970116;
        /**
         * Jump of 48 from 2130970116 to 2130970164.
         */
        public static final int unionpay_plug_title_layout = 2130970164;
        public static final int upsdk_app_dl_progress_dialog = 2130970165;
        public static final int upsdk_ota_update_view = 2130970166;
        /**
         * Jump of 163 from 2130970166 to 2130970329.
         */
        public static final int wallet_password_input_dialog_layout = 2130970329;
        public static final int wallet_pay_password_layout = 2130970330;
        /**
         * Jump of 4 from 2130970330 to 2130970334.
         */
        public static final int ysf_action_bar_right_custom_img_layout = 2130970334;
        public static final int ysf_action_bar_right_picker_preview = 2130970335;
        public static final int ysf_action_bar_right_text_menu = 2130970336;
        public static final int ysf_actions_item_layout = 2130970337;
        public static final int ysf_activity_card_popup = 2130970338;
        public static final int ysf_activity_file_download = 2130970339;
        public static final int ysf_activity_leave_message_detail = 2130970340;
        public static final int ysf_activity_url_image_preview_activity = 2130970341;
        public static final int ysf_dialog_base = 2130970342;
        public static final int ysf_dialog_category = 2130970343;
        public static final int ysf_dialog_category_item = 2130970344;
        public static final int ysf_dialog_content_double_btn = 2130970345;
        public static final int ysf_dialog_content_item_list_item = 2130970346;
        public static final int ysf_dialog_evaluation = 2130970347;
        public static final int ysf_dialog_input_evaluation = 2130970348;
        public static final int ysf_emoji_item = 2130970349;
        public static final int ysf_emoji_layout = 2130970350;
        public static final int ysf_evaluation_tag_item = 2130970351;
        public static final int ysf_fragment_translate = 2130970352;
        public static final int ysf_include_divider = 2130970353;
        public static final int ysf_listview_refresh = 2130970354;
        public static final int ysf_message_action_custom_layout = 2130970355;
        public static final int ysf_message_activity = 2130970356;
        public static final int ysf_message_activity_actions_layout = 2130970357;
        public static final int ysf_message_activity_bottom_layout = 2130970358;
        public static final int ysf_message_activity_text_layout = 2130970359;
        public static final int ysf_message_fragment = 2130970360;
        public static final int ysf_message_item = 2130970361;
        public static final int ysf_message_item_action_list = 2130970362;
        public static final int ysf_message_item_activity = 2130970363;
        public static final int ysf_message_item_audio = 2130970364;
        public static final int ysf_message_item_bot_button = 2130970365;
        public static final int ysf_message_item_bot_footer = 2130970366;
        public static final int ysf_message_item_bot_image = 2130970367;
        public static final int ysf_message_item_bot_list = 2130970368;
        public static final int ysf_message_item_bot_text = 2130970369;
        public static final int ysf_message_item_card_detail = 2130970370;
        public static final int ysf_message_item_card_image = 2130970371;
        public static final int ysf_message_item_card_layout = 2130970372;
        public static final int ysf_message_item_card_text = 2130970373;
        public static final int ysf_message_item_clickable_item = 2130970374;
        public static final int ysf_message_item_clickable_list = 2130970375;
        public static final int ysf_message_item_evaluation = 2130970376;
        public static final int ysf_message_item_file = 2130970377;
        public static final int ysf_message_item_form_notify = 2130970378;
        public static final int ysf_message_item_form_notify_item_image = 2130970379;
        public static final int ysf_message_item_form_notify_item_input = 2130970380;
        public static final int ysf_message_item_form_notify_item_title = 2130970381;
        public static final int ysf_message_item_form_request = 2130970382;
        public static final int ysf_message_item_form_request_item_image = 2130970383;
        public static final int ysf_message_item_form_request_item_text = 2130970384;
        public static final int ysf_message_item_goods = 2130970385;
        public static final int ysf_message_item_goods_inner = 2130970386;
        public static final int ysf_message_item_logistic = 2130970387;
        public static final int ysf_message_item_logistic_item = 2130970388;
        public static final int ysf_message_item_mix = 2130970389;
        public static final int ysf_message_item_mix_reply = 2130970390;
        public static final int ysf_message_item_notification = 2130970391;
        public static final int ysf_message_item_order_detail = 2130970392;
        public static final int ysf_message_item_order_status = 2130970393;
        public static final int ysf_message_item_picture = 2130970394;
        public static final int ysf_message_item_product = 2130970395;
        public static final int ysf_message_item_refund = 2130970396;
        public static final int ysf_message_item_robot_evaluation = 2130970397;
        public static final int ysf_message_item_separator = 2130970398;
        public static final int ysf_message_item_text = 2130970399;
        public static final int ysf_message_item_unknown = 2130970400;
        public static final int ysf_message_quick_entry_item = 2130970401;
        public static final int ysf_message_quick_entry_layout = 2130970402;
        public static final int ysf_message_tv_mix_reply = 2130970403;
        public static final int ysf_new_message_tip_layout = 2130970404;
        public static final int ysf_pick_image_activity = 2130970405;
        public static final int ysf_picker_album_activity = 2130970406;
        public static final int ysf_picker_image_folder_activity = 2130970407;
        public static final int ysf_picker_image_preview_activity = 2130970408;
        public static final int ysf_picker_images_fragment = 2130970409;
        public static final int ysf_picker_photo_grid_item = 2130970410;
        public static final int ysf_picker_photofolder_item = 2130970411;
        public static final int ysf_popup_window_bot_list = 2130970412;
        public static final int ysf_popup_window_bot_list_header = 2130970413;
        public static final int ysf_popup_window_card_detail = 2130970414;
        public static final int ysf_popup_window_card_detail_group = 2130970415;
        public static final int ysf_popup_window_card_detail_item = 2130970416;
        public static final int ysf_popup_window_form = 2130970417;
        public static final int ysf_preview_image_from_camera_activity = 2130970418;
        public static final int ysf_preview_image_layout_multi_touch = 2130970419;
        public static final int ysf_product_tags_item = 2130970420;
        public static final int ysf_progress_dialog = 2130970421;
        public static final int ysf_ptr_footer = 2130970422;
        public static final int ysf_ptr_header = 2130970423;
        public static final int ysf_screen_lock_layout = 2130970424;
        public static final int ysf_service_action_menu_item = 2130970425;
        public static final int ysf_service_action_menu_item_folded = 2130970426;
        public static final int ysf_title_bar = 2130970427;
        public static final int ysf_title_bar_center = 2130970428;
        public static final int ysf_url_image_preview_item = 2130970429;
        public static final int ysf_view_holder_card = 2130970430;
        public static final int ysf_view_holder_faq_list = 2130970431;
        public static final int ysf_view_holder_order_list_goods = 2130970432;
        public static final int ysf_view_holder_order_list_order_header = 2130970433;
        public static final int ysf_watch_media_download_progress_layout = 2130970434;
        /**
         * This is the largest value in the group. All entries lie between 2130969230 and
         * 2130970435, which is positive and below Integer.MAX_VALUE (2147483647), so each fits in
         * an int without overflow. Code that treats 0 or a negative number as "no layout" can't
         * mistake any of these for that case.
         */
        public static final int ysf_watch_picture_activity = 2130970435;
    }
}
