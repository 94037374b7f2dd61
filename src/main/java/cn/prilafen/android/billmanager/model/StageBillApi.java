/*
 * Sends installment-bill requests: the repayment pre-pay, one month's bill detail and the mall
 * capital channel. Each method sends one request through RequestSender.send and adapts its
 * NetCallback. The first two hand ResultCallback only the result on success or only the error
 * message on failure. The third passes the result, the cache flag and the NetError through
 * unchanged. There are no fields, so the three calls are independent.
 */
package cn.prilafen.android.billmanager.model;

import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.ResultCallback;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.bean.bfloan.RepaymentPrePayResponse;
import cn.prilafen.android.billmanager.model.bean.stage.MallCapitalChannelRequest;
import cn.prilafen.android.billmanager.model.bean.stage.MallCapitalChannelResponse;
import cn.prilafen.android.billmanager.model.bean.stage.StageBillRepayPrePayRequest;
import cn.prilafen.android.billmanager.model.bean.stage.StageMonthBill;
import cn.prilafen.android.billmanager.model.bean.stage.StageMonthQueryRequest;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

/**
 * Using to api request for bill
 */
public class StageBillApi {
    public static void prepayStageBill(FragmentActivity activity, int repayType, int requestType, String id, Long amount,
                                       final ResultCallback<RepaymentPrePayResponse>  callback) {
        // The request carries the id, requestType and amount as given; amount is a boxed Long, so
        // a null amount is passed on as null.
        RequestSender.send(activity, BillApi.installmentRepay, new StageBillRepayPrePayRequest(id, requestType, amount),
                new NetCallback<RepaymentPrePayResponse>() {
            @Override
            public void onSuccess(RepaymentPrePayResponse result, boolean isCache) {
                handleResponse(result, isCache);
            }

            // The cache flag is discarded, so the caller cannot tell a cached reply from a fresh
            // one.
            public void handleResponse(RepaymentPrePayResponse result, boolean isCache) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(NetError netError) {
                // Only the error message text is delivered, never the NetError itself.
                callback.onError(netError.getErrorMsg());
            }
        });

    }

    public static void getStageMonthBill(FragmentActivity activity, final String flagNo, final ResultCallback<StageMonthBill> callback) {


        // flagNo is wrapped in a StageMonthQueryRequest, and the reply is delivered as a
        // StageMonthBill with the same success and error handling as prepayStageBill.
        RequestSender.send(activity, BillApi.installmentBillDetail, new StageMonthQueryRequest(flagNo), new NetCallback<StageMonthBill>() {
            @Override
            public void onSuccess(StageMonthBill result, boolean isCache) {
                handleResponse(result, isCache);
            }

            public void handleResponse(StageMonthBill result, boolean isCache) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(NetError netError) {
                callback.onError(netError.getErrorMsg());
            }
        });

    }

//    获取商城账单渠道信息
    public static void getMallCapitalChannel(FragmentActivity activity, MallCapitalChannelRequest request, final NetCallback<MallCapitalChannelResponse> callback) {
        // Unlike the two methods above, this one keeps the cache flag and the full NetError, so
        // the caller can detect cached data and read error details.
        RequestSender.send(activity, BillApi.billDeductedAmount, request, new NetCallback<MallCapitalChannelResponse>() {
            @Override
            public void onSuccess(MallCapitalChannelResponse result, boolean isCache) {
                handleResponse(result, isCache);
            }

            public void handleResponse(MallCapitalChannelResponse result, boolean isCache) {
                callback.onSuccess(result, isCache);
            }

            @Override
            public void onError(NetError netError) {
                callback.onError(netError);
            }
        });
    }
}
