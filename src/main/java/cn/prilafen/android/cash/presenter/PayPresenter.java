/*
 * Drives the cashier payment screen: it fetches the pay layout and password requirement, confirms
 * payments, sends SMS codes and polls the server for payment status, pushing each outcome to the
 * PayView. Every request goes through HttpClient with the context cast to FragmentActivity, so the
 * presenter must be built with an activity context. Two polling loops share the retryCount field:
 * schedulePayPoll/queryPayStatus after a direct confirm, with a 1 s delay, and
 * scheduleResultQuery/queryPayResult after a third-party payment, with a 200 ms delay. Each entry
 * point resets retryCount to 0 before starting a loop. Third-party submissions swap the model for
 * one bound to this presenter as PayProcessor.PayResultListener, whose callbacks launch the
 * matching payment launcher or route errors to handleError.
 */
package cn.prilafen.android.cash.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.activity.FullCreditCardPayActivity;
import cn.prilafen.android.cash.activity.FullStagePayActivity;
import cn.prilafen.android.cash.bean.CashQuotaUserInput;
import cn.prilafen.android.cash.bean.CashUserInfoOutput;
import cn.prilafen.android.cash.bean.ConfirmPayModel;
import cn.prilafen.android.cash.bean.PayConfirmOutput;
import cn.prilafen.android.cash.bean.QuotaPayOutput;
import cn.prilafen.android.cash.bean.SendMsgInput;
import cn.prilafen.android.cash.bean.SendMsgOutput;
import cn.prilafen.android.cash.bean.pay.NeedPassInput;
import cn.prilafen.android.cash.bean.pay.NeedPassOutput;
import cn.prilafen.android.cash.bean.pay.PayConfirmInput;
import cn.prilafen.android.cash.bean.pay.PayLayoutInput;
import cn.prilafen.android.cash.bean.pay.PayLayoutOutput;
import cn.prilafen.android.cash.bean.pay.PayQueryOutput;
import cn.prilafen.android.cash.bean.pay.PayServiceParameter;
import cn.prilafen.android.cash.bean.pay.PayTopWay;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.bean.third.ThirdPayResultInput;
import cn.prilafen.android.cash.bean.third.WeChatPayOrderOutput;
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.cash.dialog.ConfirmDialog;
import cn.prilafen.android.cash.model.PayProcessor;
import cn.prilafen.android.cash.model.PayWayModel;
import cn.prilafen.android.cash.net.ApiUrls;
import cn.prilafen.android.cash.net.HttpClient;
import cn.prilafen.android.cash.net.ResponseCallback;
import cn.prilafen.android.cash.net.error.ApiError;
import cn.prilafen.android.cash.track.CashTracker;
import cn.prilafen.android.cash.thirdpay.AliPayFactory;
import cn.prilafen.android.cash.thirdpay.AliPayImpl;
import cn.prilafen.android.cash.thirdpay.AliPayUrlLauncher;
import cn.prilafen.android.cash.thirdpay.BankUnionAliPayImpl;
import cn.prilafen.android.cash.thirdpay.BankUnionAliPayProvider;
import cn.prilafen.android.cash.thirdpay.BestPayImpl;
import cn.prilafen.android.cash.thirdpay.HuaweiPayFactory;
import cn.prilafen.android.cash.thirdpay.JdPayFactory;
import cn.prilafen.android.cash.thirdpay.WeChatPayFactory;
import cn.prilafen.android.cash.thirdpay.WeChatPayImpl;
import cn.prilafen.android.cash.util.StringUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.cash.view.PayView;

import java.util.List;

/**
 * Implements PayProcessor.PayResultListener so that a PayWayModel built with this presenter can
 * report third-party order results back to it.
 */
public class PayPresenter extends BasePresenter implements PayProcessor.PayResultListener {

    /**
     * Cast to FragmentActivity for every HttpClient request, and also used for string resources,
     * toasts and tracking.
     */
    private Context context;            // 全局环境变量
    /**
     * Starts as a model with no listener; each submit*Order method replaces it with a
     * listener-bound one, and later calls use whichever instance is current.
     */
    private PayWayModel model;          // 支付数据处理类
    private PayView view;               // 支付相关展示View接口
    /**
     * Holds the most recently created dialog; both dialog callbacks dismiss whatever this field
     * refers to when they run.
     */
    private ConfirmDialog dialog;


    /**
     * Shared by both polling loops and incremented only when a delayed query actually fires; a
     * loop stops once it exceeds 10, so a run from 0 sends at most 11 queries.
     */
    private int retryCount = 0;              // 查询轮询次数
    /**
     * Passed into the model builders for the layout, order and quota requests.
     */
    private int bizType;                // 业务类型

