package cn.prilafen.android.user.res;

import cn.prilafen.android.user.R;

/**
 * The user part's resources under the names its code uses here (R of the app). Each nested
 * class holds the names its callers use.
 */
public final class UserResources {
    public static final class AnimRes {
        public static final int lib_activity_stay = R.anim.lib_activity_stay;
        public static final int lib_activity_translate_bottom_in = R.anim.lib_activity_translate_bottom_in;
    }

    public static final class Color {
        public static final int gray_dark = R.color.gray_dark;
        public static final int user_gray_6 = R.color.user_gray_6;
        public static final int user_yellow_F0AF05 = R.color.user_yellow_F0AF05;
    }

    public static final class ColorRes {
        public static final int user_black_2 = R.color.user_black_2;
        public static final int user_yellow_FECD15 = R.color.user_yellow_FECD15;
    }

    public static final class Drawable {
        public static final int user_bg_btn_default_gradient_pressed = R.drawable.user_bg_btn_default_gradient_pressed;
        public static final int user_bg_btn_default_gradient_selector = R.drawable.user_bg_btn_default_gradient_selector;
    }

    public static final class Drawable2 {
        public static final int user_bg_btn_default_gradient_pressed = R.drawable.user_bg_btn_default_gradient_pressed;
        public static final int user_bg_btn_default_gradient_selector = R.drawable.user_bg_btn_default_gradient_selector;
    }

    public static final class DrawableRes {
        public static final int user_bg_underline_grey = R.drawable.user_bg_underline_grey;
        public static final int user_bg_underline_yellow = R.drawable.user_bg_underline_yellow;
    }

    public static final class Id {
        public static final int btn_retrieve_code = R.id.btn_retrieve_code;
        public static final int btn_submit = R.id.btn_submit;
        public static final int edt_dynamic_code = R.id.edt_dynamic_code;
        public static final int edt_sms_code = R.id.edt_sms_code;
        public static final int et_card_no = R.id.et_card_no;
        public static final int et_code_no = R.id.et_code_no;
        public static final int et_phone_no = R.id.et_phone_no;
        public static final int et_user_name = R.id.et_user_name;
        public static final int ev_password_first = R.id.ev_password_first;
        public static final int ll_code_has_sent = R.id.ll_code_has_sent;
        public static final int ll_code_to_send = R.id.ll_code_to_send;
        public static final int tv_error = R.id.tv_error;
        public static final int tv_error_hint = R.id.tv_error_hint;
        public static final int tv_get_code = R.id.tv_get_code;
        public static final int tv_get_dynamic_pwd = R.id.tv_get_dynamic_pwd;
        public static final int tv_phone_number = R.id.tv_phone_number;
        public static final int tv_select_other_type = R.id.tv_select_other_type;
        public static final int tv_user_locked_info = R.id.tv_user_locked_info;
        public static final int tv_user_locked_ok = R.id.tv_user_locked_ok;
        public static final int tv_user_prompt = R.id.tv_user_prompt;
        public static final int user_activity_set_pay_password = R.layout.user_activity_set_pay_password;
        public static final int view_remain_seconds = R.id.view_remain_seconds;
    }

    public static final class IdRes {
        public static final int et_verification_code_input = R.id.et_verification_code_input;
        public static final int ll_verification_code = R.id.ll_verification_code;
        public static final int tv_code1 = R.id.tv_code1;
        public static final int tv_code2 = R.id.tv_code2;
        public static final int tv_code3 = R.id.tv_code3;
        public static final int tv_code4 = R.id.tv_code4;
        public static final int tv_code5 = R.id.tv_code5;
        public static final int tv_code6 = R.id.tv_code6;
        public static final int tv_countdown = R.id.tv_countdown;
    }

    public static final class Layout {
        public static final int user_activity_modify_pwd_sms = R.layout.user_activity_modify_pwd_sms;
        public static final int user_activity_set_new_login_pwd = R.layout.user_activity_set_new_login_pwd;
        public static final int user_activity_verification_code = R.layout.user_activity_verification_code;
        public static final int user_activity_verify_id_card = R.layout.user_activity_verify_id_card;
        public static final int user_dialog_fragment_login_locked = R.layout.user_dialog_fragment_login_locked;
        public static final int user_pay_pwd_title_first_set = R.string.user_pay_pwd_title_first_set;
        public static final int user_pwd_number_error = R.string.user_pwd_number_error;
        public static final int user_pwd_too_easy = R.string.user_pwd_too_easy;
        public static final int user_set_pwd_success = R.string.user_set_pwd_success;
        public static final int user_update_pwd_success = R.string.user_update_pwd_success;
    }

