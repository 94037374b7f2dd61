package cn.prilafen.android.cash.presenter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import java.math.BigDecimal;

import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.bean.PayConfirmOutput;
import cn.prilafen.android.cash.bean.SendMsgInput;
import cn.prilafen.android.cash.bean.SendMsgOutput;
import cn.prilafen.android.cash.bean.pay.NeedPassInput;
import cn.prilafen.android.cash.bean.pay.NeedPassOutput;
import cn.prilafen.android.cash.bean.pay.PayConfirmInput;
import cn.prilafen.android.cash.bean.pay.PayQueryOutput;
import cn.prilafen.android.cash.bean.pay.PayServiceParameter;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.cash.dialog.ConfirmDialog;
import cn.prilafen.android.cash.model.PayWayModel;
import cn.prilafen.android.cash.net.ApiUrls;
import cn.prilafen.android.cash.net.HttpClient;
import cn.prilafen.android.cash.net.ResponseCallback;
import cn.prilafen.android.cash.net.error.ApiError;
import cn.prilafen.android.cash.util.CardNoMasker;
import cn.prilafen.android.cash.view.NeedPassView;
import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * The full-screen credit card page (FullCreditCardPayActivity): the verification check with the
 * card's CVV and validity, the pay confirmation, the SMS code and the PAY_QUERY poll.
 */
public class CreditCardPayPresenter extends BasePresenter {

    /** polls PAY_QUERY at most this many times more after the first, one second apart */
    private static final int MAX_RETRY_TIME = 10;

    private final NeedPassView view;
    private final PayWayModel model;
    private int retryCount = 0;
    private ConfirmDialog leaveDialog;
    private boolean left = false;

    public CreditCardPayPresenter(Context context, NeedPassView view, int bizId) {
        super(context, view, bizId);
        this.view = view;
        this.model = new PayWayModel(context);
    }

    /**
     * e.g. "招商银行 信用卡(1234)".
     */
    public String getCardName(PayWay payWay) {
        if (payWay == null) {
            return "";
        }
        int format = payWay.cardType == 2 ? R.string.cash_debit_card_info : R.string.cash_credit_card_info;
        return mContext.getString(format, payWay.bankName, CardNoMasker.mask(payWay.cardNoPostFix));
    }

