/*
 * Drives a RecyclerView grid of recommended products from a list of HomeRecomendInfo, plus one
 * extra trailing slot for a load-more footer. Each entry's loanable flag and showType choose a
 * view type, which picks the layout and card size; binding then branches on which views the
 * inflated layout contains (full image, finance, loan or regular goods). Regular cards apply
 * price, cashback and struck-through list-price rules, cap their tag rows, and log an exposure
 * event on each bind. Taps on a card body or its "similar goods" button reach the adapter's own
 * onClick, which opens a URL. A feedback overlay opened by the close icon or a long press is
 * tracked through selectedPosition and each entry's isShowSimilar, and opening one closes the one
 * opened before; dislike and close choices go to OnFeedbackListener, and removeItem reports an
 * emptied list to OnListEmptyListener.
 */
package cn.prilafen.host.pontos.recommend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.cash.commonview.FlowLayout;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.android.lib.base.ui.baseadapter.ItemAdapter;
import cn.prilafen.host.model.HomeRecomendInfo;
import cn.prilafen.host.model.HostRecommendParams;
import cn.prilafen.host.utils.LogUtils;

import com.prilafen.app.ui.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gcssloop.widget.RCImageView;

import java.util.ConcurrentModificationException;
import java.util.List;

/**
 * The adapter is itself the click listener for card bodies (cl_recommend_detail) and the "similar
 * goods" button; the feedback overlay buttons get their own anonymous listeners in bindItemData.
 */
