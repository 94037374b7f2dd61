package cn.prilafen.android.user.verify;

import cn.prilafen.android.user.R;

/**
 * The user part's resources under the names its code uses here (R of the app). Each nested
 * class holds the names its callers use.
 */
public final class VerifyResources {
    public static final class Id {
        public static final int rl_layout_content = R.id.rl_layout_content;
        public static final int tv_item_title = R.id.tv_item_title;
        public static final int v_divider = R.id.v_divider;
    }

    public static final class Layout {
        public static final int user_layout_list_name_item = R.layout.user_layout_list_name_item;
    }
}
