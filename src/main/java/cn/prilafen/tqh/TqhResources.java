package cn.prilafen.tqh;

import com.prilafen.app.ui.R;

/**
 * 提钱花用到的资源，取自 App 的 R（各页有两种写法：Layouts/Ids/... 与 layout/string/...）
 */
public final class TqhResources {

    /** 布局 */
    public static final class Layouts {
        public static final int tqh_activity_audit_result = R.layout.tqh_activity_audit_result;
        public static final int tqh_activity_bill_install = R.layout.tqh_activity_bill_install;
        public static final int tqh_activity_contract = R.layout.tqh_activity_contract;
        public static final int tqh_activity_home = R.layout.tqh_activity_home;
        public static final int tqh_activity_loan_record = R.layout.tqh_activity_loan_record;
        public static final int tqh_activity_loan_stage = R.layout.tqh_activity_loan_stage;
        public static final int tqh_activity_pay_sdk = R.layout.tqh_activity_pay_sdk;
        public static final int tqh_activity_support_bank = R.layout.tqh_activity_support_bank;
        public static final int tqh_default_title_bar = R.layout.tqh_default_title_bar;
        public static final int tqh_dialog_fragment_my_quota = R.layout.tqh_dialog_fragment_my_quota;
        public static final int tqh_fragment_change_debit_pay = R.layout.tqh_fragment_change_debit_pay;
        public static final int tqh_fragment_confirm_pay = R.layout.tqh_fragment_confirm_pay;
        public static final int tqh_fragment_loan_record = R.layout.tqh_fragment_loan_record;
        public static final int tqh_item_bill_record = R.layout.tqh_item_bill_record;
        public static final int tqh_item_loan_stage = R.layout.tqh_item_loan_stage;
        public static final int tqh_item_purpose = R.layout.tqh_item_purpose;
        public static final int tqh_item_stage = R.layout.tqh_item_stage;
        public static final int tqh_item_suggestion = R.layout.tqh_item_suggestion;
        public static final int tqh_item_support_bank_detail = R.layout.tqh_item_support_bank_detail;
        public static final int tqh_item_support_bank_group = R.layout.tqh_item_support_bank_group;
        public static final int tqh_view_amount_edit = R.layout.tqh_view_amount_edit;
        public static final int tqh_view_personal_item_layout = R.layout.tqh_view_personal_item_layout;
    }

    /** 布局（绑卡页的写法） */
    public static final class layout {
        public static final int tqh_activity_add_bank_card = R.layout.tqh_activity_add_bank_card;
    }

