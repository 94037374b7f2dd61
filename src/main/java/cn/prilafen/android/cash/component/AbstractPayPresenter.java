/*
 * Runs the payment side of a checkout screen. It loads the pay layout, asks whether a password is
 * needed, starts quota and third-party payments through a PayProcessor, and polls the order-query
 * endpoint until the order reaches a final status or a retry limit is hit. Network results return
 * through anonymous ResponseCallback objects and through the PayResultListener overrides, and most
 * of them check mView.isActive() before touching the view. Outcomes reach the host in two ways:
 * payResultCallBack for the registered PayCallBack, and EventBus events for errors and page jumps.
 * Both polling loops share one retry counter.
 */
package cn.prilafen.android.cash.component;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.prilafen.android.cash.CashResource;
import cn.prilafen.android.cash.activity.FullCreditCardPayActivity;
import cn.prilafen.android.cash.bean.ConfirmPayModel;
import cn.prilafen.android.cash.bean.PayConfirmOutput;
import cn.prilafen.android.cash.bean.QuotaPayInput;
import cn.prilafen.android.cash.bean.QuotaPayOutput;
import cn.prilafen.android.cash.bean.SendMsgInput;
import cn.prilafen.android.cash.bean.SendMsgOutput;
import cn.prilafen.android.cash.bean.pay.CombinedInput;
import cn.prilafen.android.cash.bean.pay.NeedPassInput;
import cn.prilafen.android.cash.bean.pay.NeedPassOutput;
import cn.prilafen.android.cash.bean.pay.PayConfirmInput;
import cn.prilafen.android.cash.bean.pay.PayForgetPassInput;
import cn.prilafen.android.cash.bean.pay.PayForgetPassOutput;
import cn.prilafen.android.cash.bean.pay.PayLayoutInput;
import cn.prilafen.android.cash.bean.pay.PayLayoutOutput;
import cn.prilafen.android.cash.bean.pay.PayQueryOutput;
import cn.prilafen.android.cash.bean.pay.PayServiceParameter;
import cn.prilafen.android.cash.bean.pay.PayTopWay;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.bean.third.ThirdPayOrderInput;
import cn.prilafen.android.cash.bean.third.ThirdPayResultInput;
import cn.prilafen.android.cash.bean.third.WeChatPayOrderOutput;
import cn.prilafen.android.cash.dialog.ConfirmDialog;
import cn.prilafen.android.cash.track.CashTracker;
import cn.prilafen.android.cash.util.CardNoMasker;
import cn.prilafen.android.cash.util.StringUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.cash.event.PayErrorEvent;
import cn.prilafen.android.cash.event.PayJumpPageEvent;
import cn.prilafen.android.cash.view.CheckoutView;
import cn.prilafen.android.cash.model.PayProcessor;
import cn.prilafen.android.cash.net.ApiUrls;
import cn.prilafen.android.cash.net.HttpClient;
import cn.prilafen.android.cash.net.ResponseCallback;
import cn.prilafen.android.cash.net.error.ApiError;
import cn.prilafen.android.cash.thirdpay.AliPayImpl;
import cn.prilafen.android.cash.thirdpay.AliPayFactory;
import cn.prilafen.android.cash.thirdpay.AliPayUrlLauncher;
import cn.prilafen.android.cash.thirdpay.BankUnionAliPayImpl;
import cn.prilafen.android.cash.thirdpay.BankUnionAliPayProvider;
import cn.prilafen.android.cash.thirdpay.BestPayImpl;
import cn.prilafen.android.cash.thirdpay.HuaweiPayFactory;
import cn.prilafen.android.cash.thirdpay.JdPayFactory;
import cn.prilafen.android.cash.thirdpay.WeChatPayFactory;
import cn.prilafen.android.cash.thirdpay.WeChatPayImpl;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 收银台支付逻辑
 * <p>
 * 包括所有收银台支付逻辑
 */
public abstract class AbstractPayPresenter implements PayProcessor.PayResultListener {

    /**
     * Request code handed to startActivityForResult when the full credit-card page opens, so a
     * result carrying this code belongs to that page.
     */
    public static final int REQUEST_CODE_CREDIT = 0x01;
    
    /**
     * 订单查询最大的重试次数
     */
    private static final int MAX_RETRY_TIME = 10;
    /**
     * Both retry limits are compared with a strict greater-than after the counter is reset to 0
     * and raised by one before each query. That means 11 queries, not 10, before giving up. For
     * third-party polling that is 11 delays of 200 ms, about 2.2 s plus network time. The ordinary
     * loop waits 1000 ms each time, about 11 s.
     */
    private static final int THIRD_PAY_MAX_RETRY_TIME = 10;
    /**
     * 订单查询的等待时间——一秒
     */
    private static final int WAIT_TIME = 1000;

    /**
     * 第三方查询订单的等待时间
     */
    private static final int THIRD_WAIT_TIME = 200;

    /**
     * Holds the prepared request bodies (layout, need-pass, forget-pass, pay query and pay-result
     * notice). Each request reads them when it is sent, so a later setRequestModel changes what
     * the next request carries.
     */
    protected ConfirmPayModel model;
    /**
     * Network callbacks can arrive after the screen has gone away, which is why most of them test
     * isActive() first and drop the response if it is false.
     */
    protected CheckoutView mView;
    /**
     * Every HttpClient.send casts this to FragmentActivity, so the presenter must be built with a
     * FragmentActivity or the first request throws ClassCastException.
     */
    protected Context mContext;

