/*
 * Shows the outcome of a credit card repayment: its status and progress steps, the amounts, a
 * scratch-card coupon and up to two ad banners. initData2 reads the "isComplete" extra to choose
 * between a result page with a done button and a detail page with a back arrow. It then calls
 * requestCoupon on the RepaymentResultPresenter and starts the ad query. Through the CouponView
 * callbacks, showOrder fills the status, steps and amounts, and showCoupon fills the scratch card;
 * the get-coupon button asks the presenter to receiveCoupon. Ads load on their own through
 * NoticeService and only touch the brand area.
 */
package cn.prilafen.android.billmanager.view.creditrepay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.config.TnpApiRequest;
import cn.prilafen.android.billmanager.contract.CouponContracts;
import cn.prilafen.android.billmanager.common.widget.ScratchCard;
import cn.prilafen.android.billmanager.common.widget.statustag.StatusTagLayout;
import cn.prilafen.android.billmanager.event.EventTracker;
import cn.prilafen.android.billmanager.model.NoticeService;
import cn.prilafen.android.billmanager.model.bean.creditrepay.GetCouponResponse;
import cn.prilafen.android.billmanager.model.bean.request.NoticeQueryInput;
import cn.prilafen.android.billmanager.model.bean.response.NoticeQueryItem;
import cn.prilafen.android.billmanager.model.bean.response.NoticeQuerySub;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentOrderInfo;
import cn.prilafen.android.billmanager.model.bean.type.StatusTag;
import cn.prilafen.android.billmanager.presenter.RepaymentResultPresenter;
import cn.prilafen.android.common.finance.ui.commonview.BFImageView;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.utils.BaseUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用卡还款结果
 */
@NBSInstrumented
public class RepaymentResultActivity extends MVPBaseActivity implements CouponContracts.CouponView {

    private StatusTagLayout statusTagLayout;
    private TextView targetCardInfoText; // 入账卡信息
    private TextView repayStatusText; // 还款状态
    private ImageView statusImage; // 还款状态图片
    private TextView totalRepaymentText; // 总还款金额
    /**
     * Becomes scratchable when the get-coupon button enables it, which also hides frontLayout.
     */
    private ScratchCard scratchCard;
    /**
     * Cover over the scratch card; the get-coupon button hides it.
     */
    private RelativeLayout frontLayout;
    /**
     * Shown or hidden by showOrder according to the order's receiveChance flag.
     */
    private RelativeLayout couponLayout;
    /**
     * Made visible at the start of showOrder and hidden again for refunded orders; the card text
     * is written only while it is visible.
     */
    private RelativeLayout targetCardInfoLayout;
    /**
     * Hidden in initViews and shown only when showOrder gets a non-empty discountAmount.
     */
    private RelativeLayout discountLayout;
    private RelativeLayout paidAmountLayout;
    private TextView getCouponButton;
    private TextView goCouponText;
    private TextView scratchTitleText;
    private TextView chargeValueText;
    private TextView scratchAmountText;
    private RelativeLayout couponBgLayout;
    private BFImageView adImageView1;
    private BFImageView adImageView2;
    /**
     * Holds the two ad images; setBrandVisible shows it only when at least one ad was bound.
     */
    private LinearLayout brandLayout;

    @Override
    protected Presenter createPresenter() {
        // Delegates to newRepaymentResultPresenter, whose CouponPresenter return type keeps the
        // casts in initViews and initData2 valid.
        return newRepaymentResultPresenter();
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.activity_repayment_record_info;
    }

    protected CouponContracts.CouponPresenter newRepaymentResultPresenter() {
        return new RepaymentResultPresenter(this);
    }


    @Override
    protected int getTitleResId() {
        return AppResources.StringRes2.bm_title_repayment_result;
    }

