/*
 * Feeds a RecyclerView grid of recommended items followed by one footer cell that shows either a
 * next-page view or an end-of-list view. getItemViewType maps each entry to a view type,
 * createHolder inflates the matching layout and sizes every non-footer cell as a grid cell, and
 * bindItem fills the cell by checking which views the inflated layout holds. bindItem also stores
 * the item and its position as tags on the detail view and reports an exposure. onClick reads
 * those tags back to report the click and route to the item's link. sceneType picks the base value
 * handed to StatHelper.buildPid in both exposure and click reporting.
 */
package cn.prilafen.android.user.adapter;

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
import android.widget.TextView;

import cn.prilafen.android.cash.commonview.FlowLayout;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.android.lib.base.ui.baseadapter.ItemAdapter;
import cn.prilafen.android.user.R;
import cn.prilafen.android.user.model.UserRecomendInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gcssloop.widget.RCImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * @Title: UserCenterSingleRecommendGridAdapter
 * 个人中心tab页中grid控件显示的单个item的grid数据适配器
 */
@NBSInstrumented
public class UserCenterSingleRecommendGridAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Held by reference, not copied: removeItem removes from this same list, and getItemCount
     * reserves one slot past its end for the footer.
     */
    private List<UserRecomendInfo> recommendList;
    private Context context;
    private CloseListener closeListener;
    private int horizontalPadding;
    private RequestOptions imageOptions;
    /**
     * Copied from the first item whenever a non-empty list is set.
     */
    private int buttonType = 0;
    private int lastPosition = -1;
    /**
     * Chooses the pid base in tracking: 0, 1, 2 and 3 map to 50000, 60000, 70000 and 80000. Any
     * other value skips the exposure report and leaves the click pid empty.
     */
    private int sceneType;

    /**
     * Once setLoadMoreEnd sets this, the footer shows its end view instead of the next-page view;
     * nothing in this class sets it back to false.
     */
    private boolean loadMoreEnd;
    private LoadMoreListener loadMoreListener;

    public UserCenterSingleRecommendGridAdapter(Context context) {
        this.context = context;
        // Total horizontal space in pixels that adjustItemSize subtracts from the screen width
        // before splitting it into two columns.
        horizontalPadding = DensityUtils.dp2px(this.context, 39.0F);
        sceneType = 0;
        // The centerCrop options are shared by the product image loads; the banner load in
        // bindBannerItem does not apply them.
        imageOptions = new RequestOptions().centerCrop();
    }

    public void setRecommendList(List<UserRecomendInfo> recommendList) {
        this.recommendList = recommendList;
        // A null or empty list leaves the previous buttonType in place, but the grid still
        // refreshes.
        if (null != this.recommendList && this.recommendList.size() > 0) {
            buttonType = this.recommendList.get(0).buttonType;
        }
        notifyDataSetChanged();
    }

    public void setLoadMoreEnd() {
        loadMoreEnd = true;
        notifyDataSetChanged();
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface LoadMoreListener {
        void loadMore();
    }

    /**
     * View type 1 inflates the image-only layout, 2 the finance layout, 3 the loan layout and
     * 88888 the footer. Any other type, including 0 for a missing item, gets the default product
     * layout. Every type except the footer is resized as a grid cell.
     */
    public BaseViewHolder2 createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder2 baseViewHolder2;
        if (viewType == 1) {
            baseViewHolder2 = new BaseViewHolder2(context,
                    LayoutInflater.from(context).inflate(R.layout.user_recommend_image_type, parent, false));
            adjustItemSize(baseViewHolder2);
        } else if (viewType == 88888) {
            baseViewHolder2 = new BaseViewHolder2(context,
                    LayoutInflater.from(context).inflate(R.layout.user_view_load_more, parent, false));
        } else if (viewType == 2) {
            baseViewHolder2 = new BaseViewHolder2(context,
                    LayoutInflater.from(context).inflate(R.layout.user_list_item_home_recommend_finance, parent, false));
            adjustItemSize(baseViewHolder2);
        } else if (viewType == 3) {
            baseViewHolder2 = new BaseViewHolder2(context,
                    LayoutInflater.from(context).inflate(R.layout.user_list_item_user_recommend_loan, parent, false));
            adjustItemSize(baseViewHolder2);
        } else {
            baseViewHolder2 = new BaseViewHolder2(context,
                    LayoutInflater.from(context).inflate(R.layout.user_list_item_user_recommend_new, parent, false));
            adjustItemSize(baseViewHolder2);
        }
        return baseViewHolder2;
    }

    private void adjustItemSize(BaseViewHolder2 baseViewHolder2) {
        ViewGroup.LayoutParams params = baseViewHolder2.itemView.getLayoutParams();
        // Example: with a screen width of 1080 and a padding of 117 (39dp at density 3), the width
        // is (1080 - 117) / 2 = 481 after integer division.
        params.width = (BaseConfig.getScreenWidth() - horizontalPadding) / 2;
        // 高度与宽度保持一定比例
        params.height = (int) (params.width * 285 / 172.5);
        baseViewHolder2.itemView.setLayoutParams(params);
    }

    @SuppressLint("StringFormatInvalid")
    public void bindItem(BaseViewHolder2 baseViewHolder2, int position) {
        UserRecomendInfo item;
        // The footer has no data item, so binding it only switches which of its two child groups
        // is visible.
        if (88888 == getItemViewType(position)) {
            if (loadMoreEnd) {
                baseViewHolder2.setVisible(R.id.ll_load_more_end, true);
                baseViewHolder2.setVisible(R.id.ll_default_load_next_page, false);
            } else {
                baseViewHolder2.setVisible(R.id.ll_load_more_end, false);
                baseViewHolder2.setVisible(R.id.ll_default_load_next_page, true);
            }

        } else {
            item = getItem(position);
            // getItem returns null for any position outside the list, so such a cell is left as it
            // was.
            if (item == null) return;
            // The branch is chosen by which views the inflated layout contains, not by the view
            // type. A layout with bfiv_goods_full gets only its image, and one with
            // bfiv_background goes to bindBannerItem. All other layouts split on loanable.
            if (baseViewHolder2.getView(R.id.bfiv_goods_full) != null) {
                RCImageView imageView = (RCImageView) baseViewHolder2.getView(R.id.bfiv_goods_full);
                Glide.with(context).load(item.pic).apply(imageOptions).into(imageView);
            } else if (baseViewHolder2.getView(R.id.bfiv_background) != null) {
                bindBannerItem(baseViewHolder2, item, position);
            } else if (item.loanable) {
                ImageView imageView = (ImageView) baseViewHolder2.getView(R.id.bfiv_goods);
                Glide.with(context).load(item.pic).apply(imageOptions).into(imageView);

                baseViewHolder2.setText(R.id.tv_detail_title, item.title);
                // Unlike the product branch below, no space is added after the sign here.
                String currencySign = TextUtils.isEmpty(item.currencySign) ? "" : item.currencySign;
                SpannableStringBuilder showPriceBuilder = buildSizedText(
                        context.getString(R.string.user_price_with_currency,
                                currencySign, item.showPrice), 12);
                baseViewHolder2.setText(R.id.tv_goods_price, showPriceBuilder);
                baseViewHolder2.setText(R.id.tv_suggest_price, item.suggestPrice);

                ((TextView) baseViewHolder2.getView(R.id.tv_suggest_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                // The discount and promotion lists are trimmed in place on the item before either
                // FlowLayout adapter receives them.
                trimDiscountLabels(item);

                final FlowLayout discountLayout = (FlowLayout) baseViewHolder2.getView(R.id.fl_goods_discount);
                // Clears labels left over from a recycled holder before the new adapter adds its
                // own.
                discountLayout.removeAllViews();
                discountLayout.setAdapter(new DiscountLabelAdapter(context, R.layout.user_list_item_text, item.discntDesList));

                if (item.discntDesList != null && !item.discntDesList.isEmpty()) {
                    baseViewHolder2.setVisible(R.id.view_block_2, true);
                } else {
                    baseViewHolder2.setVisible(R.id.view_block_2, false);
                }

                FlowLayout labelLayout = (FlowLayout) baseViewHolder2.getView(R.id.fl_goods_label);
                labelLayout.removeAllViews();
                labelLayout.setAdapter(new PromotionLabelAdapter(context, R.layout.user_list_item_text, item.promotionLabelList, 0));

            } else {

                ImageView imageView = (ImageView) baseViewHolder2.getView(R.id.bfiv_goods);
                try {
                    // When colorSwitch is nonzero, the transparent image is drawn over a
                    // background made from "#" plus item.color.
                    if (item.colorSwitch == 0) {
                        Glide.with(context).load(item.pic).apply(imageOptions).into(imageView);
                    } else {
                        Glide.with(context).load(item.transparentPng).apply(imageOptions).into(imageView);
                        imageView.setBackgroundColor(Color.parseColor("#" + item.color));
                    }
                } catch (Exception e) {
                    // If building or parsing the color throws, the plain picture is loaded into
                    // the same view instead.
                    Glide.with(context).load(item.pic).apply(imageOptions).into(imageView);
                }

                baseViewHolder2.setText(R.id.tv_detail_title, item.title);

                // A non-empty sign gets a trailing space so it stands apart from the number in the
                // formatted price.
                String currencySign = TextUtils.isEmpty(item.currencySign) ? "" : item.currencySign + " ";

                boolean showVipPrice = false;
                String vipPriceStr = "";
                // Only the two activity types GPPRODUCT and SKPRODUCT get the activity price and
                // badge. The badge is shown only when an activity price is present.
                if (!TextUtils.isEmpty(item.seniorActivityType)
                        && ("GPPRODUCT".equals(item.seniorActivityType) || ("SKPRODUCT".equals(item.seniorActivityType)))) {
                    if (!TextUtils.isEmpty(item.seniorActivityPrice)) {
                        showVipPrice = true;
                        baseViewHolder2.setVisible(R.id.iv_vip_price, true);
                        baseViewHolder2.setText(R.id.tv_goods_price, buildPriceText(currencySign, item.seniorActivityPrice, item.priceBase));
                        vipPriceStr = item.seniorActivityPrice;
                    }

                    Drawable drawable;

                    // SKPRODUCT takes one badge drawable, and GPPRODUCT takes the other.
                    if ("SKPRODUCT".equals(item.seniorActivityType)) {
                        drawable = context.getResources().getDrawable(R.drawable.user_icon_price_miao);
                    } else {
                        drawable = context.getResources().getDrawable(R.drawable.user_icon_pin_price);
                    }
                    baseViewHolder2.getView(R.id.iv_vip_price).setBackground(drawable);

                } else {
                    baseViewHolder2.setVisible(R.id.iv_vip_price, false);
                    // An empty price leaves tv_goods_price and vipPriceStr as they were.
                    if (!TextUtils.isEmpty(item.price)) {
                        // 此处价格用price,而不是showPrice
                        baseViewHolder2.setText(R.id.tv_goods_price, buildSuggestPriceText(currencySign, item.price, item.priceBase));
                        vipPriceStr = item.price;
                    }
                }

                // 仅在显示活动价且活动价低于指导价时显示划线的指导价格
                boolean showSuggestPrice = showVipPrice && !TextUtils.isEmpty(item.suggestPrice) && !"product".equals(item.recType);
                if (showSuggestPrice) {
                    int dotIndex = item.suggestPrice.indexOf(".");
                    // Only the integer part of the suggested price is compared. Example: "199.90"
                    // becomes "199", so an activity price of 159 keeps the struck price visible,
                    // while 199.5 hides it.
                    String suggestPriceInt = dotIndex >= 0 ? item.suggestPrice.substring(0, dotIndex) : item.suggestPrice;
                    if (TextUtils.isEmpty(vipPriceStr) || Double.valueOf(vipPriceStr) >= Double.valueOf(suggestPriceInt)) {
                        showSuggestPrice = false;
                    }
                }

                if (showSuggestPrice) {
                    // The shown suggested price keeps its decimals without trailing zeros.
                    // Example: "199.90" is displayed as "199.9" after the sign.
                    String recommedPrice = currencySign + trimTrailingZeros(item.suggestPrice);
                    TextView suggestPriceTextView = (TextView) baseViewHolder2.getView(R.id.tv_suggest_price);
                    suggestPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    suggestPriceTextView.setText(recommedPrice);
                    baseViewHolder2.getView(R.id.tv_suggest_price).setVisibility(View.VISIBLE);
                } else {
                    baseViewHolder2.getView(R.id.tv_suggest_price).setVisibility(View.GONE);
                }

                TextView labelView = (TextView) baseViewHolder2.getView(R.id.tv_tag_label);
                // The tag label is hidden when desc is empty, so a recycled cell does not show an
                // older item's text.
                if (TextUtils.isEmpty(item.desc)) {
                    labelView.setVisibility(View.GONE);
                } else {
                    labelView.setVisibility(View.VISIBLE);
                    labelView.setText(item.desc);
                }
            }
            // The item is stored as the click target's tag so that onClick can recover it without
            // looking up a position.
            baseViewHolder2.setTag(R.id.cl_recommend_detail, item);
            // The adapter position is stored under R.id.user_position and read back in onClick to
            // build the click pid.
            baseViewHolder2.getView(R.id.cl_recommend_detail).setTag(R.id.user_position, position);
            // item.position is stored one-based; for example, the first cell gets 1.
            item.position = position + 1;
            baseViewHolder2.setOnClickListener(R.id.cl_recommend_detail, this);

            // 自定义埋点
            if (0 == sceneType) {
                // Exposure is reported on every bind, so a cell that is rebound, such as after
                // notifyDataSetChanged or setSceneType, reports again.
                String pid = StatHelper.buildPid("", 50000, position);
                StatHelper.trackExposure(pid, "", item.scmId);
            } else if (1 == sceneType) {
                String pid = StatHelper.buildPid("", 60000, position);
                StatHelper.trackExposure(pid, "", item.scmId);
            } else if (2 == sceneType) {
                String pid = StatHelper.buildPid("", 70000, position);
                StatHelper.trackExposure(pid, "", item.scmId);
            } else if (3 == sceneType) {
                String pid = StatHelper.buildPid("", 80000, position);
                StatHelper.trackExposure(pid, "", item.scmId);
            }
            trackItem(item, true);
        }
    }

    /**
     * The first character of the formatted price is given a 12dp absolute size. A non-empty unit
     * is appended, and only the last character of the whole text is drawn at half size in the
     * given gray.
     */
    public SpannableStringBuilder buildPriceText(String currencySign, String priceStr, String unitStr) {
        SpannableStringBuilder builder = buildSizedText(context.getString(
                R.string.user_price_with_currency, currencySign, priceStr), 12);
        if (!TextUtils.isEmpty(unitStr)) {
            builder.append(unitStr);
            builder = styleLastChar(builder, builder.length(), "#999999");
        }
        return builder;
    }

    /**
     * Works the same way as buildPriceText, but sizes the first character at 10dp. It is used for
     * the ordinary price of items with no activity type.
     */
    public SpannableStringBuilder buildSuggestPriceText(String currencySign, String priceStr, String unitStr) {
        SpannableStringBuilder builder = buildSizedText(context.getString(
                R.string.user_price_with_currency, currencySign, priceStr), 10);
        if (!TextUtils.isEmpty(unitStr)) {
            builder.append(unitStr);
            builder = styleLastChar(builder, builder.length(), "#999999");
        }

        return builder;
    }

    /**
     * Examples: "12.50" becomes "12.5", "12.00" becomes "12", and "100" stays "100". A single "."
     * is left unchanged because of the length checks.
     */
    public String trimTrailingZeros(String str) {
        // Trailing zeros are stripped only when a dot is present, so whole numbers such as "100"
        // keep their zeros.
        if (str.indexOf(".") >= 0) {
            while (str.length() >= 2 && "0".equals(str.substring(str.length() - 1, str.length()))) {
                str = str.substring(0, str.length() - 1);
            }
        }
        // A trailing dot is removed whether or not zeros came before it, so "5." also becomes "5".
        if (str.length() >= 2 && ".".equals(str.substring(str.length() - 1, str.length()))) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * Banner cells load the picture without the centerCrop options and pass label type 2, which
     * gives their labels the finance colors.
     */
    private void bindBannerItem(BaseViewHolder2 baseViewHolder2, UserRecomendInfo recomendInfo, int position) {
        ImageView imageView = (ImageView) baseViewHolder2.getView(R.id.bfiv_goods);
        Glide.with(context).load(recomendInfo.pic).into(imageView);
        baseViewHolder2.setText(R.id.tv_detail_title, recomendInfo.title);
        baseViewHolder2.setText(R.id.tv_sub_title, recomendInfo.subTitle);
        baseViewHolder2.setText(R.id.tv_btn, recomendInfo.button);

        FlowLayout labelLayout = (FlowLayout) baseViewHolder2.getView(R.id.fl_goods_label);
        labelLayout.removeAllViews();
        labelLayout.setAdapter(new PromotionLabelAdapter(
                context,
                R.layout.user_list_item_text,
                recomendInfo.promotionLabelList, 2));
    }

    @Override
    public int getItemViewType(int position) {
        UserRecomendInfo item = getItem(position);
        int itemViewType;
        // The last slot is checked first, so the footer type wins even though getItem returns null
        // there.
        if (position + 1 == getItemCount()) {
            itemViewType = 88888;
        } else {
            if (item == null) {
                itemViewType = 0;
            } else {
                // A loanable item always takes the loan layout, type 3, whatever its showType
                // says.
                itemViewType = item.loanable ? 3 : item.showType;
            }
        }
        return itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder2) holder, position);
    }

    // 折扣信息标签最多保留2个;有折扣信息时,商品标签最多保留到与折扣信息合计2个;
    // 无折扣信息时,商品标签最多保留2个;
    private void trimDiscountLabels(UserRecomendInfo item) {
        // Traced: 3 discounts and 4 promotions become 2 discounts, diff is 0, and the 4 promotions
        // are left uncut. 1 discount and 3 promotions cut the promotions to 1. No discounts and 5
        // promotions cut the promotions to 2.
        if (null != item.discntDesList && item.discntDesList.size() > 2) {
            // subList returns a view of the original list, and it is written back to the item, so
            // later binds find the list already short.
            item.discntDesList = item.discntDesList.subList(0, 2);
        }
        if (null != item.discntDesList && !item.discntDesList.isEmpty()) {
            int diff = 2 - item.discntDesList.size();
            if (diff > 0 && null != item.promotionLabelList && item.promotionLabelList.size() > diff) {
                item.promotionLabelList = item.promotionLabelList.subList(0, diff);
            }
        } else {
            if (null != item.promotionLabelList && item.promotionLabelList.size() > 2) {
                item.promotionLabelList = item.promotionLabelList.subList(0, 2);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public synchronized int getItemCount() {
        // The extra slot is the footer. A null list gives 0 cells and no footer, while an empty
        // list gives 1 cell, the footer alone.
        return recommendList == null ? 0 : recommendList.size() + 1;
    }

    private UserRecomendInfo getItem(int position) {
        // Valid data positions run from 0 to size - 1; the footer position and any out-of-range
        // index return null.
        return position >= 0 && position < getItemCount() - 1 ? recommendList.get(position) : null;
    }

    /*-------------------------------------------绑定UI数据相关--------------------------------------------*/
    /*----------------------------------------------Start-----------------------------------------------------*/
    private SpannableStringBuilder buildSizedText(String text, int size) {
        // Empty text yields an empty builder with no spans.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(text)) {
            builder.append(text);
            // Text of one character is left unsized; longer text has only its first character set
            // to the absolute size.
            if (text.length() > 1) {
                builder.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, size)),
                        0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    private SpannableStringBuilder styleLastChar(SpannableStringBuilder builder, int length, String color) {
        // Both spans cover only the last character, from length - 1 to length, so the caller must
        // pass the builder's current length.
        builder.setSpan(new RelativeSizeSpan(0.5f),
                length - 1, length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)),
                length - 1, length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }
    /*-------------------------------------------绑定UI数据相关--------------------------------------------*/
    /*----------------------------------------------End-----------------------------------------------------*/

    /*--------------------------------商品点击跳转------------------------------*/
    /*---------------------------------Start---------------------------------*/
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When the like-goods overlay inside the clicked view is showing, the first click only
        // hides it. No tracking or routing happens on that click.
        if (v.findViewById(R.id.cl_get_like_goods) != null && v.findViewById(R.id.cl_get_like_goods).isShown()) {
            v.findViewById(R.id.cl_get_like_goods).setVisibility(View.GONE);
            // The instrumentation exit call must pair with the enter call on every return path,
            // including this early one.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int viewId = v.getId();
        Object tag = v.getTag();
        // This can be null if the view was never bound by bindItem, which is where the position
        // tag is set.
        Integer position = (Integer) v.getTag(R.id.user_position);
        if (tag instanceof UserRecomendInfo) {
            UserRecomendInfo info = (UserRecomendInfo) tag;
            if (viewId == R.id.cl_recommend_detail) {

                // 自定义埋点
                String pId = "";
                if (0 == sceneType) {
                    pId = StatHelper.buildPid("", 50000, position);
                } else if (1 == sceneType) {
                    pId = StatHelper.buildPid("", 60000, position);
                } else if (2 == sceneType) {
                    pId = StatHelper.buildPid("", 70000, position);
                } else if (3 == sceneType) {
                    pId = StatHelper.buildPid("", 80000, position);
                }
                StatHelper.trackClick(pId);

                // 埋点数据上传
                StatHelper.trackEvent(pId, "", info.scmId);
                String linkUrl;
                // An empty linkUrl falls back to directUrl.
                if (TextUtils.isEmpty(info.linkUrl)) {
                    linkUrl = info.directUrl;
                } else {
                    linkUrl = info.linkUrl;
                }

                // url路由
                UrlRouter.route(context, linkUrl);

                trackItem(info, false);

            } else if (viewId == R.id.tv_get_like_goods) {
                // A view whose ID is tv_get_like_goods and whose tag is an item routes to that
                // item's similarUrl.
                UrlRouter.route(context, info.similarUrl);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void trackItem(UserRecomendInfo info, boolean isExposure) {
        if (info == null || info.pointData == null) return;

    }

    /*--------------------------------商品点击跳转------------------------------*/
    /*---------------------------------End---------------------------------*/

    public interface CloseListener {
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * List.remove matches by equals. When the removal empties the list, loadMore is requested
     * before the grid refreshes, so the footer is then the only cell.
     */
    public void removeItem(UserRecomendInfo item) {
        if (item == null || recommendList == null) {
            return;
        }
        recommendList.remove(item);
        if (recommendList.size() <= 0) {
            if (loadMoreListener != null) {
                loadMoreListener.loadMore();
            }
        }
        notifyDataSetChanged();
    }

    private class DiscountLabelAdapter extends ItemAdapter<String> {

        public DiscountLabelAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(BaseViewHolder2 holder, String itemData, int position) {
            // Empty labels are skipped, so their holders keep whatever they showed before.
            if (!TextUtils.isEmpty(itemData)) {//标签数据存在时才显示
                // The first label sits flush left, and every later one gets 18dp of left padding.
                holder.getView(R.id.rl_label_root).setPadding(
                        position == 0 ? 0 : DensityUtils.dip2px(context, 18.0F), 0, 0, 0);
                holder.setText(R.id.tv_host_item_text, itemData);
                holder.setTextColor(R.id.tv_host_item_text, ContextCompat.getColor(context, R.color.user_red_EB5640));
                holder.setBackground(R.id.tv_host_item_text, ContextCompat.getDrawable(context, R.drawable.user_more_goods_coupon_w));
            }
        }
    }

    private class PromotionLabelAdapter extends ItemAdapter<String> {
        private int labelType;

        public PromotionLabelAdapter(Context context, int layoutId, List<String> datas, int labelType) {
            super(context, layoutId, datas);
            this.labelType = labelType;
        }

        @Override
        protected void convert(BaseViewHolder2 holder, String itemData, int position) {
            if (!TextUtils.isEmpty(itemData)) {//标签数据存在时才显示
                // Promotion labels use a tighter 12dp gap than the 18dp used for discount labels.
                holder.getView(R.id.rl_label_root).setPadding(
                        position == 0 ? 0 : DensityUtils.dip2px(context, 12.0F), 0, 0, 0);
                holder.setText(R.id.tv_host_item_text, itemData);
                // Label type 2 (banner cells) uses the blue color and finance frame; any other
                // type uses the default label look.
                holder.setTextColor(R.id.tv_host_item_text, ContextCompat.getColor(context,
                        labelType == 2 ? R.color.user_blue_669dff : R.color.user_label));
                holder.setBackground(R.id.tv_host_item_text, ContextCompat.getDrawable(context,
                        labelType == 2 ? R.drawable.user_finance_label_frame : R.drawable.user_recommend_label_frame));
            }
        }
    }

    public void setSceneType(int type) {
        // The rebind makes every visible cell report its exposure again under the new pid base.
        sceneType = type;
        notifyDataSetChanged();
    }
}
