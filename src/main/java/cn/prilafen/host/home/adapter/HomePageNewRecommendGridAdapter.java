/*
 * Fills a two-column grid section of a vlayout DelegateAdapter with recommendation cards and one
 * trailing load-more footer. setRecommendList stores the list and takes buttonType from its first
 * item. getItemCount adds a footer slot, getItemViewType maps each position to a type code,
 * createItemViewHolder inflates and sizes a layout for that code, and bindItemView fills the card,
 * picking its branch by which views the inflated layout contains. Card taps and the similar-goods
 * button go through this adapter's onClick and are routed by UrlRouter, while dislike actions go
 * to a DislikeListener. selectedPosition is shared by the tap and long-press handlers so that only
 * one item's similar/dislike panel stays open at a time.
 */
package cn.prilafen.host.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.android.lib.base.ui.baseadapter.ItemAdapter;
import cn.prilafen.host.model.HomeRecomendInfo;
import cn.prilafen.host.model.HostRecommendParams;
import cn.prilafen.host.utils.LogUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.prilafen.app.ui.R;
import com.bumptech.glide.request.RequestOptions;
import com.gcssloop.widget.RCImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ConcurrentModificationException;
import java.util.List;

/**
 * The adapter is itself the click listener for the card body and the similar-goods button; onClick
 * tells them apart by view id and reads the item from the view's tag.
 */
@NBSInstrumented
public class HomePageNewRecommendGridAdapter extends DelegateAdapter.Adapter implements View.OnClickListener {

    /**
     * Receives dislike actions. While it is null, the panel's dislike buttons only hide the panel
     * and the close button does nothing.
     */
    private DislikeListener dislikeListener;

    private Context context;
    private List<HomeRecomendInfo> recommendList;
    /**
     * Copied from the first item whenever a non-empty list is set. A value of 1 gives each card
     * the similar/dislike panel; any other value gives the plain close button.
     */
    private int buttonType = 0;
    /**
     * Cached result of getItemCount; if the recount throws ConcurrentModificationException, the
     * previous value is returned.
     */
    private int itemCount;
    /**
     * Total horizontal space in px (37dp) that adjustItemSize takes off the screen width before
     * halving it into the card width.
     */
    private int spacing;
    private boolean hasMore = false;
    private boolean loadFinished = false;
    /**
     * Adapter position of the item whose panel was opened last, or -1 if none. Both the close-icon
     * tap and the long press use it to collapse the previous item.
     */
    private int selectedPosition = -1;
    /**
     * These three views are captured each time a footer holder is created, so they always refer to
     * the newest footer.
     */
    private View loadMoreView;
    private EmptyListener emptyListener;

    private LinearLayout loadNextPageLayout;
    private LinearLayout loadEndLayout;

    /**
     * Shared Glide options, built once: center crop, with a placeholder shown while the picture
     * loads.
     */
    private RequestOptions imageOptions;

    /**
     * Converts the 37dp spacing to px once, since the context's density does not change for this
     * adapter.
     */
    public HomePageNewRecommendGridAdapter(Context context){
        this.context = context;
        spacing = DensityUtils.dpToPx(this.context, 37);
        imageOptions = new RequestOptions();
        imageOptions.centerCrop().placeholder(R.drawable.host_bg_rmd_load);
    }


    /**
     * Keeps a reference to the caller's list, so removeItem later removes from that same list. A
     * null or empty list leaves buttonType at its previous value. The method is synchronized on
     * the adapter together with getItemCount.
     */
    public synchronized void setRecommendList(List<HomeRecomendInfo> recommendList) {
        this.recommendList = recommendList;
        if (this.recommendList != null && this.recommendList.size() > 0) {
            buttonType = this.recommendList.get(0).buttonType;
        }
        notifyDataSetChanged();
    }