    @Override
    protected void initViews() {
        statusTagLayout = (StatusTagLayout) findViewById(AppResources.IdRes2.bm_status_layout);
        targetCardInfoText = (TextView) findViewById(AppResources.IdRes2.bm_tv_target_card_info);
        repayStatusText = (TextView) findViewById(AppResources.IdRes2.bm_tv_repay_status);
        statusImage = (ImageView) findViewById(AppResources.IdRes2.bm_img_status);
        totalRepaymentText = (TextView) findViewById(AppResources.IdRes2.bm_tv_total_repayment);
        scratchCard = (ScratchCard) findViewById(AppResources.IdRes2.scratchcard);
        frontLayout = (RelativeLayout) findViewById(AppResources.IdRes2.bm_rl_front);
        couponLayout = (RelativeLayout) findViewById(AppResources.IdRes2.bm_rl_coupon);
        targetCardInfoLayout = (RelativeLayout) findViewById(AppResources.IdRes2.rl_target_card_info);
        discountLayout = (RelativeLayout) findViewById(AppResources.IdRes2.rl_discount);
        paidAmountLayout = (RelativeLayout) findViewById(AppResources.IdRes2.rl_paidamout);

        getCouponButton = (TextView) findViewById(AppResources.IdRes2.bm_tv_get_coupon);
        getCouponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The cover is removed and scratching enabled before the presenter is asked to
                // receive the coupon.
                frontLayout.setVisibility(View.GONE);
                scratchCard.setEnable(true);
                ((CouponContracts.CouponPresenter) presenter).receiveCoupon();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        goCouponText = (TextView) findViewById(AppResources.IdRes2.bm_tv_go_coupon);
        goCouponText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens the coupon page and then finishes, so going back from that page skips this
                // result page.
                UrlRouter.open(getActivity(), BillApi.getCouponUrl());
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        scratchTitleText = (TextView) findViewById(AppResources.IdRes2.tv_scratchcard_title);
        chargeValueText = (TextView) findViewById(AppResources.IdRes2.tv_charge_value);
        scratchAmountText = (TextView) findViewById(AppResources.IdRes2.tv_scratchcard_amount);
        couponBgLayout = (RelativeLayout) findViewById(AppResources.IdRes2.bm_rl_coupon_bg);
        // The discount row starts hidden; showOrder reveals it only when a discount amount is
        // present.
        discountLayout.setVisibility(View.GONE);
        brandLayout = (LinearLayout) findViewById(AppResources.IdRes2.ll_brand);
        adImageView1 = (BFImageView) findViewById(AppResources.IdRes2.iv_scp_brand_1);
        adImageView2 = (BFImageView) findViewById(AppResources.IdRes2.iv_scp_brand_2);
    }

