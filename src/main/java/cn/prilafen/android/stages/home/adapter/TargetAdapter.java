/*
 * Shows a grid of tappable entries, each an image with a title, whose column count comes from the
 * constructor. setTargets stores the list and refreshes; each bind fills one holder from its
 * TargetBean, hides holders for null entries, and a tap on the wrapper opens the entry's link
 * through UrlRouter.
 */
package cn.prilafen.android.stages.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;
import cn.prilafen.android.stages.model.TargetBean;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

import java.util.List;

public class TargetAdapter extends DelegateAdapter.Adapter {
    private int spanCount = 5;
    private final Context context;
    /**
     * Null until setTargets is called; getItemCount reports that as zero items.
     */
    private List<TargetBean> targets;
    private final String[] targetNames;

    public TargetAdapter(Context context, int spanCount) {
        this.context = context;
        this.spanCount = spanCount;
        targetNames = this.context.getResources().getStringArray(StagesResources.Array.stages_statics_home_targets);
    }

    public void setTargets(List<TargetBean> targets) {
        this.targets = targets;
        notifyDataSetChanged();
    }

    /**
     * 获取数量
     */
    @Override
    public int getItemCount() {
        return targets == null ? 0 : targets.size();
    }

    /**
     * 需要新建并返回相应的LayoutHelper用来管理该Adapter的布局方式
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // One column per spanCount with dp margins of 5 left, 8 top, 7 right and 0 bottom and no
        // gaps; auto-expand is off so a short last row keeps normal column width.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(spanCount);
        layoutHelper.setMargin(DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 8),
                DensityUtils.dp2px(context, 7), DensityUtils.dp2px(context, 0));
        layoutHelper.setAutoExpand(false);
        return layoutHelper;
    }

    /**
     * 在这个方法里新建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TargetViewHolder(
                LayoutInflater.from(context).inflate(StagesResources.Layout.stages_view_target_home,
                        parent, false));
    }

    /**
     * 在这个方法里绑定数据，该Adapter创建的ViewHolder时，特殊化的ViewHolder请按照实际类型强转使用
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders only ever come from onCreateViewHolder, so the cast holds.
        bindTarget((TargetViewHolder) holder, position);
    }


    /**
     * 目标的holder和binder
     ****/
    class TargetViewHolder extends RecyclerView.ViewHolder {
        ViewGroup wrapper;
        BFImageView productImage;
        TextView label;

        private TargetViewHolder(View itemView) {
            super(itemView);
            wrapper = (ViewGroup) itemView.findViewById(StagesResources.Id.wrapper);
            productImage = (BFImageView) itemView.findViewById(StagesResources.Id.product_img);
            label = (TextView) itemView.findViewById(StagesResources.Id.tv);
        }
    }

    /**
     * Inflates the same layout as onCreateViewHolder; viewType is not used.
     */
    public TargetViewHolder createTargetHolder(ViewGroup parent, int viewType) {
        return new TargetViewHolder(
                LayoutInflater.from(context).inflate(StagesResources.Layout.stages_view_target_home,
                        parent, false));
    }

    public void bindTarget(TargetViewHolder holder, final int position) {
        // Out-of-range positions return silently, leaving the holder as it was.
        if (position < 0 || position >= targets.size()) {
            return;
        }
        // Null entries hide the holder, so a recycled holder shows none of its old image, title
        // or click target.
        if (targets.get(position) == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        // Restores visibility for a reused holder that an earlier null entry hid.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.productImage.setImageURL(targets.get(position).imgUrl, true);
        holder.label.setText(targets.get(position).title);
        // Only the wrapper is clickable, not the whole item; the tap re-checks range and null
        // against the list as it is then.
        holder.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < targets.size() && targets.get(position) != null) {
                    UrlRouter.open(context, targets.get(position).linkUrl);
                }
            }
        });
    }
}
