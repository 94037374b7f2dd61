/*
 * Gives names to integer resource identifiers, sorted into three nested holder classes: Layout, Id
 * and AppCompatResources. There are no methods and no state beyond the numbers. Most fields are
 * literal ints and so compile-time constants. The first two Layout fields and the Id block that
 * starts at split_line instead copy fields from R classes, and six fields (four in Id, two in
 * AppCompatResources) are blank finals set in static blocks and read at run time. The same simple
 * name can hold different numbers in different nested classes, and neither declaration order nor a
 * neighbour's value lets code compute one identifier from another.
 */
package cn.prilafen.android.finmanager;

/**
 * The outer class holds nothing itself; every value is reached through a nested class, as in
 * FinManagerResources.Id.keyboard. The nested classes are static, so they need no outer instance,
 * and each one is initialised on its own the first time a non-constant field of it is read.
 * Reading a Layout field therefore never initialises Id or AppCompatResources, and reading a
 * literal-valued field initialises nothing at all, because javac has already replaced the read
 * with the number.
 */
public final class FinManagerResources {
    /**
     * Layout identifiers. Apart from the first two fields, every value is a literal, and the
     * literal values increase with declaration order, from 2130968576 at abc_action_bar_title_item
     * to 2130970435 at ysf_watch_picture_activity. Numbers are skipped in places, so a value
     * cannot be worked out from its neighbour: activity_brower is 2130968609 but the next field,
     * activity_cardlist_support, is 2130968614. Several simple names here also exist in Id with
     * other numbers, so callers should write Layout.x or Id.x explicitly.
     */
    public static final class Layout {
        /**
         * Takes its value from the R.layout class of cn.prilafen.android.redpackets instead of a
         * literal, so the number is set there, not here. If that field is a constant variable,
         * javac still inlines it into callers. If it is not, this field is filled in when Layout
         * is initialised, and that initialisation loads the redpackets R class. Renaming or
         * deleting the layout in that module breaks compilation of this file, unlike the literal
         * fields below, which keep compiling with whatever number they hold.
         */
        public static final int fin_manager_activity_fin_shell =     cn.prilafen.android.redpackets.R.layout.fin_manager_activity_fin_shell;
        /**
         * Same arrangement as the field above, but read from the R.layout class of
         * cn.prilafen.android.billmanager. Layout therefore compiles only when the R classes of
         * both packages are on the classpath. These two are the only Layout entries whose numbers
         * cannot be read off this file.
         */
        public static final int fin_manager_fragment_bm =            cn.prilafen.android.billmanager.R.layout.fin_manager_fragment_bm;
        /**
         * From here on every Layout value is a literal int. Each field is therefore a constant
         * variable and may be used as a case label in a switch over a layout id. The abc_ fields
         * form an unbroken run, 2130968576 through 2130968603, one number per field in declaration
         * order.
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
        /**
         * The activity_ fields are not contiguous. activity_activity_select_install is 2130968604
         * and activity_addcard 2130968605, but gaps follow: activity_cardlist_support 2130968614
         * to activity_coupon_disable 2130968618, and activity_customer_assit 2130968621 to
         * activity_help_protocal 2130968664. Each one must be taken by name, never by adding an
         * offset.
         */
        public static final int activity_activity_select_install =   2130968604;
        public static final int activity_addcard =                   2130968605;
        public static final int activity_author =                    2130968606;
        public static final int activity_bm_feed_back =              2130968607;
        public static final int activity_bm_report_error =           2130968608;
        public static final int activity_brower =                    2130968609;
        public static final int activity_cardlist_support =          2130968614;
        public static final int activity_coupon_disable =            2130968618;
        public static final int activity_coupon_display =            2130968619;
        public static final int activity_customer_assit =            2130968621;
        public static final int activity_help_protocal =             2130968664;
        public static final int activity_home =                      2130968665;
        public static final int activity_identity_verify =           2130968670;
        /**
         * Id declares a field with this same name, activity_image_delete_preview, set to
         * 2131755703; this Layout one is 2130968671. If both nested classes are statically
         * imported, the bare name is ambiguous and any use of it fails to compile, so qualify it.
         */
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
        /**
         * adapter_bindcard_item through adapter_supportcard_item are 2130968732 to 2130968735
         * without a gap. The run before them ends at activity_welcome_empty, 2130968730, so
         * 2130968731 belongs to no field in this class.
         */
        public static final int adapter_bindcard_item =              2130968732;
        public static final int adapter_bindcard_item_footer =       2130968733;
        public static final int adapter_coupon_item =                2130968734;
        public static final int adapter_supportcard_item =           2130968735;
        public static final int audio_ctrl =                         2130968737;
        public static final int author_progressdialog =              2130968739;
        /**
         * The five baier_ fields are consecutive, 2130968740 to 2130968744, and continue straight
         * on from author_progressdialog at 2130968739.
         */
        public static final int baier_fragment_choise_bankcard =     2130968740;
        public static final int baier_fragment_confirm_pay =         2130968741;
        public static final int baier_fragment_data_selector_list =  2130968742;
        public static final int baier_fragment_tip_dialog =          2130968743;
        public static final int baier_fragment_tip_dialog_all_repay =2130968744;
        /**
         * The base_ fields run from 2130968745 to 2130968763 with one skip: base_ok_toast_layout
         * is 2130968754 and the next field, base_ui_dialog_alert_msg, is 2130968756.
         */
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
        /**
         * The thirteen bf_ fields are contiguous, 2130968766 to 2130968778, and
         * bm_activity_add_credit_bill_main picks up at 2130968779 right after them.
         */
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
        /**
         * The bm_ run has 137 fields, 2130968779 to 2130968915, with no gap. Within it a field's
         * value is currently 2130968779 plus its zero-based position in the run: bm_dialog_alert,
         * at position 34, is 2130968779 + 34 = 2130968813. That arithmetic only describes the
         * present numbers, and code should still refer to each field by name.
         */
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
        /**
         * Id has a differently spelled bm_alert_dialog, set to 2131756523. It is a separate
         * identifier from this layout and is not a view inside it by virtue of the name.
         */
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
        /**
         * Id also declares bm_view_empty, as 2131756348; this Layout field is 2130968907. The two
         * share only the simple name, so the nested class has to be written out wherever both are
         * in scope.
         */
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
         * The cash_ fields start a new contiguous run at 2130968973, a jump of 58 from
         * bm_view_title's 2130968915. The 33 cash_ values then run without a gap to
         * cash_view_date_choose at 2130969005.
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
        /**
         * The cdl_ fields continue directly from the cash_ run: cash_view_date_choose is
         * 2130969005 and cdl_activity_bill_info is 2130969006. The 28 cdl_ values then run
         * unbroken to cdl_status_layout at 2130969033.
         */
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
         * ceto_activity_log jumps to 2130969107, 74 above cdl_status_layout. From it the fields up
         * to compose_record_btn are consecutive, ending at 2130969128.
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
        /**
         * Id.compose_record_btn is 2131756152; this Layout field with the same name is 2130969128.
         * Pass the Layout one where a layout is expected and the Id one where a view id is
         * expected.
         */
        public static final int compose_record_btn =                 2130969128;
        /**
         * custom_number_picker restarts at 2130969176, 48 above compose_record_btn. The seventeen
         * fields from here to design_text_input_password_icon are consecutive, ending at
         * 2130969192.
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
        /**
         * The dialog_ fields skip numbers. dialog_alert_msg_with_title is 2130969194,
         * dialog_confirm_no_title 2130969197, and dialog_seem_toast is 2130969217, two above
         * dialog_prompt_one at 2130969215.
         */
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
        /**
         * fc_fragment_message_code through filter_layout are 2130969219 to 2130969223. The
         * finance_common_dialog_ fields that follow start at 2130969226, skipping two numbers.
         */
        public static final int fc_fragment_message_code =           2130969219;
        public static final int fc_view_msg_code =                   2130969220;
        public static final int fcb_dialog_icon_title =              2130969221;
        public static final int fcb_dialog_text_only =               2130969222;
        public static final int filter_layout =                      2130969223;
        /**
         * The four finance_common_dialog_ values, 2130969226 to 2130969229, continue without a
         * break into the finance_common_ layout and view fields below, which end at 2130969235.
         */
        public static final int finance_common_dialog_channel_sign = 2130969226;
        public static final int finance_common_dialog_countdown =    2130969227;
        public static final int finance_common_dialog_insurance_confirm = 2130969228;
        public static final int finance_common_dialog_insurance_info = 2130969229;

