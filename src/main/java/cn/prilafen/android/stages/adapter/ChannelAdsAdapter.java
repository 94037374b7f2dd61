/*
 * Shows ad images as a three-column grid section inside a vlayout DelegateAdapter page. Callers
 * assign the ads list directly, and it drives the item count. Tapping a cell logs the analytics
 * label at the same index from a string-array resource, then opens that ad's link through
 * LinkOpener.
 */
package cn.prilafen.android.stages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.common.util.DensityUtil;
import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;
import cn.prilafen.android.stages.model.AdBean;
import cn.prilafen.android.stages.util.Analytics;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

import java.util.List;

public class ChannelAdsAdapter extends DelegateAdapter.Adapter {

    final Context context;
    /**
     * Read once from a resource array. Entry i is the event name for the ad at position i, and ads
     * beyond the array's length are not tracked.
     */
    final String[] statsLabels;
    public List<AdBean> ads;

    public ChannelAdsAdapter(Context context) {
        this.context = context;
        statsLabels = this.context.getResources().getStringArray(StagesResources.array.stages_statics_channel_home_ads);
    }


    @Override
    public final com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper layoutHelper = new GridLayoutHelper(3);
        // Margins are given as left, top, right, bottom: 12dp on the sides and 14dp at top and
        // bottom, each converted to pixels for the current screen density.
        layoutHelper.setMargin(DensityUtil.dip2px(context, 12.0f), DensityUtil.dip2px(context, 14.0f), DensityUtil.dip2px(context, 12.0f), DensityUtil.dip2px(context, 14.0f));
        layoutHelper.setGap(DensityUtil.dip2px(context, 3.0f));
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // A null list yields no cells, so onBindViewHolder, which reads ads without a null check,
        // is only reached once ads is set.
        return ads == null ? 0 : ads.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdViewHolder(LayoutInflater.from(context).inflate(
                StagesResources.layout.stages_view_channel_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        AdViewHolder adViewHolder = (AdViewHolder) holder;

        adViewHolder.imageView.setImageURL(ads.get(position).imgUrl);
        // Fixes the image's aspect ratio at 0.85 so every grid cell keeps the same shape whatever
        // the loaded image size.
        adViewHolder.imageView.setAspectRatio(0.85f);

        adViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // position is the value captured when the cell was bound. Both range checks keep a
                // shorter label array, or an ads list replaced since binding, from throwing.
                if (position >= 0 && position < statsLabels.length) {
                    Analytics.trackEvent(statsLabels[position]);
                }
                if (position >= 0 && position < ads.size()) {
                    LinkOpener.open(context, ads.get(position).linkUrl);
                }
            }
        });

    }

    final class AdViewHolder extends RecyclerView.ViewHolder {

        private BFImageView imageView;

        private AdViewHolder(View itemView) {
            super(itemView);
            imageView = (BFImageView) itemView.findViewById(StagesResources.id.product_img);

        }

    }
}
