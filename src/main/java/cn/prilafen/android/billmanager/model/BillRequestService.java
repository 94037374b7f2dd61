/*
 * Wraps each bill operation as a single RequestSender call that pairs one BillApi endpoint with a
 * request body and hands the caller's callback through, plus a date helper for the current billing
 * period. The methods share no state. Every request method except queryImportStatus passes the
 * calling activity to RequestSender. updateCurrentBill is the one method that checks its input
 * first and adapts the network callback to a ResultCallback.
 */
package cn.prilafen.android.billmanager.model;

import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.ResultCallback;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.bean.request.BillDetailRequestBeanV1_1;
import cn.prilafen.android.billmanager.model.bean.request.ChangeBillShowTypeRequestBean;
import cn.prilafen.android.billmanager.model.bean.ChangeBillTypeReuqestBean;
import cn.prilafen.android.billmanager.model.bean.CreateBillRequestBean;
import cn.prilafen.android.billmanager.model.bean.request.QueryImportStatusRequest;
import cn.prilafen.android.billmanager.model.bean.BillDetailResponseBean;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.model.bean.response.CreateBillByHandResponseBean;
import cn.prilafen.android.billmanager.model.bean.response.HiddenBillResponseBean;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * description：账单主要业务请求
 */
public class BillRequestService {

    /**
     * 新增账单
     * @param billTypeId 账单类型id
     * @param bean   获取的参数
     * @param callback 请求回调
     */
    public static void createBill(FragmentActivity activity, int billTypeId, CreateBillRequestBean bean,
                                  NetCallback<CreateBillByHandResponseBean> callback) {
        // Writes the type id into the caller's own bean before sending, so the caller's object
        // keeps this value after the call.
        bean.billTypeId = billTypeId;
        RequestSender.request(activity, BillApi.addBillInfo, bean, callback);
    }

    /**
     * 显示被隐藏的卡
     */
    public static void queryHiddenBills(FragmentActivity activity, NetCallback<List<HiddenBillResponseBean>> callback) {
        // An empty Object is sent as the body because this endpoint takes no parameters.
        RequestSender.request(activity, BillApi.destroyCardList, new Object(), callback);
    }

    /**
     * 隐藏或显示账单
     *
     * @param monthBillId   账单ID
     * @param oldType       老的账单的类类型
     * @param nowShowStatus 当前需要展示的状态
     */
    public static void changeBillShowType(FragmentActivity activity, long monthBillId, int oldType, int nowShowStatus, NetCallback callback) {
        RequestSender.request(activity, BillApi.hideBill,
                new ChangeBillShowTypeRequestBean(monthBillId, oldType, nowShowStatus), callback);
    }

    /**
     * 手动出账
     */
    public static void changeBillType(FragmentActivity activity, ChangeBillTypeReuqestBean bean, NetCallback callback) {
        RequestSender.request(activity, BillApi.changeBillStatus, bean, callback);
    }

    /**
     * 更新当前账单
     */
    public static void updateCurrentBill(FragmentActivity activity, BillInfo currentBill, String debitNo, final ResultCallback callback) {
        // Only a current-period bill can be updated; otherwise the error goes to the callback and
        // no request is sent.
        if (!currentBill.isCurrentPeriod) {
            callback.onError("该账单不是最新账单，无法更新");
            return;
        }

        // The bean is built from the bill, the debit card number and a fixed 1.
        ChangeBillTypeReuqestBean bean = new ChangeBillTypeReuqestBean(currentBill, debitNo, 1);
        // Adapts the network callback: success data is passed on unchanged, and a NetError is
        // reduced to its message string.
        RequestSender.request(activity, BillApi.changeBillStatusV2, bean, new NetCallback() {
            @Override
            public void onSuccess(Object data, boolean fromCache) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(NetError error) {
                callback.onError(error.getErrorMessage());
            }
        });
    }

    /**
     * 查询账单详情
     */
    public static void queryBillDetail(FragmentActivity activity, BillDetailRequestBeanV1_1 bean, NetCallback<BillDetailResponseBean> callback) {
        RequestSender.request(activity, BillApi.billInfoAndListByCardNo, bean, callback);
    }

    /**
     * 导入账单状态
     */
    public static void queryImportStatus(int importStatus, NetCallback callback) {
        // Uses the RequestSender overload without an activity, so this call needs no screen.
        RequestSender.request(BillApi.setUserImportStatus, new QueryImportStatusRequest(importStatus), callback);
    }

    /**
     * 根据账单起止日计算当前账期的开始和结束日期
     */
    public static String[] getBillPeriodDates(final int billPeriodBegin, final int billPeriodEnd) {
        String[] result = new String[2];
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar caStart = Calendar.getInstance();
        caStart.setTime(date);
        String beginDate = null;
        // If the begin day has already been reached this month, the period started this month;
        // otherwise it started last month.
        if (billPeriodBegin <= caStart.get(Calendar.DAY_OF_MONTH)) {
            caStart.set(Calendar.DAY_OF_MONTH, billPeriodBegin);
            beginDate = formatter.format(caStart.getTime());
        } else {
            // The month is moved back before the day is set. For example, if today is the 10th and
            // the begin day is 20, the start becomes the 20th of last month.
            caStart.add(Calendar.MONTH, -1);
            caStart.set(Calendar.DAY_OF_MONTH, billPeriodBegin);
            beginDate = formatter.format(caStart.getTime());
        }

        String endDate = null;
        Calendar caEnd = Calendar.getInstance();
        // The end date is computed from the period start, not from today, so its month offset is
        // relative to the start month.
        caEnd.setTime(caStart.getTime());
        // An end day after the begin day means the period ends in the start month; an equal or
        // smaller end day means it ends in the next month. With begin 20 and end 19, a start of
        // the 20th of last month gives an end of the 19th of this month. With begin 1 and end 28,
        // both dates fall in the start month.
        if (billPeriodEnd > billPeriodBegin) {
            caEnd.set(Calendar.DAY_OF_MONTH, billPeriodEnd);
            endDate = formatter.format(caEnd.getTime());
        } else {
            caEnd.add(Calendar.MONTH, 1);
            caEnd.set(Calendar.DAY_OF_MONTH, billPeriodEnd);
            endDate = formatter.format(caEnd.getTime());
        }

        // Index 0 holds the start and index 1 holds the end, both in yyyy-MM-dd format.
        result[0] = beginDate;
        result[1] = endDate;
        return result;
    }
}