        /**
         * Holds only compile-time int constants, with no state or behaviour. Each field is a static final
         * primitive with a constant initializer, so javac copies the number into every class that reads
         * it. Editing a value here therefore has no effect on already-compiled callers until they are
         * rebuilt too.
         */
        // Layout resource identifiers.
        public static final int finance_common_layout_insurance_loan_failed = 2130969230;
        public static final int finance_common_load_footer_view = 2130969231;
        public static final int finance_common_simple_item_view = 2130969232;
        public static final int finance_common_simple_step_view = 2130969233;
        public static final int finance_common_title_header_view = 2130969234;
        public static final int finance_common_ui_view_network_error = 2130969235;
        /**
         * The 26 fqg_ fields are contiguous, 2130969314 to 2130969339, and begin 79 above
         * finance_common_ui_view_network_error's 2130969235.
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
         * fragment_confirm and fragment_static_filter are 2130969341 and 2130969349, so they are
         * not adjacent values despite being adjacent declarations.
         */
        public static final int fragment_confirm = 2130969341;
        public static final int fragment_static_filter = 2130969349;
        /**
         * The haier_ fields run unbroken from 2130969351 to haier_view_error at 2130969400.
         * header_with_back_and_function and hms_download_progress continue the same run at
         * 2130969401 and 2130969402.
         */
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
         * The hwpush_ fields jump to 2130969505, 103 above hms_download_progress. The six of them
         * are consecutive up to 2130969510.
         */
        public static final int hwpush_buttons_layout = 2130969505;
        public static final int hwpush_icons_layout = 2130969506;
        public static final int hwpush_layout2 = 2130969507;
        public static final int hwpush_layout4 = 2130969508;
        public static final int hwpush_layout7 = 2130969509;
        public static final int hwpush_layout8 = 2130969510;
        /**
         * item_log, item_lv_select_micro_free_amount and item_video_progress_thumbnail are
         * 2130969530, 2130969532 and 2130969551. Adjacent declarations here do not mean adjacent
         * numbers.
         */
        public static final int item_log = 2130969530;
        public static final int item_lv_select_micro_free_amount = 2130969532;
        public static final int item_video_progress_thumbnail = 2130969551;
        /**
         * key_preview_layout starts a 24-field run, 2130969552 to layout_repeat_slider at
         * 2130969575, without a gap. layout_text_dialog_bottom_bar then skips one number to
         * 2130969577.
         */
        public static final int key_preview_layout = 2130969552;
        /**
         * Id also has a keyboard field, set to 2131757110; this Layout keyboard is 2130969553.
         * With both nested classes statically imported, the bare name keyboard is ambiguous and
         * any use of it fails to compile.
         */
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
        /**
         * Id.layout_pay_header is 2131758966; this Layout field of the same name is 2130969573.
         * The two must not be swapped, since one names a layout and the other a view id.
         */
        public static final int layout_pay_header = 2130969573;
        public static final int layout_range_slider = 2130969574;
        public static final int layout_repeat_slider = 2130969575;
        public static final int layout_text_dialog_bottom_bar = 2130969577;
        public static final int layout_tools_view = 2130969578;
        public static final int layout_video_progress = 2130969579;
        /**
         * The 44 lib_ fields are contiguous, 2130969580 to lib_webview_white_header at 2130969623.
         * The list_ fields after them are 2130969624 to 2130969627 and then 2130969629.
         */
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
        public static final int list_item_share_type = 2130969629;
        /**
         * From moxie_client_common_title at 2130969634 through the nereus_ and notification_
         * fields to notification_template_part_time at 2130969653, the values are one contiguous
         * run of twenty.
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
        /**
         * Id.num_keyboard is 2131759115; this Layout num_keyboard is 2130969655. The same
         * ambiguity as with keyboard applies when both nested classes are imported statically.
         */
        public static final int num_keyboard = 2130969655;
        public static final int number_item_layout = 2130969656;
        public static final int number_pad_layout = 2130969657;
        public static final int number_symbol_layout = 2130969658;
        /**
         * page_pay is 2130969660 and pay_type_list_item 2130969664. The photo_, picture_ and
         * plugin_ fields after them continue consecutively from 2130969665 to 2130969670.
         */
        public static final int page_pay = 2130969660;
        public static final int pay_type_list_item = 2130969664;
        public static final int photo_activity_camera = 2130969665;
        public static final int photoselect_item_feedback_photo = 2130969666;
        public static final int photoselect_item_feedback_type = 2130969667;
        public static final int picture_activity_video_play = 2130969668;
        public static final int plugin_date_picker = 2130969669;
        public static final int plugin_date_picker_for_idcard_recognition = 2130969670;
        /**
         * poppwdinput through popupwindow_wheel_view are 2130969700 to 2130969705. The pwdinput_
         * and qwerty_ fields are 2130969710 to 2130969712, and the select_ fields 2130969719 to
         * 2130969723.
         */
        public static final int poppwdinput = 2130969700;
        public static final int poppwdinput_two = 2130969701;
        public static final int popup_display_view_card_list = 2130969702;
        public static final int popup_display_view_password = 2130969703;
        public static final int popup_display_view_setting = 2130969704;
        public static final int popupwindow_wheel_view = 2130969705;
        public static final int pwdinput_edittext = 2130969710;
        public static final int qwerty_item_layout = 2130969711;
        public static final int qwerty_layout = 2130969712;
        public static final int select_coupon_page = 2130969719;
        public static final int select_dialog_item_material = 2130969720;
        public static final int select_dialog_multichoice_material = 2130969721;
        public static final int select_dialog_singlechoice_material = 2130969722;
        public static final int select_enable_coupon_page = 2130969723;
        /**
         * support_simple_spinner_dropdown_item jumps to 2130970051, 328 above
         * select_enable_coupon_page's 2130969723. symbol_keyboard follows at 2130970052.
         */
        public static final int support_simple_spinner_dropdown_item = 2130970051;
        public static final int symbol_keyboard = 2130970052;
        /**
         * temp_trusty_devices and temp_trusty_devices_item are 2130970055 and 2130970056.
         */
        public static final int temp_trusty_devices = 2130970055;
        public static final int temp_trusty_devices_item = 2130970056;
        /**
         * The 48 tqh_ fields form one unbroken run, 2130970069 to tqh_view_personal_item_layout at
         * 2130970116.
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
         * unionpay_plug_title_layout and the two upsdk_ fields are consecutive, 2130970164 to
         * 2130970166. The wallet_ pair after them jumps to 2130970329 and 2130970330.
         */
        public static final int unionpay_plug_title_layout = 2130970164;
        public static final int upsdk_app_dl_progress_dialog = 2130970165;
        public static final int upsdk_ota_update_view = 2130970166;
        public static final int wallet_password_input_dialog_layout = 2130970329;
        public static final int wallet_pay_password_layout = 2130970330;
        /**
         * The 102 ysf_ fields are contiguous, 2130970334 to ysf_watch_picture_activity at
         * 2130970435, which is the highest Layout value in the class.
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
        /**
         * Id.ysf_ptr_footer is 2131761392; this Layout one is 2130970422. The two names must be
         * qualified wherever both classes are in view.
         */
        public static final int ysf_ptr_footer = 2130970422;
        /**
         * Id.ysf_ptr_header is 2131761396; this Layout field is 2130970423.
         */
        public static final int ysf_ptr_header = 2130970423;
        public static final int ysf_screen_lock_layout = 2130970424;
        public static final int ysf_service_action_menu_item = 2130970425;
        public static final int ysf_service_action_menu_item_folded = 2130970426;
        /**
         * Id.ysf_title_bar is 2131761404; this Layout ysf_title_bar is 2130970427. The Id field
         * names a view, this one a layout.
         */
        public static final int ysf_title_bar = 2130970427;
        public static final int ysf_title_bar_center = 2130970428;
        public static final int ysf_url_image_preview_item = 2130970429;
        public static final int ysf_view_holder_card = 2130970430;
        public static final int ysf_view_holder_faq_list = 2130970431;
        public static final int ysf_view_holder_order_list_goods = 2130970432;
        public static final int ysf_view_holder_order_list_order_header = 2130970433;
        public static final int ysf_watch_media_download_progress_layout = 2130970434;
        public static final int ysf_watch_picture_activity = 2130970435;

        /**
         * Resource identifier constants for layouts and ids.
         */
    }

    /**
     * View identifiers. Field order here does not follow value order. Most values are literals,
     * the block from split_line onward copies values from R.id, and four fields are blank finals
     * assigned in the static block at the end of the class. The literal fields are constant
     * variables. The four blank finals are not, and the R.id copies are constants only if the R.id
     * fields they read are. Values are scattered, for example ALT is 2131755162 while the next
     * declaration, META, is 2131755165, so no id may be computed from another.
     */
    public static final class Id {
        /**
         * These six are declared in one order, but their values sort alphabetically: ALT
         * 2131755162, CTRL 2131755163, FUNCTION 2131755164, META 2131755165, SHIFT 2131755166, SYM
         * 2131755167. Any mapping between them and other data has to be written out by name.
         */
        public static final int ALT = 2131755162;
        public static final int META = 2131755165;
        public static final int FUNCTION = 2131755164;
        public static final int SYM = 2131755167;
        public static final int CTRL = 2131755163;
        public static final int SHIFT = 2131755166;
        /**
         * bm_id_msg is 2131755023, one above base_webview_tag's 2131755022 even though that field
         * is declared much further down. Position in this file tells nothing about the number.
         */
        public static final int bm_id_msg = 2131755023;

        /**
         * LibWeb_webview through LibWeb_tv_header_title are consecutive, 2131758992 to 2131758997.
         * LibWeb_iv_share then jumps to 2131759002 and LibWeb_iv_refresh to 2131759058. The
         * numbers in between belong to other fields, such as lib_diy_menu at 2131758998.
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
         * animation_loading and LibDialog_animation_loading are separate ids, 2131756318 and
         * 2131756837, and lib_animation_loading, declared later, is a third one at 2131758990. A
         * lookup with one of them will not find a view that carries either of the others.
         */
        public static final int animation_loading =2131756318;
        public static final int LibDialog_animation_loading =2131756837;
        public static final int animation_success =2131756570;
        public static final int bt_reload =2131756327;
        /**
         * FirstGradePicker begins with a capital F, while its companion secondGradePicker,
         * declared much later as 2131756337, begins with a lowercase s. Java names are
         * case-sensitive, so each must be spelled exactly as declared. TextSeekBarValue,
         * ThirdGradle_seekbar and the two pickers all lie between 2131756333 and 2131756338.
         */
        public static final int TextSeekBarValue =2131756334;
        public static final int FirstGradePicker =2131756338;
        public static final int ThirdGradle_seekbar =2131756333;

        public static final int  LibDialog_tv_loading =2131757988 ;
        /**
         * btnDialogOK and btnDialogCancel are 2131757806 and 2131757812. The PosDialog pair runs
         * the other way in value: btnPosDialogCancel, 2131757608, is one below btnPosDialogOK,
         * 2131757609.
         */
        public static final int btnDialogOK =2131757806;
        public static final int btnDialogCancel =2131757812;
        public static final int btnPosDialogOK =2131757609;
        public static final int btnPosDialogCancel =2131757608;

