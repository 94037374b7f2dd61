/*
 * Renders a list of ad banners as a two-column grid inside a vlayout list. setAds replaces the
 * whole list and triggers a full rebind. The count is the list size, or zero while no list has
 * been set. Each cell loads its ad image and, on click, opens that ad's link through the router.
 */
package cn.prilafen.android.stages.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;
import cn.prilafen.android.stages.model.AdBean;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class HomeMultiAdsAdapter extends DelegateAdapter.Adapter {

    private final Context context;
    /**
     * Replaced wholesale by setAds and null until the first call; getItemCount treats null as
     * empty.
     */
    private List<AdBean> ads;
    private final String[] adNames;

    public HomeMultiAdsAdapter(Context context) {
        this.context = context;
        this.adNames = this.context.getResources().getStringArray(R.array.stages_statics_home_ads);
    }

    public void setAds(List<AdBean> ads) {
        this.ads = ads;
        // The list is swapped rather than diffed, so every cell is rebound from the new data.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return ads == null ? 0 : ads.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns, so ads fill left then right. With five ads, for example, there are three
        // rows and the last row holds a single cell.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(2);
        // The margins run left, top, right, bottom: 12, 8, 12 and 14 dp, each converted to pixels
        // for the current density.
        layoutHelper.setMargin(
                DensityUtils.dp2px(context, 12.0F),
                DensityUtils.dp2px(context, 8.0F),
                DensityUtils.dp2px(context, 12.0F),
                DensityUtils.dp2px(context, 14.0F)
        );
        // A single 3dp gap separates neighbouring cells.
        layoutHelper.setGap(DensityUtils.dp2px(context, 3.0F));
        return layoutHelper;
    }

    public MultiAdHolder createHolder(ViewGroup parent, int viewType) {
        return new MultiAdHolder(LayoutInflater.from(context).inflate(R.layout.stages_view_home_multi_ad, parent, false));
    }

    public void bindHolder(MultiAdHolder holder, int position) {

        holder.image.setImageURL(ads.get(position).imgUrl, true);
        holder.image.setAspectRatio(1.67f);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The list is read again at click time. If setAds has since installed a shorter
                // list, a position beyond its end is ignored instead of throwing.
                if (position < ads.size()) {
                    UrlRouter.open(context, ads.get(position).linkUrl);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MultiAdHolder) holder, position);
    }

    class MultiAdHolder extends RecyclerView.ViewHolder {

        private BFImageView image;
        private MultiAdHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.product_img);
        }
    }
}