    @Override
    protected void initData2() {
        // 根据传递不同消息显示标题
        boolean isComplete = getIntent().getBooleanExtra("isComplete", false);
        // "isComplete" defaults to false when the extra is absent, which gives the detail title
        // with a back arrow.
        if (isComplete) {
            // In result mode the title bar gets a done button that closes the page, and the back
            // arrow is hidden.
            titleView.setRightText("完成", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            titleView.setTitle("还款结果");
            titleView.setImageBackShow(false);
        } else {
            titleView.setTitle("还款详情");
            titleView.setImageBackShow(true);
        }

        // 加载数据
        ((CouponContracts.CouponPresenter) presenter).requestCoupon();
        // Ads are requested right after the coupon request and do not depend on its outcome.
        loadAdList();
    }

    /**
     * 获取页面结果
     */
    @Override
    public void showOrder(RepaymentOrderInfo res) {
        // Shown first so each call starts with a visible card row; only status 4 hides it again
        // below.
        targetCardInfoLayout.setVisibility(View.VISIBLE);
        // 处理还款进度状态
        int currentStepIndex = 0;
        boolean isRefund = false;
        // Status 0 and any unlisted value show in-progress at step 0. Status 1 shows in-progress
        // at step 1, and status 2 shows success at step 2. Status 4 shows refunded at step 2 and
        // hides the card row. For example, status 3 falls to the default branch: in-progress text
        // and icon, step 0.
        switch (res.status){
            case 0:
                repayStatusText.setText("还款中");
                statusImage.setImageResource(AppResources.DrawableRes2.bm_icon_result_inprogress);
                currentStepIndex = 0;
                break;
            case 1:
                repayStatusText.setText("还款中");
                statusImage.setImageResource(AppResources.DrawableRes2.bm_icon_result_inprogress);
                currentStepIndex = 1;
                break;
            case 2:
                repayStatusText.setText("还款成功");
                statusImage.setImageResource(AppResources.DrawableRes2.bm_icon_result_success);
                currentStepIndex = 2;
                break;
            case 4:
                repayStatusText.setText("已退款");
                statusImage.setImageResource(AppResources.DrawableRes2.bm_icon_result_success);
                targetCardInfoLayout.setVisibility(View.GONE);
                isRefund = true;
                currentStepIndex = 2;
                break;
            default:
                repayStatusText.setText("还款中");
                statusImage.setImageResource(AppResources.DrawableRes2.bm_icon_result_inprogress);
                currentStepIndex = 0;
                break;
        }
        // Progress always has three tags: submitted, bank processing, and a final tag labelled
        // refunded or success depending on isRefund. Each tag carries its own timestamp from the
        // order.
        List<StatusTag> list = new ArrayList<StatusTag>();

        StatusTag tag1 = new StatusTag(0, 3, "提交成功", res.commitSuccessTime, AppResources.DrawableRes2.bm_icon_status_submit);
        StatusTag tag2 = new StatusTag(1, 3, "银行处理中", res.bankReceiveTime, AppResources.DrawableRes2.bm_icon_status_inprogress);
        StatusTag tag3;

        if (isRefund) {
            tag3 = new StatusTag(2, 3, "已退款", res.paidSuccessTime, AppResources.DrawableRes2.bm_icon_status_success);
        } else {
            tag3 = new StatusTag(2, 3, "还款成功", res.paidSuccessTime, AppResources.DrawableRes2.bm_icon_status_success);
        }
        // All three tags get the same currentIndex; status 1, for instance, sets 1 on each of
        // them.
        tag1.currentIndex = currentStepIndex;
        tag2.currentIndex = currentStepIndex;
        tag3.currentIndex = currentStepIndex;

        list.add(tag1);
        list.add(tag2);
        list.add(tag3);


        // The total is shown as an outgoing amount by putting a minus sign before the formatted
        // value.
        totalRepaymentText.setText("-" + MoneyFormatter.format(res.amount));
        // For refunds the card row was hidden above, so its text is left as it was.
        if (targetCardInfoLayout.getVisibility() == View.VISIBLE) {
            targetCardInfoText.setText(res.bankCode + " " + res.name);
        }
        statusTagLayout.setData(list);

        //处理优惠券
        if (res.receiveChance) {
            // receiveChance decides whether the coupon section appears at all.
            couponLayout.setVisibility(View.VISIBLE);
        } else {
            couponLayout.setVisibility(View.GONE);
        }

        chargeValueText.setText(MoneyFormatter.format(res.chargeMoney));

        // 如果是退款，则 实际到账金额 显示成 实际退款金额
        if (isRefund) {
            // Only refunds relabel this row; otherwise the label keeps the text from the layout.
            TextView tvActualAmountLeft = (TextView) findViewById(AppResources.IdRes2.tv_actual_amount_left);
            tvActualAmountLeft.setText("实际退款金额");
        }
        TextView tvActualAmountRight = (TextView) findViewById(AppResources.IdRes2.bm_tv_paidamount);
        // The right-hand amount always shows paidAmount, whether the order was paid or refunded.
        tvActualAmountRight.setText(MoneyFormatter.format(res.paidAmount));

        //处理打折
        if (!TextUtils.isEmpty(res.discountAmount)) {
            // discountAmount is text, so both null and empty leave the row hidden as initViews set
            // it.
            discountLayout.setVisibility(View.VISIBLE);
            TextView tv = (TextView) findViewById(AppResources.IdRes2.bm_tv_discountAmount);
            tv.setText(MoneyFormatter.format(res.discountAmount));
        }

    }

    /**
     * 获取卡券
     */
    @Override
    public void showCoupon(GetCouponResponse result) {
        // When receiveCoupon is true, the card shows the coupon's description and formatted
        // amount, the coupon background and the link to the coupon page. When it is false, it
        // shows a no-win message and hides both the amount and the link.
        if (result.receiveCoupon) {
            //已经领取并且领用成功
            scratchTitleText.setText(result.couponDescription);
            scratchAmountText.setText(MoneyFormatter.format(result.amount));
            couponBgLayout.setBackgroundResource(AppResources.DrawableRes2.bm_bg_scratch_card);
            goCouponText.setVisibility(View.VISIBLE);
            scratchAmountText.setVisibility(View.VISIBLE);
        } else {
            // 没有中奖
            scratchTitleText.setText("没有中奖，下次加油");
            couponBgLayout.setBackgroundResource(AppResources.DrawableRes2.bm_icon_no_coupon);
            goCouponText.setVisibility(View.GONE);
            scratchAmountText.setVisibility(View.GONE);
        }
    }

    /**
     * 加载广告图片
     */
    public void loadAdList() {
        // The query uses city id 0, the value of LocationCache.getSessionId as cityCode, and a
        // symbol that differs between production and other environments.
        NoticeQueryInput input = new NoticeQueryInput();
        input.cityId = 0;
        input.cityCode = LocationCache.getSessionId();
        input.symbol = TnpApiRequest.isProduction() ? "11273" : "11283";

        Gson gson = new Gson();
        // gson is a freshly built, non-null Gson, so the instanceof test is false and the logged
        // JSON always comes from NBSGsonInstrumentation.toJson.
        Logger.log("showAdList", !(gson instanceof Gson) ? gson.toJson(input) : NBSGsonInstrumentation.toJson(gson, input));
        // The reply arrives through a network callback, so handleNotices checks whether the
        // activity is destroyed before touching any view.
        NoticeService.queryNotices(input, new NetCallback<List<NoticeQueryItem>>() {
            @Override
            public void onSuccess(List<NoticeQueryItem> obj, boolean fromCloud) {
                List<NoticeQueryItem> items = obj;
                handleNotices(items, fromCloud);
            }

            @Override
            public void onError(NetError error) {
                // Failures are only logged; the brand area keeps whatever visibility the layout
                // gave it.
                Logger.log("showAdList", error.toString());
            }

            public void handleNotices(List<NoticeQueryItem> items, boolean fromCloud) {
                Gson itemsGson = new Gson();
                Logger.log("showAdList", (!(itemsGson instanceof Gson) ? itemsGson.toJson(items) : NBSGsonInstrumentation.toJson(itemsGson, items)) + "---" + fromCloud);
                // Each guard returns before setBrandVisible. So if the page is destroyed, there
                // are no items, or the first item has no subs, the brand area is left unchanged.
                if (BaseUtils.isActivityDestroyed(mActivity))
                    return;
                if (items == null || items.isEmpty())
                    return;
                if (items.get(0).subs == null || items.get(0).subs.isEmpty())
                    return;

                boolean isShowLayout = false;

                // Only the first notice item is used, and only the first two of its subs are
                // shown; later subs are ignored.
                final List<NoticeQuerySub> dataList = items.get(0).subs;
                final NoticeQuerySub item0 = dataList.get(0);
                if (adImageView1 != null) {
                    // An ad is shown only when its content exists and has both an image path and a
                    // link; otherwise its image is hidden.
                    if (item0.content == null || TextUtils.isEmpty(item0.content.imagePath) || TextUtils.isEmpty(item0.content.url)) {
                        adImageView1.setVisibility(View.GONE);
                    } else {
                        // Set when either slot is bound, so the brand area appears if at least one
                        // ad is usable.
                        isShowLayout = true;

                        adImageView1.setVisibility(View.VISIBLE);
                        adImageView1.setImageURL(item0.content.imagePath);
                        adImageView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                // Each slot sends its own tracking event before opening its ad
                                // link.
                                EventTracker.track("110260001004", "广告位1");
                                UrlRouter.open(mActivity, item0.content.url);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }
                }
                if (adImageView2 != null) {
                    // 只有两张
                    if (dataList.size() > 1) {
                        final NoticeQuerySub item1 = dataList.get(1);
                        if (item1.content == null || TextUtils.isEmpty(item1.content.imagePath) || TextUtils.isEmpty(item1.content.url)) {
                            adImageView2.setVisibility(View.GONE);
                        } else {
                            isShowLayout = true;

                            if (adImageView2 != null) {
                                adImageView2.setVisibility(View.VISIBLE);
                                adImageView2.setImageURL(item1.content.imagePath);
                                adImageView2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        EventTracker.track("110260001005", "广告位2");
                                        UrlRouter.open(mActivity, item1.content.url);
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                });
                            }
                        }
                    } else {
                        // With a single sub, the second slot is hidden.
                        adImageView2.setVisibility(View.GONE);
                    }
                }
                // For example, if the first sub is complete and the second lacks a url, slot one
                // shows and slot two hides. isShowLayout is true, so the brand area appears.
                setBrandVisible(isShowLayout);
            }

        });
    }

    private void setBrandVisible(boolean isShow) {
        // brandLayout is null-checked because findViewById returns null when the layout has no
        // such id.
        if (brandLayout != null) {
            brandLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and its end marker follows, as on the other pages.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // NBS is told the activity stopped before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