    /**
     * Stores both flags. It refreshes only once a list has been set, because before that
     * getItemCount is 0 and there is nothing to redraw.
     */
    public void setLoadState(boolean loadFinished, boolean hasMore) {
        this.loadFinished = loadFinished;
        this.hasMore = hasMore;
        if (null != recommendList) {
            notifyDataSetChanged();
        }
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItemView((BaseViewHolder2)holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns. Auto-expand lets a row with fewer items than columns stretch them across
        // the row.
        GridLayoutHelper helper = new GridLayoutHelper(2);
        helper.setAutoExpand(true);
        int hm = DensityUtils.dpToPx(context, 8);
        int vm = DensityUtils.dpToPx(context, 12);
        // The 8dp value is used for both the vertical and the horizontal gap, and the 12dp value
        // for the left and right padding.
        helper.setVGap(hm);
        helper.setHGap(hm);
        helper.setPaddingLeft(vm);
        helper.setPaddingRight(vm);
        helper.setBgColor(context.getResources().getColor(R.color.host_F5F5F5));
        return helper;
    }

    /**
     * Type codes come from getItemViewType: 8002 is the image-only card, 8003 finance, 8005 loan,
     * 8009 the footer, and any other code the general goods card. Every layout except the footer
     * is resized to the computed grid cell, so the footer keeps the size from its own layout.
     */
    public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int type) {

        BaseViewHolder2 holder;

        if (type == 8002) {
            holder = new BaseViewHolder2(context, LayoutInflater.from(context)
                    .inflate(R.layout.host_recommend_image_type,parent,false));
            adjustItemSize(holder);
        } else if (type == 8009) {
            // load-more footer
            loadMoreView = LayoutInflater.from(context).inflate(R.layout.host_view_default_load_more, parent, false);
            holder = new BaseViewHolder2(context, loadMoreView);
            loadNextPageLayout = (LinearLayout) holder.getView(R.id.ll_default_load_next_page);
            loadEndLayout = (LinearLayout) holder.getView(R.id.ll_load_more_end);
        } else if (type == 8003) {
            holder = new BaseViewHolder2(context, LayoutInflater.from(context)
                    .inflate(R.layout.host_list_item_home_recommend_finance,parent,false));
            adjustItemSize(holder);
        } else if (type == 8005) {
            holder = new BaseViewHolder2(context, LayoutInflater.from(context)
                    .inflate(R.layout.host_list_item_home_recommend_loan,parent,false));
            adjustItemSize(holder);
        } else {
            holder = new BaseViewHolder2(context, LayoutInflater.from(context)
                    .inflate(R.layout.host_list_item_home_recommend_new,parent,false));
            adjustItemSize(holder);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Always null for the footer position, because getItem treats the last index as the
        // footer.
        HomeRecomendInfo recomendInfo = getItem(position);
        // the last position is the load-more footer, the others derive from the item's show type
        return (position + 1 == getItemCount())? 8009 :
                (recomendInfo == null)? 8001 :
                        (recomendInfo.loanable)? 8005 : recomendInfo.showType + 8001;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when removeItem takes out an earlier item;
        // removeItem therefore redraws the whole list.
        return position;
    }

    @Override
    public synchronized int getItemCount() {
        try {
            // The +1 is the footer. A null list gives 0 (no footer), and an empty list gives 1
            // (footer only).
            itemCount = recommendList == null? 0 : recommendList.size() + 1;
        }catch (ConcurrentModificationException e){

        }
        return itemCount;
    }

    private void adjustItemSize(BaseViewHolder2 holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Width is half of what remains after the spacing. For example, on a 1080px screen at
        // density 3, spacing is 111px, so the width is (1080 - 111) / 2 = 484 in integer math.
        params.width = ((BaseConfig.getScreenWidth() - spacing)) / 2;
        // Keeps a 172.5 : 285 width-to-height ratio. The product is computed in int before the
        // double division, so 484 * 285 = 137940, and 137940 / 172.5 = 799.65, which truncates to
        // 799.
        params.height = (int) (params.width * 285 / 172.5);
        holder.itemView.setLayoutParams(params);
    }

    @SuppressLint("StringFormatInvalid")
    public void bindItemView(BaseViewHolder2 holder, final int position) {
        // The footer position yields null, so the footer gets no binding at all.
        final HomeRecomendInfo info = getItem(position);
        if(info != null) {
            // The branch depends on the inflated layout rather than the type code. A full-size
            // picture view marks the image card, a background view marks the finance card, and
            // after that loanable or the general path decides.
            if (holder.getView(R.id.bfiv_goods_full) != null) {
                RCImageView iv = (RCImageView) holder.getView(R.id.bfiv_goods_full);
                com.bumptech.glide.Glide.with(context).load(info.pic).apply(imageOptions).into(iv);
                // Exposure is reported on every bind, so a card that scrolls off and back is
                // reported again.
                StatHelper.trackExposure("", "\u731c\u4f60\u559c\u6b22-\u66dd\u5149", info.scmId);
            } else if (holder.getView(R.id.bfiv_background) != null) {
                bindFinanceItem(holder, info, position);
                StatHelper.trackExposure("", "\u731c\u4f60\u559c\u6b22-\u66dd\u5149", info.scmId);
            } else if (info.loanable) {

                ImageView iv = (ImageView) holder.getView(R.id.bfiv_goods);
                com.bumptech.glide.Glide.with(context).load(info.pic).apply(imageOptions).into(iv);
                holder.setText(R.id.tv_detail_title, info.title);
                // Unlike the general path, no space is added after the currency sign here.
                String currencySign = TextUtils.isEmpty(info.currencySign) ? "" : info.currencySign;
                // The first character of the formatted price is drawn at 12dp; see buildSizedText.
                holder.setText(R.id.tv_goods_price, buildSizedText(context.getString(R.string.host_price_with_currency, currencySign, info.showPrice), 12));
                holder.setText(R.id.tv_suggest_price,info.suggestPrice);
                TextView tvSuggestPrice = (TextView) holder.getView(R.id.tv_suggest_price);
                // setFlags replaces the paint's whole flag set with the strike-through flag, not
                // just adding it.
                tvSuggestPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // Trimming writes shortened lists back into the item, so the caps still hold when
                // the item is bound again.
                this.trimLabels(info);
                FlowLayout flDiscountList = (FlowLayout) holder.getView(R.id.fl_goods_discount);
                flDiscountList.removeAllViews();
                // A new adapter is built on each bind; removeAllViews first clears the chips from
                // the holder's previous item.
                flDiscountList.setAdapter(new DiscountAdapter(context, R.layout.host_list_item_text, info.discntDesList));
                if (info.discntDesList !=null && !info.discntDesList.isEmpty()) {
                    holder.setVisible(R.id.view_block_2,true);
                } else {
                    holder.setVisible(R.id.view_block_2,false);
                }

                FlowLayout flLabelList = (FlowLayout) holder.getView(R.id.fl_goods_label);
                flLabelList.removeAllViews();
                flLabelList.setAdapter(new LabelAdapter(context, R.layout.host_list_item_text, info.promotionLabelList, 8001));
                StatHelper.trackExposure("", "\u731c\u4f60\u559c\u6b22-\u66dd\u5149", info.scmId);
            } else {
                ImageView iv = (ImageView) holder.getView(R.id.bfiv_goods);
                com.bumptech.glide.Glide.with(context).load(info.pic).apply(imageOptions).into(iv);
                holder.setText(R.id.tv_detail_title, info.title);
                // A trailing space separates the sign from the number; an empty sign stays empty.
                String currencySign = TextUtils.isEmpty(info.currencySign) ? "" : info.currencySign + " ";

                // hasLine ends up deciding whether the struck-through suggested price is shown.
                // buildString holds the price that is compared against it.
                boolean hasLine = true;
                String buildString = "";
                // Group-buy and flash-sale items show the activity price with a badge and never
                // show the cashback row.
                if (!TextUtils.isEmpty(info.seniorActivityType) && ("GPPRODUCT".equals(info.seniorActivityType) || "SKPRODUCT".equals(info.seniorActivityType))) {
                    holder.setVisible(R.id.ll_back_price, false);

                    if (!TextUtils.isEmpty(info.seniorActivityPrice)) {
                        holder.setVisible(R.id.iv_vip_price, true);
                        holder.setText(R.id.tv_goods_price, buildPriceText(currencySign, info.seniorActivityPrice, info.priceBase));
                        hasLine = true;
                        buildString = info.seniorActivityPrice;
                    } else {
                        // Without an activity price, hasLine is false, so the suggested price is
                        // hidden below.
                        hasLine = false;
                    }

                    // flash-sale or group-buy badge
                    final Drawable icon;
                    // The badge is the flash-sale icon for SKPRODUCT and the group-buy icon for
                    // GPPRODUCT.
                    if ("SKPRODUCT".equals(info.seniorActivityType)) {
                        icon = context.getResources().getDrawable(R.drawable.host_icon_price_miao);
                    } else {
                        icon = context.getResources().getDrawable(R.drawable.host_icon_pin_price);
                    }
                    holder.getView(R.id.iv_vip_price).setBackground(icon);

                } else {
                    holder.setVisible(R.id.iv_vip_price, false);

                    // VIP status 1 uses the VIP price and VIP cashback; any other status uses the
                    // regular price and cashback with the smaller first character.
                    if (LoginFacade.getVipStatus() == 1) {
                        // vip
                        if (!TextUtils.isEmpty(info.vipPrice)) {
                            holder.setText(R.id.tv_goods_price, buildPriceText(currencySign, info.vipPrice, info.priceBase));
                            hasLine = true;
                            buildString = info.vipPrice;
                        }

                        // A total such as "0.00" parses to 0.0 and counts as no cashback. A real
                        // cashback shows its row and sets hasLine false, so the cashback and the
                        // struck-through price are never shown together.
                        if (TextUtils.isEmpty(info.cashbackVipAmountTotal) || Double.valueOf(info.cashbackVipAmountTotal) == 0.0 ) {
                            holder.setVisible(R.id.ll_back_price, false);
                            hasLine = true;
                        }else {
                            holder.setVisible(R.id.ll_back_price, true);
                            holder.setText(R.id.tv_back_price,buildCashPrice(currencySign, info.cashbackVipAmountTotal));
                            hasLine = false;
                        }

                    } else {
                        if (!TextUtils.isEmpty(info.price)) {
                            holder.setText(R.id.tv_goods_price, buildSmallPriceText(currencySign, info.price, info.priceBase));
                            hasLine = true;
                            buildString = info.price;
                        }

                        if (TextUtils.isEmpty(info.cashbackAmountTotal) || Double.valueOf(info.cashbackAmountTotal) == 0.0) {
                            holder.setVisible(R.id.ll_back_price,false);
                            hasLine = true;
                        }else{
                            holder.setVisible(R.id.ll_back_price,true);
                            holder.setText(R.id.tv_back_price, buildCashPrice(currencySign, info.cashbackAmountTotal));
                            hasLine = false;
                        }

                    }

                }

                // Only the integer part of the suggested price is compared. For example, with
                // suggestPrice "199.90" and price "159", 159 < 199 keeps the line. With price
                // "199.5", 199.5 is not below 199, so the line is dropped.
                if (!TextUtils.isEmpty(info.suggestPrice) && hasLine) {
                    int dotIndex = info.suggestPrice.indexOf(".");
                    String suggestPriceInt = dotIndex >= 0 ? info.suggestPrice.substring(0, dotIndex) : info.suggestPrice;
                    if (!TextUtils.isEmpty(buildString) && Double.valueOf(buildString) < Double.valueOf(suggestPriceInt)) {
                        hasLine = true;
                    } else {
                        hasLine = false;
                    }
                }

                // Items with recType "product" never show the suggested price.
                if ("product".equals(info.recType)) {
                    hasLine = false;
                }

                if (!TextUtils.isEmpty(info.suggestPrice) && hasLine) {
                    // Trailing zeros are cut for display, so "199.90" shows as the sign plus
                    // "199.9" and "199.00" as the sign plus "199".
                    String suggestPriceStr = currencySign + trimTrailingZeros(info.suggestPrice);
                    TextView tvSuggestPrice = (TextView) holder.getView(R.id.tv_suggest_price);
                    tvSuggestPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tvSuggestPrice.setText(suggestPriceStr);
                    holder.getView(R.id.tv_suggest_price).setVisibility(View.VISIBLE);
                } else {
                    // Hiding the view matters because holders are recycled and may still hold text
                    // from a previous item.
                    holder.getView(R.id.tv_suggest_price).setVisibility(View.GONE);
                }

                trimLabels(info);
                FlowLayout flDiscountList = (FlowLayout) holder.getView(R.id.fl_goods_discount);
                flDiscountList.removeAllViews();
                flDiscountList.setAdapter(new DiscountAdapter(context, R.layout.host_list_item_text, info.discntDesList));
                if (info.discntDesList != null && !info.discntDesList.isEmpty()) {
                    holder.setVisible(R.id.view_block_2,true);
                } else {
                    holder.setVisible(R.id.view_block_2,false);
                }

                FlowLayout flLabelList = (FlowLayout) holder.getView(R.id.fl_goods_label);
                flLabelList.removeAllViews();
                flLabelList.setAdapter(new LabelAdapter(context, R.layout.host_list_item_text, info.promotionLabelList, 8001));
                // Placed after trimLabels, because bindSalesCount reads the trimmed lists to
                // choose which sales view to use.
                bindSalesCount(info,holder);
                StatHelper.trackExposure("", "\u731c\u4f60\u559c\u6b22-\u66dd\u5149", info.scmId);
            }

            // onClick reads this tag to find which item the tapped card belongs to.
            holder.setTag(R.id.cl_recommend_detail,info);
            // Stored 1-based; onClick uses it for the scm id and buildTrackParams sends it as the
            // index.
            info.position = position + 1;
            holder.setOnClickListener(R.id.cl_recommend_detail,this);

            // With buttonType 1, each card gets the similar/dislike panel, opened by the close
            // icon or by a long press.
            if (buttonType == 1) {
                if(!info.isShowSimilar){
                    holder.getView(R.id.cl_get_like_goods).setVisibility(View.GONE);

                    ImageView ivRecommendClose = (ImageView) holder.getView(R.id.iv_recommend_close);
                    if (ivRecommendClose != null) {
                        ivRecommendClose.setImageResource(R.drawable.host_icon_goods_like_dash);
                    }

                    // The close icon opens the panel. Items with similar goods get both a similar
                    // button and a dislike button; others get one single dislike button.
                    holder.getView(R.id.iv_recommend_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            holder.getView(R.id.cl_get_like_goods).setVisibility(View.VISIBLE);
                            if(info.haveSimilar){
                                holder.getView(R.id.tv_get_not_like_goods_single).setVisibility(View.GONE);
                                holder.getView(R.id.tv_get_like_goods).setVisibility(View.VISIBLE);
                                holder.getView(R.id.tv_get_not_like_goods).setVisibility(View.VISIBLE);
                            }else{
                                holder.getView(R.id.tv_get_not_like_goods_single).setVisibility(View.VISIBLE);
                                holder.getView(R.id.tv_get_like_goods).setVisibility(View.GONE);
                                holder.getView(R.id.tv_get_not_like_goods).setVisibility(View.GONE);
                            }

                            info.isShowSimilar = true;
                            LogUtils.logEvent("", "");
                            // collapse the panel of the previously opened item
                            if (selectedPosition != -1 && selectedPosition != position) {
                                if(getItem(selectedPosition)!=null) {
                                    getItem(selectedPosition).isShowSimilar = false;
                                }
                                notifyItemChanged(selectedPosition);
                            }
                            selectedPosition = position;
                            NBSActionInstrumentation.onClickEventExit();
                        }

                    });

                    // A long press opens the same panel; see bindLongClick for how it collapses
                    // the previous one.
                    bindLongClick(holder,info,position);

                    holder.setTag(R.id.tv_get_like_goods,info);
                    // Handled by the adapter's onClick, which opens the item's similarUrl.
                    holder.getView(R.id.tv_get_like_goods).setOnClickListener(this);


                    holder.setTag(R.id.tv_get_not_like_goods, info);
                    holder.getView(R.id.tv_get_not_like_goods).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            if(dislikeListener != null) {
                                // isClose is false for dislikes from the panel; afterwards the
                                // panel is hidden whether or not a listener is set.
                                dislikeListener.onDislike(holder.getView(R.id.tv_get_not_like_goods),info,false);
                            }
                            holder.getView(R.id.cl_get_like_goods).setVisibility(View.GONE);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });


                    holder.setTag(R.id.tv_get_not_like_goods_single,info);
                    holder.getView(R.id.tv_get_not_like_goods_single).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            if(dislikeListener != null) {
                                dislikeListener.onDislike(holder.getView(R.id.tv_get_not_like_goods_single),info,false);
                            }
                            holder.getView(R.id.cl_get_like_goods).setVisibility(View.GONE);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });

                }else {
                    // An item bound with its flag already set, as when another item's open action
                    // refreshes it, has its flag reset and its panel hidden, which is how the
                    // collapse takes effect.
                    info.isShowSimilar = false;

                    ImageView ivRecommendClose = (ImageView) holder.getView(R.id.iv_recommend_close);
                    if (ivRecommendClose != null) {
                        ivRecommendClose.setImageResource(R.drawable.host_icon_goods_like_dash);
                    }

                    holder.getView(R.id.cl_get_like_goods).setVisibility(View.GONE);
                    bindLongClick(holder,info,position);
                }
            } else {
                // Without buttonType 1, only the plain close button is offered.
                bindCloseButton(holder, info);
            }
            // Reports the item's own exposure event, if it has one, on every bind.
            trackPoint(info, true);
        }
    }

    /**
     * The first character is drawn at 12dp. A non-empty unit is appended, and only the builder's
     * last character gets the half-size grey style. For example, a unit "/kg" styles only the "g".
     */
    public SpannableStringBuilder buildPriceText(String priceCurrencyUnit, String priceDecimal, String priceUnit) {
        SpannableStringBuilder builder = buildSizedText(context.getString(R.string.host_price_with_currency, priceCurrencyUnit, priceDecimal), 12);
        if (!TextUtils.isEmpty(priceUnit)) {
            builder.append(priceUnit);
            builder = applyUnitStyle(builder, builder.length(), "#999999");
        }
        return builder;
    }

    /**
     * Same as buildPriceText, but the first character is drawn at 10dp.
     */
    public SpannableStringBuilder buildSmallPriceText(String priceCurrencyUnit, String priceDecimal, String priceUnit) {
        SpannableStringBuilder builder = buildSizedText(context.getString(R.string.host_price_with_currency, priceCurrencyUnit, priceDecimal), 10);
        if (!TextUtils.isEmpty(priceUnit)) {
            builder.append(priceUnit);
            builder = applyUnitStyle(builder, builder.length(), "#999999");
        }
        return builder;
    }

    /**
     * Shrinks the last two characters of the formatted cashback text to 0.83 of the normal size.
     */
    public SpannableStringBuilder buildCashPrice(String priceCurrencyUnit, String priceDecimal) {
        SpannableStringBuilder builder = new SpannableStringBuilder(context.getString(R.string.host_cash_price, priceCurrencyUnit, priceDecimal));
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.83f);
        int lastIndex = builder.length();
        builder.setSpan(sizeSpan, lastIndex - 2, lastIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }


    /**
     * Zeros are stripped only when the text has a dot, so "100" stays "100". "1.50" becomes "1.5",
     * and "2.00" becomes "2." and then "2". The length checks always leave at least one character,
     * so "0.0" becomes "0".
     */
    public String trimTrailingZeros(String number) {
        if (number.indexOf(".") >= 0) {
            while (number.length() >= 2 && "0".equals(number.substring(number.length() - 1, number.length()))) {
                number = number.substring(0, number.length() - 1);
            }
        }

        if (number.length() >= 2 && ".".equals(number.substring(number.length() - 1, number.length()))) {
            number = number.substring(0, number.length() - 1);
            return number;
        }

        return number;
    }

    private void bindSalesCount(HomeRecomendInfo info, BaseViewHolder2 holder){
        TextView tvSalesView;
        // With any discount or label chips, the count goes in tv_comment_sales_count; otherwise in
        // tv_left_sales_count. Exactly one of the two is visible.
        if((info.discntDesList != null && !info.discntDesList.isEmpty())|| (info.promotionLabelList!=null && !info.promotionLabelList.isEmpty())){
            holder.setVisible(R.id.tv_left_sales_count, false);
            tvSalesView = (TextView) holder.getView(R.id.tv_comment_sales_count);
            holder.setVisible(R.id.tv_comment_sales_count, true);
        }else {
            holder.setVisible(R.id.tv_left_sales_count, true);
            tvSalesView = (TextView) holder.getView(R.id.tv_left_sales_count);
            holder.setVisible(R.id.tv_comment_sales_count, false);
        }
        // Group-buy products use the group-count wording. An empty count clears the text so a
        // recycled view shows nothing from its previous item.
        if (!TextUtils.isEmpty(info.saleCount)) {
            if (info.gpProduct) {
                tvSalesView.setText(context.getString(R.string.host_product_comment_group_count, info.saleCount));
            } else {
                tvSalesView.setText(context.getString(R.string.host_product_comment_sales_count, info.saleCount));
            }
        } else {
            tvSalesView.setText("");
        }
    }

    /**
     * Finance cards show a subtitle and button text instead of prices. Label type 8003 switches
     * the chips to the blue finance style.
     */
    private void bindFinanceItem(BaseViewHolder2 holder, HomeRecomendInfo info, int position) {
        ImageView iv = (ImageView) holder.getView(R.id.bfiv_goods);
        com.bumptech.glide.Glide.with(context).load(info.pic).apply(imageOptions).into(iv);
        holder.setText(R.id.tv_detail_title, info.title);
        holder.setText(R.id.tv_sub_title, info.subTitle);
        holder.setText(R.id.tv_btn, info.button);

        FlowLayout flLabelList = (FlowLayout) holder.getView(R.id.fl_goods_label);
        flLabelList.removeAllViews();
        flLabelList.setAdapter(new LabelAdapter(context, R.layout.host_list_item_text, info.promotionLabelList, 8003));
    }

    private void bindLongClick(BaseViewHolder2 holder,HomeRecomendInfo info,int position){
        // Returning true consumes the long press, so no tap follows it. Unlike the close-icon
        // handler, this one does not clear the previous item's flag. It only refreshes that row,
        // and because the flag is still set, bindItemView's reset branch clears it and hides the
        // panel.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                NBSActionInstrumentation.onLongClickEventEnter(view, this);
                holder.getView(R.id.cl_get_like_goods).setVisibility(View.VISIBLE);
                if(info.haveSimilar) {
                    holder.getView(R.id.tv_get_not_like_goods_single).setVisibility(View.GONE);
                    holder.getView(R.id.tv_get_like_goods).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_get_not_like_goods).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.tv_get_not_like_goods_single).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_get_like_goods).setVisibility(View.GONE);
                    holder.getView(R.id.tv_get_not_like_goods).setVisibility(View.GONE);
                }
                info.isShowSimilar = true;
                LogUtils.logEvent("", "");
                if (selectedPosition != -1 && position != selectedPosition) {
                    notifyItemChanged(selectedPosition);
                }
                selectedPosition = position;
                LogUtils.logEvent("", "");

                StatHelper.trackExposure("", "", info.scmId);
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
        });
    }

    private void bindCloseButton(BaseViewHolder2 holder, HomeRecomendInfo info) {
        // The close button appears only for items with recommendation tags. bringToFront lifts it
        // above its siblings. A tap reports onDislike with isClose true.
        if (info.recTagList !=null && !info.recTagList.isEmpty()) {
            holder.setVisible(R.id.iv_recommend_close,true);
            holder.getView(R.id.iv_recommend_close).bringToFront();
            holder.getView(R.id.iv_recommend_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if(dislikeListener != null) {
                        dislikeListener.onDislike(holder.getView(R.id.iv_recommend_close),info,true);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            holder.setVisible(R.id.iv_recommend_close,false);
        }
    }

    /**
     * Caps the chips shown. Discounts are cut to 2. With 1 discount, labels are cut to 1. With 2
     * discounts, freeCount is 0 and labels are left as they are. With no discounts, labels are cut
     * to 2. For example, 1 discount and 3 labels gives 1 and 1. subList returns a view backed by
     * the original list.
     */
    private void trimLabels(HomeRecomendInfo info) {
        if (info.discntDesList != null && info.discntDesList.size() > 2) {
            info.discntDesList = info.discntDesList.subList(0, 2);
        }

        if (info.discntDesList != null && !info.discntDesList.isEmpty()) {
            // remove promotion label
            int freeCount = 2 - info.discntDesList.size();
            if (freeCount > 0 && info.promotionLabelList != null && info.promotionLabelList.size() > freeCount) {
                info.promotionLabelList = info.promotionLabelList.subList(0, freeCount);
            }
        } else if (info.promotionLabelList != null && info.promotionLabelList.size() > 2) {
            info.promotionLabelList = info.promotionLabelList.subList(0, 2);
        }
    }

    private HomeRecomendInfo getItem(int position) {
        // Valid indexes run from 0 to list size - 1, because getItemCount - 1 equals the list
        // size. The footer index and out-of-range positions give null, and a null list gives an
        // upper bound of -1, so it is never read.
        return (position >= 0 && position < getItemCount() - 1) ? recommendList.get(position) : null;
    }

    /**
     * Only the first character gets the absolute size in dp converted to px. A one-character text
     * gets no span, and empty or null text gives an empty builder.
     */
    private SpannableStringBuilder buildSizedText(String priceText, int size) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(priceText)) {
            builder.append(priceText);
            if (priceText.length() > 1) {
                builder.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(context, size)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * length must be the builder's current length. The half-size and color spans cover only the
     * final character.
     */
    private SpannableStringBuilder applyUnitStyle(SpannableStringBuilder builder, int length, String color) {
        builder.setSpan(new RelativeSizeSpan(0.5f), length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // findViewById also matches the view itself or any descendant. If the tapped view contains
        // a visible panel, the tap only closes it and does not navigate.
        if(view.findViewById(R.id.cl_get_like_goods) != null && view.findViewById(R.id.cl_get_like_goods).isShown()) {
            view.findViewById(R.id.cl_get_like_goods).setVisibility(View.GONE);
            NBSActionInstrumentation.onClickEventExit();
        }else {
            int id = view.getId();
            Object obj = view.getTag();
            if(obj instanceof HomeRecomendInfo) {
                HomeRecomendInfo info = (HomeRecomendInfo) obj;
                if (id == R.id.cl_recommend_detail) {
                    // linkUrl is preferred; directUrl is used only when linkUrl is empty. The scm
                    // id uses the item's 1-based position.
                    String url = TextUtils.isEmpty(info.linkUrl) ? info.directUrl : info.linkUrl;
                    String scmId = StatHelper.buildScm("", 50000, info.position.intValue());
                    trackPoint(info, false);
                    StatHelper.setCampaignId(scmId);
                    StatHelper.trackEventValued(scmId, "\u731c\u4f60\u559c\u6b22-\u70b9\u51fb", info.scmId);
                    UrlRouter.open(context, url);
                } else if (id == R.id.tv_get_like_goods) {
                    LogUtils.logEvent("", buildTrackParams(info));
                    StatHelper.setCampaignId("");
                    StatHelper.trackEventValued("", "", info.scmId);
                    UrlRouter.open(context, info.similarUrl);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    private void trackPoint(HomeRecomendInfo info, boolean isExp) {
        if (info != null && info.pointData != null) {
            // Each item carries its own show and click event names; items without pointData are
            // not reported here.
            LogUtils.logEvent(isExp? info.pointData.show : info.pointData.click, buildTrackParams(info));
        }
    }

    private String buildTrackParams(HomeRecomendInfo info) {
        HostRecommendParams params = new HostRecommendParams();
        params.index = info.position;
        params.productId = info.recItemId;
        params.recType = info.recType;
        params.trackId = info.trackId;
        String jsonStr = "";
        // If serialization fails, an empty string is sent as the params.
        try {
            jsonStr = JsonUtils.toJson(params);
        } catch (Exception e) {
        }
        return jsonStr;
    }

    public void setDislikeListener(DislikeListener listener) {
        this.dislikeListener = listener;
    }

    /**
     * Removes the item from the list set by setRecommendList, which is the caller's list object.
     * When the list becomes empty, emptyListener is told, and the footer remains because the list
     * is not null. The whole list is redrawn because item ids are positions.
     */
    public void removeItem(HomeRecomendInfo info) {
        if (info == null || recommendList == null) {
            return;
        }
        recommendList.remove(info);
        if (recommendList.size() <= 0) {
            if (emptyListener != null) {
                emptyListener.onEmpty();
            }
        }
        notifyDataSetChanged();
    }

    public interface DislikeListener {
        /**
         * isClose is true from the plain close button and false from the panel's dislike buttons.
         */
        void onDislike(View view,HomeRecomendInfo info,boolean isClose);
    }

    public interface EmptyListener {
        void onEmpty();
    }


    /**
     * Discount chips in red coupon style. The first chip has no left padding and each later one
     * has 18dp. An empty string leaves the chip view unchanged.
     */
    private class DiscountAdapter extends ItemAdapter<String> {
        public DiscountAdapter(Context context, int itemLayoutId, List<String> datas) {
            super(context, itemLayoutId, datas);
        }

        @Override
        protected void convert(BaseViewHolder2 holder, String discount, int position) {
            if(!TextUtils.isEmpty(discount)) {
                holder.getView(R.id.rl_label_root).setPadding(position == 0 ? 0 : DensityUtils.dpToPixelOffset(context, 18), 0, 0, 0);
                holder.setText(R.id.tv_host_item_text, discount);
                holder.setTextColor(R.id.tv_host_item_text, ContextCompat.getColor(context, R.color.host_red_EB5640));
                holder.setBackground(R.id.tv_host_item_text, ContextCompat.getDrawable(context, R.drawable.host_more_goods_coupon_w));
            }
        }
    }


    private class LabelAdapter extends ItemAdapter<String> {
        /**
         * 8003 selects the finance style; callers pass 8001 for goods cards.
         */
        private int labelType;

        public LabelAdapter(Context context, int itemLayoutId, List<String> datas, int labelType) {
            super(context, itemLayoutId, datas);
            this.labelType = labelType;
        }

        @Override
        protected void convert(BaseViewHolder2 holder, String label, int position) {
            if(!TextUtils.isEmpty(label)) {
                // The first label has no left padding and later ones have 12dp; empty labels are
                // skipped.
                holder.getView(R.id.rl_label_root).setPadding(position == 0 ? 0 : DensityUtils.dpToPixelOffset(context, 12), 0, 0, 0);
                holder.setText(R.id.tv_host_item_text, label);
                // finance items (type 8003) use the blue label style
                holder.setTextColor(R.id.tv_host_item_text, ContextCompat.getColor(context,
                        (labelType == 8003) ? R.color.host_blue_669dff : R.color.host_label));
                holder.setBackground(R.id.tv_host_item_text, ContextCompat.getDrawable(context,
                        (labelType == 8003) ? R.drawable.host_finance_label_frame : R.drawable.host_recommend_label_frame));
            }
        }
    }
}
