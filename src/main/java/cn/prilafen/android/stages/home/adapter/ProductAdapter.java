/*
 * Feeds a two-column product grid inside a vlayout DelegateAdapter, where setProducts stores the
 * list and refreshes, onCreateLayoutHelper supplies the grid geometry, and each bind fills one
 * card from a ProductBean. Binding picks the image and background, builds the title with label and
 * corner-image spans, formats price and sales, toggles the wholesale block and wires a click that
 * either routes to a group-buy link or opens StagesDetailActivity. pageType decides which
 * statistics events are sent and which pagePosition string the detail intent carries, and
 * pageIdentifier, set in the constructor or replaced by setPageName, is added to every detail
 * intent.
 */
package cn.prilafen.android.stages.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.activity.StagesDetailActivity;
import cn.prilafen.android.stages.commonview.BFDynamicDrawableSpan;
import cn.prilafen.android.stages.commonview.BFImageReplacementSpan;
import cn.prilafen.android.stages.commonview.BFOffsetImageSpan;
import cn.prilafen.android.stages.commonview.ImageSpanUtil;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;
import cn.prilafen.android.stages.model.ProductBean;
import cn.prilafen.android.stages.util.BitmapCache;
import cn.prilafen.android.stages.util.DensityUtil;
import cn.prilafen.android.stages.util.PriceFormatter;
import cn.prilafen.android.stages.util.SpanBuilder;
import cn.prilafen.android.stages.util.TextViewUtil;
import cn.prilafen.android.stages.util.ViewStyleUtil;
import cn.prilafen.android.stages.view.Price2View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductAdapter extends DelegateAdapter.Adapter {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Starts empty, but setProducts may replace it with null, which getItemCount reports as zero
     * items. The caller's list is held by reference, so edits to it reach the screen only after
     * another refresh.
     */
    private List<ProductBean> products = new ArrayList<>();
    /**
     * Values 1 and 2 select the home or channel pagePosition string on click; 3 also sends an
     * exposure event on every bind; any value other than 1 or 2 takes the recommendation branch on
     * click and sends the per-bind track event.
     */
    private int pageType;
    private String pageIdentifier;

    public ProductAdapter(Context context, int pageType, String pageIdentifier) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.pageType = pageType;
        this.pageIdentifier = pageIdentifier;
    }

    /**
     * Always a full refresh of every item; nothing is diffed.
     */
    public void setProducts(List<ProductBean> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    /**
     * Wraps pageName in a formatted resource string; the click listener reads this field when
     * tapped, so only clicks after this call carry the new value.
     */
    public void setPageName(String pageName) {
        pageIdentifier = context.getResources().getString(StagesResources.String.stages_ping_dao_name, pageName);
    }

    @Override
    public int getItemViewType(int position) {
        // All items share one view type, so every holder comes from onCreateViewHolder as a
        // ProductViewHolder, which is what makes the unchecked cast in onBindViewHolder hold.
        return 999;
    }

    /**
     * 获取数量
     */
    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    /**
     * 需要新建并返回相应的LayoutHelper用来管理该Adapter的布局方式
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns, 12dp side margins, 7dp gaps both ways and a white background; auto-expand
        // is off so a last row with a single item keeps single-column width.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(2);
        layoutHelper.setMargin(DensityUtils.dp2px(context, 12), 0,
                DensityUtils.dp2px(context, 12), 0);
        layoutHelper.setBgColor(context.getResources().getColor(StagesResources.Color.white));
        layoutHelper.setVGap(DensityUtils.dp2px(this.context, 7));
        layoutHelper.setHGap(DensityUtils.dp2px(this.context, 7));
        layoutHelper.setAutoExpand(false);
        return layoutHelper;
    }

    /**
     * 在这个方法里新建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(
                inflater.inflate(StagesResources.Layout.stages_item_list_product_two, parent, false));
    }

    /**
     * 在这个方法里绑定数据，该Adapter创建的ViewHolder时，特殊化的ViewHolder请按照实际类型强转使用
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe only because of the single view type above; a holder of any other class would throw
        // ClassCastException here.
        bindProduct((ProductViewHolder) holder, position);
    }

    /***
     * 产品的holder和binder
     ****/
    class ProductViewHolder extends RecyclerView.ViewHolder {
        private BFImageView image;
        private TextView name;
        private Price2View price;
        private TextView monthSale;
        private ImageView videoIcon;
        private TextView tagLabel;
        private TextView returnCashTip;
        private ConstraintLayout wholesaleLayout;
        private TextView wholesaleDesc;
        private TextView wholesaleWord;
        private TextView priceValue;

        /**
         * Looks each child view up once at creation so binding does no repeated searches; the ids
         * must exist in the item layout or the fields stay null and binding fails.
         */
        private ProductViewHolder(View itemView) {
            super(itemView);
            image = (BFImageView) itemView.findViewById(StagesResources.Id.iv_product_img);
            name = (TextView) itemView.findViewById(StagesResources.Id.tv_name);
            price = (Price2View) itemView.findViewById(StagesResources.Id.tv_price);
            monthSale = (TextView) itemView.findViewById(StagesResources.Id.tv_month_sale);
            videoIcon = (ImageView) itemView.findViewById(StagesResources.Id.iv_video_icon);
            tagLabel = (TextView) itemView.findViewById(StagesResources.Id.tv_tag_label);
            returnCashTip = (TextView) itemView.findViewById(StagesResources.Id.text_return_cash_tip);
            wholesaleLayout = (ConstraintLayout) itemView.findViewById(StagesResources.Id.cl_wholesale_div);
            wholesaleDesc = (TextView) itemView.findViewById(StagesResources.Id.tv_wholesale_desc);
            wholesaleWord = (TextView) itemView.findViewById(StagesResources.Id.tv_wholesale_word);
            priceValue = (TextView) itemView.findViewById(StagesResources.Id.tv_price_value);
        }
    }


    /**
     * Inflates the same layout as onCreateViewHolder; viewType is not used.
     */
    public ProductViewHolder createProductHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(
                inflater.inflate(StagesResources.Layout.stages_item_list_product_two, parent, false));
    }

    /**
     * position must be inside products, otherwise get throws; the holder's fields are all
     * overwritten or toggled here, so reused holders show no stale title, price or sales.
     */
    public void bindProduct(final ProductViewHolder holder, final int position) {
        final ProductBean productBean = products.get(position);
        //大数据埋点
        if (pageType == 3) {
            //爆款人群推荐商品露出曝光
            StatHelper.sendEvent2("20107050010009" + TextViewUtil.formatFourDigits(position), 1, this.context.getString(StagesResources.String.stages_statics_hot_person_recommend), 0, TextViewUtil.toJsonPair("productId", productBean.productId), productBean.scm);
        }
        //有颜色值时替换为常规颜色值加透明背景，否则同正常显示相同
        try {
            // With the switch off the normal image is shown; otherwise a transparent image sits
            // over a background built from the hex color without its '#', e.g. "FF5500" becomes
            // "#FF5500". A bad or null color makes Color.parseColor throw, and the catch falls
            // back to the normal image.
            if (productBean.colorSwitch == 0) { //颜色值开关(0：关；1：开)
                holder.image.setImageURL(productBean.imgUrl, true);
            } else {
                holder.image.setImageURL(productBean.transparentPng, false);
                holder.image.setBackgroundColor(Color.parseColor("#" + productBean.color)); //背景色
            }
        } catch (Exception e) {
            holder.image.setImageURL(productBean.imgUrl, true); // 保持原有显示样式
        }
        // The video badge appears only when a video URL is present.
        holder.videoIcon.setVisibility(TextUtils.isEmpty(productBean.videoUrl) ? View.GONE : View.VISIBLE);
        holder.name.setText(buildProductName(holder.name, productBean.title, productBean.getProductType(), productBean.doubleColumnImgUrl));
        holder.tagLabel.setText(TextUtils.isEmpty(productBean.desc) ? "" : productBean.desc);

        // Price text gets its decimal-size span at 13sp, converted to pixels for this context.
        holder.price.setText(TextViewUtil.buildDecimalSizeSpan(productBean.getBuyPrice(), DensityUtil.sp2px(context, 13)));
        // The badge shows for group-buy or sk products; when both flags are set the group-buy
        // drawable wins.
        holder.price.setIconVisibility((productBean.gpProduct || productBean.skProduct) ? View.VISIBLE : View.GONE);
        if (productBean.gpProduct || productBean.skProduct) {
            holder.price.setIconImageDrawable(productBean.gpProduct ? this.context.getResources().getDrawable(StagesResources.DrawableRes.stages_pintuan_icon_2) : this.context.getResources().getDrawable(StagesResources.DrawableRes.stages_sku_icon_2));
        }
        holder.monthSale.setText(formatSalesText(productBean));   ///销量
        // INVISIBLE rather than GONE keeps the row's space, so cards without sales stay aligned
        // with their neighbours; the text is still set either way.
        holder.monthSale.setVisibility(hasSalesCount(productBean) ? View.VISIBLE : View.INVISIBLE);
        // The listener captures the bind position and re-reads the list when tapped, so a click
        // reflects the list as it is then; the guard drops taps whose position fell off a list
        // that shrank.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position >= products.size()) {
                    return;
                }
                ProductBean clickProduct = products.get(position);
                // Group-buy products go straight to their link with no intent extras and no click
                // statistics.
                if (clickProduct.gpProduct) {
                    UrlRouter.open(context, clickProduct.gpLinkUrl);
                } else {
                    Intent intent = new Intent(context, StagesDetailActivity.class);
                    intent.putExtra("product_id", clickProduct.productId);
                    // Each page type fills "03" into its own pagePosition template string.
                    if (pageType == 1) {
                        intent.putExtra("pagePosition",
                                context.getResources().getString(StagesResources.String.stages_statics_home_recommend_product, "03"));
                    } else if (pageType == 2) {
                        intent.putExtra("pagePosition",
                                context.getResources().getString(StagesResources.String.stages_statics_channel_home_recommend_product, "03"));
                    } else {
                        // A failed put is only printed; the params sent below then hold whatever
                        // keys were added before the failure.
                        JSONObject params = new JSONObject();
                        try {
                            params.put("productId", clickProduct.productId);
                            params.put("recItemId", clickProduct.productId);
                            params.put("trackId", clickProduct.trackId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Recommendation clicks are reported twice: a typed event with the JSON
                        // params and a sendEvent2 event with action 2, whose id suffix is built
                        // from position by formatFourDigits like the exposure event, which uses 1.
                        StatHelper.trackEventByTypeValued(context.getString(StagesResources.String.stages_statics_detail_recommend_mall), 2,
                                context.getString(StagesResources.String.stages_product_detail_recommend_track_name),
                                params.toString()
                        );
                        //大数据埋点
                        StatHelper.sendEvent2("20107050010009" + TextViewUtil.formatFourDigits(position), 2, context.getString(StagesResources.String.stages_statics_hot_person_recommend), 0, TextViewUtil.toJsonPair("productId", clickProduct.productId), clickProduct.scm);
                        intent.putExtra("pagePosition",
                                context.getResources().getString(StagesResources.String.stages_statics_detail_recommend, "03"));
                    }
                    intent.putExtra("pageIdentifier", pageIdentifier);
                    context.startActivity(intent);
                }
            }
        });
        // Runs on every bind, so scrolling a card back into view sends this event again.
        if (!(pageType == 1) && !(pageType == 2)) {
            StatHelper.trackEventByType(context.getString(StagesResources.String.stages_product_detail_recommend_track),
                    1,
                    context.getString(StagesResources.String.stages_product_detail_recommend_track_name)
            );
        }
        // Only the exact value 1 shows the wholesale block; any other value hides it so reused
        // holders lose a previous product's block.
        if (productBean.wholesaleFlag == 1) {
            holder.wholesaleLayout.setVisibility(View.VISIBLE);
            holder.wholesaleDesc.setText(productBean.wholesaleDesc);
            // Currency unit, then the member or regular wholesale price at size 15, then the unit
            // description, e.g. unit, "12.5", "/box".
            SpannableStringBuilder price = SpanBuilder.create(context.getString(StagesResources.String.stages_unit_rmb)).append(productBean.isMember() ? productBean.wholesaleVipPriceStr : productBean.wholesalePriceStr).textSize(15).
                    append(productBean.wholesalePriceUnitDesc).build();
            holder.priceValue.setText(price);
            // The words are set even when hidden, so an empty value simply clears the text.
            holder.wholesaleWord.setVisibility(TextUtils.isEmpty(productBean.wholesaleWords) ? View.GONE : View.VISIBLE);
            holder.wholesaleWord.setText(productBean.wholesaleWords);
        } else {
            holder.wholesaleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same field per product kind as formatSalesText: soldNum for group-buy,
     * displaySalesCount otherwise, and needs it above zero.
     */
    private boolean hasSalesCount(ProductBean productBean) {
        return (productBean.gpProduct && productBean.soldNum > 0) || (!productBean.gpProduct && productBean.displaySalesCount > 0);
    }

    /**
     * Group-buy uses the group template; a HOT product with at least 10000 sales uses the hot
     * template, e.g. 10000 gives the hot text and 9999 the monthly text; all others use the
     * monthly template.
     */
    private String formatSalesText(ProductBean productBean) {
        if (productBean.gpProduct) {
            return context.getString(StagesResources.String.stages_sale_group_num_display, PriceFormatter.format(productBean.soldNum));
        } else {
            return  "HOT".equals(productBean.getProductType()) && productBean.displaySalesCount >= 10000
                    ? context.getString(StagesResources.String.stages_sale_hot_num_display, PriceFormatter.format(productBean.displaySalesCount))
                    : context.getString(StagesResources.String.stages_product_month_sale, PriceFormatter.format(productBean.displaySalesCount));
        }
    }


    /**
     * Chooses at most one label icon from productType (HOT, NEW or OVERSEA; any other value gives
     * none) plus an optional remote corner image, then picks a name template and lays image spans
     * over its leading characters. The spans cover characters 0 to 2 or 0 to 4, so the one and two
     * templates must start with that many placeholder characters ahead of the name.
     */
    private SpannableStringBuilder buildProductName(TextView textView, String productName, String productType, String doubleColumnImgUrl) {
        BFOffsetImageSpan iconSpan = null;
        BFDynamicDrawableSpan urlSpan = null;
        // 有新标
        if ("HOT".equals(productType)) {
            iconSpan = new BFOffsetImageSpan(context, StagesResources.DrawableRes.ic_stages_home_product_label_hot, 2, DensityUtils.dp2px(context, 2));
        } else if ("NEW".equals(productType)) {
            iconSpan = new BFOffsetImageSpan(context, StagesResources.DrawableRes.ic_stages_home_product_label_new, 2, DensityUtils.dp2px(context, 2));
        } else if ("OVERSEA".equals(productType)) {
            iconSpan = new BFOffsetImageSpan(context, StagesResources.DrawableRes.ic_stages_home_product_label_oversea, 2, DensityUtils.dp2px(context, 2));
        }
        // 有双标
        if (!TextUtils.isEmpty(doubleColumnImgUrl)) {
            // A missing or recycled cached bitmap gets a 30x13dp replacement span that is given
            // the TextView and URL to inject the image later; a usable cached bitmap becomes an
            // image span at once.
            Bitmap bitmap = BitmapCache.get(doubleColumnImgUrl);
            if (bitmap == null || bitmap.isRecycled()) {
                //没有缓存的则先显示图片，后注入真实image
                urlSpan = new BFImageReplacementSpan(context, DensityUtils.dp2px(context, 30), DensityUtils.dp2px(context, 13), textView, doubleColumnImgUrl, 0);
            } else {
                //有缓存的则直接注入真实image
                urlSpan = ImageSpanUtil.createImageSpan(context, BitmapCache.get(doubleColumnImgUrl), 30, 13, 2);
            }
        }
        SpannableStringBuilder builder;
        // urlSpan is non-null exactly when the URL is non-empty, so the branches mean: neither
        // image, icon only, remote image only, and both. For example "NEW" with no URL takes the
        // second branch, with the icon on character 0 and a ViewStyleUtil span built with 6 on
        // character 1.
        if (urlSpan == null && iconSpan == null) {
            builder = SpanBuilder.create(context.getString(StagesResources.String.stages_product_name_zero, productName)).build();
        } else if (TextUtils.isEmpty(doubleColumnImgUrl)) {
            builder = SpanBuilder.create(context.getString(StagesResources.String.stages_product_name_one, productName)).build();
            builder.setSpan(iconSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(ViewStyleUtil.createImageSpan(context, 6), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (iconSpan == null) {
            builder = SpanBuilder.create(context.getString(StagesResources.String.stages_product_name_one, productName)).build();
            builder.setSpan(urlSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(ViewStyleUtil.createImageSpan(context, 6), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // With both images the remote one comes first, then a span built with 4, then the
            // label icon, then a span built with 6 before the name.
            builder = SpanBuilder.create(context.getString(StagesResources.String.stages_product_name_two, productName)).build();
            builder.setSpan(urlSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(ViewStyleUtil.createImageSpan(context, 4), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(iconSpan, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(ViewStyleUtil.createImageSpan(context, 6), 3, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