        /**
         * bn_dialog_prompt_ob is 2131757840, one above msg_dilaog_peompt_ob (2131757839), which is
         * declared much later. bnt_dialog_next begins with bnt_, not bn_, and has to be spelled
         * that way.
         */
        public static final int bn_dialog_prompt_ob =2131757840;
        public static final int bnt_dialog_next =2131757830;

        /**
         * The Moxie_Client_ ids share a narrow range with TextView_Title (2131759078) and
         * TextView_Result (2131759086), which are declared separately further down. Title is
         * 2131759077, Title_Left 2131759079, and the rest run up to ImageView_Right at 2131759085.
         * moxie_client_actionbar_left_text, in lower case, is 2131759081 and is a different field
         * from all of these.
         */
        public static final int Moxie_Client_RelativeLayout_Title =2131759077;
        public static final int Moxie_Client_RelativeLayout_Title_Left =2131759079;
        public static final int Moxie_Client_ImageView_Left =2131759080;
        public static final int Moxie_Client_RelativeLayout_Close_Left =2131759082;
        public static final int Moxie_Client_ImageView_Close_Left =2131759083;
        public static final int Moxie_Client_RelativeLayout_Title_Right =2131759084;
        public static final int Moxie_Client_ImageView_Right =2131759085;

        public static final int bankCardInput = 2131757505;


        /**
         * The action_ ids are spread widely. action_bar_activity_content is 2131755018 while
         * action_divider is 2131759102, so they form no block and each must be taken by name.
         */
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


        /**
         * add, auto, all, blocking and the other short generic names here are fixed literals
         * compiled into callers, for example add 2131755120 and auto 2131755130. A lookup with
         * them matches only a view whose id in the running resource table is exactly that number.
         */
        public static final int add = 2131755120;

        public static final int alertTitle = 2131755206;


        public static final int auto = 2131755130;
        public static final int amount =2131757600;


        public static final int animation_pos_bg = 2131757578;


        public static final int animation_user_bg = 2131757579;


        public static final int base_webview_tag = 2131755022;


        public static final int blocking = 2131755144;


        /**
         * bm__ll_key has two underscores after bm. It is a separate name from bm_ll_key_bg, which
         * is declared later at 2131756743, one below this field's 2131756744.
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
         * Four of these five fields count down as written: bm_status_layout 2131756015,
         * bm_tv_total_repayment 2131756014, bm_tv_repay_status 2131756013 and bm_img_status
         * 2131756012. bm_tv_repayment_day, declared among them, is far away at 2131756666.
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


        /**
         * bfLayDown and bfPullOut (2131755128, 2131755129) are distinct from lay_down and
         * pull_out, which are declared further down at 2131755174 and 2131755175.
         */
        public static final int bfLayDown = 2131755128;

        public static final int bfPullOut = 2131755129;

        public static final int bfiv_diy_image = 2131759000;

        public static final int bfiv_gift = 2131759018;


        public static final int bf_iv = 2131758063;

        /**
         * bf_propaganda and bf_ad are 2131760432 and 2131760433. rl_propaganda, declared much
         * later, sits just below them at 2131760431.
         */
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
         * The ten bindCard_ fields are consecutive in declaration order, from
         * bindCard_item_layout_root at 2131756189 to bindCard_item_arrow_img at 2131756198.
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


        /**
         * bm_ll_billpermonth and bm_view_pager are 2131756432 and 2131756434. bm_magic, declared
         * later, holds 2131756433 between them.
         */
        public static final int bm_ll_billpermonth=2131756432;


        public static final int bm_view_pager = 2131756434;


        public static final int bm_rv_stage_plan_month = 2131756582;


        /**
         * Layout.bm_view_empty is 2130968907; this Id field is 2131756348. Code inflating the
         * layout and code finding the view need the two different constants.
         */
        public static final int bm_view_empty=2131756348;

        /**
         * Declarations from here follow name order for long stretches, which helps in finding a
         * field but gives no clue to its value: action is 2131760707 while the next declaration,
         * action0, is 2131759099.
         */
        public static final int TextView_Result = 2131759086;
        public static final int TextView_Title = 2131759078;
        public static final int action = 2131760707;
        public static final int action0 = 2131759099;
        public static final int action_container = 2131759096;
        public static final int actions = 2131759109;
        public static final int actions_page_indicator = 2131761185;
        /**
         * Layout.activity_image_delete_preview is 2130968671; this Id field of the same name is
         * 2131755703.
         */
        public static final int activity_image_delete_preview = 2131755703;
        public static final int alpha_bg = 2131757172;
        public static final int always = 2131755168;
        /**
         * amount_1 to amount_3 are consecutive, 2131758085 to 2131758087. amount, declared earlier
         * without a suffix, is 2131757600 and is not part of that run.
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
        /**
         * bm_cb_one and bm_cb_two are 2131756405 and 2131756406. The similarly named ll_cb_one and
         * ll_cb_two are 2131756583 and 2131756585.
         */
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
        /**
         * In value order the bm_input_ ids run username 2131756605, phone_number 2131756606,
         * card_no 2131756607, id_card 2131756608, username1 2131756609 and password 2131756610.
         * That is not the alphabetical order in which they are written.
         */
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
         * bm_tv_0 to bm_tv_2 are consecutive, 2131756784 to 2131756786. bm_tv_label_0 and
         * bm_tv_value_0 come two and three numbers later, at 2131756788 and 2131756789.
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
         * These values are not in digit order. bm_tv_num_1 is 2131756800, bm_tv_num_4 2131756801,
         * bm_tv_num_7 2131756802, bm_tv_num_dot 2131756803, bm_tv_num_2 2131756804, and so on up
         * to bm_tv_num_9 at 2131756810. A lookup such as bm_tv_num_0 + d picks the wrong field:
         * for d = 1 it gives 2131756808, which is bm_tv_num_3. Digits must therefore be mapped one
         * by one.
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

        /**
         * btn_reverb_default is 2131756237, and btn_reverb_1 to btn_reverb_6 follow it without a
         * gap, 2131756238 to 2131756243. So btn_reverb_n currently equals btn_reverb_default + n
         * for n from 0 to 6. Naming each field is still the only form that does not rely on the
         * present numbers.
         */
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

        /**
         * btn_voicechanger_default is 2131756244 and _1 to _4 are 2131756245 to 2131756248, but
         * btn_voicechanger_6 is 2131756249 and _11 is 2131756254. So default + n gives the right
         * field only up to n = 4. For n = 6 it gives 2131756250, which is btn_voicechanger_7.
         */
        public static final int btn_voicechanger_1 = 2131756245;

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
         * buttonAudioMessage and buttonTextMessage are adjacent, 2131761191 and 2131761192.
         * buttonSend is far off at 2131761387.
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

        /**
         * day, month and year are declared far apart, but their values are adjacent in the order
         * month 2131759156, year 2131759157, day 2131759158.
         */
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

        /**
         * et_code_1 to et_code_5 are consecutive, 2131757440 to 2131757444, so today et_code_n is
         * et_code_1 + n − 1 for n from 1 to 5.
         */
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

        /**
         * The event_item_ fields are 2131755025 to 2131755029, and ex_header continues the run at
         * 2131755030.
         */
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

        /**
         * These three, 2131755031 to 2131755033, continue the series that event_item_ and
         * ex_header end at 2131755030. They are followed by ghost_view at 2131755034 and
         * glide_custom_view_target_tag at 2131755035.
         */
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

        /**
         * gl_h_1 and gl_h_1_1 are 2131758329 and 2131758330. gl_h_2 and gl_h_3 are 2131758340 and
         * 2131758343, so the suffix does not predict the number.
         */
        public static final int gl_h_1 = 2131758329;

        public static final int gl_h_1_1 = 2131758330;

        public static final int gl_h_2 = 2131758340;

        public static final int gl_h_3 = 2131758343;

        public static final int gl_inner_bottom = 2131758322;

        public static final int gl_inner_top = 2131758321;

        public static final int gl_line = 2131758472;

        public static final int gl_top_1 = 2131758345;

        /**
         * gl_update_text, with no digit, is 2131759019, and gl_update_text_2 to _6 follow at
         * 2131759020 to 2131759024. gl_update_text_n is therefore currently gl_update_text + n −
         * 1.
         */
        public static final int gl_update_text = 2131759019;

        public static final int gl_update_text_2 = 2131759020;

        public static final int gl_update_text_3 = 2131759021;

        public static final int gl_update_text_4 = 2131759022;

        public static final int gl_update_text_5 = 2131759023;

        public static final int gl_update_text_6 = 2131759024;

        /**
         * gl_v_1_1 to gl_v_1_6 skip 2131758333 and 2131758336, which belong to iv_logo_center and
         * iv_logo_left. gl_v_1 itself is 2131758341, above all six, and gl_v_2 is 2131758342.
         */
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

        /**
         * guide_line_v1 to guide_line_v4 are 2131758077, 2131758078, 2131758074 and 2131758094, so
         * their numbers are not in suffix order.
         */
        public static final int guide_line_v1 = 2131758077;

        public static final int guide_line_v2 = 2131758078;

        public static final int guide_line_v3 = 2131758074;

        public static final int guide_line_v4 = 2131758094;

        /**
         * guideline1, guideline2 and guideline3 are 2131758283, 2131758285 and 2131758284.
         * guideline3 sits between the other two.
         */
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

        /**
         * image1 and image2 are 2131758075 and 2131758076, while image3 to image5 are 2131758079
         * to 2131758081. guide_line_v1 and guide_line_v2 occupy the two numbers in between.
         */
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

        /**
         * input_pwd1 to input_pwd6 are consecutive, 2131755765 to 2131755770. They come directly
         * after dialog_inputpwd_layout, dialog_input_password and layout_input_paypwd at
         * 2131755762 to 2131755764.
         */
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