    /** 控件 id */
    public static final class Ids {
        public static final int animation_loading = R.id.animation_loading;
        public static final int animation_success = R.id.animation_success;
        public static final int atv_decimal_amount = R.id.atv_decimal_amount;
        public static final int atv_integer_amount = R.id.atv_integer_amount;
        public static final int bfv_bank = R.id.bfv_bank;
        public static final int bm_gv_netbank_item = R.id.bm_gv_netbank_item;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int btn_left = R.id.btn_left;
        public static final int btn_right = R.id.btn_right;
        public static final int btn_submit = R.id.btn_submit;
        public static final int btn_tqh_request = R.id.btn_tqh_request;
        public static final int cb_protocol = R.id.cb_protocol;
        public static final int divider = R.id.divider;
        public static final int dv_bank_icon = R.id.dv_bank_icon;
        public static final int et_amount_value = R.id.et_amount_value;
        public static final int et_card_no = R.id.et_card_no;
        public static final int et_phone_no = R.id.et_phone_no;
        public static final int et_verify_code = R.id.et_verify_code;
        public static final int fl_pay_layout = R.id.fl_pay_layout;
        public static final int fl_record_container = R.id.fl_record_container;
        public static final int iv_ad = R.id.iv_ad;
        public static final int iv_amount_edit = R.id.iv_amount_edit;
        public static final int iv_arrow = R.id.iv_arrow;
        public static final int iv_bank_ocr = R.id.iv_bank_ocr;
        public static final int iv_dialog_back = R.id.iv_dialog_back;
        public static final int iv_dialog_close = R.id.iv_dialog_close;
        public static final int iv_propaganda = R.id.iv_propaganda;
        public static final int iv_status = R.id.iv_status;
        public static final int lav_normal_loading = R.id.lav_normal_loading;
        public static final int layout_network_error = R.id.layout_network_error;
        public static final int letter_bar = R.id.letter_bar;
        public static final int li_pay_type = R.id.li_pay_type;
        public static final int li_pay_way_change = R.id.li_pay_way_change;
        public static final int lib_header_divider = R.id.lib_header_divider;
        public static final int lib_iv_right_img = R.id.lib_iv_right_img;
        public static final int lib_rl_header_with_bar = R.id.lib_rl_header_with_bar;
        public static final int lib_tv_back = R.id.lib_tv_back;
        public static final int lib_tv_header_title = R.id.lib_tv_header_title;
        public static final int ll_amount = R.id.ll_amount;
        public static final int ll_audit = R.id.ll_audit;
        public static final int ll_bg = R.id.ll_bg;
        public static final int ll_btn = R.id.ll_btn;
        public static final int ll_content = R.id.ll_content;
        public static final int ll_current_bank = R.id.ll_current_bank;
        public static final int ll_home_content = R.id.ll_home_content;
        public static final int ll_loading = R.id.ll_loading;
        public static final int ll_qq_mail = R.id.ll_qq_mail;
        public static final int ll_quota = R.id.ll_quota;
        public static final int ll_success = R.id.ll_success;
        public static final int ll_tip = R.id.ll_tip;
        public static final int ll_title = R.id.ll_title;
        public static final int loading_layout = R.id.loading_layout;
        public static final int mpc_quota = R.id.mpc_quota;
        public static final int refresh_layout = R.id.refresh_layout;
        public static final int rl_bill = R.id.rl_bill;
        public static final int rl_change = R.id.rl_change;
        public static final int rl_container = R.id.rl_container;
        public static final int rl_default = R.id.rl_default;
        public static final int rl_propaganda = R.id.rl_propaganda;
        public static final int rl_top = R.id.rl_top;
        public static final int rv_container = R.id.rv_container;
        public static final int rv_install = R.id.rv_install;
        public static final int rv_loan_record = R.id.rv_loan_record;
        public static final int rv_stage = R.id.rv_stage;
        public static final int sdv_bank_icon = R.id.sdv_bank_icon;
        public static final int swipe_refresh_layout = R.id.swipe_refresh_layout;
        public static final int tv_amount = R.id.tv_amount;
        public static final int tv_announce = R.id.tv_announce;
        public static final int tv_bank_name = R.id.tv_bank_name;
        public static final int tv_current_card_bank = R.id.tv_current_card_bank;
        public static final int tv_debt_amount = R.id.tv_debt_amount;
        public static final int tv_debt_title = R.id.tv_debt_title;
        public static final int tv_desc = R.id.tv_desc;
        public static final int tv_dialog_title = R.id.tv_dialog_title;
        public static final int tv_expire_date = R.id.tv_expire_date;
        public static final int tv_explain = R.id.tv_explain;
        public static final int tv_i_known = R.id.tv_i_known;
        public static final int tv_id_card_no = R.id.tv_id_card_no;
        public static final int tv_install_total = R.id.tv_install_total;
        public static final int tv_item_title = R.id.tv_item_title;
        public static final int tv_item_value = R.id.tv_item_value;
        public static final int tv_letter = R.id.tv_letter;
        public static final int tv_letter_dialog = R.id.tv_letter_dialog;
        public static final int tv_loading = R.id.tv_loading;
        public static final int tv_loan_amount = R.id.tv_loan_amount;
        public static final int tv_loan_date = R.id.tv_loan_date;
        public static final int tv_more = R.id.tv_more;
        public static final int tv_name_content = R.id.tv_name_content;
        public static final int tv_num = R.id.tv_num;
        public static final int tv_order_money = R.id.tv_order_money;
        public static final int tv_overdue = R.id.tv_overdue;
        public static final int tv_period = R.id.tv_period;
        public static final int tv_protocol = R.id.tv_protocol;
        public static final int tv_purpose = R.id.tv_purpose;
        public static final int tv_quota_title = R.id.tv_quota_title;
        public static final int tv_quota_validity = R.id.tv_quota_validity;
        public static final int tv_record_amount = R.id.tv_record_amount;
        public static final int tv_record_date = R.id.tv_record_date;
        public static final int tv_record_status = R.id.tv_record_status;
        public static final int tv_repay = R.id.tv_repay;
        public static final int tv_repay_amount = R.id.tv_repay_amount;
        public static final int tv_repay_title = R.id.tv_repay_title;
        public static final int tv_send_code = R.id.tv_send_code;
        public static final int tv_stage_amount = R.id.tv_stage_amount;
        public static final int tv_stage_date = R.id.tv_stage_date;
        public static final int tv_stage_period = R.id.tv_stage_period;
        public static final int tv_stage_status = R.id.tv_stage_status;
        public static final int tv_status = R.id.tv_status;
        public static final int tv_submit = R.id.tv_submit;
        public static final int tv_support_bank = R.id.tv_support_bank;
        public static final int tv_total_credit = R.id.tv_total_credit;
        public static final int wv_contract = R.id.wv_contract;
    }

