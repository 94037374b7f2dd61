/*
 * Shows channel targets in a four-column vlayout grid, each cell an image and a title. setTargets
 * replaces the list and redraws it. A tap first notifies the optional ItemClickListener with the
 * cell position. It then builds a FlowBean with a page id and a page name that includes the
 * target's title, and hands it with the target's linkUrl to UrlRouter for navigation.
 */
package cn.prilafen.android.stages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.adapter.listener.ItemClickListener;
import cn.prilafen.android.stages.bean.FlowBean;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;
import cn.prilafen.android.stages.model.TargetBean;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class ChannelTargetAdapter extends DelegateAdapter.Adapter {
    private final Context context;
    private ItemClickListener listener;
    /**
     * Null until setTargets is called, which makes the grid empty.
     */
    private List<TargetBean> targets;
    private final String[] targetNames;

    public ChannelTargetAdapter(Context context) {
        this.context = context;
        targetNames = this.context.getResources().getStringArray(StagesResources.Array
                .stages_statics_channel_home_targets);
    }

    public void setTargets(List<TargetBean> targets) {
        this.targets = targets;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Four columns with a 23dp horizontal gap and 15dp top and bottom margins. With
        // auto-expand off, a short last row keeps the column width; for example, 6 targets give a
        // second row of two quarter-width cells.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        gridLayoutHelper.setHGap(DensityUtils.dp2px(context, 23f));
        gridLayoutHelper.setMargin(0, DensityUtils.dp2px(context, 15f), 0, DensityUtils.dp2px(context, 15f));
        gridLayoutHelper.setAutoExpand(false);
        return gridLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((TargetViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return targets == null ? 0 : targets.size();
    }

    public TargetViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new TargetViewHolder(LayoutInflater.from(this.context).
                inflate(StagesResources.Layout.stages_view_target,
                        parent, false));
    }

    /**
     * Both image and title are re-set on every bind, since holders are reused across positions.
     */
    public void bindItemView(TargetViewHolder holder, final int position) {
        holder.image.setImageURL(targets.get(position).imgUrl);
        holder.title.setText(targets.get(position).title);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The listener is optional; navigation below happens whether or not it is set.
                if (listener != null) {
                    listener.onItemClickListener(v, position);
                }

                FlowBean flowBean = new FlowBean();
                // The position was captured at bind time, and setTargets may since have supplied a
                // shorter list, so the lookup is guarded and the tap does nothing if it is out of
                // range.
                if (position < targets.size()) {
                    // The page id resource is formatted with "03" and the page name with the
                    // target's title.
                    flowBean.pageId = context.getResources().getString(StagesResources.Strings
                            .stages_statics_product_list_product, "03");
                    flowBean.pageName = context.getResources().getString(StagesResources
                            .Strings.stages_ping_dao_lie_biao_name, targets.get(position).title);

                    // The router resolves linkUrl itself; this adapter only passes the context,
                    // link and flow data.
                    UrlRouter.navigate(context, targets.get(position).linkUrl, flowBean);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    class TargetViewHolder extends RecyclerView.ViewHolder {
        BFImageView image;
        TextView title;

        private TargetViewHolder(View itemView) {
            super(itemView);
            image = (BFImageView) itemView.findViewById(StagesResources.Id.product_img);
            title = (TextView) itemView.findViewById(StagesResources.Id.tv);
        }
    }
}
