package cn.prilafen.dnh;

/**
 * 代你还的资源名（与 R 中同名），按代码使用的分组
 */
public final class AppResourceIds {

    public static final class Layout {
        public static final int dnh_activity_bill_detail = R.layout.dnh_activity_bill_detail;
        public static final int dnh_activity_bill_records = R.layout.dnh_activity_bill_records;
        public static final int dnh_activity_history_bills = R.layout.dnh_activity_history_bills;
        public static final int dnh_activity_home = R.layout.dnh_activity_home;
        public static final int dnh_activity_repaied_host = R.layout.dnh_activity_repaied_host;
        public static final int dnh_activity_repay_per_month = R.layout.dnh_activity_repay_per_month;
        public static final int dnh_tab = R.layout.dnh_tab;
    }

    public static final class Id {
        public static final int dnh_iv_customer_service = R.id.dnh_iv_customer_service;
        public static final int dnh_tv_back = R.id.dnh_tv_back;
        public static final int dnh_tv_record = R.id.dnh_tv_record;
        public static final int dnh_tv_title = R.id.dnh_tv_title;
        public static final int iv_gift_small = R.id.iv_gift_small;
        public static final int layout_network_error = R.id.layout_network_error;
        public static final int ll_loan = R.id.ll_loan;
        public static final int ll_repay = R.id.ll_repay;
        public static final int main_view = R.id.main_view;
        public static final int recycler_view = R.id.recycler_view;
        public static final int refresh_layout = R.id.refresh_layout;
        public static final int rv_container = R.id.rv_container;
        public static final int rv_history_bills = R.id.rv_history_bills;
        public static final int swipe_layout = R.id.swipe_layout;
        public static final int tabimg = R.id.tabimg;
        public static final int tabtext = R.id.tabtext;
        public static final int title_layout = R.id.title_layout;
        public static final int tv_header_title = R.id.tv_header_title;
        public static final int tv_loan = R.id.tv_loan;
        public static final int tv_loan_line = R.id.tv_loan_line;
        public static final int tv_repay_line = R.id.tv_repay_line;
        public static final int tv_repayment = R.id.tv_repayment;
        public static final int vp_records = R.id.vp_records;
    }

    public static final class StringIds {
        public static final int bill = R.string.bill;
        public static final int error_no_bill_tips = R.string.error_no_bill_tips;
        public static final int history_bill = R.string.history_bill;
        public static final int loan_repay_record = R.string.loan_repay_record;
        public static final int repaid_amout_title = R.string.repaid_amout_title;
        public static final int repay_per_month = R.string.repay_per_month;
        public static final int year = R.string.year;
    }

    public static final class ColorIds {
        public static final int base_ui_Yellow = R.color.base_ui_Yellow;
        public static final int black_2 = R.color.black_2;
        public static final int credit_app_default_end_color = R.color.credit_app_default_end_color;
        public static final int credit_app_default_start_color = R.color.credit_app_default_start_color;
        public static final int gray_c = R.color.gray_c;
        public static final int gray_white_slight_color = R.color.gray_white_slight_color;
        public static final int white = R.color.white;
    }

    public static final class DrawableIds {
        public static final int dnh_icon_no_bill = R.drawable.dnh_icon_no_bill;
    }
}
