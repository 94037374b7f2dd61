package cn.prilafen.android.cash;

/**
 * The cashier's resources under the names its code uses (R of the app).  The CashX classes and the
 * lower-case ones hold the same kinds; each holds the names its callers use.
 */
public final class CashResource {

    public static final class CashId {
        public static final int animation_loading = R.id.animation_loading;
        public static final int animation_success = R.id.animation_success;
        public static final int bank_icon = R.id.bank_icon;
        public static final int bank_info = R.id.bank_info;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int cash_tv_back = R.id.cash_tv_back;
        public static final int cash_tv_header_title = R.id.cash_tv_header_title;
        public static final int cb_agreement = R.id.cb_agreement;
        public static final int cdcv_valid = R.id.cdcv_valid;
        public static final int et_input_view = R.id.et_input_view;
        public static final int et_safe_code_tip = R.id.et_safe_code_tip;
        public static final int fl_agreement = R.id.fl_agreement;
        public static final int fl_dialog_content = R.id.fl_dialog_content;
        public static final int fl_pay = R.id.fl_pay;
        public static final int fl_pay_layout = R.id.fl_pay_layout;
        public static final int include_title = R.id.include_title;
        public static final int iv_bank_icon = R.id.iv_bank_icon;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_dialog_back = R.id.iv_dialog_back;
        public static final int iv_dialog_close = R.id.iv_dialog_close;
        public static final int iv_right_jump = R.id.iv_right_jump;
        public static final int keyboard = R.id.keyboard;
        public static final int lav_normal_loading = R.id.lav_normal_loading;
        public static final int ll_bank_root_view = R.id.ll_bank_root_view;
        public static final int ll_cash_type = R.id.ll_cash_type;
        public static final int ll_loading = R.id.ll_loading;
        public static final int ll_success = R.id.ll_success;
        public static final int loading_layout = R.id.loading_layout;
        public static final int lv_stage = R.id.lv_stage;
        public static final int password_input_view = R.id.password_input_view;
        public static final int position = R.id.position;
        public static final int rl_agreement = R.id.rl_agreement;
        public static final int rl_change_type = R.id.rl_change_type;
        public static final int rl_fragment = R.id.rl_fragment;
        public static final int rl_root_layout = R.id.rl_root_layout;
        public static final int rl_safe = R.id.rl_safe;
        public static final int rl_select_type = R.id.rl_select_type;
        public static final int rl_valid = R.id.rl_valid;
        public static final int select_icon = R.id.select_icon;
        public static final int tv_bank_cash_num = R.id.tv_bank_cash_num;
        public static final int tv_bank_describe = R.id.tv_bank_describe;
        public static final int tv_bank_name_no = R.id.tv_bank_name_no;
        public static final int tv_bank_prompt = R.id.tv_bank_prompt;
        public static final int tv_bank_right_prompt = R.id.tv_bank_right_prompt;
        public static final int tv_dialog_title = R.id.tv_dialog_title;
        public static final int tv_forget_password = R.id.tv_forget_password;
        public static final int tv_loading = R.id.tv_loading;
        public static final int tv_msg_code_tip = R.id.tv_msg_code_tip;
        public static final int tv_msg_confirm = R.id.tv_msg_confirm;
        public static final int tv_msg_tips = R.id.tv_msg_tips;
        public static final int tv_open_quick_pay = R.id.tv_open_quick_pay;
        public static final int tv_password_tip = R.id.tv_password_tip;
        public static final int tv_resend_msg = R.id.tv_resend_msg;
        public static final int tv_return_cash_num = R.id.tv_return_cash_num;
        public static final int tv_stage_submit = R.id.tv_stage_submit;
        public static final int tv_this_time_limit = R.id.tv_this_time_limit;
        public static final int tv_valid_tip = R.id.tv_valid_tip;
        public static final int view_image_holder = R.id.view_image_holder;
    }

    public static final class CashLayout {
        public static final int cash_activity_group_pay = R.layout.cash_activity_group_pay;
        public static final int cash_activity_pay_prepare = R.layout.cash_activity_pay_prepare;
        public static final int cash_activity_pay_sdk = R.layout.cash_activity_pay_sdk;
        public static final int cash_fragment_message_code = R.layout.cash_fragment_message_code;
        public static final int cash_fragment_pay_password = R.layout.cash_fragment_pay_password;
        public static final int cash_fragment_stage = R.layout.cash_fragment_stage;
        public static final int cash_list_item_debit_card_layout = R.layout.cash_list_item_debit_card_layout;
        public static final int cash_list_item_stage = R.layout.cash_list_item_stage;
        public static final int cash_list_item_text = R.layout.cash_list_item_text;
        public static final int cash_single_close_base_dialog = R.layout.cash_single_close_base_dialog;
    }

