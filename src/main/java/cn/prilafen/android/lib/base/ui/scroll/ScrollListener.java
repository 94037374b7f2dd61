/*
 * Callback contract for RecyclerView scrolling: state changes, the current item position, and item
 * moves reported with left and right values.
 */
package cn.prilafen.android.lib.base.ui.scroll;

import android.support.v7.widget.RecyclerView;

public interface ScrollListener {
    void onStateChanged(int state);
    void onItemChanged(RecyclerView recyclerView, int position);
    void onItemMoved(RecyclerView recyclerView, int left, int right);
}
