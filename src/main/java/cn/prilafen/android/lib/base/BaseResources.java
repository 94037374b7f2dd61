package cn.prilafen.android.lib.base;

/**
 * 基础库资源 id
 */
public class BaseResources {

    public static final class Layout {
        public static final int lib_bfwebview_nostatus_title_bar = R.layout.lib_bfwebview_nostatus_title_bar;
        public static final int lib_bfwebview_title_bar = R.layout.lib_bfwebview_title_bar;
    }

    public static final class LayoutIds {
        public static final int common_base_fragment_webview = R.layout.common_base_fragment_webview;
    }

    public static final class Layouts {
        public static final int base_ok_toast_layout = R.layout.base_ok_toast_layout;
        public static final int lib_activity_base = R.layout.lib_activity_base;
        public static final int lib_single_close_base_dialog = R.layout.lib_single_close_base_dialog;
    }

    public static final class ResourceIds {
        public static final int LibWeb_iv_back = R.id.LibWeb_iv_back;
        public static final int LibWeb_iv_share = R.id.LibWeb_iv_share;
        public static final int LibWeb_rl_header = R.id.LibWeb_rl_header;
        public static final int LibWeb_tv_close = R.id.LibWeb_tv_close;
        public static final int LibWeb_tv_header_title = R.id.LibWeb_tv_header_title;
        public static final int bfiv_diy_image = R.id.bfiv_diy_image;
        public static final int fl_dialog_content = R.id.fl_dialog_content;
        public static final int fwb_common_webview = R.id.fwb_common_webview;
        public static final int iv_bg_loading = R.id.iv_bg_loading;
        public static final int iv_close = R.id.iv_close;
        public static final int lib_diy_menu = R.id.lib_diy_menu;
        public static final int lib_diy_red_point = R.id.lib_diy_red_point;
        public static final int lib_layout_header = R.id.lib_layout_header;
        public static final int lib_layout_network_error = R.id.lib_layout_network_error;
        public static final int lib_more_menu = R.id.lib_more_menu;
        public static final int lib_nested_content = R.id.lib_nested_content;
        public static final int pb_webview_progress = R.id.pb_webview_progress;
        public static final int srl_webview_refresh = R.id.srl_webview_refresh;
        public static final int toast_main_text_view_id = R.id.toast_main_text_view_id;
        public static final int tv_toast = R.id.tv_toast;
    }

    public static final class StringIds {
        public static final int lib_okay = R.string.lib_okay;
    }

    public static final class Style {
        public static final int LibDefaultLoadingDialogStyle = R.style.LibDefaultLoadingDialogStyle;
    }

    public static final class Styles {
        public static final int LibDefaultLoadingDialogStyle = R.style.LibDefaultLoadingDialogStyle;
        public static final int ToastAnimation = R.style.ToastAnimation;
    }

    public static final class drawable {
        public static final int lib_icon_app_logo = R.drawable.lib_icon_app_logo;
    }

    public static final class id {
        public static final int fragment_webview = R.id.fragment_webview;
    }

    public static final class layout {
        public static final int base_activity_webview_fragment = R.layout.base_activity_webview_fragment;
    }

    public static final class string {
        public static final int lib_black_fish = R.string.lib_black_fish;
        public static final int lib_current_app_latest_version = R.string.lib_current_app_latest_version;
        public static final int lib_current_app_latest_version_without_updating = R.string.lib_current_app_latest_version_without_updating;
        public static final int lib_network_proxy = R.string.lib_network_proxy;
        public static final int lib_send_img_file_not_exist = R.string.lib_send_img_file_not_exist;
        public static final int lib_sso_share_error = R.string.lib_sso_share_error;
        public static final int lib_tencent_is_not_installed = R.string.lib_tencent_is_not_installed;
        public static final int lib_we_chat_is_not_installed = R.string.lib_we_chat_is_not_installed;
        public static final int lib_we_chat_is_not_installed_login = R.string.lib_we_chat_is_not_installed_login;
        public static final int user_update_button = R.string.user_update_button;
        public static final int user_update_cancel_button = R.string.user_update_cancel_button;
        public static final int user_update_force_button = R.string.user_update_force_button;
        public static final int user_update_force_content = R.string.user_update_force_content;
        public static final int user_update_suggest_content = R.string.user_update_suggest_content;
        public static final int user_update_title = R.string.user_update_title;
    }

    public static final class style {
        public static final int LibDefaultLoadingDialogStyle = R.style.LibDefaultLoadingDialogStyle;
    }
}
