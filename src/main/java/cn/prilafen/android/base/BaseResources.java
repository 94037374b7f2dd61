package cn.prilafen.android.base;

import com.prilafen.app.ui.R;

/**
 * 基础库资源 id（地区选择弹窗）
 */
public class BaseResources {

    public static final class Id {
        public static final int fl_district = R.id.fl_district;
        public static final int loop_city = R.id.loop_city;
        public static final int loop_district = R.id.loop_district;
        public static final int loop_province = R.id.loop_province;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_finish = R.id.tv_finish;
    }

    public static final class Layout {
        public static final int base_activity_pick_area = R.layout.base_activity_pick_area;
    }

    public static final class Style {
        public static final int Animation_Bottom_Rising = R.style.Animation_Bottom_Rising;
        public static final int Theme_Light_NoTitle_Dialog = R.style.Theme_Light_NoTitle_Dialog;
    }
}
