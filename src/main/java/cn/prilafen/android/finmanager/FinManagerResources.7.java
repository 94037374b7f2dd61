package cn.prilafen.android.finmanager;

/**
 * Mirrors view ids of this module as plain int fields. Each field copies the R.id field of the
 * same name, so the two always hold the same value. If an id is renamed or removed in the layout
 * resources, this class stops compiling until the matching line is changed or deleted.
 */
public final class FinManagerResources {
    /**
     * R has no import here, so it resolves to the R class of cn.prilafen.android.finmanager.
     * Generic names such as title, text, start and top are therefore this module's ids, not
     * android.R.id ones. A view that carries only the platform id of the same name will not be
     * found with them. The values are assigned when resources are built and can change between
     * builds. Use them only at runtime and do not persist them anywhere that has to survive an
     * update.
     */
    public static final class Id {
        /**
         * Entries are kept in ASCII order of their names. Uppercase sorts before underscore, and
         * underscore before lowercase. Adding new ids in that position keeps the list aligned with
         * the generated R.id listing.
         */
        public static final int split_line = R.id.split_line;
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
        /**
         * switchLayout and the other camelCase names are taken verbatim from the resource names.
         * Changing their case here without changing the resource breaks the R.id reference.
         */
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
        /**
         * text and text2 are separate ids. A lookup that uses one never matches a view tagged with
         * the other.
         */
        public static final int text = R.id.text;
        public static final int text2 = R.id.text2;
        public static final int textMessageLayout = R.id.textMessageLayout;
        public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
        public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
        /**
         * textView and textView2 are separate ids with distinct values. Code that expects both
         * views must look up both.
         */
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
        /**
         * title is separate from titleId, title_template and top_title. Each names its own view,
         * so a layout that uses one is not reached through the others.
         */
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
        /**
         * tvTipsContent and tvTipsTitle sort ahead of every tv_ entry because uppercase letters
         * come before underscore in ASCII.
         */
        public static final int tvTipsContent = R.id.tvTipsContent;
        public static final int tvTipsTitle = R.id.tvTipsTitle;
        /**
         * The tv_r_c ids do not form a full grid. Index 0 runs from tv_0_0 to tv_0_3, four
         * entries. Indices 1, 2 and 3 stop at _2, three entries each. That makes 13 ids in all. A
         * loop that builds these names from two indices must give the first index one more column,
         * or the lookup fails for tv_1_3, tv_2_3 and tv_3_3.
         */
        public static final int tv_0_0 = R.id.tv_0_0;
        public static final int tv_0_1 = R.id.tv_0_1;
        public static final int tv_0_2 = R.id.tv_0_2;
        public static final int tv_0_3 = R.id.tv_0_3;
        /**
         * tv_1 to tv_7 start at 1, and no tv_0 is declared among them. An index loop over this set
         * runs from 1 through 7 inclusive, which is seven ids.
         */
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
        /**
         * tv__order_amount_desc, with two underscores, and tv_order_amount_desc further down are
         * two distinct ids. Each layout refers to one of them, so neither can be merged into the
         * other without editing the layouts that use it.
         */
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
        /**
         * tv_btn_1 and tv_btn_2 sit beside tv_btn, tv_btn_left and tv_btn_right. All five are
         * distinct ids, and none is a fallback for another.
         */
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
        /**
         * tv_content_1 to tv_content_3 are numbered from 1, and tv_content itself is a fourth,
         * separate id. Iterating 1 through 3 therefore does not cover tv_content.
         */
        public static final int tv_content_1 = R.id.tv_content_1;
        public static final int tv_content_2 = R.id.tv_content_2;
        public static final int tv_content_3 = R.id.tv_content_3;
        public static final int tv_contract = R.id.tv_contract;
        public static final int tv_contract_name = R.id.tv_contract_name;
        public static final int tv_copy = R.id.tv_copy;
        /**
         * tv_countDown and tv_count_down are different resources that differ only in spelling
         * style. Pick the one used by the layout being inflated, because the other returns no view
         * there.
         */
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
        /**
         * tv_hint_1 and tv_hint_2 run from 1, alongside the unnumbered tv_hint.
         */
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
         * tv_install_plan ids run from 0 through 5, which is six entries. A loop over them uses
         * indices 0 to 5 inclusive. This differs from the 1-based tv_item_ and tv_content_ sets.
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
        /**
         * tv_item_1 to tv_item_7 are 1-based, seven entries. tv_item_more, tv_item_select,
         * tv_item_title and tv_item_value share the prefix but are not part of the numbered run.
         */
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
        /**
         * tv_line_1 and tv_line_2 are separate from tv_line and tv_line_top. Numbering starts at
         * 1.
         */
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
        /**
         * tv_loan_state_1 has no _0 or _2 partner here. tv_loan_state and tv_loan_status are two
         * further distinct ids.
         */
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
        /**
         * The time fields are split into single positions: tv_hour_one, tv_hour_two, tv_minute_one
         * and tv_minute_two. Each is its own id, so code filling them sets four views, not two.
         */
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
        public static final int tv_position = R.id.tv_position;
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
        /**
         * tv_result_1 to tv_result_3 are numbered from 1 next to the unnumbered tv_result. An
         * index loop over 1 through 3 covers three views and leaves tv_result untouched.
         */
        public static final int tv_result_1 = R.id.tv_result_1;
        public static final int tv_result_2 = R.id.tv_result_2;
        public static final int tv_result_3 = R.id.tv_result_3;
        public static final int tv_return_amount = R.id.tv_return_amount;
        public static final int tv_return_cash_num = R.id.tv_return_cash_num;
        public static final int tv_right = R.id.tv_right;
        public static final int tv_right_function = R.id.tv_right_function;
        public static final int tv_rmb_sign = R.id.tv_rmb_sign;
        public static final int tv_safe_code_title = R.id.tv_safe_code_title;
    }
}
