package cn.prilafen.android.cash.presenter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import cn.prilafen.android.cash.AppConfig;
import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.bean.pay.PayForgetPassInput;
import cn.prilafen.android.cash.bean.pay.PayForgetPassOutput;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.cash.dialog.ConfirmDialog;
import cn.prilafen.android.cash.event.PayErrorEvent;
import cn.prilafen.android.cash.event.PayJumpPageEvent;
import cn.prilafen.android.cash.model.PayWayModel;
import cn.prilafen.android.cash.net.ApiUrls;
import cn.prilafen.android.cash.net.HttpClient;
import cn.prilafen.android.cash.net.ResponseCallback;
import cn.prilafen.android.cash.net.error.ApiError;
import cn.prilafen.android.cash.view.BaseCashView;
import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * What the full-screen cashier's presenters share: the error codes of the pay requests, the result
 * to the caller's PayCallBack (AppConfig.payCallBack) and the forgot-password request.
 */
public class BasePresenter {

    protected Context mContext;
    protected BaseCashView mBaseView;
    protected int mBizType;
    private ConfirmDialog lockedDialog;

    public BasePresenter(Context context, BaseCashView view, int bizType) {
        mContext = context;
        mBaseView = view;
        mBizType = bizType;
    }

    /**
     * Sends the result to the caller: status 0 paid, -1 failed, 1 unknown, -2 left by the user.
     */
    public void reportPayResult(int status, int errCode, String errMessage) {
        PayCallBack callBack = AppConfig.payCallBack;
        if (callBack != null) {
            PayResult result = new PayResult();
            result.status = status;
            result.errorCode = errCode;
            result.errorReason = errMessage;
            callBack.payResult(result);
        }
    }

    protected void notifyPayResult(int status, int errCode, String errMessage) {
        reportPayResult(status, errCode, errMessage);
    }

    /**
     * The forgot-password request: the reply says which recovery page the caller opens (7 by SMS,
     * 8 and 9 other checks, the face check route), or that recovery is locked.
     */
    public void retryRequest() {
        PayForgetPassInput input = new PayWayModel(mContext).buildForgetPassInput(mContext, mBizType);
        HttpClient.request((FragmentActivity) mContext, ApiUrls.FORGET_PASS, input, new ResponseCallback<PayForgetPassOutput>() {
            @Override
            public void onSuccess(PayForgetPassOutput output, boolean fromCache) {
                mBaseView.showContent();
                if (output == null) {
                    EventBus.getDefault().post(new PayJumpPageEvent(7));
                    return;
                }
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
                        ToastUtils.showToast(mContext, TextUtils.isEmpty(output.lockoutDesc)
                                ? mContext.getString(R.string.cash_forget_password_locked) : output.lockoutDesc);
                        break;
                    case 10:
                        EventBus.getDefault().post(new PayJumpPageEvent("prilafen://hybrid/page/user/verifyPayPwdFace"));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(ApiError error) {
                mBaseView.showContent();
                EventBus.getDefault().post(new PayJumpPageEvent(7));
            }
        });
    }

    /**
     * The pay requests' error codes: 190033 failed, 190030/190031 cannot be paid (ends with -1),
     * 190021 wrong password, 190023 password locked, 190022 and 190020 pages for the caller; other
     * codes show the message on the result page.
     */
    protected void handleError(int errCode, String errMsg) {
        if (190033 == errCode) {
            mBaseView.showCodeMessage(errMsg, errCode);
        } else if (190031 == errCode || 190030 == errCode) {
            ToastUtils.showToast(mContext, errMsg);
            notifyPayResult(-1, errCode, mContext.getString(R.string.cash_order_can_not_pay_or_already_pay));
            mBaseView.showError();
        } else if (190021 == errCode) {
            EventBus.getDefault().post(new PayErrorEvent(2, errMsg));
        } else if (190023 == errCode) {
            showLockedDialog(errMsg);
        } else if (190022 == errCode) {
            EventBus.getDefault().post(new PayJumpPageEvent(4));
        } else if (190020 == errCode) {
            EventBus.getDefault().post(new PayJumpPageEvent(6));
            mBaseView.showError();
        } else {
            String message = (-1001 == errCode || -1 == errCode || TextUtils.isEmpty(errMsg))
                    ? mContext.getString(R.string.cash_sorry_retry) : errMsg;
            mBaseView.showCodeMessage(message, errCode);
        }
    }

    private void showLockedDialog(String errMsg) {
        if (lockedDialog != null) {
            lockedDialog.dismiss();
        }
        lockedDialog = ConfirmDialog.create(mContext, "", errMsg, mContext.getString(R.string.cash_find_back_password),
                mContext.getString(R.string.cash_cancel), new ConfirmDialog.Callback() {
                    @Override
                    public void onComplete() {
                        lockedDialog.dismiss();
                        retryRequest();
                    }

                    @Override
                    public void onCancel() {
                        lockedDialog.dismiss();
                        mBaseView.showContent();
                    }
                });
        lockedDialog.show();
    }
}