public class PontosRecommendGridAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Cached result of the last getItemCount; it is returned unchanged if recomputing the count
     * throws ConcurrentModificationException.
     */
    private int itemCount;
    //第一个商品的按钮类型
    private int firstButtonType = 0;
    //当前关闭按钮打开的选项
    public int selectedPosition = -1;
    private Context context;
    private OnListEmptyListener emptyListener;
    /**
     * Horizontal gap in pixels, taken off the screen width before it is halved into two card
     * columns.
     */
    private int itemSpacing;
    /**
     * One RequestOptions is shared by every Glide load: center-crop the product image and show
     * host_bg_rmd_load until it arrives.
     */
    private RequestOptions requestOptions;
    /**
     * Set each time a footer holder is created, so these keep only the most recently inflated
     * footer's views.
     */
    private LinearLayout loadNextPageLayout;
    private LinearLayout loadMoreEndLayout;
    private View loadMoreView;
    /**
     * Recorded by setLoadMoreState.
     */
    private boolean showLoadMore = false;
    private boolean loadError = false;

    /**
     * The caller's list is held by reference, so removeItem removes from that same list and
     * trimLabelLists replaces the tag lists inside its elements.
     */
    private List<HomeRecomendInfo> recommendList;

    public PontosRecommendGridAdapter(Context context) {
        this.context = context;
        // Converts 18dp to pixels; at a density of 3 this gives 54.
        itemSpacing = DensityUtils.dp2px(this.context, 18.0F);
        requestOptions = new RequestOptions();
        requestOptions.centerCrop().placeholder(R.drawable.host_bg_rmd_load);
    }

    /**
     * Synchronized together with getItemCount. A non-empty or empty list gives a count of size + 1
     * for the footer, while null gives 0, so nothing is drawn, not even the footer.
     */
    public synchronized void setRecommendList(List<HomeRecomendInfo> recommendInfo) {
        recommendList = recommendInfo;
        if (recommendList != null && recommendList.size() > 0) {
            // Only a non-empty list updates firstButtonType; on null or empty input the previous
            // value is kept.
            firstButtonType = recommendList.get(0).buttonType;
        }
        notifyDataSetChanged();
    }

    /**
     * 记录加载更多的状态
     */
    public void setLoadMoreState(boolean error, boolean show) {
        this.loadError = error;
        this.showLoadMore = show;
        // With no list the count is 0 and nothing would change on screen, so the refresh is
        // skipped.
        if (recommendList != null) {
            notifyDataSetChanged();
        }
    }

    public void setOnListEmptyListener(OnListEmptyListener listener) {
        this.emptyListener = listener;
    }

    /**
     * Maps view types to layouts: 8002 and 8004 share the full-image layout but get tall and
     * compact heights, 8009 is the load-more footer, 8003 the finance layout, 8005 the loan
     * layout, and every other type the regular goods layout.
     */
    public BaseViewHolder2 createItemView(ViewGroup parent, final int viewType) {
        BaseViewHolder2 holder;
        if (viewType == 8002) {
            holder = new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.host_recommend_image_type, parent, false));
            applyImageCardSize(holder);
        } else if (viewType == 8004) {
            holder = new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.host_recommend_image_type, parent, false));
            applyCompactCardSize(holder);
        } else if (viewType == 8009) {
            // Overwritten on each footer inflation, so only the newest footer view is kept.
            loadMoreView = LayoutInflater.from(context).inflate(R.layout.host_view_default_load_more, parent, false);
            holder = new BaseViewHolder2(context, loadMoreView);
            loadNextPageLayout = (LinearLayout) holder.getView(R.id.ll_default_load_next_page);
            loadMoreEndLayout = (LinearLayout) holder.getView(R.id.ll_load_more_end);
        } else if (viewType == 8003) {
            holder = new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.host_list_item_home_recommend_finance, parent, false));
            applyImageCardSize(holder);
        } else if (viewType == 8005) {
            holder = new BaseViewHolder2(context, LayoutInflater
                    .from(context).inflate(R.layout.host_list_item_home_recommend_loan, parent, false));
            applyImageCardSize(holder);
        } else {
            holder = new BaseViewHolder2(context, LayoutInflater
                    .from(context).inflate(R.layout.host_list_item_home_recommend_new, parent, false));
            applyImageCardSize(holder);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 10 products (count 11): position 10 gives 8009; a non-loanable item with
        // showType 1 gives 8002, with showType 3 gives 8004; a loanable item gives 8005 whatever
        // its showType.
        HomeRecomendInfo info = getItemAt(position);
        return (position + 1) == getItemCount() ? 8009 :
                (info == null) ? 8001 : ((info.loanable) ? 8005 : (8001 + info.showType));
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so after removeItem every later item takes on a new id.
        return position;
    }

    @Override
    public synchronized int getItemCount() {
        try {
            // The + 1 reserves the last position for the footer; getItemAt and getItemViewType
            // both depend on this offset.
            this.itemCount = recommendList == null ? 0 : recommendList.size() + 1;
        } catch (ConcurrentModificationException e) {
        }
        return this.itemCount;
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every holder made in createItemView is a BaseViewHolder2, so the cast holds for this
        // adapter's own holders.
        bindItemData((BaseViewHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    /**
     * Multiplies before dividing to keep integer precision: on a 1080 px screen with a 54 px gap,
     * width = (1080 - 54) / 2 = 513 and height = 513 * 285 / 173 = 845.
     */
    private void applyImageCardSize(BaseViewHolder2 holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        int cardWidth = (BaseConfig.getScreenWidth() - itemSpacing) / 2;
        params.width = cardWidth;
        params.height = cardWidth * 285 / 173;
        holder.itemView.setLayoutParams(params);
    }

    /**
     * Same width as the tall card but a 140/173 height ratio; with a 513 px width the height is
     * 513 * 140 / 173 = 415.
     */
    private void applyCompactCardSize(BaseViewHolder2 holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        int cardWidth = (BaseConfig.getScreenWidth() - itemSpacing) / 2;
        params.width = cardWidth;
        params.height = cardWidth * 140 / 173;
        holder.itemView.setLayoutParams(params);
    }

    @SuppressLint("StringFormatInvalid")
    public void bindItemData(final BaseViewHolder2 holder, final int position) {
        final HomeRecomendInfo info = getItemAt(position);
        if (info != null) {
            // The branch is chosen by which views the inflated layout contains, not by the view
            // type: only the full-image layout has bfiv_goods_full and only the finance layout has
            // bfiv_background.
            if (holder.getView(R.id.bfiv_goods_full) != null) { //整图展示
                RCImageView bfivGoodsFull = (RCImageView) holder.getView(R.id.bfiv_goods_full);
                Glide.with(context).load(info.pic).apply(requestOptions).into(bfivGoodsFull);
                // This exposure event fires on every bind, including rebinds after scrolling back
                // or after notifyItemChanged.
                StatHelper.trackEventExtra("", "猜你喜欢-曝光", info.scmId);
            } else if (holder.getView(R.id.bfiv_background) != null) { //金融
                bindFinanceItem(holder, info, position);
                StatHelper.trackEventExtra("", "猜你喜欢-曝光", info.scmId);
            } else if (info.loanable) { //贷款申请
                ImageView bfivGoods = (ImageView) holder.getView(R.id.bfiv_goods);
                Glide.with(context).load(info.pic)
                        .apply(requestOptions).into(bfivGoods);
                holder.setText(R.id.tv_detail_title, info.title);
                // The loan card uses the sign with no trailing space, unlike the regular card
                // below.
                String mCurrencySign = TextUtils.isEmpty(info.currencySign) ? "" : info.currencySign;
                holder.setText(R.id.tv_goods_price, buildSizedText(context.getString(R.string.host_price_with_currency, mCurrencySign, info.showPrice), 12));
                holder.setText(R.id.tv_suggest_price, info.suggestPrice);
                ((TextView) holder.getView(R.id.tv_suggest_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                // Called before the tag adapters are built, so they see the capped lists.
                trimLabelLists(info);

                FlowLayout flGoodsDiscount = (FlowLayout) holder.getView(R.id.fl_goods_discount);
                // Holders are recycled, so the old tag views are removed before a new adapter is
                // attached.
                flGoodsDiscount.removeAllViews();
                DiscountTagAdapter adapter = new DiscountTagAdapter(context, R.layout.host_list_item_text, info.discntDesList);
                flGoodsDiscount.setAdapter(adapter);
                // The spacer view_block_2 is shown only while there is at least one discount tag.
                if (info.discntDesList != null && !info.discntDesList.isEmpty()) {
                    holder.setVisible(R.id.view_block_2, true);
                } else {
                    holder.setVisible(R.id.view_block_2, false);
                }
                FlowLayout flGoodsLabel = (FlowLayout) holder.getView(R.id.fl_goods_label);
                flGoodsLabel.removeAllViews();
                PromotionLabelAdapter labelVO = new PromotionLabelAdapter(context, R.layout.host_list_item_text, info.promotionLabelList, 8001);
                flGoodsLabel.setAdapter(labelVO);
                //统计
                StatHelper.trackEventExtra("", "猜你喜欢-曝光",info.scmId);
            } else {
                ImageView bfivGoods = (ImageView) holder.getView(R.id.bfiv_goods);
                Glide.with(context).load(info.pic)
                        .apply(requestOptions).into(bfivGoods);
                holder.setText(R.id.tv_detail_title, info.title);
                // A trailing space keeps the sign apart from the number, giving "sign price" in
                // the formatted string and the struck-through list price.
                String mCurrencySign = TextUtils.isEmpty(info.currencySign) ? "" : info.currencySign + " ";
                String price = "";
                // show controls whether the struck-through suggested price may appear. A shown
                // cashback row turns it off, and the checks below can still turn it off.
                boolean show = true;
                // Group-buy (GPPRODUCT) and flash-sale (SKPRODUCT) items show their activity price
                // with a badge and never the cashback row.
                if (!TextUtils.isEmpty(info.seniorActivityType) &&
                        ("GPPRODUCT".equals(info.seniorActivityType) || "SKPRODUCT".equals(info.seniorActivityType))) {
                    holder.setVisible(R.id.ll_back_price, false);
                    if (!TextUtils.isEmpty(info.seniorActivityPrice)) {
                        show = true;
                        holder.setVisible(R.id.iv_vip_price, true);
                        holder.setText(R.id.tv_goods_price, buildPriceSpan(mCurrencySign, info.seniorActivityPrice, info.priceBase));
                        price = info.seniorActivityPrice;
                    } else {
                        show = false;
                    }
                    // SKPRODUCT gets host_icon_price_miao and GPPRODUCT gets host_icon_pin_price
                    // as the badge background.
                    Drawable imgspeek = "SKPRODUCT".equals(info.seniorActivityType) ?
                            context.getResources().getDrawable(R.drawable.host_icon_price_miao) :
                            context.getResources().getDrawable(R.drawable.host_icon_pin_price);
                    holder.getView(R.id.iv_vip_price).setBackground(imgspeek);
                } else {
                    holder.setVisible(R.id.iv_vip_price, false);
                    // A VIP status of 1 uses the VIP price and VIP cashback total; every other
                    // status uses the regular price and cashback total, with a smaller first
                    // character (10 instead of 12).
                    if (LoginFacade.getVipStatus() == 1) {
                        if (!TextUtils.isEmpty(info.vipPrice)) {
                            holder.setText(R.id.tv_goods_price, buildPriceSpan(mCurrencySign, info.vipPrice, info.priceBase));
                            price = info.vipPrice;
                        }

                        // The amount must parse as a number, since Double.valueOf throws
                        // NumberFormatException otherwise. "0.00" counts as zero, so the cashback
                        // row is hidden and the list price may show.
                        if (!TextUtils.isEmpty(info.cashbackVipAmountTotal) && Double.valueOf(info.cashbackVipAmountTotal) != 0) {
                            show = false;
                            holder.setVisible(R.id.ll_back_price, true);
                            holder.setText(R.id.tv_back_price, buildCashbackSpan(mCurrencySign, info.cashbackVipAmountTotal));
                        } else {
                            holder.setVisible(R.id.ll_back_price, false);
                            show = true;
                        }
                    } else {
                        if (!TextUtils.isEmpty(info.price)) {
                            holder.setText(R.id.tv_goods_price, buildSmallPriceSpan(mCurrencySign, info.price, info.priceBase));
                            price = info.price;
                        }

                        if (!TextUtils.isEmpty(info.cashbackAmountTotal) && Double.valueOf(info.cashbackAmountTotal) != 0) {
                            show = false;
                            holder.setVisible(R.id.ll_back_price, true);
                            holder.setText(R.id.tv_back_price, buildCashbackSpan(mCurrencySign, info.cashbackAmountTotal));
                        } else {
                            holder.setVisible(R.id.ll_back_price, false);
                            show = true;
                        }

                    }
                }
                //没有返现时，只有价格低于原价才展示原价
                if (!TextUtils.isEmpty(info.suggestPrice) && show) {
                    // Only the integer part of the list price is compared. For price "89.9" and
                    // suggestPrice "99.50", 89.9 < 99 and it shows; for price "99.2" it is hidden
                    // even though 99.2 < 99.5.
                    int dotIndex = info.suggestPrice.indexOf(".");
                    String subPrice = dotIndex >= 0 ? info.suggestPrice.substring(0, dotIndex) : info.suggestPrice;
                    // When no price was set, for example a VIP item with an empty vipPrice, price
                    // stays "" and the list price is hidden.
                    if (!TextUtils.isEmpty(price) && Double.valueOf(price) < Double.valueOf(subPrice)) {
                        //如果价格小于原价，显示原价
                        show = true;
                    } else {
                        //否则不显示原价
                        show = false;
                    }
                }
                //product 类型不显示原价
                if ("product".equals(info.recType)) {
                    // Applied after the comparison above, so product-type items never show a list
                    // price.
                    show = false;
                }
                if (!TextUtils.isEmpty(info.suggestPrice) && show) {
                    // Example: with sign "$ " and suggestPrice "99.50" the struck text is "$
                    // 99.5".
                    String _suggestPrice = mCurrencySign + trimTrailingZeros(info.suggestPrice);
                    TextView tvSuggestPrice = (TextView) holder.getView(R.id.tv_suggest_price);
                    tvSuggestPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tvSuggestPrice.setText(_suggestPrice);
                    holder.getView(R.id.tv_suggest_price).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_suggest_price).setVisibility(View.GONE);
                }

                // trimLabelLists leaves already-capped lists as they are, so running it on every
                // rebind is harmless.
                trimLabelLists(info);

                FlowLayout flGoodsDiscount = (FlowLayout) holder.getView(R.id.fl_goods_discount);
                flGoodsDiscount.removeAllViews();
                DiscountTagAdapter adapter = new DiscountTagAdapter(context, R.layout.host_list_item_text, info.discntDesList);
                flGoodsDiscount.setAdapter(adapter);
                if (info.discntDesList != null && !info.discntDesList.isEmpty()) {
                    holder.setVisible(R.id.view_block_2, true);
                } else {
                    holder.setVisible(R.id.view_block_2, false);
                }
                FlowLayout flGoodsLabel = (FlowLayout) holder.getView(R.id.fl_goods_label);
                flGoodsLabel.removeAllViews();
                PromotionLabelAdapter labelVO = new PromotionLabelAdapter(context, R.layout.host_list_item_text, info.promotionLabelList, 8001);
                flGoodsLabel.setAdapter(labelVO);
                // Placement depends only on whether either tag list is non-empty, which the
                // trimming above never changes.
                bindSalesCount(info, holder);
                //统计
                StatHelper.trackEventExtra("", "猜你喜欢-曝光", info.scmId);
            }

            // onClick reads this info back through the view's tag when the card is tapped.
            holder.setTag(R.id.cl_recommend_detail, info);
            // Stored 1-based and written on each bind; onClick passes it to StatHelper.buildScm
            // and buildTrackParams.
            info.position = position + 1;
            holder.getView(R.id.cl_recommend_detail).setOnClickListener(this);
            // Button type 1 gets the feedback overlay with similar/dislike options; every other
            // type gets only the direct close button from bindCloseButton.
            if (info.buttonType == 1) {

                // A rebind with isShowSimilar false starts with the overlay hidden and wires up
                // the close icon and the long press to open it.
                if (!info.isShowSimilar) {
                    holder.getView(R.id.cl_get_like_goods).setVisibility(View.GONE);
                    ImageView mIvRecommendClose = (ImageView) holder.getView(R.id.iv_recommend_close);
                    if (mIvRecommendClose != null) {
                        mIvRecommendClose.setImageResource(R.drawable.host_icon_goods_like_dash);
                    }
                    holder.getView(R.id.iv_recommend_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With similar goods available the overlay offers two buttons (similar
                            // and dislike); without them it offers only the single dislike button.
                            holder.getView(R.id.cl_get_like_goods).setVisibility(View.VISIBLE);
                            if (info.haveSimilar) {
                                holder.getView(R.id.tv_get_not_like_goods_single).setVisibility(View.GONE);
                                holder.getView(R.id.tv_get_like_goods).setVisibility(View.VISIBLE);
                                holder.getView(R.id.tv_get_not_like_goods).setVisibility(View.VISIBLE);
                            } else {
                                holder.getView(R.id.tv_get_not_like_goods_single).setVisibility(View.VISIBLE);
                                holder.getView(R.id.tv_get_like_goods).setVisibility(View.GONE);
                                holder.getView(R.id.tv_get_not_like_goods).setVisibility(View.GONE);
                            }
                            info.isShowSimilar = true;
                            LogUtils.logEvent("", "");

                            //并关闭上次已打开的
                            if (selectedPosition != -1 && selectedPosition != position) {
                                if (getItemAt(selectedPosition) != null) {
                                    getItemAt(selectedPosition).isShowSimilar = false;
                                }
                                notifyItemChanged(selectedPosition);
                            }
                            // selectedPosition is -1 while no overlay has been opened; otherwise
                            // it holds the position of the last one opened.
                            selectedPosition = position;

                        }
                    });
                    setupLongClickSimilar(holder, info, position);
                    //点击查看相似商品
                    holder.setTag(R.id.tv_get_like_goods, info);
                    holder.getView(R.id.tv_get_like_goods).setOnClickListener(this);

                    //点击不喜欢
                    holder.setTag(R.id.tv_get_not_like_goods, info);
                    holder.getView(R.id.tv_get_not_like_goods).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (feedbackListener != null) {
                                // isClose false marks this as a dislike, not the direct close of
                                // bindCloseButton; the overlay is hidden whether or not a listener
                                // is set.
                                feedbackListener.onFeedbackClick(holder.getView(R.id.tv_get_not_like_goods), info, false);
                            }
                            holder.getView(R.id.cl_get_like_goods).setVisibility(View.GONE);
                        }
                    });
                    holder.setTag(R.id.tv_get_not_like_goods_single, info);
                    holder.getView(R.id.tv_get_not_like_goods_single).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (feedbackListener != null) {
                                feedbackListener.onFeedbackClick(holder.getView(R.id.tv_get_not_like_goods_single), info, false);
                            }
                            holder.getView(R.id.cl_get_like_goods).setVisibility(View.GONE);
                        }
                    });
                } else {

                    // A rebind of an item whose overlay was open, for example after
                    // notifyItemChanged from another item, resets its flag and hides the overlay.
                    info.isShowSimilar = false;
                    ImageView mIvRecommendClose = (ImageView) holder.getView(R.id.iv_recommend_close);
                    if (mIvRecommendClose != null) {
                        mIvRecommendClose.setImageResource(R.drawable.host_icon_goods_like_dash);
                    }

                    setupLongClickSimilar(holder, info, position);
                    holder.getView(R.id.cl_get_like_goods).setVisibility(View.GONE);
                }

            } else {

                // For these types the close icon appears only when the item has recTagList
                // entries.
                bindCloseButton(holder, info);
            }
        }
    }

    /**
     * 构建价格显示Span
     */
    public SpannableStringBuilder buildPriceSpan(String currencySign, String price, String priceBase) {
        SpannableStringBuilder builder = buildSizedText(
                context.getString(R.string.host_price_with_currency, currencySign, price), 12);
        if (!TextUtils.isEmpty(priceBase)) {
            builder.append(priceBase);
            builder = applyLastCharStyle(builder, builder.length(), "#999999");
        }
        return builder;
    }

    /**
     * 构建价格显示Span
     */
    public SpannableStringBuilder buildSmallPriceSpan(String currencySign, String price, String priceBase) {
        SpannableStringBuilder builder = buildSizedText(
                context.getString(R.string.host_price_with_currency, currencySign, price), 10);
        if (!TextUtils.isEmpty(priceBase)) {
            builder.append(priceBase);
            builder = applyLastCharStyle(builder, builder.length(), "#999999");
        }
        return builder;
    }

    /**
     * 构建返现文案Span
     */
    public SpannableStringBuilder buildCashbackSpan(String currencySign, String cashbackVipAmountTotal) {
        String mBackPrice = context.getString(R.string.host_cash_price, currencySign,
                cashbackVipAmountTotal);
        SpannableStringBuilder builder = new SpannableStringBuilder(mBackPrice);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.83f);
        int end = builder.length();
        builder.setSpan(sizeSpan, end - 2, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 去除小数末尾多余的0及小数点
     */
    public String trimTrailingZeros(String price) {
        if (price.indexOf(".") >= 0) {
            while (true) {
                if (price.length() < 2) {
                    break;
                }
                String end = price.substring(price.length() - 1, price.length());
                if ("0".equals(end)) {
                    price = price.substring(0, price.length() - 1);
                } else {
                    break;
                }
            }
        }
        // Catches the dot left over after all decimals were zeros, as in "100." from "100.00".
        if (price.length() >= 2) {
            String end = price.substring(price.length() - 1, price.length());
            if (".".equals(end)) {
                price = price.substring(0, price.length() - 1);
            }
        }
        return price;
    }

    /**
     * 设置销量或成团数
     */
    private void bindSalesCount(HomeRecomendInfo info, BaseViewHolder2 holder) {
        TextView tvSalesCount;
        if ((info.discntDesList != null && !info.discntDesList.isEmpty()) ||
                (info.promotionLabelList != null && !info.promotionLabelList.isEmpty())) {
            // 有优惠或商品标签
            holder.setVisible(R.id.tv_left_sales_count, false);
            tvSalesCount = (TextView) holder.getView(R.id.tv_comment_sales_count);
            holder.setVisible(R.id.tv_comment_sales_count, true);
        } else {
            // 没有优惠或商品标签,在左侧显示
            holder.setVisible(R.id.tv_left_sales_count, true);
            tvSalesCount = (TextView) holder.getView(R.id.tv_left_sales_count);
            holder.setVisible(R.id.tv_comment_sales_count, false);
        }

        if (!TextUtils.isEmpty(info.saleCount)) {
            if (info.gpProduct) {
                tvSalesCount.setText(context.getString(R.string.host_product_comment_group_count, info.saleCount));
            } else {
                tvSalesCount.setText(context.getString(R.string.host_product_comment_sales_count, info.saleCount));
            }
        } else {
            tvSalesCount.setText("");
        }
    }

    /**
     * 显示金融item
     */
    private void bindFinanceItem(BaseViewHolder2 holder, HomeRecomendInfo info, final int position) {
        ImageView bfivGoods = (ImageView) holder.getView(R.id.bfiv_goods);
        Glide.with(context).load(info.pic)
                .apply(requestOptions).into(bfivGoods);
        holder.setText(R.id.tv_detail_title, info.title);
        holder.setText(R.id.tv_sub_title, info.subTitle);
        holder.setText(R.id.tv_btn, info.button);

        FlowLayout flGoodsLabel = (FlowLayout) holder.getView(R.id.fl_goods_label);
        flGoodsLabel.removeAllViews();
        PromotionLabelAdapter labelVO =
                new PromotionLabelAdapter(context, R.layout.host_list_item_text,
                        info.promotionLabelList, 8003);
        flGoodsLabel.setAdapter(labelVO);
    }

    /**
     * Opens the same overlay as the close icon, but does not clear the previous item's flag
     * itself: notifyItemChanged rebinds that item while its isShowSimilar is still true, and the
     * rebind closes it. Returning true consumes the long press, so no ordinary click follows.
     */
    private void setupLongClickSimilar(BaseViewHolder2 holder, HomeRecomendInfo info, int position) {
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                holder.getView(R.id.cl_get_like_goods).setVisibility(View.VISIBLE);
                if (info.haveSimilar) {
                    holder.getView(R.id.tv_get_not_like_goods_single).setVisibility(View.GONE);
                    holder.getView(R.id.tv_get_like_goods).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_get_not_like_goods).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_get_not_like_goods_single).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_get_like_goods).setVisibility(View.GONE);
                    holder.getView(R.id.tv_get_not_like_goods).setVisibility(View.GONE);
                }
                info.isShowSimilar = true;
                LogUtils.logEvent("", "");

                //刷新上次已打开的item
                if (selectedPosition != -1 && position != selectedPosition) {
                    notifyItemChanged(selectedPosition);
                }
                selectedPosition = position;

                LogUtils.logEvent("", "");
                StatHelper.trackEventExtra("", "", info.scmId);
                return true;
            }
        });
    }

    /**
     * 绑定关闭按钮
     */
    private void bindCloseButton(BaseViewHolder2 holder, HomeRecomendInfo info) {
        if (!(info.recTagList != null && !info.recTagList.isEmpty())) {
            //默认不显示Close
            holder.setVisible(R.id.iv_recommend_close, false);
        } else {
            // 展示关闭按钮
            holder.setVisible(R.id.iv_recommend_close, true);
            holder.getView(R.id.iv_recommend_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (feedbackListener != null) {
                        feedbackListener.onFeedbackClick(holder.getView(R.id.iv_recommend_close), info, true);
                    }
                }
            });
        }
    }

    /**
     * 将优惠和商品标签的总数量裁剪到2
     */
    private void trimLabelLists(HomeRecomendInfo info) {
        if (info.discntDesList != null && info.discntDesList.size() > 2) {
            //最多只显示两条 优惠标签
            info.discntDesList = info.discntDesList.subList(0, 2);
        }
        if (info.discntDesList == null || info.discntDesList.isEmpty()) {
            //如果没有优惠标签  则要显示两条商品标签
            if (info.promotionLabelList != null && info.promotionLabelList.size() > 2) {
                //最多只显示两条 商品标签
                info.promotionLabelList = info.promotionLabelList.subList(0, 2);
            }
        } else {
            // Example: 1 discount and 3 labels gives count 1, leaving 1 discount and 1 label.
            int count = 2 - info.discntDesList.size();

            if (count > 0) {
                //如果优惠标签没有两条  则再显示剩下的商品标签
                if (info.promotionLabelList != null && info.promotionLabelList.size() > count) {
                    info.promotionLabelList = info.promotionLabelList.subList(0, count);
                }
            }
        }
    }

    /**
     * Valid indices are 0 to getItemCount() - 2, so the footer slot, negative positions and a null
     * list all return null instead of throwing.
     */
    private HomeRecomendInfo getItemAt(int position) {
        if (position >= 0 && position < (getItemCount() - 1)) {
            return recommendList.get(position);
        }
        return null;
    }

    //构建首字符为指定字号的字符串
    private SpannableStringBuilder buildSizedText(String text, int fontSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (TextUtils.isEmpty(text)) {
            return builder;
        }
        builder.append(text);
        if (text.length() > 1) {
            int start = 0, end = 1;
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtils.dp2px(context, fontSize));
            builder.setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    //对最后一个字符应用样式：缩小一半，指定颜色
    private SpannableStringBuilder applyLastCharStyle(SpannableStringBuilder builder,
                                                      int end, String color) {
        builder.setSpan(new RelativeSizeSpan(0.5F), end - 1, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), end - 1, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }


    @Override
    public void onClick(View v) {
        if (v.findViewById(R.id.cl_get_like_goods) != null && v.findViewById(R.id.cl_get_like_goods).isShown()) {
            v.findViewById(R.id.cl_get_like_goods).setVisibility(View.GONE);
            return;
        }
        int viewId = v.getId();
        Object tag = v.getTag();
        if (tag instanceof HomeRecomendInfo) {
            HomeRecomendInfo commodityInfo = (HomeRecomendInfo) tag;
            if (viewId == R.id.cl_recommend_detail) {
                // linkUrl wins when present; directUrl is the fallback.
                String url = TextUtils.isEmpty(commodityInfo.linkUrl) ? commodityInfo.directUrl : commodityInfo.linkUrl;
                // The click is tagged with the item's 1-based position from bindItemData, and the
                // campaign id is set before navigating so the opened page can pick it up.
                String scm = StatHelper.buildScm("", 50000, commodityInfo.position);
                reportPointEvent(commodityInfo, false);
                StatHelper.setCampaignId(scm);
                //统计
                StatHelper.trackEventValued(scm, "猜你喜欢-点击", commodityInfo.scmId);
                UrlRouter.open(context, url);
            } else if (viewId == R.id.tv_get_like_goods) {
                LogUtils.logEvent("", buildTrackParams(commodityInfo));
                StatHelper.setCampaignId("");
                StatHelper.trackEventValued("", "", commodityInfo.scmId);

                UrlRouter.open(context, commodityInfo.similarUrl);

            }
        }
    }

    private void reportPointEvent(HomeRecomendInfo info, boolean isExpose) {
        // Items without pointData send no point event.
        if (info == null || info.pointData == null) {
            return;
        }
        // isExpose selects the exposure event id, otherwise the click event id; the shown calls
        // all pass false.
        String eventId = isExpose ? info.pointData.show : info.pointData.click;
        LogUtils.logEvent(eventId, buildTrackParams(info));
    }

    /**
     * Serializes the 1-based position, item id, recommendation type and track id as JSON; if
     * serialization throws, an empty string is returned.
     */
    private String buildTrackParams(HomeRecomendInfo info) {
        HostRecommendParams params = new HostRecommendParams();
        params.index = info.position;
        params.productId = info.recItemId;
        params.recType = info.recType;
        params.trackId = info.trackId;
        String result = "";
        try {
            result = JsonUtils.toJson(params);
        } catch (Exception e) {
            // do nothing
        }
        return result;
    }

    // 关闭/不喜欢 回调
    private OnFeedbackListener feedbackListener;

    /**
     * Implemented by the host screen; the view passed is the tapped button.
     */
    public interface OnFeedbackListener {
        /**
         * @param isClose true表示直接点击close  false表示点击不喜欢
         */
        void onFeedbackClick(View view, HomeRecomendInfo info, boolean isClose);
    }

    /**
     * May be null; every call site checks before invoking it.
     */
    public void setFeedbackListener(OnFeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    /**
     * A null argument is ignored. The list must allow removal, because the caller's own list is
     * modified.
     */
    public void removeItem(HomeRecomendInfo commodityInfo) {
        if (commodityInfo == null) {
            return;
        }
        if (recommendList != null) {
            // List.remove(Object) removes only the first element equal to commodityInfo. An
            // emptied list still leaves the footer slot, since the count becomes 1.
            recommendList.remove(commodityInfo);
            if (recommendList.size() <= 0 && emptyListener != null) {
                emptyListener.onListEmpty();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Fired from removeItem when the last product is removed.
     */
    public interface OnListEmptyListener {
        void onListEmpty();
    }

    /**
     * Binds one promotion-label chip per string. labelStyle 8003 selects the finance colors and
     * frame; any other value gives the default label look.
     */
    private class PromotionLabelAdapter extends ItemAdapter<String> {
        private int labelStyle;

        public PromotionLabelAdapter(Context context, int layoutId, List<String> datas, int labelStyle) {
            super(context, layoutId, datas);
            this.labelStyle = labelStyle;
        }

        @Override
        protected void convert(BaseViewHolder2 holder, String flGoodsDell, int position) {
            if (!TextUtils.isEmpty(flGoodsDell)) {
                // The first chip gets no left padding and later ones 12dp, so the row starts flush
                // with the card edge. An empty string skips binding, leaving the recycled view as
                // it was.
                holder.getView(R.id.rl_label_root).setPadding(position == 0 ? 0 : DensityUtils.dip2px(mContext, 12.0F), 0, 0, 0);
                holder.setText(R.id.tv_host_item_text, flGoodsDell);
                holder.setTextColor(R.id.tv_host_item_text, ContextCompat.getColor(mContext, labelStyle == 8003 ?
                        R.color.host_blue_669dff : R.color.host_label));
                holder.setBackground(R.id.tv_host_item_text, ContextCompat.getDrawable(mContext, labelStyle == 8003 ?
                        R.drawable.host_finance_label_frame : R.drawable.host_recommend_label_frame));
            }
        }

    }

    /**
     * Binds discount chips with a fixed red text color and coupon background. Chips after the
     * first get 18dp of left padding, and an empty string is left unbound.
     */
    private class DiscountTagAdapter extends ItemAdapter<String> {

        public DiscountTagAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(BaseViewHolder2 holder, String s, int position) {
            if (!TextUtils.isEmpty(s)) {
                holder.getView(R.id.rl_label_root).setPadding(position == 0 ? 0 : DensityUtils.dip2px(mContext, 18.0F), 0, 0, 0);
                holder.setText(R.id.tv_host_item_text, s);
                holder.setTextColor(R.id.tv_host_item_text, ContextCompat.getColor(mContext, R.color.host_red_EB5640));
                holder.setBackground(R.id.tv_host_item_text, ContextCompat.getDrawable(mContext, R.drawable.host_more_goods_coupon_w));
            }
        }
    }
}
