package cn.prilafen.android.resource.color;

import cn.prilafen.android.resource.R;

/**
 * Colours of the scan frame.
 */
public final class ColorRes2 {
    public static final int lib_scp_scan_corner = R.color.lib_scp_scan_corner;
    public static final int base_ui_transparent = R.color.base_ui_transparent;
    public static final int lib_scp_viewfinder_mask = R.color.lib_scp_viewfinder_mask;
    public static final int lib_scp_status_text = R.color.lib_scp_status_text;

    private ColorRes2() {
    }
}