    /**
     * Built in the constructor with this presenter as its listener, so each pay* call made on it
     * comes back through one of the result overrides further down.
     */
    private PayProcessor mPaySdkModel;

    // 尝试查询订单状态请求的次数
    private int mRetryTime = 0;

    // 退出弹层
    protected ConfirmDialog mQuitDialog;
    // 数字密码错误弹层
    protected ConfirmDialog mErrorDialog;

    // 支付结果回调
    protected PayCallBack mPayCallBack;

    // 支付确认请求回调
    protected ResponseCallback callback = new ResponseCallback<PayConfirmOutput>() {
        // Handles the pay-confirm response that subclasses pass to their requests. Status 1 shows
        // the success result, 2 fails the order and 0 shows the page or a message depending on the
        // verify type. Any other status shows a title for verify type 4 and otherwise starts
        // polling the order.
        @Override
        public void onSuccess(PayConfirmOutput output, boolean fromCache) {
            // Nothing happens if the view is inactive, so a late response cannot update a screen
            // that is gone.
            if (mView.isActive()) {
                if (output == null) {
                    ToastUtils.showToast(mContext, mContext.getString(CashResource.CashString.cash_sorry_retry));
                } else if (output.status == 1) {
                    // 支付成功
                    PayResult payResult = new PayResult();
                    // Status 0 marks success in the PayResult sent to the view, which is a
                    // different scale from payResultCallBack (-1 failure, 1 unknown, -2 quit).
                    payResult.status = 0;
                    payResult.amount = output.amount;
                    payResult.payChannel = output.payChannel;
                    payResult.outTradeNo = output.outTradeNo;
                    mView.showPayResult(payResult);
                } else if (output.status == 2) {
                    // 支付失败
                    mView.showEmptyState();
                    // The failure goes to the host with error code 0, because this is a business
                    // failure rather than a request error.
                    payResultCallBack(-1, 0, mContext.getString(CashResource.CashString.cash_order_pay_failed));
                } else if (output.status == 0) {
                    // Verify types 5 and 6 receive the transaction serial number through
                    // showMessage. Every other type just gets the content view back.
                    if (model.payInput.payVerifyType != 5 && model.payInput.payVerifyType != 6) {
                        mView.showContent();
                    } else {
                        mView.showMessage(output.tranSerialNo);
                    }
                } else if (4 == model.payInput.payVerifyType) {
                    // This branch is reached only for a status other than 0, 1 or 2. For example,
                    // status 3 with verify type 4 shows the serial number as a title, while status
                    // 3 with verify type 1 falls through to polling.
                    mView.showTitle(output.tranSerialNo);
                } else {
                    // 持续查询
                    mRetryTime = 0;
                    // The counter was reset just above, so this loop gets its full retry allowance
                    // even if an earlier loop had used part of it.
                    reQueryOrderStatus();
                }
            }
        }

        @Override
        public void onError(ApiError error) {
            // An error restores the content view first, so the screen is usable before
            // resultErrorHandler shows a toast, dialog or event.
            if (mView.isActive()) {
                mView.showContent();
                int errCode = error.getErrorCode();
                String errMessage = error.getMessage();
                resultErrorHandler(errCode, errMessage);
            }
        }
    };

    /**
     * Creates the PayProcessor right away with this as its result listener, so the pay methods can
     * be used as soon as construction finishes.
     */
    public AbstractPayPresenter(ConfirmPayModel model, CheckoutView CheckoutView, Context context) {
        this.model = model;
        mView = CheckoutView;
        mContext = context;
        mPaySdkModel = new PayProcessor(context, this);
    }

    /**
     * Only swaps the reference; requests already sent keep the inputs they were built with.
     */
    public void setRequestModel(ConfirmPayModel model) {
        this.model = model;
    }

    /**
     * Until a callback is set, payResultCallBack builds nothing and reports nothing.
     */
    public void setPayCallback(PayCallBack callback) {
        this.mPayCallBack = callback;
    }

    /**
     * 构建信用卡显示信息
     *
     * @param payWay
     */
    public String getBankCardShowName(PayWay payWay) {
        // A null payWay gives an empty string. Card type 2 uses the debit-card template and any
        // other type uses the credit-card one, with the masked card suffix in both cases.
        String text = "";
        if (payWay != null) {
            if (payWay.cardType == 2) {
                text = mContext.getString(CashResource.CashString.cash_debit_card_info, payWay.bankName,
                        CardNoMasker.mask(payWay.cardNoPostFix));
            } else {
                text = mContext.getString(CashResource.CashString.cash_credit_card_info, payWay.bankName,
                        CardNoMasker.mask(payWay.cardNoPostFix));
            }
        }

        return text;
    }

