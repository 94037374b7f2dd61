package cn.prilafen.android.billmanager;

/**
 * 账单管家页面与弹窗的资源名（与 R 中同名），按代码使用的分组
 */
public final class BillManagerResources {

    public static final class AnimRes {
        public static final int bm_layout_anim_item_bottom_in = R.anim.bm_layout_anim_item_bottom_in;
    }

    public static final class ColorRes {
        public static final int black = R.color.black;
        public static final int bm_colorAccent = R.color.bm_colorAccent;
        public static final int bm_text_color_black = R.color.bm_text_color_black;
        public static final int bm_text_color_item_amount = R.color.bm_text_color_item_amount;
        public static final int bm_text_color_item_amount_invalid = R.color.bm_text_color_item_amount_invalid;
        public static final int bm_text_color_item_date = R.color.bm_text_color_item_date;
        public static final int bm_text_color_item_invalid = R.color.bm_text_color_item_invalid;
        public static final int bm_text_color_item_remark = R.color.bm_text_color_item_remark;
        public static final int bm_txt_color_gray_9 = R.color.bm_txt_color_gray_9;
        public static final int bm_txt_color_no_use = R.color.bm_txt_color_no_use;
        public static final int bm_txt_color_repay_coupons = R.color.bm_txt_color_repay_coupons;
        public static final int gray_dddddd = R.color.gray_dddddd;
        public static final int transparent = R.color.transparent;
    }

    public static final class DrawableRes {
        public static final int bm_bg_coupons = R.drawable.bm_bg_coupons;
        public static final int bm_bg_coupons_checked = R.drawable.bm_bg_coupons_checked;
        public static final int bm_big_icon_billdetail = R.drawable.bm_big_icon_billdetail;
        public static final int bm_icon_coupons_over_date = R.drawable.bm_icon_coupons_over_date;
        public static final int bm_icon_coupons_used = R.drawable.bm_icon_coupons_used;
        public static final int bm_icon_down = R.drawable.bm_icon_down;
        public static final int bm_icon_up = R.drawable.bm_icon_up;
        public static final int fish_logo = R.drawable.fish_logo;
    }

    public static final class DrawableRes2 {
        public static final int bm_big_icon_billdetail = R.drawable.bm_big_icon_billdetail;
        public static final int bm_icon_down = R.drawable.bm_icon_down;
        public static final int bm_icon_more = R.drawable.bm_icon_more;
        public static final int bm_icon_repaytype_debitcard = R.drawable.bm_icon_repaytype_debitcard;
        public static final int bm_icon_repaytype_handmark = R.drawable.bm_icon_repaytype_handmark;
        public static final int bm_icon_up = R.drawable.bm_icon_up;
        public static final int fish_logo = R.drawable.fish_logo;
        public static final int icon_alert_dialog_failed = R.drawable.icon_alert_dialog_failed;
        public static final int icon_alert_dialog_ongoing = R.drawable.icon_alert_dialog_ongoing;
        public static final int icon_alert_dialog_success = R.drawable.icon_alert_dialog_success;
    }

