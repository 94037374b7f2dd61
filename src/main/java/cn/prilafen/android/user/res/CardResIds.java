package cn.prilafen.android.user.res;

import cn.prilafen.android.user.R;

/**
 * The user part's resources under the names its code uses here (R of the app). Each nested
 * class holds the names its callers use.
 */
public final class CardResIds {
    public static final class Color {
        public static final int black = R.color.black;
        public static final int user_bank_letter_color = R.color.user_bank_letter_color;
    }

    public static final class Drawable {
        public static final int user_icon_add_black = R.drawable.user_icon_add_black;
    }

    public static final class Id {
        public static final int fl_card_container = R.id.fl_card_container;
        public static final int id_bank_card_number = R.id.id_bank_card_number;
        public static final int iv_background = R.id.iv_background;
        public static final int iv_bank_icon = R.id.iv_bank_icon;
        public static final int letter_bar = R.id.letter_bar;
        public static final int rl_container = R.id.rl_container;
        public static final int rl_day_limit = R.id.rl_day_limit;
        public static final int rl_deal_limit = R.id.rl_deal_limit;
        public static final int rl_set_auto_pay = R.id.rl_set_auto_pay;
        public static final int rv_band_card = R.id.rv_band_card;
        public static final int rv_container = R.id.rv_container;
        public static final int tv_auto_card = R.id.tv_auto_card;
        public static final int tv_bank_name = R.id.tv_bank_name;
        public static final int tv_bank_quickpass = R.id.tv_bank_quickpass;
        public static final int tv_card_type = R.id.tv_card_type;
        public static final int tv_customer_service = R.id.tv_customer_service;
        public static final int tv_letter_dialog = R.id.tv_letter_dialog;
        public static final int tv_once_deal_limit = R.id.tv_once_deal_limit;
        public static final int tv_one_day_limit = R.id.tv_one_day_limit;
        public static final int tv_unbind_deposit_card = R.id.tv_unbind_deposit_card;
        public static final int v_divider = R.id.v_divider;
    }

    public static final class Layout {
        public static final int user_activity_bank_card = R.layout.user_activity_bank_card;
        public static final int user_activity_default_bankcard_list = R.layout.user_activity_default_bankcard_list;
        public static final int user_activity_deposit_card_info = R.layout.user_activity_deposit_card_info;
        public static final int user_fragment_supported_bank = R.layout.user_fragment_supported_bank;
    }

    public static final class StringRes {
        public static final int user_title_bank_cards = R.string.user_title_bank_cards;
    }

    public static final class Strings {
        public static final int user_alter_successfully = R.string.user_alter_successfully;
        public static final int user_bank_card_customer_service = R.string.user_bank_card_customer_service;
        public static final int user_cancel = R.string.user_cancel;
        public static final int user_go_to_set = R.string.user_go_to_set;
        public static final int user_hint_not_set_pay_password = R.string.user_hint_not_set_pay_password;
        public static final int user_invalid_bank_card_info = R.string.user_invalid_bank_card_info;
        public static final int user_money_symbol = R.string.user_money_symbol;
        public static final int user_select_default_bankcard = R.string.user_select_default_bankcard;
        public static final int user_set_bank_ok = R.string.user_set_bank_ok;
        public static final int user_title_my_card = R.string.user_title_my_card;
        public static final int user_unbind_debit_card_successfully = R.string.user_unbind_debit_card_successfully;
        public static final int user_untie_card_cancel = R.string.user_untie_card_cancel;
        public static final int user_untie_card_confirm = R.string.user_untie_card_confirm;
        public static final int user_untie_unique_withholding_card = R.string.user_untie_unique_withholding_card;
        public static final int user_untie_withholding_card = R.string.user_untie_withholding_card;
    }
}