    /**
     * 跳转信用卡支付
     *
     * @param activity             - activity对象
     * @param bfPaySdkConfig       - 套S的配置参数
     * @param totalAmountStr       - 支付总金额
     * @param currentWay           - 选中的支付方式对象
     * @param isNeedSafeCode       - 是否需要安全码
     * @param isNeedValidityPeriod - 是否需要有效期
     */
    public void jumpToCreditPayPage(FragmentActivity activity, BfPaySdkConfig bfPaySdkConfig,
                                    String totalAmountStr, PayWay currentWay, boolean isNeedSafeCode, boolean isNeedValidityPeriod) {
        // A null activity makes this a no-op. The extra keys are the contract with
        // FullCreditCardPayActivity, so renaming one breaks how that page reads its arguments.
        if (activity != null) {
            Intent intent = new Intent(activity, FullCreditCardPayActivity.class);
            intent.putExtra("pay_sdk_parameter", bfPaySdkConfig);
            intent.putExtra("total_amount", totalAmountStr);
            intent.putExtra("pay_way", currentWay);
            intent.putExtra("pay_safe_code", isNeedSafeCode);
            intent.putExtra("pay_valid_time", isNeedValidityPeriod);
            activity.startActivityForResult(intent, REQUEST_CODE_CREDIT);
        }
    }

    /**
     * Fetches the pay layout with model.input. When model is null there is no request and the
     * content view is shown directly.
     */
    public void start() {
        if (mView != null) {
            if (model != null) {
                mView.showLoading();
                HttpClient.send((FragmentActivity) mContext, ApiUrls.PAY_LAYOUT, model.input,
                        new ResponseCallback<PayLayoutOutput>() {
                            @Override
                            public void onSuccess(PayLayoutOutput output, boolean fromCache) {
                                // hideLoading is paired with the showLoading call made before the
                                // request.
                                if (mView.isActive()) {
                                    mView.hideLoading();
                                    mView.showPayLayout(output);
                                }
                            }

                            @Override
                            public void onError(ApiError error) {
                                if (mView.isActive()) {
                                    // A failed load still calls showPayLayout, passing null,
                                    // before the error is routed through the shared error handler.
                                    mView.showPayLayout(null);
                                    String errMessage = error.getMessage();
                                    int errCode = error.getErrorCode();
                                    resultErrorHandler(errCode, errMessage);
                                }
                            }
                        });

            } else {
                mView.showContent();
            }
        }
    }

    /**
     * Default form: it does not show the full loading state and clears the button text instead.
     */
    public void loadNeedPasswordData() {
        loadNeedPasswordData(false);
    }

    /**
     * needLoading picks the waiting indicator: the full loading view when true, or cleared button
     * text when false.
     */
    public void loadNeedPasswordData(boolean needLoading) {
        if (mView != null && model != null) {
            if (needLoading) {
                mView.showLoading();
            } else {
                mView.showButtonText("");
            }
            HttpClient.send((FragmentActivity) mContext, ApiUrls.NEED_PASS, model.needPassInput,
                    new ResponseCallback<NeedPassOutput>() {
                        @Override
                        public void onSuccess(NeedPassOutput output, boolean fromCache) {
                            // Both outcomes call showContent and hideLoading, so whichever
                            // indicator was chosen is cleared.
                            if (mView.isActive()) {
                                mView.showContent();
                                mView.hideLoading();
                                mView.showNeedPass(output);
                            }
                        }

                        @Override
                        public void onError(ApiError error) {
                            if (mView.isActive()) {
                                mView.showContent();
                                mView.hideLoading();
                                String msg = error.getMessage();
                                ToastUtils.showToast(mContext, msg);
                            }
                        }
                    });
        }
    }

    /**
     * Asks the server what the forgot-password flow should do next and turns the answer into a
     * page jump or a toast.
     */
    public void loadForgetPasswordRequest() {
        if (mView != null && model != null) {
            mView.showButtonText("");
            HttpClient.send((FragmentActivity) mContext, ApiUrls.FORGET_PASS, model.forgetPassInput, new ResponseCallback<PayForgetPassOutput>() {
                @Override
                public void onSuccess(PayForgetPassOutput output, boolean fromCache) {
                    if (mView.isActive()) {
                        mView.showContent();
                        if (output == null) {
                            EventBus.getDefault().post(new PayJumpPageEvent(7));
                        } else {
                            // nextAction values 0 and 1 jump to page 7, 2 to page 8 and 3 to page
                            // 9. Value 4 shows a lockout toast, and 10 opens a hybrid route. Any
                            // other value leaves only the content view.
                            switch (output.nextAction) {
                                case 0:
                                case 1:
                                    EventBus.getDefault().post(new PayJumpPageEvent(7));
                                    break;
                                case 2:
                                    EventBus.getDefault().post(new PayJumpPageEvent(8));
                                    break;
                                case 3:
                                    EventBus.getDefault().post(new PayJumpPageEvent(9));
                                    break;
                                case 4:
                                    // Uses the server's lockout text when it has some, otherwise a
                                    // local default message.
                                    String msg = StringUtils.isEmpty(output.lockoutDesc) ? mContext.getString(CashResource.CashString.cash_forget_password_locked) : output.lockoutDesc;
                                    ToastUtils.showToast(mContext, msg);
                                    break;
                                case 10:
                                    EventBus.getDefault()
                                            .post(new PayJumpPageEvent("prilafen://hybrid/page/user/verifyPayPwdFace"));
                                    break;
                            }
                        }
                    }
                }

                @Override
                public void onError(ApiError error) {
                    if (mView.isActive()) {
                        mView.showContent();
                        // A failed request still falls back to page 7, the same as a null or 0/1
                        // answer.
                        EventBus.getDefault().post(new PayJumpPageEvent(7));
                    }
                }
            });
        }
    }

