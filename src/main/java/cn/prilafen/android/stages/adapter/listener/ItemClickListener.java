package cn.prilafen.android.stages.adapter.listener;

import android.view.View;

/**
 * 列表项点击
 */
public interface ItemClickListener {

    void onItemClickListener(View view, int position);
}
