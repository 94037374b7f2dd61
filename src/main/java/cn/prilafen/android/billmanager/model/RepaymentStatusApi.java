/*
 * Starts payment for an existing order and asks the server for a repayment's status. payByOrder
 * hands a JSON PaySdkParameter to PayProvider. queryRepaymentStatus chooses its endpoint from type
 * and turns the NetCallback reply into a ResultCallback, which gets only the result on success or
 * only the error message on failure. No state is kept between calls.
 */
package cn.prilafen.android.billmanager.model;

import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.ResultCallback;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.bean.bfloan.QueryRepaymentStatusRequest;
import cn.prilafen.android.billmanager.model.bean.bfloan.QueryRepaymentStatusResponse;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.cash.component.PaySdkParameter;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.service.PayProvider;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

public class RepaymentStatusApi {
    /**
     * Same as BillRepayApi.pay except that the order number is already text and is used as given;
     * pageCode is always 0.
     */
    public static void payByOrder(final FragmentActivity activity, String orderNo, String prePayOrderId, int bizid, final PayCallBack callback) {
        PaySdkParameter paySdkParameter = new PaySdkParameter();
        paySdkParameter.bizOrderId = orderNo;
        paySdkParameter.prePayOrderId = prePayOrderId;
        paySdkParameter.bizId = bizid;
        paySdkParameter.pageCode = 0;

        String billNoPayParam = JsonUtils.toJson(paySdkParameter);

        // Payment results go to the caller, while page jumps are routed here with an empty URL and
        // never reach the caller.
        PayProvider.getInstance().pay(activity, billNoPayParam, new PayCallBack() {
            @Override
            public void payResult(PayResult payResult) {
                callback.payResult(payResult);
            }

            @Override
            public void jumpOtherPage(Object o) {
                UrlRouter.openWithData(activity, "", o);

            }
        });

    }

    public static void queryRepaymentStatus(FragmentActivity activity, int type, String orderNo, final ResultCallback<QueryRepaymentStatusResponse> callback) {
        RequestSender.send(activity,
                type == 4 ?
                BillApi.installmentRepaymentResult : BillApi.dnhRepaymentStatus,
                new QueryRepaymentStatusRequest(orderNo), new NetCallback<QueryRepaymentStatusResponse>() {
            @Override
            public void onSuccess(QueryRepaymentStatusResponse result, boolean isCache) {
                handleResponse(result, isCache);
            }
            // The cache flag is dropped here, so cached and fresh replies reach the caller in the
            // same way.
            public void handleResponse(QueryRepaymentStatusResponse result, boolean isCache) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(NetError netError) {
                // Only the message text crosses to ResultCallback; the NetError object itself is
                // not passed on.
                callback.onError(netError.getErrorMsg());
            }
        });
    }
}