        /**
         * The item_city_result_tv_ ids rise in the reverse of their declaration order: tag
         * 2131756300, name 2131756301, cityCode 2131756302. item_common_city_tv_name sits just
         * below at 2131756299, and the item_hot_city_ fields continue from 2131756303 to
         * 2131756306.
         */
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
        /**
         * kb_abc, kb_symbol, kb_num and kb_commonkey are 2131758925 to 2131758928 in that order.
         * keboard_ll_title and ll_keyboard_content are just below at 2131758923 and 2131758924.
         */
        public static final int kb_abc = 2131758925;
        public static final int kb_commonkey = 2131758928;
        public static final int kb_num = 2131758927;
        public static final int kb_symbol = 2131758926;
        public static final int keboard_ll_title = 2131758923;
        /**
         * key_1 to key_9 are 2131759118 to 2131759126 in order, but key_0 is not below key_1:
         * key_abc takes 2131759127 and key_0 is 2131759128. So key_1 + (d − 1) works for d from 1
         * to 9 and fails for 0.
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
         * Letter ids are not alphabetical in value. They rise in the order q, w, e, r, t, y, u, i,
         * o, p, then a, s, d, f, g, h, j, k, l, then z, x, c, v, b, n, m, and each is one above
         * the ll_ field of the same letter: ll_q is 2131755211 and key_q 2131755212, ll_a
         * 2131755232 and key_a 2131755233. Hence key_b, 2131755261, is not key_a + 1.
         */
        public static final int key_a = 2131755233;
        public static final int key_abc = 2131759127;
        public static final int key_abc123 = 2131758930;
        public static final int key_abc_del = 2131755266;
        public static final int key_b = 2131755261;
        public static final int key_c = 2131755257;
        /**
         * Each key_chr_ value is one above the ll_chr_ field with the same suffix: ll_chr_11 is
         * 2131760280 and key_chr_11 2131760281, ll_chr_35 is 2131760331 and key_chr_35 2131760332.
         * The suffixes run 11 to 1a, 21 to 2a and 31 to 35, and the step from one group to the
         * next is not two: key_chr_1a is 2131760299 but key_chr_21 is 2131760302.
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
         * The key_id_ fields are low values, 2131755042 to 2131755044, between
         * item_touch_helper_previous_elevation at 2131755041 and line1 at 2131755045, even though
         * they are declared among the key_ letters.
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
         * key_symbol_2 is 2131760322 and key_symbol_del 2131760333. Those two numbers lie just
         * before and just after the third ll_chr_/key_chr_ group, which spans 2131760323 to
         * 2131760332.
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
         * Layout.keyboard is 2130969553; this Id keyboard is 2131757110. Code that inflates the
         * layout and then finds the view needs both, each qualified by its nested class.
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
        /**
         * The single-letter ll_ fields pair with the key_ letter fields, each one number below its
         * key_ partner; for example ll_m is 2131755264 and key_m 2131755265.
         */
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
        /**
         * ll_chr_31, 2131760323, comes right after key_symbol_2 at 2131760322. The ll_chr_ values
         * of the third suffix group are therefore not contiguous with those of the second, which
         * end at ll_chr_2a, 2131760319.
         */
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
        public static final int ll_img = 2131760420;
        /**
         * ll_img_0 to ll_img_3 are 2131760421 to 2131760424. Then ll_img1, with no underscore
         * before the digit, takes 2131760425, and ll_img_4 to ll_img_7 continue at 2131760426 to
         * 2131760429. So ll_img_0 + n reaches ll_img_n only up to n = 3; for n = 4 it lands on
         * ll_img1.
         */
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
        public static final int loadRootView = 2131757837;
        public static final int load_diagnose_cmd = 2131757551;
        public static final int loadingImageView = 2131756260;
        public static final int loading_layout = 2131757068;
        /**
         * loop_province, loop_city and loop_district are 2131756287, 2131756288 and 2131756290.
         * fl_district, declared much earlier, holds 2131756289 between them.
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

        /**
         * Resource class
         */
        public static final int message_item_file_status_label = 2131761256;
        public static final int message_item_thumb_cover = 2131761303;
        public static final int message_item_thumb_progress_text = 2131761304;
        public static final int message_item_thumb_thumbnail = 2131761302;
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
        public static final int msg_dilaog_peompt_ob = 2131757839;
        public static final int msg_tv = 2131758965;
        public static final int multiply = 2131755121;
        /**
         * The three my_alert_dialog_ ids are 2131756313 to 2131756315. dialog_text_view, loop_view
         * and animation_loading continue the run at 2131756316 to 2131756318.
         */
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
        /**
         * nfcLayout, nfcBtTitle and nfcBt rise 2131757567, 2131757568, 2131757569, the reverse of
         * their declaration order. nfc_switch_checkbox_img follows at 2131757570, while
         * nfc_container is 2131757590.
         */
        public static final int nfcBt = 2131757569;
        public static final int nfcBtTitle = 2131757568;
        public static final int nfcLayout = 2131757567;
        public static final int nfc_container = 2131757590;
        public static final int nfc_switch_checkbox_img = 2131757570;
        public static final int nim_message_emoticon_container = 2131761187;
        public static final int nim_message_item_text_body = 2131761236;
        /**
         * noId and yesId are declared far apart, but their values are adjacent, 2131757832 and
         * 2131757833.
         */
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
        /**
         * The posplugin_ fields occupy 2131755694 to 2131755702 in an order different from the
         * alphabetical order written here: posplugin_input_smsphone_prompt is the lowest and
         * posplugin_id_verify_btn_next the highest. activity_image_delete_preview continues the
         * run at 2131755703.
         */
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
        public static final int ppplugin_input_cardinfo_agree_contract_layout1 = 2131755748;
        public static final int ppplugin_input_cardinfo_agree_contract_layout2 = 2131755751;
        public static final int ppplugin_input_cardinfo_agreement_btn = 2131755752;
        public static final int ppplugin_input_cardinfo_agreement_checkbox = 2131755746;
        /**
         * The ppplugin_input_cardinfo_ fields span 2131755712 to 2131755752 but interleave with
         * other names. For example, input_bankcard_basicinfo_layout is 2131755735, between
         * ppplugin_input_cardinfo_cardpwd at 2131755733 and ppplugin_input_cardinfo_certid_layout
         * at 2131755736. The group cannot be listed by value range alone.
         */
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
        /**
         * The quickpay_ ids are 2131757625 to 2131757629, with quickpay_verifycode_layout the
         * lowest and quickpay_password_input the highest.
         */
        public static final int quickpay_get_verifycode_btn = 2131757626;
        public static final int quickpay_input_verifycode = 2131757627;
        public static final int quickpay_input_verifycode_clear_img = 2131757628;
        public static final int quickpay_password_input = 2131757629;
        public static final int quickpay_verifycode_layout = 2131757625;
        public static final int radio = 2131755269;
        /**
         * The re1_ layouts bracket the letter ids. re1_layout1 is 2131755210, one below ll_q.
         * re1_layout2 is 2131755231, one below ll_a. re1_layout3 is 2131755250, followed by
         * key_upper at 2131755251 and ll_z at 2131755252.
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
        public static final int root = 2131757580;
        public static final int rootView = 2131756490;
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
        public static final int scroll = 2131755118;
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
        /**
         * The search_ ids from search_bar (2131755279) to search_voice_btn (2131755289) form one
         * run, with edit_query just below at 2131755278. The search_bar_ fields are a separate run
         * from 2131756329 to 2131756331.
         */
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
        public static final int secend_layout = 2131755670;
        /**
         * secondGradePicker, 2131756337, lies one below FirstGradePicker's 2131756338. Note the
         * different capitalisation of the two names.
         */
        public static final int secondGradePicker = 2131756337;
        public static final int seekBar_bgm_volume = 2131756231;
        public static final int seekBar_voice_volume = 2131756234;
        public static final int select_dialog_listview = 2131755290;
        public static final int select_icon = 2131757143;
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
         * The si_repayment_ ids are consecutive, method 2131756501, date 2131756502, number
         * 2131756503 and failed_reason 2131756504.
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
        public static final int split_action_bar = 2131755057;

