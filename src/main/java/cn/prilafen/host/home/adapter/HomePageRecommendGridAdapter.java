/*
 * Fills a two-column grid of recommended goods inside a vlayout DelegateAdapter, turning each
 * HomeRecomendInfo into either an image-only cell or a detail cell with title, price, optional
 * member price, discount and label chips and a sales count. The item's showType picks the layout
 * when a holder is created, and bindItem tells which layout it got by looking up the full-image
 * view. Every bind and every tap on the card logs a tracking event built from the item, using a
 * 1-based position that binding writes into the item. The list passed to setRecommendList is held
 * by reference, so binding trims its items' chip lists in place and removeItem deletes from it. A
 * close icon, shown only for items with recommendation tags, forwards taps to a registered
 * CloseClickListener.
 */
package cn.prilafen.host.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.prilafen.android.cash.commonview.FlowLayout;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.android.lib.base.ui.baseadapter.ItemAdapter;
import cn.prilafen.host.model.HomeRecomendInfo;
import cn.prilafen.host.model.HostRecommendParams;
import cn.prilafen.host.utils.LogUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prilafen.app.ui.R;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@Deprecated
@NBSInstrumented
public class HomePageRecommendGridAdapter extends DelegateAdapter.Adapter implements View.OnClickListener {

    /**
     * Receives the close icon view and the item it belongs to; the adapter does not remove the
     * item itself, so a listener that wants it gone calls removeItem.
     */
    public interface CloseClickListener {
        void onCloseClick(View root, HomeRecomendInfo info);
    }

    private Context context;
    /**
     * Held by reference, not copied: removeItem and trimDiscountAndLabels change the list and
     * items the caller passed in.
     */
    private List<HomeRecomendInfo> recommendList;
    /**
     * Replaced on every holder creation and read by bindItem, so binding relies on at least one
     * holder having been created first.
     */
    private RequestOptions glideOptions;
    private boolean showPriceTags = false;
    private boolean showLabels = false;
    private HomePageRecommendGridAdapter.CloseClickListener closeClickListener;


    public HomePageRecommendGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is allowed and makes the grid empty, because getItemCount reports zero for it.
     */
    public void setRecommendList(List<HomeRecomendInfo> recommendList) {
        this.recommendList = recommendList;
        notifyDataSetChanged();
    }

    /**
     * Stores both flags and rebinds only once a list exists, since with no list there are no rows
     * to refresh.
     */
    public void setDisplayFlags(boolean isDisplayCouponTag, boolean displayLabels) {
        showPriceTags = isDisplayCouponTag;
        showLabels = displayLabels;
        if (recommendList != null) {
            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns with 9dp gaps between cells and 12dp side margins; auto-expand is off so a
        // lone last item keeps a single column's width.
        final GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setVGap(DensityUtils.dpToPx(context, 9));
        gridLayoutHelper.setHGap(DensityUtils.dpToPx(context, 9));
        gridLayoutHelper.setMarginLeft(DensityUtils.dpToPx(context, 12));
        gridLayoutHelper.setMarginRight(DensityUtils.dpToPx(context, 12));
        // Cell height comes from this fixed ratio rather than from measuring the inflated content.
        float bannerRatio = 1.2535714f;
        gridLayoutHelper.setAspectRatio(bannerRatio);
        return gridLayoutHelper;
    }


    @Override
    @SuppressLint("StringFormatInvalid")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because every holder comes from createItemHolder.
        bindItem((BaseViewHolder2) holder, position);
    }

