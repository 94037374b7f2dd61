package cn.prilafen.android.general;

/**
 * Resources of the general library and of the base library screens that take them from here.
 */
public class GeneralResources {

    public static class Layout {
        public static final int ceto_activity_log = R.layout.ceto_activity_log;
        public static final int lib_activity_pay_password_verify = R.layout.lib_activity_pay_password_verify;
        public static final int lib_dialog_update_text = R.layout.lib_dialog_update_text;
        public static final int lib_float_ball_layout = R.layout.lib_float_ball_layout;
        public static final int lib_fragment_choose_payment = R.layout.lib_fragment_choose_payment;
        public static final int lib_fragment_password_verify = R.layout.lib_fragment_password_verify;
        public static final int lib_fragment_pay_order_info = R.layout.lib_fragment_pay_order_info;
        public static final int lib_fragment_x5_fish_webview = R.layout.lib_fragment_x5_fish_webview;
        public static final int lib_item_add_payment = R.layout.lib_item_add_payment;
        public static final int lib_item_payment = R.layout.lib_item_payment;
        public static final int lib_single_pic_dialog = R.layout.lib_single_pic_dialog;
    }

    public static class Id {
        public static final int bfiv_gift = R.id.bfiv_gift;
        public static final int btn_submit = R.id.btn_submit;
        public static final int cb_payment = R.id.cb_payment;
        public static final int delete_file = R.id.delete_file;
        public static final int diagnose_request_cmd = R.id.diagnose_request_cmd;
        public static final int diagnose_webview_cmd = R.id.diagnose_webview_cmd;
        public static final int fl_pay_layout = R.id.fl_pay_layout;
        public static final int flush_btn = R.id.flush_btn;
        public static final int info = R.id.info;
        public static final int iv_add_payment = R.id.iv_add_payment;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_dialog_back = R.id.iv_dialog_back;
        public static final int iv_dialog_close = R.id.iv_dialog_close;
        public static final int lib_animation_loading = R.id.lib_animation_loading;
        public static final int lib_animation_success = R.id.lib_animation_success;
        public static final int load_diagnose_cmd = R.id.load_diagnose_cmd;
        public static final int loading_layout = R.id.loading_layout;
        public static final int password_input_view = R.id.password_input_view;
        public static final int recycler_payment = R.id.recycler_payment;
        public static final int rl_item_add_payment = R.id.rl_item_add_payment;
        public static final int rl_item_payment = R.id.rl_item_payment;
        public static final int rl_way = R.id.rl_way;
        public static final int sdv_img = R.id.sdv_img;
        public static final int sdv_payment_icon = R.id.sdv_payment_icon;
        public static final int send_btn = R.id.send_btn;
        public static final int send_btn_last = R.id.send_btn_last;
        public static final int set_log_type = R.id.set_log_type;
        public static final int set_type_values = R.id.set_type_values;
        public static final int show_log_file_btn = R.id.show_log_file_btn;
        public static final int tv_add_payment = R.id.tv_add_payment;
        public static final int tv_forget_password = R.id.tv_forget_password;
        public static final int tv_name_right_text = R.id.tv_name_right_text;
        public static final int tv_order_money = R.id.tv_order_money;
        public static final int tv_password_tip = R.id.tv_password_tip;
        public static final int tv_payment_info = R.id.tv_payment_info;
        public static final int tv_payment_name = R.id.tv_payment_name;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_update_msg = R.id.tv_update_msg;
        public static final int tv_update_version = R.id.tv_update_version;
        public static final int tv_way_right_text = R.id.tv_way_right_text;
        public static final int write_batch_btn = R.id.write_batch_btn;
        public static final int write_btn = R.id.write_btn;
    }

    public static class Anim {
        public static final int lib_activity_translate_bottom_out = R.anim.lib_activity_translate_bottom_out;
    }

    public static class AnimRes {
        public static final int cash_activity_translate_left_out = R.anim.cash_activity_translate_left_out;
        public static final int cash_activity_translate_right_in = R.anim.cash_activity_translate_right_in;
        public static final int cash_activity_translate_right_out = R.anim.cash_activity_translate_right_out;
        public static final int lib_fragment_translate_left_in = R.anim.lib_fragment_translate_left_in;
    }

    public static class DrawableRes {
        public static final int lib_add_bank_card = R.drawable.lib_add_bank_card;
        public static final int lib_icon_app_circle_logo = R.drawable.lib_icon_app_circle_logo;
    }

    public static class Strings {
        public static final int lib_cancel = R.string.lib_cancel;
        public static final int lib_choose_first_payment = R.string.lib_choose_first_payment;
        public static final int lib_confirm_to_pay = R.string.lib_confirm_to_pay;
        public static final int lib_find_back_password = R.string.lib_find_back_password;
        public static final int lib_label_add_payment = R.string.lib_label_add_payment;
        public static final int lib_money_symbol_no_space = R.string.lib_money_symbol_no_space;
        public static final int lib_please_input_pwd = R.string.lib_please_input_pwd;
    }

    public static class StringRes {
        public static final int lib_add_bank_card = R.string.lib_add_bank_card;
        public static final int lib_open_scp = R.string.lib_open_scp;
    }

    public static class Style {
        public static final int LibDefaultLoadingDialogStyle = R.style.LibDefaultLoadingDialogStyle;
        public static final int LibFatFishLoadingDialogStyle = R.style.LibFatFishLoadingDialogStyle;
    }
}
