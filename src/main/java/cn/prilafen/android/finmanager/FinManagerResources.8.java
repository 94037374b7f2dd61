package cn.prilafen.android.finmanager;

/**
 * 缺省资源ID类定义
 */
public final class FinManagerResources {

	/**
	 * View ID constants, listed by name rather than by value. Written in hex, every value here
	 * starts with 0x7F10; for example, 2131756756 is 0x7F1006D4. Android resource IDs keep the
	 * package and type in the top two bytes, so a new entry belongs in this same range. Nothing in
	 * this class checks a literal against a resource table. A value is only usable if it equals
	 * the ID the packaged resources give that name.
	 */
	public static final class Id {
		/**
		 * container_channel and tv_position are blank finals that the static block below assigns.
		 * Unlike the fields set by a literal, they are not compile-time constants. Other classes
		 * read them at run time instead of inlining them, and they cannot be used as switch case
		 * labels.
		 */
		public static final int container_channel;
		public static final int tv_position;
		/**
		 * A field set by a literal here is a compile-time constant, and javac copies its value
		 * into every class that reads it. Changing the number only reaches callers that are
		 * recompiled afterwards.
		 */
		public static final int tv_scratchcard_amount = 2131756756;
		public static final int tv_scratchcard_title = 2131756026;
		public static final int tv_second = 2131757159;
		public static final int tv_second_one = 2131757170;
		public static final int tv_second_two = 2131757171;
		public static final int tv_segmentation = 2131760701;
		public static final int tv_select_name = 2131757150;
		public static final int tv_send_code = 2131760398;
		public static final int tv_send_image = 2131757655;
		public static final int tv_send_verify_code = 2131758305;
		public static final int tv_settings = 2131760706;
		public static final int tv_share = 2131757391;
		public static final int tv_share_item = 2131759068;
		public static final int tv_should_pay = 2131756546;
		public static final int tv_sixth = 2131757163;
		public static final int tv_slogan = 2131758985;
		public static final int tv_sms = 2131757859;
		public static final int tv_sms_desc = 2131757858;
		public static final int tv_snap_deal = 2131758099;
		public static final int tv_stage = 2131756631;
		public static final int tv_stage_describe = 2131757154;
		public static final int tv_stage_pay_amount = 2131757077;
		public static final int tv_stage_submit = 2131757084;
		public static final int tv_stage_title = 2131757152;
		public static final int tv_state = 2131757251;
		public static final int tv_state_desc = 2131758266;
		public static final int tv_status = 2131755605;
		public static final int tv_step_date = 2131757256;
		public static final int tv_step_msg = 2131757258;
		public static final int tv_step_status = 2131757255;
		public static final int tv_sub_tips = 2131756324;
		public static final int tv_submit = 2131755473;
		public static final int tv_success = 2131756571;
		public static final int tv_success_desc = 2131758268;
		public static final int tv_support_bank = 2131755469;
		public static final int tv_support_tel_number = 2131755971;
		public static final int tv_switch_coupon_kind = 2131759060;
		public static final int tv_switch_nfc_pay = 2131757596;
		public static final int tv_take_photo = 2131757657;
		/**
		 * tv_tennor_num (2131757078) and tv_tenor_num (2131758301) are separate IDs, so one cannot
		 * stand in for the other.
		 */
		public static final int tv_tennor_num = 2131757078;
		public static final int tv_tenor_num = 2131758301;
		public static final int tv_term = 2131755621;
		public static final int tv_text = 2131757156;
		public static final int tv_third = 2131757160;
		public static final int tv_this_time_limit = 2131757056;
		public static final int tv_time = 2131755591;
		public static final int tv_time_counter = 2131757861;
		public static final int tv_tip = 2131757042;
		public static final int tv_tip_1 = 2131757869;
		public static final int tv_tip_2 = 2131757872;
		public static final int tv_tip_bottom = 2131760430;
		public static final int tv_tip_content = 2131760406;
		public static final int tv_tip_top = 2131760419;
		public static final int tv_tip_y = 2131760405;
		public static final int tv_tips = 2131757117;
		public static final int tv_tips_download_seed = 2131755946;
		public static final int tv_title = 2131755487;
		public static final int tv_title_1 = 2131757221;
		public static final int tv_title_2 = 2131757222;
		public static final int tv_title_amount = 2131757223;
		public static final int tv_title_item = 2131758279;
		public static final int tv_title_item_2 = 2131758280;
		public static final int tv_title_periods = 2131757224;
		public static final int tv_title_selector = 2131756264;
		public static final int tv_title_term = 2131758373;
		public static final int tv_title_tip = 2131756279;
		public static final int tv_toast = 2131756307;
		public static final int tv_too_long = 2131755709;
		public static final int tv_top = 2131756723;
		public static final int tv_top1 = 2131758281;
		public static final int tv_top2 = 2131758282;
		public static final int tv_top_icon = 2131758274;
		public static final int tv_top_tip = 2131758272;
		public static final int tv_total = 2131755918;
		public static final int tv_total_amount = 2131757115;
		public static final int tv_total_balance = 2131756425;
		public static final int tv_total_fee = 2131760463;
		public static final int tv_total_paid = 2131760418;
		public static final int tv_total_quota = 2131760459;
		public static final int tv_totalbalance = 2131756341;
		public static final int tv_tu_cao = 2131756326;
		public static final int tv_type = 2131757992;
		public static final int tv_typeDesc = 2131756652;
		public static final int tv_update_msg = 2131759026;
		public static final int tv_update_tag = 2131756716;
		public static final int tv_update_version = 2131759025;
		public static final int tv_usage = 2131758382;
		public static final int tv_use_pic = 2131756298;
		public static final int tv_user_name = 2131757384;
		public static final int tv_user_tel = 2131758967;
		public static final int tv_userinfo = 2131759007;
		public static final int tv_v_line = 2131757264;
		public static final int tv_valid_tip = 2131757045;
		public static final int tv_valid_title = 2131757044;
		public static final int tv_value = 2131756579;
		public static final int tv_verify_code_left = 2131758304;
		public static final int tv_verify_label = 2131758242;
		public static final int tv_verify_value = 2131758244;
		public static final int tv_way_left_text = 2131759036;
		public static final int tv_way_right_text = 2131759037;
		public static final int tv_withdraw = 2131757763;
		public static final int tv_xhy_quota = 2131758311;
		public static final int tv_yhq_or_whq = 2131756439;
		public static final int tv_ysf_item_message_goods = 2131761273;
		public static final int tv_ysf_message_product_reselect = 2131761328;
		public static final int tv_ysf_message_product_send = 2131761326;
		public static final int txt_preview = 2131758929;
		public static final int type_name = 2131759146;
		public static final int uniform = 2131755126;
		public static final int unit_amount = 2131757640;
		public static final int unselect_coupon_container = 2131755384;
		public static final int unselect_coupon_container_check_box = 2131755385;
		public static final int unused_coupon_btn = 2131756045;
		public static final int unused_coupon_btn_line = 2131756048;
		public static final int unzip = 2131759092;
		public static final int up = 2131755075;
		public static final int update_rl = 2131759017;
		public static final int uptl_addcard = 2131760705;
		public static final int uptl_btn_barcode = 2131760700;
		public static final int uptl_exit = 2131760703;
		public static final int uptl_home = 2131760699;
		public static final int uptl_icon = 2131760698;
		public static final int uptl_return = 2131755292;
		public static final int uptl_setting = 2131760704;
		public static final int uptl_share = 2131760702;
		public static final int uptl_text_btn = 2131755294;
		public static final int uptl_title = 2131755293;
		public static final int useLogo = 2131755114;
		public static final int used_coupon_btn = 2131756047;
		public static final int used_coupon_btn_line = 2131756050;
		public static final int user_phone_num = 2131757599;
		public static final int v_benchmark = 2131757247;
		public static final int v_bill = 2131756695;
		public static final int v_bill_container = 2131756692;
		public static final int v_bill_tool_bar = 2131756691;
		public static final int v_card_bg = 2131757209;
		public static final int v_card_bg2 = 2131757210;
		public static final int v_card_center = 2131757211;
		public static final int v_center = 2131758320;
		public static final int v_child_divider_bottom = 2131758369;
		public static final int v_content_line = 2131757242;
		public static final int v_divider = 2131756400;
		public static final int v_divider_bottom = 2131756736;
		public static final int v_divider_header = 2131757231;
		public static final int v_divider_line = 2131758850;
		public static final int v_divider_top = 2131756735;
		public static final int v_down_line = 2131760488;
		public static final int v_header_divider = 2131757891;
		public static final int v_indicator = 2131758092;
		public static final int v_item_mask = 2131757487;
		public static final int v_keyboard_cover = 2131758265;
		public static final int v_left = 2131758326;
		public static final int v_line = 2131757755;
		public static final int v_line_bottom = 2131757257;
		public static final int v_line_left = 2131757889;
		/**
		 * v_magic is a blank final like container_channel, assigned in the static block, so it is
		 * read at run time rather than inlined.
		 */
		public static final int v_magic;
		public static final int v_right = 2131758327;
		public static final int v_root = 2131757179;
		public static final int v_space = 2131756734;
		public static final int v_space_1 = 2131758346;
		public static final int v_space_center = 2131758270;
		/**
		 * v_title is also assigned in the static block. It is not a compile-time constant and
		 * cannot appear as a case label.
		 */
		public static final int v_title;
		public static final int v_top_bg = 2131757206;
		public static final int v_top_line = 2131757249;
		public static final int v_top_space = 2131756263;
		public static final int v_up_line = 2131760483;
		public static final int v_vertical = 2131758376;
		public static final int value_center = 2131756728;
		public static final int value_left = 2131756727;
		public static final int value_right = 2131756729;
		public static final int version_layout = 2131760716;
		public static final int version_textview = 2131760717;
		public static final int vertical = 2131755084;
		public static final int video_view = 2131756147;
		public static final int viewPager = 2131761184;
		public static final int view_divider = 2131755371;
		public static final int view_image_holder = 2131757139;
		public static final int view_line = 2131756983;
		public static final int view_line_below_stage = 2131757155;
		public static final int view_line_bottom = 2131757151;
		public static final int view_margin = 2131755578;
		public static final int view_margin_unbill = 2131756751;
		public static final int view_offset_helper = 2131755082;
		public static final int view_pager_goods = 2131758061;
		public static final int view_ysf_item_message_goods_line = 2131761272;
		public static final int view_ysf_message_item_activity_line = 2131761322;
		public static final int view_ysf_message_item_reselect_line = 2131761327;
		public static final int view_ysf_message_item_send_line = 2131761325;
		public static final int visible = 2131755173;
		public static final int vp_loan_record = 2131760449;
		public static final int vp_photos = 2131755704;
		public static final int vp_record = 2131758273;
		public static final int vs_ds_base_dialog_content = 2131757815;
		public static final int vs_ds_base_dialog_interactwidget = 2131757817;
		public static final int vs_ds_base_dialog_title = 2131757813;
		public static final int watch_picture_activity_layout = 2131761420;
		public static final int weak = 2131755161;
		public static final int web_show = 2131755324;
		public static final int web_view = 2131756028;
		public static final int wheelview = 2131756575;
		public static final int withText = 2131755172;
		public static final int wrap = 2131755096;
		public static final int wrap_content = 2131755127;
		public static final int write_batch_btn = 2131757540;
		public static final int write_btn = 2131757543;
		public static final int xml_music_control_part = 2131756229;
		public static final int year = 2131759157;
		public static final int yesId = 2131757833;
		public static final int ysf_action_menu_container = 2131761403;
		public static final int ysf_action_menu_icon = 2131761401;
		public static final int ysf_action_menu_title = 2131761402;
		public static final int ysf_amplitude_indicator = 2131761208;
		public static final int ysf_audio_amplitude_panel = 2131761206;
		public static final int ysf_audio_record_end_tip = 2131761210;
		public static final int ysf_audio_recording_animation_view = 2131761205;
		public static final int ysf_audio_recording_panel = 2131761204;
		public static final int ysf_bot_footer_layout = 2131761237;
		public static final int ysf_bot_footer_text = 2131761238;
		public static final int ysf_bot_list_close = 2131761375;
		public static final int ysf_bot_list_placeholder = 2131761372;
		public static final int ysf_bot_list_title = 2131761374;
		public static final int ysf_btn_activity_action = 2131761231;
		public static final int ysf_btn_message_item_evaluation = 2131761253;
		public static final int ysf_btn_submit = 2131761167;
		public static final int ysf_cancel_recording_text_view = 2131761212;
		public static final int ysf_card_detail_container = 2131761141;
		public static final int ysf_card_detail_divider = 2131761380;
		public static final int ysf_card_detail_group = 2131761377;
		public static final int ysf_card_detail_item = 2131761379;
		public static final int ysf_card_detail_placeholder = 2131761376;
		public static final int ysf_card_detail_space = 2131761378;
		public static final int ysf_card_image = 2131761241;
		public static final int ysf_card_popup_progress = 2131761142;
		public static final int ysf_clickable_item_text = 2131761242;
		public static final int ysf_clickable_list_container = 2131761247;
		public static final int ysf_clickable_list_content = 2131761243;
		public static final int ysf_clickable_list_footer = 2131761248;
		public static final int ysf_clickable_list_footer_divider = 2131761249;
		public static final int ysf_clickable_list_footer_text = 2131761250;
		public static final int ysf_clickable_list_header = 2131761244;
		public static final int ysf_clickable_list_header_divider = 2131761246;
		public static final int ysf_clickable_list_header_text = 2131761245;
		public static final int ysf_dialog_btn_left = 2131761161;
		public static final int ysf_dialog_btn_right = 2131761162;
		public static final int ysf_dialog_category_close = 2131761157;
		public static final int ysf_dialog_category_item_container = 2131761158;
		public static final int ysf_dialog_category_item_divider = 2131761160;
		public static final int ysf_dialog_category_item_name = 2131761159;
		public static final int ysf_dialog_category_title = 2131761156;
		public static final int ysf_dialog_category_title_layout = 2131761155;
		public static final int ysf_dialog_content = 2131761154;
		public static final int ysf_dialog_input_close = 2131761168;
		public static final int ysf_dialog_input_edit = 2131761169;
		public static final int ysf_dialog_input_submit = 2131761170;
		public static final int ysf_evaluation_dialog_close = 2131761163;
		public static final int ysf_evaluation_dialog_et_remark = 2131761166;
		public static final int ysf_evaluation_dialog_radio_group = 2131761164;
		public static final int ysf_evaluation_tag_layout = 2131761165;
		public static final int ysf_goods_content = 2131761271;
		public static final int ysf_holder_card_container = 2131761412;
		public static final int ysf_holder_card_divider = 2131761413;
		public static final int ysf_holder_card_layout = 2131761411;
		public static final int ysf_image_preview_image = 2131761409;
		public static final int ysf_image_preview_progress = 2131761410;
		public static final int ysf_image_preview_view_pager = 2131761151;
		public static final int ysf_iv_activity_img = 2131761229;
		public static final int ysf_iv_goods_img = 2131761274;
		public static final int ysf_iv_logistic_icon = 2131761286;
		public static final int ysf_iv_refund_state_icon = 2131761330;
		public static final int ysf_iv_title_bar_right_btn = 2131761135;
		public static final int ysf_leave_message_text = 2131761150;
		public static final int ysf_ll_action_list_action_container = 2131761228;
		public static final int ysf_ll_mix_reply_question_container = 2131761291;
		public static final int ysf_ll_order_detail_order_container = 2131761297;
		public static final int ysf_ll_order_detail_order_item_container = 2131761299;
		public static final int ysf_ll_product_price_and_count_parent = 2131761312;
		public static final int ysf_ll_refund_item_container = 2131761332;
		public static final int ysf_logistic_line = 2131761285;
		public static final int ysf_logistic_more_layout = 2131761283;
		public static final int ysf_logistic_more_text = 2131761284;
		public static final int ysf_logistic_transport_info = 2131761282;
		public static final int ysf_lv_bot_list = 2131761240;
		public static final int ysf_message_form_expand = 2131761259;
		public static final int ysf_message_form_item_error = 2131761265;
		public static final int ysf_message_form_item_image_delete = 2131761264;
		public static final int ysf_message_form_item_image_layout = 2131761261;
		public static final int ysf_message_form_item_image_name = 2131761262;
		public static final int ysf_message_form_item_image_select = 2131761260;
		public static final int ysf_message_form_item_image_size = 2131761263;
		public static final int ysf_message_form_item_input_edit = 2131761266;
		public static final int ysf_message_form_item_label = 2131761267;
		public static final int ysf_message_form_item_required = 2131761268;
		public static final int ysf_message_form_item_text_value = 2131761270;
		public static final int ysf_message_form_request_container = 2131761269;
		public static final int ysf_message_form_title = 2131761258;
		public static final int ysf_message_form_window_close = 2131761383;
		public static final int ysf_message_form_window_item_container = 2131761384;
		public static final int ysf_message_form_window_placeholder = 2131761381;
		public static final int ysf_message_form_window_submit = 2131761385;
		public static final int ysf_message_form_window_title = 2131761382;
		public static final int ysf_message_item_alert = 2131761223;
		public static final int ysf_message_item_body = 2131761221;
		public static final int ysf_message_item_content = 2131761225;
		public static final int ysf_message_item_evaluation_invitation = 2131761252;
		public static final int ysf_message_item_evaluation_invitation_layout = 2131761251;
		public static final int ysf_message_item_evaluation_thanks = 2131761254;
		public static final int ysf_message_item_nickname = 2131761218;
		public static final int ysf_message_item_notification_label = 2131761292;
		public static final int ysf_message_item_portrait_left = 2131761219;
		public static final int ysf_message_item_portrait_right = 2131761220;
		public static final int ysf_message_item_progress = 2131761178;
		public static final int ysf_message_item_separator_text = 2131761337;
		public static final int ysf_message_item_time = 2131761217;
		public static final int ysf_message_item_trash_icon = 2131761224;
		public static final int ysf_message_item_trash_tips = 2131761226;
		public static final int ysf_message_mix_container = 2131761289;
		public static final int ysf_message_quick_entry_container = 2131761347;
		public static final int ysf_order_list_header_divider = 2131761417;
		public static final int ysf_order_list_order_header_content = 2131761416;
		public static final int ysf_order_status_action_container = 2131761301;
		public static final int ysf_product_content = 2131761306;
		public static final int ysf_product_description = 2131761311;
		public static final int ysf_product_image = 2131761309;
		public static final int ysf_product_note = 2131761315;
		public static final int ysf_product_order_status = 2131761318;
		public static final int ysf_product_price = 2131761317;
		public static final int ysf_product_sku = 2131761316;
		public static final int ysf_product_tags = 2131761324;
		public static final int ysf_product_title = 2131761310;
		public static final int ysf_progress_dialog_message = 2131761391;
		public static final int ysf_progress_dialog_progress = 2131761390;
		public static final int ysf_ptr_footer = 2131761392;
		public static final int ysf_ptr_footer_loading_icon = 2131761395;
		public static final int ysf_ptr_footer_pull_icon = 2131761393;
		public static final int ysf_ptr_footer_state_hint = 2131761394;
		public static final int ysf_ptr_header = 2131761396;
		public static final int ysf_ptr_header_pull_icon = 2131761397;
		public static final int ysf_ptr_header_refreshing_icon = 2131761399;
		public static final int ysf_ptr_header_state_hint = 2131761398;
		public static final int ysf_ptr_layout_bot_list = 2131761373;
		public static final int ysf_quick_entry_icon = 2131761345;
		public static final int ysf_quick_entry_text = 2131761346;
		public static final int ysf_quick_reply_list_view = 2131761203;
		public static final int ysf_recording_cancel_indicator = 2131761211;
		public static final int ysf_recording_count_down_label = 2131761209;
		public static final int ysf_recording_view_mic = 2131761207;
		public static final int ysf_robot_evaluate_layout = 2131761333;
		public static final int ysf_robot_evaluate_useful = 2131761334;
		public static final int ysf_robot_evaluate_useless = 2131761335;
		public static final int ysf_robot_evaluation_content = 2131761336;
		public static final int ysf_session_list_entrance = 2131761213;
		public static final int ysf_tag_text = 2131761177;
		public static final int ysf_title_bar = 2131761404;
		public static final int ysf_title_bar_actions_layout = 2131761405;
		public static final int ysf_title_bar_back_area = 2131761406;
		public static final int ysf_title_bar_back_view = 2131761407;
		public static final int ysf_title_bar_title = 2131761408;
		public static final int ysf_translate_cancel_button = 2131761180;
		public static final int ysf_translated_text = 2131761179;
		public static final int ysf_tv_action_list_label = 2131761227;
		public static final int ysf_tv_activity_label = 2131761230;
		public static final int ysf_tv_bot_list_title = 2131761239;
		public static final int ysf_tv_dialog_message = 2131761153;
		public static final int ysf_tv_dialog_title = 2131761152;
		public static final int ysf_tv_faq_list_item = 2131761414;
		public static final int ysf_tv_goods_count = 2131761277;
		public static final int ysf_tv_goods_name = 2131761275;
		public static final int ysf_tv_goods_price = 2131761276;
		public static final int ysf_tv_goods_sku = 2131761278;
		public static final int ysf_tv_goods_state = 2131761279;
		public static final int ysf_tv_logistic_label = 2131761280;
		public static final int ysf_tv_logistic_title = 2131761281;
		public static final int ysf_tv_logistic_transport_message = 2131761287;
		public static final int ysf_tv_logistic_transport_time = 2131761288;
		public static final int ysf_tv_mix_reply_label = 2131761290;
		public static final int ysf_tv_order_detail_address = 2131761296;
		public static final int ysf_tv_order_detail_label = 2131761293;
		public static final int ysf_tv_order_detail_order = 2131761298;
		public static final int ysf_tv_order_detail_person = 2131761295;
		public static final int ysf_tv_order_detail_status = 2131761294;
		public static final int ysf_tv_order_shop_name = 2131761418;
		public static final int ysf_tv_order_state = 2131761419;
		public static final int ysf_tv_order_status_label = 2131761300;
		public static final int ysf_tv_product_activity = 2131761323;
		public static final int ysf_tv_product_count = 2131761314;
		public static final int ysf_tv_product_number = 2131761320;
		public static final int ysf_tv_product_pay_money = 2131761313;
		public static final int ysf_tv_product_tags_text = 2131761389;
		public static final int ysf_tv_product_time = 2131761321;
		public static final int ysf_tv_refund_label = 2131761329;
		public static final int ysf_tv_refund_state = 2131761331;
		public static final int ysf_tv_title_bar_right_btn = 2131761136;
		public static final int ysf_v_order_list_goods_divider = 2131761415;
		public static final int ysf_view_product_order_line = 2131761319;
		public static final int ysf_watch_picture_view_pager = 2131761421;

