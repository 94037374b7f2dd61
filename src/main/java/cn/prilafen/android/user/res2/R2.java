package cn.prilafen.android.user.res2;

import cn.prilafen.android.user.R;

/**
 * The user part's resources under the names its code uses here (R of the app). Each nested
 * class holds the names its callers use.
 */
public final class R2 {
    public static final class ColorRes2 {
        public static final int evaluate_red_F14E4E = R.color.evaluate_red_F14E4E;
    }

    public static final class Id {
        public static final int iv_arrow = R.id.iv_arrow;
        public static final int tv_item_title = R.id.tv_item_title;
        public static final int tv_item_value = R.id.tv_item_value;
    }

    public static final class Layout {
        public static final int user_select_area_layout = R.layout.user_select_area_layout;
    }

    public static final class StyleableRes {
        public static final int[] CertPersonalSelectItemView = R.styleable.CertPersonalSelectItemView;
        public static final int CertPersonalSelectItemView_itemTitle = R.styleable.CertPersonalSelectItemView_itemTitle;
        public static final int CertPersonalSelectItemView_optionHint = R.styleable.CertPersonalSelectItemView_optionHint;
    }
}
