package cn.prilafen.android.billmanager;

/**
 * 账单管家的资源名（与 R 中同名），按代码使用的分组
 */
public final class AppResources {

    public static final class AnimIds {
        public static final int bm_anim_bill_detail_header_in = R.anim.bm_anim_bill_detail_header_in;
        public static final int bm_anim_bill_detail_header_out = R.anim.bm_anim_bill_detail_header_out;
        public static final int bm_dialog_enter = R.anim.bm_dialog_enter;
        public static final int bm_dialog_exit = R.anim.bm_dialog_exit;
        public static final int bm_layout_anim_item_bottom_in = R.anim.bm_layout_anim_item_bottom_in;
    }

    public static final class ColorIds {
        public static final int black = R.color.black;
        public static final int bm_colorAccent = R.color.bm_colorAccent;
        public static final int bm_color_85d068 = R.color.bm_color_85d068;
        public static final int bm_color_fac807 = R.color.bm_color_fac807;
        public static final int bm_color_ff7427 = R.color.bm_color_ff7427;
        public static final int bm_color_orange = R.color.bm_color_orange;
        public static final int bm_color_white_bg_f6 = R.color.bm_color_white_bg_f6;
        public static final int bm_text_color_black = R.color.bm_text_color_black;
        public static final int bm_text_color_item_amount = R.color.bm_text_color_item_amount;
        public static final int bm_text_color_item_amount_invalid = R.color.bm_text_color_item_amount_invalid;
        public static final int bm_text_color_item_date = R.color.bm_text_color_item_date;
        public static final int bm_text_color_item_invalid = R.color.bm_text_color_item_invalid;
        public static final int bm_text_color_item_remark = R.color.bm_text_color_item_remark;
        public static final int bm_txt_color_gray_9 = R.color.bm_txt_color_gray_9;
        public static final int gray_dddddd = R.color.gray_dddddd;
        public static final int grayline = R.color.grayline;
        public static final int orange_ff8828 = R.color.orange_ff8828;
        public static final int transparent = R.color.transparent;
        public static final int white = R.color.white;
    }

    public static final class ColorRes {
        public static final int gray_f6f6f6 = R.color.gray_f6f6f6;
    }

    public static final class DRAWABLE_RES2 {
        public static final int bm_icon_netloan_51pocket = R.drawable.bm_icon_netloan_51pocket;
        public static final int bm_icon_netloan_52school = R.drawable.bm_icon_netloan_52school;
        public static final int bm_icon_netloan_59store = R.drawable.bm_icon_netloan_59store;
        public static final int bm_icon_netloan_99stages = R.drawable.bm_icon_netloan_99stages;
        public static final int bm_icon_netloan_jiexing = R.drawable.bm_icon_netloan_jiexing;
        public static final int bm_icon_netloan_pploan = R.drawable.bm_icon_netloan_pploan;
        public static final int bm_icon_netloan_yirenloan = R.drawable.bm_icon_netloan_yirenloan;
        public static final int bm_icon_netloan_youmeloan = R.drawable.bm_icon_netloan_youmeloan;
    }

    public static final class DimenIds {
        public static final int x120 = R.dimen.x120;
        public static final int x20 = R.dimen.x20;
        public static final int x210 = R.dimen.x210;
        public static final int x24 = R.dimen.x24;
        public static final int x240 = R.dimen.x240;
        public static final int x254 = R.dimen.x254;
        public static final int x26 = R.dimen.x26;
        public static final int x30 = R.dimen.x30;
        public static final int x32 = R.dimen.x32;
        public static final int x36 = R.dimen.x36;
        public static final int x40 = R.dimen.x40;
        public static final int x400 = R.dimen.x400;
        public static final int x45 = R.dimen.x45;
        public static final int x50 = R.dimen.x50;
        public static final int x500 = R.dimen.x500;
        public static final int x74 = R.dimen.x74;
        public static final int x750 = R.dimen.x750;
        public static final int x80 = R.dimen.x80;
    }

    public static final class DrawableRes {
        public static final int bm_bg_coupons = R.drawable.bm_bg_coupons;
        public static final int bm_bg_coupons_checked = R.drawable.bm_bg_coupons_checked;
        public static final int bm_bg_gradient_btn_blue_x8 = R.drawable.bm_bg_gradient_btn_blue_x8;
        public static final int bm_bg_gradient_btn_gray_x8 = R.drawable.bm_bg_gradient_btn_gray_x8;
        public static final int bm_bg_gradient_btn_green_x8 = R.drawable.bm_bg_gradient_btn_green_x8;
        public static final int bm_bg_gradient_btn_orange_x8 = R.drawable.bm_bg_gradient_btn_orange_x8;
        public static final int bm_bg_gradient_btn_red_x8 = R.drawable.bm_bg_gradient_btn_red_x8;
        public static final int bm_bg_gradient_btn_yellow_x8 = R.drawable.bm_bg_gradient_btn_yellow_x8;
        public static final int bm_icon_checked = R.drawable.bm_icon_checked;
        public static final int bm_icon_coupons_over_date = R.drawable.bm_icon_coupons_over_date;
        public static final int bm_icon_coupons_used = R.drawable.bm_icon_coupons_used;
        public static final int bm_icon_down = R.drawable.bm_icon_down;
        public static final int bm_icon_func_fangzu = R.drawable.bm_icon_func_fangzu;
        public static final int bm_icon_func_zfb = R.drawable.bm_icon_func_zfb;
        public static final int bm_icon_repaytype_debitcard = R.drawable.bm_icon_repaytype_debitcard;
        public static final int bm_icon_repaytype_handmark = R.drawable.bm_icon_repaytype_handmark;
        public static final int bm_icon_unchecked = R.drawable.bm_icon_unchecked;
        public static final int bm_icon_up = R.drawable.bm_icon_up;
        public static final int fish_logo = R.drawable.fish_logo;
        public static final int lib_black_fish_img_place_holder = R.drawable.lib_black_fish_img_place_holder;
    }

