/*
 * Shows search results as a single-column list of product rows, with an optional grid of brands
 * inserted as one extra row at brandPosition. Callers fill or extend the list with setProducts and
 * addProducts, which store the brand data and decide whether the brand row is shown. getItemCount
 * and getItemViewType both read that decision, and onBindViewHolder maps each adapter position
 * back to a product index. Binding a product row fills its views, sends a show event, and sets a
 * click handler that sends a click event and passes the product to the registered listener.
 * buildTitle builds the title text, placing image spans in front of it for a product-type tag and
 * an extra title image.
 */
package cn.prilafen.android.stages.adapter.search;

import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.activity.search.SearchCallbacks;
import cn.prilafen.android.stages.commonview.BFDynamicDrawableSpan;
import cn.prilafen.android.stages.commonview.BFImageReplacementSpan;
import cn.prilafen.android.stages.commonview.BFOffsetImageSpan;
import cn.prilafen.android.stages.commonview.FlowLayout;
import cn.prilafen.android.stages.commonview.ImageSpanUtil;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;
import cn.prilafen.android.stages.model.BrandItem;
import cn.prilafen.android.stages.model.ProductBean;
import cn.prilafen.android.stages.util.BitmapCache;
import cn.prilafen.android.stages.util.DensityUtil;
import cn.prilafen.android.stages.util.SpanBuilder;
import cn.prilafen.android.stages.util.TextViewUtil;
import cn.prilafen.android.stages.util.UserUtils;
import cn.prilafen.android.stages.util.ViewStyleUtil;
import cn.prilafen.android.stages.view.Price2View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.LinkedList;
import java.util.List;

/**
 * 搜索结果列表的Adapter
 * <p>
 * 特点：
 * 1、支持item品牌标签
 * 2、支持追加更多商品
 */
public class SearchResultAdapter extends DelegateAdapter.Adapter {

    /**
     * Row type returned by getItemViewType for every position except the brand row.
     */
    private static final int VIEWTYPE_PRODUCT = 10;
    /**
     * Row type for the single brand-grid row; onCreateViewHolder treats any type other than
     * VIEWTYPE_PRODUCT as this one.
     */
    private static final int VIEWTYPE_BRAND = 20;

    private final Context context;
    /**
     * Backing product data. Once the brand row is shown, product indexes sit one below the adapter
     * positions after that row.
     */
    private List<ProductBean> products = new LinkedList<>();
    /**
     * Adapter position of the brand row. It is -1 until a caller supplies one and again after
     * clear.
     */
    private int brandPosition;
    /**
     * When true, getItemCount adds one row and the row at brandPosition is bound as the brand
     * grid.
     */
    private boolean hasBrandHeader;
    /**
     * Brand data for the grid row. It is replaced on every addProducts and setProducts call, even
     * when no products come with it.
     */
    private List<BrandItem> brandItems;
    private BrandClickListener brandClickListener;


    private SearchCallbacks.OnProductClickListener productClickListener;
    /**
     * Chooses which show and click event names are sent when TextViewUtil.getProductSearch() is
     * true; resultType.equals is called on that path, so it must not be null there.
     */
    private String resultType = "result_goods";
    private final boolean allowLoadMore;
    private final boolean allowRefresh;

    public SearchResultAdapter(String type, Context context, boolean allowLoadMore, boolean allowRefresh) {
        this.context = context;
        this.resultType = type;
        this.allowLoadMore = allowLoadMore;
        this.allowRefresh = allowRefresh;
        // A new adapter has no brand row until products and brands are supplied.
        this.hasBrandHeader = false;
        this.brandPosition = -1;
    }

    /**
     * 配置监听器
     *
     * @param clickListener
     */
    public void setProductClickListener(SearchCallbacks.OnProductClickListener clickListener) {
        productClickListener = clickListener;
    }