        /**
         * R has no import here, so it resolves to the R class of cn.prilafen.android.finmanager.
         * Generic names such as title, text, start and top are therefore this module's ids, not
         * android.R.id ones. A view that carries only the platform id of the same name will not be
         * found with them. The values are assigned when resources are built and can change between
         * builds. Use them only at runtime and do not persist them anywhere that has to survive an
         * update.
         */
        public static final int split_line = R.id.split_line;
        /**
         * From split_line on, each field copies an R.id value instead of holding a literal, so its
         * number cannot be read here. A field is a constant variable usable in a switch only if
         * the R.id field it reads is one. Renaming or removing the id in the resources breaks
         * compilation of this line, unlike the literal fields above, which keep compiling with
         * their numbers.
         */
        public static final int spread = R.id.spread;
        public static final int spread_inside = R.id.spread_inside;
        public static final int src_atop = R.id.src_atop;
        public static final int src_in = R.id.src_in;
        public static final int src_over = R.id.src_over;
        public static final int srl_goods = R.id.srl_goods;
        public static final int srl_history = R.id.srl_history;
        public static final int srl_webview_refresh = R.id.srl_webview_refresh;
        public static final int ssv_repayment = R.id.ssv_repayment;
        public static final int standard = R.id.standard;
        public static final int start = R.id.start;
        public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
        public static final int status_bar_within_title_bar = R.id.status_bar_within_title_bar;
        public static final int step_1 = R.id.step_1;
        public static final int step_2 = R.id.step_2;
        public static final int step_3 = R.id.step_3;
        public static final int strong = R.id.strong;
        public static final int submenuarrow = R.id.submenuarrow;
        public static final int submit_area = R.id.submit_area;
        public static final int sv_bank_list = R.id.sv_bank_list;
        public static final int swipe_refresh_layout = R.id.swipe_refresh_layout;
        public static final int switchLayout = R.id.switchLayout;
        public static final int symbol_layout1 = R.id.symbol_layout1;
        public static final int symbol_layout2 = R.id.symbol_layout2;
        public static final int symbol_layout3 = R.id.symbol_layout3;
        public static final int tabMode = R.id.tabMode;
        public static final int tab_capture = R.id.tab_capture;
        public static final int tab_item_text = R.id.tab_item_text;
        public static final int tab_pager = R.id.tab_pager;
        public static final int tab_record = R.id.tab_record;
        public static final int tag_layout_helper_bg = R.id.tag_layout_helper_bg;
        public static final int tag_transition_group = R.id.tag_transition_group;
        public static final int text = R.id.text;
        public static final int text2 = R.id.text2;
        public static final int textMessageLayout = R.id.textMessageLayout;
        public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
        public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
        public static final int textView = R.id.textView;
        public static final int textView2 = R.id.textView2;
        public static final int textView_audio_ctrl_title = R.id.textView_audio_ctrl_title;
        public static final int textView_bgm_volume = R.id.textView_bgm_volume;
        public static final int textView_voice_volume = R.id.textView_voice_volume;
        public static final int text_content = R.id.text_content;
        public static final int text_input_password_toggle = R.id.text_input_password_toggle;
        public static final int text_second_content = R.id.text_second_content;
        public static final int text_title = R.id.text_title;
        public static final int textinput_counter = R.id.textinput_counter;
        public static final int textinput_error = R.id.textinput_error;
        public static final int third_app_dl_progress_text = R.id.third_app_dl_progress_text;
        public static final int third_app_dl_progressbar = R.id.third_app_dl_progressbar;
        public static final int third_app_warn_text = R.id.third_app_warn_text;
        public static final int time = R.id.time;
        public static final int tips_bank_phone_number = R.id.tips_bank_phone_number;
        public static final int tips_min = R.id.tips_min;
        public static final int tips_qr_code = R.id.tips_qr_code;
        public static final int title = R.id.title;
        public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
        public static final int titleId = R.id.titleId;
        public static final int titleLayoutId = R.id.titleLayoutId;
        public static final int title_back = R.id.title_back;
        public static final int title_bottom_divider = R.id.title_bottom_divider;
        public static final int title_container = R.id.title_container;
        public static final int title_layout = R.id.title_layout;
        public static final int title_next = R.id.title_next;
        public static final int title_template = R.id.title_template;
        public static final int titleview_search_flight_city_root = R.id.titleview_search_flight_city_root;
        public static final int tl_loan_record = R.id.tl_loan_record;
        public static final int toast_dialog_content_textview = R.id.toast_dialog_content_textview;
        public static final int toast_main_text_view_id = R.id.toast_main_text_view_id;
        public static final int top = R.id.top;
        public static final int topPanel = R.id.topPanel;
        public static final int top_amount_layout = R.id.top_amount_layout;
        public static final int top_bar_layout = R.id.top_bar_layout;
        public static final int top_divider_line = R.id.top_divider_line;
        public static final int top_title = R.id.top_title;
        public static final int touch_outside = R.id.touch_outside;
        public static final int transition_current_scene = R.id.transition_current_scene;
        public static final int transition_layout_save = R.id.transition_layout_save;
        public static final int transition_position = R.id.transition_position;
        public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;
        public static final int transition_transform = R.id.transition_transform;
        public static final int trl_layout = R.id.trl_layout;
        public static final int tvTipsContent = R.id.tvTipsContent;
        public static final int tvTipsTitle = R.id.tvTipsTitle;
        /**
         * The tv_0_0 to tv_3_2 ids come from R.id, and nothing here shows whether their numbers
         * follow one another. Code that walks them as a grid has to list each field by name.
         */
        public static final int tv_0_0 = R.id.tv_0_0;
        public static final int tv_0_1 = R.id.tv_0_1;
        public static final int tv_0_2 = R.id.tv_0_2;
        public static final int tv_0_3 = R.id.tv_0_3;
        public static final int tv_1 = R.id.tv_1;
        public static final int tv_1_0 = R.id.tv_1_0;
        public static final int tv_1_1 = R.id.tv_1_1;
        public static final int tv_1_2 = R.id.tv_1_2;
        public static final int tv_2 = R.id.tv_2;
        public static final int tv_2_0 = R.id.tv_2_0;
        public static final int tv_2_1 = R.id.tv_2_1;
        public static final int tv_2_2 = R.id.tv_2_2;
        public static final int tv_3 = R.id.tv_3;
        public static final int tv_3_0 = R.id.tv_3_0;
        public static final int tv_3_1 = R.id.tv_3_1;
        public static final int tv_3_2 = R.id.tv_3_2;
        public static final int tv_4 = R.id.tv_4;
        public static final int tv_5 = R.id.tv_5;
        public static final int tv_6 = R.id.tv_6;
        public static final int tv_7 = R.id.tv_7;
        public static final int tv__order_amount_desc = R.id.tv__order_amount_desc;
        public static final int tv_acount_preferential = R.id.tv_acount_preferential;
        public static final int tv_actual_amount_left = R.id.tv_actual_amount_left;
        public static final int tv_add_card = R.id.tv_add_card;
        public static final int tv_add_payment = R.id.tv_add_payment;
        public static final int tv_allow = R.id.tv_allow;
        public static final int tv_amount = R.id.tv_amount;
        public static final int tv_announce = R.id.tv_announce;
        public static final int tv_authorize_name = R.id.tv_authorize_name;
        public static final int tv_auto_card = R.id.tv_auto_card;
        public static final int tv_availableTime = R.id.tv_availableTime;
        public static final int tv_back = R.id.tv_back;
        public static final int tv_back_home = R.id.tv_back_home;
        public static final int tv_balance = R.id.tv_balance;
        public static final int tv_bank = R.id.tv_bank;
        public static final int tv_bank_card_desc = R.id.tv_bank_card_desc;
        public static final int tv_bank_cash_num = R.id.tv_bank_cash_num;
        public static final int tv_bank_describe = R.id.tv_bank_describe;
        public static final int tv_bank_list = R.id.tv_bank_list;
        public static final int tv_bank_name = R.id.tv_bank_name;
        public static final int tv_bank_name_no = R.id.tv_bank_name_no;
        public static final int tv_bank_of_card = R.id.tv_bank_of_card;
        public static final int tv_bank_prompt = R.id.tv_bank_prompt;
        public static final int tv_bank_right_prompt = R.id.tv_bank_right_prompt;
        public static final int tv_bankname = R.id.tv_bankname;
        public static final int tv_bill_amount = R.id.tv_bill_amount;
        public static final int tv_bill_date = R.id.tv_bill_date;
        public static final int tv_bill_day = R.id.tv_bill_day;
        public static final int tv_bill_month = R.id.tv_bill_month;
        public static final int tv_bill_paid = R.id.tv_bill_paid;
        public static final int tv_bill_prepayment = R.id.tv_bill_prepayment;
        public static final int tv_bill_state = R.id.tv_bill_state;
        public static final int tv_bill_status = R.id.tv_bill_status;
        public static final int tv_bill_tenor = R.id.tv_bill_tenor;
        public static final int tv_bill_time = R.id.tv_bill_time;
        public static final int tv_bill_title = R.id.tv_bill_title;
        public static final int tv_bill_unpaid = R.id.tv_bill_unpaid;
        public static final int tv_black_fish_quota = R.id.tv_black_fish_quota;
        public static final int tv_black_fish_quota_beat = R.id.tv_black_fish_quota_beat;
        public static final int tv_black_fish_quota_money = R.id.tv_black_fish_quota_money;
        public static final int tv_bottom = R.id.tv_bottom;
        public static final int tv_bottom_tip = R.id.tv_bottom_tip;
        public static final int tv_brand = R.id.tv_brand;
        public static final int tv_brand_title = R.id.tv_brand_title;
        public static final int tv_btn = R.id.tv_btn;
        public static final int tv_btn_1 = R.id.tv_btn_1;
        public static final int tv_btn_2 = R.id.tv_btn_2;
        public static final int tv_btn_left = R.id.tv_btn_left;
        public static final int tv_btn_right = R.id.tv_btn_right;
        public static final int tv_bull_info = R.id.tv_bull_info;
        public static final int tv_camera = R.id.tv_camera;
        public static final int tv_camera_hint = R.id.tv_camera_hint;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_capital = R.id.tv_capital;
        public static final int tv_car_type = R.id.tv_car_type;
        public static final int tv_card = R.id.tv_card;
        public static final int tv_card_amount = R.id.tv_card_amount;
        public static final int tv_card_change = R.id.tv_card_change;
        public static final int tv_card_dec = R.id.tv_card_dec;
        public static final int tv_card_desc = R.id.tv_card_desc;
        public static final int tv_card_error = R.id.tv_card_error;
        public static final int tv_card_limit = R.id.tv_card_limit;
        public static final int tv_card_name = R.id.tv_card_name;
        public static final int tv_card_no_money_tip = R.id.tv_card_no_money_tip;
        public static final int tv_card_no_value = R.id.tv_card_no_value;
        public static final int tv_card_num = R.id.tv_card_num;
        public static final int tv_card_repay_btn_pay = R.id.tv_card_repay_btn_pay;
        public static final int tv_card_repay_btn_pay_all = R.id.tv_card_repay_btn_pay_all;
        public static final int tv_card_repay_date = R.id.tv_card_repay_date;
        public static final int tv_card_title = R.id.tv_card_title;
        public static final int tv_cardno_label = R.id.tv_cardno_label;
        public static final int tv_cash_return = R.id.tv_cash_return;
        public static final int tv_category_name = R.id.tv_category_name;
        public static final int tv_cert = R.id.tv_cert;
        public static final int tv_cert_desc = R.id.tv_cert_desc;
        public static final int tv_cert_head_subtitle = R.id.tv_cert_head_subtitle;
        public static final int tv_cert_head_title = R.id.tv_cert_head_title;
        public static final int tv_cert_name = R.id.tv_cert_name;
        public static final int tv_cert_status = R.id.tv_cert_status;
        public static final int tv_change = R.id.tv_change;
        public static final int tv_change_amount = R.id.tv_change_amount;
        public static final int tv_charge_value = R.id.tv_charge_value;
        public static final int tv_check = R.id.tv_check;
        public static final int tv_check_tips = R.id.tv_check_tips;
        public static final int tv_choose_dir = R.id.tv_choose_dir;
        public static final int tv_close = R.id.tv_close;
        public static final int tv_common_type = R.id.tv_common_type;
        public static final int tv_confirm = R.id.tv_confirm;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_content_1 = R.id.tv_content_1;
        public static final int tv_content_2 = R.id.tv_content_2;
        public static final int tv_content_3 = R.id.tv_content_3;
        public static final int tv_contract = R.id.tv_contract;
        public static final int tv_contract_name = R.id.tv_contract_name;
        public static final int tv_copy = R.id.tv_copy;
        public static final int tv_countDown = R.id.tv_countDown;
        public static final int tv_count_down = R.id.tv_count_down;
        public static final int tv_coupon = R.id.tv_coupon;
        public static final int tv_couponDescription = R.id.tv_couponDescription;
        public static final int tv_coupon_duration = R.id.tv_coupon_duration;
        public static final int tv_coupon_title = R.id.tv_coupon_title;
        public static final int tv_coupon_value = R.id.tv_coupon_value;
        public static final int tv_credit_card_name = R.id.tv_credit_card_name;
        public static final int tv_credit_name = R.id.tv_credit_name;
        public static final int tv_current_card_bank = R.id.tv_current_card_bank;
        public static final int tv_cut_video_done = R.id.tv_cut_video_done;
        public static final int tv_cut_video_duration = R.id.tv_cut_video_duration;
        public static final int tv_cycle = R.id.tv_cycle;
        public static final int tv_date = R.id.tv_date;
        public static final int tv_day = R.id.tv_day;
        public static final int tv_debit = R.id.tv_debit;
        public static final int tv_debit_auto_give = R.id.tv_debit_auto_give;
        public static final int tv_debit_card_name = R.id.tv_debit_card_name;
        public static final int tv_debit_label = R.id.tv_debit_label;
        public static final int tv_debt_amount = R.id.tv_debt_amount;
        public static final int tv_debt_title = R.id.tv_debt_title;
        public static final int tv_dec = R.id.tv_dec;
        public static final int tv_default = R.id.tv_default;
        public static final int tv_delay_desc = R.id.tv_delay_desc;
        public static final int tv_delay_msg = R.id.tv_delay_msg;
        public static final int tv_desc = R.id.tv_desc;
        public static final int tv_desc_down = R.id.tv_desc_down;
        public static final int tv_desc_up = R.id.tv_desc_up;
        public static final int tv_describe = R.id.tv_describe;
        public static final int tv_detail = R.id.tv_detail;
        public static final int tv_device_model = R.id.tv_device_model;
        public static final int tv_dialog_title = R.id.tv_dialog_title;
        public static final int tv_dir_item_count = R.id.tv_dir_item_count;
        public static final int tv_dir_item_name = R.id.tv_dir_item_name;
        public static final int tv_discountAmount = R.id.tv_discountAmount;
        public static final int tv_disk = R.id.tv_disk;
        public static final int tv_dnh_period = R.id.tv_dnh_period;
        public static final int tv_do_cert = R.id.tv_do_cert;
        public static final int tv_download_seed = R.id.tv_download_seed;
        public static final int tv_ds_dialog_content = R.id.tv_ds_dialog_content;
        public static final int tv_ds_dialog_title = R.id.tv_ds_dialog_title;
        public static final int tv_duration = R.id.tv_duration;
        public static final int tv_edit_pwd = R.id.tv_edit_pwd;
        public static final int tv_empty = R.id.tv_empty;
        public static final int tv_equal = R.id.tv_equal;
        public static final int tv_error_info = R.id.tv_error_info;
        public static final int tv_expire_date = R.id.tv_expire_date;
        public static final int tv_explain = R.id.tv_explain;
        public static final int tv_fee = R.id.tv_fee;
        public static final int tv_feed_back = R.id.tv_feed_back;
        public static final int tv_fifth = R.id.tv_fifth;
        public static final int tv_file_name = R.id.tv_file_name;
        public static final int tv_file_size = R.id.tv_file_size;
        public static final int tv_file_tree = R.id.tv_file_tree;
        public static final int tv_finish = R.id.tv_finish;
        public static final int tv_first = R.id.tv_first;
        public static final int tv_first_repay = R.id.tv_first_repay;
        public static final int tv_forget_passord_hit = R.id.tv_forget_passord_hit;
        public static final int tv_forget_password = R.id.tv_forget_password;
        public static final int tv_fourth = R.id.tv_fourth;
        public static final int tv_full_screen_paycode = R.id.tv_full_screen_paycode;
        public static final int tv_get_code = R.id.tv_get_code;
        public static final int tv_get_sms = R.id.tv_get_sms;
        public static final int tv_go = R.id.tv_go;
        public static final int tv_go_cert = R.id.tv_go_cert;
        public static final int tv_go_to_loan = R.id.tv_go_to_loan;
        public static final int tv_go_wx_zfb = R.id.tv_go_wx_zfb;
        public static final int tv_goods_footer = R.id.tv_goods_footer;
        public static final int tv_goto_pay = R.id.tv_goto_pay;
        public static final int tv_goto_pay_top = R.id.tv_goto_pay_top;
        public static final int tv_header_title = R.id.tv_header_title;
        public static final int tv_help = R.id.tv_help;
        public static final int tv_hint = R.id.tv_hint;
        public static final int tv_hint_1 = R.id.tv_hint_1;
        public static final int tv_hint_2 = R.id.tv_hint_2;
        public static final int tv_home_bottom = R.id.tv_home_bottom;
        public static final int tv_hour_one = R.id.tv_hour_one;
        public static final int tv_hour_two = R.id.tv_hour_two;
        public static final int tv_i_known = R.id.tv_i_known;
        public static final int tv_id_card_no = R.id.tv_id_card_no;
        public static final int tv_id_label = R.id.tv_id_label;
        public static final int tv_id_value = R.id.tv_id_value;
        public static final int tv_image_preview = R.id.tv_image_preview;
        public static final int tv_image_select = R.id.tv_image_select;
        public static final int tv_info = R.id.tv_info;
        public static final int tv_input_pwd_tips = R.id.tv_input_pwd_tips;
        public static final int tv_instal_amt_sum = R.id.tv_instal_amt_sum;
        public static final int tv_install_fee = R.id.tv_install_fee;
        public static final int tv_install_period = R.id.tv_install_period;
        /**
         * The six tv_install_plan_ ids also come from R.id. Indexing them is only dependable
         * through an explicit array such as {tv_install_plan_0, …, tv_install_plan_5}, not by
         * adding an offset to tv_install_plan_0.
         */
        public static final int tv_install_plan_0 = R.id.tv_install_plan_0;
        public static final int tv_install_plan_1 = R.id.tv_install_plan_1;
        public static final int tv_install_plan_2 = R.id.tv_install_plan_2;
        public static final int tv_install_plan_3 = R.id.tv_install_plan_3;
        public static final int tv_install_plan_4 = R.id.tv_install_plan_4;
        public static final int tv_install_plan_5 = R.id.tv_install_plan_5;
        public static final int tv_installment_price = R.id.tv_installment_price;
        public static final int tv_installment_term = R.id.tv_installment_term;
        public static final int tv_insurance_amount = R.id.tv_insurance_amount;
        public static final int tv_insurance_contract = R.id.tv_insurance_contract;
        public static final int tv_insurance_duration = R.id.tv_insurance_duration;
        public static final int tv_insurance_id = R.id.tv_insurance_id;
        public static final int tv_insurance_label = R.id.tv_insurance_label;
        public static final int tv_insurance_name = R.id.tv_insurance_name;
        public static final int tv_insurance_no = R.id.tv_insurance_no;
        public static final int tv_insurance_notice = R.id.tv_insurance_notice;
        public static final int tv_insurance_status = R.id.tv_insurance_status;
        public static final int tv_insurance_sub_title = R.id.tv_insurance_sub_title;
        public static final int tv_insured = R.id.tv_insured;
        public static final int tv_interest = R.id.tv_interest;
        public static final int tv_interest_fee = R.id.tv_interest_fee;
        public static final int tv_interests = R.id.tv_interests;
        public static final int tv_item_1 = R.id.tv_item_1;
        public static final int tv_item_2 = R.id.tv_item_2;
        public static final int tv_item_3 = R.id.tv_item_3;
        public static final int tv_item_4 = R.id.tv_item_4;
        public static final int tv_item_5 = R.id.tv_item_5;
        public static final int tv_item_6 = R.id.tv_item_6;
        public static final int tv_item_7 = R.id.tv_item_7;
        public static final int tv_item_more = R.id.tv_item_more;
        public static final int tv_item_select = R.id.tv_item_select;
        public static final int tv_item_title = R.id.tv_item_title;
        public static final int tv_item_value = R.id.tv_item_value;
        public static final int tv_jump_tips = R.id.tv_jump_tips;
        public static final int tv_key = R.id.tv_key;
        public static final int tv_label = R.id.tv_label;
        public static final int tv_label_add = R.id.tv_label_add;
        public static final int tv_label_debit_card_name = R.id.tv_label_debit_card_name;
        public static final int tv_label_name = R.id.tv_label_name;
        public static final int tv_label_principal = R.id.tv_label_principal;
        public static final int tv_label_value = R.id.tv_label_value;
        public static final int tv_late_fee = R.id.tv_late_fee;
        public static final int tv_left = R.id.tv_left;
        public static final int tv_left_time_title = R.id.tv_left_time_title;
        public static final int tv_letter = R.id.tv_letter;
        public static final int tv_letter_dialog = R.id.tv_letter_dialog;
        public static final int tv_line = R.id.tv_line;
        public static final int tv_line_1 = R.id.tv_line_1;
        public static final int tv_line_2 = R.id.tv_line_2;
        public static final int tv_line_top = R.id.tv_line_top;
        public static final int tv_loading = R.id.tv_loading;
        public static final int tv_loading_no_data = R.id.tv_loading_no_data;
        public static final int tv_loading_view = R.id.tv_loading_view;
        public static final int tv_loan_all = R.id.tv_loan_all;
        public static final int tv_loan_amount = R.id.tv_loan_amount;
        public static final int tv_loan_amount_label = R.id.tv_loan_amount_label;
        public static final int tv_loan_bank = R.id.tv_loan_bank;
        public static final int tv_loan_date = R.id.tv_loan_date;
        public static final int tv_loan_detail = R.id.tv_loan_detail;
        public static final int tv_loan_period = R.id.tv_loan_period;
        public static final int tv_loan_protocol = R.id.tv_loan_protocol;
        public static final int tv_loan_stage = R.id.tv_loan_stage;
        public static final int tv_loan_state = R.id.tv_loan_state;
        public static final int tv_loan_state_1 = R.id.tv_loan_state_1;
        public static final int tv_loan_status = R.id.tv_loan_status;
        public static final int tv_loan_term = R.id.tv_loan_term;
        public static final int tv_loan_time = R.id.tv_loan_time;
        public static final int tv_loan_tips = R.id.tv_loan_tips;
        public static final int tv_locationinfo = R.id.tv_locationinfo;
        public static final int tv_logo = R.id.tv_logo;
        public static final int tv_logo_left = R.id.tv_logo_left;
        public static final int tv_main_tips = R.id.tv_main_tips;
        public static final int tv_max_quota = R.id.tv_max_quota;
        public static final int tv_message_item_read_status = R.id.tv_message_item_read_status;
        public static final int tv_min_pay = R.id.tv_min_pay;
        public static final int tv_minute_one = R.id.tv_minute_one;
        public static final int tv_minute_two = R.id.tv_minute_two;
        public static final int tv_modify_phone_number = R.id.tv_modify_phone_number;
        public static final int tv_month = R.id.tv_month;
        public static final int tv_month_rate = R.id.tv_month_rate;
        public static final int tv_month_repayment = R.id.tv_month_repayment;
        public static final int tv_monthly_mortgage = R.id.tv_monthly_mortgage;
        public static final int tv_more = R.id.tv_more;
        public static final int tv_motto = R.id.tv_motto;
        public static final int tv_msg = R.id.tv_msg;
        public static final int tv_msg_code_tip = R.id.tv_msg_code_tip;
        public static final int tv_msg_confirm = R.id.tv_msg_confirm;
        public static final int tv_msg_tips = R.id.tv_msg_tips;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_name_content = R.id.tv_name_content;
        public static final int tv_name_label = R.id.tv_name_label;
        public static final int tv_name_left_text = R.id.tv_name_left_text;
        public static final int tv_name_right_text = R.id.tv_name_right_text;
        public static final int tv_name_value = R.id.tv_name_value;
        public static final int tv_nim_message_item_thumb_button = R.id.tv_nim_message_item_thumb_button;
        public static final int tv_nim_message_item_url_button = R.id.tv_nim_message_item_url_button;
        public static final int tv_nim_message_item_url_line = R.id.tv_nim_message_item_url_line;
        public static final int tv_num = R.id.tv_num;
        public static final int tv_open = R.id.tv_open;
        public static final int tv_open_quick_pay = R.id.tv_open_quick_pay;
        public static final int tv_order_amount_desc = R.id.tv_order_amount_desc;
        public static final int tv_order_amount_value = R.id.tv_order_amount_value;
        public static final int tv_order_brokerage_desc = R.id.tv_order_brokerage_desc;
        public static final int tv_order_brokerage_value = R.id.tv_order_brokerage_value;
        public static final int tv_order_channel = R.id.tv_order_channel;
        public static final int tv_order_from = R.id.tv_order_from;
        public static final int tv_order_installment_fee_value = R.id.tv_order_installment_fee_value;
        public static final int tv_order_money = R.id.tv_order_money;
        public static final int tv_order_no = R.id.tv_order_no;
        public static final int tv_order_number = R.id.tv_order_number;
        public static final int tv_origin_price = R.id.tv_origin_price;
        public static final int tv_other_info = R.id.tv_other_info;
        public static final int tv_overdue = R.id.tv_overdue;
        public static final int tv_password_less_amt = R.id.tv_password_less_amt;
        public static final int tv_password_tip = R.id.tv_password_tip;
        public static final int tv_paswd_forget = R.id.tv_paswd_forget;
        public static final int tv_pay = R.id.tv_pay;
        public static final int tv_pay_amount = R.id.tv_pay_amount;
        public static final int tv_pay_amount_title = R.id.tv_pay_amount_title;
        public static final int tv_pay_help = R.id.tv_pay_help;
        public static final int tv_pay_money_title = R.id.tv_pay_money_title;
        public static final int tv_pay_result_amount = R.id.tv_pay_result_amount;
        public static final int tv_pay_result_amount_dsc = R.id.tv_pay_result_amount_dsc;
        public static final int tv_pay_result_txt = R.id.tv_pay_result_txt;
        public static final int tv_pay_setting = R.id.tv_pay_setting;
        public static final int tv_pay_way_describe = R.id.tv_pay_way_describe;
        public static final int tv_payment_info = R.id.tv_payment_info;
        public static final int tv_payment_name = R.id.tv_payment_name;
        public static final int tv_period = R.id.tv_period;
        public static final int tv_phone = R.id.tv_phone;
        public static final int tv_phone_error = R.id.tv_phone_error;
        public static final int tv_phone_label = R.id.tv_phone_label;
        public static final int tv_phone_value = R.id.tv_phone_value;
        public static final int tv_principal = R.id.tv_principal;
        public static final int tv_product_desc = R.id.tv_product_desc;
        public static final int tv_product_name = R.id.tv_product_name;
        public static final int tv_protocol = R.id.tv_protocol;
        public static final int tv_purpose = R.id.tv_purpose;
        public static final int tv_quota_title = R.id.tv_quota_title;
        public static final int tv_quota_validity = R.id.tv_quota_validity;
        public static final int tv_raw_image = R.id.tv_raw_image;
        public static final int tv_re_take = R.id.tv_re_take;
        public static final int tv_recomend_click = R.id.tv_recomend_click;
        public static final int tv_recommend_card = R.id.tv_recommend_card;
        public static final int tv_redo = R.id.tv_redo;
        public static final int tv_refresh = R.id.tv_refresh;
        public static final int tv_refuse = R.id.tv_refuse;
        public static final int tv_refuse_msg = R.id.tv_refuse_msg;
        public static final int tv_remain_second = R.id.tv_remain_second;
        public static final int tv_repaid_amount = R.id.tv_repaid_amount;
        public static final int tv_repaid_amount_label = R.id.tv_repaid_amount_label;
        public static final int tv_repay = R.id.tv_repay;
        public static final int tv_repay_amount = R.id.tv_repay_amount;
        public static final int tv_repay_info = R.id.tv_repay_info;
        public static final int tv_repay_time = R.id.tv_repay_time;
        public static final int tv_repay_title = R.id.tv_repay_title;
        public static final int tv_repayment = R.id.tv_repayment;
        public static final int tv_repaymentCouponName = R.id.tv_repaymentCouponName;
        public static final int tv_repayment_day = R.id.tv_repayment_day;
        public static final int tv_repayment_status_desc = R.id.tv_repayment_status_desc;
        public static final int tv_resend_msg = R.id.tv_resend_msg;
        public static final int tv_result = R.id.tv_result;
        public static final int tv_result_1 = R.id.tv_result_1;
        public static final int tv_result_2 = R.id.tv_result_2;
        public static final int tv_result_3 = R.id.tv_result_3;
        public static final int tv_return_amount = R.id.tv_return_amount;
        public static final int tv_return_cash_num = R.id.tv_return_cash_num;
        public static final int tv_right = R.id.tv_right;
        public static final int tv_right_function = R.id.tv_right_function;
        public static final int tv_rmb_sign = R.id.tv_rmb_sign;
        public static final int tv_safe_code_title = R.id.tv_safe_code_title;