    /**
     * The initial model has no result listener, so third-party results only reach this presenter
     * after a submit*Order method swaps the model.
     */
    public PayPresenter (Context context, PayView view, int bizType) {
        super(context, view, bizType);
        this.context = context;
        this.view = view;
        this.model = new PayWayModel(context);
        this.bizType = bizType;
    }

    /**
     * 唤起全部分期
     */
    public void startStagePay(FragmentActivity activity, BfPaySdkConfig bfPaySdkConfig, String orderData, PayWay topPayWay) {
        // A null activity makes this a no-op; the result comes back through the activity's
        // onActivityResult with request code 2.
        if(activity != null) {
            // The config and pay way objects must be Parcelable or Serializable for these putExtra
            // overloads to accept them.
            Intent intent = new Intent(activity, FullStagePayActivity.class);
            intent.putExtra("", bfPaySdkConfig);
            intent.putExtra("", orderData);
            intent.putExtra("", topPayWay);
            activity.startActivityForResult(intent, 2);
        }

    }

    /**
     * 唤起全部信用卡
     * @param needReturn 是否能返回
     * @param needHidden 是否能隐藏
     */
    public void startCreditCardPay(FragmentActivity activity, BfPaySdkConfig bfPaySdkConfig, String orderData, PayWay topPayWay, boolean needReturn, boolean needHidden) {
        // Same launch pattern as startStagePay, with request code 1 and the two flags added as
        // boolean extras.
        if(activity != null) {
            Intent intent = new Intent(activity, FullCreditCardPayActivity.class);
            intent.putExtra("", bfPaySdkConfig);
            intent.putExtra("", orderData);
            intent.putExtra("", topPayWay);
            intent.putExtra("", needReturn);
            intent.putExtra("", needHidden);
            activity.startActivityForResult(intent, 1);
        }

    }

    /**
     * 支付方式布局数据获取
     */
    public void loadPayLayout(String orderNo, String source, int orderType) {
        // Nothing is requested when the view is gone.
        if (view != null) {
            // The stored bizType is combined with the caller's order data to build the request.
            PayLayoutInput request = model.buildPayLayoutInput(orderNo, bizType, source, orderType);

            view.showLoading();
            // On success the result, possibly null, goes straight to showPayLayout; the error path
            // shows a null layout and leaves the rest to handleError without calling hideLoading
            // itself.
            HttpClient.request((FragmentActivity) context, ApiUrls.PAY_LAYOUT, request, new ResponseCallback<PayLayoutOutput>() {
                @Override
                public void onSuccess(PayLayoutOutput result, boolean cache) {
                    view.hideLoading();
                    view.showPayLayout(result);
                }

                @Override
                public void onError(ApiError e) {
                    view.showPayLayout(null);
                    int errCode = e.getErrorCode();
                    String errMsg = e.getErrorMsg();
                    handleError(errCode, errMsg);
                }
            });
        }
    }

    /**
     * 是否需要支付密码
     * @param topPayWay 一级支付方式
     */
    public void checkNeedPass(PayWay topPayWay, PayServiceParameter payServiceParameter) {
        // Asks the server whether the chosen top-level way needs a pay password before confirming.
        if (view != null) {
            view.showLoading();
            NeedPassInput checkOnlinePwdInput = model.buildNeedPassInput(topPayWay, payServiceParameter);

            HttpClient.request((FragmentActivity) context, ApiUrls.NEED_PASS, checkOnlinePwdInput, new ResponseCallback<NeedPassOutput>() {
                @Override
                public void onSuccess(NeedPassOutput result, boolean cache) {
                    view.hideLoading();
                    // A null body is treated like a network failure: a toast is shown and the view
                    // gets no showNeedPass call.
                    if (result == null) {
                        ToastUtils.showShort(context, context.getString(R.string.cash_network_error));
                        return;
                    }
                    view.showNeedPass(result);
                }

                @Override
                public void onError(ApiError e) {
                    // Errors only hide loading and toast the server message; they are not passed
                    // to handleError.
                    view.hideLoading();
                    ToastUtils.showShort(context, e.getErrorMsg());
                }
            });
        }
    }