    public static final class DrawableRes2 {
        public static final int bg_mask_scratch_card = R.drawable.bg_mask_scratch_card;
        public static final int bm_bg_bill_detail_header = R.drawable.bm_bg_bill_detail_header;
        public static final int bm_bg_bill_petty_detail_header = R.drawable.bm_bg_bill_petty_detail_header;
        public static final int bm_bg_scratch_card = R.drawable.bm_bg_scratch_card;
        public static final int bm_big_icon_billdetail = R.drawable.bm_big_icon_billdetail;
        public static final int bm_bill_detail_weihuanqing = R.drawable.bm_bill_detail_weihuanqing;
        public static final int bm_bill_detail_yihuanqing = R.drawable.bm_bill_detail_yihuanqing;
        public static final int bm_checkbox_disable = R.drawable.bm_checkbox_disable;
        public static final int bm_icon_back = R.drawable.bm_icon_back;
        public static final int bm_icon_back_white = R.drawable.bm_icon_back_white;
        public static final int bm_icon_bf_detail_future = R.drawable.bm_icon_bf_detail_future;
        public static final int bm_icon_bf_detail_record = R.drawable.bm_icon_bf_detail_record;
        public static final int bm_icon_down = R.drawable.bm_icon_down;
        public static final int bm_icon_hidden_card_manager = R.drawable.bm_icon_hidden_card_manager;
        public static final int bm_icon_no_coupon = R.drawable.bm_icon_no_coupon;
        public static final int bm_icon_pay_bank = R.drawable.bm_icon_pay_bank;
        public static final int bm_icon_pay_dnh = R.drawable.bm_icon_pay_dnh;
        public static final int bm_icon_pay_wx = R.drawable.bm_icon_pay_wx;
        public static final int bm_icon_pay_zfb = R.drawable.bm_icon_pay_zfb;
        public static final int bm_icon_refresh = R.drawable.bm_icon_refresh;
        public static final int bm_icon_result_inprogress = R.drawable.bm_icon_result_inprogress;
        public static final int bm_icon_result_success = R.drawable.bm_icon_result_success;
        public static final int bm_icon_status_inprogress = R.drawable.bm_icon_status_inprogress;
        public static final int bm_icon_status_submit = R.drawable.bm_icon_status_submit;
        public static final int bm_icon_status_success = R.drawable.bm_icon_status_success;
        public static final int bm_icon_triangle_black = R.drawable.bm_icon_triangle_black;
        public static final int bm_icon_triangle_orange = R.drawable.bm_icon_triangle_orange;
        public static final int bm_icon_up = R.drawable.bm_icon_up;
        public static final int bm_img_wx = R.drawable.bm_img_wx;
        public static final int bm_img_zfb = R.drawable.bm_img_zfb;
        public static final int bm_selector_checkbox = R.drawable.bm_selector_checkbox;
        public static final int bm_selector_checkbox_orange_fcb203 = R.drawable.bm_selector_checkbox_orange_fcb203;
        public static final int bm_shape_round_button_f7f5f6_x50 = R.drawable.bm_shape_round_button_f7f5f6_x50;
        public static final int bm_shape_round_button_fecd15_x50 = R.drawable.bm_shape_round_button_fecd15_x50;
        public static final int bm_shape_stroke_blue_4077ef_x18 = R.drawable.bm_shape_stroke_blue_4077ef_x18;
        public static final int bm_shape_stroke_green_8ad41f_x18 = R.drawable.bm_shape_stroke_green_8ad41f_x18;
        public static final int bm_shape_stroke_orange_ff8828_x18 = R.drawable.bm_shape_stroke_orange_ff8828_x18;
        public static final int finance_common_icon_arrow_down_black = R.drawable.finance_common_icon_arrow_down_black;
        public static final int finance_common_icon_arrow_up_black = R.drawable.finance_common_icon_arrow_up_black;
        public static final int finance_common_icon_fail = R.drawable.finance_common_icon_fail;
        public static final int finance_common_icon_success = R.drawable.finance_common_icon_success;
        public static final int finance_common_icon_wait = R.drawable.finance_common_icon_wait;
        public static final int fish_logo = R.drawable.fish_logo;
    }

    public static final class IdRes {
        public static final int bm_cb = R.id.bm_cb;
        public static final int bm_et_connection = R.id.bm_et_connection;
        public static final int bm_fts = R.id.bm_fts;
        public static final int bm_img = R.id.bm_img;
        public static final int bm_img_close = R.id.bm_img_close;
        public static final int bm_img_help = R.id.bm_img_help;
        public static final int bm_img_icon = R.id.bm_img_icon;
        public static final int bm_img_right = R.id.bm_img_right;
        public static final int bm_iv_bank_bg = R.id.bm_iv_bank_bg;
        public static final int bm_iv_bank_icon = R.id.bm_iv_bank_icon;
        public static final int bm_iv_coupons_bg = R.id.bm_iv_coupons_bg;
        public static final int bm_iv_coupons_tag = R.id.bm_iv_coupons_tag;
        public static final int bm_ll_card_content = R.id.bm_ll_card_content;
        public static final int bm_ll_info = R.id.bm_ll_info;
        public static final int bm_rv_bill_nofee = R.id.bm_rv_bill_nofee;
        public static final int bm_tv_amount = R.id.bm_tv_amount;
        public static final int bm_tv_bank_name = R.id.bm_tv_bank_name;
        public static final int bm_tv_benjin = R.id.bm_tv_benjin;
        public static final int bm_tv_card_number = R.id.bm_tv_card_number;
        public static final int bm_tv_cardinfo = R.id.bm_tv_cardinfo;
        public static final int bm_tv_commit = R.id.bm_tv_commit;
        public static final int bm_tv_coupons_amount = R.id.bm_tv_coupons_amount;
        public static final int bm_tv_coupons_name = R.id.bm_tv_coupons_name;
        public static final int bm_tv_coupons_remark = R.id.bm_tv_coupons_remark;
        public static final int bm_tv_coupons_time = R.id.bm_tv_coupons_time;
        public static final int bm_tv_date = R.id.bm_tv_date;
        public static final int bm_tv_day = R.id.bm_tv_day;
        public static final int bm_tv_fuwufei = R.id.bm_tv_fuwufei;
        public static final int bm_tv_go_cert = R.id.bm_tv_go_cert;
        public static final int bm_tv_limit = R.id.bm_tv_limit;
        public static final int bm_tv_lixi = R.id.bm_tv_lixi;
        public static final int bm_tv_money_symbol = R.id.bm_tv_money_symbol;
        public static final int bm_tv_month = R.id.bm_tv_month;
        public static final int bm_tv_msg = R.id.bm_tv_msg;
        public static final int bm_tv_name = R.id.bm_tv_name;
        public static final int bm_tv_paid = R.id.bm_tv_paid;
        public static final int bm_tv_paid_amount = R.id.bm_tv_paid_amount;
        public static final int bm_tv_pay_way = R.id.bm_tv_pay_way;
        public static final int bm_tv_period = R.id.bm_tv_period;
        public static final int bm_tv_repay_amount = R.id.bm_tv_repay_amount;
        public static final int bm_tv_repay_status = R.id.bm_tv_repay_status;
        public static final int bm_tv_repay_time = R.id.bm_tv_repay_time;
        public static final int bm_tv_repayment = R.id.bm_tv_repayment;
        public static final int bm_tv_repayment_day = R.id.bm_tv_repayment_day;
        public static final int bm_tv_shouldpay = R.id.bm_tv_shouldpay;
        public static final int bm_tv_stage = R.id.bm_tv_stage;
        public static final int bm_tv_stage_info = R.id.bm_tv_stage_info;
        public static final int bm_tv_status = R.id.bm_tv_status;
        public static final int bm_tv_suggestion_length = R.id.bm_tv_suggestion_length;
        public static final int bm_tv_tag = R.id.bm_tv_tag;
        public static final int bm_tv_title = R.id.bm_tv_title;
        public static final int bm_tv_user_suggestion = R.id.bm_tv_user_suggestion;
        public static final int bm_tv_year = R.id.bm_tv_year;
        public static final int bm_tv_yuqifei = R.id.bm_tv_yuqifei;
        public static final int bm_view_line = R.id.bm_view_line;
        public static final int check_box = R.id.check_box;
        public static final int tv_availableTime = R.id.tv_availableTime;
        public static final int tv_couponDescription = R.id.tv_couponDescription;
        public static final int tv_discountAmount = R.id.tv_discountAmount;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_pay = R.id.tv_pay;
        public static final int tv_repaymentCouponName = R.id.tv_repaymentCouponName;
        public static final int tv_typeDesc = R.id.tv_typeDesc;
        public static final int tv_value = R.id.tv_value;
        public static final int view_margin = R.id.view_margin;
    }