    /**
     * 设置结果中含有品牌选项
     *
     * @param products 结果集
     * @param hasmore  是否含有下一页
     * @param atIndex  品牌选项所在位置
     */
    public void addProducts(List<ProductBean> products, boolean hasmore, int atIndex, List<BrandItem> brands) {
        // The old flag is kept so the notification below can tell whether the brand row appeared
        // or disappeared.
        final boolean hadBrandHeader = hasBrandHeader;
        brandItems = brands;
        brandPosition = atIndex;
        if (products != null && !products.isEmpty()) {
            // The count is read before appending and still includes any existing brand row, so it
            // is the first new adapter position. With 10 products plus the brand row, start is 11.
            final int start = getItemCount();
            this.products.addAll(products);
            if (null != brandItems) {
                // The brand row is shown only when another page exists, there are at least 6
                // brands, and brandPosition lies in 1..products.size() after the append. For
                // example, hasmore true, 7 brands, atIndex 5 and 20 products shows it at row 5 and
                // gives 21 rows. hasmore false drops it.
                hasBrandHeader = false == hasmore ? false : brandItems.size() >= 6 ? brandPosition <= 0 || brandPosition > this.products.size() ? false : true : false;

            } else {
                hasBrandHeader = false;
            }
            // A brand row that comes or goes shifts the rows, so only then is the whole list redrawn.
            if (hadBrandHeader != hasBrandHeader) {
                notifyDataSetChanged();
            } else {
                // The brand row state is unchanged, so only the appended products are announced,
                // starting at the old count.
                notifyItemRangeInserted(start, products.size());
            }
        }
    }

    /**
     * Replaces all products and brand data, applying the same brand-row rule as addProducts to the
     * new list alone.
     */
    public void setProducts(List<ProductBean> products, boolean hasmore, int atIndex, List<BrandItem> brands) {
        brandItems = brands;
        brandPosition = atIndex;
        this.products.clear();
        if (products != null && !products.isEmpty()) {
            this.products.addAll(products);
            if (null != brandItems) {
                hasBrandHeader = false == hasmore ? false : brandItems.size() >= 6 ? brandPosition <= 0 || brandPosition > this.products.size() ? false : true : false;
            } else {
                hasBrandHeader = false;
            }
            // Every position may have changed, so the whole list is redrawn.
            notifyDataSetChanged();
        }
    }

