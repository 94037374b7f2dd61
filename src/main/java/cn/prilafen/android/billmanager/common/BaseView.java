/*
 * Screen contract a presenter drives: toasts, a loading indicator, error pages, and access to the
 * activity, context and intent. finishView routes through detachView.
 */
package cn.prilafen.android.billmanager.common;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

public interface BaseView {
    void detachView();

    void showToast(String msg);

    void showLoading(String msg);

    void hideLoading();

    Intent getActivityIntent();

    FragmentActivity getActivity();

    Context getContext();

    void showErrorPage(int errorCode);

    /**
     * Closes the screen the view stands on.
     */
    default void finishView() {
        detachView();
    }
}
