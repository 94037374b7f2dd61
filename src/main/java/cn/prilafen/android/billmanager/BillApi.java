package cn.prilafen.android.billmanager;

import cn.prilafen.android.lib.base.request.BaseRequest;

/**
 * The bill manager's endpoints, all POSTs on the bill gateway. Their paths follow the constants'
 * names; the H5 pages it opens (agreement, help, coupons, loans) are under the H5 host.
 */
public class BillApi extends BaseRequest {

    /**
     * Must stay above the constants: static fields initialize in source order.
     */
    private static final String BASE_URL = "https://api.app.example/billmanager/";

    private static final String H5_URL = "https://h5.app.example/";

    public static final BillApi addBillInfo = new BillApi("addBillInfo");
    public static final BillApi bankCardInfo = new BillApi("bankCardInfo");
    public static final BillApi bankLoginMode = new BillApi("bankLoginMode");
    public static final BillApi bankTasks = new BillApi("bankTasks");
    public static final BillApi bankTasksInput = new BillApi("bankTasksInput");
    public static final BillApi bankTasksRefreshBill = new BillApi("bankTasksRefreshBill");
    public static final BillApi bankTasksRefreshVerifycode = new BillApi("bankTasksRefreshVerifycode");
    public static final BillApi bankTasksStatus = new BillApi("bankTasksStatus");
    public static final BillApi bfRepaymentRecordList = new BillApi("bfRepaymentRecordList");
    public static final BillApi billDeductedAmount = new BillApi("billDeductedAmount");
    public static final BillApi billInfoAndListByCardNo = new BillApi("billInfoAndListByCardNo");
    public static final BillApi billListByCardNo = new BillApi("billListByCardNo");
    public static final BillApi billOverviewTypeList = new BillApi("billOverviewTypeList");
    public static final BillApi billTotalInfoCurrentAndNext = new BillApi("billTotalInfoCurrentAndNext");
    public static final BillApi billMainPageInfo = new BillApi("billMainPageInfo");
    public static final BillApi billUserBillList = new BillApi("billUserBillList");
    public static final BillApi gjjAccountList = new BillApi("gjjAccountList");
    public static final BillApi alipayAccountList = new BillApi("alipayAccountList");
    public static final BillApi billUserBillListCreditCard = new BillApi("billUserBillListCreditCard");
    public static final BillApi billUserBillListPrilaFen = new BillApi("billUserBillListPrilaFen");
    public static final BillApi billUserCollectBillList = new BillApi("billUserCollectBillList");
    public static final BillApi billUserGracePeriodList = new BillApi("billUserGracePeriodList");
    public static final BillApi billUserId = new BillApi("billUserId");
    public static final BillApi bldBillDetailInfo = new BillApi("bldBillDetailInfo");
    public static final BillApi bldConfirmRepayment = new BillApi("bldConfirmRepayment");
    public static final BillApi bldHomePageInfo = new BillApi("bldHomePageInfo");
    public static final BillApi bldLoanList = new BillApi("bldLoanList");
    public static final BillApi bldPreRepaymentInfo = new BillApi("bldPreRepaymentInfo");
    public static final BillApi bldRepayList = new BillApi("bldRepayList");
    public static final BillApi bldRepayRecordList = new BillApi("bldRepayRecordList");
    public static final BillApi bldRepaymentInfo = new BillApi("bldRepaymentInfo");
    public static final BillApi bldRepaymentResult = new BillApi("bldRepaymentResult");
    public static final BillApi changeBillStatus = new BillApi("changeBillStatus");
    public static final BillApi changeBillStatusV2 = new BillApi("changeBillStatusV2");
    public static final BillApi commonAbbrDetailList = new BillApi("commonAbbrDetailList");
    public static final BillApi commonAddErrorTaskId = new BillApi("commonAddErrorTaskId");
    public static final BillApi commonMailList = new BillApi("commonMailList");
    public static final BillApi destroyCardList = new BillApi("destroyCardList");
    public static final BillApi dnhBillListInfo = new BillApi("dnhBillListInfo");
    public static final BillApi dnhConfirmRepayment = new BillApi("dnhConfirmRepayment");
    public static final BillApi dnhGeneralBillInfo = new BillApi("dnhGeneralBillInfo");
    public static final BillApi dnhImmediateRepaymentInfo = new BillApi("dnhImmediateRepaymentInfo");
    public static final BillApi dnhLoanIdInfo = new BillApi("dnhLoanIdInfo");
    public static final BillApi dnhPrePaymentInfo = new BillApi("dnhPrePaymentInfo");
    public static final BillApi dnhRepaymentList = new BillApi("dnhRepaymentList");
    public static final BillApi dnhRepaymentStatus = new BillApi("dnhRepaymentStatus");
    public static final BillApi dnhToSign = new BillApi("dnhToSign");
    public static final BillApi dnhVerifyCode = new BillApi("dnhVerifyCode");
    public static final BillApi dnhVerifyCodeV4 = new BillApi("dnhVerifyCodeV4");
    public static final BillApi dxdBillDetailInfo = new BillApi("dxdBillDetailInfo");
    public static final BillApi dxdConfirmRepayment = new BillApi("dxdConfirmRepayment");
    public static final BillApi dxdHomePageInfo = new BillApi("dxdHomePageInfo");
    public static final BillApi dxdLoanList = new BillApi("dxdLoanList");
    public static final BillApi dxdRepayList = new BillApi("dxdRepayList");
    public static final BillApi dxdRepaymentInfo = new BillApi("dxdRepaymentInfo");
    public static final BillApi dxdRepaymentResult = new BillApi("dxdRepaymentResult");
    public static final BillApi emailInfo = new BillApi("emailInfo");
    public static final BillApi extendPrePay = new BillApi("extendPrePay");
    public static final BillApi getMallCapitalChannel = new BillApi("getMallCapitalChannel");
    public static final BillApi getStageMonthBill = new BillApi("getStageMonthBill");
    public static final BillApi hideBill = new BillApi("hideBill");
    public static final BillApi installmentBillDetail = new BillApi("installmentBillDetail");
    public static final BillApi installmentBillList = new BillApi("installmentBillList");
    public static final BillApi installmentHomePageInfo = new BillApi("installmentHomePageInfo");
    public static final BillApi installmentOrderDetail = new BillApi("installmentOrderDetail");
    public static final BillApi installmentRepay = new BillApi("installmentRepay");
    public static final BillApi installmentRepayList = new BillApi("installmentRepayList");
    public static final BillApi installmentRepaymentResult = new BillApi("installmentRepaymentResult");
    public static final BillApi modifyRepayCard = new BillApi("modifyRepayCard");
    public static final BillApi payCancelOrder = new BillApi("payCancelOrder");
    public static final BillApi payCardList = new BillApi("payCardList");
    public static final BillApi payCardListV2 = new BillApi("payCardListV2");
    public static final BillApi payCardRepaymentRecord = new BillApi("payCardRepaymentRecord");
    public static final BillApi payChargeMoney = new BillApi("payChargeMoney");
    public static final BillApi payGoOnPayOrder = new BillApi("payGoOnPayOrder");
    public static final BillApi payGoPageData = new BillApi("payGoPageData");
    public static final BillApi payPaymentMethodV2 = new BillApi("payPaymentMethodV2");
    public static final BillApi payPrepayV2 = new BillApi("payPrepayV2");
    public static final BillApi payUserWallet = new BillApi("payUserWallet");
    public static final BillApi pettyLoanRepaymentInfo = new BillApi("pettyLoanRepaymentInfo");
    public static final BillApi prepayStageBill = new BillApi("prepayStageBill");
    public static final BillApi remindDetail = new BillApi("remindDetail");
    public static final BillApi repaymentInfo = new BillApi("repaymentInfo");
    public static final BillApi repaymentRecords = new BillApi("repaymentRecords");
    public static final BillApi rewardCouponAvailableList = new BillApi("rewardCouponAvailableList");
    public static final BillApi rewardCouponReceiveRandom = new BillApi("rewardCouponReceiveRandom");
    public static final BillApi rewardCouponRepaymentResult = new BillApi("rewardCouponRepaymentResult");
    public static final BillApi rewardCouponUserBillList = new BillApi("rewardCouponUserBillList");
    public static final BillApi saveFeedMessage = new BillApi("saveFeedMessage");
    public static final BillApi scanBillDetailInfo = new BillApi("scanBillDetailInfo");
    public static final BillApi scanConfirmRepayment = new BillApi("scanConfirmRepayment");
    public static final BillApi scanGeneralBillInfo = new BillApi("scanGeneralBillInfo");
    public static final BillApi scanPaymentConfirmInstallment = new BillApi("scanPaymentConfirmInstallment");
    public static final BillApi scanPaymentConfirmInstallmentContract = new BillApi("scanPaymentConfirmInstallmentContract");
    public static final BillApi scanPaymentHistoryBillDetail = new BillApi("scanPaymentHistoryBillDetail");
    public static final BillApi scanPaymentHistoryBillList = new BillApi("scanPaymentHistoryBillList");
    public static final BillApi scanPaymentInstallmentBillDetail = new BillApi("scanPaymentInstallmentBillDetail");
    public static final BillApi scanPaymentInstallmentBillList = new BillApi("scanPaymentInstallmentBillList");
    public static final BillApi scanPaymentInstallmentInfo = new BillApi("scanPaymentInstallmentInfo");
    public static final BillApi scanPaymentPreinstallmentInfo = new BillApi("scanPaymentPreinstallmentInfo");
    public static final BillApi scanPaymentRepaymentListInfo = new BillApi("scanPaymentRepaymentListInfo");
    public static final BillApi scanPaymentUnbill = new BillApi("scanPaymentUnbill");
    public static final BillApi scanPreRepaymentConfirm = new BillApi("scanPreRepaymentConfirm");
    public static final BillApi scanPreRepaymentInfo = new BillApi("scanPreRepaymentInfo");
    public static final BillApi scanRepaymentInfo = new BillApi("scanRepaymentInfo");
    public static final BillApi scanRepaymentResult = new BillApi("scanRepaymentResult");
    public static final BillApi scanRepaymentSettingInfo = new BillApi("scanRepaymentSettingInfo");
    public static final BillApi scanSetRepaymentSetting = new BillApi("scanSetRepaymentSetting");
    public static final BillApi setUserImportStatus = new BillApi("setUserImportStatus");
    public static final BillApi updateRemindDetail = new BillApi("updateRemindDetail");
    public static final BillApi userImportStatus = new BillApi("userImportStatus");
    public static final BillApi userWeChatNumber = new BillApi("userWeChatNumber");

    protected BillApi(String relativePath) {
        mRelativePath = relativePath;
        mIsPost = true;
        mUrl = BASE_URL + relativePath;
    }

    /**
     * An H5 page under the H5 host, path relative to it (as "p/bill-promotion-repay-agreement").
     */
    public static String getPageUrl(String path) {
        return H5_URL + path;
    }

    /**
     * The help page of one topic.
     */
    public static String getHelpDetailUrl(String topic) {
        return getPageUrl("p/help-detail?id=" + topic);
    }

    /**
     * The user's coupons page.
     */
    public static String getCouponUrl() {
        return getPageUrl("p/coupon");
    }

    /**
     * The loan products page.
     */
    public static String getLoanUrl() {
        return getPageUrl("p/loan");
    }
}