    public static final class LayoutRes {
        public static final int user_dialog_fragment_reset_pwd = R.layout.user_dialog_fragment_reset_pwd;
        public static final int user_pay_password_layout = R.layout.user_pay_password_layout;
    }

    public static final class StringRes {
        public static final int user_forget_counter = R.string.user_forget_counter;
        public static final int user_forget_password = R.string.user_forget_password;
        public static final int user_forget_resend = R.string.user_forget_resend;
        public static final int user_hint_input_sms_verify_no = R.string.user_hint_input_sms_verify_no;
        public static final int user_inconsistent_pwd = R.string.user_inconsistent_pwd;
        public static final int user_input_id_card_hint = R.string.user_input_id_card_hint;
        public static final int user_login_pwd_number_error = R.string.user_login_pwd_number_error;
        public static final int user_mgs_sent_prompt = R.string.user_mgs_sent_prompt;
        public static final int user_please_set_new_pwd = R.string.user_please_set_new_pwd;
        public static final int user_re_obtain_code = R.string.user_re_obtain_code;
        public static final int user_receive_smg_count_down_timer = R.string.user_receive_smg_count_down_timer;
        public static final int user_set_login_pwd = R.string.user_set_login_pwd;
        public static final int user_verify_phone_number = R.string.user_verify_phone_number;
    }

    public static final class StringRes2 {
        public static final int user_bank_card_info_verify = R.string.user_bank_card_info_verify;
        public static final int user_mgs_sent_prompt = R.string.user_mgs_sent_prompt;
        public static final int user_reset_phone_num = R.string.user_reset_phone_num;
        public static final int user_sms_too_much_retry_after_with_args = R.string.user_sms_too_much_retry_after_with_args;
        public static final int user_unknown = R.string.user_unknown;
    }

    public static final class ViewIds {
        public static final int edt_pay_pwd = R.id.edt_pay_pwd;
        public static final int lib_tv_back = R.id.lib_tv_back;
    }

    public static final class color {
        public static final int user_black_1D0F00 = R.color.user_black_1D0F00;
        public static final int user_black_translucent_1D0F00 = R.color.user_black_translucent_1D0F00;
    }

    public static final class drawable {
        public static final int user_bg_btn_default_gradient_pressed = R.drawable.user_bg_btn_default_gradient_pressed;
        public static final int user_bg_btn_default_gradient_selector = R.drawable.user_bg_btn_default_gradient_selector;
    }

    public static final class id {
        public static final int btn_submit = R.id.btn_submit;
        public static final int edt_pay_pwd = R.id.edt_pay_pwd;
        public static final int ev_password = R.id.ev_password;
        public static final int lib_tv_back = R.id.lib_tv_back;
        public static final int tv_error_msg = R.id.tv_error_msg;
        public static final int tv_forgot_pdw = R.id.tv_forgot_pdw;
        public static final int tv_forgot_pwd = R.id.tv_forgot_pwd;
        public static final int tv_select_other_type = R.id.tv_select_other_type;
        public static final int tv_user_id = R.id.tv_user_id;
    }

    public static final class layout {
        public static final int user_activity_modify_login_pwd = R.layout.user_activity_modify_login_pwd;
        public static final int user_activity_set_or_update_pay_password = R.layout.user_activity_set_or_update_pay_password;
    }

    public static final class string {
        public static final int user_hint_input_pay_password = R.string.user_hint_input_pay_password;
        public static final int user_login_pwd_number_error = R.string.user_login_pwd_number_error;
        public static final int user_modify_login_pwd = R.string.user_modify_login_pwd;
        public static final int user_modify_pay_pwd_title = R.string.user_modify_pay_pwd_title;
        public static final int user_pay_pwd_title_old = R.string.user_pay_pwd_title_old;
        public static final int user_pwd_empty_error = R.string.user_pwd_empty_error;
        public static final int user_reset_phone_num = R.string.user_reset_phone_num;
        public static final int user_update_pwd_success = R.string.user_update_pwd_success;
    }
}
