package cn.prilafen.android.user.cardres;

import cn.prilafen.android.user.R;

/**
 * The user part's resources under the names its code uses here (R of the app). Each nested
 * class holds the names its callers use.
 */
public final class CardResIds {
    public static final class string {
        public static final int user_cancel = R.string.user_cancel;
        public static final int user_card_auto_sign_check_msg = R.string.user_card_auto_sign_check_msg;
        public static final int user_card_sign_check_msg = R.string.user_card_sign_check_msg;
        public static final int user_confirm_card_sign_status = R.string.user_confirm_card_sign_status;
        public static final int user_forgot_password = R.string.user_forgot_password;
        public static final int user_go_to_set = R.string.user_go_to_set;
        public static final int user_hint_not_set_pay_password = R.string.user_hint_not_set_pay_password;
        public static final int user_password_not_match = R.string.user_password_not_match;
        public static final int user_pay_password_locked = R.string.user_pay_password_locked;
        public static final int user_retry = R.string.user_retry;
        public static final int user_untie_card_cancel = R.string.user_untie_card_cancel;
    }
}
