package cn.prilafen.android.bxqb;

/**
 * 钱包用到的资源，取自 R（两种写法：id/layout/string/... 与 IdRes/LayoutRes/StringRes/ColorRes）
 */
public final class AppResources {

    public static final class id {
        public static final int av = R.id.av;
        public static final int btn_exit = R.id.btn_exit;
        public static final int btn_go_open_vip = R.id.btn_go_open_vip;
        public static final int btn_next = R.id.btn_next;
        public static final int btn_recharge = R.id.btn_recharge;
        public static final int btn_submit = R.id.btn_submit;
        public static final int btn_upload = R.id.btn_upload;
        public static final int cb_agreement = R.id.cb_agreement;
        public static final int dialog_text_view = R.id.dialog_text_view;
        public static final int fel_address = R.id.fel_address;
        public static final int fel_bank_no = R.id.fel_bank_no;
        public static final int fel_id_no = R.id.fel_id_no;
        public static final int fel_name = R.id.fel_name;
        public static final int fel_phone_no = R.id.fel_phone_no;
        public static final int fel_verify_code = R.id.fel_verify_code;
        public static final int fl_container = R.id.fl_container;
        public static final int iv_arrow_right = R.id.iv_arrow_right;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_drawable = R.id.iv_drawable;
        public static final int iv_id_card_back = R.id.iv_id_card_back;
        public static final int iv_id_card_front = R.id.iv_id_card_front;
        public static final int iv_log = R.id.iv_log;
        public static final int letter_bar = R.id.letter_bar;
        public static final int ll_select = R.id.ll_select;
        public static final int my_alert_dialog_cancel_layout = R.id.my_alert_dialog_cancel_layout;
        public static final int my_alert_dialog_cancel_ok_divider = R.id.my_alert_dialog_cancel_ok_divider;
        public static final int my_alert_dialog_ok_layout = R.id.my_alert_dialog_ok_layout;
        public static final int rv_container = R.id.rv_container;
        public static final int rv_recycler = R.id.rv_recycler;
        public static final int set_amount = R.id.set_amount;
        public static final int text_content = R.id.text_content;
        public static final int text_second_content = R.id.text_second_content;
        public static final int text_title = R.id.text_title;
        public static final int tl_title = R.id.tl_title;
        public static final int tv_agreement = R.id.tv_agreement;
        public static final int tv_bottom_desc = R.id.tv_bottom_desc;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_card_type = R.id.tv_card_type;
        public static final int tv_desc = R.id.tv_desc;
        public static final int tv_get_verify_code = R.id.tv_get_verify_code;
        public static final int tv_left_bottom = R.id.tv_left_bottom;
        public static final int tv_letter_dialog = R.id.tv_letter_dialog;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_product_name = R.id.tv_product_name;
        public static final int tv_right_bottom = R.id.tv_right_bottom;
        public static final int tv_support_bank = R.id.tv_support_bank;
        public static final int tv_take_from_album = R.id.tv_take_from_album;
        public static final int tv_take_pic = R.id.tv_take_pic;
        public static final int tv_target = R.id.tv_target;
        public static final int tv_tips = R.id.tv_tips;
        public static final int tv_title_desc = R.id.tv_title_desc;
        public static final int tv_title_right = R.id.tv_title_right;
        public static final int tv_top_name = R.id.tv_top_name;
    }

    public static final class layout {
        public static final int cp_activity_open = R.layout.cp_activity_open;
        public static final int cp_activity_recharge_withdraw = R.layout.cp_activity_recharge_withdraw;
        public static final int cp_activity_support_bank = R.layout.cp_activity_support_bank;
        public static final int cp_activity_take_out_earn = R.layout.cp_activity_take_out_earn;
        public static final int cp_activity_tran_result = R.layout.cp_activity_tran_result;
        public static final int cp_activity_upload_id_card = R.layout.cp_activity_upload_id_card;
        public static final int cp_dialog_fragment_zhc_list = R.layout.cp_dialog_fragment_zhc_list;
        public static final int cp_dialog_with_drawable = R.layout.cp_dialog_with_drawable;
    }

