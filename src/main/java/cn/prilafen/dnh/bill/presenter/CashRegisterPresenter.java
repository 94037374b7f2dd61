package cn.prilafen.dnh.bill.presenter;

import android.support.v4.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.ApiClient;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.dnh.bill.view.CashRegisterView;
import cn.prilafen.dnh.common.config.ApiPaths;
import cn.prilafen.dnh.model.beans.RepayFeeInfo;
import cn.prilafen.dnh.model.beans.RepayRecordEvent;
import cn.prilafen.dnh.model.request.CashRepayInput;
import cn.prilafen.dnh.model.response.ComfirmPayOutput;
import cn.prilafen.dnh.model.response.PayCallbackOutput;

/**
 * 收银台：按还款单扣款，成功后通知各页面刷新
 */
public class CashRegisterPresenter {
    private final FragmentActivity activity;
    private final CashRegisterView view;
    private final RepayFeeInfo repayFeeInfo;
    private final ComfirmPayOutput payOutput;

    public CashRegisterPresenter(FragmentActivity activity, CashRegisterView view, RepayFeeInfo repayFeeInfo,
                                 ComfirmPayOutput payOutput) {
        this.activity = activity;
        this.view = view;
        this.repayFeeInfo = repayFeeInfo;
        this.payOutput = payOutput;
    }

    public void repay(String amount, String repaymentId) {
        view.showLoading(null);
        CashRepayInput input = new CashRepayInput();
        input.amount = amount;
        input.repaymentId = repaymentId;
        ApiClient.request(activity, ApiPaths.CASH_REPAY, input, new ApiCallback<PayCallbackOutput>() {
            @Override
            public void onSuccess(PayCallbackOutput result, boolean fromCache) {
                view.showSuccess(result);
            }

            @Override
            public void onError(ApiError error) {
                view.showPayForm();
                ToastUtils.show(activity, error);
            }
        });
    }

    /**
     * 扣款中退出：关闭收银台，结果由还款记录查看
     */
    public void handleExitWhileLoading() {
        view.closeCashier();
    }

    /**
     * 0 成功、2 取消；成功时通知账单、记录页刷新
     */
    public static void sendResult(int code, PayCallbackOutput output) {
        if (code == 0) {
            EventBus.getDefault().post(new RepayRecordEvent());
        }
    }
}