    public void checkNeedPass(PayWay payWay, PayServiceParameter parameter) {
        NeedPassInput input = model.buildNeedPassInput(payWay, parameter);
        view.showLoading();
        HttpClient.request((FragmentActivity) mContext, ApiUrls.NEED_PASS, input, new ResponseCallback<NeedPassOutput>() {
            @Override
            public void onSuccess(NeedPassOutput result, boolean fromCache) {
                view.hideLoading();
                if (result == null) {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.cash_network_error));
                    return;
                }
                view.showNeedPass(result);
            }

            @Override
            public void onError(ApiError error) {
                view.hideLoading();
                ToastUtils.showShort(mContext, error.getErrorMsg());
            }
        });
    }

    public void pay(final PayWay payWay, final PayServiceParameter parameter) {
        if (4 != parameter.payVerifyType) {
            view.showMessage("");
        }
        PayConfirmInput input = model.buildPayConfirmInput(mContext, payWay, parameter);
        HttpClient.request((FragmentActivity) mContext, ApiUrls.PAY_CONFIRM, input, new ResponseCallback<PayConfirmOutput>() {
            @Override
            public void onSuccess(PayConfirmOutput result, boolean fromCache) {
                if (result == null) {
                    view.showContent();
                    ToastUtils.showLong(mContext, mContext.getString(R.string.cash_sorry_retry));
                } else if (result.status == 1) {
                    view.showPayResult(toPayResult(result.amount, result.payChannel, result.outTradeNo));
                } else if (result.status == 2) {
                    view.showError();
                    notifyPayResult(-1, 0, mContext.getString(R.string.cash_order_pay_failed));
                } else if (result.status == 0) {
                    // 5 and 6 ask for the SMS code of the returned transaction.
                    if (parameter.payVerifyType == 5 || parameter.payVerifyType == 6) {
                        view.showTitle(result.tranSerialNo);
                    } else {
                        view.showContent();
                    }
                } else if (4 == parameter.payVerifyType) {
                    view.showSubtitle(result.tranSerialNo);
                } else {
                    retryCount = 0;
                    schedulePoll(payWay, parameter);
                }
            }

            @Override
            public void onError(ApiError error) {
                handleError(error.getErrorCode(), error.getErrorMsg());
            }
        });
    }

    /**
     * Polls the order again from the start, e.g. after the SMS code was checked.
     */
    public void queryPayStatus(PayWay payWay, PayServiceParameter parameter) {
        view.showMessage("");
        retryCount = 0;
        schedulePoll(payWay, parameter);
    }

    public void requestSmsCode(PayWay payWay, PayServiceParameter parameter) {
        SendMsgInput input = model.buildSendMsgInput(mContext, payWay, parameter);
        view.showLoading();
        HttpClient.request((FragmentActivity) mContext, ApiUrls.SEND_MSG_CODE, input, new ResponseCallback<SendMsgOutput>() {
            @Override
            public void onSuccess(SendMsgOutput result, boolean fromCache) {
                view.hideLoading();
                view.showButtonText(result == null ? "" : result.tranSerialNo);
            }

            @Override
            public void onError(ApiError error) {
                ToastUtils.showShort(mContext, error.getErrorMsg());
                view.hideLoading();
                view.showButtonText("");
            }
        });
    }

    /**
     * Forgot password.
     */
    public void onPayRequest() {
        retryRequest();
    }

    /**
     * A page was closed while a payment runs: asks whether to leave the cashier (-2 to the caller).
     */
    public void onPageClosed() {
        leaveDialog = ConfirmDialog.create(mContext, "", mContext.getString(R.string.cash_confirm_leave_cashier),
                mContext.getString(R.string.cash_confirm_leave), mContext.getString(R.string.cash_cancel), false,
                new ConfirmDialog.Callback() {
                    @Override
                    public void onComplete() {
                        leaveDialog.dismiss();
                        left = true;
                        notifyPayResult(-2, 0, "");
                        view.showError();
                    }

                    @Override
                    public void onCancel() {
                        leaveDialog.dismiss();
                    }
                });
        leaveDialog.show();
    }

    private void schedulePoll(final PayWay payWay, final PayServiceParameter parameter) {
        if (retryCount > MAX_RETRY_TIME) {
            // still unknown
            view.showError();
            notifyPayResult(1, 0, "");
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (left) {
                    return;
                }
                retryCount++;
                query(payWay, parameter);
            }
        }, 1000L);
    }

    private void query(final PayWay payWay, final PayServiceParameter parameter) {
        PayConfirmInput input = model.buildPayConfirmInput(mContext, payWay, parameter);
        HttpClient.request((FragmentActivity) mContext, ApiUrls.PAY_QUERY, input, new ResponseCallback<PayQueryOutput>() {
            @Override
            public void onSuccess(PayQueryOutput result, boolean fromCache) {
                if (left) {
                    return;
                }
                if (result == null) {
                    ToastUtils.showLong(mContext, mContext.getString(R.string.cash_sorry_retry));
                    schedulePoll(payWay, parameter);
                } else if (result.status == 1) {
                    view.showPayResult(toPayResult(result.amount, result.payChannel, result.outTradeNo));
                } else if (result.status == 2) {
                    view.showCodeMessage(result.retMsg, 0);
                } else if (result.status == 0) {
                    view.showContent();
                } else {
                    schedulePoll(payWay, parameter);
                }
            }

            @Override
            public void onError(ApiError error) {
                if (left) {
                    return;
                }
                view.showContent();
                handleError(error.getErrorCode(), error.getErrorMsg());
            }
        });
    }

    private static PayResult toPayResult(BigDecimal amount, int payChannel, String outTradeNo) {
        PayResult payResult = new PayResult();
        payResult.status = 0;
        payResult.amount = amount;
        payResult.payChannel = payChannel;
        payResult.outTradeNo = outTradeNo;
        return payResult;
    }
}
