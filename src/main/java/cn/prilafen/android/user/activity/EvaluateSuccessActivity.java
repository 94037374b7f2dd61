/*
 * Shows the result screen after an evaluation: the coins earned, then further items to evaluate,
 * or ads when there are none. The intent's businessType picks the path. A value of 1 requests
 * order-list texts, then mall recommendations, plus share info for the title-bar share button; any
 * other value requests other recommended orders. Each request shows the progress dialog and
 * dismisses it in both callbacks, and on error the mall recommendation, share info and order
 * requests toast the server message. Clicking an item opens EvaluateInputActivity with that item's
 * data and closes this screen; clicking an ad opens its URL and logs a trace.
 */
package cn.prilafen.android.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.analytics.TraceManager;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.lib.base.view.impl.DefaultTitleView;
import cn.prilafen.android.user.model.CommentJsmTextInput;
import cn.prilafen.android.user.model.CommentJsmTextOutput;
import cn.prilafen.android.user.model.CommentMallRmdOutput;
import cn.prilafen.android.user.model.CommentShareBean;
import cn.prilafen.android.user.model.CommentUnListBean;
import cn.prilafen.android.user.model.EvaluateAd;
import cn.prilafen.android.user.model.EvaluateInfoInput;
import cn.prilafen.android.user.model.EvaluateOrder;
import cn.prilafen.android.user.model.EvaluateResultOutput;
import cn.prilafen.android.user.resource.R2;
import cn.prilafen.android.user.url.TnpApi;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class EvaluateSuccessActivity extends CommonBaseActivity {
    private LinearLayout resultContainer;// 结果内容
    private TextView goldCoinView;// 评价获得金币数
    private TextView continueTipsView;// 继续评价标题

    @Override
    protected int getTitleResId() {
        return R2.StringRes2.user_evaluate_success;
    }

    /**
     * Starts from the intent extra and may be replaced by loadShareInfo; whatever value is held at
     * click time goes into the share.
     */
    private String shareUrl;
    private String titleName;
    /**
     * From the intent, 0 when missing; 1 selects the mall path in initHeaderView and
     * initContentView, and any other value selects the order path.
     */
    private int businessType;
    /**
     * Read once in initContentView; 0 hides the coin line.
     */
    private int coinAmount = 0;
    private String orderId;
    private String skuId;
    /**
     * Starts empty rather than null and is replaced only when a share info result arrives.
     */
    private String shareImageUrl = "";
    /**
     * Filled by loadOrderListText before loadMallRecommend is called, so addUnCommentViews sees it
     * when building rows.
     */
    private String orderListIcon;
    private String orderListText;

    @Override
    protected TitleBar getTitleView() {
        return new DefaultTitleView(EvaluateSuccessActivity.this);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // Reads businessType, so getIntentData must already have run. The share icon is shown only
        // for businessType 1 together with the one matching app key, and its clicks go to this
        // activity's onClick.
        if (businessType == 1 && BaseConfig.getAppKey().equals("xhy")) {
            mTitleView.getShareView().setVisibility(View.VISIBLE);
            mTitleView.getShareView().setOnClickListener(EvaluateSuccessActivity.this);
        } else {
            mTitleView.getShareView().setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentLayout() {
        return R2.Layout.user_activity_evaluate_success;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        coinAmount = getIntent().getIntExtra("coin_amount", 0);
        shareUrl = getIntent().getStringExtra("comment_share_url");
        titleName = getIntent().getStringExtra("title_name");
        businessType = getIntent().getIntExtra("businessType", 0);
        orderId = getIntent().getStringExtra("order_id");
        skuId = getIntent().getStringExtra("sku_id");
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void initContentView() {
        super.initContentView();
        resultContainer = (LinearLayout) findViewById(R2.Id.ll_continue_eva);
        goldCoinView = (TextView) findViewById(R2.Id.tv_eva_gold_coin);
        continueTipsView = (TextView) findViewById(R2.Id.tv_continue_eva_tips);

        // Any non-zero value, negative included, fills the resource format with the number as
        // text, so 20 becomes "20"; 0 hides the line with GONE so it takes no space.
        if (coinAmount != 0) {
            goldCoinView.setText(String.format(getString(R2.StringRes2.user_eva_get_gold_coin), String.valueOf(coinAmount)));
        } else {
            goldCoinView.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the title's space; only addOrderViews and addUnCommentViews make it
        // visible, and addAdViews sets it back.
        continueTipsView.setVisibility(View.INVISIBLE);

        // On the mall path two requests start together, and each shows and dismisses the progress
        // dialog on its own.
        if (businessType == 1) {
            loadOrderListText();
            loadShareInfo();
        } else {
            loadEvaluateResult();
        }
    }

    /*
     * 获取评价结果
     */
    private void loadEvaluateResult() {
        // Sends an empty object as the request body; a null result only closes the dialog and adds
        // nothing.
        showProgressDialog();
        NetClient.request(mActivity, TnpApi.otherRecommendOrdersApi, new Object(),
                new NetCallback<EvaluateResultOutput>() {
                    @Override
                    public void onSuccess(EvaluateResultOutput data, boolean cacheData) {
                        handleEvaluateResult(data, cacheData);
                    }

                    public void handleEvaluateResult(EvaluateResultOutput output, boolean isFromCache) {
                        dismissProgressDialog();
                        if (output != null) {
                            showEvaluateResult(output);
                        }
                    }

                    @Override
                    public void onError(NetError ne) {
                        dismissProgressDialog();
                        ToastUtils.show(mActivity, ne.getErrorMsg());
                    }
                });
    }

    /*
     * 获取分享信息
     */
    public void loadShareInfo() {
        // The intent's order and sku ids identify the item; a non-null result replaces the link
        // and image used by onClick.
        EvaluateInfoInput input = new EvaluateInfoInput();
        input.orderId = orderId;
        input.skuId = skuId;
        showProgressDialog();
        NetClient.request(mActivity, TnpApi.mallShareInfoApi, input,
                new NetCallback<CommentShareBean>() {
                    @Override
                    public void onSuccess(CommentShareBean data, boolean cacheData) {
                        handleShareInfo(data, cacheData);
                    }

                    public void handleShareInfo(CommentShareBean output, boolean isFromCache) {
                        dismissProgressDialog();
                        if (output != null) {
                            shareUrl = output.linkUrl;
                            shareImageUrl = output.imageUrl;
                        }
                    }

                    @Override
                    public void onError(NetError ne) {
                        dismissProgressDialog();
                        ToastUtils.show(mActivity, ne.getErrorMsg());
                    }
                });
    }

    /*
     * 获取商城评价结果
     */
    public void loadMallRecommend() {
        // Uses the same ids as loadShareInfo and is started from both callbacks of
        // loadOrderListText.
        EvaluateInfoInput input = new EvaluateInfoInput();
        input.orderId = orderId;
        input.skuId = skuId;

        showProgressDialog();
        NetClient.request(mActivity, TnpApi.mallRecommendOrdersApi, input,
                new NetCallback<CommentMallRmdOutput>() {
                    @Override
                    public void onSuccess(CommentMallRmdOutput data, boolean cacheData) {
                        handleMallRecommend(data, cacheData);
                    }

                    public void handleMallRecommend(CommentMallRmdOutput output, boolean isFromCache) {
                        dismissProgressDialog();
                        if (output != null) {
                            showMallRecommend(output);
                        }
                    }

                    @Override
                    public void onError(NetError ne) {
                        dismissProgressDialog();
                        ToastUtils.show(mActivity, ne.getErrorMsg());
                    }
                });
    }

    /*
     * 获取未评价订单列表图标文案
     */
    public void loadOrderListText() {
        // Asks for exactly two text keys, whose values fill orderListIcon and orderListText.
        CommentJsmTextInput input = new CommentJsmTextInput();
        input.keys = new ArrayList<>();
        input.keys.add("order_list_icon");
        input.keys.add("order_list_text");
        showProgressDialog();
        NetClient.request(mActivity, TnpApi.jsmTextApi, input, new NetCallback<CommentJsmTextOutput>() {
            @Override
            public void onSuccess(CommentJsmTextOutput o, boolean b) {
                handleOrderListText(o, b);
            }

            // A non-null result stores both texts before recommendations load; on error the fields
            // stay null and rows keep their layout defaults, but recommendations still load.
            public void handleOrderListText(CommentJsmTextOutput output, boolean b) {
                dismissProgressDialog();
                if (output != null) {
                    orderListIcon = output.order_list_icon;
                    orderListText = output.order_list_text;
                    loadMallRecommend();
                }
            }

            @Override
            public void onError(NetError netError) {
                dismissProgressDialog();
                loadMallRecommend();
            }
        });
    }

    /*
     * 展示评价结果
     */
    private void showEvaluateResult(EvaluateResultOutput output) {
        // Orders take priority: ads are shown only when the order list is null or empty, and if
        // both are empty nothing is added.
        if (output.orderList != null && output.orderList.size() > 0) {
            addOrderViews(output.orderList);
        } else if (output.adList != null && output.adList.size() > 0) {
            addAdViews(output.adList);
        }
    }

    /*
     * 展示商城评价结果
     */
    private void showMallRecommend(CommentMallRmdOutput output) {
        // Same priority as showEvaluateResult: pending items first, and ads only when that list is
        // null or empty.
        if (output.unCommentList != null && output.unCommentList.size() > 0) {
            addUnCommentViews(output.unCommentList);
        } else if (output.advertisementList != null && output.advertisementList.size() > 0) {
            addAdViews(output.advertisementList);
        }
    }

    /*
     * 添加订单
     */
    private void addOrderViews(List<EvaluateOrder> orderList) {
        // Each order becomes its own inflated row appended to resultContainer; here only the
        // continue button is clickable, not the whole row.
        continueTipsView.setVisibility(View.VISIBLE);

        for (final EvaluateOrder order : orderList) {
            View orderView = LayoutInflater.from(mActivity).inflate(R2.Layout.user_layout_evaluate_result_orders, null);
            // 缩略图
            Glide.with(mActivity).load(order.thumbNailUrl).into((ImageView) orderView.findViewById(R2.Id.iv_hotel_icon));
            TextView nameView = (TextView) orderView.findViewById(R2.Id.tv_hotel_name);
            TextView roomView = (TextView) orderView.findViewById(R2.Id.tv_hotel_room_type);
            TextView checkInTimeView = (TextView) orderView.findViewById(R2.Id.tv_date_check_in);
            TextView leaveTimeView = (TextView) orderView.findViewById(R2.Id.tv_date_leave);
            TextView evaluateView = (TextView) orderView.findViewById(R2.Id.tv_continue_eva);
            nameView.setText(order.hotelName);
            roomView.setText(order.roomTypeName);
            checkInTimeView.setText(getString(R2.StringRes2.user_eva_check_in_time, order.arrivalDate));
            leaveTimeView.setText(getString(R2.StringRes2.user_eva_leave_time, order.departureDate));
            // 评价
            evaluateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Extras carry the hotel fields: hotelId as category, room type as
                    // sub_category, and businessType 0. finish removes this screen, so back does
                    // not return to it.
                    Intent intent = new Intent(mActivity, EvaluateInputActivity.class);
                    intent.putExtra("order_id", order.orderNo);
                    intent.putExtra("category", order.hotelId);
                    intent.putExtra("title_name", order.hotelName);
                    intent.putExtra("sub_category", order.roomTypeName);
                    intent.putExtra("businessType", 0);
                    intent.putExtra("imageUrl", order.thumbNailUrl);
                    startActivity(intent);
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            resultContainer.addView(orderView);
        }
    }

    /*
     * 添加未评价商品
     */
    private void addUnCommentViews(List<CommentUnListBean> unCommentList) {
        continueTipsView.setVisibility(View.VISIBLE);
        for (final CommentUnListBean unComment : unCommentList) {
            View orderView = LayoutInflater.from(mActivity).inflate(R2.Layout.user_layout_un_comment_list_goods, null);
            // 缩略图
            Glide.with(mActivity).load(unComment.imgUrl).into((ImageView) orderView.findViewById(R2.Id.iv_goods_icon));
            TextView nameView = (TextView) orderView.findViewById(R2.Id.tv_goods_name);
            TextView bookingTimeView = (TextView) orderView.findViewById(R2.Id.tv_booking_time);
            TextView evaluateView = (TextView) orderView.findViewById(R2.Id.tv_continue_eva);
            nameView.setText(unComment.skuName);
            // The pay time is shown when present, but a non-empty orderListText replaces it on
            // every row; a non-empty orderListIcon replaces the button text.
            if (!TextUtils.isEmpty(unComment.paySuccessTime)) {
                bookingTimeView.setText(unComment.paySuccessTime);
            }
            if (!TextUtils.isEmpty(orderListText)) {
                bookingTimeView.setText(orderListText);
            }
            if (!TextUtils.isEmpty(orderListIcon)) {
                evaluateView.setText(orderListIcon);
            }
            // 评价
            orderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent = new Intent(mActivity, EvaluateInputActivity.class);
                    // Ids pass through String.valueOf so EvaluateInputActivity receives strings;
                    // businessType 1 keeps the mall path, and price and product category travel
                    // along.
                    intent.putExtra("order_id", String.valueOf(unComment.orderId));
                    intent.putExtra("category", String.valueOf(unComment.spuId));
                    intent.putExtra("title_name", unComment.skuName);
                    intent.putExtra("sub_category", String.valueOf(unComment.skuId));
                    intent.putExtra("businessType", 1);
                    intent.putExtra("commodityPrice", unComment.price);
                    intent.putExtra("productCategoryId", unComment.productCategoryId);
                    intent.putExtra("imageUrl", unComment.imgUrl);
                    startActivity(intent);
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            resultContainer.addView(orderView);
        }
    }

    /*
     * 添加广告
     */
    private void addAdViews(List<EvaluateAd> adList) {
        continueTipsView.setVisibility(View.INVISIBLE);// 隐藏标题
        // Ads are numbered from 1 in list order, and the number is appended to the trace prefix,
        // so a click on the third ad logs "09007000700" followed by "3".
        int i = 1;
        for (final EvaluateAd ad : adList) {
            final String adTraceId = String.valueOf(i);
            View adView = LayoutInflater.from(mActivity).inflate(R2.Layout.user_layout_evaluate_result_ad, null);
            Glide.with(mActivity).load(ad.picUrl).into((ImageView) adView.findViewById(R2.Id.iv_eva_result_ad));
            // Only the ad image is clickable; it opens the ad's jump URL through the router before
            // logging.
            adView.findViewById(R2.Id.iv_eva_result_ad).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    UrlRouter.open(mActivity, ad.jumpUrl);
                    TraceManager.getInstance(mActivity).logMessage("09007000700".concat(adTraceId), "");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            resultContainer.addView(adView);
            i++;
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        // super.onClick handles every view first; only the title-bar right image starts a share.
        // Title and description come from titleName, and URL and image come from the fields as
        // they stand at click time. shareScene is also passed on its own as the first argument.
        if (v.getId() == R2.Id.lib_iv_right_img) {
            BFShareInfo bsShareInfo = new BFShareInfo();
            bsShareInfo.shareScene = 3;
            bsShareInfo.shareImageUrl = shareImageUrl;
            bsShareInfo.shareDescription = getString(R2.StringRes2.user_eva_detail_share_tips, titleName);
            bsShareInfo.shareType = 4;
            bsShareInfo.shareTitle = titleName;
            bsShareInfo.shareWebUrl = shareUrl;
            mDelegate.share(bsShareInfo.shareScene, bsShareInfo);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Instrumentation calls bracket the super call in each lifecycle override; the trace
        // starts before super so base-class creation work falls inside it.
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
