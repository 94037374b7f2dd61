package cn.prilafen.android.billmanager;

/**
 * 账单列表条目与标题栏的资源名（与 R 中同名）
 */
public final class BillManagerRes {

    public static final class DrawableRes {
        public static final int bm_icon_netloan_51pocket = R.drawable.bm_icon_netloan_51pocket;
        public static final int bm_icon_netloan_52school = R.drawable.bm_icon_netloan_52school;
        public static final int bm_icon_netloan_59store = R.drawable.bm_icon_netloan_59store;
        public static final int bm_icon_netloan_99stages = R.drawable.bm_icon_netloan_99stages;
        public static final int bm_icon_netloan_jiexing = R.drawable.bm_icon_netloan_jiexing;
        public static final int bm_icon_netloan_pploan = R.drawable.bm_icon_netloan_pploan;
        public static final int bm_icon_netloan_yirenloan = R.drawable.bm_icon_netloan_yirenloan;
        public static final int bm_icon_netloan_youmeloan = R.drawable.bm_icon_netloan_youmeloan;
        public static final int bm_tagbg_bill_blue = R.drawable.bm_tagbg_bill_blue;
        public static final int bm_tagbg_bill_green = R.drawable.bm_tagbg_bill_green;
        public static final int bm_tagbg_bill_orange = R.drawable.bm_tagbg_bill_orange;
        public static final int bm_tagbg_bill_qin = R.drawable.bm_tagbg_bill_qin;
        public static final int bm_tagbg_bill_red = R.drawable.bm_tagbg_bill_red;
        public static final int bm_tagbg_bill_yellow = R.drawable.bm_tagbg_bill_yellow;
        public static final int fish_logo = R.drawable.fish_logo;
    }

    public static final class IdRes {
        public static final int bm_img_back = R.id.bm_img_back;
        public static final int bm_img_icon = R.id.bm_img_icon;
        public static final int bm_img_next = R.id.bm_img_next;
        public static final int bm_img_right = R.id.bm_img_right;
        public static final int bm_ll_item_bg = R.id.bm_ll_item_bg;
        public static final int bm_rl_content = R.id.bm_rl_content;
        public static final int bm_swipe = R.id.bm_swipe;
        public static final int bm_tv_bill_date = R.id.bm_tv_bill_date;
        public static final int bm_tv_bill_name = R.id.bm_tv_bill_name;
        public static final int bm_tv_delete_bill = R.id.bm_tv_delete_bill;
        public static final int bm_tv_item_name = R.id.bm_tv_item_name;
        public static final int bm_tv_item_value = R.id.bm_tv_item_value;
        public static final int bm_tv_mark_bill = R.id.bm_tv_mark_bill;
        public static final int bm_tv_paid_amount = R.id.bm_tv_paid_amount;
        public static final int bm_tv_reminded_times = R.id.bm_tv_reminded_times;
        public static final int bm_tv_repayment = R.id.bm_tv_repayment;
        public static final int bm_tv_rest_days = R.id.bm_tv_rest_days;
        public static final int bm_tv_update_msg = R.id.bm_tv_update_msg;
        public static final int lib_rl_header_with_bar = R.id.lib_rl_header_with_bar;
        public static final int lib_tv_header_title = R.id.lib_tv_header_title;
        public static final int lottie_view = R.id.lottie_view;
    }

    public static final class LayoutRes {
        public static final int bm_edit_item = R.layout.bm_edit_item;
        public static final int bm_item_bill = R.layout.bm_item_bill;
        public static final int bm_refresh_header = R.layout.bm_refresh_header;
        public static final int bm_view_title = R.layout.bm_view_title;
    }
}
