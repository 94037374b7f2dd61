/*
 * Supplies a vlayout section with at most one banner image. setBanner stores the banner and
 * refreshes. The item count is 1 only when a banner with a non-empty image URL is present, so
 * bindBanner runs only with a non-null bannerBean. Clicking the banner routes to its linkUrl with
 * a FlowBean built from fixed string resources.
 */
package cn.prilafen.android.stages.classify.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.bean.FlowBean;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;
import cn.prilafen.android.stages.model.BannerBean;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SecondaryClassifyTopBannerAdapter extends DelegateAdapter.Adapter {

    private final Context context;
    private BannerBean bannerBean;
    private boolean enabled = true;

    public SecondaryClassifyTopBannerAdapter(Context context) {
        this.context = context;
    }

    public void setBanner(@NonNull BannerBean bannerBean, boolean enabled) {
        this.bannerBean = bannerBean;
        notifyDataSetChanged();
        this.enabled = enabled;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        // Margins run left, top, right, bottom: 10dp at the sides, 15dp above, none below.
        layoutHelper.setMargin(
                DensityUtils.dp2px(context, 10),
                DensityUtils.dp2px(context, 15),
                DensityUtils.dp2px(context, 10), 0);
        return layoutHelper;
    }

    public BannerViewHolder createBannerViewHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.stages_view_classify_top_banner, parent, false));
    }

    public void bindBanner(final BannerViewHolder holder, final int position) {
        holder.bannerImage.setImageURL(bannerBean.imgUrl, true);
        holder.bannerImage.setAspectRatio(2.5F);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The flow bean comes from fixed resources, so every banner click reports the same
                // flow name whichever banner is shown.
                FlowBean flowBean = new FlowBean(context.getString(R.string.stages_flow_classify_name),
                        context.getString(R.string.stages_statics_classify_right_banner, "03"));
                // bannerBean is read when clicked, so after setBanner replaces it the click routes
                // to the new link.
                UrlRouter.route(context, bannerBean.linkUrl,flowBean);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // E.g. a banner with an empty imgUrl gives 0 rows, so nothing is drawn and bindBanner is
        // never called for it.
        return bannerBean == null || TextUtils.isEmpty(bannerBean.imgUrl) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBannerViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBanner((BannerViewHolder) holder, position);
    }

    /**
     * Holds the single banner image view; onBindViewHolder casts every holder to this type, since
     * onCreateViewHolder builds only this one.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        private BFImageView bannerImage;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerImage = (BFImageView) itemView.findViewById(R.id.product_img);
        }
    }
}