    public static final class IdRes2 {
        public static final int animation_loading = R.id.animation_loading;
        public static final int animation_success = R.id.animation_success;
        public static final int bm__ll_key = R.id.bm__ll_key;
        public static final int bm_appbar = R.id.bm_appbar;
        public static final int bm_bottom_bar = R.id.bm_bottom_bar;
        public static final int bm_btn_cancel = R.id.bm_btn_cancel;
        public static final int bm_btn_stage_pay = R.id.bm_btn_stage_pay;
        public static final int bm_cb_agreement = R.id.bm_cb_agreement;
        public static final int bm_cb_drop = R.id.bm_cb_drop;
        public static final int bm_cb_one = R.id.bm_cb_one;
        public static final int bm_cb_tag = R.id.bm_cb_tag;
        public static final int bm_cb_two = R.id.bm_cb_two;
        public static final int bm_checkbox = R.id.bm_checkbox;
        public static final int bm_dialog_content = R.id.bm_dialog_content;
        public static final int bm_et_code = R.id.bm_et_code;
        public static final int bm_et_repayment_amount = R.id.bm_et_repayment_amount;
        public static final int bm_fragment_container = R.id.bm_fragment_container;
        public static final int bm_gv_tabs = R.id.bm_gv_tabs;
        public static final int bm_header_bg = R.id.bm_header_bg;
        public static final int bm_img_back = R.id.bm_img_back;
        public static final int bm_img_cancel = R.id.bm_img_cancel;
        public static final int bm_img_card_bg = R.id.bm_img_card_bg;
        public static final int bm_img_close = R.id.bm_img_close;
        public static final int bm_img_close_dialog = R.id.bm_img_close_dialog;
        public static final int bm_img_code = R.id.bm_img_code;
        public static final int bm_img_download = R.id.bm_img_download;
        public static final int bm_img_icon = R.id.bm_img_icon;
        public static final int bm_img_label_icon = R.id.bm_img_label_icon;
        public static final int bm_img_next = R.id.bm_img_next;
        public static final int bm_img_refresh = R.id.bm_img_refresh;
        public static final int bm_img_scan = R.id.bm_img_scan;
        public static final int bm_img_status = R.id.bm_img_status;
        public static final int bm_imgbtn_close_dialog = R.id.bm_imgbtn_close_dialog;
        public static final int bm_input_card_no = R.id.bm_input_card_no;
        public static final int bm_input_id_card = R.id.bm_input_id_card;
        public static final int bm_input_password = R.id.bm_input_password;
        public static final int bm_input_phone_number = R.id.bm_input_phone_number;
        public static final int bm_input_username = R.id.bm_input_username;
        public static final int bm_input_username1 = R.id.bm_input_username1;
        public static final int bm_iv_back = R.id.bm_iv_back;
        public static final int bm_iv_cancel = R.id.bm_iv_cancel;
        public static final int bm_ll = R.id.bm_ll;
        public static final int bm_ll_agreement = R.id.bm_ll_agreement;
        public static final int bm_ll_bill_content = R.id.bm_ll_bill_content;
        public static final int bm_ll_billpermonth = R.id.bm_ll_billpermonth;
        public static final int bm_ll_clear_bill = R.id.bm_ll_clear_bill;
        public static final int bm_ll_content = R.id.bm_ll_content;
        public static final int bm_ll_cover = R.id.bm_ll_cover;
        public static final int bm_ll_delete_bill = R.id.bm_ll_delete_bill;
        public static final int bm_ll_detail_bg = R.id.bm_ll_detail_bg;
        public static final int bm_ll_detail_bottom_bar = R.id.bm_ll_detail_bottom_bar;
        public static final int bm_ll_empty = R.id.bm_ll_empty;
        public static final int bm_ll_hasMinRepayAmount = R.id.bm_ll_hasMinRepayAmount;
        public static final int bm_ll_header = R.id.bm_ll_header;
        public static final int bm_ll_key_bg = R.id.bm_ll_key_bg;
        public static final int bm_ll_report = R.id.bm_ll_report;
        public static final int bm_lv_bill_overview = R.id.bm_lv_bill_overview;
        public static final int bm_lv_cards = R.id.bm_lv_cards;
        public static final int bm_magic = R.id.bm_magic;
        public static final int bm_numberkey = R.id.bm_numberkey;
        public static final int bm_progress = R.id.bm_progress;
        public static final int bm_rb_delete_hide = R.id.bm_rb_delete_hide;
        public static final int bm_recyclerview = R.id.bm_recyclerview;
        public static final int bm_rg_choose_delete_type = R.id.bm_rg_choose_delete_type;
        public static final int bm_rg_login_types = R.id.bm_rg_login_types;
        public static final int bm_rl_bottom_bar = R.id.bm_rl_bottom_bar;
        public static final int bm_rl_coupon = R.id.bm_rl_coupon;
        public static final int bm_rl_coupon_bg = R.id.bm_rl_coupon_bg;
        public static final int bm_rl_front = R.id.bm_rl_front;
        public static final int bm_rv_coupons = R.id.bm_rv_coupons;
        public static final int bm_rv_hidden_cards = R.id.bm_rv_hidden_cards;
        public static final int bm_status_layout = R.id.bm_status_layout;
        public static final int bm_status_view = R.id.bm_status_view;
        public static final int bm_swipe = R.id.bm_swipe;
        public static final int bm_switch = R.id.bm_switch;
        public static final int bm_title = R.id.bm_title;
        public static final int bm_top_bar = R.id.bm_top_bar;
        public static final int bm_tv_0 = R.id.bm_tv_0;
        public static final int bm_tv_1 = R.id.bm_tv_1;
        public static final int bm_tv_2 = R.id.bm_tv_2;
        public static final int bm_tv_agreement = R.id.bm_tv_agreement;
        public static final int bm_tv_amount = R.id.bm_tv_amount;
        public static final int bm_tv_anim_importing = R.id.bm_tv_anim_importing;
        public static final int bm_tv_anim_parsing = R.id.bm_tv_anim_parsing;
        public static final int bm_tv_anim_saving = R.id.bm_tv_anim_saving;
        public static final int bm_tv_applyDate = R.id.bm_tv_applyDate;
        public static final int bm_tv_apply_pre_repayment = R.id.bm_tv_apply_pre_repayment;
        public static final int bm_tv_balance = R.id.bm_tv_balance;
        public static final int bm_tv_bank_name = R.id.bm_tv_bank_name;
        public static final int bm_tv_cancel = R.id.bm_tv_cancel;
        public static final int bm_tv_card_number = R.id.bm_tv_card_number;
        public static final int bm_tv_change_amount = R.id.bm_tv_change_amount;
        public static final int bm_tv_check = R.id.bm_tv_check;
        public static final int bm_tv_commit = R.id.bm_tv_commit;
        public static final int bm_tv_confirm = R.id.bm_tv_confirm;
        public static final int bm_tv_date = R.id.bm_tv_date;
        public static final int bm_tv_defaultInstallmentDesc = R.id.bm_tv_defaultInstallmentDesc;
        public static final int bm_tv_defaultPerAmount = R.id.bm_tv_defaultPerAmount;
        public static final int bm_tv_dialog_title = R.id.bm_tv_dialog_title;
        public static final int bm_tv_discountAmount = R.id.bm_tv_discountAmount;
        public static final int bm_tv_ensure = R.id.bm_tv_ensure;
        public static final int bm_tv_ensure_handed = R.id.bm_tv_ensure_handed;
        public static final int bm_tv_get_coupon = R.id.bm_tv_get_coupon;
        public static final int bm_tv_go_coupon = R.id.bm_tv_go_coupon;
        public static final int bm_tv_goback = R.id.bm_tv_goback;
        public static final int bm_tv_gobiz = R.id.bm_tv_gobiz;
        public static final int bm_tv_hint = R.id.bm_tv_hint;
        public static final int bm_tv_hint_01 = R.id.bm_tv_hint_01;
        public static final int bm_tv_hint_02 = R.id.bm_tv_hint_02;
        public static final int bm_tv_hint_bottom = R.id.bm_tv_hint_bottom;
        public static final int bm_tv_hint_installment = R.id.bm_tv_hint_installment;
        public static final int bm_tv_item_name = R.id.bm_tv_item_name;
        public static final int bm_tv_item_value = R.id.bm_tv_item_value;
        public static final int bm_tv_lefLoantPeriod = R.id.bm_tv_lefLoantPeriod;
        public static final int bm_tv_mark_bill = R.id.bm_tv_mark_bill;
        public static final int bm_tv_minRepayAmount = R.id.bm_tv_minRepayAmount;
        public static final int bm_tv_msg = R.id.bm_tv_msg;
        public static final int bm_tv_name = R.id.bm_tv_name;
        public static final int bm_tv_paid_amount = R.id.bm_tv_paid_amount;
        public static final int bm_tv_paidamount = R.id.bm_tv_paidamount;
        public static final int bm_tv_pay = R.id.bm_tv_pay;
        public static final int bm_tv_pay_amount = R.id.bm_tv_pay_amount;
        public static final int bm_tv_pay_type = R.id.bm_tv_pay_type;
        public static final int bm_tv_perRepayAmount = R.id.bm_tv_perRepayAmount;
        public static final int bm_tv_perRepayFeeAmount = R.id.bm_tv_perRepayFeeAmount;
        public static final int bm_tv_perRepayPrinAmount = R.id.bm_tv_perRepayPrinAmount;
        public static final int bm_tv_phoneNumber = R.id.bm_tv_phoneNumber;
        public static final int bm_tv_pop = R.id.bm_tv_pop;
        public static final int bm_tv_prepay = R.id.bm_tv_prepay;
        public static final int bm_tv_progress = R.id.bm_tv_progress;
        public static final int bm_tv_repayAmount = R.id.bm_tv_repayAmount;
        public static final int bm_tv_repay_status = R.id.bm_tv_repay_status;
        public static final int bm_tv_repaymentDate = R.id.bm_tv_repaymentDate;
        public static final int bm_tv_repayment_pay = R.id.bm_tv_repayment_pay;
        public static final int bm_tv_resend = R.id.bm_tv_resend;
        public static final int bm_tv_revert = R.id.bm_tv_revert;
        public static final int bm_tv_stage = R.id.bm_tv_stage;
        public static final int bm_tv_statementCycle = R.id.bm_tv_statementCycle;
        public static final int bm_tv_status = R.id.bm_tv_status;
        public static final int bm_tv_status_importing = R.id.bm_tv_status_importing;
        public static final int bm_tv_status_msg = R.id.bm_tv_status_msg;
        public static final int bm_tv_status_parsing = R.id.bm_tv_status_parsing;
        public static final int bm_tv_status_saving = R.id.bm_tv_status_saving;
        public static final int bm_tv_status_success = R.id.bm_tv_status_success;
        public static final int bm_tv_submit = R.id.bm_tv_submit;
        public static final int bm_tv_target_card_info = R.id.bm_tv_target_card_info;
        public static final int bm_tv_term = R.id.bm_tv_term;
        public static final int bm_tv_time = R.id.bm_tv_time;
        public static final int bm_tv_title = R.id.bm_tv_title;
        public static final int bm_tv_totalAmount = R.id.bm_tv_totalAmount;
        public static final int bm_tv_totalLoanPeriod = R.id.bm_tv_totalLoanPeriod;
        public static final int bm_tv_total_repayment = R.id.bm_tv_total_repayment;
        public static final int bm_tv_try = R.id.bm_tv_try;
        public static final int bm_tv_value = R.id.bm_tv_value;
        public static final int bm_tv_wallet = R.id.bm_tv_wallet;
        public static final int bm_tv_year = R.id.bm_tv_year;
        public static final int bm_under_title = R.id.bm_under_title;
        public static final int bm_view_empty = R.id.bm_view_empty;
        public static final int bm_view_line = R.id.bm_view_line;
        public static final int bm_view_margin = R.id.bm_view_margin;
        public static final int bm_view_pager = R.id.bm_view_pager;
        public static final int bottom = R.id.bottom;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int btn_copy_min_pay = R.id.btn_copy_min_pay;
        public static final int btn_copy_should_pay = R.id.btn_copy_should_pay;
        public static final int cb_current = R.id.cb_current;
        public static final int cb_min = R.id.cb_min;
        public static final int empty_view = R.id.empty_view;
        public static final int et_amount = R.id.et_amount;
        public static final int fl_bottom = R.id.fl_bottom;
        public static final int fl_header = R.id.fl_header;
        public static final int iv_ad_bottom = R.id.iv_ad_bottom;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_bank_icon = R.id.iv_bank_icon;
        public static final int iv_change_amount = R.id.iv_change_amount;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_exit_repay_method = R.id.iv_exit_repay_method;
        public static final int iv_hint = R.id.iv_hint;
        public static final int iv_result = R.id.iv_result;
        public static final int iv_right = R.id.iv_right;
        public static final int iv_scp_brand_1 = R.id.iv_scp_brand_1;
        public static final int iv_scp_brand_2 = R.id.iv_scp_brand_2;
        public static final int iv_yhq_or_whq = R.id.iv_yhq_or_whq;
        public static final int lib_rl_header_with_bar = R.id.lib_rl_header_with_bar;
        public static final int lib_tv_header_title = R.id.lib_tv_header_title;
        public static final int ll_bottom = R.id.ll_bottom;
        public static final int ll_brand = R.id.ll_brand;
        public static final int ll_btn_bottom = R.id.ll_btn_bottom;
        public static final int ll_card_content = R.id.ll_card_content;
        public static final int ll_cb_one = R.id.ll_cb_one;
        public static final int ll_cb_two = R.id.ll_cb_two;
        public static final int ll_choose_card = R.id.ll_choose_card;
        public static final int ll_empty_view = R.id.ll_empty_view;
        public static final int ll_expand = R.id.ll_expand;
        public static final int ll_go_usercenter_coupon = R.id.ll_go_usercenter_coupon;
        public static final int ll_has_bill_amount = R.id.ll_has_bill_amount;
        public static final int ll_loading = R.id.ll_loading;
        public static final int ll_origin_view = R.id.ll_origin_view;
        public static final int ll_paid_off = R.id.ll_paid_off;
        public static final int ll_pay_content_wx_or_zfb = R.id.ll_pay_content_wx_or_zfb;
        public static final int ll_remind = R.id.ll_remind;
        public static final int ll_repay_info = R.id.ll_repay_info;
        public static final int ll_repay_method = R.id.ll_repay_method;
        public static final int ll_repay_result = R.id.ll_repay_result;
        public static final int ll_repayment_plan = R.id.ll_repayment_plan;
        public static final int ll_second_line = R.id.ll_second_line;
        public static final int ll_set = R.id.ll_set;
        public static final int ll_success = R.id.ll_success;
        public static final int ll_un_paid_off = R.id.ll_un_paid_off;
        public static final int ll_up_view = R.id.ll_up_view;
        public static final int recycler_view = R.id.recycler_view;
        public static final int rl_discount = R.id.rl_discount;
        public static final int rl_item = R.id.rl_item;
        public static final int rl_paidamout = R.id.rl_paidamout;
        public static final int rl_pay = R.id.rl_pay;
        public static final int rl_pay_method = R.id.rl_pay_method;
        public static final int rl_repay_plan = R.id.rl_repay_plan;
        public static final int rl_target_card_info = R.id.rl_target_card_info;
        public static final int rv_bank_list = R.id.rv_bank_list;
        public static final int rv_coupons = R.id.rv_coupons;
        public static final int scratchcard = R.id.scratchcard;
        public static final int siv_group = R.id.siv_group;
        public static final int sv_bank_list = R.id.sv_bank_list;
        public static final int title = R.id.title;
        public static final int tv_0_0 = R.id.tv_0_0;
        public static final int tv_0_1 = R.id.tv_0_1;
        public static final int tv_0_2 = R.id.tv_0_2;
        public static final int tv_0_3 = R.id.tv_0_3;
        public static final int tv_1_0 = R.id.tv_1_0;
        public static final int tv_1_1 = R.id.tv_1_1;
        public static final int tv_1_2 = R.id.tv_1_2;
        public static final int tv_2_0 = R.id.tv_2_0;
        public static final int tv_2_1 = R.id.tv_2_1;
        public static final int tv_2_2 = R.id.tv_2_2;
        public static final int tv_actual_amount_left = R.id.tv_actual_amount_left;
        public static final int tv_add_card = R.id.tv_add_card;
        public static final int tv_amount = R.id.tv_amount;
        public static final int tv_balance = R.id.tv_balance;
        public static final int tv_bank_name = R.id.tv_bank_name;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_change_amount = R.id.tv_change_amount;
        public static final int tv_charge_value = R.id.tv_charge_value;
        public static final int tv_countDown = R.id.tv_countDown;
        public static final int tv_credit_name = R.id.tv_credit_name;
        public static final int tv_date = R.id.tv_date;
        public static final int tv_dnh_period = R.id.tv_dnh_period;
        public static final int tv_go_wx_zfb = R.id.tv_go_wx_zfb;
        public static final int tv_help = R.id.tv_help;
        public static final int tv_hint = R.id.tv_hint;
        public static final int tv_hint_1 = R.id.tv_hint_1;
        public static final int tv_hint_2 = R.id.tv_hint_2;
        public static final int tv_install_plan_0 = R.id.tv_install_plan_0;
        public static final int tv_install_plan_1 = R.id.tv_install_plan_1;
        public static final int tv_install_plan_2 = R.id.tv_install_plan_2;
        public static final int tv_install_plan_3 = R.id.tv_install_plan_3;
        public static final int tv_install_plan_4 = R.id.tv_install_plan_4;
        public static final int tv_install_plan_5 = R.id.tv_install_plan_5;
        public static final int tv_label = R.id.tv_label;
        public static final int tv_min_pay = R.id.tv_min_pay;
        public static final int tv_msg = R.id.tv_msg;
        public static final int tv_pay = R.id.tv_pay;
        public static final int tv_recommend_card = R.id.tv_recommend_card;
        public static final int tv_repayment = R.id.tv_repayment;
        public static final int tv_repayment_day = R.id.tv_repayment_day;
        public static final int tv_result = R.id.tv_result;
        public static final int tv_result_1 = R.id.tv_result_1;
        public static final int tv_result_2 = R.id.tv_result_2;
        public static final int tv_result_3 = R.id.tv_result_3;
        public static final int tv_scratchcard_amount = R.id.tv_scratchcard_amount;
        public static final int tv_scratchcard_title = R.id.tv_scratchcard_title;
        public static final int tv_should_pay = R.id.tv_should_pay;
        public static final int tv_stage = R.id.tv_stage;
        public static final int tv_status = R.id.tv_status;
        public static final int tv_total_balance = R.id.tv_total_balance;
        public static final int tv_value = R.id.tv_value;
        public static final int tv_yhq_or_whq = R.id.tv_yhq_or_whq;
        public static final int v_divider_bottom = R.id.v_divider_bottom;
        public static final int v_divider_top = R.id.v_divider_top;
        public static final int v_space = R.id.v_space;
        public static final int view_margin = R.id.view_margin;
        public static final int view_margin_unbill = R.id.view_margin_unbill;
        public static final int wheelview = R.id.wheelview;
    }