    public void clear() {
        // The count is taken before the flag is reset, so the removed range includes the brand
        // row: 20 products plus the brand row removes 21 rows.
        final int start = getItemCount();
        this.brandPosition = -1;
        this.hasBrandHeader = false;
        if (!products.isEmpty()) {
            products.clear();
            notifyItemRangeRemoved(0, start);
        }
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(RecyclerView.ViewHolder, int)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The product layout is used only for VIEWTYPE_PRODUCT; every other type inflates the
        // brand-grid layout.
        if (viewType == VIEWTYPE_PRODUCT) {
            return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.stages_item_list_product_one, parent, false));
        } else {
            return new BrandViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.stages_search_result_center_brand_view, parent, false));
        }
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link android.widget.ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link RecyclerView.ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     * <p>
     * Override {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)} instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position so the branch below matches the holder that
        // onCreateViewHolder made.
        final int itemViewType = getItemViewType(position);
        if (itemViewType == VIEWTYPE_PRODUCT && holder instanceof ProductViewHolder) {
            //商品视图
            final ProductViewHolder productHolder = (ProductViewHolder) holder;

            final ProductBean bean;
            // Rows after the brand row are one ahead of their product index. With brandPosition 5,
            // row 6 reads product 5 and row 4 reads product 4; row 5 is the brand row and never
            // reaches here.
            if (position > brandPosition && hasBrandHeader) {
                bean = products.get(position - 1);
            } else {
                bean = products.get(position);
            }
            //埋点
            if (TextViewUtil.getProductSearch()) {
                // Show events use event kind 1 and the adapter position formatted as four digits.
                // With product search on, only the result_goods and result_recommend types send
                // one; otherwise the brand show event name is used.
                if (resultType.equals("result_goods")) {
                    StatHelper.sendEvent2("" + TextViewUtil.formatFourDigits(position), 1,
                            (((ProductViewHolder) holder).itemView.getContext()).getString(R.string.stages_statics_search_result_product_list_show), 0,
                            TextViewUtil.toJsonPair("productId", bean.productId), bean.scm);
                } else if (resultType.equals("result_recommend")) {
                    StatHelper.sendEvent2("" + TextViewUtil.formatFourDigits(position), 1,
                            (((ProductViewHolder) holder).itemView.getContext()).getString(R.string.stages_statics_search_result_all_search_see_show), 0,
                            TextViewUtil.toJsonPair("productId", bean.productId), bean.scm);
                }
            } else {
                StatHelper.sendEvent2("" + TextViewUtil.formatFourDigits(position), 1,
                        context.getString(R.string.stages_statics_product_brand_show), 0,
                        TextViewUtil.toJsonPair("productId", bean.productId), bean.scm);
            }
            // colorSwitch 0 shows the full image. Any other value shows the transparent PNG over a
            // background parsed from "#" plus color. If any step throws, for example on a colour
            // that Color.parseColor rejects, it falls back to the full image.
            try {
                if (bean.colorSwitch == 0) {
                    productHolder.productImage.setImageURL(bean.imgUrl, true);
                } else {
                    productHolder.productImage.setImageURL(bean.transparentPng, false);
                    productHolder.productImage.setBackgroundColor(Color.parseColor("#" + bean.color));
                }
            } catch (Exception e) {
                productHolder.productImage.setImageURL(bean.imgUrl, true);
            }

            // The video badge shows only when the product has a non-empty videoUrl.
            if (!TextUtils.isEmpty(bean.videoUrl)) {
                productHolder.videoIcon.setVisibility(View.VISIBLE);
            } else {
                productHolder.videoIcon.setVisibility(View.GONE);
            }
            // The product type is passed as the keyword that chooses the HOT, NEW or OVERSEA tag
            // image in buildTitle.
            productHolder.nameView.setText(
                    buildTitle(productHolder.nameView, bean.title, bean.getProductType(), bean.singleColumnImgUrl));

            // Holders are recycled, so labels from the previously bound product are removed before
            // this product's labels are added.
            productHolder.labelLayout.removeAllViews();
            if (!bean.isLabelEmpty()) {
                TextView labelView;
                for (String str : bean.promotionLabelList) {
                    // Each promotion label gets its own inflated TextView. It is not attached on
                    // inflate; addView attaches it below.
                    labelView = (TextView) LayoutInflater.from(context).inflate(R.layout.stages_item_label,
                            productHolder.labelLayout, false);
                    labelView.setText(str);
                    productHolder.labelLayout.addView(labelView);
                }
            }
            //设置为INVISIBLE以至于不对fl_label产生影响，副标题文字位置居顶部
            productHolder.labelLayout.setVisibility(bean.isLabelEmpty() ? View.INVISIBLE : View.VISIBLE);
            // The desc text goes into the tag label, which is hidden when desc is empty.
            if (TextUtils.isEmpty(bean.desc)) {
                productHolder.tagLabel.setVisibility(View.GONE);
            } else {
                productHolder.tagLabel.setVisibility(View.VISIBLE);
                productHolder.tagLabel.setText(bean.desc);
            }
            // The buy price is formatted by TextViewUtil.buildDecimalSizeSpan with 14sp converted
            // to pixels.
            productHolder.priceView.setText
                    (TextViewUtil.buildDecimalSizeSpan(bean.getBuyPrice(), DensityUtil.spToPx(context, 14.0F)));
            //是否显示icon
            productHolder.priceView.setIconVisibility(bean.gpProduct || bean.skProduct ? View.VISIBLE : View.GONE);
            // When a product is both group-buy and SKU type, the group-buy icon wins.
            if (bean.gpProduct || bean.skProduct) {
                //拼团商品或SKU类型商品的icon
                productHolder.priceView.setIconImageDrawable(bean.gpProduct ? context.getResources().getDrawable(R.drawable.stages_pintuan_icon_1) :
                        context.getResources().getDrawable(R.drawable.stages_sku_icon_1));
            }
            String rebate;
            if (UserUtils.isVip()) {
                rebate = bean.cashbackVipAmountTotal;
            } else {
                rebate = bean.cashbackAmountTotal;
            }
            // The sales view is set INVISIBLE for every product, so it keeps its space in the
            // layout instead of collapsing.
            productHolder.salesView.setVisibility(View.INVISIBLE);

            // The bean and the bind-time position are captured by the handler, so a click reports
            // the position the row had when it was last bound.
            final ProductBean clickedBean = bean;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The instrumentation enter and exit calls wrap the whole handler, so any code
                    // added to it belongs between them.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (TextViewUtil.getProductSearch()) {
                        if (resultType.equals("result_goods")) {
                            // The campaign id is set to the same four-digit position before the
                            // click event, which uses event kind 2.
                            StatHelper.setCampaignId("" + TextViewUtil.formatFourDigits(position));
                            StatHelper.sendEvent2("" + TextViewUtil.formatFourDigits(position), 2,
                                    (productHolder.itemView.getContext()).getString(R.string.stages_statics_search_result_product_list_click), 0,
                                    TextViewUtil.toJsonPair("productId", clickedBean.productId), clickedBean.scm);
                        } else if (resultType.equals("result_recommend")) {
                            StatHelper.setCampaignId("" + TextViewUtil.formatFourDigits(position));
                            StatHelper.sendEvent2("" + TextViewUtil.formatFourDigits(position), 2,
                                    (productHolder.itemView.getContext()).getString(R.string.stages_statics_search_result_all_search_see_click), 0,
                                    TextViewUtil.toJsonPair("productId", clickedBean.productId), clickedBean.scm);
                        }
                    } else {
                        StatHelper.sendEvent2("" + TextViewUtil.formatFourDigits(position), 2,
                                context.getString(R.string.stages_statics_product_brand_click), 0,
                                TextViewUtil.toJsonPair("productId", clickedBean.productId), clickedBean.scm);
                    }
                    // The click listener is optional; without one, clicks only send analytics.
                    if (productClickListener != null) {
                        productClickListener.onProductClick(clickedBean);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            //新拼批
            if (bean.wholesaleFlag == 1) {
                // Wholesale products show their description and a wholesale price line.
                productHolder.wholesaleLayout.setVisibility(View.VISIBLE);
                productHolder.wholesaleDescView.setText(bean.wholesaleDesc);

                // The price line is the RMB unit string, then the member or regular wholesale
                // price at size 11, then the unit description at size 8, all applied through
                // SpanBuilder.
                SpannableStringBuilder strBuilder = SpanBuilder.with(context.getString(R.string.stages_unit_rmb))
                        .append(bean.isMember() ? bean.wholesaleVipPriceStr : bean.wholesalePriceStr).size(11)
                        .append(bean.wholesalePriceUnitDesc)
                        .size(8)
                        .build();
                productHolder.priceValueView.setText(strBuilder);
                // The wholesale words view collapses when there are no words, and its text is set
                // either way.
                productHolder.wholesaleWordView.setVisibility(TextUtils.isEmpty(bean.wholesaleWords) ? View.GONE : View.VISIBLE);
                productHolder.wholesaleWordView.setText(bean.wholesaleWords);
            } else {
                // It is hidden explicitly because a recycled holder may still show a previous
                // product's wholesale block.
                productHolder.wholesaleLayout.setVisibility(View.GONE);
            }
        } else {
            //品牌视图
            final BrandViewHolder brandHolder = (BrandViewHolder) holder;

            // At most 8 brands are shown: with 10 brands the grid gets the first 8 through a
            // subList view of brandItems.
            final List<BrandItem> extraBrands = brandItems.size() > 8 ? brandItems.subList(0, 8) : brandItems;
            // A new grid adapter is created on each bind of the brand row.
            BrandListAdapter adapter = new BrandListAdapter(brandHolder.itemView.getContext(), extraBrands);
            brandHolder.brandGrid.setAdapter(adapter);

            brandHolder.brandGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    if (brandClickListener != null) {
                        // The grid position indexes extraBrands, so it is always within the first
                        // 8 brands handed to the grid.
                        brandClickListener.onClick(extraBrands.get(position), position);
                    }
                    NBSActionInstrumentation.onItemClickExit();
                }
            });

        }
    }

    /**
     * Returns the total number of items in the data set hold by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // Adds one row for the brand grid when it is shown.
        return hasBrandHeader ? (products.size() + 1) : products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the single row at brandPosition is the brand row, and only while the brand row is
        // on.
        return hasBrandHeader && brandPosition == position ? VIEWTYPE_BRAND : VIEWTYPE_PRODUCT;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A linear layout helper gives one row per item in the vlayout host.
        return new LinearLayoutHelper();
    }


    /**
     * Returns the title text with optional image spans in front. KeyWord picks a tag image;
     * imageUrl, when non-empty, adds an extra image before the tag. The format string is chosen to
     * match how many images are placed.
     */
    private SpannableStringBuilder buildTitle(TextView hostView, String title, String KeyWord, final String imageUrl) {
        final BFOffsetImageSpan tag;
        if ("HOT".equals(KeyWord)) {
            // Each tag span gets the same two offset arguments: 2 and 2dp converted to pixels.
            tag = new BFOffsetImageSpan(context, R.drawable.ic_stages_home_product_label_hot,
                    2, DensityUtils.dpToPx(context, 2F));
        } else if ("NEW".equals(KeyWord)) {
            tag = new BFOffsetImageSpan(context, R.drawable.ic_stages_home_product_label_new,
                    2, DensityUtils.dpToPx(context, 2F));
        } else if ("OVERSEA".equals(KeyWord)) {
            tag = new BFOffsetImageSpan(context, R.drawable.ic_stages_home_product_label_oversea,
                    2, DensityUtils.dpToPx(context, 2F));
        } else {
            tag = null;
        }

        final BFDynamicDrawableSpan exceptionSpan;
        // A cached, unrecycled bitmap becomes an image span at once. Otherwise a 30dp by 13dp
        // replacement span gets the host view and the URL.
        if (!TextUtils.isEmpty(imageUrl)) {
            Bitmap bitmap = BitmapCache.get(imageUrl);
            if (bitmap == null || bitmap.isRecycled()) {
                exceptionSpan = new BFImageReplacementSpan(context, DensityUtils.dpToPx(context, 30f),
                        DensityUtils.dpToPx(context, 13f), hostView, imageUrl, 0);
            } else {
                exceptionSpan = ImageSpanUtil.createImageSpan(context, BitmapCache.get(imageUrl), 30, 13, 2);
            }
        } else {
            exceptionSpan = null;
        }

        // The span offsets below assume each image sits on one leading character of the formatted
        // string, followed by one spacer character.
        SpannableStringBuilder sbb;
        if (TextUtils.isEmpty(imageUrl) && tag == null) {
            // With neither image, the title is only formatted, with no spans set.
            sbb = SpanBuilder.with(context.getString(
                    R.string.stages_product_name_zero, title)).build();
        } else if (TextUtils.isEmpty(imageUrl)) {
            // Tag only: the tag covers character 0 and a ViewStyleUtil span created with 6 covers
            // character 1.
            sbb = SpanBuilder.with(context.getString(
                    R.string.stages_product_name_one, title)).build();

            sbb.setSpan(tag, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sbb.setSpan(ViewStyleUtil.createImageSpan(context, 6), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (tag == null) {
            // Extra image only: the same layout as the tag-only case, with the URL image on
            // character 0.
            sbb = SpanBuilder.with(context.getString(
                    R.string.stages_product_name_one, title)).build();

            sbb.setSpan(exceptionSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sbb.setSpan(ViewStyleUtil.createImageSpan(context, 6), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        } else {
            // Both images: the URL image at 0, a spacer created with 4 at 1, the tag at 2, and a
            // spacer created with 6 at 3.
            sbb = SpanBuilder.with(context.getString(
                    R.string.stages_product_name_two, title)).build();

            sbb.setSpan(exceptionSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sbb.setSpan(ViewStyleUtil.createImageSpan(context, 4), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sbb.setSpan(tag, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sbb.setSpan(ViewStyleUtil.createImageSpan(context, 6), 3, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return sbb;
    }

    /**
     * The listener is read at click time, so it can be set before or after the brand row is bound.
     */
    public void setBrandClickListener(BrandClickListener clickListener) {
        this.brandClickListener = clickListener;
    }

    /**
     * Receives the clicked brand and its index within the grid, which shows at most 8 brands.
     */
    public interface BrandClickListener {
        void onClick(BrandItem brandItem, int position);
    }

    /**
     * Holds the brand grid found under R.id.grid_view in the brand-row layout.
     */
    public static class BrandViewHolder extends RecyclerView.ViewHolder {
        public GridView brandGrid;

        public BrandViewHolder(View itemView) {
            super(itemView);
            brandGrid = (GridView) itemView.findViewById(R.id.grid_view);
        }
    }

    /**
     * Looks up every product-row view once when the holder is made, so each bind only sets values.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {
        private BFImageView productImage;
        private TextView nameView;
        private Price2View priceView;
        private TextView salesView;
        private ImageView videoIcon;
        private FlowLayout labelLayout;
        private TextView tagLabel;

        private ConstraintLayout wholesaleLayout;
        private TextView wholesaleDescView;
        private TextView wholesaleWordView;
        private TextView priceValueView;

        /**
         * The constructor is private, so only the enclosing adapter creates these holders, in
         * onCreateViewHolder.
         */
        private ProductViewHolder(View itemView) {
            super(itemView);
            productImage = (BFImageView) itemView.findViewById(R.id.iv_product_img);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            priceView = (Price2View) itemView.findViewById(R.id.tv_price);
            salesView = (TextView) itemView.findViewById(R.id.tv_month_sale);
            videoIcon = (ImageView) itemView.findViewById(R.id.iv_video_icon);
            labelLayout = (FlowLayout) itemView.findViewById(R.id.fl_label);
            tagLabel = (TextView) itemView.findViewById(R.id.tv_tag_label);

            wholesaleLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_wholesale_div);
            wholesaleDescView = (TextView) itemView.findViewById(R.id.tv_wholesale_desc);
            wholesaleWordView = (TextView) itemView.findViewById(R.id.tv_wholesale_word);
            priceValueView = (TextView) itemView.findViewById(R.id.tv_price_value);
        }
    }
}
