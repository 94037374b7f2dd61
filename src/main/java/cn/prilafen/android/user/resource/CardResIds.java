package cn.prilafen.android.user.resource;

import cn.prilafen.android.user.R;

/**
 * The user part's resources under the names its code uses here (R of the app). Each nested
 * class holds the names its callers use.
 */
public final class CardResIds {
    public static final class Colors {
        public static final int black = R.color.black;
    }

    public static final class Id {
        public static final int edt_pay_pwd = R.id.edt_pay_pwd;
        public static final int fl_card_container = R.id.fl_card_container;
        public static final int rb_credit_card = R.id.rb_credit_card;
        public static final int rb_deposit_card = R.id.rb_deposit_card;
        public static final int rg_card_tab = R.id.rg_card_tab;
        public static final int tv_forgot_pdw = R.id.tv_forgot_pdw;
    }

    public static final class Layout {
        public static final int user_activity_pay_pwd = R.layout.user_activity_pay_pwd;
        public static final int user_activity_supported_bank_list = R.layout.user_activity_supported_bank_list;
    }

    public static final class Strings {
        public static final int user_confirm_pay_password = R.string.user_confirm_pay_password;
        public static final int user_label_support_bank_card = R.string.user_label_support_bank_card;
    }
}