    public static final class LayoutRes {
        public static final int activity_bm_feed_back = R.layout.activity_bm_feed_back;
        public static final int activity_bm_report_error = R.layout.activity_bm_report_error;
        public static final int bm_dialog_bill_nofee_list = R.layout.bm_dialog_bill_nofee_list;
        public static final int bm_item_bill_no_fee = R.layout.bm_item_bill_no_fee;
        public static final int bm_item_card_homepage = R.layout.bm_item_card_homepage;
        public static final int bm_item_coupons = R.layout.bm_item_coupons;
        public static final int bm_item_coupons_pop = R.layout.bm_item_coupons_pop;
        public static final int bm_item_credit_card = R.layout.bm_item_credit_card;
        public static final int bm_item_credit_card_coupon = R.layout.bm_item_credit_card_coupon;
        public static final int bm_item_repayrecord_child = R.layout.bm_item_repayrecord_child;
        public static final int bm_item_repayrecord_month = R.layout.bm_item_repayrecord_month;
        public static final int bm_item_stage_month_bill_order = R.layout.bm_item_stage_month_bill_order;
        public static final int bm_item_stage_plan = R.layout.bm_item_stage_plan;
        public static final int bm_item_stages_month = R.layout.bm_item_stages_month;
        public static final int bm_item_stages_month_items = R.layout.bm_item_stages_month_items;
        public static final int bm_item_tag = R.layout.bm_item_tag;
    }