    /**
     * The quota options arrive later through quotaPayInfo, which either lists them or shows a
     * toast.
     */
    public void loadQuotaPayInfo(PayWay payWay) {
        if (mView != null && model != null) {
            mView.showButtonText("");
            mPaySdkModel.payByQuota(payWay, model);
        }
    }

    /**
     * Logs the paying event, shows a loading line on the button and asks the processor for a pay
     * body. aliPayResult then launches the payment or handles the error.
     */
    public void loadAliPayParameter() {
        if (mView != null && model != null) {
            CashTracker.track(mContext, "201080600100060000", "便捷收银台正在付款");
            mView.showButtonText(mContext.getString(CashResource.CashString.cash_loading_time_line_two));
            mPaySdkModel.payByAli(model);
        }
    }

    /**
     * Same pattern as the other launchers; the signed order comes back through weChatPayResult.
     */
    public void loadWeChatPayParameter() {
        if (mView != null && model != null) {
            CashTracker.track(mContext, "201080600100060000", "便捷收银台正在付款");
            mView.showButtonText(mContext.getString(CashResource.CashString.cash_loading_time_line_two));
            mPaySdkModel.payByWeChat(model);
        }
    }

    /**
     * The result comes back through aliPayUrlResult as a URL body, which is opened instead of
     * being passed to an SDK.
     */
    public void loadAliPayJumpUrl() {
        if (mView != null && model != null) {
            CashTracker.track(mContext, "201080600100060000", "便捷收银台正在付款");
            mView.showButtonText(mContext.getString(CashResource.CashString.cash_loading_time_line_two));
            mPaySdkModel.payByAliUrl(model);
        }
    }

    public void loadBankUnionAliPayParameter() {
        if (mView != null && model != null) {
            CashTracker.track(mContext, "201080600100060000", "便捷收银台正在付款");
            mView.showButtonText(mContext.getString(CashResource.CashString.cash_loading_time_line_two));
            mPaySdkModel.payByBankUnionAli(model);
        }
    }

    public void loadHuaweiPayParameter() {
        if (mView != null && model != null) {
            CashTracker.track(mContext, "201080600100060000", "便捷收银台正在付款");
            mView.showButtonText(mContext.getString(CashResource.CashString.cash_loading_time_line_two));
            mPaySdkModel.payByHuawei(model);
        }
    }

    /**
     * Unlike the other launchers this checks only the view, so a null model is passed on to
     * payByJd as it is.
     */
    public void loadJDPayParameter() {
        if (mView != null) {
            CashTracker.track(mContext, "201080600100060000", "便捷收银台正在付款");
            mView.showButtonText(mContext.getString(CashResource.CashString.cash_loading_time_line_two));
            mPaySdkModel.payByJd(model);
        }
    }

    /**
     * Also skips the model null check. The result arrives in bestPayResult.
     */
    public void loadBestPayParameter() {
        if (mView != null) {
            CashTracker.track(mContext, "201080600100060000", "便捷收银台正在付款");
            mView.showButtonText(mContext.getString(CashResource.CashString.cash_loading_time_line_two));
            mPaySdkModel.payByBestPay(model);
        }
    }

    /**
     * Starts the short-interval poll used after returning from a third-party payment, resetting
     * the shared counter so this poll has its full allowance.
     */
    public void queryThirdPayResult() {
        if (mView != null) {
            mView.showLoading();
        }
        mRetryTime = 0;
        reQueryOrderForThirdPay();
    }

