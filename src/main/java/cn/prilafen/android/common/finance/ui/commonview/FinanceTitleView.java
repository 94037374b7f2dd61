/*
 * TitleBar whose views come from a shared header layout. attachTo inflates that layout into the
 * given container and must run before any getter, since each getter looks its view up by id from
 * headerView. Only title, back and menu views are offered; refresh, share and close return null.
 */
package cn.prilafen.android.common.finance.ui.commonview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.common.finance.R;
import cn.prilafen.android.lib.base.view.TitleBar;

public class FinanceTitleView implements TitleBar {
    private View headerView;
    private Context context;

    private boolean hideDivider = false;

    public FinanceTitleView(Context context, boolean hideDivider) {
        this.context = context;
        this.hideDivider = hideDivider;
    }

    public FinanceTitleView(Context context) {
        this(context, false);
    }

    @Override
    public void attachTo(ViewGroup contentView) {
        // With a non-null root, View.inflate adds the layout to it and returns that root, so
        // headerView is the container and later lookups search all of it.
        headerView = View.inflate(context, R.layout.finance_common_title_header_view, contentView);

        // GONE removes the divider along with the space it took.
        if (hideDivider) {
            headerView.findViewById(R.id.v_header_divider).setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public View getView() {
        return headerView.findViewById(R.id.rl_title);
    }

    @Nullable
    @Override
    public TextView getTextView() {
        return (TextView) headerView.findViewById(R.id.tv_title);
    }

    @Nullable
    @Override
    public View getBackView() {
        return headerView.findViewById(R.id.tv_back);
    }

    @Nullable
    @Override
    public View getRefreshView() {
        return null;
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

    public ImageView getMenuView() {
        return (ImageView) headerView.findViewById(R.id.iv_menu);
    }
}