    public static final class LayoutRes2 {
        public static final int activity_repayment_record_info = R.layout.activity_repayment_record_info;
        public static final int bf_activity_scp = R.layout.bf_activity_scp;
        public static final int bf_activity_scp_installment_detail = R.layout.bf_activity_scp_installment_detail;
        public static final int bf_activity_scp_list = R.layout.bf_activity_scp_list;
        public static final int bf_activity_scp_pay_result = R.layout.bf_activity_scp_pay_result;
        public static final int bf_activity_scp_repay_method = R.layout.bf_activity_scp_repay_method;
        public static final int bf_activity_scp_to_installment = R.layout.bf_activity_scp_to_installment;
        public static final int bf_item_scp_bill_detail = R.layout.bf_item_scp_bill_detail;
        public static final int bf_item_scp_month = R.layout.bf_item_scp_month;
        public static final int bf_item_scp_plan_item = R.layout.bf_item_scp_plan_item;
        public static final int bf_repay_setting_scp = R.layout.bf_repay_setting_scp;
        public static final int bm_activity_bf_repay = R.layout.bm_activity_bf_repay;
        public static final int bm_activity_bill_detail = R.layout.bm_activity_bill_detail;
        public static final int bm_activity_bill_overview = R.layout.bm_activity_bill_overview;
        public static final int bm_activity_bld_detail = R.layout.bm_activity_bld_detail;
        public static final int bm_activity_bld_list = R.layout.bm_activity_bld_list;
        public static final int bm_activity_bld_repay = R.layout.bm_activity_bld_repay;
        public static final int bm_activity_bld_result = R.layout.bm_activity_bld_result;
        public static final int bm_activity_coupons_list = R.layout.bm_activity_coupons_list;
        public static final int bm_activity_hidden_cards_manager = R.layout.bm_activity_hidden_cards_manager;
        public static final int bm_activity_homepage_card_list = R.layout.bm_activity_homepage_card_list;
        public static final int bm_activity_import_net_bank = R.layout.bm_activity_import_net_bank;
        public static final int bm_activity_petty_loan_detail = R.layout.bm_activity_petty_loan_detail;
        public static final int bm_activity_petty_loan_homepage = R.layout.bm_activity_petty_loan_homepage;
        public static final int bm_activity_petty_loan_list = R.layout.bm_activity_petty_loan_list;
        public static final int bm_activity_repayment_card_list = R.layout.bm_activity_repayment_card_list;
        public static final int bm_activity_repayment_card_list_coupons = R.layout.bm_activity_repayment_card_list_coupons;
        public static final int bm_activity_repayrecord_list_homepage = R.layout.bm_activity_repayrecord_list_homepage;
        public static final int bm_activity_stage_bill_record_detail = R.layout.bm_activity_stage_bill_record_detail;
        public static final int bm_activity_stage_extend_bill = R.layout.bm_activity_stage_extend_bill;
        public static final int bm_activity_stage_mall_month_bill_detail = R.layout.bm_activity_stage_mall_month_bill_detail;
        public static final int bm_dialog_alert_btn = R.layout.bm_dialog_alert_btn;
        public static final int bm_dialog_coupons = R.layout.bm_dialog_coupons;
        public static final int bm_dialog_delete_bill_ask = R.layout.bm_dialog_delete_bill_ask;
        public static final int bm_dialog_download_dessert_loan = R.layout.bm_dialog_download_dessert_loan;
        public static final int bm_dialog_input_verify_code = R.layout.bm_dialog_input_verify_code;
        public static final int bm_dialog_pay_method = R.layout.bm_dialog_pay_method;
        public static final int bm_dialog_pay_verify = R.layout.bm_dialog_pay_verify;
        public static final int bm_dialog_platform_pay = R.layout.bm_dialog_platform_pay;
        public static final int bm_dialog_remind = R.layout.bm_dialog_remind;
        public static final int bm_dialog_wallet = R.layout.bm_dialog_wallet;
        public static final int bm_edit_item = R.layout.bm_edit_item;
        public static final int bm_footer_report = R.layout.bm_footer_report;
        public static final int bm_fragment_import_progress = R.layout.bm_fragment_import_progress;
        public static final int bm_fragment_netbank_login = R.layout.bm_fragment_netbank_login;
        public static final int bm_item_add_bankcard = R.layout.bm_item_add_bankcard;
        public static final int bm_item_bf_bill_detail = R.layout.bm_item_bf_bill_detail;
        public static final int bm_item_bill_overview = R.layout.bm_item_bill_overview;
        public static final int bm_item_bill_overview_type = R.layout.bm_item_bill_overview_type;
        public static final int bm_item_bld_installment = R.layout.bm_item_bld_installment;
        public static final int bm_item_bld_loan_record = R.layout.bm_item_bld_loan_record;
        public static final int bm_item_bld_repay_record = R.layout.bm_item_bld_repay_record;
        public static final int bm_item_dnh_credit = R.layout.bm_item_dnh_credit;
        public static final int bm_item_hidden_card_manager = R.layout.bm_item_hidden_card_manager;
        public static final int bm_item_petty_loan_installment = R.layout.bm_item_petty_loan_installment;
        public static final int bm_item_petty_loan_record = R.layout.bm_item_petty_loan_record;
        public static final int bm_item_petty_loan_repay_record = R.layout.bm_item_petty_loan_repay_record;
        public static final int bm_item_repay_method = R.layout.bm_item_repay_method;
        public static final int bm_item_view_repayment_history_child = R.layout.bm_item_view_repayment_history_child;
        public static final int bm_item_view_repayment_history_group = R.layout.bm_item_view_repayment_history_group;
        public static final int bm_item_year = R.layout.bm_item_year;
        public static final int bm_pop_repayment = R.layout.bm_pop_repayment;
        public static final int bm_scp_recyclerview_header = R.layout.bm_scp_recyclerview_header;
        public static final int bm_setting_item = R.layout.bm_setting_item;
        public static final int bm_switch_item = R.layout.bm_switch_item;
        public static final int bm_title_view_credit_bill_list = R.layout.bm_title_view_credit_bill_list;
        public static final int bm_view_add_bill_homepage = R.layout.bm_view_add_bill_homepage;
        public static final int bm_view_detail_header = R.layout.bm_view_detail_header;
        public static final int bm_view_detail_header_bld = R.layout.bm_view_detail_header_bld;
        public static final int bm_view_detail_header_bld_homepage = R.layout.bm_view_detail_header_bld_homepage;
        public static final int bm_view_detail_header_dnh = R.layout.bm_view_detail_header_dnh;
        public static final int bm_view_detail_header_dnh_next = R.layout.bm_view_detail_header_dnh_next;
        public static final int bm_view_detail_header_net_loan = R.layout.bm_view_detail_header_net_loan;
        public static final int bm_view_detail_header_petty_loan = R.layout.bm_view_detail_header_petty_loan;
        public static final int bm_view_detail_header_petty_loan_homepage = R.layout.bm_view_detail_header_petty_loan_homepage;
        public static final int bm_view_detail_header_scp = R.layout.bm_view_detail_header_scp;
        public static final int bm_view_empty = R.layout.bm_view_empty;
        public static final int bm_view_ensure_stage_plan = R.layout.bm_view_ensure_stage_plan;
        public static final int bm_view_nextstage = R.layout.bm_view_nextstage;
        public static final int bm_view_stage_month_bill_footer = R.layout.bm_view_stage_month_bill_footer;
    }

