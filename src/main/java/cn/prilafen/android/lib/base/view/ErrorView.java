package cn.prilafen.android.lib.base.view;

import android.view.View;

/**
 * A page's error view: shown in place of the content after a failed load, with a button that
 * asks the page to load again.
 */
public interface ErrorView {
    View getView();

    void setOnRefreshListener(OnRefreshListener listener);

    /**
     * Shows the look for the given error code: a network failure (negative code) or a failed
     * load.
     */
    void networkErrorOrNot(int type);

    interface OnRefreshListener {
        void onRefreshBtnClick();
    }
}
