/*
 * Shows a fixed bottom-line layout that needs no data: initViews and bindData are empty, so the
 * holder only inflates the layout from getLayoutId, and createViewHolder returns a fresh instance
 * on the same context.
 */
package cn.prilafen.android.financialmarketlib.view.adapter.viewholder;

import android.content.Context;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.widget.viewholder.BaseViewHolder;

public class MainActivityBottomLineHolder extends BaseViewHolder<Object> {
    public MainActivityBottomLineHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.fm_vh_title_bottom_line;
    }

    @Override
    public void initViews() {

    }

    /**
     * The Object item and the position are both ignored.
     */
    @Override
    public void bindData(Object o, int position) {

    }

    @Override
    public BaseViewHolder<Object> createViewHolder() {
        return new MainActivityBottomLineHolder(getContext());
    }
}