        /**
         * 缺省资源ID类定义
         */
        public static final int container_channel;
        /**
         * tv_position, like container_channel just above it, has no initialiser here. Its value,
         * 2131757857, is set in the static block at the end of Id. A blank final is not a constant
         * variable, so it cannot be a switch case label, and each read from another class happens
         * at run time after Id has been initialised.
         */
        public static final int tv_position;
        /**
         * tv_scratchcard_amount, 2131756756, is one below scratchcard at 2131756757.
         * tv_scratchcard_title is far lower at 2131756026.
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
        /**
         * tv_step_status, tv_step_date and tv_step_msg are 2131757255, 2131757256 and 2131757258.
         * v_line_bottom, declared much later, sits between the last two at 2131757257.
         */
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
         * tv_tennor_num (2131757078) and tv_tenor_num (2131758301), declared on the next line,
         * differ by one letter and are different ids. A typo between them compiles but finds a
         * different view.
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
        /**
         * unused_coupon_btn, expired_coupon_btn and used_coupon_btn are 2131756045, 2131756046 and
         * 2131756047, and their _line companions follow in the same order at 2131756048 to
         * 2131756050.
         */
        public static final int unused_coupon_btn = 2131756045;
        public static final int unused_coupon_btn_line = 2131756048;
        public static final int unzip = 2131759092;
        public static final int up = 2131755075;
        public static final int update_rl = 2131759017;
        /**
         * Most uptl_ ids fall in 2131760698 to 2131760705, interleaved with tv_segmentation at
         * 2131760701. uptl_return, uptl_title and uptl_text_btn form a separate low run at
         * 2131755292 to 2131755294.
         */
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
         * v_magic, like tv_position, gets its value only in the static block. Its number,
         * 2131757855, sits between v_title at 2131757854 and container_channel at 2131757856.
         */
        public static final int v_magic;
        public static final int v_right = 2131758327;
        public static final int v_root = 2131757179;
        public static final int v_space = 2131756734;
        public static final int v_space_1 = 2131758346;
        public static final int v_space_center = 2131758270;
        /**
         * v_title is the last of the four blank finals. It must be assigned exactly once in Id's
         * static block; removing that assignment is a compile error rather than a silent zero.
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
        /**
         * Each vs_ds_base_dialog_ id is one below the fl_ds_base_dialog_ id with the same suffix:
         * vs_ds_base_dialog_title is 2131757813 and fl_ds_base_dialog_title 2131757814, and
         * likewise for content (2131757815, 2131757816) and interactwidget (2131757817,
         * 2131757818).
         */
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
        /**
         * Layout.ysf_ptr_footer is 2130970422; this Id field is 2131761392. Here the values run
         * footer 2131761392, pull_icon 2131761393, state_hint 2131761394 and loading_icon
         * 2131761395, in an order unlike their declaration order.
         */
        public static final int ysf_ptr_footer = 2131761392;
        public static final int ysf_ptr_footer_loading_icon = 2131761395;
        public static final int ysf_ptr_footer_pull_icon = 2131761393;
        public static final int ysf_ptr_footer_state_hint = 2131761394;
        /**
         * ysf_ptr_header is 2131761396, then pull_icon 2131761397, state_hint 2131761398 and
         * refreshing_icon 2131761399. Layout has its own ysf_ptr_header at 2130970423.
         */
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
        /**
         * Layout.ysf_title_bar is 2130970427; this Id field is 2131761404. The actions_layout,
         * back_area, back_view and title fields follow it at 2131761405 to 2131761408.
         */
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
            // The four assignments give v_title, v_magic, container_channel and tv_position the
            // adjacent values 2131757854 to 2131757857. Java requires each blank static final to
            // be assigned exactly once in a static initialiser. Declaring another blank id without
            // an assignment here, or assigning one twice, fails to compile.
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
         * The first seven values, 2131625315 to 2131625321, come from a higher band than the
         * fields declared just after them, such as abc_input_method_navigation_guard at
         * 2131623937. The class mixes two bands of numbers throughout, so value order and
         * declaration order disagree.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 2131625315;

