package cn.prilafen.android.billmanager.common.widget.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A list adapter that asks for the next page when the list is scrolled to its last item. While a
 * page loads no further request is made; finishLoadmore ends the wait. setEnableLoadmore(false)
 * stops asking (no more pages).
 */
public abstract class BaseLoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean loadMoreEnabled = true;

    public void initLoadMore(RecyclerView recyclerView, OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                RecyclerView.LayoutManager manager = view.getLayoutManager();
                if (dy <= 0 || !(manager instanceof LinearLayoutManager)) {
                    return;
                }
                int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                if (!loading && loadMoreEnabled && loadMoreListener != null && last >= getItemCount() - 1) {
                    loading = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void finishLoadmore() {
        loading = false;
    }

    public void setEnableLoadmore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }
}
