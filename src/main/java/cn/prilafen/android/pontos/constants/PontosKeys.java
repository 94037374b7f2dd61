/*
 * Holds string keys for JSON fields and Bundle arguments shared across the module; "props" and
 * "data" name the objects PontosUtils.getData reads, and PAGE_OFFSET carries the value the tab
 * adapter stores in each fragment.
 */
package cn.prilafen.android.pontos.constants;

public class PontosKeys {
    public static String KEY_CAN_GO_BACK_FLAG = "CAN_GO_BACK";
    public static String KEY_NAME = "name";
    public static String KEY_HIDE_NAV_BAR = "hideNavBar";
    public static String KEY_STATUS_BAR_STYLE = "statusBarStyle";
    public static String KEY_CAN_GO_BACK = "canGoBack";
    public static String KEY_TITLE_IMG = "titleImg";
    public static String KEY_SHARE = "share";
    public static String KEY_DATA = "data";
    public static String KEY_PROPS = "props";
    public static String KEY_PAGE_ID = "page_id";

    public static String KEY_PAGE_USE_CACHE = "PAGE_USE_CACHE";
    public static String KEY_PAGE_OFFSET = "PAGE_OFFSET";
}
