/*
 * Shows a section title. initViews caches the title TextView, and bindData writes the given string
 * into it, so initViews must run before bindData. createViewHolder returns a fresh holder on the
 * same context.
 */
package cn.prilafen.android.financialmarketlib.view.adapter.viewholder;

import android.content.Context;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.widget.viewholder.BaseViewHolder;

public class MainActivityTitleHolder extends BaseViewHolder<String> {
    private TextView titleView;

    public MainActivityTitleHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.fm_vh_title_recommend;
    }

    @Override
    public void initViews() {
        titleView = (TextView) findView(AppResources.Id.tv_title_name);
    }

    @Override
    public void bindData(String s, int position) {
        // The string is set as given, with no null or empty check here.
        titleView.setText(s);
    }

    @Override
    public BaseViewHolder<String> createViewHolder() {
        return new MainActivityTitleHolder(getContext());
    }
}
