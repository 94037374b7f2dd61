package cn.prilafen.android.billmanager.model.platform;

import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.model.bean.bfloan.GetVerifyCodeRequestBean;
import cn.prilafen.android.billmanager.model.bean.bfloan.GetVerifyCodeResponseBean;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.view.bfloanbill.dialog.PayVerifyDialogNew;
import cn.prilafen.android.billmanager.view.bfloanbill.dialog.PlatformPayDialogNew;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

/**
 * 平台支付：在平台支付弹窗中确认金额与还款银行卡，短信验证签约后完成还款。
 */
public class PlatformPayer {

    public interface PlatformPayListener {
        void onSuccess();

        void onError(String msg);
    }

    private final FragmentActivity activity;
    private final PlatformPayListener listener;
    private final PaymentInfo paymentInfo;

    public PlatformPayer(FragmentActivity activity, PlatformPayListener listener, PaymentInfo paymentInfo) {
        this.activity = activity;
        this.listener = listener;
        this.paymentInfo = paymentInfo;
    }

    public void pay() {
        if (paymentInfo.amount == null) {
            paymentInfo.amount = paymentInfo.repayAmount;
        }
        final PlatformPayDialogNew payDialog = new PlatformPayDialogNew(activity);
        payDialog.show();
        payDialog.bindPayInfo(activity, paymentInfo);
        payDialog.setCallback(new PlatformPayDialogNew.PayCallback() {
            @Override
            public void onPaySuccess() {
                listener.onSuccess();
            }

            @Override
            public void onConfirm(Long bankCardId) {
                if (bankCardId == null) {
                    listener.onError("请选择还款银行卡");
                    return;
                }
                paymentInfo.bankCardId = bankCardId;
                GetVerifyCodeRequestBean requestBean = new GetVerifyCodeRequestBean();
                requestBean.bizType = paymentInfo.bizType;
                requestBean.bankCardId = String.valueOf(bankCardId);
                requestBean.channel = paymentInfo.channel;
                requestBean.withholding = paymentInfo.withHolding;
                RequestSender.send(activity, BillApi.dnhVerifyCodeV4, requestBean, new NetCallback<GetVerifyCodeResponseBean>() {
                    @Override
                    public void onSuccess(GetVerifyCodeResponseBean response, boolean cache) {
                        PayVerifyDialogNew verifyDialog = new PayVerifyDialogNew(activity);
                        verifyDialog.show();
                        verifyDialog.setPayInfo(activity, paymentInfo.bizType, paymentInfo.channel, response.signNo,
                                String.valueOf(bankCardId), null, paymentInfo.withHolding);
                        verifyDialog.setVerifyListener(new PayVerifyDialogNew.VerifyListener() {
                            @Override
                            public void onVerifySuccess() {
                                payDialog.showSuccess();
                            }
                        });
                    }

                    @Override
                    public void onError(NetError error) {
                        listener.onError(error.getErrorMsg());
                    }
                });
            }
        });
    }
}
