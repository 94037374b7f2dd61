package cn.prilafen.cloan;

/**
 * 现金分期的资源名（与 R 中同名），按代码使用的分组
 */
public final class AppResources {

    public static final class Id {
        public static final int btn_apply = R.id.btn_apply;
        public static final int cb_apply = R.id.cb_apply;
        public static final int cb_bill = R.id.cb_bill;
        public static final int divider = R.id.divider;
        public static final int edt_amount_input = R.id.edt_amount_input;
        public static final int error_page = R.id.error_page;
        public static final int iv_arrow = R.id.iv_arrow;
        public static final int iv_empty_bg = R.id.iv_empty_bg;
        public static final int iv_pay_off = R.id.iv_pay_off;
        public static final int left_icon = R.id.left_icon;
        public static final int left_text = R.id.left_text;
        public static final int ll_apply = R.id.ll_apply;
        public static final int ll_bill_detail_head_content = R.id.ll_bill_detail_head_content;
        public static final int ll_bill_items = R.id.ll_bill_items;
        public static final int ll_container = R.id.ll_container;
        public static final int ll_coupon = R.id.ll_coupon;
        public static final int ll_empty = R.id.ll_empty;
        public static final int ll_rule = R.id.ll_rule;
        public static final int product_recycler = R.id.product_recycler;
        public static final int recycler_view = R.id.recycler_view;
        public static final int right_icon = R.id.right_icon;
        public static final int right_text = R.id.right_text;
        public static final int rl_amount = R.id.rl_amount;
        public static final int rl_card = R.id.rl_card;
        public static final int rl_content = R.id.rl_content;
        public static final int rl_coupon = R.id.rl_coupon;
        public static final int rl_downpayment = R.id.rl_downpayment;
        public static final int rl_item_content = R.id.rl_item_content;
        public static final int rl_month_head = R.id.rl_month_head;
        public static final int rl_purpose = R.id.rl_purpose;
        public static final int rv_record = R.id.rv_record;
        public static final int rv_stage = R.id.rv_stage;
        public static final int space = R.id.space;
        public static final int stage_layout = R.id.stage_layout;
        public static final int stage_recycler = R.id.stage_recycler;
        public static final int suggestion_layout = R.id.suggestion_layout;
        public static final int suggestion_recycler = R.id.suggestion_recycler;
        public static final int swipe_layout = R.id.swipe_layout;
        public static final int title_layout = R.id.title_layout;
        public static final int tr_layout = R.id.tr_layout;
        public static final int tv_amount = R.id.tv_amount;
        public static final int tv_back = R.id.tv_back;
        public static final int tv_back_home = R.id.tv_back_home;
        public static final int tv_bill_amount = R.id.tv_bill_amount;
        public static final int tv_bill_date = R.id.tv_bill_date;
        public static final int tv_bill_detail_month = R.id.tv_bill_detail_month;
        public static final int tv_bill_detail_title = R.id.tv_bill_detail_title;
        public static final int tv_bill_num = R.id.tv_bill_num;
        public static final int tv_bill_overdue = R.id.tv_bill_overdue;
        public static final int tv_bill_overdue_desc = R.id.tv_bill_overdue_desc;
        public static final int tv_bill_paid = R.id.tv_bill_paid;
        public static final int tv_bill_prepayment = R.id.tv_bill_prepayment;
        public static final int tv_bill_state = R.id.tv_bill_state;
        public static final int tv_bill_status = R.id.tv_bill_status;
        public static final int tv_bill_tenor = R.id.tv_bill_tenor;
        public static final int tv_bill_time = R.id.tv_bill_time;
        public static final int tv_bill_title = R.id.tv_bill_title;
        public static final int tv_bill_total_debt = R.id.tv_bill_total_debt;
        public static final int tv_bill_unpaid = R.id.tv_bill_unpaid;
        public static final int tv_card = R.id.tv_card;
        public static final int tv_coupon = R.id.tv_coupon;
        public static final int tv_desc = R.id.tv_desc;
        public static final int tv_downpayment = R.id.tv_downpayment;
        public static final int tv_empty_record = R.id.tv_empty_record;
        public static final int tv_error_hint = R.id.tv_error_hint;
        public static final int tv_label = R.id.tv_label;
        public static final int tv_loan_stage = R.id.tv_loan_stage;
        public static final int tv_loan_time = R.id.tv_loan_time;
        public static final int tv_month = R.id.tv_month;
        public static final int tv_original_downpayment = R.id.tv_original_downpayment;
        public static final int tv_pay_bill = R.id.tv_pay_bill;
        public static final int tv_promotionMsg = R.id.tv_promotionMsg;
        public static final int tv_purpose = R.id.tv_purpose;
        public static final int tv_status = R.id.tv_status;
        public static final int tv_time = R.id.tv_time;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_unable = R.id.tv_unable;
        public static final int tv_unsettled_amount = R.id.tv_unsettled_amount;
        public static final int tv_valid_period = R.id.tv_valid_period;
        public static final int v_divider = R.id.v_divider;
        public static final int v_down_line = R.id.v_down_line;
        public static final int v_up_line = R.id.v_up_line;
    }

