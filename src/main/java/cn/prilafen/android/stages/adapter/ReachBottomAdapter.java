/*
 * Shows one static "reached bottom" footer in a vlayout list when made visible, and nothing
 * otherwise. setVisible switches the item count between one and zero and redraws, so the footer
 * appears or disappears without any data of its own.
 */
package cn.prilafen.android.stages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.stages.StagesResources;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public class ReachBottomAdapter extends DelegateAdapter.Adapter {
    private final Context context;
    private long[] clickTimes = new long[5];
    private boolean visible;

    public ReachBottomAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the constant type 444, so all footer holders are created and
        // recycled under that one type.
        return 444;
    }

    public void setVisible(boolean visible) {
        // Changing the flag changes getItemCount, and notifyDataSetChanged makes the list add or
        // drop the footer.
        this.visible = visible;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A single-item layout, matching the count of at most one.
        return new SingleLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((ReachBottomViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // One footer row when visible, otherwise none.
        return visible ? 1 : 0;
    }

    public ReachBottomViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ReachBottomViewHolder(LayoutInflater.from(context).inflate(StagesResources.Layout
                .stages_view_reach_bottom, parent, false));
    }

    /**
     * Nothing to bind; the inflated layout carries all of its content.
     */
    public void bindItemView(ReachBottomViewHolder holder, int position) {

    }

    class ReachBottomViewHolder extends RecyclerView.ViewHolder {

        private ReachBottomViewHolder(View itemView) {
            super(itemView);
        }
    }
}
