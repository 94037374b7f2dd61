/*
 * Shows a fixed tools-title layout: initViews and bindData are empty, so the holder only inflates
 * the layout from getLayoutId, and createViewHolder returns a fresh instance.
 */
package cn.prilafen.android.financialmarketlib.view.adapter.viewholder;

import android.content.Context;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.widget.viewholder.BaseViewHolder;

public class MineActivityToolsTitleHolder extends BaseViewHolder<String> {
    public MineActivityToolsTitleHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.fm_vh_title_tools_title;
    }

    @Override
    public void initViews() {

    }

    /**
     * The String it receives is ignored, so the title text comes entirely from the layout.
     */
    @Override
    public void bindData(String s, int position) {

    }

    @Override
    public BaseViewHolder<String> createViewHolder() {
        return new MineActivityToolsTitleHolder(getContext());
    }
}