    public BaseViewHolder2 createItemHolder(final ViewGroup parent, final int type) {
        glideOptions = new RequestOptions();
        glideOptions.centerCrop();
        // A showType of 1 gets the image-only layout; every other value, including the 0 returned
        // for a missing item, gets the detail layout.
        if (type == 1) {
            return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.host_recommend_image_type, parent, false));
        }
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.host_list_item_home_recommend_new, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @SuppressLint("StringFormatInvalid")
    public void bindItem(final BaseViewHolder2 holder, int position) {
        // Null for out-of-range positions, in which case nothing is bound or reported.
        HomeRecomendInfo info = getRecommendItem(position);
        if (info != null) {
            // Only the image-only layout contains this view, so its presence decides which of the
            // two binding paths runs.
            if (holder.getView(R.id.bfiv_goods_full) != null) {
                com.bumptech.glide.Glide.with(context).load(info.showPicUrl).apply(glideOptions).into((ImageView)
                        holder.getView(R.id.bfiv_goods_full));
            } else {
                com.bumptech.glide.Glide.with(context).load(info.showPicUrl).apply(glideOptions).into((ImageView)
                        holder.getView(R.id.bfiv_goods));
                holder.setText(R.id.tv_detail_title, info.showTitle);
                String currencySign = info.currencySign;
                // Both the main and the member price fall back to this sign when the item gives
                // none.
                if (TextUtils.isEmpty(info.currencySign)) {
                    currencySign = "¥";
                }
                String priceText;
                if (!TextUtils.isEmpty(info.showPrice)) {
                    priceText = context.getString(R.string.host_price_with_currency, currencySign, info.showPrice);
                    // The first character of the formatted price is drawn at an absolute 10dp, the
                    // member price below at 8dp.
                    SpannableStringBuilder priceWithTag = buildPriceText(priceText, 10);
                    if (!TextUtils.isEmpty(info.priceBase)) {
                        priceWithTag.append(info.priceBase);
                        // Passing the full length after appending priceBase styles only the final
                        // character; for a 3-character price plus a 1-character base, length 4
                        // puts the span on index 3.
                        priceWithTag = applyColorSpan(priceWithTag, priceWithTag.length(), "#999999");
                        holder.setText(R.id.tv_goods_price, priceWithTag);
                    } else {
                        holder.setText(R.id.tv_goods_price, priceWithTag);
                    }
                } else {
                    holder.setText(R.id.tv_goods_price, "");
                }
                // The member price appears only when one is given and the screen is wider than
                // 720, so narrow screens never show it even for items that have one.
                if (!TextUtils.isEmpty(info.vipPrice) && (BaseConfig.getScreenWidth() > 720)) {
                    holder.setVisible(R.id.tv_vip_price, true);
                    String vipText = context.getString(R.string.host_price_with_currency, currencySign, info.vipPrice);
                    SpannableStringBuilder priceWithTag = buildPriceText(vipText, 8);
                    if (!TextUtils.isEmpty(info.priceBase)) {
                        priceWithTag.append(info.priceBase);
                        priceWithTag = applyColorSpan(priceWithTag, priceWithTag.length(), "#FFFFFF");
                        holder.setText(R.id.tv_vip_price, priceWithTag);
                    } else {
                        holder.setText(R.id.tv_vip_price, priceWithTag);
                    }
                    // The badge defaults to the first icon; a product of subtype unitary takes
                    // precedence over the gpProduct flag when both apply.
                    Drawable drawable = context.getResources().getDrawable(R.drawable.host_icon_hjj);
                    if ("product".equals(info.recType) && "unitary".equals(info.recSubType)) {
                        drawable = context.getResources().getDrawable(R.drawable.host_icon_tqj);
                    } else if (info.gpProduct) {
                        drawable = context.getResources().getDrawable(R.drawable.host_icon_ptj);
                    }
                    holder.getView(R.id.tv_vip_price).setBackground(drawable);
                } else {
                    holder.setVisible(R.id.tv_vip_price, false);
                }
                // Must run before the chip adapters are built so they receive the shortened lists.
                trimDiscountAndLabels(info);
                FlowLayout flDiscountTag = (FlowLayout) holder.getView(R.id.fl_goods_discount);
                // Views are cleared first because recycled holders still carry chips from the item
                // they showed before.
                flDiscountTag.removeAllViews();
                flDiscountTag.setAdapter(new DiscountAdapter(context, R.layout.host_list_item_text, info.discntDesList));
                // The block is shown only when at least one discount remains after trimming; an
                // empty or null list hides it.
                if (info.discntDesList != null && !info.discntDesList.isEmpty()) {
                    holder.setVisible(R.id.view_block_2, true);
                } else {
                    holder.setVisible(R.id.view_block_2, false);
                }
                FlowLayout flLabel = (FlowLayout) holder.getView(R.id.fl_goods_label);
                flLabel.removeAllViews();
                flLabel.setAdapter(new LabelAdapter(context, R.layout.host_list_item_text, info.promotionLabelList));
                // Group products use the group-count wording, others the sales-count wording; an
                // empty count clears the text so a recycled holder shows nothing stale.
                if (!TextUtils.isEmpty(info.saleCount)) {
                    if (info.gpProduct) {
                        holder.setText(R.id.tv_comment_sales_count, context.getString(R.string.host_product_comment_group_count, info.saleCount));
                    } else {
                        holder.setText(R.id.tv_comment_sales_count, context.getString(R.string.host_product_comment_sales_count, info.saleCount));
                    }
                } else {
                    holder.setText(R.id.tv_comment_sales_count, "");
                }

            }
            // The card's tag carries the item so the shared onClick can find it without a position
            // lookup.
            holder.setTag(R.id.cl_recommend_detail, info);
            // Stored 1-based before reportPoint so the show event, and later the click event,
            // report this index; position 0 is sent as 1.
            info.position = position + 1;
            holder.setOnClickListener(R.id.cl_recommend_detail, this);
            bindCloseButton(holder, info);
            // Fires on every bind, so a cell scrolled back into view logs its show event again.
            reportPoint(info, true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        HomeRecomendInfo info = getRecommendItem(position);
        // Missing items map to type 0, the detail layout.
        return info == null ? 0 : info.showType;
    }

    private void bindCloseButton(final BaseViewHolder2 holder, final HomeRecomendInfo info) {
        // The icon is hidden and given no listener when the item has no recommendation tags; a
        // listener left over from a recycled holder stays attached to the hidden view.
        if (info.recTagList != null && !info.recTagList.isEmpty()) {
            holder.setVisible(R.id.iv_recommend_close, true);
            // Raised above its siblings so the icon is drawn and hit-tested over the card, whose
            // own click would otherwise open the link.
            holder.getView(R.id.iv_recommend_close).bringToFront();
        } else {
            holder.setVisible(R.id.iv_recommend_close, false);
            return;
        }
        // Captures this holder and item, so a listener set on a recycled holder is replaced by the
        // next bind that shows the icon.
        holder.getView(R.id.iv_recommend_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (closeClickListener != null) {
                    closeClickListener.onCloseClick(holder.getView(R.id.iv_recommend_close), info);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void trimDiscountAndLabels(HomeRecomendInfo info) {
        // subList returns a view backed by the original list, so the item keeps a live window onto
        // the caller's data.
        if (info.discntDesList != null && info.discntDesList.size() > 2) {
            info.discntDesList = info.discntDesList.subList(0, 2);
        }
        if (info.discntDesList != null) {
            // Discounts and labels share two chip slots; with 1 discount and 3 labels, labelSize
            // is 1 and one label remains, while with 2 discounts labelSize is 0 and the labels are
            // left unchanged.
            int labelSize = 2 - info.discntDesList.size();
            if (labelSize > 0 && info.promotionLabelList != null
                    && info.promotionLabelList.size() > labelSize) {
                info.promotionLabelList = info.promotionLabelList.subList(0, labelSize);
            }
        } else if (info.promotionLabelList != null && info.promotionLabelList.size() > 2) {
            info.promotionLabelList = info.promotionLabelList.subList(0, 2);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so after removeItem the same id refers to a different item.
        return position;
    }

    @Override
    public int getItemCount() {
        return recommendList == null ? 0 : recommendList.size();
    }

    private HomeRecomendInfo getRecommendItem(int position) {
        // The bounds check also covers a null list, because getItemCount is 0 then.
        return position >= 0 && position < getItemCount() ? recommendList.get(position) :
                null;
    }

    private SpannableStringBuilder buildPriceText(String priceText, int fontSize) {
        SpannableStringBuilder priceStr = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(priceText)) {
            priceStr.append(priceText);
            // A single-character price gets no size span and is drawn at the view's own text size.
            if (priceText.length() > 1) {
                priceStr.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(context, fontSize)), 0, 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return priceStr;
    }

    private SpannableStringBuilder applyColorSpan(SpannableStringBuilder spanned, int priceLen,
                                                  String colorStr) {
        // Spans on the last character use INCLUSIVE_EXCLUSIVE so text inserted at its start would
        // take the same styling; priceLen must be at least 1 or the start index is negative.
        spanned.setSpan(new RelativeSizeSpan(0.5f), priceLen - 1, priceLen,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanned.setSpan(new ForegroundColorSpan(Color.parseColor(colorStr)), priceLen - 1, priceLen,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanned;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        Object object = v.getTag();
        if (object instanceof HomeRecomendInfo) {
            HomeRecomendInfo info = (HomeRecomendInfo) object;
            String directUrl = null;
            if (id == R.id.cl_recommend_detail) {
                // linkUrl wins when non-empty; otherwise directUrl is opened, even if it is empty
                // or null.
                directUrl = TextUtils.isEmpty(info.linkUrl) ? info.directUrl : info.linkUrl;
                UrlRouter.open(context, directUrl);
                reportPoint(info, false);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void reportPoint(HomeRecomendInfo recomendInfo, boolean isShow) {
        // Items without point data are not tracked for either show or click.
        if (recomendInfo == null || recomendInfo.pointData == null) {
            return;
        }
        String pointId = isShow ? recomendInfo.pointData.show : recomendInfo.pointData.click;
        // The same parameter JSON is sent for show and click events; only the event id differs.
        LogUtils.logEvent(pointId, buildTrackParams(recomendInfo));
    }

    private String buildTrackParams(HomeRecomendInfo recomendInfo) {
        HostRecommendParams recommendParams = new HostRecommendParams();
        recommendParams.index = recomendInfo.position;
        recommendParams.productId = recomendInfo.recItemId;
        recommendParams.recType = recomendInfo.recType;
        recommendParams.trackId = recomendInfo.trackId;
        String jsonStr = "";
        // A serialization failure is swallowed, so the event is still logged, with an empty
        // string.
        try {
            jsonStr = JsonUtils.toJson(recommendParams);
        } catch (Exception e) {
            // Ignore.
        }
        return jsonStr;
    }

    public void setOnCloseClickListener(CloseClickListener listener) {
        this.closeClickListener = listener;
    }

    /**
     * Styles each non-empty discount as a red chip; empty strings leave the inflated view
     * unstyled.
     */
    private class DiscountAdapter extends ItemAdapter<String> {

        public DiscountAdapter(Context context, int layoutResId, List<String> datas) {
            super(context, layoutResId, datas);
        }

        @Override
        protected void convert(BaseViewHolder2 viewHolder, String item, int position) {
            if (!TextUtils.isEmpty(item)) {
                // The first chip sits flush left and later chips are spaced by 18 units from
                // dpToPxSpacing.
                viewHolder.getView(R.id.rl_label_root).setPadding(
                        position == 0 ? 0 : DensityUtils.dpToPxSpacing(context, 18f), 0, 0, 0);
                viewHolder.setText(R.id.tv_host_item_text, item);
                viewHolder.setTextColor(R.id.tv_host_item_text, ContextCompat.getColor(context, R.color.host_red_EB5640));
                viewHolder.setBackground(R.id.tv_host_item_text, ContextCompat.getDrawable(context, R.drawable.host_more_goods_coupon_w));
            }
        }
    }

    /**
     * Same chip pattern as DiscountAdapter, with label colouring and 12-unit spacing after the
     * first chip.
     */
    private class LabelAdapter extends ItemAdapter<String> {

        public LabelAdapter(Context context, int layoutResId, List<String> datas) {
            super(context, layoutResId, datas);
        }

        @Override
        protected void convert(BaseViewHolder2 viewHolder, String item, int position) {
            if (!TextUtils.isEmpty(item)) {
                viewHolder.getView(R.id.rl_label_root).setPadding(position == 0 ? 0 : DensityUtils.dpToPxSpacing(context, 12f), 0, 0, 0);
                viewHolder.setText(R.id.tv_host_item_text, item);
                viewHolder.setTextColor(R.id.tv_host_item_text, ContextCompat.getColor(context, R.color.host_label));
                viewHolder.setBackground(R.id.tv_host_item_text, ContextCompat.getDrawable(context, R.drawable.host_recommend_label_frame));
            }
        }
    }

    public void removeItem(HomeRecomendInfo info) {
        if (info == null || recommendList == null) {
            return;
        }
        // Removes the first entry equal to info from the caller's list and rebinds every row,
        // which re-logs show events for visible cells.
        recommendList.remove(info);
        notifyDataSetChanged();
    }
}
