/*
 * Supplies one section of a vlayout DelegateAdapter that shows channel brands in a four-column
 * grid. Each cell shows the brand image and title, and a tap logs a statistics event and opens the
 * brand's link URL. setBrands swaps in the list and refreshes the section, and until it is called
 * the section reports no items. The RecyclerView callbacks only delegate to createItemViewHolder
 * and bindItem.
 */
package cn.prilafen.android.stages.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.DensityUtil;
import cn.prilafen.android.lib.base.util.IntentUtil;
import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;
import cn.prilafen.android.stages.model.ChannelBrandBean;
import cn.prilafen.android.stages.util.StatisticsUtil;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.RangeGridLayoutHelper;

import java.util.List;

public class ChannelBrandsAdapter extends DelegateAdapter.Adapter {
    private final Context context;
    /**
     * Stays null until setBrands runs, and getItemCount treats null as an empty section.
     */
    private       List<ChannelBrandBean> brands;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ChannelBrandViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ChannelBrandsAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference, so edits made to it later show only after another notify.
     */
    public void setBrands(@NonNull List<ChannelBrandBean> brands) {
        this.brands = brands;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The argument sets four columns, so eight brands fill two rows.
        RangeGridLayoutHelper layoutHelper = new RangeGridLayoutHelper(4);
        layoutHelper.setHGap(DensityUtil.dp2px(context, 6.0F));
        layoutHelper.setGap(DensityUtil.dp2px(context, 16.0F));
        // Margins are 12dp on the left and right, none on top and 14dp below the grid, each
        // converted to pixels for the current density.
        layoutHelper.setMargin(DensityUtil.dp2px(context, 12.0F), DensityUtil.dp2px(context, 0.0F), DensityUtil.dp2px(context, 12.0F), DensityUtil.dp2px(context, 14.0F));
        return layoutHelper;
    }

    public ChannelBrandViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ChannelBrandViewHolder(LayoutInflater.from(context).inflate(R.layout.stages_view_channel_brand, parent, false));
    }

    public void bindItem(ChannelBrandViewHolder holder, final int position) {
        holder.nameView.setText(brands.get(position).title);
        holder.productImage.setImageURL(brands.get(position).imgUrl);
        // The aspect ratio is applied again on every bind because holders are recycled between
        // positions.
        holder.productImage.setAspectRatio(2f);
        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(context, R.string.stages_statics_channel_home_brand);
                // Position is captured at bind time, so this bounds check keeps a tap from reading
                // past a list that setBrands has since shortened. The statistics event above is
                // logged even when the check fails.
                if (position >= 0 && position < brands.size()) {
                    IntentUtil.openUrl(context, brands.get(position).linkUrl);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rather than a NullPointerException before the first setBrands.
        return brands == null ? 0 : brands.size();
    }

    /**
     * Caches the image and name views once per inflated cell so bindItem does not look them up
     * again.
     */
    class ChannelBrandViewHolder extends RecyclerView.ViewHolder {
        private BFImageView productImage;
        private TextView    nameView;

        private ChannelBrandViewHolder(View itemView) {
            super(itemView);
            productImage = (BFImageView) itemView.findViewById(R.id.product_img);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }
    }

}