    /** 图片 */
    public static final class Drawables {
        public static final int finance_common_icon_fail = R.drawable.finance_common_icon_fail;
        public static final int finance_common_icon_no_bill_style_1 = R.drawable.finance_common_icon_no_bill_style_1;
        public static final int finance_common_icon_success = R.drawable.finance_common_icon_success;
        public static final int finance_common_icon_wait = R.drawable.finance_common_icon_wait;
        public static final int lib_icon_help = R.drawable.lib_icon_help;
        public static final int tqh_bg_btn_default_gradient_pressed = R.drawable.tqh_bg_btn_default_gradient_pressed;
        public static final int tqh_bg_btn_default_gradient_selector = R.drawable.tqh_bg_btn_default_gradient_selector;
        public static final int tqh_bg_corner_6dp_gray = R.drawable.tqh_bg_corner_6dp_gray;
        public static final int tqh_bg_corner_6dp_yellow = R.drawable.tqh_bg_corner_6dp_yellow;
        public static final int tqh_bg_dot_circle = R.drawable.tqh_bg_dot_circle;
        public static final int tqh_bg_forbidden = R.drawable.tqh_bg_forbidden;
        public static final int tqh_bg_yellow_gradient_0 = R.drawable.tqh_bg_yellow_gradient_0;
        public static final int tqh_icon_circle_clear = R.drawable.tqh_icon_circle_clear;
        public static final int tqh_icon_dot = R.drawable.tqh_icon_dot;
        public static final int tqh_icon_login_close = R.drawable.tqh_icon_login_close;
        public static final int tqh_icon_question = R.drawable.tqh_icon_question;
    }

    /** 图片（绑卡页的写法） */
    public static final class drawable {
        public static final int tqh_bg_btn_default_gradient_selector = R.drawable.tqh_bg_btn_default_gradient_selector;
    }

    /** 颜色 */
    public static final class Colors {
        public static final int base_ui_Yellow = R.color.base_ui_Yellow;
        public static final int black_1E0F00 = R.color.black_1E0F00;
        public static final int gray = R.color.gray;
        public static final int gray_666666 = R.color.gray_666666;
        public static final int tqh_hint_red = R.color.tqh_hint_red;
        public static final int white = R.color.white;
        public static final int yellow_FEE058 = R.color.yellow_FEE058;
    }

    /** 颜色（绑卡页的写法） */
    public static final class color {
        public static final int gray_666666 = R.color.gray_666666;
    }

    /** 文字 */
    public static final class Str {
        public static final int tqh_add_repay_card = R.string.tqh_add_repay_card;
        public static final int tqh_audit_back_home = R.string.tqh_audit_back_home;
        public static final int tqh_audit_contact_customer_service = R.string.tqh_audit_contact_customer_service;
        public static final int tqh_audit_fail = R.string.tqh_audit_fail;
        public static final int tqh_audit_fail_explain = R.string.tqh_audit_fail_explain;
        public static final int tqh_audit_loan_bill = R.string.tqh_audit_loan_bill;
        public static final int tqh_audit_loan_detail = R.string.tqh_audit_loan_detail;
        public static final int tqh_audit_more_product = R.string.tqh_audit_more_product;
        public static final int tqh_audit_ongoing = R.string.tqh_audit_ongoing;
        public static final int tqh_audit_ongoing_explain = R.string.tqh_audit_ongoing_explain;
        public static final int tqh_audit_result = R.string.tqh_audit_result;
        public static final int tqh_back = R.string.tqh_back;
        public static final int tqh_bill_install = R.string.tqh_bill_install;
        public static final int tqh_confirm_to_pay = R.string.tqh_confirm_to_pay;
        public static final int tqh_contract_title = R.string.tqh_contract_title;
        public static final int tqh_forbidden_has_remind = R.string.tqh_forbidden_has_remind;
        public static final int tqh_forbidden_msg = R.string.tqh_forbidden_msg;
        public static final int tqh_forbidden_set_remind = R.string.tqh_forbidden_set_remind;
        public static final int tqh_forbidden_title = R.string.tqh_forbidden_title;
        public static final int tqh_i_known = R.string.tqh_i_known;
        public static final int tqh_label = R.string.tqh_label;
        public static final int tqh_loan_detail = R.string.tqh_loan_detail;
        public static final int tqh_loan_record = R.string.tqh_loan_record;
        public static final int tqh_please_waiting = R.string.tqh_please_waiting;
        public static final int tqh_record_empty = R.string.tqh_record_empty;
        public static final int tqh_repay_continue = R.string.tqh_repay_continue;
        public static final int tqh_repay_result = R.string.tqh_repay_result;
        public static final int tqh_rmb = R.string.tqh_rmb;
        public static final int tqh_set_remind_hint = R.string.tqh_set_remind_hint;
        public static final int tqh_set_remind_success = R.string.tqh_set_remind_success;
        public static final int tqh_support_debit_card = R.string.tqh_support_debit_card;
        public static final int tqh_total_repay_overflow = R.string.tqh_total_repay_overflow;
        public static final int tqh_total_repay_underflow = R.string.tqh_total_repay_underflow;
        public static final int tqh_yuan = R.string.tqh_yuan;
    }

