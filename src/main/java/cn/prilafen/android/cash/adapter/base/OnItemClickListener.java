package cn.prilafen.android.cash.adapter.base;

import android.view.View;

/**
 * A click on the row at position of a cashier list.
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
