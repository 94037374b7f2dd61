package cn.prilafen.android.financialmarketlib.common.widget.adapter;

import android.view.View;

/**
 * 列表项点击
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
