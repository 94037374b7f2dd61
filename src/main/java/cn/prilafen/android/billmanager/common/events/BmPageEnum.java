/*
 * Page identifiers for event tracking: each constant names its owning BmModuleEnum, a four-digit
 * page code, a page class name and a label. getPageId prefixes the page code with the module's id
 * at call time, so the full id is business line, module code and page code in a row. Page codes
 * repeat across modules and page names repeat across constants, so only getPageId tells them
 * apart.
 */
package cn.prilafen.android.billmanager.common.events;

/**
 * 页面唯一标识:模块唯一标识+页面标识
 */
public enum BmPageEnum {

    /**
     * Codes restart at "0001" in each module; BM_PAGE_MAIN and BM_PAGE_ADDBILL both use it but get
     * different full ids.
     */
    BM_PAGE_MAIN(BmModuleEnum.BM_MODULE_MAIN, "0001", "BmMainActivity", "信用管家主页"),
    BM_PAGE_GJJDIALOG(BmModuleEnum.BM_MODULE_MAIN, "0002", "BmGjjDialog", "首页-公积金弹窗"),
    BM_PAGE_H5(BmModuleEnum.BM_MODULE_MAIN, "0003", "BmAdvertisementH5", "还款金H5"),
    BM_PAGE_ADDBILL(BmModuleEnum.BM_MODULE_ADDBILL, "0001", "BmAddBillMainActivity", "添加账单"),
    BM_PAGE_ORDERBILL(BmModuleEnum.BM_MODULE_ADDBILL, "0002", "BmAddBillMainActivity", "订阅账单"),
    BM_PAGE_ADDCREDITMAIN(BmModuleEnum.BM_MODULE_ADDCREDIT, "0001", "BmAddCreditMainActivity", "添加信用卡账单页"),
    BM_PAGE_ADDCREDITDIALOG(BmModuleEnum.BM_MODULE_ADDCREDIT, "0002", "BmAddCreditDialog", "信用管家主页"),
    BM_PAGE_CREATECREDIT(BmModuleEnum.BM_MODULE_CRETEBILL, "0001", "BmCreateCreditActivity", "创建账单（信用卡）"),
    BM_PAGE_BILLDETAIL(BmModuleEnum.BM_MODULE_DETAIL, "0001", "BmBillDetail", "信用卡账单详情"),
    BM_PAGE_GJJDETAIL(BmModuleEnum.BM_MODULE_DETAIL, "0002", "BmGjjDetail", "公积金账单详情"),
    BM_PAGE_ZFBDETAIL(BmModuleEnum.BM_MODULE_DETAIL, "0003", "BmZfbDetail", "支付宝账单详情"),
    BM_PAGE_FEEDBACK(BmModuleEnum.BM_MODULE_FEEDBACK, "0001", "BmFeedBack", "意见反馈"),
    /**
     * These three share the page name "BmFeedBack" with BM_PAGE_FEEDBACK, so one page name can map
     * to more than one constant.
     */
    BM_PAGE_BANK(BmModuleEnum.BM_MODULE_BANKA, "0002", "BmFeedBack", "银行列表"),
    BM_PAGE_SERVICE(BmModuleEnum.BM_MODULE_BANKA, "0003", "BmFeedBack", "查询信息"),
    BM_PAGE_HOT(BmModuleEnum.BM_MODULE_BANKA, "0004", "BmFeedBack", "热卡推荐"),
    BM_PAGE_REPAY(BmModuleEnum.BM_MODULE_REPAYMENT, "0001", "BmCardRepay", "前去支付"),
    BM_PAGE_MAIL_AUTH(BmModuleEnum.BM_MODULE_AUTH, "0001", "BmMailAuth", "邮箱登录页"),
    BM_PAGE_BANK_AUTH(BmModuleEnum.BM_MODULE_AUTH, "0002", "BmBankAuth", "网银登录页"),
    BM_PAGE_TAOBAO_AUTH(BmModuleEnum.BM_MODULE_AUTH, "0003", "BmTaoBaoAuth", "淘宝授权页"),
    BM_PAGE_GJJ_AUTH(BmModuleEnum.BM_MODULE_AUTH, "0004", "BmGjjAuth", "公积金授权页"),
    BM_PAGE_OVERVIEW(BmModuleEnum.BM_MODULE_OVERVIEW, "0001", "BmBillOverview", "账单总览页"),
    BM_PAGE_HIDDENCARDMANAGER(BmModuleEnum.BM_MODULE_HIDDENCARDMANAGER, "0001", "BmHiddenCardManager", "注销卡管理页");
    //所属模块
    private BmModuleEnum bmModuleEnum;
    //页面标识
    private String pageId;
    //类名
    private String pageName;
    // 页面描述
    private String description;

    BmPageEnum(BmModuleEnum bmModuleEnum, String pageId, String pageName, String description) {
        this.bmModuleEnum = bmModuleEnum;
        this.pageId = pageId;
        this.pageName = pageName;
        this.description = description;
    }

    public final String getPageId() {
        // Traced for BM_PAGE_ADDBILL: module id "11002" plus "0001" gives "110020001". The module
        // is read on each call, so a module setter changes this result.
        return bmModuleEnum.getModuleId() + pageId;
    }

    public final void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public final String getPageName() {
        return pageName;
    }

    public final void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final BmModuleEnum getBmModuleEnum() {
        return bmModuleEnum;
    }

    /**
     * Like the other setters, this changes the shared constant; a new module changes the prefix
     * that getPageId returns.
     */
    public final void setBmModuleEnum(BmModuleEnum bmModuleEnum) {
        this.bmModuleEnum = bmModuleEnum;
    }
}