    public static final class id {
        public static final int btn_left = R.id.btn_left;
        public static final int btn_right = R.id.btn_right;
        public static final int iv_status = R.id.iv_status;
        public static final int lv_stage = R.id.lv_stage;
        public static final int product_recycler = R.id.product_recycler;
        public static final int rl_unpaid = R.id.rl_unpaid;
        public static final int tv_bill_amount = R.id.tv_bill_amount;
        public static final int tv_bill_num = R.id.tv_bill_num;
        public static final int tv_bill_tenor = R.id.tv_bill_tenor;
        public static final int tv_explain = R.id.tv_explain;
        public static final int tv_friendly_reminder = R.id.tv_friendly_reminder;
        public static final int tv_promotion_msg = R.id.tv_promotion_msg;
        public static final int tv_repay_sum = R.id.tv_repay_sum;
        public static final int tv_status = R.id.tv_status;
        public static final int tv_unpaid_amount = R.id.tv_unpaid_amount;
        public static final int tv_unpaid_month = R.id.tv_unpaid_month;
    }

    public static final class Layout {
        public static final int cloan_activity_bill_records = R.layout.cloan_activity_bill_records;
        public static final int cloan_activity_bill_unsettled = R.layout.cloan_activity_bill_unsettled;
        public static final int cloan_activity_loan_request = R.layout.cloan_activity_loan_request;
        public static final int cloan_activity_more_product = R.layout.cloan_activity_more_product;
        public static final int cloan_activity_repay_record = R.layout.cloan_activity_repay_record;
        public static final int cloan_item_bill_detail = R.layout.cloan_item_bill_detail;
        public static final int cloan_item_bill_record = R.layout.cloan_item_bill_record;
        public static final int cloan_item_coupon = R.layout.cloan_item_coupon;
        public static final int cloan_item_history_bill = R.layout.cloan_item_history_bill;
        public static final int cloan_item_install_period = R.layout.cloan_item_install_period;
        public static final int cloan_item_loan_stage = R.layout.cloan_item_loan_stage;
        public static final int cloan_item_overdue = R.layout.cloan_item_overdue;
        public static final int cloan_item_repay_list = R.layout.cloan_item_repay_list;
        public static final int cloan_view_bill_detail_empty = R.layout.cloan_view_bill_detail_empty;
        public static final int cloan_view_bill_detail_head_layout = R.layout.cloan_view_bill_detail_head_layout;
        public static final int cloan_view_bill_detail_list = R.layout.cloan_view_bill_detail_list;
        public static final int cloan_view_bill_unsettled = R.layout.cloan_view_bill_unsettled;
        public static final int cloan_view_bill_unsettled_layout = R.layout.cloan_view_bill_unsettled_layout;
        public static final int cloan_view_install_card = R.layout.cloan_view_install_card;
        public static final int cloan_view_install_list = R.layout.cloan_view_install_list;
    }

    public static final class layout {
        public static final int cloan_activity_loan_stage = R.layout.cloan_activity_loan_stage;
        public static final int cloan_activity_repay_result = R.layout.cloan_activity_repay_result;
    }

