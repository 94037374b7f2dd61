/*
 * Renders the single header block of a product detail page inside a vlayout DelegateAdapter: the
 * product title with image badges, the price view, the member price strip, the promotion and
 * coupon row, and the feature labels. The host feeds it through setDetailOutput, setMemberInfo and
 * setPromotionInfo. Each of these stores its data and triggers a full rebind, while
 * setLoanSelected only stores a flag that is read at the next bind. bindHolder reads all of this
 * shared state in one pass, and getPriceType derives from it the mode handed to
 * ProductDetailPriceView. Clicks on the coupon row and the member strip come back through onClick,
 * which reports analytics and then posts an EventBus event or opens a routed URL.
 */
package cn.prilafen.android.stages.adapter.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.event.EventSDK;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.adapter.base.ViewHolder2;
import cn.prilafen.android.stages.bean.coupon.CouponListItemBean;
import cn.prilafen.android.stages.bean.detail.ActivityBean;
import cn.prilafen.android.stages.bean.detail.DetailBaseInfo;
import cn.prilafen.android.stages.bean.detail.ProductPromotionInfoBean;
import cn.prilafen.android.stages.bean.detail.StagesDetailOutput;
import cn.prilafen.android.stages.commonview.BFImageReplacementSpan;
import cn.prilafen.android.stages.commonview.BFOffsetImageSpan;
import cn.prilafen.android.stages.commonview.FlowLayout;
import cn.prilafen.android.stages.commonview.ImageSpanUtil;
import cn.prilafen.android.stages.event.StagesDetailSelectEvent;
import cn.prilafen.android.stages.model.MemberInfoOutput;
import cn.prilafen.android.stages.productdetail.ProductDetailPriceView;
import cn.prilafen.android.stages.util.BitmapCache;
import cn.prilafen.android.stages.util.CollectionUtils;
import cn.prilafen.android.stages.util.SelectionEvents;
import cn.prilafen.android.stages.util.SpanBuilder;
import cn.prilafen.android.stages.util.TextViewUtil;
import cn.prilafen.android.stages.util.ViewStyleUtil;
import cn.prilafen.android.stages.view.Price2View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Acts as its own click listener for both the coupon row and the member buy area, and onClick
 * tells them apart by view id.
 */
@NBSInstrumented
public class GoodsDetailAdapter extends DelegateAdapter.Adapter implements View.OnClickListener {

    private Context context;
    private StagesDetailOutput detailOutput;
    private MemberInfoOutput memberInfo;
    /**
     * Coupons from the last promotion info that carried coupon info, and null until then; whether
     * it is empty decides which layout of the sales row is shown.
     */
    private List<CouponListItemBean> couponList;
    public final int defaultSpanCount = 4;
    private boolean loanSelected;
    private ProductPromotionInfoBean promotionInfo;
    /**
     * Title badge span, built once from the activity title image and reused on every later bind;
     * the bitmap callback replaces it with a span that holds the loaded image.
     */
    ReplacementSpan labelSpan = null;
    /**
     * Handed to ProductDetailPriceView on each bind together with the price type.
     */
    private SelectionEvents.CountDownListener selectionListener = null;