    /**
     * 确认支付
     */
    public void confirmPay(PayWay topPayWay, PayServiceParameter payServiceParameter) {
        if (view != null) {
            // Every verify type except 4 shows the view's message state while the confirm request
            // runs.
            if(4 != payServiceParameter.payVerifyType) {
                view.showMessage("");
            }
            CashTracker.trackEvent(context, "",
                    "");
            // The confirm input is rebuilt from the current model each time, so the same
            // parameters produce the same request on retry.
            PayConfirmInput payConfirmInput = model.buildPayConfirmInput(context, topPayWay, payServiceParameter);
            HttpClient.request((FragmentActivity) context, ApiUrls.PAY_CONFIRM, payConfirmInput, new ResponseCallback<PayConfirmOutput>() {
                @Override
                public void onSuccess(PayConfirmOutput result, boolean cache) {
                    // A null body returns the screen to its content with a retry toast and starts
                    // no polling.
                    if (result == null) {
                        view.showContent();
                        ToastUtils.showLong(context, context.getString(R.string.cash_sorry_retry));
                        return;
                    }
                    // Server status 1 is mapped to a PayResult with status 0, copying amount,
                    // channel and trade number, and no polling follows.
                    if (result.status == 1) {
                        // 支付成功
                        PayResult payResult = new PayResult();
                        payResult.status = 0;
                        payResult.amount = result.amount;
                        payResult.payChannel = result.payChannel;
                        payResult.outTradeNo = result.outTradeNo;
                        view.showPayResult(payResult);
                    } else if (result.status == 2) {
                        // 支付失败
                        view.showError();
                        // After showing the error state, the failure is reported through
                        // notifyPayResult with code -1 and detail 0.
                        notifyPayResult(-1, 0, context.getString(R.string.cash_order_pay_failed));
                    } else if (result.status == 0) {
                        // For status 0, verify types 5 and 6 get the transaction serial number
                        // through showTitle; all other types return to content.
                        if ((payServiceParameter.payVerifyType == 5 || payServiceParameter.payVerifyType == 6)) {
                             view.showTitle(result.tranSerialNo);
                        } else {
                            view.showContent();
                        }
                    } else {
                        // 支付结果处理中
                        if (4 == payServiceParameter.payVerifyType) {
                            // For any status other than 0, 1 or 2 with verify type 4, the serial
                            // number goes to showSubtitle and no polling starts.
                            view.showSubtitle(result.tranSerialNo);
                       } else {
                            // 发起轮询查询
                            retryCount = 0;
                            // Other verify types start the 1 s poll from zero, which sends up to
                            // 11 PAY_QUERY requests.
                            schedulePayPoll(topPayWay, payServiceParameter);
                        }
                    }
                }

                @Override
                public void onError(ApiError e) {
                    // Transport or server errors end the flow here; no polling is started.
                    int errCode = e.getErrorCode();
                    String errMsg = e.getErrorMsg();
                    handleError(errCode, errMsg);
                }
            });
        }
    }

    /**
     * 发送短信验证码
     */
    public void sendVerifyCode(PayWay topPayWay, PayServiceParameter payServiceParameter){
        // The view is used directly with no null check, so it must still be attached when this is
        // called.
        view.showLoading();
        SendMsgInput request =model.buildSendMsgInput(context, topPayWay, payServiceParameter);
        HttpClient.request((FragmentActivity) context, ApiUrls.SEND_MSG, request, new ResponseCallback<SendMsgOutput>() {
            @Override
            public void onSuccess(SendMsgOutput result, boolean cache) {
                view.hideLoading();
                // A null body gives showButtonText an empty string instead of a serial number, the
                // same value the error path passes.
                view.showButtonText(result == null ? "" : result.tranSerialNo);
            }

            @Override
            public void onError(ApiError e) {
                ToastUtils.showShort(context, e.getErrorMsg());
                view.hideLoading();
                view.showButtonText("");
            }
        });
    }

    /**
     * Re-enters the 1 s poll with a fresh count, giving another 11 attempts.
     */
    public void restartPayPoll(PayWay topPayWay, PayServiceParameter payServiceParameter) {
        if (view != null) {
            view.showMessage("");
            retryCount = 0;
            schedulePayPoll(topPayWay, payServiceParameter);
        }
    }