    public static final class CashString {
        public static final int cash_add_card_to_pay = R.string.cash_add_card_to_pay;
        public static final int cash_cancel = R.string.cash_cancel;
        public static final int cash_confirm_to_pay = R.string.cash_confirm_to_pay;
        public static final int cash_confirm_to_quit = R.string.cash_confirm_to_quit;
        public static final int cash_credit_card_info = R.string.cash_credit_card_info;
        public static final int cash_debit_card_info = R.string.cash_debit_card_info;
        public static final int cash_find_back_password = R.string.cash_find_back_password;
        public static final int cash_forget_password_locked = R.string.cash_forget_password_locked;
        public static final int cash_group = R.string.cash_group;
        public static final int cash_loading = R.string.cash_loading;
        public static final int cash_loading_time_line_two = R.string.cash_loading_time_line_two;
        public static final int cash_network_error = R.string.cash_network_error;
        public static final int cash_order_can_not_pay_or_already_pay = R.string.cash_order_can_not_pay_or_already_pay;
        public static final int cash_order_no_pay_way = R.string.cash_order_no_pay_way;
        public static final int cash_order_pay_failed = R.string.cash_order_pay_failed;
        public static final int cash_parameter_callback_is_empty = R.string.cash_parameter_callback_is_empty;
        public static final int cash_parameter_is_empty = R.string.cash_parameter_is_empty;
        public static final int cash_parameter_order_is_empty = R.string.cash_parameter_order_is_empty;
        public static final int cash_pay = R.string.cash_pay;
        public static final int cash_pay_cancel = R.string.cash_pay_cancel;
        public static final int cash_pay_success = R.string.cash_pay_success;
        public static final int cash_please_check_protocol = R.string.cash_please_check_protocol;
        public static final int cash_please_input_msg_code = R.string.cash_please_input_msg_code;
        public static final int cash_please_input_pwd = R.string.cash_please_input_pwd;
        public static final int cash_please_resend_msg_code = R.string.cash_please_resend_msg_code;
        public static final int cash_please_waiting = R.string.cash_please_waiting;
        public static final int cash_quit = R.string.cash_quit;
        public static final int cash_quota_amount = R.string.cash_quota_amount;
        public static final int cash_read_and_agree = R.string.cash_read_and_agree;
        public static final int cash_receive_smg_count_down_timer = R.string.cash_receive_smg_count_down_timer;
        public static final int cash_return_available_quota = R.string.cash_return_available_quota;
        public static final int cash_sorry_retry = R.string.cash_sorry_retry;
        public static final int cash_stage_add_quick_bankcard = R.string.cash_stage_add_quick_bankcard;
        public static final int cash_stage_options = R.string.cash_stage_options;
        public static final int cash_this_time_limit = R.string.cash_this_time_limit;
        public static final int cash_user_cancel = R.string.cash_user_cancel;
        public static final int cash_valid_month_and_year = R.string.cash_valid_month_and_year;
    }

    public static final class CashColor {
        public static final int gray_222222 = R.color.gray_222222;
        public static final int gray_999999 = R.color.gray_999999;
        public static final int gray_bbbbbb = R.color.gray_bbbbbb;
        public static final int orange_F0AF05 = R.color.orange_F0AF05;
    }

    public static final class CashDrawable {
        public static final int cash_check_yellow = R.drawable.cash_check_yellow;
        public static final int cash_icon_default_card = R.drawable.cash_icon_default_card;
    }

    public static final class CashStyle {
        public static final int loadingdialogstyle = R.style.loadingdialogstyle;
    }

    public static final class Anim {
        public static final int cash_activity_translate_bottom_in = R.anim.cash_activity_translate_bottom_in;
        public static final int cash_activity_translate_bottom_out = R.anim.cash_activity_translate_bottom_out;
        public static final int cash_activity_translate_left_in = R.anim.cash_activity_translate_left_in;
        public static final int cash_activity_translate_left_out = R.anim.cash_activity_translate_left_out;
        public static final int cash_activity_translate_right_in = R.anim.cash_activity_translate_right_in;
        public static final int cash_activity_translate_right_out = R.anim.cash_activity_translate_right_out;
        public static final int cash_dialog_bottom_out = R.anim.cash_dialog_bottom_out;
    }

    public static final class id {
        public static final int btn_open = R.id.btn_open;
        public static final int card_list = R.id.card_list;
        public static final int iv_dialog_back = R.id.iv_dialog_back;
        public static final int iv_dialog_close = R.id.iv_dialog_close;
        public static final int lv_stage = R.id.lv_stage;
        public static final int tv_capital = R.id.tv_capital;
        public static final int tv_card_no_money_tip = R.id.tv_card_no_money_tip;
        public static final int tv_dialog_title = R.id.tv_dialog_title;
        public static final int tv_fee = R.id.tv_fee;
        public static final int tv_go_cert = R.id.tv_go_cert;
        public static final int tv_interest = R.id.tv_interest;
        public static final int tv_month = R.id.tv_month;
        public static final int tv_time = R.id.tv_time;
        public static final int tv_tips = R.id.tv_tips;
        public static final int tv_total_amount = R.id.tv_total_amount;
    }

    public static final class layout {
        public static final int cash_dialog_cert_guide = R.layout.cash_dialog_cert_guide;
        public static final int cash_dialog_fragment_open_gold = R.layout.cash_dialog_fragment_open_gold;
        public static final int cash_fragment_change_default_pay_way = R.layout.cash_fragment_change_default_pay_way;
        public static final int cash_fragment_stage_detail = R.layout.cash_fragment_stage_detail;
        public static final int cash_list_item_stage_detail = R.layout.cash_list_item_stage_detail;
    }

    public static final class string {
        public static final int cash_add_card_to_pay = R.string.cash_add_card_to_pay;
        public static final int cash_add_scp_card_to_pay = R.string.cash_add_scp_card_to_pay;
        public static final int cash_change_default_pay_way = R.string.cash_change_default_pay_way;
        public static final int cash_repayment_detail = R.string.cash_repayment_detail;
        public static final int cash_sorry_retry = R.string.cash_sorry_retry;
    }

    public static final class color {
        public static final int gray_222222 = R.color.gray_222222;
        public static final int gray_999999 = R.color.gray_999999;
    }

    public static final class drawable {
        public static final int cash_linear_divider = R.drawable.cash_linear_divider;
    }
}
