package cn.prilafen.android.finmanager;

/**
 * Resource identifier constants for layouts and ids.
 */
public final class FinManagerResources {

    /**
     * Layout identifiers. Both values sit below every value in Id, whose lowest is 2131755018, so
     * the two sets do not overlap here. Both are plain ints, though, and the compiler accepts a
     * layout constant where a view id is expected, so take each value from its own nested class.
     */
    public static final class Layout {
        /**
         * The two layout values are consecutive, 2130969224 and 2130969225. Nothing in this class
         * keeps them that way if they change, so refer to each one by name and not as an offset
         * from the other.
         */
        public static final int fin_manager_activity_fin_shell =
                2130969224;

        public static final int fin_manager_fragment_bm = 2130969225;
    }

    /**
     * Every field here is a static final int set from a literal, so Java treats it as a
     * compile-time constant. Each class that reads one gets the number copied in when that class
     * is compiled. Changing a value here has no effect on already-compiled callers until they are
     * rebuilt. Every value is written out, so declaration order carries no meaning and fields can
     * be moved or regrouped without changing any value. A switch that uses several of these as
     * case labels compiles only while those values stay distinct.
     */
    public static final class Id {
        /**
         * The six modifier ids cover 2131755162 to 2131755167 with no gap, but they are not
         * declared in numeric order. By the last three digits, ALT is 162, CTRL 163, FUNCTION 164,
         * META 165, SHIFT 166 and SYM 167. Compare against the named constant, not against a
         * position in this list or an offset from ALT.
         */
        public static final int ALT = 2131755162;
        public static final int META = 2131755165;
        public static final int FUNCTION = 2131755164;
        public static final int SYM = 2131755167;
        public static final int CTRL = 2131755163;
        public static final int SHIFT = 2131755166;
        public static final int bm_id_msg = 2131755023;

        /**
         * The first six LibWeb ids run 2131758992 to 2131758997 in declaration order.
         * LibWeb_iv_share, LibWeb_v_header_divider and LibWeb_iv_refresh jump to 2131759002,
         * 2131759003 and 2131759058. A range check based on LibWeb_webview would therefore miss
         * the last three.
         */
        public static final int LibWeb_webview = 2131758992;
        public static final int LibWeb_pb_loading = 2131758993;
        public static final int LibWeb_rl_header = 2131758994;
        public static final int LibWeb_iv_back = 2131758995;
        public static final int LibWeb_tv_close = 2131758996;
        public static final int LibWeb_tv_header_title = 2131758997;
        public static final int LibWeb_iv_share = 2131759002;
        public static final int LibWeb_v_header_divider = 2131759003;
        public static final int LibWeb_iv_refresh = 2131759058;

        /**
         * animation_loading (2131756318) and LibDialog_animation_loading (2131756837) are
         * different values despite the shared suffix. A lookup with one does not match a view that
         * carries the other.
         */
        public static final int animation_loading =2131756318;
        public static final int LibDialog_animation_loading =2131756837;
        public static final int animation_success =2131756570;
        public static final int bt_reload =2131756327;
        public static final int TextSeekBarValue =2131756334;
        public static final int FirstGradePicker =2131756338;
        public static final int ThirdGradle_seekbar =2131756333;

        public static final int  LibDialog_tv_loading =2131757988 ;
        /**
         * The confirm and cancel pairs follow no fixed order. btnDialogOK, 2131757806, is below
         * btnDialogCancel, 2131757812. btnPosDialogOK, 2131757609, is one above
         * btnPosDialogCancel, 2131757608. Neither member of a pair can be derived from the other.
         */
        public static final int btnDialogOK =2131757806;
        public static final int btnDialogCancel =2131757812;
        public static final int btnPosDialogOK =2131757609;
        public static final int btnPosDialogCancel =2131757608;

        public static final int bn_dialog_prompt_ob =2131757840;
        public static final int bnt_dialog_next =2131757830;

