/*
 * Shows at most one banner image in a single-item vlayout section, driven by the list passed to
 * setSubs. setSubs keeps the list and copies an image path and click URL from its entries into
 * fields. Binding shows the image with a click handler when an image path exists and hides the
 * image otherwise.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.host.model.PositionOutput;
import cn.prilafen.host.view.imageengine.BFImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prilafen.app.ui.R;

import java.util.List;

/**
 * 首页广告banner
 */

public class HomePageBannerAdapter extends DelegateAdapter.Adapter {
    Context context;
    private List<PositionOutput.DataBean.SubsBean> subsList;
    private String imageUrl;
    String clickUrl;

    public HomePageBannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        // Zero margins let the banner span the full section width.
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setMargin(0, 0, 0, 0);
        return singleLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // One item as soon as any non-null list is set, even an empty one; the image then stays
        // hidden because no image path was taken.
        return subsList == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item reports the same fixed view type.
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.view_home_adv_item, parent, false));
    }

    /**
     * Left empty; the binding happens in onBindViewHolderWithOffset, which vlayout's
     * DelegateAdapter calls for this section.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    protected final void onBindViewHolderWithOffset(RecyclerView.ViewHolder viewHolder, int position, int positionOffset) {
        BannerViewHolder holder = (BannerViewHolder) viewHolder;
        // An empty or null image path hides the image, so no blank banner area is shown.
        if (!TextUtils.isEmpty(imageUrl)){
            holder.bannerImage.setVisibility(View.VISIBLE);
            holder.bannerImage.setImageURL(imageUrl);
            holder.bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A banner without a click URL still shows but does nothing when tapped.
                    if (!TextUtils.isEmpty(clickUrl)){
                        LinkOpener.open(context, clickUrl);
                    }
                }
            });
        }else {
            holder.bannerImage.setVisibility(View.GONE);
        }

    }

    /**
     * A null list is ignored and earlier values stay. Each entry with non-null content overwrites
     * both URLs, so the last such entry wins: if only entries one and two of three have content,
     * entry two supplies the image and link. No change notification is sent here.
     */
    public final void setSubs(List<PositionOutput.DataBean.SubsBean> subs) {
        if (subs != null) {
            subsList = subs;
            for (PositionOutput.DataBean.SubsBean subsBean : subsList){
                if (subsBean.content != null){
                    imageUrl = subsBean.content.imagePath;
                    clickUrl = subsBean.content.url;
                }
            }
        }
    }

    static final class BannerViewHolder extends RecyclerView.ViewHolder {

        BFImageView bannerImage;

        BannerViewHolder(View itemView) {
            super(itemView);
            bannerImage = (BFImageView) itemView.findViewById(R.id.img_banner);
        }
    }
}
