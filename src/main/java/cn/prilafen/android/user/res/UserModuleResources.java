package cn.prilafen.android.user.res;

import cn.prilafen.android.user.R;

/**
 * The user part's resources under the names its code uses here (R of the app). Each nested
 * class holds the names its callers use.
 */
public final class UserModuleResources {
    public static final class Id {
        public static final int btn_submit = R.id.btn_submit;
        public static final int tv_reset_phone_success_tips = R.id.tv_reset_phone_success_tips;
    }

    public static final class Layout {
        public static final int user_activity_reset_phone_success = R.layout.user_activity_reset_phone_success;
    }

    public static final class String {
        public static final int user_reset_phone_success_new_account = R.string.user_reset_phone_success_new_account;
        public static final int user_reset_success = R.string.user_reset_success;
    }
}