        public static final int Moxie_Client_RelativeLayout_Title =2131759077;
        public static final int Moxie_Client_RelativeLayout_Title_Left =2131759079;
        public static final int Moxie_Client_ImageView_Left =2131759080;
        public static final int Moxie_Client_RelativeLayout_Close_Left =2131759082;
        public static final int Moxie_Client_ImageView_Close_Left =2131759083;
        public static final int Moxie_Client_RelativeLayout_Title_Right =2131759084;
        public static final int Moxie_Client_ImageView_Right =2131759085;

        public static final int bankCardInput = 2131757505;


        public static final int action_bar = 2131755276;


        public static final int action_bar_activity_content = 2131755018;


        public static final int action_bar_container = 2131755275;


        public static final int action_bar_root = 2131755271;


        public static final int action_bar_spinner = 2131755019;


        public static final int action_bar_subtitle = 2131755185;


        public static final int action_bar_title = 2131755184;


        public static final int action_context_bar = 2131755277;


        public static final int action_divider = 2131759102;


        public static final int action_image = 2131759097;


        public static final int action_menu_divider = 2131755020;


        public static final int action_menu_presenter = 2131755021;


        public static final int action_mode_bar = 2131755273;


        public static final int action_mode_bar_stub = 2131755272;


        public static final int action_mode_close_button = 2131755186;


        public static final int action_text = 2131759098;


        public static final int activity_chooser_view_content = 2131755187;


        public static final int add = 2131755120;

        public static final int alertTitle = 2131755206;


        public static final int auto = 2131755130;
        public static final int amount =2131757600;


        public static final int animation_pos_bg = 2131757578;


        public static final int animation_user_bg = 2131757579;


        public static final int base_webview_tag = 2131755022;


        public static final int blocking = 2131755144;


        /**
         * The double underscore is part of the name. A reference spelled with a single underscore
         * does not resolve to this constant.
         */
        public static final int bm__ll_key = 2131756744;


        public static final int bm_bill_item = 2131756706;


        public static final int bm_cb = 2131756671;


        public static final int bm_checkbox = 2131756393;


        public static final int bm_et_connection = 2131755320;


        public static final int bm_fts = 2131755319;


        public static final int bm_header_bg = 2131756414;


        public static final int bm_img = 2131756636;


        public static final int bm_img_icon = 2131755317;


        public static final int bm_iv_bank_bg = 2131756641;


        public static final int bm_iv_coupons_bg = 2131756642;


        public static final int bm_ll_bill_content = 2131756628;


        public static final int bm_ll_card_content = 2131756638;


        public static final int bm_ll_header = 2131756416;


        public static final int bm_ll_hasMinRepayAmount = 2131756374;


        public static final int bm_lv_list = 2131756664;


        public static final int bm_rl_front = 2131756025;

        /**
         * bm_img_status, bm_tv_repay_status, bm_tv_total_repayment and bm_status_layout hold
         * 2131756012 to 2131756015, in the reverse of their declaration order. bm_tv_repayment_day
         * is declared among them but is 2131756666, well outside that run.
         */
        public static final int bm_status_layout = 2131756015;
        public static final int bm_tv_total_repayment = 2131756014;
        public static final int bm_tv_repay_status = 2131756013;
        public static final int bm_tv_repayment_day = 2131756666;
        public static final int bm_img_status = 2131756012;


        public static final int bm_swipe = 2131756625;


        public static final int bm_tv_agreement = 2131756394;


        public static final int bm_tv_apply_pre_repayment = 2131756359;


        public static final int bm_tv_balance = 2131756750;


        public static final int bm_tv_cancel = 2131756512;


        public static final int bm_tv_item_name = 2131756403;


        public static final int bm_tv_label = 2131756794;


        public static final int bm_view_left_padding = 2131756812;


        public static final int bm_view_right_padding = 2131756814;

        public static final int bm_view_shadow = 2131756813;


        public static final int bfLayDown = 2131755128;

