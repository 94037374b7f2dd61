package cn.prilafen.android.user.resource;

import cn.prilafen.android.user.R;

/**
 * The user part's resources under the names its code uses here (R of the app). Each nested
 * class holds the names its callers use.
 */
public final class ModuleResources {
    public static final class Id {
        public static final int btn_submit = R.id.btn_submit;
        public static final int et_new_phone_no = R.id.et_new_phone_no;
        public static final int tv_current_phone_num = R.id.tv_current_phone_num;
        public static final int tv_error_msg = R.id.tv_error_msg;
    }

    public static final class Layout {
        public static final int user_activity_reset_phone_number = R.layout.user_activity_reset_phone_number;
    }

    public static final class StringRes {
        public static final int user_current_phone = R.string.user_current_phone;
        public static final int user_input_phone_num_error = R.string.user_input_phone_num_error;
        public static final int user_new_phone_cannot_equal_old = R.string.user_new_phone_cannot_equal_old;
        public static final int user_reset_phone_num = R.string.user_reset_phone_num;
    }
}