    public static final class StringRes {
        public static final int bm_title_feedback = R.string.bm_title_feedback;
        public static final int bm_title_report = R.string.bm_title_report;
    }

    public static final class StringRes2 {
        public static final int bm_bill_repayment_left = R.string.bm_bill_repayment_left;
        public static final int bm_dialog_text_wx = R.string.bm_dialog_text_wx;
        public static final int bm_dialog_text_wx_zfb = R.string.bm_dialog_text_wx_zfb;
        public static final int bm_dialog_text_zfb = R.string.bm_dialog_text_zfb;
        public static final int bm_down_load_dessert = R.string.bm_down_load_dessert;
        public static final int bm_err_haspaidall = R.string.bm_err_haspaidall;
        public static final int bm_go_to_set = R.string.bm_go_to_set;
        public static final int bm_hint_not_set_pay_password = R.string.bm_hint_not_set_pay_password;
        public static final int bm_hint_overduemsg = R.string.bm_hint_overduemsg;
        public static final int bm_msg_no_current_bill_need_update = R.string.bm_msg_no_current_bill_need_update;
        public static final int bm_repayment_failed = R.string.bm_repayment_failed;
        public static final int bm_repayment_handling = R.string.bm_repayment_handling;
        public static final int bm_repayment_successfully = R.string.bm_repayment_successfully;
        public static final int bm_repayment_tips_for_processing = R.string.bm_repayment_tips_for_processing;
        public static final int bm_rmb_arg = R.string.bm_rmb_arg;
        public static final int bm_title_bill_detail = R.string.bm_title_bill_detail;
        public static final int bm_title_bill_overview = R.string.bm_title_bill_overview;
        public static final int bm_title_kuaijiehuankuan = R.string.bm_title_kuaijiehuankuan;
        public static final int bm_title_manager_hidden_cars = R.string.bm_title_manager_hidden_cars;
        public static final int bm_title_repay_coupons = R.string.bm_title_repay_coupons;
        public static final int bm_title_repayment_result = R.string.bm_title_repayment_result;
        public static final int bm_title_stage_mall_bill = R.string.bm_title_stage_mall_bill;
        public static final int bm_toast_refresh_too_fast = R.string.bm_toast_refresh_too_fast;
        public static final int bm_toast_wait_updating_bill = R.string.bm_toast_wait_updating_bill;
        public static final int bm_txt_cancel = R.string.bm_txt_cancel;
    }

