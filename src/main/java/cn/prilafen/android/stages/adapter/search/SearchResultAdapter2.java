/*
 * Shows at most one card above search results inside a vlayout DelegateAdapter: a brand shop card,
 * a virtual brand entry, or a tip line when neither exists. setData picks the card from the given
 * data and stores the choice in the viewType field. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all read that field, so the holder class created and the cast in bind agree for
 * the current data. Each bind sends a show analytics event. The brand and virtual cards are
 * clickable only when they have a link URL, which a click tracks and then opens through the URL
 * router.
 */
package cn.prilafen.android.stages.adapter.search;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.cash.commonview.BFImageView;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.model.detail.BrandBean;
import cn.prilafen.android.stages.model.detail.StagesVirtualBandInfo;
import cn.prilafen.android.stages.util.TextViewUtil;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class SearchResultAdapter2 extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private BrandBean brand; //品牌机构
    private List<StagesVirtualBandInfo> virtualBands; //虚拟品牌
    private String tipText;
    private String tipTitle;
    private String tipScm;
    /**
     * Drives getItemCount, so this adapter contributes either zero or one item.
     */
    private boolean hasData = false;
    /**
     * Holds the chosen card kind for the whole adapter rather than a per-position type, since
     * there is only ever one item.
     */
    private int viewType;


    /**
     * Kinds are tried in priority order. A brand wins over virtual brands, which win over the tip.
     * For example, a null brand, an empty virtual list, empty tip text and a non-empty tip title
     * give kind 3.
     */
    public void setData(BrandBean brandBean, List<StagesVirtualBandInfo> virtualBands, 
            String tipText, String tipTitle, String tipScm) {
        this.brand = brandBean;
        this.virtualBands = virtualBands;
        this.tipText = tipText;
        this.tipTitle = tipTitle;
        this.tipScm = tipScm;
        // 1: brand entity, 2: virtual brand, 3: tip text, -1: nothing to show
        if (brand != null) {
            viewType = 1;
            hasData = true;
        } else if (this.virtualBands != null && this.virtualBands.size() > 0) {
            viewType = 2;
            hasData = true;
        } else if (TextUtils.isEmpty(this.tipText) && TextUtils.isEmpty(this.tipTitle)) {
            viewType = -1;
            hasData = false;
        } else {
            viewType = 3;
            hasData = true;
        }
        // Triggers a rebind so that a different card kind, or new data for the same kind, is
        // drawn.
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The field is read instead of the viewType parameter; the two match because
        // getItemViewType returns this same field.
        if (this.viewType == 1) {
            return new BrandViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(StagesResources.Layout.stages_view_search_brand_entity, parent, false));
        } else if (this.viewType == 2) {
            return new VirtualViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(StagesResources.Layout.stages_view_search_brand_virtual, parent, false));
        } else if (this.viewType == 3) {
            return new TipViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(StagesResources.Layout.stages_view_search_null_tip,parent,false));
        }
        // Reached only for kind -1, and then getItemCount is 0, so no holder is asked for.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (viewType == 1) {
            bindBrandViewHolder((BrandViewHolder)holder);
        } else if (viewType == 2) {
            bindVirtualViewHolder((VirtualViewHolder)holder);
        } else if (viewType == 3) {
            bindTipViewHolder((TipViewHolder)holder);
        }
    }

    private void bindBrandViewHolder(final BrandViewHolder holder) {
        // The show event is sent on every bind of the brand card, including rebinds.
        StatHelper.trackEventWithType("",holder.itemView.getContext().getString(StagesResources.StringRes2.stages_statics_search_result_brand_click_show));
        holder.logoImage.setImageURI(brand.logoUrl);
        holder.shopName.setText(brand.brandShopName);
        if (!TextUtils.isEmpty(brand.labelType)) {
            holder.authorizationLabel.setVisibility(View.VISIBLE);
            holder.authorizationLabel.setText(brand.labelType);
        } else {
            holder.authorizationLabel.setVisibility(View.GONE);
        }
        // The product count is formatted into the on-sale string resource, and then that same
        // number is highlighted within it. For example, a count of 35 puts "35" into the text and
        // colors that substring with the dark color resource.
        String saleNum = String.valueOf(brand.productNum);
        TextViewUtil.highlightSubstring(holder.saleNumText,
                holder.itemView.getContext().getString(StagesResources.StringRes2.stages_detail_brand_on_sale_num_,saleNum),
                saleNum, ContextCompat.getColor(holder.itemView.getContext(), StagesResources.ColorRes2.stages_bg_2A2A2A));
        // The slogan and its divider are shown or hidden together, so no divider appears without
        // text beside it.
        if (!TextUtils.isEmpty(brand.slogan)) {
            holder.shopDesc.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.shopDesc.setText(brand.slogan);
        } else {
            holder.shopDesc.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(brand.bannerUrl)) {
            holder.bannerImage.setImageURI(brand.bannerUrl);
            holder.bannerImage.setVisibility(View.VISIBLE);
        } else {
            holder.bannerImage.setVisibility(View.GONE);
        }

         // Holders are reused, so the else branch clears the listener; otherwise a card with no
         // link would keep the previous brand's click handler.
         if (!TextUtils.isEmpty(brand.linkUrl)) {
             holder.itemView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     // The NBS enter and exit calls bracket the click work for the networkbench
                     // instrumentation. In between, the campaign id is cleared, the click event is
                     // tracked, and the router opens the brand link.
                     NBSActionInstrumentation.onClickEventEnter(view, this);
                     StatHelper.setCampaignId("");
                     StatHelper.trackEventTyped("", holder.itemView.getContext()
                             .getString(StagesResources.StringRes2.stages_statics_search_result_brand_click_click));
                     UrlRouter.navigate(holder.itemView.getContext(),brand.linkUrl);
                     NBSActionInstrumentation.onClickEventExit();
                 }
             });
         } else {
             holder.itemView.setOnClickListener(null);
         }
    }

    private void bindVirtualViewHolder(final VirtualViewHolder holder) {
        // Only the first virtual brand is shown; setData chooses this kind only when the list is
        // non-empty. A null first entry leaves the card unbound, with no event sent.
        final StagesVirtualBandInfo band = virtualBands.get(0);
        if (band == null) {
            return;
        }
        StatHelper.trackEventWithType("",holder.itemView.getContext().getString(StagesResources.StringRes2.stages_statics_search_result_search_enter_show));
        holder.imageView.setImageURI(band.imgUrl);
        holder.titleText.setText(band.title);
        if (!TextUtils.isEmpty(band.label)) {
            holder.labelText.setVisibility(View.VISIBLE);
            holder.labelText.setText(band.label);
        } else {
            holder.labelText.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(band.slogan)) {
            holder.sloganText.setVisibility(View.VISIBLE);
            holder.sloganText.setText(band.slogan);
        } else {
            holder.sloganText.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(band.heat)) {
            holder.heatText.setVisibility(View.VISIBLE);
            holder.heatText.setText(band.heat);
        } else {
            holder.heatText.setVisibility(View.GONE);
        }
        // As with the brand card, the null listener keeps a reused holder from navigating to a
        // stale link.
        if (!TextUtils.isEmpty(band.linkUrl)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    StatHelper.setCampaignId("");
                    StatHelper.trackEventTyped("", holder.itemView.getContext()
                            .getString(StagesResources.StringRes2.stages_statics_search_result_search_enter_click));
                    UrlRouter.navigate(holder.itemView.getContext(), band.linkUrl);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }
    
    private void bindTipViewHolder(TipViewHolder holder) {
        StatHelper.trackEventWithType("",holder.itemView.getContext().getString(StagesResources.StringRes2.stages_statics_search_result_search_tip_show));
        // Tip text, when present, is shown plainly. Otherwise the tip title is shown with the
        // tipScm substring highlighted in the black color resource. setData picks this kind only
        // when at least one of text or title is non-empty.
        if(!TextUtils.isEmpty(tipText)) {
            holder.tipTextView.setText(tipText);
        } else {
            TextViewUtil.highlightSubstring(holder.tipTextView,tipTitle, tipScm,
                    ContextCompat.getColor(holder.itemView.getContext(),StagesResources.ColorRes2.stages_black_101010));
        }
    }

    @Override
    public int getItemCount() {
        return hasData ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same kind, which is enough because getItemCount never exceeds 1.
        return viewType;
    }

    public static class BrandViewHolder extends RecyclerView.ViewHolder {
        public BFImageView logoImage;
        public TextView shopName;
        public TextView authorizationLabel;
        public TextView saleNumText;
        public View divider;
        public TextView shopDesc;
        public TextView enterBrandText;
        public BFImageView bannerImage;

        public BrandViewHolder(View itemView) {
            super(itemView);
            logoImage = (BFImageView) itemView.findViewById(StagesResources.Id.image_shop);
            shopName = (TextView) itemView.findViewById(StagesResources.Id.text_shop_name);
            authorizationLabel = (TextView) itemView.findViewById(StagesResources.Id.text_shop_authorization);
            saleNumText = (TextView) itemView.findViewById(StagesResources.Id.text_sale_num);
            divider = itemView.findViewById(StagesResources.Id.view_driver);
            shopDesc = (TextView) itemView.findViewById(StagesResources.Id.text_shop_desc);
            enterBrandText = (TextView) itemView.findViewById(StagesResources.Id.text_enter_brand);
            bannerImage = (BFImageView) itemView.findViewById(StagesResources.Id.image_band_bottom);
        }
    }

    /**
     * The virtual card layout reuses the brand layout's ids. The heat text lands in the
     * text_sale_num view, and the slogan lands in text_shop_desc.
     */
    public static class VirtualViewHolder extends RecyclerView.ViewHolder {
        public BFImageView imageView;
        public TextView titleText;
        public TextView labelText;
        public TextView sloganText;
        public TextView heatText;

        public VirtualViewHolder(View itemView) {
            super(itemView);
            imageView = (BFImageView) itemView.findViewById(StagesResources.Id.image_shop);
            titleText = (TextView) itemView.findViewById(StagesResources.Id.text_shop_name);
            labelText = (TextView) itemView.findViewById(StagesResources.Id.text_shop_authorization);
            sloganText = (TextView) itemView.findViewById(StagesResources.Id.text_shop_desc);
            heatText = (TextView) itemView.findViewById(StagesResources.Id.text_sale_num);
        }
    }

    public static class TipViewHolder extends RecyclerView.ViewHolder {
        public TextView tipTextView;

        public TipViewHolder(View itemView) {
            super(itemView);
            tipTextView = (TextView) itemView.findViewById(StagesResources.Id.text_brand_tip);

        }
    }
}
