/*
 * Lays out a list of ad images with vlayout's one-plus-N helper, where one item takes the large
 * slot and the following items share the space beside it. setAds replaces the list and forces a
 * full rebind. The count is the list size, or zero before any list is set. Each cell shows its ad
 * image and opens the ad's link through the router when tapped.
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
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class HomeOneNAdsAdapter extends DelegateAdapter.Adapter {

    private final Context context;
    /**
     * Null until setAds is first called; getItemCount turns null into zero rows, so binding only
     * runs once a list exists.
     */
    private List<AdBean> ads;
    private final String[] adNames;

    public HomeOneNAdsAdapter(Context context) {
        this.context = context;
        this.adNames = this.context.getResources().getStringArray(R.array.stages_statics_home_ads);
    }

    public void setAds(List<AdBean> ads) {
        this.ads = ads;
        // The whole list is replaced at once, so a full data-set change is signalled rather than
        // item-level updates.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {

        OnePlusNLayoutHelper onePlusNLayoutHelper = new OnePlusNLayoutHelper();
        // The margins run left, top, right, bottom: 9, 5, 12 and 13 dp, converted to pixels for
        // the current density.
        onePlusNLayoutHelper.setMargin(DensityUtils.dp2px(context, 9.0F), DensityUtils.dp2px(context, 5.0F), DensityUtils.dp2px(context, 12.0F), DensityUtils.dp2px(context, 13.0F));
        return onePlusNLayoutHelper;
    }

    public OneNAdHolder createHolder(ViewGroup parent, int viewType) {
        return new OneNAdHolder(LayoutInflater.from(context).inflate(R.layout.stages_view_home_one_n_ad, parent, false));
    }

    public void bindHolder(OneNAdHolder holder, int position) {

        holder.image.setImageURL(ads.get(position).imgUrl);
        // The same 1.67 ratio is set on every bind, so recycled holders always end up with the
        // same value.
        holder.image.setAspectRatio(1.67f);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Both bounds are rechecked against the list held at click time. A tap on a cell
                // whose position no longer exists after setAds does nothing.
                if (position >= 0 && position < ads.size()) {
                    UrlRouter.open(context, ads.get(position).linkUrl);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((OneNAdHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return ads == null ? 0 : ads.size();
    }

    class OneNAdHolder extends RecyclerView.ViewHolder {

        private BFImageView image;

        private OneNAdHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.product_img);
        }
    }
}
