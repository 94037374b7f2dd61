/*
 * View for the bill detail page, which a presenter drives with the bill, its reminder, detail
 * entries and repayment months, and with onQueryError when a query fails.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.model.bean.response.QueryBillDetailListReponseBean;
import cn.prilafen.android.billmanager.model.bean.RemindInfo;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentOrderMonthInfo;

import java.util.List;

/**
 * 账单详情页
 */
public interface BillQueryView extends BaseView {

    void showBillInfo(BillInfo billInfo);

    void showRemindInfo(RemindInfo remindInfo);

    void showBillDetailList(List<QueryBillDetailListReponseBean> billDetailList);

    void showRepaymentMonths(List<RepaymentOrderMonthInfo> repaymentOrderMonthInfoList);

    /**
     * Takes the same element type as showBillDetailList, and each implementation decides how the
     * two differ.
     */
    void showBillDetailPage(List<QueryBillDetailListReponseBean> billDetailList);

    void onQueryError(int code, String message);
}
