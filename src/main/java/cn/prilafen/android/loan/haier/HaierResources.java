package cn.prilafen.android.loan.haier;

/**
 * 海尔消费贷用到的资源，取自 R（各页有几种写法：StringRes/StringRes2、Drawable/Drawable2 ...）
 */
public final class HaierResources {

    /** 布局 */
    public static final class Layout {
        public static final int baier_fragment_data_selector_list = R.layout.baier_fragment_data_selector_list;
        public static final int haier_activity_add_bank_card = R.layout.haier_activity_add_bank_card;
        public static final int haier_activity_cert_center = R.layout.haier_activity_cert_center;
        public static final int haier_activity_cert_result = R.layout.haier_activity_cert_result;
        public static final int haier_activity_home = R.layout.haier_activity_home;
        public static final int haier_activity_loan_request = R.layout.haier_activity_loan_request;
        public static final int haier_activity_loan_result = R.layout.haier_activity_loan_result;
        public static final int haier_activity_result = R.layout.haier_activity_result;
        public static final int haier_activity_supported_banks = R.layout.haier_activity_supported_banks;
        public static final int haier_data_selector_adapter_item = R.layout.haier_data_selector_adapter_item;
        public static final int haier_dialog_contract = R.layout.haier_dialog_contract;
        public static final int haier_dialog_verify_code = R.layout.haier_dialog_verify_code;
        public static final int haier_fragment_home_default = R.layout.haier_fragment_home_default;
        public static final int haier_fragment_home_failed_v1 = R.layout.haier_fragment_home_failed_v1;
        public static final int haier_item_view_cert_head_bg = R.layout.haier_item_view_cert_head_bg;
        public static final int haier_item_view_contract = R.layout.haier_item_view_contract;
        public static final int haier_item_view_loan_plan = R.layout.haier_item_view_loan_plan;
        public static final int haier_item_view_loan_term_detail = R.layout.haier_item_view_loan_term_detail;
        public static final int haier_item_view_loan_term_header = R.layout.haier_item_view_loan_term_header;
        public static final int haier_item_view_supported_bank = R.layout.haier_item_view_supported_bank;
        public static final int haier_title_bar = R.layout.haier_title_bar;
    }

    /** 控件 id */
    public static final class Id {
        public static final int cb_protocol = R.id.cb_protocol;
        public static final int cl_bank_card = R.id.cl_bank_card;
        public static final int et_amount = R.id.et_amount;
        public static final int et_card_no = R.id.et_card_no;
        public static final int et_phone = R.id.et_phone;
        public static final int et_verify_code = R.id.et_verify_code;
        public static final int fl_cert_result = R.id.fl_cert_result;
        public static final int fl_haier_home = R.id.fl_haier_home;
        public static final int iv_bank_logo = R.id.iv_bank_logo;
        public static final int iv_close = R.id.iv_close;
        public static final int lib_header_divider = R.id.lib_header_divider;
        public static final int lib_tv_back = R.id.lib_tv_back;
        public static final int lib_tv_header_menu = R.id.lib_tv_header_menu;
        public static final int lib_tv_header_title = R.id.lib_tv_header_title;
        public static final int ll_bottom = R.id.ll_bottom;
        public static final int ll_plan = R.id.ll_plan;
        public static final int lpv_1 = R.id.lpv_1;
        public static final int lpv_2 = R.id.lpv_2;
        public static final int rl_bank_card_info = R.id.rl_bank_card_info;
        public static final int rl_btn = R.id.rl_btn;
        public static final int rl_root_layout = R.id.rl_root_layout;
        public static final int rv_cert = R.id.rv_cert;
        public static final int rv_contract = R.id.rv_contract;
        public static final int rv_plan = R.id.rv_plan;
        public static final int siv_details = R.id.siv_details;
        public static final int siv_usage = R.id.siv_usage;
        public static final int tv_amount = R.id.tv_amount;
        public static final int tv_amount_hint = R.id.tv_amount_hint;
        public static final int tv_bank_card_name = R.id.tv_bank_card_name;
        public static final int tv_bank_name = R.id.tv_bank_name;
        public static final int tv_btn_1 = R.id.tv_btn_1;
        public static final int tv_btn_2 = R.id.tv_btn_2;
        public static final int tv_confirm = R.id.tv_confirm;
        public static final int tv_content_1 = R.id.tv_content_1;
        public static final int tv_content_2 = R.id.tv_content_2;
        public static final int tv_content_3 = R.id.tv_content_3;
        public static final int tv_contract_name = R.id.tv_contract_name;
        public static final int tv_date = R.id.tv_date;
        public static final int tv_desc_down = R.id.tv_desc_down;
        public static final int tv_home_bottom = R.id.tv_home_bottom;
        public static final int tv_interests = R.id.tv_interests;
        public static final int tv_loan_amount = R.id.tv_loan_amount;
        public static final int tv_loan_detail = R.id.tv_loan_detail;
        public static final int tv_logo = R.id.tv_logo;
        public static final int tv_month_repayment = R.id.tv_month_repayment;
        public static final int tv_more = R.id.tv_more;
        public static final int tv_phone = R.id.tv_phone;
        public static final int tv_principal = R.id.tv_principal;
        public static final int tv_protocol = R.id.tv_protocol;
        public static final int tv_repaid_amount = R.id.tv_repaid_amount;
        public static final int tv_send_verify_code = R.id.tv_send_verify_code;
        public static final int tv_stage = R.id.tv_stage;
        public static final int tv_submit = R.id.tv_submit;
        public static final int tv_supported_banks = R.id.tv_supported_banks;
        public static final int tv_tenor_num = R.id.tv_tenor_num;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_title_term = R.id.tv_title_term;
        public static final int tv_top_tip = R.id.tv_top_tip;
        public static final int tv_user_name = R.id.tv_user_name;
        public static final int tv_verify_code_left = R.id.tv_verify_code_left;
        public static final int tv_verify_value = R.id.tv_verify_value;
        public static final int v_divider = R.id.v_divider;
        public static final int v_left = R.id.v_left;
        public static final int v_line = R.id.v_line;
        public static final int v_right = R.id.v_right;
        public static final int v_vertical = R.id.v_vertical;
    }