    public static final class IdRes {
        public static final int bm_alert_dialog = R.id.bm_alert_dialog;
        public static final int bm_alert_dialog_hint = R.id.bm_alert_dialog_hint;
        public static final int bm_cb_agreement = R.id.bm_cb_agreement;
        public static final int bm_cb_tag = R.id.bm_cb_tag;
        public static final int bm_dialog_bg = R.id.bm_dialog_bg;
        public static final int bm_dialog_content = R.id.bm_dialog_content;
        public static final int bm_et_code = R.id.bm_et_code;
        public static final int bm_gv_common_bill = R.id.bm_gv_common_bill;
        public static final int bm_gv_credit_bill = R.id.bm_gv_credit_bill;
        public static final int bm_gv_netbank_item = R.id.bm_gv_netbank_item;
        public static final int bm_gv_netloan = R.id.bm_gv_netloan;
        public static final int bm_img = R.id.bm_img;
        public static final int bm_img_bank_icon = R.id.bm_img_bank_icon;
        public static final int bm_img_cancel = R.id.bm_img_cancel;
        public static final int bm_img_card_bg = R.id.bm_img_card_bg;
        public static final int bm_img_close = R.id.bm_img_close;
        public static final int bm_img_code = R.id.bm_img_code;
        public static final int bm_img_example_tag = R.id.bm_img_example_tag;
        public static final int bm_img_hint_result = R.id.bm_img_hint_result;
        public static final int bm_img_icon = R.id.bm_img_icon;
        public static final int bm_img_new_tag = R.id.bm_img_new_tag;
        public static final int bm_img_next = R.id.bm_img_next;
        public static final int bm_img_result = R.id.bm_img_result;
        public static final int bm_img_right = R.id.bm_img_right;
        public static final int bm_imgbtn_close_dialog = R.id.bm_imgbtn_close_dialog;
        public static final int bm_input_card_no = R.id.bm_input_card_no;
        public static final int bm_input_id_card = R.id.bm_input_id_card;
        public static final int bm_input_password = R.id.bm_input_password;
        public static final int bm_input_phone_number = R.id.bm_input_phone_number;
        public static final int bm_input_username = R.id.bm_input_username;
        public static final int bm_input_username1 = R.id.bm_input_username1;
        public static final int bm_iv_coupons_bg = R.id.bm_iv_coupons_bg;
        public static final int bm_iv_coupons_tag = R.id.bm_iv_coupons_tag;
        public static final int bm_ll_bill_content = R.id.bm_ll_bill_content;
        public static final int bm_ll_clear_bill = R.id.bm_ll_clear_bill;
        public static final int bm_ll_custom = R.id.bm_ll_custom;
        public static final int bm_ll_delete_bill = R.id.bm_ll_delete_bill;
        public static final int bm_ll_empty = R.id.bm_ll_empty;
        public static final int bm_ll_info = R.id.bm_ll_info;
        public static final int bm_ll_limit = R.id.bm_ll_limit;
        public static final int bm_ll_mark_bill = R.id.bm_ll_mark_bill;
        public static final int bm_ll_nofee_day = R.id.bm_ll_nofee_day;
        public static final int bm_ll_paid_amount = R.id.bm_ll_paid_amount;
        public static final int bm_ll_revert_bill = R.id.bm_ll_revert_bill;
        public static final int bm_ll_stage = R.id.bm_ll_stage;
        public static final int bm_ll_swipe_card = R.id.bm_ll_swipe_card;
        public static final int bm_lv_cards = R.id.bm_lv_cards;
        public static final int bm_lv_netbanks = R.id.bm_lv_netbanks;
        public static final int bm_progress = R.id.bm_progress;
        public static final int bm_progress_import = R.id.bm_progress_import;
        public static final int bm_rb_delete_hide = R.id.bm_rb_delete_hide;
        public static final int bm_rg_choose_delete_type = R.id.bm_rg_choose_delete_type;
        public static final int bm_rg_login_types = R.id.bm_rg_login_types;
        public static final int bm_rl_card_no = R.id.bm_rl_card_no;
        public static final int bm_rl_coupons = R.id.bm_rl_coupons;
        public static final int bm_rl_fee = R.id.bm_rl_fee;
        public static final int bm_rl_repay_amount = R.id.bm_rl_repay_amount;
        public static final int bm_rv_bill = R.id.bm_rv_bill;
        public static final int bm_rv_bill_nofee = R.id.bm_rv_bill_nofee;
        public static final int bm_swipe = R.id.bm_swipe;
        public static final int bm_tv_add_bill = R.id.bm_tv_add_bill;
        public static final int bm_tv_agreement = R.id.bm_tv_agreement;
        public static final int bm_tv_amount = R.id.bm_tv_amount;
        public static final int bm_tv_anim_importing = R.id.bm_tv_anim_importing;
        public static final int bm_tv_anim_parsing = R.id.bm_tv_anim_parsing;
        public static final int bm_tv_anim_saving = R.id.bm_tv_anim_saving;
        public static final int bm_tv_balance = R.id.bm_tv_balance;
        public static final int bm_tv_bank_name = R.id.bm_tv_bank_name;
        public static final int bm_tv_benjin = R.id.bm_tv_benjin;
        public static final int bm_tv_bill_cardno = R.id.bm_tv_bill_cardno;
        public static final int bm_tv_bill_name = R.id.bm_tv_bill_name;
        public static final int bm_tv_button_left = R.id.bm_tv_button_left;
        public static final int bm_tv_button_right = R.id.bm_tv_button_right;
        public static final int bm_tv_cancel = R.id.bm_tv_cancel;
        public static final int bm_tv_card_info = R.id.bm_tv_card_info;
        public static final int bm_tv_card_number = R.id.bm_tv_card_number;
        public static final int bm_tv_cardinfo = R.id.bm_tv_cardinfo;
        public static final int bm_tv_coupons_amount = R.id.bm_tv_coupons_amount;
        public static final int bm_tv_coupons_name = R.id.bm_tv_coupons_name;
        public static final int bm_tv_coupons_remark = R.id.bm_tv_coupons_remark;
        public static final int bm_tv_coupons_time = R.id.bm_tv_coupons_time;
        public static final int bm_tv_coupons_value = R.id.bm_tv_coupons_value;
        public static final int bm_tv_date = R.id.bm_tv_date;
        public static final int bm_tv_dialog_hint_msg = R.id.bm_tv_dialog_hint_msg;
        public static final int bm_tv_dialog_msg = R.id.bm_tv_dialog_msg;
        public static final int bm_tv_dialog_title = R.id.bm_tv_dialog_title;
        public static final int bm_tv_empty = R.id.bm_tv_empty;
        public static final int bm_tv_ensure = R.id.bm_tv_ensure;
        public static final int bm_tv_fee_value = R.id.bm_tv_fee_value;
        public static final int bm_tv_fuwufei = R.id.bm_tv_fuwufei;
        public static final int bm_tv_gjj_balance = R.id.bm_tv_gjj_balance;
        public static final int bm_tv_gjj_status = R.id.bm_tv_gjj_status;
        public static final int bm_tv_gjj_username = R.id.bm_tv_gjj_username;
        public static final int bm_tv_in = R.id.bm_tv_in;
        public static final int bm_tv_limit = R.id.bm_tv_limit;
        public static final int bm_tv_lixi = R.id.bm_tv_lixi;
        public static final int bm_tv_money_symbol = R.id.bm_tv_money_symbol;
        public static final int bm_tv_month = R.id.bm_tv_month;
        public static final int bm_tv_month_pay = R.id.bm_tv_month_pay;
        public static final int bm_tv_msg = R.id.bm_tv_msg;
        public static final int bm_tv_name = R.id.bm_tv_name;
        public static final int bm_tv_nofee_day = R.id.bm_tv_nofee_day;
        public static final int bm_tv_ongoing_msg = R.id.bm_tv_ongoing_msg;
        public static final int bm_tv_out = R.id.bm_tv_out;
        public static final int bm_tv_paid = R.id.bm_tv_paid;
        public static final int bm_tv_paid_amount = R.id.bm_tv_paid_amount;
        public static final int bm_tv_pay_way = R.id.bm_tv_pay_way;
        public static final int bm_tv_period = R.id.bm_tv_period;
        public static final int bm_tv_progress = R.id.bm_tv_progress;
        public static final int bm_tv_repay = R.id.bm_tv_repay;
        public static final int bm_tv_repay_agreement = R.id.bm_tv_repay_agreement;
        public static final int bm_tv_repay_amount = R.id.bm_tv_repay_amount;
        public static final int bm_tv_repay_status = R.id.bm_tv_repay_status;
        public static final int bm_tv_repay_time = R.id.bm_tv_repay_time;
        public static final int bm_tv_repayment = R.id.bm_tv_repayment;
        public static final int bm_tv_repayment_day = R.id.bm_tv_repayment_day;
        public static final int bm_tv_repayment_pay = R.id.bm_tv_repayment_pay;
        public static final int bm_tv_repayment_time = R.id.bm_tv_repayment_time;
        public static final int bm_tv_resend = R.id.bm_tv_resend;
        public static final int bm_tv_revert = R.id.bm_tv_revert;
        public static final int bm_tv_shouldpay = R.id.bm_tv_shouldpay;
        public static final int bm_tv_stage = R.id.bm_tv_stage;
        public static final int bm_tv_stage_month = R.id.bm_tv_stage_month;
        public static final int bm_tv_stage_total = R.id.bm_tv_stage_total;
        public static final int bm_tv_status = R.id.bm_tv_status;
        public static final int bm_tv_status_importing = R.id.bm_tv_status_importing;
        public static final int bm_tv_status_msg = R.id.bm_tv_status_msg;
        public static final int bm_tv_status_parsing = R.id.bm_tv_status_parsing;
        public static final int bm_tv_status_saving = R.id.bm_tv_status_saving;
        public static final int bm_tv_status_success = R.id.bm_tv_status_success;
        public static final int bm_tv_submit = R.id.bm_tv_submit;
        public static final int bm_tv_tip_00 = R.id.bm_tv_tip_00;
        public static final int bm_tv_tip_01 = R.id.bm_tv_tip_01;
        public static final int bm_tv_tip_02 = R.id.bm_tv_tip_02;
        public static final int bm_tv_title = R.id.bm_tv_title;
        public static final int bm_tv_update_status_msg = R.id.bm_tv_update_status_msg;
        public static final int bm_tv_username = R.id.bm_tv_username;
        public static final int bm_tv_year = R.id.bm_tv_year;
        public static final int bm_tv_yuqifei = R.id.bm_tv_yuqifei;
        public static final int bm_view_line = R.id.bm_view_line;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int id_stickynavlayout_innerscrollview = R.id.id_stickynavlayout_innerscrollview;
        public static final int iv_bank_icon = R.id.iv_bank_icon;
        public static final int iv_right = R.id.iv_right;
        public static final int ll_bankbill = R.id.ll_bankbill;
        public static final int ll_handbill = R.id.ll_handbill;
        public static final int ll_mailbill = R.id.ll_mailbill;
        public static final int ll_other_mail = R.id.ll_other_mail;
        public static final int ll_qq_mail = R.id.ll_qq_mail;
        public static final int tv_amount = R.id.tv_amount;
        public static final int tv_balance = R.id.tv_balance;
        public static final int tv_credit_name = R.id.tv_credit_name;
        public static final int tv_dnh_period = R.id.tv_dnh_period;
        public static final int tv_ensure = R.id.tv_ensure;
        public static final int tv_hint_bottom = R.id.tv_hint_bottom;
        public static final int tv_method_cash = R.id.tv_method_cash;
        public static final int tv_method_credit = R.id.tv_method_credit;
        public static final int tv_msg = R.id.tv_msg;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_paid_amount = R.id.tv_paid_amount;
        public static final int tv_repayment = R.id.tv_repayment;
        public static final int tv_repayment_day = R.id.tv_repayment_day;
        public static final int tv_stage = R.id.tv_stage;
        public static final int tv_status = R.id.tv_status;
        public static final int tv_tenor = R.id.tv_tenor;
        public static final int tv_time = R.id.tv_time;
        public static final int view_margin = R.id.view_margin;
        public static final int wheelview = R.id.wheelview;
    }

