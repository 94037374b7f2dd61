package cn.prilafen.android.finmanager;

/**
 * Resource class
 */
public final class FinManagerResources {

    /**
     * Holds only int constants, so nothing here needs an instance. Each field is static final and
     * set from a literal, which makes it a compile-time constant. javac copies the number into
     * every class that reads it. A class compiled against an older value keeps that number until
     * it is rebuilt, so changing a value here means recompiling every user. The same property lets
     * these fields serve as switch case labels.
     */
    public static final class Id {
        /**
         * Fields are listed by name, not by value, and the value order does not follow the list.
         * For example, message_item_thumb_cover is 2131761303 while message_item_thumb_thumbnail,
         * listed after it, is 2131761302. No value can be inferred from its neighbours.
         */
        public static final int message_item_file_status_label = 2131761256;
        public static final int message_item_thumb_cover = 2131761303;
        /**
         * The thumb ids run 2131761302, 2131761303, 2131761304 for thumbnail, cover and
         * progress_text. That is the reverse of their name order, so code that steps through them
         * by adding 1 gets a different order than the list suggests.
         */
        public static final int message_item_thumb_progress_text = 2131761304;
        public static final int message_item_thumb_thumbnail = 2131761302;
        /**
         * The four unsupport ids are container 2131761341, image 2131761342, title 2131761343 and
         * desc 2131761344. They are close in value but not in name order, and nothing in this
         * class declares them as a sequence.
         */
        public static final int message_item_unsupport_container = 2131761341;
        public static final int message_item_unsupport_desc = 2131761344;
        public static final int message_item_unsupport_image = 2131761342;
        public static final int message_item_unsupport_title = 2131761343;
        public static final int message_tips_label = 2131761199;
        public static final int micro_freepwd_checkbox_img = 2131755793;
        public static final int micro_freepwd_prompt_text = 2131755794;
        public static final int middle = 2131755159;
        public static final int middle_view = 2131758969;
        public static final int mini = 2131755142;
        public static final int month = 2131759156;
        public static final int moxie_client_actionbar_left_text = 2131759081;
        public static final int mpc_quota = 2131760435;
        public static final int msg = 2131757486;
        /**
         * The name is used exactly as spelled. Java matches identifiers exactly, so a corrected
         * spelling at a use site will not compile against this field.
         */
        public static final int msg_dilaog_peompt_ob = 2131757839;
        public static final int msg_tv = 2131758965;
        public static final int multiply = 2131755121;
        public static final int my_alert_dialog_cancel_layout = 2131756313;
        public static final int my_alert_dialog_cancel_ok_divider = 2131756314;
        public static final int my_alert_dialog_ok_layout = 2131756315;
        public static final int name = 2131757485;
        public static final int name_layout = 2131760714;
        public static final int name_textview = 2131760715;
        public static final int navigation_header_container = 2131757792;
        public static final int never = 2131755171;
        public static final int new_message_tip_layout = 2131761348;
        public static final int new_message_tip_text_view = 2131761349;
        public static final int next = 2131756173;
        public static final int nfcBt = 2131757569;
        public static final int nfcBtTitle = 2131757568;
        public static final int nfcLayout = 2131757567;
        public static final int nfc_container = 2131757590;
        public static final int nfc_switch_checkbox_img = 2131757570;
        public static final int nim_message_emoticon_container = 2131761187;
        public static final int nim_message_item_text_body = 2131761236;
        public static final int noId = 2131757832;
        public static final int none = 2131755104;
        public static final int normal = 2131755107;
        public static final int normal_display_container = 2131757581;
        public static final int notification_background = 2131759108;
        public static final int notification_main_column = 2131759104;
        public static final int notification_main_column_container = 2131759103;
        public static final int ns_content = 2131756496;
        public static final int num_keyboard = 2131759115;
        public static final int numpicker_input = 2131757782;
        public static final int offline_pay_prompt = 2131757565;
        public static final int origAmt = 2131755967;
        public static final int origAmtDesc = 2131757635;
        public static final int other_device_list = 2131760339;
        public static final int outsideInset = 2131755182;
        public static final int outsideOverlay = 2131755183;
        public static final int packed = 2131755097;
        public static final int panel_ll_bottom = 2131758975;
        public static final int parallax = 2131755135;
        /**
         * parent, parent_view and parentPanel are three separate constants with different values
         * (2131755093, 2131756146, 2131755195). Names that look alike here do not share an id.
         */
        public static final int parent = 2131755093;
        public static final int parentPanel = 2131755195;
        public static final int parent_matrix = 2131755048;
        public static final int parent_view = 2131756146;
        public static final int password_input_view = 2131757111;
        public static final int pay_amount = 2131759140;
        public static final int pay_help_icon = 2131757598;
        public static final int pay_send_content = 2131757623;
        public static final int pay_title = 2131757597;
        public static final int pay_way_info = 2131757099;
        public static final int pb_download = 2131761148;
        public static final int pb_webview_progress = 2131757644;
        public static final int percent = 2131755094;
        public static final int picker_album_fragment = 2131761353;
        public static final int picker_bottombar = 2131761350;
        public static final int picker_bottombar_preview = 2131761351;
        public static final int picker_bottombar_select = 2131761352;
        public static final int picker_image_folder_listView = 2131761358;
        public static final int picker_image_folder_loading = 2131761355;
        public static final int picker_image_folder_loading_empty = 2131761357;
        public static final int picker_image_folder_loading_tips = 2131761356;
        public static final int picker_image_preview_operator_bar = 2131761361;
        public static final int picker_image_preview_orignal_image = 2131761362;
        public static final int picker_image_preview_orignal_image_tip = 2131761363;
        /**
         * This picker_image_preview id is 2131761137. The other picker_image_preview ids sit
         * between 2131761359 and 2131761364, so a shared name prefix does not mean nearby values.
         */
        public static final int picker_image_preview_photos_select = 2131761137;
        public static final int picker_image_preview_root = 2131761359;
        public static final int picker_image_preview_send = 2131761364;
        public static final int picker_image_preview_viewpager = 2131761360;
        public static final int picker_images_gridview = 2131761365;
        public static final int picker_photo_grid_item_img = 2131761366;
        public static final int picker_photo_grid_item_select = 2131761368;
        public static final int picker_photo_grid_item_select_hotpot = 2131761367;
        public static final int picker_photofolder_cover = 2131761369;
        public static final int picker_photofolder_info = 2131761370;
        public static final int picker_photofolder_num = 2131761371;
        public static final int picker_photos_fragment = 2131761354;
        public static final int picture_delete_iv = 2131759155;
        public static final int picture_left_back = 2131759154;
        public static final int pin = 2131755136;
        public static final int play_audio_mode_tips_bar = 2131761214;
        public static final int play_audio_mode_tips_indicator = 2131761215;
        public static final int play_audio_mode_tips_label = 2131761216;
        public static final int pos_icon = 2131757564;
        public static final int pos_id = 2131759139;
        public static final int pos_info_layout = 2131759137;
        public static final int pos_tong_logo = 2131756179;
        public static final int position = 2131755049;
        public static final int posplugin_forget_pwd_prompt = 2131755701;
        public static final int posplugin_get_verifycode_btn = 2131755697;
        public static final int posplugin_id_verify_btn_next = 2131755702;
        public static final int posplugin_input_smsphone_prompt = 2131755694;
        public static final int posplugin_password_input = 2131755700;
        public static final int posplugin_password_prompt = 2131755699;
        public static final int posplugin_smsverify_input = 2131755698;
        public static final int posplugin_smsverify_layout = 2131755695;
        public static final int posplugin_smsverify_prompt = 2131755696;
        public static final int ppplugin_add_card_supportcard_credit_tv = 2131755353;
        public static final int ppplugin_add_card_supportcard_debit_tv = 2131755354;
        public static final int ppplugin_add_card_supportcard_tv = 2131755311;
        public static final int ppplugin_add_cardnum_btn_next = 2131755312;
        public static final int ppplugin_add_cardnum_input = 2131755307;
        public static final int ppplugin_add_cardnum_prompt = 2131755306;
        public static final int ppplugin_addcard_savedname_edit = 2131755305;
        public static final int ppplugin_addcard_savedname_layout = 2131755303;
        public static final int ppplugin_addcard_savedname_prompt = 2131755304;
        public static final int ppplugin_confirmpwd_edit = 2131756054;
        public static final int ppplugin_dialog_input_password = 2131757808;
        public static final int ppplugin_get_verifycode_again_btn = 2131755954;
        public static final int ppplugin_input_bankcard_activation_hint = 2131755757;
        public static final int ppplugin_input_bankcard_service_activation_hint = 2131755755;
        public static final int ppplugin_input_card_clear_img = 2131755308;
        public static final int ppplugin_input_card_number_prompt = 2131755952;
        public static final int ppplugin_input_cardinfo_agree_contract_layout = 2131755745;
        /**
         * The agree_contract layouts are 2131755745, 2131755748 and 2131755751, three apart each.
         * The 1 and 2 suffixes are part of the names and do not give offsets that could be
         * computed from the base field.
         */
        public static final int ppplugin_input_cardinfo_agree_contract_layout1 = 2131755748;
        public static final int ppplugin_input_cardinfo_agree_contract_layout2 = 2131755751;
        public static final int ppplugin_input_cardinfo_agreement_btn = 2131755752;
        public static final int ppplugin_input_cardinfo_agreement_checkbox = 2131755746;
        public static final int ppplugin_input_cardinfo_banklogo = 2131755712;
        public static final int ppplugin_input_cardinfo_cardcvn2_edit = 2131755729;
        public static final int ppplugin_input_cardinfo_cardcvn2_layout = 2131755727;
        public static final int ppplugin_input_cardinfo_cardcvn2_text = 2131755728;
        public static final int ppplugin_input_cardinfo_cardname = 2131755713;
        public static final int ppplugin_input_cardinfo_cardpwd = 2131755733;
        public static final int ppplugin_input_cardinfo_cardpwd_layout = 2131755731;
        public static final int ppplugin_input_cardinfo_cardpwd_text = 2131755732;
        public static final int ppplugin_input_cardinfo_cardtype = 2131755714;
        public static final int ppplugin_input_cardinfo_cardtype_layout = 2131755710;
        public static final int ppplugin_input_cardinfo_cardtype_prompt = 2131755711;
        public static final int ppplugin_input_cardinfo_certid = 2131755739;
        public static final int ppplugin_input_cardinfo_certid_layout = 2131755736;
        public static final int ppplugin_input_cardinfo_certid_prompt = 2131755738;
        public static final int ppplugin_input_cardinfo_certid_upline = 2131755737;
        public static final int ppplugin_input_cardinfo_customer_equity_agreement_btn = 2131755750;
        public static final int ppplugin_input_cardinfo_phonenum_edit = 2131755742;
        public static final int ppplugin_input_cardinfo_phonenum_layout = 2131755740;
        public static final int ppplugin_input_cardinfo_phonenum_prompt = 2131755741;
        public static final int ppplugin_input_cardinfo_qmf_pay_agreement_btn = 2131755747;
        public static final int ppplugin_input_cardinfo_quickpayagreement_btn = 2131755749;
        public static final int ppplugin_input_cardinfo_secret_layout = 2131755721;
        public static final int ppplugin_input_cardinfo_secret_layout_bottomline = 2131755730;
        public static final int ppplugin_input_cardinfo_secret_layout_topline = 2131755722;
        public static final int ppplugin_input_cardinfo_validatetime_img = 2131755726;
        public static final int ppplugin_input_cardinfo_validatetime_layout = 2131755723;
        public static final int ppplugin_input_cardinfo_validatetime_relative = 2131755724;
        public static final int ppplugin_input_cardinfo_validatetime_text = 2131755725;
        public static final int ppplugin_input_phone_clear_img = 2131755743;
        public static final int ppplugin_input_verifycode = 2131755957;
        public static final int ppplugin_input_verifycode_btn_next = 2131755960;
        public static final int ppplugin_input_verifycode_clear_img = 2131755958;
        public static final int ppplugin_input_verifycode_layout = 2131755955;
        public static final int ppplugin_input_verifycode_prompt = 2131755953;
        public static final int ppplugin_input_verifycode_text = 2131755956;
        public static final int ppplugin_microfreepwd_use_prompt = 2131755796;
        public static final int ppplugin_modifypwd_btn_confirm = 2131755800;
        public static final int ppplugin_modifypwd_confirm_edit = 2131755799;
        public static final int ppplugin_modifypwd_new_edit = 2131755798;
        public static final int ppplugin_modifypwd_old_edit = 2131755797;
        public static final int ppplugin_setpwd_btn_next = 2131756055;
        public static final int ppplugin_setpwd_edit = 2131756053;
        public static final int ppplugin_support_card_list = 2131755355;
        public static final int ppplugin_supportcard_banklogo = 2131756204;
        public static final int ppplugin_supportcard_credit_img = 2131756206;
        public static final int ppplugin_supportcard_debit_img = 2131756207;
        public static final int ppplugin_supportcard_name = 2131756205;
        public static final int ppplugin_update_cardlist = 2131756044;
        public static final int ppplugin_verify_input_info_btn_next = 2131755753;
        public static final int privilegeAmount = 2131757617;
        public static final int progress_bar = 2131755950;
        public static final int progress_circular = 2131755050;
        public static final int progress_horizontal = 2131755051;
        public static final int progress_img = 2131758964;
        public static final int progress_time = 2131756151;
        public static final int progressbar_internal = 2131755323;
        public static final int pull_out = 2131755175;
        public static final int pwd_less_amt_container = 2131757591;
        public static final int query_bankcard_notsupport_prompt = 2131755717;
        public static final int query_bankcardlist_imageview = 2131755718;
        public static final int query_bankcardlist_prompt_layout = 2131755715;
        public static final int query_bankcardlist_query_prompt = 2131755719;
        public static final int query_bankcardlist_warn_imageview = 2131755716;
        public static final int quickpay_get_verifycode_btn = 2131757626;
        public static final int quickpay_input_verifycode = 2131757627;
        public static final int quickpay_input_verifycode_clear_img = 2131757628;
        public static final int quickpay_password_input = 2131757629;
        public static final int quickpay_verifycode_layout = 2131757625;
        public static final int radio = 2131755269;
        /**
         * re1_layout1, re1_layout2 and re1_layout3 are 2131755210, 2131755231 and 2131755250. The
         * gaps of 21 and 19 are uneven, so the suffix number cannot be turned into an id by
         * arithmetic.
         */
        public static final int re1 = 2131755209;
        public static final int re1_layout1 = 2131755210;
        public static final int re1_layout2 = 2131755231;
        public static final int re1_layout3 = 2131755250;
        public static final int read_num = 2131759136;
        public static final int record_camera_led = 2131755784;
        public static final int record_camera_switcher = 2131755785;
        public static final int record_controller = 2131755790;
        public static final int record_delete = 2131755789;
        public static final int record_preview = 2131755782;
        public static final int record_progress = 2131755787;
        public static final int record_progress_layout = 2131756149;
        public static final int record_progress_view = 2131756150;
        public static final int recycle_banner_root_view = 2131758019;
        public static final int recycler_payment = 2131759030;
        public static final int recycler_view = 2131756347;
        public static final int recyclerview_swipe = 2131755052;
        public static final int red_line = 2131755300;
        public static final int refresh_animation_view = 2131759028;
        public static final int refresh_layout = 2131755642;
        public static final int refresh_loading_indicator = 2131761181;
        public static final int resp_info_layout = 2131755963;
        public static final int resp_info_tv = 2131755964;
        public static final int right = 2131755088;
        public static final int right_arrow = 2131757624;
        public static final int right_btn = 2131758741;
        public static final int right_button = 2131757804;
        public static final int right_icon = 2131757132;
        public static final int right_side = 2131759105;
        public static final int right_text = 2131757131;
        public static final int rl_1 = 2131758000;
        public static final int rl_agreement = 2131757082;
        public static final int rl_bank_card_info = 2131758235;
        public static final int rl_bill = 2131760439;
        public static final int rl_btn = 2131758275;
        public static final int rl_card = 2131760497;
        public static final int rl_card_info = 2131757039;
        public static final int rl_change = 2131760467;
        public static final int rl_change_type = 2131757062;
        public static final int rl_charge = 2131756018;
        public static final int rl_check = 2131760479;
        public static final int rl_container = 2131759182;
        public static final int rl_content = 2131758277;
        public static final int rl_content_layout = 2131757493;
        public static final int rl_date = 2131756618;
        public static final int rl_default = 2131760464;
        public static final int rl_dialog_title_container = 2131757118;
        public static final int rl_discount = 2131755915;
        public static final int rl_expire_date = 2131760460;
        public static final int rl_fragment = 2131757050;
        public static final int rl_head_layout = 2131757173;
        public static final int rl_header = 2131759015;
        public static final int rl_idnum_content = 2131757304;
        public static final int rl_insurance = 2131757200;
        public static final int rl_interest_fee = 2131760462;
        public static final int rl_item = 2131756577;
        public static final int rl_item_add_payment = 2131759039;
        public static final int rl_item_content = 2131760472;
        public static final int rl_item_payment = 2131759042;
        public static final int rl_name = 2131759032;
        /**
         * The name is used exactly as spelled. A rename changes every reference at compile time,
         * while the stored value stays the same.
         */
        public static final int rl_name_contnet = 2131757300;
        public static final int rl_paidamout = 2131756021;
        public static final int rl_pass_tip = 2131757102;
        public static final int rl_pay = 2131756550;
        public static final int rl_pay_icon = 2131757146;
        public static final int rl_pay_method = 2131756565;
        public static final int rl_picture = 2131759151;
        public static final int rl_preview_bottom = 2131757663;
        public static final int rl_preview_header = 2131757666;
        public static final int rl_prompt = 2131757096;
        public static final int rl_propaganda = 2131760431;
        public static final int rl_quota_bg = 2131758597;
        public static final int rl_recommend = 2131755624;
        public static final int rl_remain_time = 2131757071;
        public static final int rl_repay_amount = 2131760416;
        public static final int rl_repay_plan = 2131756360;
        public static final int rl_root_layout = 2131757066;
        public static final int rl_safe = 2131757046;
        public static final int rl_select_cash_type = 2131757059;
        public static final int rl_select_type = 2131757063;
        public static final int rl_stage = 2131760485;
        public static final int rl_symbol = 2131760278;
        public static final int rl_target_card_info = 2131756016;
        public static final int rl_title = 2131755485;
        public static final int rl_title_bar = 2131757207;
        public static final int rl_title_repay_method = 2131756543;
        public static final int rl_top = 2131755655;
        public static final int rl_valid = 2131757043;
        public static final int rl_way = 2131759035;
        /**
         * root and rootView are distinct constants, 2131757580 and 2131756490. Java names are
         * case-sensitive and treat underscores as significant, so these must not be swapped.
         */
        public static final int root = 2131757580;
        public static final int rootView = 2131756490;
        /**
         * The four row ids happen to be consecutive, 2131759255 to 2131759258. Code that adds an
         * index to row_1st depends on that run. This class does not enforce it, and the next field
         * after row_4th is 2131758066.
         */
        public static final int row_1st = 2131759255;
        public static final int row_2nd = 2131759256;
        public static final int row_3rd = 2131759257;
        public static final int row_4th = 2131759258;
        public static final int rpv_goods = 2131758066;
        public static final int rv_bank_card = 2131757232;
        public static final int rv_bank_list = 2131756563;
        public static final int rv_banks = 2131758276;
        public static final int rv_bill_list = 2131756591;
        public static final int rv_card = 2131760453;
        public static final int rv_category = 2131758058;
        public static final int rv_category_content = 2131758059;
        public static final int rv_cert = 2131758247;
        public static final int rv_container = 2131757423;
        public static final int rv_content = 2131758068;
        public static final int rv_contract = 2131758295;
        public static final int rv_coupons = 2131756527;
        public static final int rv_goods = 2131758065;
        public static final int rv_goods_brand = 2131758102;
        public static final int rv_insurance = 2131757185;
        public static final int rv_loan_record = 2131760469;
        public static final int rv_loan_state = 2131757180;
        public static final int rv_loan_term = 2131758299;
        public static final int rv_order_step = 2131757191;
        public static final int rv_pay_way_list = 2131757079;
        public static final int rv_payment_type = 2131757089;
        public static final int rv_picture_list = 2131755705;
        public static final int rv_plan = 2131758259;
        public static final int rv_purpose = 2131758300;
        public static final int rv_record = 2131758348;
        public static final int rv_record_current = 2131758350;
        public static final int rv_record_detail = 2131758386;
        public static final int rv_stage = 2131760450;
        public static final int rv_video_thumbnail = 2131758980;
        public static final int safe_tv = 2131758933;
        public static final int save_image_matrix = 2131755053;
        public static final int save_non_transition_alpha = 2131755054;
        public static final int save_scale_type = 2131755055;
        public static final int scancode_barcode_img = 2131757575;
        public static final int scancode_barcode_text = 2131757574;
        public static final int scancode_fullscreen_layout = 2131757557;
        public static final int scancode_fullscreen_view = 2131757558;
        public static final int scancode_layout = 2131757573;
        public static final int scancode_qrcode_img = 2131757576;
        public static final int scancode_update_title = 2131757571;
        public static final int scratchcard = 2131756757;
        public static final int screen = 2131755122;
        public static final int screen_lock_layout = 2131761400;
        public static final int screen_root = 2131759054;
        /**
         * scroll, scrollView, scroll_view and scrollable are four different ids (2131755118,
         * 2131755198, 2131755936, 2131755177). scrollView and scroll_view differ only by case and
         * underscore and still name different values.
         */
        public static final int scroll = 2131755118;
        /**
         * scrollIndicatorDown is 2131755201 and scrollIndicatorUp is 2131755197. Up has the lower
         * value even though it is listed second.
         */
        public static final int scrollIndicatorDown = 2131755201;
        public static final int scrollIndicatorUp = 2131755197;
        public static final int scrollView = 2131755198;
        public static final int scroll_layout = 2131760713;
        public static final int scroll_view = 2131755936;
        public static final int scrollable = 2131755177;
        public static final int scrollview_layout = 2131756041;
        public static final int sdv_app_icon = 2131759005;
        public static final int sdv_bank_icon = 2131757500;
        public static final int sdv_dir_item_image = 2131757650;
        public static final int sdv_img = 2131759029;
        public static final int sdv_item_image = 2131757658;
        public static final int sdv_pager_image = 2131757667;
        public static final int sdv_payment_icon = 2131759038;
        public static final int sdv_photo = 2131759152;
        public static final int search_badge = 2131755280;
        public static final int search_bar = 2131755279;
        public static final int search_bar_et_input = 2131756330;
        public static final int search_bar_iv_back = 2131756329;
        public static final int search_bar_tv_cancel = 2131756331;
        public static final int search_button = 2131755281;
        public static final int search_city_indexbar = 2131755358;
        public static final int search_city_recyclerview = 2131755357;
        public static final int search_city_tv_overlay = 2131755359;
        public static final int search_close_btn = 2131755286;
        public static final int search_edit_frame = 2131755282;
        public static final int search_flight_city_empty_layout = 2131756032;
        public static final int search_flight_city_result_list = 2131756031;
        public static final int search_flight_city_root = 2131756029;
        public static final int search_flight_city_shadow = 2131756030;
        public static final int search_go_btn = 2131755288;
        public static final int search_mag_icon = 2131755283;
        public static final int search_plate = 2131755284;
        public static final int search_src_text = 2131755285;
        public static final int search_voice_btn = 2131755289;
        /**
         * The name is used exactly as spelled. References must match it character for character.
         */
        public static final int secend_layout = 2131755670;
        public static final int secondGradePicker = 2131756337;
        public static final int seekBar_bgm_volume = 2131756231;
        public static final int seekBar_voice_volume = 2131756234;
        public static final int select_dialog_listview = 2131755290;
        public static final int select_icon = 2131757143;
        /**
         * Every value in this class is a positive int. The largest, screen_lock_layout at
         * 2131761400, is 15722247 below Integer.MAX_VALUE (2147483647). Comparing or sorting them
         * as signed ints therefore gives the same order as unsigned.
         */
        public static final int selected_view = 2131755056;
        public static final int send_btn = 2131757545;
        public static final int send_btn_last = 2131757547;
        public static final int send_ip = 2131757546;
        public static final int send_message_button = 2131761197;
        public static final int set_log_type = 2131757541;
        public static final int set_type_values = 2131757542;
        public static final int sfv_camera_view = 2131756291;
        public static final int sfv_frame_view = 2131756292;
        public static final int shortcut = 2131755268;
        public static final int should_pay_amount = 2131757619;
        public static final int showCustom = 2131755111;
        public static final int showHome = 2131755112;
        public static final int showTitle = 2131755113;
        public static final int show_log_file_btn = 2131757549;
        /**
         * The si_repayment ids are method 2131756501, date 2131756502, number 2131756503 and
         * failed_reason 2131756504. Their value order differs from the alphabetical order they are
         * listed in.
         */
        public static final int si_repayment_date = 2131756502;
        public static final int si_repayment_failed_reason = 2131756504;
        public static final int si_repayment_method = 2131756501;
        public static final int si_repayment_number = 2131756503;
        public static final int siv_details = 2131758258;
        public static final int siv_group = 2131756738;
        public static final int siv_more = 2131758306;
        public static final int siv_usage = 2131758260;
        public static final int size_layout = 2131760718;
        public static final int skb_safekeyboard = 2131759252;
        public static final int smallLabel = 2131757785;
        public static final int small_btn = 2131758738;
        public static final int smallicon = 2131758739;
        public static final int sms_code_tv = 2131758934;
        public static final int snackbar_action = 2131757791;
        public static final int snackbar_text = 2131757790;
        public static final int snap = 2131755119;
        public static final int space = 2131758801;
        public static final int space_bill_anchor = 2131758318;
        public static final int space_dxd_center_1 = 2131758360;
        public static final int space_top = 2131757253;
        public static final int spacer = 2131755194;
        /**
         * The list ends here. A new field can go anywhere in the name order, because its position
         * in the source has no effect on its value or on any other field.
         */
        public static final int split_action_bar = 2131755057;
    }
}