    public GoodsDetailAdapter(Context context, SelectionEvents.CountDownListener selectionListener) {
        this.context = context;
        this.selectionListener = selectionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder2) holder, position);
    }

    public void setDetailOutput(StagesDetailOutput detailOutput){
        this.detailOutput = detailOutput;
        notifyDataSetChanged();
    }

    public void setMemberInfo(MemberInfoOutput memberInfo) {
        this.memberInfo = memberInfo;
        notifyDataSetChanged();
    }

    public void setPromotionInfo(ProductPromotionInfoBean promotionInfo) {
        this.promotionInfo = promotionInfo;
        // When the promotion info or its coupon info is null, couponList keeps its previous value
        // instead of being cleared.
        if (promotionInfo != null && promotionInfo.couponInfo != null) {
            couponList = promotionInfo.couponInfo.rpInfos;
        }
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        // One constant view type, because the adapter only ever shows one layout.
        return 101;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A single-item layout matches getItemCount, which is at most one.
        return new SingleLayoutHelper();
    }

    public ViewHolder2 createHolder(ViewGroup parent, int viewType) {

        return new ViewHolder2(context, LayoutInflater.from(context).inflate(StagesResources.Layout.stages_detail_goods_context,parent,false));
    }

    /**
     * Binds every section from the stored state in a fixed order. It is only reached when
     * getItemCount is 1, which requires detailOutput to be non-null, so the later sections read
     * detailOutput directly.
     */
    public void bindHolder(ViewHolder2 hd, int position) {

        if (detailOutput != null && detailOutput.baseInfo != null) {
            bindProductName(hd, detailOutput.baseInfo);
        }

        ((ProductDetailPriceView) hd.getView(StagesResources.Id.pdp_price)).bindData(getPriceType(),detailOutput,selectionListener);

        // The member strip is shown only for a successful response whose status is not 3; in every
        // other case the whole strip is hidden.
        if (memberInfo != null && memberInfo.success && memberInfo.memberStatus != 3) {
            hd.getView(StagesResources.Id.ll_detail_member_buy).setOnClickListener(this);

            hd.getView(StagesResources.Id.ll_detail_black_gold).setVisibility(View.VISIBLE);
            ((Price2View) hd.getView(StagesResources.Id.tv_detail_black_gold_price)).setText(String.valueOf(memberInfo.price));
            ((TextView) hd.getView(StagesResources.Id.tv_detail_black_gold_label)).setText(memberInfo.subtitle);
            // The icon and description rows collapse to GONE when their values are empty, so a
            // reused holder does not keep an old image or text.
            if (TextUtils.isEmpty(memberInfo.iconUrl)) {
                hd.getView(StagesResources.Id.iv_detail_black_gold).setVisibility(View.GONE);
            } else {
                hd.getView(StagesResources.Id.iv_detail_black_gold).setVisibility(View.VISIBLE);
                Glide.with(context).load(memberInfo.iconUrl).into((ImageView) hd.getView(StagesResources.Id.iv_detail_black_gold));
            }
            if (TextUtils.isEmpty(memberInfo.desc)) {
                hd.getView(StagesResources.Id.tv_detail_black_gold_desc).setVisibility(View.GONE);
            } else {
                hd.getView(StagesResources.Id.tv_detail_black_gold_desc).setVisibility(View.VISIBLE);
                ((TextView) hd.getView(StagesResources.Id.tv_detail_black_gold_desc)).setText(memberInfo.desc);
            }

            // Attaches a tracking id to the buy area for statuses 2, 1 and 0; any other status
            // sets none here.
            if (memberInfo.memberStatus == 2) {
                EventSDK.setEventParams(hd.getView(StagesResources.Id.ll_detail_member_buy),"201060105100010000");
            }else if (memberInfo.memberStatus == 1){
                EventSDK.setEventParams(hd.getView(StagesResources.Id.ll_detail_member_buy),"201060105100020000");
            }else if (memberInfo.memberStatus == 0){
                EventSDK.setEventParams(hd.getView(StagesResources.Id.ll_detail_member_buy),"201060105100030000");
            }

        } else {
            hd.getView(StagesResources.Id.ll_detail_black_gold).setVisibility(View.GONE);
        }

        // Reset to GONE on every bind so the branches below start from a hidden row, and the
        // exposure check after them then reflects only the current data.
        hd.getView(StagesResources.Id.rl_sales).setVisibility(View.GONE);
        // Case one: a privilege message with no coupons while isSecKill is false shows the message
        // with the rule button and hides all three coupon chips.
        if (detailOutput.privilegeInfo != null && !TextUtils.isEmpty(detailOutput.privilegeInfo.productDetailMessage) && (couponList == null || couponList.isEmpty()) && !isSecKill()) {
            //如果存在促销优惠，但是没有卡券
            hd.getView(StagesResources.Id.rl_sales).setOnClickListener(this);
            hd.getView(StagesResources.Id.rl_sales).setVisibility(View.VISIBLE);
            hd.setText(StagesResources.Id.tv_sales_btn, context.getString(StagesResources.StringRes2.stages_detail_rule_2_3));
            hd.setText(StagesResources.Id.tv_sales_content, detailOutput.privilegeInfo.productDetailMessage);
            hd.setVisible(StagesResources.Id.text_coupon_content1, false);
            hd.setVisible(StagesResources.Id.text_coupon_content2, false);
            hd.setVisible(StagesResources.Id.text_coupon_content3, false);
        } else if (detailOutput.privilegeInfo != null && (!TextUtils.isEmpty(detailOutput.privilegeInfo.productDetailMessage) || couponList == null || couponList.isEmpty())) {
            if (detailOutput.privilegeInfo != null
                    && !TextUtils.isEmpty(detailOutput.privilegeInfo.productDetailMessage)
                    && couponList != null && !couponList.isEmpty()) {
                //都存在的情况下
                hd.getView(StagesResources.Id.rl_sales).setOnClickListener(this);
                hd.getView(StagesResources.Id.rl_sales).setVisibility(View.VISIBLE);
                hd.setText(StagesResources.Id.tv_sales_btn, context.getString(StagesResources.StringRes2.stages_draw_promotion));
                // During a flash sale the message text is blanked, while the coupon chips still
                // show.
                if (!isSecKill()) {
                    hd.setText(StagesResources.Id.tv_sales_content, detailOutput.privilegeInfo.productDetailMessage);
                } else {
                    hd.setText(StagesResources.Id.tv_sales_content, "");
                }
                int size = couponList.size();
                // This branch shows at most two chips: a list of five coupons still fills only
                // chips 1 and 2 and hides chip 3.
                if (size == 1) {
                    hd.setVisible(StagesResources.Id.text_coupon_content1, true);
                    hd.setVisible(StagesResources.Id.text_coupon_content2, false);
                    hd.setVisible(StagesResources.Id.text_coupon_content3, false);
                    hd.setText(StagesResources.Id.text_coupon_content1, couponList.get(0).displayValue);
                } else if (size >= 2) {
                    hd.setVisible(StagesResources.Id.text_coupon_content1, true);
                    hd.setVisible(StagesResources.Id.text_coupon_content2, true);
                    hd.setVisible(StagesResources.Id.text_coupon_content3, false);
                    hd.setText(StagesResources.Id.text_coupon_content1, couponList.get(0).displayValue);
                    hd.setText(StagesResources.Id.text_coupon_content2, couponList.get(1).displayValue);
                }
            }
        } else if (couponList != null && !couponList.isEmpty()) {
            //只有卡券的情况下
            hd.getView(StagesResources.Id.rl_sales).setOnClickListener(this);
            // Reached when privilegeInfo is null, or when its message is empty while coupons
            // exist; the sales text is cleared and up to three chips are shown.
            hd.getView(StagesResources.Id.rl_sales).setVisibility(View.VISIBLE);
            hd.setText(StagesResources.Id.tv_sales_btn, context.getString(StagesResources.StringRes2.stages_draw_promotion));
            hd.setText(StagesResources.Id.tv_sales_content, "");
            int size = couponList.size();
            if (size == 1) {
                hd.setVisible(StagesResources.Id.text_coupon_content1, true);
                hd.setVisible(StagesResources.Id.text_coupon_content2, false);
                hd.setVisible(StagesResources.Id.text_coupon_content3, false);
                hd.setText(StagesResources.Id.text_coupon_content1, couponList.get(0).displayValue);
            } else if (size == 2) {
                hd.setVisible(StagesResources.Id.text_coupon_content1, true);
                hd.setVisible(StagesResources.Id.text_coupon_content2, true);
                hd.setVisible(StagesResources.Id.text_coupon_content3, false);
                hd.setText(StagesResources.Id.text_coupon_content1, couponList.get(0).displayValue);
                hd.setText(StagesResources.Id.text_coupon_content2, couponList.get(1).displayValue);
            } else {
                // Three or more coupons fill all three chips with the first three entries, and any
                // further entries are not shown.
                hd.setVisible(StagesResources.Id.text_coupon_content1, true);
                hd.setVisible(StagesResources.Id.text_coupon_content2, true);
                hd.setVisible(StagesResources.Id.text_coupon_content3, true);
                hd.setText(StagesResources.Id.text_coupon_content1, couponList.get(0).displayValue);
                hd.setText(StagesResources.Id.text_coupon_content2, couponList.get(1).displayValue);
                hd.setText(StagesResources.Id.text_coupon_content3, couponList.get(2).displayValue);
            }
        }
        // Reports an exposure event with value 1 whenever the row ends up visible, and onClick
        // reports the same event with value 2; productId falls back to an empty string when base
        // info is missing.
        if (hd.getView(StagesResources.Id.rl_sales).getVisibility() == View.VISIBLE) {
            StatHelper.trackEventByTypeValued("201070500100240000", 1, context.getString(StagesResources.StringRes2.stages_statics_pd_coupon_see_icon),
                    TextViewUtil.toJsonPair("productId",detailOutput!=null && detailOutput.baseInfo!=null?detailOutput.baseInfo.productId:""));
        }

        FlowLayout flowLayout = (FlowLayout) hd.getView(StagesResources.Id.fl_label);
        // Cleared first because the holder is reused across rebinds; without this, labels from
        // earlier binds would pile up.
        flowLayout.removeAllViews();
        if (detailOutput.baseInfo != null && !CollectionUtils.isEmpty(detailOutput.baseInfo.features)) {
            flowLayout.setVisibility(View.VISIBLE);
            // Each feature string gets its own inflated label view, added in list order.
            for (String label : detailOutput.baseInfo.features) {
                TextView v = (TextView) LayoutInflater.from(context).inflate(StagesResources.Layout.stages_detail_item_label, flowLayout, false);
                v.setText(label);
                flowLayout.addView(v);
            }
        } else {
            flowLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Zero items until detail data arrives, then exactly one.
        return detailOutput ==null ? 0 : 1;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole handler, and no path returns between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == StagesResources.Id.rl_sales) {// 优惠券
            StatHelper.trackEventByTypeValued("201070500100240000", 2, context.getString(StagesResources.StringRes2.stages_statics_pd_coupon_see_icon),
                    TextViewUtil.toJsonPair("productId",detailOutput!=null && detailOutput.baseInfo!=null?detailOutput.baseInfo.productId:""));
            // Posts a StagesDetailSelectEvent on the default bus; this adapter does not subscribe,
            // so any reaction happens in its subscribers.
            EventBus.getDefault().post(new StagesDetailSelectEvent(10, true));
        } else if (i == StagesResources.Id.ll_detail_member_buy) {
            // The buy area only gets this listener when member info was present at bind time.
            UrlRouter.open(context, memberInfo.buyUrl);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 品名标题，如果有角标等，拼接标题
     * @param hd 对象
     * @param baseInfo 产品信息
     */
    private void bindProductName(ViewHolder2 hd, DetailBaseInfo baseInfo) {
        // The title badges come from the product type and from the doubleEleven activity bean of
        // the detail output.
        hd.setText(StagesResources.Id.tv_goods_name, buildProductName((TextView) hd.getView(StagesResources.Id.tv_goods_name), baseInfo.name, detailOutput.getProductType(), detailOutput.doubleEleven));
    }

    private SpannableStringBuilder buildProductName(TextView textView, String productName, String productType, ActivityBean activity) {
        SpannableStringBuilder spannableStringBuilder;
        BFOffsetImageSpan leftImageSpan = null;
        // Product types HOT, NEW and OVERSEA each choose a left badge drawable, and any other type
        // leaves it null; equals is called on the literal, so a null type simply matches none.
        if ("HOT".equals(productType)) {
            leftImageSpan = new BFOffsetImageSpan(context, StagesResources.DrawableRes2.stages_detail_icon_hot, 2, DensityUtils.dp2px(context, 4.0f));
        } else if ("NEW".equals(productType)) {
            leftImageSpan = new BFOffsetImageSpan(context, StagesResources.DrawableRes2.stages_detail_product_label_new, 2, DensityUtils.dp2px(context, 4.0f));
        } else if ("OVERSEA".equals(productType)) {
            leftImageSpan = new BFOffsetImageSpan(context, StagesResources.DrawableRes2.stages_detail_product_label_oversea_new,
                    2, DensityUtils.dp2px(context, 4.0f));
        }

        // Built only while labelSpan is null, so after the first build every bind reuses the same
        // span object.
        if (hasTitleImage(activity) && labelSpan == null) {
            Bitmap saved = BitmapCache.get(activity.titleImgUrl);
            // A cached bitmap that is not recycled gives an image span at once; otherwise a
            // replacement span loads the URL at 34 by 16 dp and reports back through
            // bitmapCompleteCallback.
            if (saved!=null && !saved.isRecycled()) {
                labelSpan = ImageSpanUtil.createImageSpan(context, BitmapCache.get(activity.titleImgUrl), 34, 16, 4);
            } else {
                labelSpan = new BFImageReplacementSpan(context, DensityUtils.dp2px(context, 34f),
                        DensityUtils.dp2px(context, 16f), textView, activity.titleImgUrl, 0,
                        bitmapCompleteCallback);
            }
        }

        // Four layouts, chosen by which badges exist, with spans laid over the leading characters
        // of the formatted template: the one template uses characters 0 to 2 (badge, then a 6-unit
        // spacer), and the two template uses 0 to 4 (title label, 4-unit spacer, type badge,
        // 6-unit spacer).
        if (!hasTitleImage(activity) && leftImageSpan == null) {
            spannableStringBuilder = SpanBuilder.from(context.getString(StagesResources.StringRes2.stages_product_name_zero, productName)).build();
        } else if (!hasTitleImage(activity)) {
            spannableStringBuilder = SpanBuilder.from(context.getString(StagesResources.StringRes2.stages_product_name_one, productName)).build();
            spannableStringBuilder.setSpan(leftImageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(ViewStyleUtil.createImageSpan(context, 6), 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (leftImageSpan == null) {
            spannableStringBuilder = SpanBuilder.from(context.getString(StagesResources.StringRes2.stages_product_name_one, productName)).build();
            spannableStringBuilder.setSpan(labelSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(ViewStyleUtil.createImageSpan(context, 6), 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // With both badges present, the title image label comes first and the product type
            // badge second.
            spannableStringBuilder = SpanBuilder.from(context.getString(StagesResources.StringRes2.stages_product_name_two, productName)).build();
            spannableStringBuilder.setSpan(labelSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(ViewStyleUtil.createImageSpan(context, 4), 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(leftImageSpan, 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(ViewStyleUtil.createImageSpan(context, 6), 3, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    /**
     * Runs once the replacement span has loaded its bitmap. It rebuilds the TextView's current
     * text with an image span over the first character, which is where the title label sits in
     * both layouts that use it, and stores that span in labelSpan so the next bind shows the
     * loaded image without loading it again.
     */
    private BFImageReplacementSpan.OnBitmapComplete bitmapCompleteCallback = new BFImageReplacementSpan.OnBitmapComplete() {
        @Override
        public void onResult(Bitmap bitmap, TextView textView) {
            BFOffsetImageSpan bfImageSpan = ImageSpanUtil.createImageSpan(context, bitmap, 34, 16, 4);
            SpannableStringBuilder spannableStringBuilder = SpanBuilder.from(textView.getText()).build();
            spannableStringBuilder.setSpan(bfImageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableStringBuilder);
            labelSpan = bfImageSpan;
        }
    };

    private boolean hasTitleImage(ActivityBean activity) {
        // A null activity or an empty URL means there is no title image.
        return activity != null && !TextUtils.isEmpty(activity.titleImgUrl);
    }


    /**
     * True only when the user has selected the loan option and the product itself is loanable.
     * A null baseInfo counts as not loanable.
     */
    private boolean isLoanable() {
        return this.loanSelected && this.detailOutput.baseInfo != null && this.detailOutput.baseInfo.loanable;
    }

    private boolean isLoanPriceHidden() {
        // True when loan pricing applies but the detail output has the period-price switch off.
        return isLoanable() && !this.detailOutput.showPeriodPriceSwitch;
    }

    public void setLoanSelected(boolean loanSelected) {
        // Stores the flag without notifying, so the price mode only changes at the next bind.
        this.loanSelected = loanSelected;
    }

    private int getPriceType() {
        // Priority: the loan modes 3 or 2 come first, then 6 for an upcoming flash sale ahead of 4
        // for an active one, else 1. For example, loanSelected true on a loanable product with
        // showPeriodPriceSwitch false gives 3; with loanSelected false and both sale checks true,
        // 6 wins.
        if (isLoanable()) {
            if (isLoanPriceHidden()) {
                return 3;
            } else {
                return 2;
            }
        } else {
            if(isWillSecKill()){
                return 6;
            } else if (isSecKill()) {
                return 4;
            }
            return 1;
        }
    }

    /**
     * 是否秒杀中
     */
    private boolean isSecKill() {
        // A missing detail output or attribute result counts as not in a sale.
        return null != detailOutput && null != detailOutput.productAttributeResult && detailOutput.productAttributeResult.inSecKill();
    }

    /**
     * 是否即将秒杀
     */
    private boolean isWillSecKill() {
        // Null-safe in the same way as isSecKill.
        return null != detailOutput && null != detailOutput.productAttributeResult && detailOutput.productAttributeResult.willSecKill();
    }
}
