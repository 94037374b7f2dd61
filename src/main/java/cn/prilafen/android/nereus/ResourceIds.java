package cn.prilafen.android.nereus;

import com.prilafen.app.ui.R;

/**
 * Layouts and views of the debug screens.
 */
public class ResourceIds {

    public static class LayoutIds {
        public static final int nereus_activity_file_tree = R.layout.nereus_activity_file_tree;
        public static final int nereus_activity_debug_layout = R.layout.nereus_activity_debug_layout;
    }

    public static class ViewIds {
        public static final int tv_file_tree = R.id.tv_file_tree;
        public static final int btn_get_latestjson = R.id.btn_get_latestjson;
        public static final int btn_merge_patch = R.id.btn_merge_patch;
        public static final int btn_enable_cache = R.id.btn_enable_cache;
        public static final int btn_disable_cache = R.id.btn_disable_cache;
        public static final int btn_delete_cache = R.id.btn_delete_cache;
        public static final int unzip = R.id.unzip;
        public static final int current = R.id.current;
        public static final int next = R.id.next;
        public static final int latest_json = R.id.latest_json;
        public static final int btn_enable_html_cache = R.id.btn_enable_html_cache;
        public static final int btn_disable_index_html_cache = R.id.btn_disable_index_html_cache;
    }
}