    public static final class StyleRes {
        public static final int AnimationDialogStyle = R.style.AnimationDialogStyle;
        public static final int Transparent = R.style.Transparent;
    }

    public static final class anim {
        public static final int bm_layout_anim_item_bottom_in = R.anim.bm_layout_anim_item_bottom_in;
    }

    public static final class color {
        public static final int bm_colorPrimaryDark = R.color.bm_colorPrimaryDark;
        public static final int bm_color_85d068 = R.color.bm_color_85d068;
        public static final int bm_color_f0af07 = R.color.bm_color_f0af07;
        public static final int bm_color_fac807 = R.color.bm_color_fac807;
        public static final int bm_color_ff7427 = R.color.bm_color_ff7427;
        public static final int bm_color_orange = R.color.bm_color_orange;
        public static final int bm_green_98de18 = R.color.bm_green_98de18;
        public static final int bm_txt_color_gray_9 = R.color.bm_txt_color_gray_9;
        public static final int gray_222222 = R.color.gray_222222;
        public static final int red = R.color.red;
    }

    public static final class drawable {
        public static final int bm_icon_down = R.drawable.bm_icon_down;
        public static final int bm_icon_up = R.drawable.bm_icon_up;
        public static final int finance_common_icon_arrow_down_black = R.drawable.finance_common_icon_arrow_down_black;
        public static final int finance_common_icon_arrow_up_black = R.drawable.finance_common_icon_arrow_up_black;
    }

    public static final class drawable2 {
        public static final int bm_icon_petty_loan_repay_fail = R.drawable.bm_icon_petty_loan_repay_fail;
        public static final int bm_icon_petty_loan_repay_success = R.drawable.bm_icon_petty_loan_repay_success;
        public static final int bm_icon_petty_loan_repay_wait = R.drawable.bm_icon_petty_loan_repay_wait;
    }