        public static final int bfPullOut = 2131755129;

        public static final int bfiv_diy_image = 2131759000;

        public static final int bfiv_gift = 2131759018;


        public static final int bf_iv = 2131758063;

        public static final int bf_propaganda = 2131760432;

        public static final int bf_ad= 2131760433;

        public static final int banner_layout=2131758070;


        public static final int barrier = 2131755099;


        public static final int bestpay_progress = 2131756339;


        public static final int bestpay_webview = 2131756340;


        public static final int beginning = 2131755158;


        public static final int bm_btn_stage_pay = 2131756344;


        public static final int bottom = 2131755085;


        public static final int bm_iv_cancel = 2131756557;


        public static final int bm_lv_netbanks = 2131756413;


        public static final int bm_iv_back = 2131756561;


        public static final int bm_status_view = 2131756567;


        public static final int animation_container = 2131757577;


        public static final int animation_view = 2131759027;

        public static final int backId = 2131755773;


        public static final int bottom_divider_line = 2131761174;


        public static final int audit_layout = 2131760447;


        public static final int audioRecord = 2131761193;


        public static final int action_list_trigger_button = 2131761196;


        public static final int action_bar_right_clickable_text = 2131761138;


        public static final int actionsLayout = 2131761183;


        public static final int all = 2131755141;


        public static final int all_page = 2131755760;


        public static final int allsize_textview = 2131760720;


        public static final int appsize_textview = 2131760719;


        public static final int bf_recycleview_multi_repay = 2131756342;


        public static final int bfiv_icon = 2131757130;


        public static final int activity_camera = 2131759149;


        public static final int bank_name_layout = 2131755968;


        public static final int bm_tv_repay_amount = 2131756473;


        public static final int bank_desc = 2131760471;


        public static final int bm_rl_content = 2131756465;


        public static final int atv_amount_integer = 2131760436;


        public static final int bank_name = 2131760470;


        public static final int atv_amount_decimal = 2131760437;


        public static final int bank_icon = 2131757138;


        public static final int bfiv_bank_icon = 2131757040;


        /**
         * bindCard_item_layout_root through bindCard_item_arrow_img are ten consecutive values,
         * 2131756189 to 2131756198, in declaration order. Any code that steps through them by
         * offset depends on that run staying unbroken after a change here.
         */
        public static final int bindCard_item_layout_root = 2131756189;


        public static final int bindCard_banklogo = 2131756190;


        public static final int bindCard_item_layout = 2131756191;


        public static final int bindCard_name_and_cardtype = 2131756192;


        public static final int bindCard_name_and_cardtype_tv = 2131756193;


        public static final int bindCard_coupon_tv = 2131756194;


        public static final int bindCard_tail_text = 2131756195;


        public static final int bindCard_balance_able_lay = 2131756196;


        public static final int bindCard_balance_able = 2131756197;


        public static final int bindCard_item_arrow_img = 2131756198;


        public static final int bm_ll_billpermonth=2131756432;


        public static final int bm_view_pager = 2131756434;


        public static final int bm_rv_stage_plan_month = 2131756582;


        public static final int bm_view_empty=2131756348;

