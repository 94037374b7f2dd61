/*
 * Displays brand entries as a grid of cells, each with an image and a title, in a
 * vlayout-delegated list with one item per brand. setBrands replaces the list and refreshes it.
 * Binding fills each cell and attaches a click handler that first notifies an optional listener
 * and then opens the brand's link.
 */
package cn.prilafen.android.stages.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;
import cn.prilafen.android.stages.model.CategoryBrandBean;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.RangeGridLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 品牌专区
 */

public class CategoryBrandAdapter extends DelegateAdapter.Adapter {
    private final Context context;
    /**
     * The number of grid columns handed to the range grid helper.
     */
    private final int spanCount;
    /**
     * Null until setBrands is called; the item count is 0 while it is null.
     */
    private List<CategoryBrandBean> brands;
    private cn.prilafen.android.stages.adapter.listener.ItemClickListener itemClickListener;


    public CategoryBrandAdapter(Context context, int spanCount) {
        this.context = context;
        this.spanCount = spanCount;
    }

    public void setBrands(@NonNull List<CategoryBrandBean> brands) {
        this.brands = brands;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(cn.prilafen.android.stages.adapter.listener.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBrandHolder((CategoryBrandHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBrandHolder(parent, viewType);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The column count comes from spanCount, and the gaps and margins are converted from dp to
        // pixels for the current screen density.
        RangeGridLayoutHelper gridLayoutHelper = new RangeGridLayoutHelper(spanCount);
        gridLayoutHelper.setHGap(DensityUtils.dipToPx(context, 6));
        gridLayoutHelper.setGap(DensityUtils.dipToPx(context, 16));
        // The margins are given in left, top, right, bottom order: 12dp on each side, none on top
        // and 14dp below.
        gridLayoutHelper.setMargin(DensityUtils.dipToPx(context, 12),
                DensityUtils.dipToPx(context, 0),
                DensityUtils.dipToPx(context, 12),
                DensityUtils.dipToPx(context, 14));
        // With auto-expand off, a short last row keeps its items at single-column width instead of
        // stretching them to fill the row.
        gridLayoutHelper.setAutoExpand(false);
        return gridLayoutHelper;
    }

    public CategoryBrandHolder createBrandHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.stages_view_channel_brand, parent, false);
        return new CategoryBrandHolder(itemView);
    }

    public void bindBrandHolder(CategoryBrandHolder holder, int position) {
        holder.title.setText(brands.get(position).title);
        holder.image.setImageURL(brands.get(position).imgUrl);
        // Each image is laid out at a 2:1 aspect ratio, reapplied on every bind.
        holder.image.setAspectRatio(2f);
        // The listener captures the position at bind time, and each rebind replaces it with a new
        // one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (null != itemClickListener) {
                    // The external listener is told before any navigation happens.
                    itemClickListener.onItemClickListener(holder.itemView, position);
                }

                // Guards the lookup in case the list shrank after this row was bound.
                if (position < brands.size()) {
                    UrlRouter.open(context, brands.get(position).linkUrl);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return brands == null ? 0 : brands.size();
    }

    class CategoryBrandHolder extends RecyclerView.ViewHolder {
        private BFImageView image;
        private TextView title;

        private CategoryBrandHolder(View itemView) {
            super(itemView);
            image = (BFImageView) itemView.findViewById(R.id.product_img);
            title = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
