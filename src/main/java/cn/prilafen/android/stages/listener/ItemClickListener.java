package cn.prilafen.android.stages.listener;

import android.view.View;

/**
 * 翻页视图里某一页的点击
 */
public interface ItemClickListener {

    void onItemClick(View view, int position);
}