        /**
         * From here to the end the names are sorted, with uppercase before lowercase, but the
         * values are not. A new constant can be placed by name without affecting any other value.
         * A name already declared earlier in this class cannot be added again here, because the
         * compiler rejects a second field with the same name.
         */
        public static final int TextView_Result = 2131759086;
        public static final int TextView_Title = 2131759078;
        public static final int action = 2131760707;
        public static final int action0 = 2131759099;
        public static final int action_container = 2131759096;
        public static final int actions = 2131759109;
        public static final int actions_page_indicator = 2131761185;
        public static final int activity_image_delete_preview = 2131755703;
        public static final int alpha_bg = 2131757172;
        public static final int always = 2131755168;
        /**
         * amount_1, amount_2 and amount_3 are consecutive, 2131758085 to 2131758087, so amount_1 +
         * 1 equals amount_2 with the present values. Nothing in this class enforces that. The
         * value of amount, 2131757600, is unrelated to this run.
         */
        public static final int amount_1 = 2131758085;
        public static final int amount_2 = 2131758086;
        public static final int amount_3 = 2131758087;
        public static final int async = 2131755143;
        public static final int back = 2131757838;
        public static final int bank_info = 2131757140;
        public static final int bfv_bank = 2131760465;
        public static final int big_pic = 2131758744;
        public static final int bm_alert_dialog = 2131756523;
        public static final int bm_alert_dialog_hint = 2131756518;
        public static final int bm_appbar = 2131756429;
        public static final int bm_bottom_bar = 2131756507;
        public static final int bm_btn_cancel = 2131756511;
        public static final int bm_cb_agreement = 2131756487;
        public static final int bm_cb_drop = 2131756443;
        public static final int bm_cb_one = 2131756405;
        public static final int bm_cb_tag = 2131756630;
        public static final int bm_cb_two = 2131756406;
        public static final int bm_dialog_bg = 2131756508;
        public static final int bm_dialog_content = 2131756509;
        public static final int bm_et_code = 2131756538;
        public static final int bm_et_repayment_amount = 2131756745;
        public static final int bm_et_value = 2131756795;
        public static final int bm_fragment_container = 2131756461;
        public static final int bm_gv_netbank_item = 2131756411;
        public static final int bm_gv_tabs = 2131756442;
        public static final int bm_img_back = 2131756761;
        public static final int bm_img_bank_icon = 2131756469;
        public static final int bm_img_cancel = 2131756524;
        public static final int bm_img_card_bg = 2131756767;
        public static final int bm_img_card_right = 2131756471;
        public static final int bm_img_clear = 2131756796;
        public static final int bm_img_close = 2131756517;
        public static final int bm_img_close_dialog = 2131756534;
        public static final int bm_img_code = 2131756537;
        public static final int bm_img_download = 2131756533;
        public static final int bm_img_error = 2131756445;
        public static final int bm_img_help = 2131756673;
        public static final int bm_img_hint_result = 2131756520;
        public static final int bm_img_label_icon = 2131756587;
        public static final int bm_img_manage = 2131756765;
        public static final int bm_img_next = 2131756481;
        public static final int bm_img_node = 2131756684;
        public static final int bm_img_reddot = 2131756688;
        public static final int bm_img_refresh = 2131756764;
        public static final int bm_img_result = 2131756525;
        public static final int bm_img_right = 2131756615;
        public static final int bm_img_scan = 2131756589;
        public static final int bm_img_wallet_next = 2131756485;
        public static final int bm_imgbtn_close_dialog = 2131756529;
        public static final int bm_input_card_no = 2131756607;
        public static final int bm_input_id_card = 2131756608;
        public static final int bm_input_password = 2131756610;
        public static final int bm_input_phone_number = 2131756606;
        public static final int bm_input_username = 2131756605;
        public static final int bm_input_username1 = 2131756609;
        public static final int bm_iv_bank_icon = 2131756639;
        public static final int bm_iv_coupons_tag = 2131756649;
        public static final int bm_line = 2131756580;
        public static final int bm_line_left = 2131756683;
        public static final int bm_line_right = 2131756685;
        public static final int bm_ll = 2131756448;
        public static final int bm_ll_agreement = 2131756486;
        public static final int bm_ll_amount = 2131756614;
        public static final int bm_ll_bar = 2131756581;
        public static final int bm_ll_button_left = 2131756462;
        public static final int bm_ll_card_top = 2131756768;
        public static final int bm_ll_clear_bill = 2131756437;
        public static final int bm_ll_complete = 2131756790;
        public static final int bm_ll_content = 2131756417;
        public static final int bm_ll_coupons = 2131756479;
        public static final int bm_ll_cover = 2131756787;
        public static final int bm_ll_delete_bill = 2131756627;
        public static final int bm_ll_detail_bg = 2131756428;
        public static final int bm_ll_detail_bottom_bar = 2131756435;
        public static final int bm_ll_empty = 2131756444;
        public static final int bm_ll_fee = 2131756474;
        public static final int bm_ll_info = 2131756678;
        public static final int bm_ll_item_bg = 2131756586;
        public static final int bm_ll_items_1 = 2131756453;
        public static final int bm_ll_items_2 = 2131756454;
        public static final int bm_ll_key_bg = 2131756743;
        public static final int bm_ll_main = 2131756783;
        public static final int bm_ll_msg = 2131756668;
        public static final int bm_ll_repay_amount = 2131756472;
        public static final int bm_ll_report = 2131756590;
        public static final int bm_ll_sub_title = 2131756792;
        public static final int bm_ll_wallet = 2131756482;
        public static final int bm_lottie = 2131756595;
        public static final int bm_lv_bill_overview = 2131756447;
        public static final int bm_lv_cards = 2131756491;
        public static final int bm_magic = 2131756433;
        public static final int bm_numberkey = 2131756747;
        public static final int bm_progress = 2131756594;
        public static final int bm_radio_button = 2131756811;
        public static final int bm_rb_delete_hide = 2131756531;
        public static final int bm_recyclerview = 2131756505;
        public static final int bm_rg_choose_delete_type = 2131756530;
        public static final int bm_rg_login_types = 2131756604;
        public static final int bm_rl_bottom_bar = 2131756421;
        public static final int bm_rl_card_no = 2131756468;
        public static final int bm_rl_coupon = 2131756024;
        public static final int bm_rl_coupon_bg = 2131756754;
        public static final int bm_rl_send_msg = 2131756466;
        public static final int bm_rl_tabs = 2131756441;
        public static final int bm_rv_bill_nofee = 2131756516;
        public static final int bm_rv_coupons = 2131756452;
        public static final int bm_rv_delete_not_hide = 2131756532;
        public static final int bm_rv_hidden_cards = 2131756457;
        public static final int bm_ry_email = 2131756456;
        public static final int bm_swipe_refresh = 2131756420;
        public static final int bm_switch = 2131756404;
        public static final int bm_title = 2131756415;
        public static final int bm_top_bar = 2131756506;
        /**
         * bm_tv_0, bm_tv_1 and bm_tv_2 are consecutive, 2131756784 to 2131756786. bm_tv_label_0 is
         * 2131756788 and bm_tv_value_0 is 2131756789, so bm_tv_0 + 3 does not give either of them.
         */
        public static final int bm_tv_0 = 2131756784;
        public static final int bm_tv_1 = 2131756785;
        public static final int bm_tv_2 = 2131756786;
        public static final int bm_tv_amount = 2131756380;
        public static final int bm_tv_anim_importing = 2131756600;
        public static final int bm_tv_anim_parsing = 2131756598;
        public static final int bm_tv_anim_saving = 2131756602;
        public static final int bm_tv_applyDate = 2131756352;
        public static final int bm_tv_bank_name = 2131756535;
        public static final int bm_tv_benjin = 2131756674;
        public static final int bm_tv_bill_amount = 2131756616;
        public static final int bm_tv_button_left = 2131756463;
        public static final int bm_tv_button_right = 2131756464;
        public static final int bm_tv_card_info = 2131756470;
        public static final int bm_tv_card_number = 2131756536;
        public static final int bm_tv_cardinfo = 2131756395;
        public static final int bm_tv_change_amount = 2131756381;
        public static final int bm_tv_check = 2131756368;
        public static final int bm_tv_commit = 2131755313;
        public static final int bm_tv_confirm = 2131756515;
        public static final int bm_tv_coupons_amount = 2131756648;
        public static final int bm_tv_coupons_name = 2131756643;
        public static final int bm_tv_coupons_remark = 2131756645;
        public static final int bm_tv_coupons_time = 2131756644;
        public static final int bm_tv_coupons_value = 2131756480;
        public static final int bm_tv_date = 2131756398;
        public static final int bm_tv_day = 2131756623;
        public static final int bm_tv_defaultInstallmentDesc = 2131756391;
        public static final int bm_tv_defaultPerAmount = 2131756390;
        public static final int bm_tv_dialog_hint_msg = 2131756521;
        public static final int bm_tv_dialog_msg = 2131756526;
        public static final int bm_tv_dialog_title = 2131756519;
        public static final int bm_tv_discount = 2131756672;
        public static final int bm_tv_discountAmount = 2131756020;
        public static final int bm_tv_empty = 2131756758;
        public static final int bm_tv_ensure = 2131756513;
        public static final int bm_tv_ensure_handed = 2131756746;
        public static final int bm_tv_error = 2131756446;
        public static final int bm_tv_error_msg = 2131756797;
        public static final int bm_tv_fee = 2131756475;
        public static final int bm_tv_fee_value = 2131756476;
        public static final int bm_tv_fuwufei = 2131756675;
        public static final int bm_tv_get_coupon = 2131756027;
        public static final int bm_tv_get_latest_bill = 2131756617;
        public static final int bm_tv_go_cert = 2131756640;
        public static final int bm_tv_go_coupon = 2131756755;
        public static final int bm_tv_goback = 2131756451;
        public static final int bm_tv_gobiz = 2131756450;
        public static final int bm_tv_hint = 2131756402;
        public static final int bm_tv_hint_01 = 2131756424;
        public static final int bm_tv_hint_02 = 2131756427;
        public static final int bm_tv_hint_bottom = 2131756358;
        public static final int bm_tv_hint_day = 2131756624;
        public static final int bm_tv_hint_installment = 2131756379;
        public static final int bm_tv_info = 2131756791;
        public static final int bm_tv_interest = 2131756670;
        public static final int bm_tv_item_value = 2131756588;
        public static final int bm_tv_label_0 = 2131756788;
        public static final int bm_tv_lefLoantPeriod = 2131756351;
        public static final int bm_tv_limit = 2131756622;
        public static final int bm_tv_lixi = 2131756676;
        public static final int bm_tv_mark_bill = 2131756440;
        public static final int bm_tv_min = 2131756477;
        public static final int bm_tv_minRepayAmount = 2131756376;
        public static final int bm_tv_min_value = 2131756478;
        public static final int bm_tv_money_symbol = 2131756647;
        public static final int bm_tv_month = 2131756612;
        public static final int bm_tv_month_pay = 2131756669;
        public static final int bm_tv_msg = 2131755314;
        public static final int bm_tv_name = 2131755318;
        public static final int bm_tv_next_stage = 2131756799;
        /**
         * The digit key ids are not numbered in digit order. Sorted by value, last three digits
         * 800 to 810, the keys run 1, 4, 7, dot, 2, 5, 8, 0, 3, 6, 9. So bm_tv_num_0 + n does not
         * give digit n. For example, bm_tv_num_0 + 1 is 2131756808, which is bm_tv_num_3, and
         * bm_tv_num_1 - bm_tv_num_0 is -7. Map each id to its digit explicitly.
         */
        public static final int bm_tv_num_0 = 2131756807;
        public static final int bm_tv_num_1 = 2131756800;
        public static final int bm_tv_num_2 = 2131756804;
        public static final int bm_tv_num_3 = 2131756808;
        public static final int bm_tv_num_4 = 2131756801;
        public static final int bm_tv_num_5 = 2131756805;
        public static final int bm_tv_num_6 = 2131756809;
        public static final int bm_tv_num_7 = 2131756802;
        public static final int bm_tv_num_8 = 2131756806;
        public static final int bm_tv_num_9 = 2131756810;
        /**
         * The dot key, 2131756803, sits inside the digit run, between bm_tv_num_7 (802) and
         * bm_tv_num_2 (804). A check that treats the whole 800 to 810 range as digits will also
         * accept the dot.
         */
        public static final int bm_tv_num_dot = 2131756803;
        public static final int bm_tv_paid = 2131756679;
        public static final int bm_tv_paid_amount = 2131756661;
        public static final int bm_tv_paidamount = 2131756023;
        public static final int bm_tv_pay = 2131756346;
        public static final int bm_tv_pay_amount = 2131756564;
        public static final int bm_tv_pay_type = 2131756566;
        public static final int bm_tv_pay_way = 2131756662;
        public static final int bm_tv_perRepayAmount = 2131756355;
        public static final int bm_tv_perRepayFeeAmount = 2131756357;
        public static final int bm_tv_perRepayPrinAmount = 2131756356;
        public static final int bm_tv_period = 2131756681;
        public static final int bm_tv_phoneNumber = 2131756558;
        public static final int bm_tv_pop = 2131756426;
        public static final int bm_tv_prepay = 2131756449;
        public static final int bm_tv_progress = 2131756596;
        public static final int bm_tv_repay = 2131756489;
        public static final int bm_tv_repayAmount = 2131756372;
        public static final int bm_tv_repay_agreement = 2131756488;
        public static final int bm_tv_repay_time = 2131756663;
        public static final int bm_tv_repayment = 2131756667;
        public static final int bm_tv_repaymentDate = 2131756370;
        public static final int bm_tv_repayment_pay = 2131756378;
        public static final int bm_tv_resend = 2131756540;
        public static final int bm_tv_revert = 2131756658;
        public static final int bm_tv_save = 2131756455;
        public static final int bm_tv_send_msg = 2131756467;
        public static final int bm_tv_shouldpay = 2131756680;
        public static final int bm_tv_stage = 2131756682;
        public static final int bm_tv_stage_info = 2131756665;
        public static final int bm_tv_statementCycle = 2131756753;
        public static final int bm_tv_status = 2131756350;
        public static final int bm_tv_status_importing = 2131756599;
        public static final int bm_tv_status_msg = 2131756629;
        public static final int bm_tv_status_parsing = 2131756597;
        public static final int bm_tv_status_saving = 2131756601;
        public static final int bm_tv_status_success = 2131756603;
        public static final int bm_tv_sub_name = 2131756686;
        public static final int bm_tv_sub_title = 2131756793;
        public static final int bm_tv_submit = 2131756541;
        public static final int bm_tv_subtitle = 2131756689;
        public static final int bm_tv_suggestion_length = 2131755316;
        public static final int bm_tv_tag = 2131756687;
        public static final int bm_tv_target_card_info = 2131756017;
        public static final int bm_tv_term = 2131756401;
        public static final int bm_tv_time = 2131756637;
        public static final int bm_tv_title = 2131756510;
        public static final int bm_tv_title_right = 2131756763;
        public static final int bm_tv_totalAmount = 2131756353;
        public static final int bm_tv_totalLoanPeriod = 2131756354;
        public static final int bm_tv_try = 2131756369;
        public static final int bm_tv_user_suggestion = 2131755315;
        public static final int bm_tv_value = 2131756399;
        public static final int bm_tv_value_0 = 2131756789;
        public static final int bm_tv_wallet = 2131756584;
        public static final int bm_tv_wallet_coupons_value = 2131756484;
        public static final int bm_tv_wallet_item_name = 2131756483;
        public static final int bm_tv_year = 2131756613;
        public static final int bm_tv_yuqifei = 2131756677;
        public static final int bm_under_title = 2131756431;
        public static final int bm_view_line = 2131756539;
        public static final int bm_view_margin = 2131756345;
        public static final int bottom_layout = 2131755788;
        public static final int bottom_wrapper = 2131756626;
        public static final int bt_confirm = 2131755302;
        public static final int bt_confirm_to_pay = 2131757641;
    }

}