        public static final int abc_background_cache_hint_selector_material_light = 2131625316;

        public static final int abc_btn_colored_borderless_text_material = 2131625317;

        public static final int abc_btn_colored_text_material = 2131625318;

        public static final int abc_color_highlight_material = 2131625319;

        public static final int abc_hint_foreground_material_dark = 2131625320;

        public static final int abc_hint_foreground_material_light = 2131625321;

        /**
         * abc_input_method_navigation_guard, abc_key and abc_key_pre take 2131623937 to
         * 2131623939. Only notification_action_color_filter, declared near the end of the class,
         * is lower, at 2131623936.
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

        // Holds the colour resource identifiers, grouped under the nested AppCompatResources class.
        public static final int abc_search_url_text_selected = 2131623942;
        public static final int abc_secondary_text_material_dark = 2131625327;
        public static final int abc_secondary_text_material_light = 2131625328;
        public static final int abc_tint_btn_checkable = 2131625329;
        public static final int abc_tint_default = 2131625330;
        public static final int abc_tint_edittext = 2131625331;
        public static final int abc_tint_seek_thumb = 2131625332;
        public static final int abc_tint_spinner = 2131625333;
        public static final int abc_tint_switch_track = 2131625334;
        /**
         * From accent_material_dark onward the lower-band values mostly rise with declaration
         * order from 2131623943. Higher-band entries such as bg_image_text_color at 2131625335 are
         * mixed in among them.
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
        public static final int base_yellow_FFF7E2 = 2131624003;
        public static final int bg_deep = 2131624004;
        public static final int bg_gray = 2131624005;
        public static final int bg_gray_dfd9d9 = 2131624006;
        public static final int bg_guide = 2131624007;
        /**
         * bg_image_text_color is 2131625335, the next higher-band value after
         * abc_tint_switch_track's 2131625334. The higher-band entries rise in declaration order
         * among themselves: bm_color_button_text 2131625336, bm_color_selector_login_tag
         * 2131625337, bm_color_selector_tag 2131625338 and button_background_color_selector
         * 2131625339.
         */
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
        public static final int black_333 = 2131624020;
        public static final int black_333333 = 2131624021;
        public static final int black_half_transparent = 2131624024;
        public static final int black_translucent_1D0F00 = 2131624025;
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
         * cash_sms_code_text_color and its _prettyloan variant are 2131625343 and 2131625344, in
         * the higher band. cash_text_color_prettyloan, declared right after, is 2131624144 in the
         * lower band. The three cash_text_color_selector fields then return to the higher band at
         * 2131625345 to 2131625347.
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
        /**
         * AppCompatResources.divider is 2131624338 and Id.divider is 2131756838. They share only
         * the simple name, so the nested class must be written wherever both are in scope. The
         * same holds for cash_header_divider, which is 2131624143 here and 2131757136 in Id.
         */
        public static final int divider = 2131624338;
        public static final int divider_common = 2131624340;
        public static final int emui_color_gray_1 = 2131624341;
        public static final int emui_color_gray_10 = 2131624342;
        public static final int emui_color_gray_7 = 2131624343;
        public static final int error_color_material = 2131624344;
        public static final int exit_bg_active = 2131624358;
        /**
         * The fcb_ suffixes are only part of the names; the resource numbers are unrelated to
         * them, as fcb_00000000 being 2131624359 shows.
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
         * Several suffixes appear under both fcb_ and fcb_color_ as separate fields with separate
         * numbers: fcb_FF9B9B9B is 2131624383 and fcb_color_FF9B9B9B is 2131624418. Picking the
         * wrong prefix compiles and yields the other number.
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
         * The finance_common_color_ values run 2131624434 to 2131624442 here and continue past the
         * Javadoc below to 2131624444, with the finance_common_credit_app_ fields following
         * through 2131624450.
         */
        public static final int finance_common_color_e2e2e2 = 2131624434;
        public static final int finance_common_color_efefef = 2131624435;
        public static final int finance_common_color_f5a623 = 2131624436;
        public static final int finance_common_color_f8f8f8 = 2131624437;
        public static final int finance_common_color_fecd15 = 2131624438;
        public static final int finance_common_color_ffd22a = 2131624439;
        public static final int finance_common_color_ffdc28 = 2131624440;
        public static final int finance_common_color_ffe13b = 2131624441;
        public static final int finance_common_color_ffe61d = 2131624442;

