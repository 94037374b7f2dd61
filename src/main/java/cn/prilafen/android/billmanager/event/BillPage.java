package cn.prilafen.android.billmanager.event;

import cn.prilafen.android.billmanager.common.events.BmPageEnum;

/**
 * The page a BillEvent fires on. Pages that BmPageEnum names keep its id; the loan, stage and
 * scan-to-pay pages, which it lacks, number on from "110" (the bill manager's id range).
 */
public enum BillPage {
    BM_PAGE_ADDCREDITDIALOG(BmPageEnum.BM_PAGE_ADDCREDITDIALOG),
    BM_PAGE_ADDCREDITMAIN(BmPageEnum.BM_PAGE_ADDCREDITMAIN),
    BM_PAGE_BANK(BmPageEnum.BM_PAGE_BANK),
    BM_PAGE_BANK_AUTH(BmPageEnum.BM_PAGE_BANK_AUTH),
    BM_PAGE_BILLDETAIL(BmPageEnum.BM_PAGE_BILLDETAIL),
    BM_PAGE_CREATECREDIT(BmPageEnum.BM_PAGE_CREATECREDIT),
    BM_PAGE_FEEDBACK(BmPageEnum.BM_PAGE_FEEDBACK),
    BM_PAGE_GJJDETAIL(BmPageEnum.BM_PAGE_GJJDETAIL),
    BM_PAGE_GJJ_AUTH(BmPageEnum.BM_PAGE_GJJ_AUTH),
    BM_PAGE_HOT(BmPageEnum.BM_PAGE_HOT),
    BM_PAGE_MAIL_AUTH(BmPageEnum.BM_PAGE_MAIL_AUTH),
    BM_PAGE_REPAY(BmPageEnum.BM_PAGE_REPAY),
    BM_PAGE_SCP_CURRENT_BILL("1100001"),
    BM_PAGE_SCP_HOME_PAGE("1100002"),
    BM_PAGE_SCP_INSTALLMENT("1100003"),
    BM_PAGE_SCP_INSTALLMENT_DETAIL("1100004"),
    BM_PAGE_SCP_INSTALLMENT_RESULT("1100005"),
    BM_PAGE_SCP_PAY("1100006"),
    BM_PAGE_SCP_PAY_RESULT("1100007"),
    BM_PAGE_SCP_PRE_SETTLE_RESULT("1100008"),
    BM_PAGE_SCP_UN_BILL("1100009"),
    BM_PAGE_SERVICE(BmPageEnum.BM_PAGE_SERVICE),
    BM_PAGE_STAGE_HOMEPAGE("1100010"),
    BM_PAGE_STAGE_REPAY("1100011"),
    BM_PAGE_STAGE_REPAY_RESULT("1100012"),
    BM_PAGE_TAOBAO_AUTH(BmPageEnum.BM_PAGE_TAOBAO_AUTH),
    BM_PAGE_ZFBDETAIL(BmPageEnum.BM_PAGE_ZFBDETAIL),
    SCP_CURRENT_BILL("1100013"),
    SCP_HOME_PAGE("1100014"),
    SCP_INSTALLMENT("1100015"),
    SCP_INSTALLMENT_DETAIL("1100016"),
    SCP_INSTALLMENT_RESULT("1100017"),
    SCP_PAY("1100018"),
    SCP_PAY_RESULT("1100019"),
    SCP_PAY_SETTING("1100020"),
    SCP_PRE_SETTLE_RESULT("1100021"),
    SCP_UN_BILL("1100022");

    private final String pageId;

    BillPage(String pageId) {
        this.pageId = pageId;
    }

    BillPage(BmPageEnum page) {
        this.pageId = page.getPageId();
    }

    public String getPageId() {
        return pageId;
    }
}