		static {
			// Each of the four blank finals must be assigned exactly once in this block. Leaving
			// one out, or assigning one twice, fails compilation. Their values are consecutive:
			// v_title 2131757854, v_magic 2131757855, container_channel 2131757856, tv_position
			// 2131757857.
			container_channel = 2131757856;
			tv_position = 2131757857;
			v_magic = 2131757855;
			v_title = 2131757854;
		}
	}

	/**
	 * 支持兼容库，appCompat_v7
	 */
	public static final class AppCompatResources {
		/**
		 * Every value in this class starts with 0x7F0E in hex; for example, 2131625315 is
		 * 0x7F0E0563. That differs from the 0x7F10 prefix of every Id value, so no number here
		 * equals any number in Id.
		 */
		public static final int abc_background_cache_hint_selector_material_dark = 2131625315;

		public static final int abc_background_cache_hint_selector_material_light = 2131625316;

		public static final int abc_btn_colored_borderless_text_material = 2131625317;

		public static final int abc_btn_colored_text_material = 2131625318;

		public static final int abc_color_highlight_material = 2131625319;

		public static final int abc_hint_foreground_material_dark = 2131625320;

		public static final int abc_hint_foreground_material_light = 2131625321;

		/**
		 * This entry and abc_key, abc_key_pre, abc_search_url_text_normal and
		 * abc_search_url_text_pressed fall at 2131623937..2131623941 (0x7F0E0001..0x7F0E0005).
		 * They sit apart from the 2131625315..2131625326 block (0x7F0E0563..0x7F0E056E) that holds
		 * the other names. Entries are ordered by name, so neighbouring fields need not have
		 * neighbouring values.
		 */
		public static final int abc_input_method_navigation_guard = 2131623937;

		public static final int abc_key = 2131623938;

		public static final int abc_key_pre = 2131623939;

		public static final int abc_primary_text_disable_only_material_dark = 2131625322;

		public static final int abc_primary_text_disable_only_material_light = 2131625323;

		public static final int abc_primary_text_material_dark = 2131625324;

		public static final int abc_primary_text_material_light = 2131625325;

		public static final int abc_search_url_text = 2131625326;

		public static final int abc_search_url_text_normal = 2131623940;

		public static final int abc_search_url_text_pressed = 2131623941;
	}

}