    /** 文字（绑卡页的写法） */
    public static final class string {
        public static final int tqh_add_debit_bank_card = R.string.tqh_add_debit_bank_card;
        public static final int tqh_bank_card_not_support = R.string.tqh_bank_card_not_support;
        public static final int tqh_contract = R.string.tqh_contract;
        public static final int tqh_grant_permission_camera = R.string.tqh_grant_permission_camera;
        public static final int tqh_hint_input_sms_verify_no = R.string.tqh_hint_input_sms_verify_no;
        public static final int tqh_i_known = R.string.tqh_i_known;
        public static final int tqh_input_bank_num_hint = R.string.tqh_input_bank_num_hint;
        public static final int tqh_input_phone_no_error = R.string.tqh_input_phone_no_error;
        public static final int tqh_need_full_sms_code_input = R.string.tqh_need_full_sms_code_input;
        public static final int tqh_need_request_sms_code = R.string.tqh_need_request_sms_code;
        public static final int tqh_ocr_failed = R.string.tqh_ocr_failed;
        public static final int tqh_please_input_correct_debit_bank_num = R.string.tqh_please_input_correct_debit_bank_num;
        public static final int tqh_re_get_sms_no = R.string.tqh_re_get_sms_no;
        public static final int tqh_receive_smg_count_down_timer = R.string.tqh_receive_smg_count_down_timer;
        public static final int tqh_select_protocol = R.string.tqh_select_protocol;
    }

    /** 尺寸 */
    public static final class Dimen {
        public static final int tqh_h_dp13 = R.dimen.tqh_h_dp13;
    }

    /** 自定义属性 */
    public static final class Styleables {
        public static final int[] AmountEditView = R.styleable.AmountEditView;
        public static final int AmountEditView_amount_editIconAlwaysShow = R.styleable.AmountEditView_amount_editIconAlwaysShow;
        public static final int AmountEditView_amount_text = R.styleable.AmountEditView_amount_text;
        public static final int AmountEditView_amount_textBold = R.styleable.AmountEditView_amount_textBold;
        public static final int AmountEditView_amount_textColor = R.styleable.AmountEditView_amount_textColor;
        public static final int AmountEditView_amount_textSize = R.styleable.AmountEditView_amount_textSize;
        public static final int[] MagicProgressCircle = R.styleable.MagicProgressCircle;
        public static final int MagicProgressCircle_mpc_default_color = R.styleable.MagicProgressCircle_mpc_default_color;
        public static final int MagicProgressCircle_mpc_end_color = R.styleable.MagicProgressCircle_mpc_end_color;
        public static final int MagicProgressCircle_mpc_percent = R.styleable.MagicProgressCircle_mpc_percent;
        public static final int MagicProgressCircle_mpc_start_color = R.styleable.MagicProgressCircle_mpc_start_color;
        public static final int MagicProgressCircle_mpc_stroke_width = R.styleable.MagicProgressCircle_mpc_stroke_width;
        public static final int[] TqhPersonalSelectItemView = R.styleable.TqhPersonalSelectItemView;
        public static final int TqhPersonalSelectItemView_itemTitle = R.styleable.TqhPersonalSelectItemView_itemTitle;
        public static final int TqhPersonalSelectItemView_optionHint = R.styleable.TqhPersonalSelectItemView_optionHint;
    }
}