    public static final class Str {
        public static final int cloan_bill_detail_bill_history = R.string.cloan_bill_detail_bill_history;
        public static final int cloan_bill_detail_bill_month = R.string.cloan_bill_detail_bill_month;
        public static final int cloan_bill_detail_go_on_loan = R.string.cloan_bill_detail_go_on_loan;
        public static final int cloan_bill_detail_loan_now = R.string.cloan_bill_detail_loan_now;
        public static final int cloan_bill_detail_need_to_pay = R.string.cloan_bill_detail_need_to_pay;
        public static final int cloan_bill_detail_overdue = R.string.cloan_bill_detail_overdue;
        public static final int cloan_bill_detail_paid_off = R.string.cloan_bill_detail_paid_off;
        public static final int cloan_bill_detail_pay_credit_ad = R.string.cloan_bill_detail_pay_credit_ad;
        public static final int cloan_bill_detail_repay_now = R.string.cloan_bill_detail_repay_now;
        public static final int cloan_cancel = R.string.cloan_cancel;
        public static final int cloan_check_bill = R.string.cloan_check_bill;
        public static final int cloan_choose_card = R.string.cloan_choose_card;
        public static final int cloan_choose_purpose = R.string.cloan_choose_purpose;
        public static final int cloan_coupon_count = R.string.cloan_coupon_count;
        public static final int cloan_coupon_none = R.string.cloan_coupon_none;
        public static final int cloan_input_amount = R.string.cloan_input_amount;
        public static final int cloan_late_month_hint = R.string.cloan_late_month_hint;
        public static final int cloan_loan_record_purpose = R.string.cloan_loan_record_purpose;
        public static final int cloan_loan_repay_record = R.string.cloan_loan_repay_record;
        public static final int cloan_loan_request = R.string.cloan_loan_request;
        public static final int cloan_month_bill = R.string.cloan_month_bill;
        public static final int cloan_no_bill = R.string.cloan_no_bill;
        public static final int cloan_record_empty = R.string.cloan_record_empty;
        public static final int cloan_repay_installment_paid = R.string.cloan_repay_installment_paid;
        public static final int cloan_repay_installment_tenor = R.string.cloan_repay_installment_tenor;
        public static final int cloan_repay_installment_time = R.string.cloan_repay_installment_time;
        public static final int cloan_repay_installment_unpaid = R.string.cloan_repay_installment_unpaid;
        public static final int cloan_repay_overdue_num = R.string.cloan_repay_overdue_num;
        public static final int cloan_repay_overflow = R.string.cloan_repay_overflow;
        public static final int cloan_repayment_record = R.string.cloan_repayment_record;
        public static final int cloan_rmb = R.string.cloan_rmb;
        public static final int cloan_total_aready_paid = R.string.cloan_total_aready_paid;
        public static final int cloan_total_need_to_pay = R.string.cloan_total_need_to_pay;
        public static final int cloan_unsettled_bill = R.string.cloan_unsettled_bill;
        public static final int cloan_yuan = R.string.cloan_yuan;
    }

    public static final class string {
        public static final int back_to_cloan_home = R.string.back_to_cloan_home;
        public static final int cloan_amount_unit = R.string.cloan_amount_unit;
        public static final int cloan_check_bill = R.string.cloan_check_bill;
        public static final int cloan_check_order = R.string.cloan_check_order;
        public static final int cloan_loan_record = R.string.cloan_loan_record;
        public static final int cloan_loan_result = R.string.cloan_loan_result;
        public static final int cloan_loan_track_num = R.string.cloan_loan_track_num;
        public static final int cloan_online_consult = R.string.cloan_online_consult;
        public static final int cloan_repay_applying = R.string.cloan_repay_applying;
        public static final int cloan_repay_continue = R.string.cloan_repay_continue;
        public static final int cloan_repay_fail = R.string.cloan_repay_fail;
        public static final int cloan_repay_installment_tenor = R.string.cloan_repay_installment_tenor;
        public static final int cloan_repay_result = R.string.cloan_repay_result;
        public static final int cloan_repay_success = R.string.cloan_repay_success;
        public static final int cloan_to_loan_record = R.string.cloan_to_loan_record;
    }

    public static final class Color {
        public static final int cloan_app_default_end_color = R.color.cloan_app_default_end_color;
        public static final int cloan_app_default_start_color = R.color.cloan_app_default_start_color;
    }

    public static final class Color2 {
        public static final int black_1E0F00 = R.color.black_1E0F00;
        public static final int black_2 = R.color.black_2;
        public static final int cloan_hint_red = R.color.cloan_hint_red;
        public static final int cloan_section_bg = R.color.cloan_section_bg;
        public static final int credit_default_divider = R.color.credit_default_divider;
        public static final int gold_301800 = R.color.gold_301800;
        public static final int gold_301800_B3 = R.color.gold_301800_B3;
        public static final int gold_522A00 = R.color.gold_522A00;
        public static final int gold_522A00_33 = R.color.gold_522A00_33;
        public static final int gray = R.color.gray;
        public static final int gray_666666 = R.color.gray_666666;
        public static final int gray_999999 = R.color.gray_999999;
        public static final int orange_FF3E20 = R.color.orange_FF3E20;
        public static final int orange_FF8827 = R.color.orange_FF8827;
        public static final int white = R.color.white;
        public static final int white_33 = R.color.white_33;
        public static final int white_80 = R.color.white_80;
        public static final int yellow_F0AF05 = R.color.yellow_F0AF05;
        public static final int yellow_FFE93A = R.color.yellow_FFE93A;
    }

