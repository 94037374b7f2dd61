/*
 * Feeds a RecyclerView of half-width recommendation cards and adds one extra footer row at the end
 * to show load-more state. getItemCount reserves a slot after the list, and getItemViewType gives
 * that slot type 88888 and every other slot the item's showType. createItemViewHolder turns the
 * type into a layout. bindItem then picks a binding path by checking which views the inflated
 * layout contains. Binding writes a 1-based position into each item, wires the click and close
 * handlers, and logs a show event. A click opens the item's URL and logs a click event. removeItem
 * drops an item, and when the list becomes empty it asks the LoadMoreListener for more.
 */
package cn.prilafen.host.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import com.prilafen.app.ui.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@Deprecated
@NBSInstrumented
public class HomePageSingleRecommendGridAdapter extends RecyclerView.Adapter  implements View.OnClickListener {
    /**
     * Stored as given, not copied, so removeItem changes the caller's list too. While it is null
     * the adapter shows no rows, not even the footer.
     */
    private List<HomeRecomendInfo> recommendList;
    private HomePageSingleRecommendGridAdapter.ItemCloseListener closeListener;
    private Context context;
    /**
     * Rebuilt with center crop on every createItemViewHolder call. bindItem reads it afterwards,
     * so binding depends on a holder having been created first.
     */
    private RequestOptions requestOptions;
    /**
     * 33dp converted to pixels. It is subtracted from the screen width before halving, which gives
     * each card its width.
     */
    private int spacing;
    private LoadMoreListener loadMoreListener;

    /**
     * The footer views are captured when the footer holder is created. Only the most recently
     * created footer is kept.
     */
    private View loadMoreView;
    private LinearLayout loadNextPageLayout;
    private LinearLayout loadEndLayout;