    public static final class id {
        public static final int bf_recycleview_multi_repay = R.id.bf_recycleview_multi_repay;
        public static final int bm__ll_key = R.id.bm__ll_key;
        public static final int bm_cb_remind_mail = R.id.bm_cb_remind_mail;
        public static final int bm_cb_remind_msg = R.id.bm_cb_remind_msg;
        public static final int bm_cb_remind_phone = R.id.bm_cb_remind_phone;
        public static final int bm_cb_remind_sms = R.id.bm_cb_remind_sms;
        public static final int bm_dialog_bg = R.id.bm_dialog_bg;
        public static final int bm_dialog_content = R.id.bm_dialog_content;
        public static final int bm_et_email = R.id.bm_et_email;
        public static final int bm_et_phoneNumber = R.id.bm_et_phoneNumber;
        public static final int bm_et_repayment_amount = R.id.bm_et_repayment_amount;
        public static final int bm_img_delete = R.id.bm_img_delete;
        public static final int bm_img_icon = R.id.bm_img_icon;
        public static final int bm_img_remind_mail = R.id.bm_img_remind_mail;
        public static final int bm_img_remind_msg = R.id.bm_img_remind_msg;
        public static final int bm_img_remind_phone = R.id.bm_img_remind_phone;
        public static final int bm_img_remind_sms = R.id.bm_img_remind_sms;
        public static final int bm_img_right = R.id.bm_img_right;
        public static final int bm_ll_amount = R.id.bm_ll_amount;
        public static final int bm_ll_email = R.id.bm_ll_email;
        public static final int bm_ll_empty = R.id.bm_ll_empty;
        public static final int bm_ll_key_bg = R.id.bm_ll_key_bg;
        public static final int bm_ll_phone = R.id.bm_ll_phone;
        public static final int bm_ll_remind_appmsg = R.id.bm_ll_remind_appmsg;
        public static final int bm_numberkey = R.id.bm_numberkey;
        public static final int bm_rl_bottom_bar = R.id.bm_rl_bottom_bar;
        public static final int bm_swipe_refresh = R.id.bm_swipe_refresh;
        public static final int bm_tv_bill_amount = R.id.bm_tv_bill_amount;
        public static final int bm_tv_cancel = R.id.bm_tv_cancel;
        public static final int bm_tv_empty = R.id.bm_tv_empty;
        public static final int bm_tv_ensure_handed = R.id.bm_tv_ensure_handed;
        public static final int bm_tv_get_latest_bill = R.id.bm_tv_get_latest_bill;
        public static final int bm_tv_index = R.id.bm_tv_index;
        public static final int bm_tv_month = R.id.bm_tv_month;
        public static final int bm_tv_name = R.id.bm_tv_name;
        public static final int bm_tv_pay = R.id.bm_tv_pay;
        public static final int bm_tv_remind_date = R.id.bm_tv_remind_date;
        public static final int bm_tv_remind_msg = R.id.bm_tv_remind_msg;
        public static final int bm_tv_remind_time = R.id.bm_tv_remind_time;
        public static final int bm_tv_save = R.id.bm_tv_save;
        public static final int bm_tv_status = R.id.bm_tv_status;
        public static final int bm_tv_year = R.id.bm_tv_year;
        public static final int bm_view_line = R.id.bm_view_line;
        public static final int id_stickynavlayout_innerscrollview = R.id.id_stickynavlayout_innerscrollview;
        public static final int iv_bank_icon = R.id.iv_bank_icon;
        public static final int recycler_view = R.id.recycler_view;
        public static final int rl_date = R.id.rl_date;
        public static final int siv_group = R.id.siv_group;
        public static final int ssv_repayment = R.id.ssv_repayment;
        public static final int tv_amount = R.id.tv_amount;
        public static final int tv_bank_name = R.id.tv_bank_name;
        public static final int tv_bill_day = R.id.tv_bill_day;
        public static final int tv_date = R.id.tv_date;
        public static final int tv_empty = R.id.tv_empty;
        public static final int tv_hint = R.id.tv_hint;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_repayment_day = R.id.tv_repayment_day;
        public static final int tv_status = R.id.tv_status;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_totalbalance = R.id.tv_totalbalance;
        public static final int v_divider_bottom = R.id.v_divider_bottom;
        public static final int v_divider_top = R.id.v_divider_top;
        public static final int v_space = R.id.v_space;
        public static final int view_margin = R.id.view_margin;
    }

    public static final class id2 {
        public static final int bm_img_status = R.id.bm_img_status;
        public static final int bm_ll_button_left = R.id.bm_ll_button_left;
        public static final int bm_tv_amount = R.id.bm_tv_amount;
        public static final int bm_tv_button_left = R.id.bm_tv_button_left;
        public static final int bm_tv_button_right = R.id.bm_tv_button_right;
        public static final int bm_tv_hint_01 = R.id.bm_tv_hint_01;
        public static final int bm_tv_hint_02 = R.id.bm_tv_hint_02;
        public static final int bm_tv_pay = R.id.bm_tv_pay;
        public static final int bm_tv_pop = R.id.bm_tv_pop;
        public static final int bm_tv_status = R.id.bm_tv_status;
        public static final int et_amount = R.id.et_amount;
        public static final int iv_change_amount = R.id.iv_change_amount;
    }

    public static final class layout {
        public static final int bf_activity_multi_repay_choose = R.layout.bf_activity_multi_repay_choose;
        public static final int bm_activity_bf_data_list = R.layout.bm_activity_bf_data_list;
        public static final int bm_dialog_remind_setting = R.layout.bm_dialog_remind_setting;
        public static final int bm_item_bill_month = R.layout.bm_item_bill_month;
        public static final int bm_item_bill_month_detail = R.layout.bm_item_bill_month_detail;
        public static final int bm_item_email_type = R.layout.bm_item_email_type;
        public static final int bm_item_remind = R.layout.bm_item_remind;
        public static final int bm_item_view_repayment_history_child = R.layout.bm_item_view_repayment_history_child;
        public static final int bm_item_view_repayment_history_group = R.layout.bm_item_view_repayment_history_group;
        public static final int bm_item_view_repayment_step = R.layout.bm_item_view_repayment_step;
        public static final int bm_pop_repayment = R.layout.bm_pop_repayment;
        public static final int bm_tab_fragment = R.layout.bm_tab_fragment;
        public static final int bm_view_empty = R.layout.bm_view_empty;
    }

    public static final class layout2 {
        public static final int bm_activity_petty_loan_repay = R.layout.bm_activity_petty_loan_repay;
        public static final int bm_activity_petty_loan_result = R.layout.bm_activity_petty_loan_result;
    }

    public static final class string {
        public static final int bm_toast_refresh_too_fast = R.string.bm_toast_refresh_too_fast;
    }

    public static final class string2 {
        public static final int bm_continue_repay = R.string.bm_continue_repay;
        public static final int bm_down_load_dessert = R.string.bm_down_load_dessert;
        public static final int bm_register_no_cards_payment = R.string.bm_register_no_cards_payment;
        public static final int bm_repayment_failed = R.string.bm_repayment_failed;
        public static final int bm_repayment_handling = R.string.bm_repayment_handling;
        public static final int bm_repayment_plan = R.string.bm_repayment_plan;
        public static final int bm_repayment_successfully = R.string.bm_repayment_successfully;
        public static final int bm_rmb_arg_pl_repay_result = R.string.bm_rmb_arg_pl_repay_result;
        public static final int bm_try_bill_manager = R.string.bm_try_bill_manager;
    }

    public static final class style {
        public static final int Transparent = R.style.Transparent;
    }
}
