package cn.prilafen.android.lib.base.ui.refreshLayout;

/**
 * The states a {@link TwinklingRefreshLayout} goes through.
 */
public enum RefreshState {
    /** Nothing pulled. */
    IDLE,
    /** The user is pulling the header down. */
    PULLING_DOWN,
    /** The header is open and the page is refreshing. */
    REFRESHING,
    /** The user is pulling the bottom view up. */
    PULLING_UP,
    /** The bottom view is open and more is loading. */
    LOADING
}
