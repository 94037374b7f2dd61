package cn.prilafen.android.stages;

/**
 * The mall's resources under the names its code uses (R of the app). The nested classes of the
 * same kind (Id/id, String/Strings/StringRes/StringRes2/string, ...) each hold the names their
 * callers use.
 */
public final class StageResources {

    public static final class drawable {
        public static final int stages_bg_white_dialog = R.drawable.stages_bg_white_dialog;
    }

    public static final class id {
        public static final int cancel_btn = R.id.cancel_btn;
        public static final int tv_month_pay_num = R.id.tv_month_pay_num;
        public static final int tv_month_pay_amount = R.id.tv_month_pay_amount;
        public static final int confirm_btn = R.id.confirm_btn;
        public static final int content = R.id.content;
        public static final int divider = R.id.divider;
        public static final int fee_minus = R.id.fee_minus;
        public static final int interest_minus = R.id.interest_minus;
        public static final int iv_close = R.id.iv_close;
        public static final int title = R.id.title;
        public static final int vglv_month_pay_detail = R.id.vglv_month_pay_detail;
    }

    public static final class layout {
        public static final int stages_dialog_confirm = R.layout.stages_dialog_confirm;
        public static final int stages_dialog_month_pay_detail = R.layout.stages_dialog_month_pay_detail;
        public static final int stages_list_item_month_pay = R.layout.stages_list_item_month_pay;
        public static final int stages_view_subject_title = R.layout.stages_view_subject_title;
    }

    public static final class string {
        public static final int stages_pay_fee_minus = R.string.stages_pay_fee_minus;
        public static final int stages_pay_interest_minus = R.string.stages_pay_interest_minus;
    }

    public static final class style {
        public static final int Animation_Bottom_Rising = R.style.Animation_Bottom_Rising;
        public static final int Theme_Light_NoTitle_Dialog = R.style.Theme_Light_NoTitle_Dialog;
    }
}