    public static final class Drawable2 {
        public static final int cloan_bg_bill_detail_need_pay = R.drawable.cloan_bg_bill_detail_need_pay;
        public static final int cloan_bg_bill_detail_pay_delay = R.drawable.cloan_bg_bill_detail_pay_delay;
        public static final int cloan_bg_bill_detail_pay_off = R.drawable.cloan_bg_bill_detail_pay_off;
        public static final int cloan_bg_corner_6dp_gray = R.drawable.cloan_bg_corner_6dp_gray;
        public static final int cloan_bg_corner_6dp_yellow = R.drawable.cloan_bg_corner_6dp_yellow;
        public static final int cloan_bg_corner_8dp_cyan = R.drawable.cloan_bg_corner_8dp_cyan;
        public static final int cloan_bg_corner_8dp_yellow_gradient = R.drawable.cloan_bg_corner_8dp_yellow_gradient;
        public static final int cloan_bg_cyan_gradient_0 = R.drawable.cloan_bg_cyan_gradient_0;
        public static final int cloan_bg_orange_gradient_0 = R.drawable.cloan_bg_orange_gradient_0;
        public static final int cloan_bg_yellow_gradient_0 = R.drawable.cloan_bg_yellow_gradient_0;
        public static final int cloan_icon_arrow_down = R.drawable.cloan_icon_arrow_down;
        public static final int cloan_icon_arrow_up = R.drawable.cloan_icon_arrow_up;
        public static final int cloan_icon_btn_go = R.drawable.cloan_icon_btn_go;
        public static final int cloan_icon_info = R.drawable.cloan_icon_info;
        public static final int cloan_icon_next_black = R.drawable.cloan_icon_next_black;
        public static final int cloan_icon_next_white = R.drawable.cloan_icon_next_white;
        public static final int cloan_icon_no_bill = R.drawable.cloan_icon_no_bill;
    }

    public static final class drawable {
        public static final int cloan_icon_fail = R.drawable.cloan_icon_fail;
        public static final int cloan_icon_success = R.drawable.cloan_icon_success;
        public static final int cloan_icon_wait = R.drawable.cloan_icon_wait;
    }

    public static final class Dimen {
        public static final int cloan_section_height = R.dimen.cloan_section_height;
        public static final int cloan_section_padding = R.dimen.cloan_section_padding;
        public static final int cloan_section_text = R.dimen.cloan_section_text;
    }

    public static final class Styleable {
        public static final int[] SingleLineItem = R.styleable.SingleLineItem;
        public static final int SingleLineItem_background = R.styleable.SingleLineItem_background;
        public static final int SingleLineItem_dividerColor = R.styleable.SingleLineItem_dividerColor;
        public static final int SingleLineItem_dividerLeftMargin = R.styleable.SingleLineItem_dividerLeftMargin;
        public static final int SingleLineItem_dividerRightMargin = R.styleable.SingleLineItem_dividerRightMargin;
        public static final int SingleLineItem_enterable = R.styleable.SingleLineItem_enterable;
        public static final int SingleLineItem_hasDivider = R.styleable.SingleLineItem_hasDivider;
        public static final int SingleLineItem_leftIcon = R.styleable.SingleLineItem_leftIcon;
        public static final int SingleLineItem_leftIconPadding = R.styleable.SingleLineItem_leftIconPadding;
        public static final int SingleLineItem_leftTextColor = R.styleable.SingleLineItem_leftTextColor;
        public static final int SingleLineItem_leftTextContent = R.styleable.SingleLineItem_leftTextContent;
        public static final int SingleLineItem_leftTextSize = R.styleable.SingleLineItem_leftTextSize;
        public static final int SingleLineItem_rightIcon = R.styleable.SingleLineItem_rightIcon;
        public static final int SingleLineItem_rightIconPadding = R.styleable.SingleLineItem_rightIconPadding;
        public static final int SingleLineItem_rightTextColor = R.styleable.SingleLineItem_rightTextColor;
        public static final int SingleLineItem_rightTextContent = R.styleable.SingleLineItem_rightTextContent;
        public static final int SingleLineItem_rightTextSize = R.styleable.SingleLineItem_rightTextSize;
    }
}
