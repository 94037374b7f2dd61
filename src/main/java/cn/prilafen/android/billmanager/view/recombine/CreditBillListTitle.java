/*
 * Provides a custom title bar for the credit bill list. attachTo inflates the layout into the
 * given parent and stores the result. Each getter then looks up its view by id inside that stored
 * root, so attachTo must run before any getter, or the getters throw NullPointerException. There
 * are no share or close views, and the title is reported as not fixed.
 */
package cn.prilafen.android.billmanager.view.recombine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources.IdRes2;
import cn.prilafen.android.billmanager.AppResources.LayoutRes2;
import cn.prilafen.android.lib.base.view.TitleBar;

public class CreditBillListTitle implements TitleBar {
    private Context context;
    private View rootView;
    private View lineView;

    public CreditBillListTitle(Context c) {
        this.context = c;
    }

    @Override
    public void attachTo(ViewGroup parent) {
        // Because a non-null parent is passed, View.inflate attaches the layout and returns the
        // parent itself. rootView is therefore the whole parent group, and later lookups search
        // all of it.
        rootView = View.inflate(context, LayoutRes2.bm_title_view_credit_bill_list, parent);
        lineView = rootView.findViewById(IdRes2.bm_view_line);
    }

    @NonNull
    @Override
    public View getView() {
        // Returns the header container found by id, not rootView, because rootView is the parent
        // group.
        return rootView.findViewById(IdRes2.lib_rl_header_with_bar);
    }

    @Nullable
    @Override
    public TextView getTextView() {
        return (TextView) rootView.findViewById(IdRes2.lib_tv_header_title);
    }

    @Nullable
    @Override
    public View getBackView() {
        return rootView.findViewById(IdRes2.bm_img_back);
    }

    @Nullable
    @Override
    public View getShareView() {
        // There is no share button in this title, so callers get null.
        return null;
    }

    @Nullable
    @Override
    public View getCloseView() {
        return null;
    }

    @Nullable
    @Override
    public View getRefreshView() {
        // The refresh view is looked up again on each call rather than being cached.
        return rootView.findViewById(IdRes2.bm_img_refresh);
    }

    @Nullable
    @Override
    public boolean getFixedTitle() {
        return false;
    }
}
