package cn.prilafen.android.billmanager.common;

import cn.prilafen.android.billmanager.common.widget.recyclerview.BaseLoadMoreAdapter;

/**
 * Load-more callback of the bill lists; BaseLoadMoreAdapter.initLoadMore takes it.
 */
public interface LoadMoreCallbacks {

    interface OnLoadMoreListener extends BaseLoadMoreAdapter.OnLoadMoreListener {
    }
}
