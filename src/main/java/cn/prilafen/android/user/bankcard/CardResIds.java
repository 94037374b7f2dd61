package cn.prilafen.android.user.bankcard;

import cn.prilafen.android.user.R;

/**
 * The user part's resources under the names its code uses here (R of the app). Each nested
 * class holds the names its callers use.
 */
public final class CardResIds {
    public static final class Id {
        public static final int id_bank_card_number = R.id.id_bank_card_number;
        public static final int iv_background = R.id.iv_background;
        public static final int iv_bank_icon = R.id.iv_bank_icon;
        public static final int ll_apply_credit_card = R.id.ll_apply_credit_card;
        public static final int rl_container = R.id.rl_container;
        public static final int tv_add_band_card = R.id.tv_add_band_card;
        public static final int tv_auto_card = R.id.tv_auto_card;
        public static final int tv_bank_name = R.id.tv_bank_name;
        public static final int tv_bank_quickpass = R.id.tv_bank_quickpass;
        public static final int tv_car_type = R.id.tv_car_type;
        public static final int tv_once_deal_limit = R.id.tv_once_deal_limit;
    }

    public static final class Layout {
        public static final int user_item_bank_card_foot = R.layout.user_item_bank_card_foot;
        public static final int user_item_layout_bank_card = R.layout.user_item_layout_bank_card;
        public static final int user_item_layout_bank_card_footer = R.layout.user_item_layout_bank_card_footer;
        public static final int user_item_layout_default_bank_card = R.layout.user_item_layout_default_bank_card;
    }

    public static final class StringRes {
        public static final int user_label_add_credit_card = R.string.user_label_add_credit_card;
        public static final int user_label_add_deposit_card = R.string.user_label_add_deposit_card;
        public static final int user_label_credit_card = R.string.user_label_credit_card;
        public static final int user_label_deposit_card = R.string.user_label_deposit_card;
        public static final int user_sing_trans_amount = R.string.user_sing_trans_amount;
    }
}
