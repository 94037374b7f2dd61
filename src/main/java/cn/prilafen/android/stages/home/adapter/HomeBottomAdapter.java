/*
 * Supplies a single load-more footer row to a vlayout DelegateAdapter, shown or hidden through the
 * LoadMoreToggle setter. The item count comes only from the visible flag, so the footer is either
 * zero rows or one. The layout helper places that row on its own. The footer view carries no data,
 * so binding has nothing to do.
 */
package cn.prilafen.android.stages.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.adapter.base.LoadMoreToggle;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public class HomeBottomAdapter extends DelegateAdapter.Adapter implements LoadMoreToggle {

    private final Context context;
    private boolean visible;

    public HomeBottomAdapter(Context context) {
        this.context = context;
    }

    /**
     * The insert or remove notification at position 0 assumes the count really moves between 0 and
     * 1. Call it only when the flag actually changes.
     */
    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;

        if (visible) {
            notifyItemInserted(0);
        } else {
            notifyItemRemoved(0);
        }
    }

    @Override
    public int getItemCount() {
        return visible ? 1 : 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays out exactly one item, which matches the zero-or-one count from
        // getItemCount.
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public LoadMoreHolder createHolder(ViewGroup parent, int viewType) {
        return new LoadMoreHolder(LayoutInflater.from(context).inflate(R.layout.stages_view_load_more, parent, false));
    }

    public void bindHolder(LoadMoreHolder holder, int position) {
        // The load-more footer is static; nothing to bind.
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((LoadMoreHolder) holder, position);
    }

    class LoadMoreHolder extends RecyclerView.ViewHolder {

        private LoadMoreHolder(View itemView) {
            super(itemView);
        }
    }
}
