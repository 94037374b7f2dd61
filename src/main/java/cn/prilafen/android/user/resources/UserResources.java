package cn.prilafen.android.user.resources;

import cn.prilafen.android.user.R;

/**
 * The user part's resources under the names its code uses here (R of the app). Each nested
 * class holds the names its callers use.
 */
public final class UserResources {
    public static final class id {
        public static final int rv_container = R.id.rv_container;
        public static final int tv_card_info = R.id.tv_card_info;
        public static final int tv_desc = R.id.tv_desc;
        public static final int tv_select_other_type = R.id.tv_select_other_type;
    }

    public static final class layout {
        public static final int user_activity_bank_card_verify = R.layout.user_activity_bank_card_verify;
        public static final int user_item_bank_card_verify = R.layout.user_item_bank_card_verify;
    }

    public static final class string {
        public static final int user_bank_card_info_verify = R.string.user_bank_card_info_verify;
        public static final int user_reset_phone_num = R.string.user_reset_phone_num;
        public static final int user_set_phone_bank_title = R.string.user_set_phone_bank_title;
        public static final int user_title_credit_card = R.string.user_title_credit_card;
        public static final int user_title_debit_card = R.string.user_title_debit_card;
    }
}