    @Override
    @SuppressLint("StringFormatInvalid")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        bindItem((BaseViewHolder2) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    public HomePageSingleRecommendGridAdapter(Context context) {
        this.context = context;
        // Example: at a density of 3, 33dp gives a spacing of 99px.
        spacing = DensityUtils.dp2px(this.context, 33.0F);
    }

    public void setRecommendList(List<HomeRecomendInfo> data) {
        recommendList = data;
        notifyDataSetChanged();
    }

    /**
     * Switches the footer from the "loading next page" state to the "end" state. It does nothing
     * until a footer holder has been created.
     */
    public void showLoadEnd() {
        if (loadNextPageLayout != null && loadEndLayout != null) {
            loadNextPageLayout.setVisibility(View.GONE);
            loadEndLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Maps view types to layouts: 1 is the image-only layout, 88888 is the footer, 2 is the
     * finance layout, and any other value (including 0, returned for null items) is the default
     * layout. Every card except the footer is resized by adjustItemLayout.
     */
    public BaseViewHolder2 createItemViewHolder(ViewGroup viewGroup, int type) {
        requestOptions = new RequestOptions();
        requestOptions.centerCrop();

        BaseViewHolder2 viewHolder = null;
        if (type == 1) {
            viewHolder = new BaseViewHolder2(context, LayoutInflater.from(context)
                    .inflate(R.layout.host_recommend_image_type, viewGroup, false));
            adjustItemLayout(viewHolder);
        } else if (type == 88888) {
            loadMoreView = LayoutInflater.from(context).inflate(
                    R.layout.host_view_default_load_more, viewGroup, false);
            viewHolder = new BaseViewHolder2(context, loadMoreView);
            loadNextPageLayout = (LinearLayout) viewHolder.getView(R.id.ll_default_load_next_page);
            loadEndLayout = (LinearLayout) viewHolder.getView(R.id.ll_load_more_end);
        } else if (type == 2) {
            viewHolder = new BaseViewHolder2(context, LayoutInflater.from(context)
                    .inflate(R.layout.host_list_item_home_recommend_finance, viewGroup, false));

            adjustItemLayout(viewHolder);

        } else {
            viewHolder = new BaseViewHolder2(context, LayoutInflater.from(context)
                    .inflate(R.layout.host_list_item_home_recommend_new, viewGroup, false));

            adjustItemLayout(viewHolder);
        }
        return viewHolder;
    }

    /**
     * Inflating with a parent gives the item view layout params, which this method overwrites.
     * Example: screen 1080px, spacing 99px gives width (1080-99)/2 = 490 and height 490*280/171 =
     * 802 after integer division.
     */
    private void adjustItemLayout(BaseViewHolder2 viewHolder) {
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        layoutParams.width = (BaseConfig.getScreenWidth() - spacing) / 2;
        layoutParams.height = layoutParams.width * 280 / 171;
        viewHolder.itemView.setLayoutParams(layoutParams);
    }

    @SuppressLint("StringFormatInvalid")
    public void bindItem(BaseViewHolder2 viewHolder, int position) {
        final HomeRecomendInfo recommendInfo = getItem(position);
        if (recommendInfo != null) {

            if (viewHolder.getView(R.id.bfiv_goods_full) != null) {
                ImageView iv = (ImageView) viewHolder.getView(R.id.bfiv_goods_full);

                Glide.with(context).load(recommendInfo.pic)
                        .apply(requestOptions).into(iv);
            } else if (viewHolder.getView(R.id.bfiv_background) != null) {
                bindBackgroundCard(viewHolder, recommendInfo);
            } else {
                ImageView iv = (ImageView) viewHolder.getView(R.id.bfiv_goods);

                Glide.with(context).load(recommendInfo.pic)
                        .apply(requestOptions).into(iv);

                viewHolder.setText(R.id.tv_detail_title, recommendInfo.title);

                String currencySign;
                //货币单位
                if (TextUtils.isEmpty(recommendInfo.currencySign)) {
                    // When the item has no currency sign, the yuan sign is used. A space is always
                    // appended after whichever sign is used.
                    currencySign = "¥ ";
                } else {
                    currencySign = recommendInfo.currencySign + " ";
                }

                if (!TextUtils.isEmpty(recommendInfo.price)) {
                    // The sign and price are formatted through a string resource. buildPriceText
                    // then shrinks the first character of the result to 10dp.
                    String priceValue = context.getString(R.string.host_price_with_currency, currencySign, recommendInfo.price);
                    SpannableStringBuilder priceSpanText = buildPriceText(priceValue, 10);
                    // 现价
                    if (!TextUtils.isEmpty(recommendInfo.priceBase)) {
                        // priceBase is appended after the price. styleLastChar then turns only the
                        // final character of the combined text grey and half size.
                        priceSpanText.append(recommendInfo.priceBase);
                        viewHolder.setText(R.id.tv_goods_price, styleLastChar(priceSpanText, priceSpanText.length(), "#999999"));
                    } else {
                        viewHolder.setText(R.id.tv_goods_price, priceSpanText);
                    }
                } else {
                    viewHolder.setText(R.id.tv_goods_price, "");
                }

                // The member price is shown only when it is present and the screen is wider than
                // 720px. Otherwise the view is hidden.
                if (!TextUtils.isEmpty(recommendInfo.vipPrice) && BaseConfig.getScreenWidth() > 720) {
                    // 会员价
                    viewHolder.setVisible(R.id.tv_vip_price, true);

                    String vipPriceValue = context.getString(R.string.host_price_with_currency, currencySign, recommendInfo.vipPrice );
                    SpannableStringBuilder vipPriceSpanText = buildPriceText(vipPriceValue, 8);
                    if (!TextUtils.isEmpty(recommendInfo.priceBase)) {
                        vipPriceSpanText.append(recommendInfo.priceBase);
                        viewHolder.setText(R.id.tv_vip_price, styleLastChar(vipPriceSpanText, vipPriceSpanText.length(), "#FFFFFF"));
                    } else {
                        viewHolder.setText(R.id.tv_vip_price, vipPriceSpanText);
                    }

                    // The badge defaults to host_icon_hjj. A product of subtype unitary takes
                    // precedence over gpProduct when choosing the replacement badge.
                    Drawable drawable = context.getResources().getDrawable(R.drawable.host_icon_hjj);
                    if ("product".equals(recommendInfo.recType) && "unitary".equals(recommendInfo.recSubType)) {
                        drawable = context.getResources().getDrawable(R.drawable.host_icon_tqj);
                    } else if (recommendInfo.gpProduct) {
                        drawable = context.getResources().getDrawable(R.drawable.host_icon_ptj);
                    }

                    viewHolder.getView(R.id.tv_vip_price).setBackground(drawable);

                } else {
                    //会员价
                    viewHolder.setVisible(R.id.tv_vip_price, false);
                }

                // Trims the item's own lists before they are bound, so the label rows and
                // updateSalesCount below see at most two labels combined.
                trimDiscountAndLabels(recommendInfo);

                //标签
                FlowLayout labelLayout = (FlowLayout) viewHolder.getView(R.id.fl_goods_discount);
                // Holders are recycled, so the previous item's labels are cleared before the new
                // adapter is set.
                labelLayout.removeAllViews();
                labelLayout.setAdapter(new LabelAdapter(context, R.layout.host_list_item_text
                        , recommendInfo.discntDesList));

                // The spacer view_block_2 is visible only when discount labels exist.
                if (recommendInfo.discntDesList != null && !recommendInfo.discntDesList.isEmpty()) {
                    viewHolder.setVisible(R.id.view_block_2, true);
                } else {
                    viewHolder.setVisible(R.id.view_block_2, false);
                }

                FlowLayout redLabelLayout = (FlowLayout) viewHolder.getView(R.id.fl_goods_label);
                redLabelLayout.removeAllViews();
                // Style 0 gives the default promotion label colour and frame.
                redLabelLayout.setAdapter(new StyledLabelAdapter(context, R.layout.host_list_item_text
                        , recommendInfo.promotionLabelList, 0));

                updateSalesCount(recommendInfo, viewHolder);
            }

            // The tag carries the item to onClick. position+1 makes the first row index 1 in the
            // tracking data, and it is rewritten on every bind.
            viewHolder.setTag(R.id.cl_recommend_detail, recommendInfo);
            recommendInfo.position = position + 1;
            viewHolder.setOnClickListener(R.id.cl_recommend_detail, this);

            bindCloseButton(viewHolder, recommendInfo);
            // A show event is logged on every bind, including rebinds caused by scrolling back.
            reportPoint(recommendInfo, true);
        }

    }

    /**
     * If there are any discount or promotion labels, the count goes in tv_comment_sales_count and
     * the left view is hidden; otherwise it goes in tv_left_sales_count. gpProduct picks the
     * group-count string over the sales-count string, and an empty count clears the text.
     */
    private void updateSalesCount(HomeRecomendInfo recommendInfo, BaseViewHolder2 viewHolder) {
        TextView tvSalesCount;
        if ((recommendInfo.discntDesList != null && !recommendInfo.discntDesList.isEmpty())
                || (recommendInfo.promotionLabelList != null && !recommendInfo.promotionLabelList.isEmpty())) {

            viewHolder.setVisible(R.id.tv_left_sales_count, false);
            tvSalesCount = (TextView) viewHolder.getView(R.id.tv_comment_sales_count);
            viewHolder.setVisible(R.id.tv_comment_sales_count, true);
        } else {

            viewHolder.setVisible(R.id.tv_left_sales_count, true);

            tvSalesCount = (TextView) viewHolder.getView(R.id.tv_left_sales_count);
            viewHolder.setVisible(R.id.tv_comment_sales_count, false);
        }

        String product_comment_sales_count = recommendInfo.saleCount;
        if (!TextUtils.isEmpty(product_comment_sales_count)) {
            if (recommendInfo.gpProduct) {
                tvSalesCount.setText(context.getString(R.string.host_product_comment_group_count, product_comment_sales_count));
            } else {
                tvSalesCount.setText(context.getString(R.string.host_product_comment_sales_count, product_comment_sales_count));
            }
        } else {
            tvSalesCount.setText("");
        }

    }

    /**
     * Loads both images without requestOptions, so these images are not center-cropped. Labels use
     * style 2, the yellow finance frame.
     */
    private void bindBackgroundCard(BaseViewHolder2 viewHolder, HomeRecomendInfo recommendInfo) {
        ImageView ivBackground = (ImageView) viewHolder.getView(R.id.bfiv_background);
        Glide.with(context).load(recommendInfo.backgroundPic).into(ivBackground);
        ImageView iv = (ImageView) viewHolder.getView(R.id.bfiv_goods);
        Glide.with(context).load(recommendInfo.pic).into(iv);

        viewHolder.setText(R.id.tv_detail_title, recommendInfo.title);
        viewHolder.setText(R.id.tv_sub_title, recommendInfo.subTitle);
        viewHolder.setText(R.id.tv_btn, recommendInfo.button);

        FlowLayout redLabelLayout = (FlowLayout) viewHolder.getView(R.id.fl_goods_label);
        redLabelLayout.removeAllViews();
        redLabelLayout.setAdapter(new StyledLabelAdapter(context, R.layout.host_list_item_text
                , recommendInfo.promotionLabelList, 2));
    }

    @Override
    public int getItemViewType(int position) {
        HomeRecomendInfo recommendInfo = getItem(position);

        // The last position is always the footer. Example: with 3 items the count is 4, so
        // position 3 returns 88888 and positions 0 to 2 return their showType.
        return position + 1 == getItemCount() ? 88888 : (recommendInfo == null ? 0 : recommendInfo.showType);
    }

    private void bindCloseButton(final BaseViewHolder2 viewHolder, final HomeRecomendInfo recommendInfo) {
        // The close button is shown only for items with recTagList entries. bringToFront keeps it
        // above the card's other views so it can receive taps.
        if (recommendInfo.recTagList != null && !recommendInfo.recTagList.isEmpty()) {
            viewHolder.setVisible(R.id.iv_recommend_close, true);
            viewHolder.getView(R.id.iv_recommend_close).bringToFront();
            viewHolder.getView(R.id.iv_recommend_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (closeListener != null) {
                        closeListener.onCloseClick(viewHolder.getView(R.id.iv_recommend_close), recommendInfo);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            viewHolder.setVisible(R.id.iv_recommend_close, false);
        }
    }

    /**
     * Limits the two label lists to two entries combined, with discounts first. Example: 1
     * discount and 3 promotions leaves promotions cut to 1; no discounts and 4 promotions leaves
     * 2. The trimmed lists are subList views assigned back onto the item, so binding the same item
     * again changes nothing.
     */
    private void trimDiscountAndLabels(HomeRecomendInfo recommendInfo) {
        if (recommendInfo.discntDesList != null && recommendInfo.discntDesList.size() > 2) {
            recommendInfo.discntDesList = recommendInfo.discntDesList.subList(0, 2);
        }

        if (recommendInfo.discntDesList == null || recommendInfo.discntDesList.isEmpty()) {
            if (recommendInfo.promotionLabelList != null && recommendInfo.promotionLabelList.size() > 2) {
                recommendInfo.promotionLabelList = recommendInfo.promotionLabelList.subList(0,2);
            }
        } else {
            int residue = 2 - recommendInfo.discntDesList.size();
            if (residue > 0
                    && recommendInfo.promotionLabelList != null
                    && recommendInfo.promotionLabelList.size() > residue) {
                recommendInfo.promotionLabelList = recommendInfo.promotionLabelList.subList(0, residue);
            }
        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer. An empty list gives a count of 1 (footer only), and a null
        // list gives 0.
        return recommendList == null ? 0 : recommendList.size() + 1;
    }

    private HomeRecomendInfo getItem(int position) {
        // Only indices 0 to size-1 map to items. The footer index and any out-of-range index
        // return null.
        if (position >= 0 && position < getItemCount() - 1) {
            return recommendList.get(position);
        }

        return null;
    }

    /**
     * Empty text gives an empty builder. The first character is set to an absolute size of
     * priceSymbolSize dp, but only when the text is longer than one character.
     */
    private SpannableStringBuilder buildPriceText(String text, int priceSymbolSize) {
        SpannableStringBuilder priceSpanText = new SpannableStringBuilder();

        if (!TextUtils.isEmpty(text)) {
            priceSpanText.append(text);
            if (text.length() > 1) {
                priceSpanText.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, priceSymbolSize)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return priceSpanText;
    }

    /**
     * Makes the character before textLength half size and sets its colour from a hex string.
     * textLength must be at least 1.
     */
    private SpannableStringBuilder styleLastChar(SpannableStringBuilder priceSpanText, int textLength, String color) {
        priceSpanText.setSpan(new RelativeSizeSpan(0.5f),
                textLength - 1, textLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        priceSpanText.setSpan(new ForegroundColorSpan(Color.parseColor(color)),
                textLength - 1, textLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return priceSpanText;
    }


    /**
     * Acts only when the tapped view's tag is a HomeRecomendInfo and the view is
     * cl_recommend_detail. linkUrl is opened when present, otherwise directUrl, and then the click
     * event is logged.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();

        Object tagObj = view.getTag();
        if (tagObj instanceof HomeRecomendInfo) {

            HomeRecomendInfo recommendInfo = (HomeRecomendInfo) tagObj;

            if (id == R.id.cl_recommend_detail) {

                String linkUrl = TextUtils.isEmpty(recommendInfo.linkUrl) ?
                        recommendInfo.directUrl : recommendInfo.linkUrl;

                UrlRouter.open(context, linkUrl);

                reportPoint(recommendInfo, false);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Nothing is logged for items without pointData. isShow chooses between the show and click
     * event names.
     */
    private void reportPoint(HomeRecomendInfo recommendInfo, boolean isShow) {
        if (recommendInfo != null && recommendInfo.pointData != null) {
            String biPoint;
            if (isShow) {
                biPoint = recommendInfo.pointData.show;
            } else {
                biPoint = recommendInfo.pointData.click;
            }
            LogUtils.logEvent(biPoint, buildTrackData(recommendInfo));
        }
    }

    /**
     * Serialises the index, product id, type and track id as JSON. If serialisation throws, an
     * empty string is returned instead.
     */
    private String buildTrackData(HomeRecomendInfo recommendInfo) {
        HostRecommendParams recommendParams = new HostRecommendParams();
        recommendParams.index = recommendInfo.position;
        recommendParams.productId = recommendInfo.recItemId;
        recommendParams.recType = recommendInfo.recType;
        recommendParams.trackId = recommendInfo.trackId;

        String tracsData;
        try {
            tracsData = JsonUtils.toJson(recommendParams);
        } catch (Exception e) {
            tracsData = "";
        }

        return tracsData;
    }

    public void setCloseListener(ItemCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Removes the item by equality from the shared list. If that empties the list, loadMore is
     * requested before the full refresh.
     */
    public void removeItem(HomeRecomendInfo recommendInfo) {
        if (recommendInfo != null && recommendList != null) {
            recommendList.remove(recommendInfo);

            if (recommendList.size() <= 0) {
                if (loadMoreListener != null) {
                    loadMoreListener.loadMore();
                }
            }

            notifyDataSetChanged();

        }

    }


    public interface LoadMoreListener {
        void loadMore();
    }

    public interface ItemCloseListener {
        void onCloseClick(View view, HomeRecomendInfo recommendInfo);
    }

    /**
     * Renders discount labels as red text on a coupon background. The first label has no left
     * padding and later ones get 18 scaled dp, which spaces the labels in place of FlowLayout's
     * gap. Empty strings leave the row unstyled.
     */
    private class LabelAdapter extends ItemAdapter<String> {

        public LabelAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(BaseViewHolder2 holder, String data, int position) {
            if (!TextUtils.isEmpty(data)) {
                //避免Flowlayout的间隔
                holder.getView(R.id.rl_label_root).setPadding(position == 0 ? 0 : DensityUtils.scaledDp2px(context, 18.0F), 0, 0, 0);

                holder.setText(R.id.tv_host_item_text, data);

                holder.setTextColor(R.id.tv_host_item_text, ContextCompat.getColor(context, R.color.host_red_EB5640));
                holder.setBackground(R.id.tv_host_item_text, ContextCompat.getDrawable(context, R.drawable.host_more_goods_coupon_w));
            }
        }
    }

    /**
     * Promotion labels: labelStyle 2 gives yellow text on the finance frame, and any other value
     * gives the default label colour and frame. Spacing between labels is 12 scaled dp of left
     * padding, with none before the first label.
     */
    private class StyledLabelAdapter extends ItemAdapter<String> {
        private int labelStyle;

        public StyledLabelAdapter(Context context, int layoutId, List<String> datas,int labelStyle) {
            super(context, layoutId, datas);
            this.labelStyle = labelStyle;
        }

        @Override
        protected void convert(BaseViewHolder2 holder, String data, int position) {
            if (!TextUtils.isEmpty(data)) {
                //避免Flowlayout的间隔
                holder.getView(R.id.rl_label_root).setPadding(position == 0 ? 0 : DensityUtils.scaledDp2px(context, 12.0F), 0, 0, 0);

                holder.setText(R.id.tv_host_item_text, data);

                holder.setTextColor(R.id.tv_host_item_text,
                        ContextCompat.getColor(context, labelStyle == 2 ?
                                R.color.host_yellow_about : R.color.host_label));
                holder.setBackground(R.id.tv_host_item_text,
                        ContextCompat.getDrawable(context, labelStyle == 2 ?
                                R.drawable.host_finance_label_frame : R.drawable.host_recommend_label_frame));
            }
        }
    }
}