    /**
     * 支付结果查询 轮询
     */
    private void schedulePayPoll(final PayWay topPayWay, final PayServiceParameter payServiceParameter) {
        // Checked before posting: counts 0 to 10 post a query and 11 ends the loop.
        if (retryCount > 10) {
            // 轮询超过次数
            view.showError();
            // An exhausted direct-pay poll shows the error state and reports code 1 through
            // notifyPayResult.
            notifyPayResult(1, 0, "");
        } else {
            // 开启订单查询
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Counting inside the Runnable means the limit tracks queries actually sent,
                    // not schedule attempts.
                    retryCount += 1;
                    queryPayStatus(topPayWay, payServiceParameter);
                }
            }, 1000L);
        }
    }

    /**
     * 查询支付结果
     */
    private void queryPayStatus(final PayWay topPayWay, final PayServiceParameter payServiceParameter) {
        // One round of the direct-pay poll; every branch either ends the loop or schedules the
        // next round.
        if (view != null) {
            PayConfirmInput payConfirmInput = model.buildPayConfirmInput(context, topPayWay, payServiceParameter);
            HttpClient.request((FragmentActivity) context, ApiUrls.PAY_QUERY, payConfirmInput, new ResponseCallback<PayQueryOutput>() {
                @Override
                public void onSuccess(PayQueryOutput result, boolean cache) {
                    // A null body counts as an attempt: the retry toast appears and the next round
                    // is scheduled.
                    if (result == null) {
                        ToastUtils.showLong(context, context.getString(R.string.cash_sorry_retry));
                        schedulePayPoll(topPayWay, payServiceParameter);
                        return;
                    }
                    // Status 1 ends the loop with showPayResult; status 2 tracks and shows retMsg
                    // with code 0; status 0 returns to content; any other status schedules another
                    // round.
                    if (result.status == 1) {
                        // 支付成功
                        PayResult payResult = new PayResult();
                        payResult.status = 0;
                        payResult.amount = result.amount;
                        payResult.payChannel = result.payChannel;
                        payResult.outTradeNo = result.outTradeNo;
                        view.hideLoading();
                        view.showPayResult(payResult);
                    } else if (result.status == 2) {
                        // 支付失败
                        CashTracker.trackEvent(context, "", "");
                        // The failure path does not hide loading here; it leaves that to
                        // showCodeMessage.
                        view.showCodeMessage(result.retMsg, 0);
                    } else if (result.status == 0) {
                        view.hideLoading();
                        view.showContent();
                    } else {
                        // 支付中
                        schedulePayPoll(topPayWay, payServiceParameter);
                    }
                }

                @Override
                public void onError(ApiError e) {
                    // A request error ends the loop and goes to handleError, unlike a null body,
                    // which retries.
                    view.hideLoading();
                    int errCode = e.getErrorCode();
                    String errMsg = e.getErrorMsg();
                    handleError(errCode, errMsg);
                }
            });
        }
    }

    /**
     * 三方支付轮询结果
     */
    public void submitThirdPay(boolean useMsgCode, final PayWay topPayWay, final String outTradeNo, final PayServiceParameter payServiceParameter) {
        // Reports the third-party outcome with type 0, then polls with the 200 ms loop whether or
        // not the report succeeded.
        if (view != null) {
            // useMsgCode chooses between the message state and the plain loading state while the
            // report is sent.
            if (useMsgCode) {
                view.showMessage("");
            } else {
                view.showLoading();
            }
            // Pairs the model's own trade number with the trade number the caller received from
            // the channel.
            ThirdPayResultInput input = model.buildThirdPayResultInput(topPayWay, model.getOutTradeNo(), outTradeNo, 0);
            // 发送支付结果
            HttpClient.request((FragmentActivity) context, ApiUrls.THIRD_PAY_RESULT, input, new ResponseCallback<Object>() {
                @Override
                public void onSuccess(Object result, boolean cache) {
                    // Both callbacks reset the count and start the same loop, so a failed report
                    // never blocks querying.
                    retryCount = 0;
                    // 轮询服务器支付结果
                    scheduleResultQuery(topPayWay, payServiceParameter);
                }

                @Override
                public void onError(ApiError e) {
                    retryCount = 0;
                    // 轮询服务器支付结果
                    scheduleResultQuery(topPayWay, payServiceParameter);
                }
            });
        }
    }

    /**
     * 三方支付轮询结果
     */
    public void submitThirdPayWithType(boolean useMsgCode, final PayWay topPayWay, final String outTradeNo, final PayServiceParameter payServiceParameter, int type) {
        // Identical to submitThirdPay except that the caller's type is forwarded to the report
        // input instead of 0.
        if (view != null) {
            if (useMsgCode) {
                view.showMessage("");
            } else {
                view.showLoading();
            }
            ThirdPayResultInput input = model.buildThirdPayResultInput(topPayWay, model.getOutTradeNo(), outTradeNo, type);
            // 发送支付结果
            HttpClient.request((FragmentActivity) context, ApiUrls.THIRD_PAY_RESULT, input, new ResponseCallback<Object>() {
                @Override
                public void onSuccess(Object result, boolean cache) {
                    retryCount = 0;
                    // 轮询服务器支付结果
                    scheduleResultQuery(topPayWay, payServiceParameter);
                }

                @Override
                public void onError(ApiError e) {
                    retryCount = 0;
                    // 轮询服务器支付结果
                    scheduleResultQuery(topPayWay, payServiceParameter);
                }
            });
        }
    }

    /**
     * 重发结果查询
     */
    public void restartResultQuery(final PayWay topPayWay, final PayServiceParameter payServiceParameter) {
        // Restarts the 200 ms result loop from zero; loading is shown only when a view exists.
        if (view != null) {
            view.showLoading();
        }
        retryCount = 0;
        scheduleResultQuery(topPayWay, payServiceParameter);
    }

    /**
     * 查询最终支付结果
     */
    private void scheduleResultQuery(final PayWay topPayWay, final PayServiceParameter payServiceParameter) {
        // Unlike the direct-pay loop, running out of attempts here only hides loading and shows
        // content, and reports nothing through notifyPayResult.
        if (retryCount > 10) {
            // 轮询超过次数
            view.hideLoading();
            view.showContent();
        } else {
            // 开启查询服务器支付结果
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Incremented when the query fires, so 11 queries are sent before the limit
                    // check at 11 stops the loop.
                    retryCount += 1;
                    queryPayResult(topPayWay, payServiceParameter);
                }
            }, 200L);
        }
    }


    /**
     * 轮询sever支付结果
     */
    private void queryPayResult(final PayWay topPayWay, final PayServiceParameter payServiceParameter) {
        // One round of the third-party result loop; it reuses the PAY_QUERY endpoint and confirm
        // input of the direct-pay poll.
        if (view != null) {
            PayConfirmInput payConfirmInput = model.buildPayConfirmInput(context, topPayWay, payServiceParameter);
            HttpClient.request((FragmentActivity) context, ApiUrls.PAY_QUERY, payConfirmInput, new ResponseCallback<PayQueryOutput>() {
                @Override
                public void onSuccess(PayQueryOutput result, boolean cache) {
                    // A null body uses up an attempt and schedules the next round after the retry
                    // toast.
                    if (result == null) {
                        ToastUtils.showLong(context, context.getString(R.string.cash_sorry_retry));
                        scheduleResultQuery(topPayWay, payServiceParameter);
                        return;
                    }
                    // Success goes to showResultPage rather than showPayResult, and no status 0
                    // branch exists, so status 0 keeps polling like any in-progress status.
                    if (result.status == 1) {
                        // 支付成功
                        PayResult payResult = new PayResult();
                        payResult.status = 0;
                        payResult.amount = result.amount;
                        payResult.payChannel = result.payChannel;
                        payResult.outTradeNo = result.outTradeNo;
                        view.hideLoading();
                        view.showResultPage(payResult);
                    } else if (result.status == 2) {
                        CashTracker.trackEvent(context, "", "");
                        // 支付失败
                        view.showCodeMessage(result.retMsg, 0);
                    } else {
                        // 支付中
                        scheduleResultQuery(topPayWay, payServiceParameter);
                    }
                }

                @Override
                public void onError(ApiError e) {
                    // An error stops the loop and returns the screen to content before handleError
                    // runs.
                    view.hideLoading();
                    // 异常处理并展示
                    view.showContent();
                    int errCode = e.getErrorCode();
                    String errMsg = e.getErrorMsg();
                    handleError(errCode, errMsg);
                }
            });
        }
    }

    /**
     * 支付宝支付
     */
    public void submitPayOrder(PayWay topPayWay, String serialNo, String thirdPayLogo, String source) {
        // The order input is built by the current model before the swap, and the new
        // listener-bound model sends it; results arrive through the listener methods below.
        if (view != null) {
            CashTracker.trackEvent(context, "",
                    "");
            view.showMessage(context.getString(R.string.cash_loading_time_line_two));
            ConfirmPayModel confirmPayModel = new ConfirmPayModel();
            // Channel type 0 is passed for this flow; only the *ByType variants forward a caller's
            // value.
            confirmPayModel.thirdPayOrderInput = model.buildThirdPayOrderInput(topPayWay, serialNo, thirdPayLogo, source, bizType, 0);
            // Replacing the model here means the list and default helpers later in this class also
            // run on this new instance.
            model = new PayWayModel(context, this);
            model.payByAli(confirmPayModel);
        }
    }

    /**
     * 微信支付
     */
    public void submitQuotaOrder(PayWay topPayWay, String serialNo, String thirdPayLogo, String source) {
        // Same sequence as submitPayOrder, ending in payByWeChat.
        if (view != null) {
            CashTracker.trackEvent(context, "",
                    "");
            view.showMessage(context.getString(R.string.cash_loading_time_line_two));
            ConfirmPayModel confirmPayModel = new ConfirmPayModel();
            confirmPayModel.thirdPayOrderInput = model.buildThirdPayOrderInput(topPayWay, serialNo, thirdPayLogo, source, bizType, 0);
            model = new PayWayModel(context, this);
            model.payByWeChat(confirmPayModel);
        }
    }

     /**
     * 支付宝链接支付
     */
    public void submitCreditOrder(PayWay topPayWay, String serialNo, String thirdPayLogo, String source) {
        // Same sequence as submitPayOrder, ending in payByAliUrl.
        if (view != null) {
            CashTracker.trackEvent(context, "",
                    "");
            view.showMessage(context.getString(R.string.cash_loading_time_line_two));
            ConfirmPayModel confirmPayModel = new ConfirmPayModel();
            confirmPayModel.thirdPayOrderInput = model.buildThirdPayOrderInput(topPayWay, serialNo, thirdPayLogo, source, bizType, 0);
            model = new PayWayModel(context, this);
            model.payByAliUrl(confirmPayModel);
        }
    }

    /**
     * 银联支付宝支付
     */
    public void submitInstallmentOrder(PayWay topPayWay, String serialNo, String thirdPayLogo, String source) {
        // Same sequence as submitPayOrder, ending in payByBankUnionAli.
        if (view != null) {
            CashTracker.trackEvent(context, "",
                    "");
            view.showMessage(context.getString(R.string.cash_loading_time_line_two));
            ConfirmPayModel confirmPayModel = new ConfirmPayModel();
            confirmPayModel.thirdPayOrderInput = model.buildThirdPayOrderInput(topPayWay, serialNo, thirdPayLogo, source, bizType, 0);
            model = new PayWayModel(context, this);
            model.payByBankUnionAli(confirmPayModel);
        }
    }

    /**
     * 根据不同的支付类型：华为
     * @param payType 支付类型
     */
    public void submitPayOrderByType(PayWay topPayWay, String serialNo, String thirdPayLogo, String source, int payType) {
        // Unlike the four methods above, the caller's payType is passed into the order input
        // instead of 0.
        if (view != null) {
            CashTracker.trackEvent(context, "",
                    "");
            view.showMessage(context.getString(R.string.cash_loading_time_line_two));
            ConfirmPayModel confirmPayModel = new ConfirmPayModel();
            confirmPayModel.thirdPayOrderInput = model.buildThirdPayOrderInput(topPayWay, serialNo, thirdPayLogo, source, bizType, payType);
            model = new PayWayModel(context, this);
            model.payByHuawei(confirmPayModel);
        }
    }

    /**
     * 根据不同的支付类型：京东
     * @param payType 支付类型
     */
    public void submitQuotaOrderByType(PayWay topPayWay, String serialNo, String thirdPayLogo, String source, int payType) {
        // Same as submitPayOrderByType, ending in payByJd.
        if (view != null) {
            CashTracker.trackEvent(context, "",
                    "");
            view.showMessage(context.getString(R.string.cash_loading_time_line_two));
            ConfirmPayModel confirmPayModel = new ConfirmPayModel();
            confirmPayModel.thirdPayOrderInput = model.buildThirdPayOrderInput(topPayWay, serialNo, thirdPayLogo, source, bizType, payType);
            model = new PayWayModel(context, this);
            model.payByJd(confirmPayModel);
        }
    }

    /**
     * 根据不同的支付类型：翼支付
     * @param payType 支付类型
     */
    public void submitCreditOrderByType(PayWay topPayWay, String serialNo, String thirdPayLogo, String source, int payType) {
        // Same as submitPayOrderByType, ending in payByBestPay.
        if (view != null) {
            CashTracker.trackEvent(context, "",
                    "");
            view.showMessage(context.getString(R.string.cash_loading_time_line_two));
            ConfirmPayModel confirmPayModel = new ConfirmPayModel();
            confirmPayModel.thirdPayOrderInput = model.buildThirdPayOrderInput(topPayWay, serialNo, thirdPayLogo, source, bizType, payType);
            model = new PayWayModel(context, this);
            model.payByBestPay(confirmPayModel);
        }
    }

    /**
     * 第三方支付结果
     * @param aliPayUrl
     */
    @Override
    public void aliPayResult(String aliPayUrl, ApiError e) {
        // A non-empty URL wins over any error; with neither a URL nor an error, the screen just
        // returns to content.
        if(view != null) {
            if (!StringUtils.isEmpty(aliPayUrl)) {
                // 拉起支付-支付宝SDK
                view.showContent();
                ((AliPayImpl) new AliPayFactory().create(context, "")).pay(aliPayUrl);
            } else if (e != null) {
                // 网络异常
                handleError(e.getErrorCode(), e.getErrorMsg());
            } else {
                // 内部异常
                view.showContent();
            }
        }
    }

    /**
     * 第三方支付结果
     * @param aliPayUrl
     */
    @Override
    public void aliPayUrlResult(String aliPayUrl, ApiError e) {
        // Same decision order as aliPayResult, but the URL is opened through AliPayUrlLauncher
        // instead of the factory-created launcher.
        if(view != null) {
            if (!StringUtils.isEmpty(aliPayUrl)) {
                // 拉起支付-支付宝链接
                view.showContent();
                AliPayUrlLauncher.open(context, aliPayUrl);
            } else if (e != null) {
                // 网络异常
                handleError(e.getErrorCode(), e.getErrorMsg());
            } else {
                // 内部异常
                view.showContent();
            }
        }
    }

    /**
     * 第三方支付结果
     * @param weChatPayOrderOutput
     */
    @Override
    public void weChatPayResult(WeChatPayOrderOutput weChatPayOrderOutput, String url, ApiError e) {
        // Only the URL decides the launch; a null output object makes the factory receive an empty
        // app id.
        if(view != null) {
            if (!StringUtils.isEmpty(url)) {
                // 拉起支付-微信SDK
                view.showContent();
                ((WeChatPayImpl) new WeChatPayFactory().create(context, weChatPayOrderOutput != null ? weChatPayOrderOutput.appid : "")).pay(url);
            } else if (e != null) {
                // 网络异常
                handleError(e.getErrorCode(), e.getErrorMsg());
            } else {
                // 内部异常
                view.showContent();
            }
        }
    }

    @Override
    public void quotaPayInfo(PayWay topPayWay, List<QuotaPayOutput> quotaPayOutputList, ApiError e) {

    }

    /**
     * 第三方支付结果
     * @param url
     * @param e
     */
    @Override
    public void bankUnionAliPayResult(String url, ApiError e) {
        // Content is shown before the checks, so an empty URL with no error leaves the screen on
        // its content with nothing else happening.
        if (view != null) {
            view.showContent();
            if (!StringUtils.isEmpty(url)) {
                // 拉起支付-银联支付宝
                BankUnionAliPayProvider bankUnionAliPayProvider = new BankUnionAliPayProvider();
                BankUnionAliPayImpl bankUnionAliPay = (BankUnionAliPayImpl)bankUnionAliPayProvider.create(context, "");
                bankUnionAliPay.pay(url);
            } else if (e != null) {
                // 网络异常
                handleError(e.getErrorCode(), e.getErrorMsg());
            }
        }
    }

    /**
     * 第三方支付结果
     * @param url
     * @param e
     */
    @Override
    public void huaweiPayResult(String url, ApiError e) {
        // Same structure as bankUnionAliPayResult, launching through HuaweiPayFactory.obtain.
        if (view != null) {
            view.showContent();
            if (!StringUtils.isEmpty(url)) {
                // 拉起支付-华为SDK
                HuaweiPayFactory huaweiPayFactory = new HuaweiPayFactory();
                huaweiPayFactory.obtain(context, "").pay(url);
            } else if (e != null) {
                // 网络异常
                handleError(e.getErrorCode(), e.getErrorMsg());
            }
        }
    }

    /**
     * 第三方支付结果
     * @param url
     * @param e
     */
    @Override
    public void jdPayUrlResult(String url, ApiError e) {
        // Same structure as bankUnionAliPayResult, launching through JdPayFactory.obtain.
        if (view != null) {
            view.showContent();
            if (!StringUtils.isEmpty(url)) {
                // 拉起支付-京东
                JdPayFactory jdPayFactory = new JdPayFactory();
                jdPayFactory.obtain(context, "").pay(url);
            } else if (e != null) {
                // 网络异常
                handleError(e.getErrorCode(), e.getErrorMsg());
            }
        }
    }

    /**
     * 第三方支付结果
     * @param url
     * @param payId
     * @param e
     */
    @Override
    public void bestPayResult(String url, String payId, ApiError e) {
        if (view != null) {
            view.showContent();
            // Both the URL and payId must be non-empty to launch, although only the URL is passed
            // to pay.
            if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(payId)) {
                // 拉起支付-翼支付
                BestPayImpl bestPay = new BestPayImpl(context);
                bestPay.pay(url);
            } else if (e != null) {
                // 网络异常
                handleError(e.getErrorCode(), e.getErrorMsg());
            }
        }
    }




    /**
     * 设置支付列表的一级支付列表数据
     */
    public List<PayWay> mapTopWays(List<PayTopWay> payTopWayList) {
        // This and the helpers below only delegate to whichever model is current at the time of
        // the call.
        return model.buildPayWays(payTopWayList);
    }

    /**
     * 设置默认支付方式
     */
    public PayWay pickTopWay(List<PayTopWay> payTopWayList) {
        return model.findChannelPayWay(payTopWayList);
    }

    /**
     * 设置支付列表的一级支付方式下的二级支付方式 银行卡列表
     */
    public List<PayWay> getPayWays(PayLayoutOutput payLayoutOutput) {
        return model.buildCardPayList(payLayoutOutput);
    }

    /**
     * 设置支付列表的一级支付方式下的二级支付方式 分期列表
     */
    public List<PayWay> getSecondaryPayWays(PayLayoutOutput payLayoutOutput) {
        return model.buildStagingPayList(payLayoutOutput);
    }

    /**
     * 设置默认银行卡支付方式
     */
    public PayWay pickPreferredWay(List<PayWay> stagePayWayList) {
        return model.getDefaultPayWay(stagePayWayList);
    }

    /**
     * 设置选中的默认银行卡支付方式
     */
    public List<PayWay> filterPayWays(PayWay defaultWay, List<PayWay> cardPayWayList) {
        return model.markSelectedPayWay(defaultWay, cardPayWayList);
    }

    /**
     * 支付页面返回--确认
     */
    public void showLeaveConfirmDialog() {
        // Confirming tracks the click, dismisses, reports code -2 through notifyPayResult and
        // shows the error state; cancelling only tracks and dismisses.
        dialog = ConfirmDialog.create(context, "", context.getString(R.string.cash_confirm_leave_cashier), context.getString(R.string.cash_confirm_leave), context.getString(R.string.cash_cancel), false, new ConfirmDialog.Callback() {
            @Override
            public void onComplete() {
                CashTracker.trackClick(context, "", "");
                dialog.dismiss();
                notifyPayResult(-2, 0, "");
                if(view != null){
                    view.showError();
                }
            }

            @Override
            public void onCancel() {
                CashTracker.trackClick(context, "", "");
                dialog.dismiss();
            }
        });
        // The event is tracked before the dialog becomes visible.
        CashTracker.trackEvent(context, "", "");
        dialog.show();
    }

    /**
     * 展示订单超时提示弹窗
     */
    public void showBillTimeoutDialog() {
        // This dialog has no tracking calls; confirming reports code -1 with detail 190030 and the
        // timeout tip.
        dialog = ConfirmDialog.create(context, "", context.getString(R.string.cash_bill_time_out_tip), context.getString(R.string.cash_resend_bill), new ConfirmDialog.Callback() {
            @Override
            public void onComplete() {
                dialog.dismiss();
                notifyPayResult(-1, 190030, context.getString(R.string.cash_bill_time_out_tip));
                if(view != null) {
                    view.showError();
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 查询用户的账单，并进行展示
     */
    public void loadQuotaUserInfo(PayWay topPayWay, int quotaFlag) {
        // Returns silently, with no loading shown, when either the context or the view is missing.
        if(context == null || view == null) {
            return;
        }
        // topPayWay must be non-null because its payType is read before any request is sent.
        CashQuotaUserInput request = model.buildCashQuotaUserInput(bizType, topPayWay.payType);
        view.showLoading();
        HttpClient.request((FragmentActivity) context, ApiUrls.QUOTA_USER_INFO, request, new ResponseCallback<CashUserInfoOutput>() {
            @Override
            public void onSuccess(CashUserInfoOutput result, boolean cache) {
                view.hideLoading();
                view.showUserPayWay(result, topPayWay, quotaFlag);
            }

            @Override
            public void onError(ApiError e) {
                view.hideLoading();
                // On error the view receives nulls and flag -1 instead of the caller's way and
                // flag.
                view.showUserPayWay(null, null, -1);
            }
        });
    }

    /**
     * 获取合并后的一级支付方式的展示层面的数据 定位默认的选择支付层级
     */
    public PayWay resolveDefaultWay(PayLayoutOutput payLayoutOutput, PayWay selectedPayWay) {
        // A null layout or pay way list yields null without asking the model.
        if (payLayoutOutput != null && payLayoutOutput.payWayList != null) {
            return model.findCombinedPayWay(payLayoutOutput, selectedPayWay);
        }
        return null;
    }
}
