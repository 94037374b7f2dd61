/*
 * TitleBar implementation that inflates a fixed title-bar layout into a parent, then finds the
 * header, title, back and right-hand views by id. attachTo must run before any getter, because the
 * getters search rootView. No share or close view is provided, and the title is not fixed.
 */
package cn.prilafen.android.cert.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.lib.base.view.TitleBar;

/**
 * <p>
 * 封装标题栏
 * </p>
 */

public class CertDefaultTitle implements TitleBar {

    private View rootView;
    private Context context;

    public CertDefaultTitle(Context context) {
        this.context = context;
    }

    @Override
    public void attachTo(ViewGroup parent) {
        // With a non-null parent, View.inflate adds the layout to parent and returns parent, so
        // rootView is the parent and the lookups search all of it.
        this.rootView = View.inflate(context, AppResources.layout.cert_default_title_bar_layout, parent);

    }

    @NonNull
    @Override
    public View getView() {
        // Marked NonNull, yet findViewById returns null if the id is missing.
        return rootView.findViewById(AppResources.id.lib_rl_header_with_bar);
    }

    @Nullable
    @Override
    public TextView getTextView() {
        return (TextView) rootView.findViewById(AppResources.id.lib_tv_header_title);
    }

    @Nullable
    @Override
    public View getBackView() {
        return rootView.findViewById(AppResources.id.lib_tv_back);
    }

    @Nullable
    @Override
    public View getRefreshView() {
        return rootView.findViewById(AppResources.id.lib_iv_right_tv);
    }

    @Nullable
    @Override
    public View getShareView() {
        return null;
    }

    @Nullable
    @Override
    public View getCloseView() {
        return null;
    }

    @Nullable
    @Override
    public boolean getFixedTitle() {
        return false;
    }
}