    /**
     * Each round waits 200 ms before querying. The no-argument Handler binds to the calling
     * thread's Looper, so this has to run on a thread that has one. When the limit is passed the
     * selection page comes back, and no result is sent to PayCallBack.
     */
    private void reQueryOrderForThirdPay() {
        if (mRetryTime > THIRD_PAY_MAX_RETRY_TIME) {
            //状态未变更，显示原始的支付方式选择页面
            mView.hideLoading();
            mView.showContent();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The counter is raised inside the delayed task, so it counts queries actually
                    // sent, not scheduled rounds.
                    mRetryTime = mRetryTime + 1;
                    queryPayResultThirdPayWithUrl();
                }
            }, THIRD_WAIT_TIME);
        }
    }

    /**
     * Unlike queryPayResult, only statuses 1 and 2 end this poll. Status 0 and any unknown status
     * keep polling, and a null response shows a toast and retries.
     */
    private void queryPayResultThirdPayWithUrl() {
        if (mView != null && model != null) {
            HttpClient.send((FragmentActivity) mContext, ApiUrls.PAY_QUERY, model.payInput,
                    new ResponseCallback<PayQueryOutput>() {
                        @Override
                        public void onSuccess(PayQueryOutput output, boolean fromCache) {
                            if (mView.isActive()) {
                                if (output == null) {
                                    ToastUtils.showToast(mContext, mContext.getString(CashResource.CashString.cash_sorry_retry));
                                    reQueryOrderForThirdPay();
                                } else {
                                    if (output.status == 1) {
                                        // 支付成功
                                        PayResult payResult = new PayResult();
                                        payResult.status = 0;
                                        payResult.amount = output.amount;
                                        payResult.payChannel = output.payChannel;
                                        payResult.outTradeNo = output.outTradeNo;
                                        mView.hideLoading();
                                        mView.showPayResult(payResult);
                                    } else if (output.status == 2) {
                                        // 支付失败
                                        mView.hideLoading();
                                        // 更换成原始状态好的支付方式选择页面
                                        mView.showContent();
                                        CashTracker.track(mContext, "201080600100080000", "便捷收银台付款失败");
                                        // Failure type 1 carries the server's retMsg so
                                        // subscribers can show it.
                                        EventBus.getDefault().post(new PayErrorEvent(1, output.retMsg));
                                    } else {
                                        // 持续查询
                                        reQueryOrderForThirdPay();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(ApiError error) {
                            if (mView.isActive()) {
                                mView.hideLoading();
                                // 更换成原始状态好的支付方式选择页面
                                mView.showContent();
                                String errMessage = error.getMessage();
                                int errCode = error.getErrorCode();
                                resultErrorHandler(errCode, errMessage);
                            }
                        }
                    });
        }
    }

    /**
     * 通知三方支付系统
     */
    public void noticeServiceThirdPayResult(boolean isLaunchWechat) {
        // Tells the server a third-party payment has returned, then polls the order. The flag only
        // decides the waiting indicator: cleared button text for the WeChat launch, the full
        // loading view otherwise.
        if (mView != null && model != null) {
        	if (isLaunchWechat){
                mView.showButtonText("");
            } else {
                mView.showLoading();
            }

            HttpClient.send((FragmentActivity) mContext, ApiUrls.PAY_RESULT_NOTICE, model.payResultInput,
                    new ResponseCallback<Object>() {
                        @Override
                        public void onSuccess(Object ret, boolean fromCache) {
                            if (mView.isActive()) {
                                mRetryTime = 0;
                                // Polling starts whether the notice succeeds or fails, so the
                                // order status is still checked when the notice cannot be
                                // delivered.
                                reQueryOrderForThirdPay();
                            }
                        }

                        @Override
                        public void onError(ApiError error) {
                            if (mView.isActive()) {
                                mRetryTime = 0;
                                // 如果通知失败了，还是需要再查一下
                                reQueryOrderForThirdPay();
                            }
                        }
                    });
        }
    }

    /**
     * 订单查询
     */
    private void queryPayResult() {
        // One round of the ordinary one-second poll. Status 1 and 2 end the loop, status 0 stops
        // it and shows the selection page, and a null response or any other status schedules
        // another round.
        if (mView != null && model != null) {
            HttpClient.send((FragmentActivity) mContext, ApiUrls.PAY_QUERY, model.payInput,
                    new ResponseCallback<PayQueryOutput>() {
                        @Override
                        public void onSuccess(PayQueryOutput output, boolean fromCache) {
                            if (mView.isActive()) {
                                if (output == null) {
                                    ToastUtils.showToast(mContext, mContext.getString(CashResource.CashString.cash_sorry_retry));
                                    reQueryOrderStatus();
                                } else {
                                    if (output.status == 1) {
                                        // 支付成功
                                        PayResult payResult = new PayResult();
                                        payResult.status = 0;
                                        payResult.amount = output.amount;
                                        payResult.payChannel = output.payChannel;
                                        payResult.outTradeNo = output.outTradeNo;
                                        mView.hideLoading();
                                        mView.showPayResult(payResult);
                                    } else if (output.status == 2) {
                                        // 支付失败
                                        mView.hideLoading();
                                        // 更换成原始状态好的支付方式选择页面
                                        mView.showContent();
                                        CashTracker.track(mContext, "201080600100080000", "便捷收银台付款失败");
                                        EventBus.getDefault().post(new PayErrorEvent(1, output.retMsg));
                                    } else if (output.status == 0) {
                                        // Status 0 means the result is unknown. Polling stops here
                                        // at once instead of retrying until the limit.
                                        mView.hideLoading();
                                        // 支付结果未明
                                        mView.showContent();
                                    } else {
                                        // 持续查询
                                        reQueryOrderStatus();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(ApiError error) {
                            if (mView.isActive()) {
                                mView.hideLoading();
                                // 更换成原始状态好的支付方式选择页面
                                mView.showContent();
                                String errMessage = error.getMessage();
                                int errCode = error.getErrorCode();
                                resultErrorHandler(errCode, errMessage);
                            }
                        }
                    });
        }
    }

    /**
     * Unlike most methods this uses mView without a null or isActive check, so the view must exist
     * when it is called.
     */
    public void sendBindMsgCode(PayWay currentWay, PayServiceParameter parameter) {
        //发送短信
        mView.showLoading();
        SendMsgInput sendMsgInput = mPaySdkModel.buildSendMsgInput(mContext, currentWay, parameter);
        HttpClient.send((FragmentActivity) mContext, ApiUrls.SEND_MSG_CODE, sendMsgInput,
                new ResponseCallback<SendMsgOutput>() {
                    @Override
                    public void onSuccess(SendMsgOutput output, boolean fromCache) {
                        mView.hideLoading();
                        // The serial number from the SMS response is shown as the subtitle. A null
                        // response gives an empty subtitle.
                        mView.showSubtitle(output == null ? "" : output.tranSerialNo);
                    }

                    @Override
                    public void onError(ApiError error) {
                        ToastUtils.showToast(mContext,error.getMessage());
                        mView.hideLoading();
                        mView.showSubtitle("");
                    }
                }

        );
    }

    /**
     * 重新查询订单状态
     */
    public void loadOrderStatus() {
        // Restarts the one-second poll from zero. The button text is cleared instead of showing
        // the full loading view.
        if (mView != null) {
            mView.showButtonText("");
            mRetryTime = 0;
            reQueryOrderStatus();
        }
    }

    /**
     * 超过最大重试次数后结束查询
     */
    private void reQueryOrderStatus() {
        // Once the counter passes MAX_RETRY_TIME the order stays unknown. The view goes empty and
        // the host receives status 1 with no error, which is different from the third-party loop's
        // silent stop.
        if (mRetryTime > MAX_RETRY_TIME) {
            // 最终状态未明
            mView.showEmptyState();
            payResultCallBack(1, 0, "");
        } else {
            // The same Looper rule applies as in reQueryOrderForThirdPay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRetryTime = mRetryTime + 1;
                    queryPayResult();
                }
            }, WAIT_TIME);
        }
    }

    /**
     * Maps server error codes to UI reactions. Any code not listed below gets a toast with the
     * server message, or a generic retry text when the message is empty or the code is -1001 or
     * -1.
     */
    private void resultErrorHandler(int errCode, String errMessage) {
        String result = errMessage;
        // 190033 becomes failure event type 1, leaving the display to event subscribers.
        if (190033 == errCode) {
            CashTracker.track(mContext, "201080600100080000", "便捷收银台付款失败");
            EventBus.getDefault().post(new PayErrorEvent(1, errMessage));
        } else if (190031 == errCode || 190030 == errCode) {
            CashTracker.track(mContext, "201080600100090000", "便捷收银台无法支付提示弹层");
            ToastUtils.showToast(mContext, result);
            payResultCallBack(-1, errCode, mContext.getString(CashResource.CashString.cash_order_can_not_pay_or_already_pay));
            if (mView != null) {
                mView.showEmptyState();
            }
        } else if (190021 == errCode) {
            // 密码错误
            CashTracker.track(mContext, "201080600100100000", "便捷收银台输入密码错误");
            // Password error: event type 2 so the password input can react.
            EventBus.getDefault().post(new PayErrorEvent(2, errMessage));
        } else if (190023 == errCode) {
            // 密码错误锁定
            CashTracker.track(mContext, "201080600100040000", "便捷收银台数字密码锁定弹框");
            // Locked password: a dialog offers recovery instead of a toast.
            showLockedPasswordDialog(errMessage);
        } else if (190022 == errCode) {
            // 190022 and 190020 are turned into page jumps 4 and 6. Only 190020 also empties the
            // view.
            EventBus.getDefault().post(new PayJumpPageEvent(4));
        } else if (190020 == errCode) {
            EventBus.getDefault().post(new PayJumpPageEvent(6));
            if (mView != null) {
                mView.showEmptyState();
            }
        } else {
            CashTracker.track(mContext, "201080600100090000", "便捷收银台无法支付提示弹层");
            // For example, code 500 with message "X" toasts "X", while code -1 with message
            // "timeout" toasts the generic retry text.
            if (!(-1001 == errCode || -1 == errCode) && !StringUtils.isEmpty(errMessage)) {
                result = errMessage;
            } else {
                result = mContext.getString(CashResource.CashString.cash_sorry_retry);
            }
            ToastUtils.showToast(mContext, result);
        }
    }

    /**
     * Wraps a status, code and reason for the host callback. This class sends -1 for failure, 1
     * for unknown after polling and -2 for a user quit.
     */
    public void payResultCallBack(int payResult, int errCode, String errMessage) {
        if (mPayCallBack != null) {
            PayResult result = new PayResult();
            result.status = payResult;
            result.errorReason = errMessage;
            result.errorCode = errCode;
            mPayCallBack.payResult(result);
        }
    }

    /**
     * A non-empty body launches the payment SDK. An empty body with an error goes to the error
     * handler, and an empty body with no error only restores the content view.
     */
    @Override
    public void aliPayResult(String body, ApiError error) {
        if (mView != null && mView.isActive()) {
            mView.showContent();
            if (!StringUtils.isEmpty(body)) {
                // The factory result is cast to AliPayImpl, so the factory must return that type.
                // The empty string is the app id argument.
                AliPayImpl aliPay = (AliPayImpl) new AliPayFactory().create(mContext, "");
                aliPay.pay(body);
            } else {
                if (error != null) {
                    String errMessage = error.getMessage();
                    int errCode = error.getErrorCode();

                    resultErrorHandler(errCode, errMessage);
                }
            }
        }
    }

    @Override
    public void bankUnionAliPayResult(String body, ApiError error) {
        if (mView != null && mView.isActive()) {
            mView.showContent();
            if (!StringUtils.isEmpty(body)) {
                // Same flow as aliPayResult, using the bank-union provider and its concrete type.
                BankUnionAliPayImpl bankUnionAliPay = (BankUnionAliPayImpl) new BankUnionAliPayProvider().create(mContext, "");
                bankUnionAliPay.pay(body);
            } else {
                if (error != null) {
                    String errMessage = error.getMessage();
                    int errCode = error.getErrorCode();

                    resultErrorHandler(errCode, errMessage);
                }
            }
        }
    }

    @Override
    public void huaweiPayResult(String body, ApiError error) {
        // This and the JD and BestPay handlers check only that mView is non-null, not isActive,
        // before updating the view.
        if (mView != null) {
            mView.showContent();
            if (!StringUtils.isEmpty(body)) {
                HuaweiPayFactory factory = new HuaweiPayFactory();
                factory.createPay(mContext, "").pay(body);
            } else {
                if (error != null) {
                    String errMessage = error.getMessage();
                    int errCode = error.getErrorCode();

                    resultErrorHandler(errCode, errMessage);
                }
            }
        }
    }

    @Override
    public void aliPayUrlResult(String body, ApiError error) {
        if (mView != null && mView.isActive()) {
            mView.showContent();
            if (!StringUtils.isEmpty(body)) {
                // The body is a URL here and is handed to the launcher instead of an SDK pay call.
                AliPayUrlLauncher.launch(mContext, body);
            } else {
                if (error != null) {
                    String errMessage = error.getMessage();
                    int errCode = error.getErrorCode();

                    resultErrorHandler(errCode, errMessage);
                }
            }
        }
    }

    @Override
    public void weChatPayResult(WeChatPayOrderOutput output, String body, ApiError error) {
        if (mView != null && mView.isActive()) {
            mView.showContent();
            if (!StringUtils.isEmpty(body)) {
                // The app id comes from the order output. A null output passes an empty id to the
                // factory.
                String appId = output != null ? output.appid : "";
                WeChatPayFactory factory = new WeChatPayFactory();
                WeChatPayImpl weChatPay = (WeChatPayImpl) factory.create(mContext, appId);
                weChatPay.pay(body);
            } else {
                if (error != null) {
                    String errMessage = error.getMessage();
                    int errCode = error.getErrorCode();

                    resultErrorHandler(errCode, errMessage);
                }
            }
        }
    }

    @Override
    public void quotaPayInfo(PayWay payWay, List<QuotaPayOutput> output,
                             ApiError error) {
        if (mView != null && mView.isActive()) {
            mView.showContent();
            if (output != null && !output.isEmpty()) {
                // Only a non-empty list is shown. A null or empty list gives a toast with the
                // error message, or the generic retry text when there is none.
                mView.showPayWays(payWay, output);
            } else {
                String message;
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    message = error.getMessage();
                } else {
                    message = mContext.getString(CashResource.CashString.cash_sorry_retry);
                }
                ToastUtils.showToast(mContext, message);
            }
        }
    }

    @Override
    public void jdPayUrlResult(String body, ApiError error) {
        if (mView != null) {
            mView.showContent();
            // An empty body does nothing beyond restoring the content view; the error argument is
            // not read here.
            if (!StringUtils.isEmpty(body)) {
                JdPayFactory factory = new JdPayFactory();
                factory.createPay(mContext, "").pay(body);
            }
        }
    }

    @Override
    public void bestPayResult(String url, String backUrl, ApiError error) {
        if (mView != null) {
            mView.showContent();
            // Both URLs must be non-empty to pay, but only url is passed to pay().
            if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(backUrl)) {
                BestPayImpl bestPay = new BestPayImpl(mContext);
                bestPay.pay(url);
            } else {
                if (error != null) {
                    String errMessage = error.getMessage();
                    int errCode = error.getErrorCode();

                    resultErrorHandler(errCode, errMessage);
                }
            }
        }
    }

    /**
     * Subclasses build and send the pay-confirm request for the given verify type and payment
     * number, normally reporting through the callback field.
     */
    public abstract void sendPayRequest(int payVerifyType, String payNumber);

    /**
     * 支付方式组装
     */
    public List<PayWay> createPayWayForShow(List<PayTopWay> payTopWayList, int type) {
        // Same as the overload below with member privilege turned off.
        return mPaySdkModel.buildPayWayList(mContext, payTopWayList, type, false);
    }
    
    public List<PayWay> createPayWayForShow(List<PayTopWay> payTopWayList, int type, boolean isMemberPrivilege) {
    	return mPaySdkModel.buildPayWayList(mContext, payTopWayList, type, isMemberPrivilege);
    }

    /**
     * The processor chooses the default from the list it is given.
     */
    public PayWay getDefaultSelectPayWay(List<PayWay> list) {
        return mPaySdkModel.getDefaultPayWay(list);
    }

    /**
     * 设置选中的支付方式
     */
    public List<PayWay> setSelectPayWay(PayWay payWay, List<PayWay> list) {
        // Returns the list as marked by the processor, with payWay as the selected entry.
        return mPaySdkModel.markSelectedPayWay(payWay, list);
    }

    /**
     * 获取订单号
     */
    public String getOutTradeNo(){
        return mPaySdkModel.getOutTradeNo();
    }

    /**
     * 获取支付页面基本数据输入参数
     */
    public PayLayoutInput createPayLayoutInput(String amount, int payVerifyType, String requestSerialNo, int sceneId) {
        return mPaySdkModel.buildPayLayoutInput(amount, payVerifyType, requestSerialNo, sceneId);
    }

    /**
     * 获取支付页面基本数据输入参数
     * @param amount 支付总金额
     * @param payVerifyType 支付验证类型
     * @param requestSerialNo 支付流水号
     * @param sceneId   支付来源场景
     * @param contentType 内容类型
     */
    public PayLayoutInput createPayLayoutInput(String amount, int payVerifyType, String requestSerialNo, int sceneId, int contentType) {
        // Boxes contentType before passing it to the processor.
        return mPaySdkModel.buildPayLayoutInput(amount, payVerifyType, requestSerialNo, sceneId, Integer.valueOf(contentType));
    }

    /**
     * 是否支持纯数密
     */
    public NeedPassInput createNeedPassInput(PayWay payWay, PayServiceParameter parameter) {
        return mPaySdkModel.buildNeedPassInput(payWay, parameter);
    }

    /**
     * 组装联合支付免密接口参数
     */
    public NeedPassInput createCombinNeedPassInput(List<PayWay> payWays, PayWay mainPayWay, PayServiceParameter parameter) {
        // Builds the need-pass input for a combined payment, using the chosen ways and the main
        // way.
        return mPaySdkModel.buildCombinedNeedPassInput(payWays, mainPayWay, parameter);
    }

    /**
     * 组装普通支付确定接口参数
     */
    public PayConfirmInput createPayConfirmInput(Context context, PayWay payWay, PayServiceParameter parameter) {
        return mPaySdkModel.buildPayConfirmInput(context, payWay, parameter);
    }

    /**
     * 组装联合支付确定接口参数
     */
    public PayConfirmInput createPayConfirmInput(Context context, PayWay payWay, int payItem,
                                                 List<CombinedInput> list, PayServiceParameter parameter) {
        // Combined-payment form that also carries the pay item and the per-way input list.
        return mPaySdkModel.buildPayConfirmInput(context, payWay, payItem, list, parameter);
    }

    /**
     * 第三方支付的请求参数
     */
    public ThirdPayOrderInput createThirdPayInput(PayWay payWay, String tradeNo, String secureSign, String payPwd, int payRoleType, int platform) {
        return mPaySdkModel.buildThirdPayOrderInput(payWay, tradeNo, secureSign, payPwd, payRoleType, platform);
    }

    /**
     * 通知回去的时候封装的请求参数
     */
    public ThirdPayResultInput createThirdPayResultInput(PayWay payWay, String amount, String tradeNo, int platform) {
        return mPaySdkModel.buildThirdPayResultInput(payWay, amount, tradeNo, platform);
    }

    /**
     * 组装忘记密码输入数据
     */
    public PayForgetPassInput createPayForgetPassInput(Context context, int payVerifyType) {
        return mPaySdkModel.buildForgetPassInput(context, payVerifyType);
    }


    /**
     * 组装额度支付接口输入数据
     * @param orderNumber 订单号
     * @param totalAmount 支付总金额
     * @param payItem 签约订单项
     */
    public QuotaPayInput createQuotaPayInput(String orderNumber,String totalAmount,int payItem) {
        return mPaySdkModel.buildQuotaPayInput(orderNumber, totalAmount, payItem);
    }

    /**
     * 退出 弹层
     */
    public void showQuitDialog() {
        // Confirming sends -2 with no error to the host and empties the view; cancelling only
        // closes the dialog. Each call creates a new dialog and overwrites mQuitDialog.
        mQuitDialog = ConfirmDialog.create(mContext, "", mContext.getString(CashResource.CashString.cash_confirm_to_quit),
                mContext.getString(CashResource.CashString.cash_quit), mContext.getString(CashResource.CashString.cash_cancel), false, new ConfirmDialog.Callback2() {
                    @Override
                    public void onComplete() {
                        mQuitDialog.dismiss();
                        payResultCallBack(-2, 0, "");
                        if (mView != null) {
                            mView.showEmptyState();
                        }
                    }

                    @Override
                    public void onCancel() {
                        mQuitDialog.dismiss();
                    }
                });
        mQuitDialog.show();
    }

    /**
     * 数字密码锁定弹框 弹层
     */
    private void showLockedPasswordDialog(String errorMessage) {
        // Any earlier lock dialog is closed first so only one is shown.
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
        mErrorDialog = ConfirmDialog.create(mContext, "", errorMessage,
                mContext.getString(CashResource.CashString.cash_find_back_password), mContext.getString(CashResource.CashString.cash_cancel),
                new ConfirmDialog.Callback2() {
                    @Override
                    public void onComplete() {
                        mErrorDialog.dismiss();
                        mErrorDialog = null;
                        // Confirming starts password recovery, which then jumps pages or shows a
                        // toast based on the server's nextAction.
                        loadForgetPasswordRequest();
                    }

                    @Override
                    public void onCancel() {
                        mErrorDialog.dismiss();
                        mErrorDialog = null;
                        // Cancelling brings back the content view so the user can pick another
                        // option.
                        mView.showContent();
                    }
                });
        mErrorDialog.show();
    }
}
