/*
 * Supplies the app's title bar through the base TitleBar contract, inflated only when attachTo is
 * called. attachTo must run before any getter, since each getter searches mRoot by id and mRoot is
 * null until then. No refresh or close view is offered, and the title is reported as not fixed.
 */
package cn.prilafen.tqh.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.tqh.TqhResources;

public class TqhTitleView implements TitleBar {

    private Context mContext;

    private View mRoot;

    public TqhTitleView(Context context) {
        mContext =context;
    }


    @Override
    public void attachTo(ViewGroup container) {
        // With a non-null container, View.inflate adds the layout to it and returns the container
        // itself, so mRoot is the container and later lookups search all of its children, not just
        // the bar.
        mRoot = View.inflate(mContext, TqhResources.Layouts.tqh_default_title_bar, container);
    }

    @NonNull
    @Override
    public View getView() {
        return mRoot.findViewById(TqhResources.Ids.lib_rl_header_with_bar);
    }

    @Nullable
    @Override
    public TextView getTextView() {
        return (TextView) mRoot.findViewById(TqhResources.Ids.lib_tv_header_title);
    }

    @Nullable
    @Override
    public View getBackView() {
        return mRoot.findViewById(TqhResources.Ids.lib_tv_back);
    }

    @Nullable
    @Override
    public View getRefreshView() {
        return null;
    }

    @Nullable
    @Override
    public View getShareView() {
        return mRoot.findViewById(TqhResources.Ids.lib_iv_right_img);
    }

    @Nullable
    public View getDividerView() {
        return mRoot.findViewById(TqhResources.Ids.lib_header_divider);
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
