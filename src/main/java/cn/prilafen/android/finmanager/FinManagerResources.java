package cn.prilafen.android.finmanager;

/**
 * Holds layout resource ids as int constants in one final class, so callers can name a layout
 * without depending on each module's own generated R class. Every value here must equal the id the
 * packaged resource table gives to the layout of the same name. A mismatch points an inflate call
 * at a different layout, or at none, in which case Android throws Resources.NotFoundException when
 * the id is resolved.
 */
public final class FinManagerResources {
    /**
     * Each field is named after a layout resource file and holds that layout's id. Within this
     * class the literal ids rise strictly from one line to the next, so no two names share an id.
     * Keeping that order makes a duplicate or a misplaced value easy to spot when entries are
     * added.
     */
    public static final class Layout {
        /**
         * This field is read from another module's generated R class instead of being written as a
         * literal. It therefore always matches whatever id that class holds, even when resource
         * ids are renumbered. If that R field is not a compile-time constant, this field is not
         * one either and cannot be used as a switch case label.
         */
        public static final int fin_manager_activity_fin_shell =     cn.prilafen.android.redpackets.R.layout.fin_manager_activity_fin_shell;
        /**
         * This follows the same rule as the line above, with the id taken from a second module's R
         * class. The two entries here are the only ones in this class that track renumbering on
         * their own; every literal below has to be kept in step by hand.
         */
        public static final int fin_manager_fragment_bm =            cn.prilafen.android.billmanager.R.layout.fin_manager_fragment_bm;
        /**
         * Literal values such as this are compile-time constants, so javac copies the number into
         * every class that reads it. Changing a value therefore needs those callers recompiled, or
         * they keep using the old id. Worked example: 2130968576 is 0x7F040000 in hex. Under the
         * Android id layout 0xPPTTEEEE, that is package byte 0x7F, type byte 0x04 and entry
         * 0x0000, which is the first layout entry. Each following literal differs from this one
         * only in the low 16-bit entry number.
         */
        public static final int abc_action_bar_title_item =          2130968576;
        public static final int abc_action_bar_up_container =        2130968577;
        public static final int abc_action_menu_item_layout =        2130968578;
        public static final int abc_action_menu_layout =             2130968579;
        public static final int abc_action_mode_bar =                2130968580;
        public static final int abc_action_mode_close_item_material =2130968581;
        public static final int abc_activity_chooser_view =          2130968582;
        public static final int abc_activity_chooser_view_list_item =2130968583;
        public static final int abc_alert_dialog_button_bar_material =2130968584;
        public static final int abc_alert_dialog_material =          2130968585;
        public static final int abc_alert_dialog_title_material =    2130968586;
        public static final int abc_dialog_title_material =         2130968587;
        public static final int abc_expanded_menu_layout =           2130968588;
        public static final int abc_keyboard =                       2130968589;
        public static final int abc_list_menu_item_checkbox =        2130968590;
        public static final int abc_list_menu_item_icon =            2130968591;
        public static final int abc_list_menu_item_layout =          2130968592;
        public static final int abc_list_menu_item_radio =           2130968593;
        public static final int abc_popup_menu_header_item_layout =  2130968594;
        public static final int abc_popup_menu_item_layout =         2130968595;
        public static final int abc_screen_content_include =         2130968596;
        public static final int abc_screen_simple =                  2130968597;
        public static final int abc_screen_simple_overlay_action_mode=2130968598;
        public static final int abc_screen_toolbar =                 2130968599;
        public static final int abc_search_dropdown_item_icons_2line =2130968600;
        public static final int abc_search_view =                    2130968601;
        public static final int abc_select_dialog_material =         2130968602;
        public static final int abc_tooltip =                        2130968603;
        public static final int activity_activity_select_install =   2130968604;
        public static final int activity_addcard =                   2130968605;
        public static final int activity_author =                    2130968606;
        public static final int activity_bm_feed_back =              2130968607;
        public static final int activity_bm_report_error =           2130968608;
        public static final int activity_brower =                    2130968609;
        /**
         * The entry numbers jump here. 2130968609 is entry 0x21 (33) and 2130968614 is entry 0x26
         * (38), so entries 34 to 37 belong to layouts this class does not list. Gaps are expected,
         * and filling them with guessed numbers would point at unrelated layouts.
         */
        public static final int activity_cardlist_support =          2130968614;
        public static final int activity_coupon_disable =            2130968618;
        public static final int activity_coupon_display =            2130968619;
        public static final int activity_customer_assit =            2130968621;
        /**
         * Another gap follows: 2130968621 is entry 45 and 2130968664 is entry 88. Any new name
         * added between these lines must take the id the resource table actually assigns to it,
         * not the next free number.
         */
        public static final int activity_help_protocal =             2130968664;
        public static final int activity_home =                      2130968665;
        public static final int activity_identity_verify =           2130968670;
        public static final int activity_image_delete_preview =      2130968671;
        public static final int activity_image_grid_layout =         2130968672;
        public static final int activity_image_preview_layout =      2130968673;
        public static final int activity_input_cardinfo =            2130968674;
        public static final int activity_input_pay_password =        2130968675;
        public static final int activity_log =                       2130968676;
        public static final int activity_media_recorder =            2130968678;
        public static final int activity_micro_free_pwd =            2130968680;
        public static final int activity_modify_paypwd =             2130968681;
        public static final int activity_nfc_pay =                   2130968697;
        public static final int activity_pay_code_risk_verify_sms_code =2130968699;
        public static final int activity_pay_help =                  2130968700;
        public static final int activity_pay_result =                2130968701;
        public static final int activity_pay_setting =               2130968702;
        public static final int activity_repayment_record_info =     2130968706;
        public static final int activity_scancode_pay_webview =      2130968707;
        public static final int activity_select_bankcard =           2130968710;
        public static final int activity_select_coupon =             2130968711;
        public static final int activity_select_coupon_layout =      2130968712;
        public static final int activity_select_micro_free_amount =  2130968713;
        public static final int activity_set_password =              2130968714;
        public static final int activity_verify_smscode =            2130968720;
        public static final int activity_video_editer =              2130968722;
        public static final int activity_video_record =              2130968723;
        public static final int activity_webview =                   2130968728;
        public static final int activity_welcome =                   2130968729;
        public static final int activity_welcome_empty =             2130968730;
        public static final int adapter_bindcard_item =              2130968732;
        public static final int adapter_bindcard_item_footer =       2130968733;
        public static final int adapter_coupon_item =                2130968734;
        public static final int adapter_supportcard_item =           2130968735;
        public static final int audio_ctrl =                         2130968737;
        public static final int author_progressdialog =              2130968739;
        public static final int baier_fragment_choise_bankcard =     2130968740;
        public static final int baier_fragment_confirm_pay =         2130968741;
        public static final int baier_fragment_data_selector_list =  2130968742;
        public static final int baier_fragment_tip_dialog =          2130968743;
        public static final int baier_fragment_tip_dialog_all_repay =2130968744;
        public static final int base_activity_pick_area =            2130968745;
        public static final int base_activity_search_city_layout =   2130968746;
        public static final int base_activity_take_pic =             2130968747;
        public static final int base_activity_webview_fragment =     2130968748;
        public static final int base_item_common_city =              2130968749;
        public static final int base_item_flight_city_result_layout =2130968750;
        public static final int base_item_hot_city =                 2130968751;
        public static final int base_item_hot_city_recyclerview =    2130968752;
        public static final int base_item_search_empty_layout =      2130968753;
        public static final int base_ok_toast_layout =               2130968754;
        public static final int base_ui_dialog_alert_msg =           2130968756;
        public static final int base_ui_layout_pick_area =           2130968757;
        public static final int base_ui_layout_single_pick_dialog =  2130968758;
        public static final int base_ui_loading_dialog =             2130968759;
        public static final int base_ui_pager_navigator_layout =     2130968760;
        public static final int base_ui_pager_navigator_layout_no_scroll =2130968761;
        public static final int base_ui_view_network_error =         2130968762;
        public static final int base_view_search_city =              2130968763;
        public static final int beauty_pannel =                      2130968764;
        public static final int bestpay_h5 =                         2130968765;
        public static final int bf_activity_multi_repay_choose =     2130968766;
        public static final int bf_activity_scp =                    2130968767;
        public static final int bf_activity_scp_installment_detail = 2130968768;
        public static final int bf_activity_scp_list =               2130968769;
        public static final int bf_activity_scp_pay_result =         2130968770;
        public static final int bf_activity_scp_repay_method =       2130968771;
        public static final int bf_activity_scp_to_installment =     2130968772;
        public static final int bf_item_credit_card =                2130968773;
        public static final int bf_item_multi_repay =                2130968774;
        public static final int bf_item_scp_bill_detail =            2130968775;
        public static final int bf_item_scp_month =                  2130968776;
        public static final int bf_item_scp_plan_item =              2130968777;
        public static final int bf_repay_setting_scp =               2130968778;
        public static final int bm_activity_add_credit_bill_main =   2130968779;
        public static final int bm_activity_bank_list =              2130968780;
        public static final int bm_activity_bf_bill_detail =         2130968781;
        public static final int bm_activity_bf_bill_list =           2130968782;
        public static final int bm_activity_bf_data_list =           2130968783;
        public static final int bm_activity_bf_repay =               2130968784;
        public static final int bm_activity_bill_detail =            2130968785;
        public static final int bm_activity_bill_overview =          2130968786;
        public static final int bm_activity_bld_detail =             2130968787;
        public static final int bm_activity_bld_list =               2130968788;
        public static final int bm_activity_bld_repay =              2130968789;
        public static final int bm_activity_bld_result =             2130968790;
        public static final int bm_activity_coupons_list =           2130968791;
        public static final int bm_activity_create_credit_bill =     2130968792;
        public static final int bm_activity_dnh_detail =             2130968793;
        public static final int bm_activity_email_list =             2130968794;
        public static final int bm_activity_hidden_cards_manager =   2130968795;
        public static final int bm_activity_homepage_card_list =     2130968796;
        public static final int bm_activity_import_net_bank =        2130968797;
        public static final int bm_activity_petty_loan_detail =      2130968798;
        public static final int bm_activity_petty_loan_homepage =    2130968799;
        public static final int bm_activity_petty_loan_list =        2130968800;
        public static final int bm_activity_petty_loan_repay =       2130968801;
        public static final int bm_activity_petty_loan_result =      2130968802;
        public static final int bm_activity_repay_credit_card =      2130968803;
        public static final int bm_activity_repay_result_actvity =   2130968804;
        public static final int bm_activity_repayment_card_list =    2130968805;
        public static final int bm_activity_repayment_card_list_coupons =2130968806;
        public static final int bm_activity_repayment_history =      2130968807;
        public static final int bm_activity_repayment_info =         2130968808;
        public static final int bm_activity_repayrecord_list_homepage=2130968809;
        public static final int bm_activity_stage_bill_record_detail =2130968810;
        public static final int bm_activity_stage_extend_bill =      2130968811;
        public static final int bm_activity_stage_mall_month_bill_detail =2130968812;
        public static final int bm_dialog_alert =                    2130968813;
        public static final int bm_dialog_alert_btn =                2130968814;
        public static final int bm_dialog_bill_nofee_list =          2130968815;
        public static final int bm_dialog_common =                   2130968816;
        public static final int bm_dialog_coupons =                  2130968817;
        public static final int bm_dialog_delete_bill_ask =          2130968818;
        public static final int bm_dialog_download_dessert_loan =    2130968819;
        public static final int bm_dialog_input_verify_code =        2130968820;
        public static final int bm_dialog_pay_method =               2130968821;
        public static final int bm_dialog_pay_verify =               2130968822;
        public static final int bm_dialog_platform_pay =             2130968823;
        public static final int bm_dialog_remind =                   2130968824;
        public static final int bm_dialog_stage_bill_repay_plan_list =2130968825;
        public static final int bm_dialog_wallet =                   2130968826;
        public static final int bm_edit_item =                       2130968827;
        public static final int bm_footer_report =                   2130968828;
        public static final int bm_fragment_bill_list =              2130968829;
        public static final int bm_fragment_import_progress =        2130968830;
        public static final int bm_fragment_netbank_login =          2130968831;
        public static final int bm_free_get_credit_card =            2130968832;
        public static final int bm_item_add_bankcard =               2130968833;
        public static final int bm_item_bf_bill_detail =             2130968834;
        public static final int bm_item_bill_month =                 2130968835;
        public static final int bm_item_bill_month_detail =          2130968836;
        public static final int bm_item_bill_no_fee =                2130968837;
        public static final int bm_item_bill_overview =              2130968838;
        public static final int bm_item_bill_overview_type =         2130968839;
        public static final int bm_item_bld_installment =            2130968840;
        public static final int bm_item_bld_loan_record =            2130968841;
        public static final int bm_item_bld_repay_record =           2130968842;
        public static final int bm_item_card_homepage =              2130968843;
        public static final int bm_item_coupons =                    2130968844;
        public static final int bm_item_coupons_pop =                2130968845;
        public static final int bm_item_credit_card =                2130968846;
        public static final int bm_item_credit_card_coupon =         2130968847;
        public static final int bm_item_dnh_credit =                 2130968848;
        public static final int bm_item_dnh_installment =            2130968849;
        public static final int bm_item_dnh_month =                  2130968850;
        public static final int bm_item_email_type =                 2130968851;
        public static final int bm_item_hidden_card_manager =        2130968852;
        public static final int bm_item_petty_loan_installment =     2130968853;
        public static final int bm_item_petty_loan_record =          2130968854;
        public static final int bm_item_petty_loan_repay_record =    2130968855;
        public static final int bm_item_repay_method =               2130968856;
        public static final int bm_item_repayrecord_bf_child =       2130968857;
        public static final int bm_item_repayrecord_child =          2130968858;
        public static final int bm_item_repayrecord_month =          2130968859;
        public static final int bm_item_stage_bill_detail =          2130968860;
        public static final int bm_item_stage_bill_plan_month =      2130968861;
        public static final int bm_item_stage_choose_bill =          2130968862;
        public static final int bm_item_stage_mall_bill =            2130968863;
        public static final int bm_item_stage_month_bill_order =     2130968864;
        public static final int bm_item_stage_plan =                 2130968865;
        public static final int bm_item_stages_month =               2130968866;
        public static final int bm_item_stages_month_items =         2130968867;
        public static final int bm_item_statustag_horizentoal =      2130968868;
        public static final int bm_item_tag =                        2130968869;
        public static final int bm_item_type_func_vertical =         2130968870;
        public static final int bm_item_type_horizontal =            2130968871;
        public static final int bm_item_type_horizontal_small =      2130968872;
        public static final int bm_item_type_vertical =              2130968873;
        public static final int bm_item_view_add_bill =              2130968874;
        public static final int bm_item_view_bill_card_recombine =   2130968875;
        public static final int bm_item_view_bill_header =           2130968876;
        public static final int bm_item_view_bill_tool_bar =         2130968877;
        public static final int bm_item_view_credit_bill =           2130968878;
        public static final int bm_item_view_free_get_credit =       2130968879;
        public static final int bm_item_view_no_bill =               2130968880;
        public static final int bm_item_view_repayment_history_child=2130968881;
        public static final int bm_item_view_repayment_history_group =2130968882;
        public static final int bm_item_view_repayment_step =        2130968883;
        public static final int bm_item_view_scp_brand =             2130968884;
        public static final int bm_item_year =                       2130968885;
        public static final int bm_line_edit_item_decoration =       2130968886;
        public static final int bm_pop_repayment =                   2130968887;
        public static final int bm_scp_recyclerview_header =         2130968888;
        public static final int bm_scratch_card =                    2130968889;
        public static final int bm_setting_item =                    2130968890;
        public static final int bm_switch_item =                     2130968891;
        public static final int bm_tab_fragment =                    2130968892;
        public static final int bm_title_view_credit_bill_list =     2130968893;
        public static final int bm_view_add_bill_homepage =          2130968894;
        public static final int bm_view_detail_header =              2130968895;
        public static final int bm_view_detail_header_bld =          2130968896;
        public static final int bm_view_detail_header_bld_homepage = 2130968897;
        public static final int bm_view_detail_header_dnh =          2130968898;
        public static final int bm_view_detail_header_dnh_next =     2130968899;
        public static final int bm_view_detail_header_net_loan =     2130968900;
        public static final int bm_view_detail_header_petty_loan =   2130968901;
        public static final int bm_view_detail_header_petty_loan_homepage = 2130968902;
        public static final int bm_view_detail_header_scp =          2130968903;
        public static final int bm_view_detail_header_stage =        2130968904;
        public static final int bm_view_detail_header_stage_bill =   2130968905;
        public static final int bm_view_edit_login_input =           2130968906;
        public static final int bm_view_empty =                      2130968907;
        public static final int bm_view_ensure_stage_plan =          2130968908;
        public static final int bm_view_margin_line =                2130968909;
        public static final int bm_view_nextstage =                  2130968910;
        public static final int bm_view_number_keys =                2130968911;
        public static final int bm_view_stage_month_bill_footer =    2130968912;
        public static final int bm_view_status_line =                2130968913;
        public static final int bm_view_tag_logintype =              2130968914;
        public static final int bm_view_title =                      2130968915;
        /**
         * The numbering jumps from entry 339 (2130968915, 0x7F040153) to entry 397 (2130968973,
         * 0x7F04018D). The 57 ids in between are not exposed through this class.
         */
        public static final int cash_activity_full_credit_card_pay = 2130968973;
        public static final int cash_activity_group_pay =            2130968974;
        public static final int cash_activity_pay_prepare =          2130968975;
        public static final int cash_activity_pay_sdk =              2130968976;
        public static final int cash_activity_pay_way_choose =       2130968977;
        public static final int cash_activity_quota_pay =            2130968978;
        public static final int cash_dialog_alert_message =          2130968979;
        public static final int cash_dialog_cert_guide =             2130968980;
        public static final int cash_dialog_fragment_open_gold =     2130968981;
        public static final int cash_dialog_group_cash_type =        2130968982;
        public static final int cash_fragment_change_default_pay_way =2130968983;
        public static final int cash_fragment_confirm_pay =          2130968984;
        public static final int cash_fragment_load =                 2130968985;
        public static final int cash_fragment_message_code =         2130968986;
        public static final int cash_fragment_pay_password =         2130968987;
        public static final int cash_fragment_stage =                2130968988;
        public static final int cash_fragment_stage_detail =         2130968989;
        public static final int cash_header_dialog =                 2130968990;
        public static final int cash_header_with_back_and_function = 2130968991;
        public static final int cash_item_repay_list =               2130968992;
        public static final int cash_layout_title =                  2130968993;
        public static final int cash_list_item_debit_card_layout =   2130968994;
        public static final int cash_list_item_pay_way =             2130968995;
        public static final int cash_list_item_stage =               2130968996;
        public static final int cash_list_item_stage_detail =        2130968997;
        public static final int cash_list_item_text =                2130968998;
        public static final int cash_ll_message_input =              2130968999;
        public static final int cash_ll_password_input =            2130969000;
        public static final int cash_loading_dialog =                2130969001;
        public static final int cash_single_close_base_dialog =      2130969002;
        public static final int cash_status_bar_transparent =        2130969003;
        public static final int cash_view_count_down =               2130969004;
        public static final int cash_view_date_choose =              2130969005;
        public static final int cdl_activity_bill_info =             2130969006;
        public static final int cdl_activity_insurance_info =        2130969007;
        public static final int cdl_activity_loan_info =             2130969008;
        public static final int cdl_activity_loan_record =           2130969009;
        public static final int cdl_activity_repayment_home =        2130969010;
        public static final int cdl_activity_repayment_info =        2130969011;
        public static final int cdl_activity_staging_bill =          2130969012;
        public static final int cdl_common_dialog =                  2130969013;
        public static final int cdl_dialog_bank_card =               2130969014;
        public static final int cdl_empty_view =                     2130969015;
        public static final int cdl_item_view_add_bank_card =        2130969016;
        public static final int cdl_item_view_bank_card =            2130969017;
        public static final int cdl_item_view_home_repayment_instruction = 2130969018;
        public static final int cdl_item_view_home_repayment_instruction_title = 2130969019;
        public static final int cdl_item_view_instruction_bottom =   2130969020;
        public static final int cdl_item_view_instruction_need_know = 2130969021;
        public static final int cdl_item_view_instruction_title =    2130969022;
        public static final int cdl_item_view_load_footer =          2130969023;
        public static final int cdl_item_view_loan_record_child =    2130969024;
        public static final int cdl_item_view_loan_record_group =    2130969025;
        public static final int cdl_item_view_space =                2130969026;
        public static final int cdl_item_view_space_20 =             2130969027;
        public static final int cdl_item_view_staging_bill_child =   2130969028;
        public static final int cdl_item_view_staging_bill_group =   2130969029;
        public static final int cdl_item_view_step =                 2130969030;
        public static final int cdl_layout_title =                   2130969031;
        public static final int cdl_repayment_result_activity =      2130969032;
        public static final int cdl_status_layout =                  2130969033;
        /**
         * Entry 457 (2130969033) is followed by entry 531 (2130969107, 0x7F040213). This is the
         * largest skip in the list, covering 73 unlisted layouts.
         */
        public static final int ceto_activity_log =                  2130969107;
        public static final int chinaums_pospassport_blue_theme =    2130969108;
        public static final int chinaums_pospassport_blue_theme_1 =  2130969109;
        public static final int chinaums_pospassport_dialog =        2130969110;
        public static final int chinaums_pospassport_dialog_fullscreen =2130969111;
        public static final int chinaums_pospassport_dialog_pay_finish =2130969112;
        public static final int chinaums_pospassport_dialog_remind = 2130969113;
        public static final int chinaums_quickpay_dialog =           2130969114;
        public static final int chinaums_quickpay_dialog_new =       2130969115;
        public static final int common_base_fragment_webview =       2130969116;
        public static final int common_dialog =                      2130969117;
        public static final int common_dialog_single_button =        2130969118;
        public static final int common_folder_list_dir =             2130969119;
        public static final int common_folder_list_dir_item =        2130969120;
        public static final int common_image_grid_bottom =           2130969121;
        public static final int common_image_grid_header =           2130969122;
        public static final int common_image_grid_view_capture =     2130969123;
        public static final int common_image_grid_view_item =        2130969124;
        public static final int common_image_preview_bottom =        2130969125;
        public static final int common_image_preview_header =        2130969126;
        public static final int common_image_preview_page =          2130969127;
        public static final int compose_record_btn =                 2130969128;
        /**
         * The ids resume at entry 600 (2130969176) after entry 552 (2130969128). Later ids also
         * skip single entries, for example at 2130969193, 2130969216 and 2130969218.
         */
        public static final int custom_number_picker =               2130969176;
        public static final int default_keyboard_style =             2130969177;
        public static final int delete_image_preview_header =        2130969178;
        public static final int design_bottom_navigation_item =      2130969179;
        public static final int design_bottom_sheet_dialog =         2130969180;
        public static final int design_layout_snackbar =             2130969181;
        public static final int design_layout_snackbar_include =     2130969182;
        public static final int design_layout_tab_icon =             2130969183;
        public static final int design_layout_tab_text =             2130969184;
        public static final int design_menu_item_action_area =       2130969185;
        public static final int design_navigation_item =             2130969186;
        public static final int design_navigation_item_header =      2130969187;
        public static final int design_navigation_item_separator =   2130969188;
        public static final int design_navigation_item_subheader =   2130969189;
        public static final int design_navigation_menu =             2130969190;
        public static final int design_navigation_menu_item =        2130969191;
        public static final int design_text_input_password_icon =    2130969192;
        public static final int dialog_alert_msg_with_title =        2130969194;
        public static final int dialog_confirm_no_title =            2130969197;
        public static final int dialog_contains_one_button =         2130969198;
        public static final int dialog_contains_one_button_with_title =2130969199;
        public static final int dialog_contains_paypwd =             2130969200;
        public static final int dialog_contains_two_button_with_title=2130969201;
        public static final int dialog_contains_two_buttons =        2130969202;
        public static final int dialog_ds_base =                     2130969203;
        public static final int dialog_input_paypwd =                2130969204;
        public static final int dialog_log =                         2130969205;
        public static final int dialog_online_pay_success_control =  2130969206;
        public static final int dialog_progressbar =                 2130969207;
        public static final int dialog_progressbar_blue =            2130969208;
        public static final int dialog_progressbar_can_cancel =      2130969209;
        public static final int dialog_progressbar_rotation_style =  2130969210;
        public static final int dialog_progressbar_rotation_style_blue =2130969211;
        public static final int dialog_progressbar_rotation_style_blue_special =2130969212;
        public static final int dialog_progressbar_rotation_style_can_cancel =2130969213;
        public static final int dialog_progressbar_rotation_style_white =2130969214;
        public static final int dialog_prompt_one =                  2130969215;
        public static final int dialog_seem_toast =                  2130969217;
        public static final int fc_fragment_message_code =           2130969219;
        public static final int fc_view_msg_code =                   2130969220;
        public static final int fcb_dialog_icon_title =              2130969221;
        public static final int fcb_dialog_text_only =               2130969222;
        public static final int filter_layout =                      2130969223;
        public static final int finance_common_dialog_channel_sign = 2130969226;
        public static final int finance_common_dialog_countdown =    2130969227;
        public static final int finance_common_dialog_insurance_confirm = 2130969228;
        /**
         * This is the highest id in the class: 2130969229 is 0x7F04028D, entry 653. All entries
         * stay well below the 0xFFFF limit of the 16-bit entry field, so every id here keeps the
         * same 0x7F04 prefix.
         */
        public static final int finance_common_dialog_insurance_info = 2130969229;
    }
}
