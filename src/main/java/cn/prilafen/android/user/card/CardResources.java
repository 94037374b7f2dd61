package cn.prilafen.android.user.card;

import cn.prilafen.android.user.R;

/**
 * The user part's resources under the names its code uses here (R of the app). Each nested
 * class holds the names its callers use.
 */
public final class CardResources {
    public static final class Id {
        public static final int btn_add_band_card = R.id.btn_add_band_card;
        public static final int divider = R.id.divider;
        public static final int rl_limit = R.id.rl_limit;
        public static final int sdv_bank_icon = R.id.sdv_bank_icon;
        public static final int tv_bank_name = R.id.tv_bank_name;
        public static final int tv_day_limit = R.id.tv_day_limit;
        public static final int tv_deal_limit = R.id.tv_deal_limit;
        public static final int tv_letter = R.id.tv_letter;
        public static final int tv_msg_without_band_card_large = R.id.tv_msg_without_band_card_large;
        public static final int tv_msg_without_band_card_small = R.id.tv_msg_without_band_card_small;
    }

    public static final class Layout {
        public static final int user_item_layout_without_bank_card = R.layout.user_item_layout_without_bank_card;
        public static final int user_item_support_bank_detail = R.layout.user_item_support_bank_detail;
        public static final int user_item_support_bank_group = R.layout.user_item_support_bank_group;
    }

    public static final class StringRes {
        public static final int user_label_add_card = R.string.user_label_add_card;
        public static final int user_label_without_bank_card_ext = R.string.user_label_without_bank_card_ext;
        public static final int user_label_without_card = R.string.user_label_without_card;
        public static final int user_once_deal_limit_amount = R.string.user_once_deal_limit_amount;
        public static final int user_one_day_limit_amount = R.string.user_one_day_limit_amount;
    }
}