    public static final class LayoutRes {
        public static final int bm_activity_add_bill_main = R.layout.bm_activity_add_bill_main;
        public static final int bm_activity_add_credit_bill_main = R.layout.bm_activity_add_credit_bill_main;
        public static final int bm_activity_bank_list = R.layout.bm_activity_bank_list;
        public static final int bm_activity_net_loan_bill_list = R.layout.bm_activity_net_loan_bill_list;
        public static final int bm_activity_repay = R.layout.bm_activity_repay;
        public static final int bm_activity_repayment_card_list = R.layout.bm_activity_repayment_card_list;
        public static final int bm_dialog_bill_nofee_list = R.layout.bm_dialog_bill_nofee_list;
        public static final int bm_dialog_billlist = R.layout.bm_dialog_billlist;
        public static final int bm_dialog_common = R.layout.bm_dialog_common;
        public static final int bm_dialog_delete_bill_ask = R.layout.bm_dialog_delete_bill_ask;
        public static final int bm_dialog_input_verify_code = R.layout.bm_dialog_input_verify_code;
        public static final int bm_dialog_mask_gxb = R.layout.bm_dialog_mask_gxb;
        public static final int bm_fragment_import_progress = R.layout.bm_fragment_import_progress;
        public static final int bm_fragment_netbank_login = R.layout.bm_fragment_netbank_login;
        public static final int bm_item_bill = R.layout.bm_item_bill;
        public static final int bm_item_bill_overview = R.layout.bm_item_bill_overview;
        public static final int bm_item_bill_overview_type = R.layout.bm_item_bill_overview_type;
        public static final int bm_item_bill_type = R.layout.bm_item_bill_type;
        public static final int bm_item_coupons = R.layout.bm_item_coupons;
        public static final int bm_item_credit_card = R.layout.bm_item_credit_card;
        public static final int bm_item_dnh_credit = R.layout.bm_item_dnh_credit;
        public static final int bm_item_dnh_installment = R.layout.bm_item_dnh_installment;
        public static final int bm_item_dnh_month = R.layout.bm_item_dnh_month;
        public static final int bm_item_gjj_main = R.layout.bm_item_gjj_main;
        public static final int bm_item_gjj_month = R.layout.bm_item_gjj_month;
        public static final int bm_item_gjj_year = R.layout.bm_item_gjj_year;
        public static final int bm_item_hidden_card_manager = R.layout.bm_item_hidden_card_manager;
        public static final int bm_item_repayrecord_child = R.layout.bm_item_repayrecord_child;
        public static final int bm_item_repayrecord_month = R.layout.bm_item_repayrecord_month;
        public static final int bm_item_stages_month = R.layout.bm_item_stages_month;
        public static final int bm_item_stages_month_items = R.layout.bm_item_stages_month_items;
        public static final int bm_item_type_vertical = R.layout.bm_item_type_vertical;
        public static final int bm_tab_fragment = R.layout.bm_tab_fragment;
        public static final int bm_view_detail_header_dnh_next = R.layout.bm_view_detail_header_dnh_next;
        public static final int popupwindow_wheel_view = R.layout.popupwindow_wheel_view;
    }

    public static final class StringRes2 {
        public static final int bm_title_addbill = R.string.bm_title_addbill;
        public static final int bm_title_addcreditbill = R.string.bm_title_addcreditbill;
        public static final int bm_title_choose_credit_card = R.string.bm_title_choose_credit_card;
        public static final int bm_title_kuaijiehuankuan = R.string.bm_title_kuaijiehuankuan;
        public static final int bm_title_netloanbilllist = R.string.bm_title_netloanbilllist;
        public static final int bm_title_repay = R.string.bm_title_repay;
    }

    public static final class StyleRes {
        public static final int HintAlertDialog = R.style.HintAlertDialog;
        public static final int Transparent = R.style.Transparent;
    }
}
