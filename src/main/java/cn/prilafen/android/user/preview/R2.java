package cn.prilafen.android.user.preview;

import cn.prilafen.android.user.R;

/**
 * The user part's resources under the names its code uses here (R of the app). Each nested
 * class holds the names its callers use.
 */
public final class R2 {
    public static final class Id {
        public static final int sdv_user_pager_image = R.id.sdv_user_pager_image;
    }

    public static final class Layout {
        public static final int user_layout_image_preview_page = R.layout.user_layout_image_preview_page;
    }
}