        /**
         * 资源文件 ID Proxy
         */
        public final static int finance_common_color_ffed65 = 2131624443;
        /**
         * Writing final static instead of static final changes nothing for javac. The fields from
         * finance_common_color_ffed65 on are constant variables exactly like those before them.
         */
        public final static int finance_common_color_fff47d = 2131624444;
        public final static int finance_common_credit_app_default_button_text_color = 2131624445;
        public final static int finance_common_credit_app_default_end_color = 2131624446;
        public final static int finance_common_credit_app_default_highlight_color = 2131624447;
        public final static int finance_common_credit_app_default_start_color = 2131624448;
        public final static int finance_common_credit_app_default_unable_end_color = 2131624449;
        public final static int finance_common_credit_app_default_unable_start_color = 2131624450;
        /**
         * foreground_material_dark jumps to 2131624485, 35 above
         * finance_common_credit_app_default_unable_start_color's 2131624450.
         */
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
        public final static int gray_1D0F00 = 2131624500;
        public final static int gray_222222 = 2131624501;
        public final static int gray_3F3F3F = 2131624503;
        public final static int gray_3c = 2131624504;
        public final static int gray_666666 = 2131624506;
        public final static int gray_9 = 2131624510;
        public final static int gray_909EB0 = 2131624511;
        public final static int gray_96 = 2131624512;
        public final static int gray_999999 = 2131624513;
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
         * notification_action_color_filter holds 2131623936, the lowest value in this class,
         * though it is declared near the end.
         */
        public final static int notification_action_color_filter = 2131623936;
        public final static int notification_icon_bg_color = 2131624758;
        public final static int notification_material_background_media_default_color = 2131624759;
        public final static int number_keybg = 2131624760;
        public final static int orange_301800 = 2131624761;
        public final static int orange_3F2000 = 2131624762;
        public final static int orange_F0AF05 = 2131624763;
        public final static int orange_FF8827 = 2131624764;
        public final static int orange_ea5a18 = 2131624765;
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
        /**
         * switch_thumb_material_dark and switch_thumb_material_light are in the higher band,
         * 2131625379 and 2131625380, while the switch_thumb_disabled_ and switch_thumb_normal_
         * fields around them are 2131625022 to 2131625025.
         */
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
        /**
         * AppCompatResources.weak is 2131625238 and Id.weak is 2131755161. The same name refers to
         * two unrelated numbers, so it must be qualified.
         */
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
        public final static int yellow_F0AF05 = 2131625250;
        public final static int yellow_F4C750 = 2131625251;
        public final static int yellow_FECD15 = 2131625252;
        public final static int yellow_FEE058 = 2131625253;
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
         * This field is declared without an initialiser and set in the static block below. A
         * switch cannot use it as a case label, and a class compiled against it reads the value at
         * run time, so a changed number reaches callers without their being recompiled.
         */
        public final static int fin_title_color_selected;

        /**
         * Partner of the field above, also assigned in the static block. The two values,
         * 2131624432 and 2131624433, sit directly after fcb_color_FFFFE95E (2131624431) and before
         * finance_common_color_e2e2e2 (2131624434).
         */
        public final static int fin_title_color_unselected;

        // Assigned at class initialisation, so these are not compile-time constants
        static {
            // Reading either field from another class first initialises AppCompatResources, so
            // these two assignments have run before any caller sees the values. Each blank final
            // must be assigned exactly once here; dropping one of these lines is a compile error.
            fin_title_color_selected = 2131624432;
            fin_title_color_unselected = 2131624433;
        }
    }
}
