package cn.prilafen.android.user.view;

/**
 * The review detail's scroll position changed.
 */
public interface ScrollViewListener {

    void onScrollChanged(EvaScrollView scrollView, int x, int y, int oldx, int oldy);
}