    public static final class string {
        public static final int connect_timeout = R.string.connect_timeout;
        public static final int cp_address_no_correct = R.string.cp_address_no_correct;
        public static final int cp_address_no_hint = R.string.cp_address_no_hint;
        public static final int cp_agreement1 = R.string.cp_agreement1;
        public static final int cp_agreement2 = R.string.cp_agreement2;
        public static final int cp_agreement3 = R.string.cp_agreement3;
        public static final int cp_auth_identity_not_support = R.string.cp_auth_identity_not_support;
        public static final int cp_bank_card_not_support = R.string.cp_bank_card_not_support;
        public static final int cp_compress_fail = R.string.cp_compress_fail;
        public static final int cp_confirm_earn = R.string.cp_confirm_earn;
        public static final int cp_confirm_take_out = R.string.cp_confirm_take_out;
        public static final int cp_daily_limit = R.string.cp_daily_limit;
        public static final int cp_earn_amount = R.string.cp_earn_amount;
        public static final int cp_earn_target = R.string.cp_earn_target;
        public static final int cp_grant_permission_camera = R.string.cp_grant_permission_camera;
        public static final int cp_grant_permission_default = R.string.cp_grant_permission_default;
        public static final int cp_grant_permission_location = R.string.cp_grant_permission_location;
        public static final int cp_grant_permission_sd_card = R.string.cp_grant_permission_sd_card;
        public static final int cp_i_know = R.string.cp_i_know;
        public static final int cp_input_bank_num_hint = R.string.cp_input_bank_num_hint;
        public static final int cp_input_correct_bank_card_no = R.string.cp_input_correct_bank_card_no;
        public static final int cp_input_phone_no_error = R.string.cp_input_phone_no_error;
        public static final int cp_input_phone_no_hint = R.string.cp_input_phone_no_hint;
        public static final int cp_input_verify_no_get = R.string.cp_input_verify_no_get;
        public static final int cp_input_verify_no_hint = R.string.cp_input_verify_no_hint;
        public static final int cp_loan_contract = R.string.cp_loan_contract;
        public static final int cp_loan_contract_take_out = R.string.cp_loan_contract_take_out;
        public static final int cp_ocr_failed = R.string.cp_ocr_failed;
        public static final int cp_open_agreement = R.string.cp_open_agreement;
        public static final int cp_product_amount_not_enough = R.string.cp_product_amount_not_enough;
        public static final int cp_product_title = R.string.cp_product_title;
        public static final int cp_re_obtain_code = R.string.cp_re_obtain_code;
        public static final int cp_receive_smg_count_down_timer = R.string.cp_receive_smg_count_down_timer;
        public static final int cp_recharge_amount = R.string.cp_recharge_amount;
        public static final int cp_recharge_card = R.string.cp_recharge_card;
        public static final int cp_remain_amount_no_enough = R.string.cp_remain_amount_no_enough;
        public static final int cp_rmb = R.string.cp_rmb;
        public static final int cp_save_2_purse = R.string.cp_save_2_purse;
        public static final int cp_save_amount = R.string.cp_save_amount;
        public static final int cp_single_limit = R.string.cp_single_limit;
        public static final int cp_take_amount = R.string.cp_take_amount;
        public static final int cp_take_out_amount = R.string.cp_take_out_amount;
        public static final int cp_take_out_left = R.string.cp_take_out_left;
        public static final int cp_take_out_target = R.string.cp_take_out_target;
        public static final int cp_tile_open = R.string.cp_tile_open;
        public static final int cp_tile_recharge = R.string.cp_tile_recharge;
        public static final int cp_tile_take_out = R.string.cp_tile_take_out;
        public static final int cp_title_earn = R.string.cp_title_earn;
        public static final int cp_title_earn_result = R.string.cp_title_earn_result;
        public static final int cp_title_recharge_result = R.string.cp_title_recharge_result;
        public static final int cp_title_support_bank = R.string.cp_title_support_bank;
        public static final int cp_title_take_out_result = R.string.cp_title_take_out_result;
        public static final int cp_title_upload_id_card = R.string.cp_title_upload_id_card;
        public static final int cp_title_withdraw = R.string.cp_title_withdraw;
        public static final int cp_title_withdraw_result = R.string.cp_title_withdraw_result;
        public static final int cp_under_limit = R.string.cp_under_limit;
        public static final int cp_withdraw_amount = R.string.cp_withdraw_amount;
        public static final int cp_withdraw_card = R.string.cp_withdraw_card;
        public static final int cp_withdraw_desc = R.string.cp_withdraw_desc;
        public static final int cp_withdraw_red_packet_account = R.string.cp_withdraw_red_packet_account;
        public static final int cp_withdraw_remain = R.string.cp_withdraw_remain;
        public static final int cp_yuan = R.string.cp_yuan;
        public static final int cp_zero_amount = R.string.cp_zero_amount;
    }

    public static final class color {
        public static final int base_ui_blue_light = R.color.base_ui_blue_light;
        public static final int base_ui_transparent = R.color.base_ui_transparent;
        public static final int cp_black_2 = R.color.cp_black_2;
        public static final int cp_orange_dfca7c = R.color.cp_orange_dfca7c;
        public static final int cp_white = R.color.cp_white;
    }

    public static final class drawable {
        public static final int cp_title_icon = R.drawable.cp_title_icon;
    }

    public static final class anim {
        public static final int lib_activity_translate_bottom_in = R.anim.lib_activity_translate_bottom_in;
    }

    public static final class style {
        public static final int BottomDialog_AnimationStyle = R.style.BottomDialog_AnimationStyle;
    }

    public static final class IdRes {
        public static final int divider = R.id.divider;
        public static final int iv_checkbox = R.id.iv_checkbox;
        public static final int sdv_bank_icon = R.id.sdv_bank_icon;
        public static final int tv_amount = R.id.tv_amount;
        public static final int tv_bank_name = R.id.tv_bank_name;
        public static final int tv_earnings_cumulative = R.id.tv_earnings_cumulative;
        public static final int tv_earnings_yesterday = R.id.tv_earnings_yesterday;
        public static final int tv_label = R.id.tv_label;
        public static final int tv_letter = R.id.tv_letter;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_yield_rate = R.id.tv_yield_rate;
    }

    public static final class LayoutRes {
        public static final int cp_item_support_bank_detail = R.layout.cp_item_support_bank_detail;
        public static final int cp_item_support_bank_group = R.layout.cp_item_support_bank_group;
        public static final int cp_item_zhc = R.layout.cp_item_zhc;
        public static final int cp_item_zhc_select = R.layout.cp_item_zhc_select;
    }

    public static final class StringRes {
        public static final int cp_yuan = R.string.cp_yuan;
    }

    public static final class ColorRes {
        public static final int cp_gray_6 = R.color.cp_gray_6;
    }
}
