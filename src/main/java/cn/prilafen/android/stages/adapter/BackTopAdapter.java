/*
 * Supplies one floating back-to-top button to a vlayout list, pinned at the bottom right corner
 * 15dp in from each edge. Its layout helper is set to show the button only once the user scrolls
 * away from where it sits in the list. Taps go to the listener given through setItemClickListener,
 * which may be set before or after binding because the click handler reads the field only when a
 * tap happens.
 */
package cn.prilafen.android.stages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.stages.StagesResources;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.FixLayoutHelper;
import com.alibaba.android.vlayout.layout.ScrollFixLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class BackTopAdapter extends DelegateAdapter.Adapter {
    private final Context context;
    /**
     * May stay null, in which case a tap on the button does nothing beyond the instrumentation
     * calls.
     */
    private View.OnClickListener clickListener;

    public BackTopAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Alignment BOTTOM_RIGHT with x and y offsets of 15dp each, converted to pixels for the
        // current screen density.
        ScrollFixLayoutHelper scrollFixLayoutHelper = new ScrollFixLayoutHelper(FixLayoutHelper.BOTTOM_RIGHT, DensityUtils.dp2px
                (context, 15f), DensityUtils.dp2px(context, 15f));
        // With SHOW_ON_LEAVE, vlayout displays the view only after its own position in the list
        // has been scrolled off screen, so it stays hidden at the top of the list.
        scrollFixLayoutHelper.setShowType(ScrollFixLayoutHelper.SHOW_ON_LEAVE);
        return scrollFixLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((BackTopViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Always exactly one item, the button itself.
        return 1;
    }

    public BackTopViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new BackTopViewHolder(LayoutInflater.from(context).inflate(StagesResources.Layout
                .stages_view_back_top, parent, false));
    }

    public void bindItemView(BackTopViewHolder holder, int position) {
        // The handler looks up clickListener at tap time, so replacing the listener later takes
        // effect without rebinding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the forwarded click so the instrumentation
                // measures the callback.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (clickListener != null) clickListener.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    class BackTopViewHolder extends RecyclerView.ViewHolder {

        private BackTopViewHolder(View itemView) {
            super(itemView);
        }
    }
}