    /** 文字 */
    public static final class StringRes {
        public static final int haier_app_name = R.string.haier_app_name;
        public static final int haier_cert_result = R.string.haier_cert_result;
        public static final int haier_i_see = R.string.haier_i_see;
        public static final int haier_loan_result_success_tips = R.string.haier_loan_result_success_tips;
        public static final int haier_rmb_arg = R.string.haier_rmb_arg;
        public static final int haier_title_loan_result = R.string.haier_title_loan_result;
    }

    /** 文字（借款、还款、银行卡页的写法） */
    public static final class StringRes2 {
        public static final int haier_app_name = R.string.haier_app_name;
        public static final int haier_cert_center = R.string.haier_cert_center;
        public static final int haier_label_loan_contract = R.string.haier_label_loan_contract;
        public static final int haier_label_loan_protocol = R.string.haier_label_loan_protocol;
        public static final int haier_label_resend_arg = R.string.haier_label_resend_arg;
        public static final int haier_label_send_code = R.string.haier_label_send_code;
        public static final int haier_label_sms = R.string.haier_label_sms;
        public static final int haier_label_sms_count = R.string.haier_label_sms_count;
        public static final int haier_loan_amount_hint = R.string.haier_loan_amount_hint;
        public static final int haier_loan_month_repay_arg = R.string.haier_loan_month_repay_arg;
        public static final int haier_loan_term_arg = R.string.haier_loan_term_arg;
        public static final int haier_loan_term_fees_details = R.string.haier_loan_term_fees_details;
        public static final int haier_max_quota_arg = R.string.haier_max_quota_arg;
        public static final int haier_rmb_arg = R.string.haier_rmb_arg;
        public static final int haier_str_record = R.string.haier_str_record;
        public static final int haier_tip_agree_contract = R.string.haier_tip_agree_contract;
        public static final int haier_tip_choose_card = R.string.haier_tip_choose_card;
        public static final int haier_tip_choose_plan = R.string.haier_tip_choose_plan;
        public static final int haier_tip_choose_usage = R.string.haier_tip_choose_usage;
        public static final int haier_tip_send_code_first = R.string.haier_tip_send_code_first;
        public static final int haier_title_add_bank_card = R.string.haier_title_add_bank_card;
        public static final int haier_title_loan_request = R.string.haier_title_loan_request;
        public static final int haier_title_supported_banks = R.string.haier_title_supported_banks;
        public static final int rd_str_repay = R.string.rd_str_repay;
    }

    /** 图片 */
    public static final class Drawable {
        public static final int finance_common_icon_service_center = R.drawable.finance_common_icon_service_center;
    }

    /** 图片（借款、认证、结果页的写法） */
    public static final class Drawable2 {
        public static final int haier_bg_ff1ba9fd_100 = R.drawable.haier_bg_ff1ba9fd_100;
        public static final int haier_bg_ffdddddd_100_selector = R.drawable.haier_bg_ffdddddd_100_selector;
        public static final int haier_bg_ffeaeaea_100 = R.drawable.haier_bg_ffeaeaea_100;
        public static final int haier_bg_home_button = R.drawable.haier_bg_home_button;
        public static final int haier_bg_home_button_default = R.drawable.haier_bg_home_button_default;
        public static final int haier_icon_result_depressed_blue = R.drawable.haier_icon_result_depressed_blue;
        public static final int haier_icon_result_success_blue = R.drawable.haier_icon_result_success_blue;
        public static final int haier_icon_result_wating_blue_gif = R.drawable.haier_icon_result_wating_blue_gif;
    }

    /** 颜色 */
    public static final class ColorRes2 {
        public static final int fcb_FF222222 = R.color.fcb_FF222222;
        public static final int fcb_FF999999 = R.color.fcb_FF999999;
        public static final int fcb_FFFFFFFF = R.color.fcb_FFFFFFFF;
    }

    /** 样式 */
    public static final class Style {
        public static final int FcbBottomDialogAnimation = R.style.FcbBottomDialogAnimation;
    }
}
