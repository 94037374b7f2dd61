/*
 * Defines the fixed catalogue of user-interaction tracking events as enum constants, each tied to
 * the page it occurs on through a BmPageEnum value. Every constant carries a short numeric event
 * id that only means something together with its page, a Chinese label for the action, and an
 * English event key. getBiEventId joins the page's id with the event id to form a combined
 * identifier, while the other getters return the stored fields unchanged. The setters rewrite
 * fields on the constant itself, and since each enum constant is a single shared instance, such a
 * change is seen by every later caller of that constant.
 */
package cn.prilafen.android.billmanager.common.events;

/**
 * Constants are grouped by page under the banner comments. Within a group, event ids are
 * zero-padded three-digit strings, so the same code such as "001" recurs on many pages and the
 * event id alone does not identify an event. Descriptions also repeat, for example "登录" appears
 * under several auth pages and "标记已还清" under both the home and detail pages, so the description
 * cannot serve as a lookup key.
 */
public enum BmTraceEnum {
    /************************************* 首页 ***************************************************/
    BM_EVENT_HOME_BOTTOMADD(BmPageEnum.BM_PAGE_MAIN, "001", "添加账单(文字)", "BM_Home_BottomAdd"),
    BM_EVENT_HOME_TOPADD(BmPageEnum.BM_PAGE_MAIN, "002", "添加账单(右上角icon)", "BM_Home_TopAdd"),
    BM_EVENT_HOME_CARDINFO(BmPageEnum.BM_PAGE_MAIN, "003", "点击卡片进入详情", "BM_Home_CardInfo"),
    BM_EVENT_HOME_ALLPAY(BmPageEnum.BM_PAGE_MAIN, "004", "标记已还清", "BM_Home_AllPay"),
    BM_EVENT_HOME_PARTPAY(BmPageEnum.BM_PAGE_MAIN, "005", "标记还部分", "BM_Home_PartPay"),
    BM_EVENT_HOME_DELETE(BmPageEnum.BM_PAGE_MAIN, "006", "删除", "BM_Home_Delete"),
    BM_EVENT_HOME_NEEDPAY(BmPageEnum.BM_PAGE_MAIN, "007", "标记未还", "BM_Home_NeedPay"),
    BM_EVENT_HOME_GJJ(BmPageEnum.BM_PAGE_MAIN, "008", "公积金查询", "BM_Home_GJJ"),
    BM_EVENT_HOME_LOAN(BmPageEnum.BM_PAGE_MAIN, "009", "我要贷款", "BM_Home_Loan"),
    BM_EVENT_HOME_HONGBAO(BmPageEnum.BM_PAGE_MAIN, "010", "红包天天有", "BM_Home_RedPacket"),
    BM_EVENT_HOME_DNH(BmPageEnum.BM_PAGE_MAIN, "011", "首页卡片代你还", "BM_Home_DNH"),
    BM_EVENT_HOME_TUCAO(BmPageEnum.BM_PAGE_MAIN, "012", "我要吐槽", "BM_Home_Tucao"),
    BM_EVENT_HOME_BANKATOP(BmPageEnum.BM_PAGE_MAIN, "013", "办信用卡(icon)", "BM_Home_ApplyCard"),
    BM_EVENT_HOME_BANKBOTTOME(BmPageEnum.BM_PAGE_MAIN, "014", "办信用卡(底部)", "BM_Home_ApplyCardBottom"),
    BM_EVENT_HOME_Totaladd(BmPageEnum.BM_PAGE_MAIN, "015", "添加账单（总）", "BM_Home_TotalAdd"),
    BM_EVENT_HOME_ALIPAY(BmPageEnum.BM_PAGE_MAIN, "016", "支付宝查询", "BM_Home_AliPay"),
    BM_EVENT_HOME_AD1(BmPageEnum.BM_PAGE_MAIN, "017", "首页动态广告位", "BM_Home_Ad1"),
    BM_EVENT_HOME_CARDREPAY(BmPageEnum.BM_PAGE_MAIN, "018", "立即还款", "BM_Home_CardRepay"),
    BM_EVENT_HOME_OVERVIEW(BmPageEnum.BM_PAGE_MAIN, "019", "账单总览", "BM_Home_BillOverview"),
    BM_EVENT_HOME_NOFEEPERIOD(BmPageEnum.BM_PAGE_MAIN, "020", "免息期查询", "BM_Home_NoInterest"),
    BM_EVENT_HOME_EXAMPLE(BmPageEnum.BM_PAGE_MAIN, "021", "示例卡", "BM_Home_Example"),
    BM_EVENT_HOME_REFRESH(BmPageEnum.BM_PAGE_MAIN, "022", "首页刷新", "BM_Home_Refresh"),
    /**
     * Sits under the home-page banner but is built with BM_PAGE_H5, so its combined id starts with
     * the H5 page's id rather than the main page's, and its "001" is read against that page.
     */
    BM_EVENT_H5_ADDCREDITCARD(BmPageEnum.BM_PAGE_H5, "001", "导账单送还款金按钮", "BM_Home_AddCard"),
    /************************************* 公积金dialog *******************************************/
    BM_EVENT_HOME_GJJDETAIL(BmPageEnum.BM_PAGE_GJJDIALOG, "001", "公积金详情", "BM_Home_GJJdetail"),
    /************************************* 添加账单B ***********************************************/
    BM_EVENT_SUBSCRIBE_CREDIT(BmPageEnum.BM_PAGE_ADDBILL, "001", "信用卡账单", "BM_BillCategory_CreditCard"),
    BM_EVENT_SUBSCRIBE_GJJ(BmPageEnum.BM_PAGE_ADDBILL, "002", "公积金登录", "BM_Subscribe_GJJ"),
    BM_EVENT_SUBSCRIBE_ZFB(BmPageEnum.BM_PAGE_ADDBILL, "003", "支付宝登录", "BM_Subscribe_ZFB"),
    BM_EVENT_SUBSCRIBE_WD(BmPageEnum.BM_PAGE_ADDBILL, "004", "网贷账单", "BM_Subscribe_WD"),
    /************************************* 添加信用卡账单C *****************************************/
    BM_EVENT_CCBILL_HAND(BmPageEnum.BM_PAGE_ADDCREDITMAIN, "001", "手动记账", "BM_CCBill_ByHand"),
    BM_EVENT_CCBILL_MAIL(BmPageEnum.BM_PAGE_ADDCREDITMAIN, "002", "邮箱导入", "BM_CCBill_ByEmail"),
    BM_EVENT_CCBILL_QQMAIL(BmPageEnum.BM_PAGE_ADDCREDITMAIN, "003", "QQ邮箱", "BM_CCBill_QQmail"),
    BM_EVENT_CCBILL_OTHERMAIL(BmPageEnum.BM_PAGE_ADDCREDITMAIN, "004", "其他邮箱", "BM_CCBill_Othermail"),
    BM_EVENT_CCBILL_BANK(BmPageEnum.BM_PAGE_ADDCREDITMAIN, "005", "网银导入", "BM_CCBill_BankOnline"),
    BM_EVENT_CCBILL_CCB(BmPageEnum.BM_PAGE_ADDCREDITMAIN, "006", "建设银行", "BM_CCBill_CCB"),
    BM_EVENT_CCBILL_BCM(BmPageEnum.BM_PAGE_ADDCREDITMAIN, "007", "交通银行", "BM_CCBill_BCM"),
    BM_EVENT_CCBILL_CMB(BmPageEnum.BM_PAGE_ADDCREDITMAIN, "008", "招商银行", "BM_CCBill_CMB"),
    BM_EVENT_CCBILL_BOC(BmPageEnum.BM_PAGE_ADDCREDITMAIN, "009", "中国银行", "BM_CCBill_BOC"),
    BM_EVENT_CCBILL_GDB(BmPageEnum.BM_PAGE_ADDCREDITMAIN, "010", "广发银行", "BM_CCBill_GDB"),
    BM_EVENT_CCBILL_CNCB(BmPageEnum.BM_PAGE_ADDCREDITMAIN, "011", "中信银行", "BM_CCBill_CNCB"),
    BM_EVENT_CCBILL_ICBC(BmPageEnum.BM_PAGE_ADDCREDITMAIN, "012", "工商银行", "BM_CCBill_ICBC"),
    BM_EVENT_CCBILL_MORE(BmPageEnum.BM_PAGE_ADDCREDITMAIN, "013", "网银更多icon", "BM_CCBill_More"),
    /************************************* 导入对话框D *********************************************/
    BM_EVENT_CCBILL_QQNEXT(BmPageEnum.BM_PAGE_ADDCREDITDIALOG, "001", "授权QQ", "BM_CCBill_QQNext"),
    BM_EVENT_CCBILL_MAILNEXT(BmPageEnum.BM_PAGE_ADDCREDITDIALOG, "002", "授权（邮箱导入）", "BM_CCBill_EmailNext"),
    BM_EVENT_CCBILL_OTHERNEXT(BmPageEnum.BM_PAGE_ADDCREDITDIALOG, "003", "授权（其它邮箱）", "BM_CCBill_OtherEmailNext"),
    /************************************* 手动记账页面E *********************************************/
    BM_EVENT_CREATECCBILL_SAVE(BmPageEnum.BM_PAGE_CREATECREDIT, "001", "手动信用卡保存", "BM_CreateCCBill_Save"),
    /************************************* 信用卡账单详情页面G ***************************************/
    BM_EVENT_DETAIL_RING_SET(BmPageEnum.BM_PAGE_BILLDETAIL, "001", "设置提醒", "BM_Ring"),
    BM_EVENT_DETAIL_RING_DELETE(BmPageEnum.BM_PAGE_BILLDETAIL, "002", "默认提醒的删除按钮", "BM_Ring_Delete"),
    BM_EVENT_DETAIL_RING_ADD(BmPageEnum.BM_PAGE_BILLDETAIL, "003", "提醒自定义", "BM_Ring_Add"),
    BM_EVENT_DETAIL_RING_SAVE(BmPageEnum.BM_PAGE_BILLDETAIL, "004", "提醒保存按钮", "BM_Ring_Save"),
    BM_EVENT_DETAIL_RING_CANCEL(BmPageEnum.BM_PAGE_BILLDETAIL, "005", "提醒取消按钮", "BM_Ring_Cancle"),
    BM_EVENT_DETAIL_CHECK(BmPageEnum.BM_PAGE_BILLDETAIL, "006", "想看账单明细(信用卡账单)", "BM_CheckBillInfo"),
    BM_EVENT_DETAIL_NONEED(BmPageEnum.BM_PAGE_BILLDETAIL, "007", "不想看账单明细(信用卡账单)", "BM_NoNeedBillInfo"),
    BM_EVENT_DETAIL_ALLPAY(BmPageEnum.BM_PAGE_BILLDETAIL, "008", "标记已还清", "BM_CCDetail_AllPay"),
    BM_EVENT_DETAIL_PARTPAY(BmPageEnum.BM_PAGE_BILLDETAIL, "009", "标记还部分", "BM_CCDetail_PartPay"),
    BM_EVENT_DETAIL_NEEDPAY(BmPageEnum.BM_PAGE_BILLDETAIL, "010", "标记未还", "BM_CCDetail_NeedPay"),
    BM_EVENT_DETAIL_DNH(BmPageEnum.BM_PAGE_BILLDETAIL, "011", "信用卡详情代你还", "BM_CCDetail_DNH"),
    BM_EVENT_DETAIL_SKIPDNH(BmPageEnum.BM_PAGE_BILLDETAIL, "012", "借钱还款", "BM_CCDetail_SkipDNH"),
    BM_EVENT_DETAIL_BADDATA(BmPageEnum.BM_PAGE_BILLDETAIL, "013", "信用卡数据报错", "BM_CCDetail_BadData"),
    BM_EVENT_DETAIL_REPORTBADDATA(BmPageEnum.BM_PAGE_BILLDETAIL, "014", "信用卡确定数据报错", "BM_CCDetail_ReportBadData"),
    BM_EVENT_DETAIL_REFRESHCREDITCARD(BmPageEnum.BM_PAGE_BILLDETAIL, "015", "刷新（信用卡）", "BM_CCDetail_Refresh"),
    BM_EVENT_DETAIL_PAY(BmPageEnum.BM_PAGE_BILLDETAIL, "016", "立即还款", "BM_Detail_CardRepay"),
    /************************************* 公积金账单详情页面H **********************************/
    BM_EVENT_GJJDETAIL_BADDATA(BmPageEnum.BM_PAGE_GJJDETAIL, "001", "公积金数据报错", "BM_GJJDetail_BadData"),
    BM_EVENT_GJJDETAIL_REPORTBADDATA(BmPageEnum.BM_PAGE_GJJDETAIL, "002", "公积金确定数据报错", "BM_GJJDetail_ReportBadData"),
    BM_EVENT_GJJDETAIL_REFRESHGJJ(BmPageEnum.BM_PAGE_GJJDETAIL, "003", "刷新(公积金)", "BM_GJJDetail_Refresh"),
    /************************************* 支付宝账单详情页I *************************************/
    BM_EVENT_ZFBDETAIL_REPORTBADDATA(BmPageEnum.BM_PAGE_ZFBDETAIL, "001", "支付宝数据报错", "BM_AliPayDetail_BadData"),
    BM_EVENT_ZFBDETAIL_REFRESHZFB(BmPageEnum.BM_PAGE_ZFBDETAIL, "002", "刷新（支付宝）", "BM_AliPayDetail_Refresh"),
    /************************************* 反馈页面B *********************************************/
    BM_EVENT_FEEDBACKSUBMIT(BmPageEnum.BM_PAGE_FEEDBACK, "001", "提交反馈", "BM_SubmitFeedback"),
    /************************************* 银行服务 *********************************************/
    BM_EVENT_BANK_ZHONGXIN(BmPageEnum.BM_PAGE_BANK, "001", "中信银行", "BM_Bank_CCB"),
    BM_EVENT_BANK_JIAOTONG(BmPageEnum.BM_PAGE_BANK, "002", "交通银行", "BM_Bank_BCM"),
    BM_EVENT_BANK_PINGAN(BmPageEnum.BM_PAGE_BANK, "003", "平安银行", "BM_Bank_Pingan"),
    BM_EVENT_BANK_PUFA(BmPageEnum.BM_PAGE_BANK, "004", "浦发银行", "BM_Bank_SPDB"),
    BM_EVENT_BANK_GUANGDA(BmPageEnum.BM_PAGE_BANK, "005", "光大银行", "BM_Bank_CEB"),
    BM_EVENT_BANK_XINGYE(BmPageEnum.BM_PAGE_BANK, "006", "兴业银行", "BM_Bank_CIB"),
    BM_EVENT_BANK_ZHAOSHANG(BmPageEnum.BM_PAGE_BANK, "007", "招商银行", "BM_Bank_CMB"),
    BM_EVENT_BANK_HUAXIA(BmPageEnum.BM_PAGE_BANK, "008", "华夏银行", "BM_Bank_CXB"),
    BM_EVENT_BANK_GUANGZHOU(BmPageEnum.BM_PAGE_BANK, "009", "广州银行", "BM_Bank_GZCB"),
    BM_EVENT_BANK_HUIFENG(BmPageEnum.BM_PAGE_BANK, "010", "汇丰银行", "BM_Bank_HSBC"),
    /************************************* 客服查询 *********************************************/
    BM_EVENT_SERVICE_QUERY(BmPageEnum.BM_PAGE_SERVICE, "001", "进度查询", "BM_Inquire_progress"),
    BM_EVENT_SERVICE_BANK(BmPageEnum.BM_PAGE_SERVICE, "002", "银行服务", "BM_Inquire_BankService"),
    /************************************* 热门卡推荐 *********************************************/
    BM_EVENT_HOT_JIAOTONG(BmPageEnum.BM_PAGE_HOT, "002", "交通Y-power", "BM_Hot_BCMypower"),
    BM_EVENT_HOT_ZHONGXIN(BmPageEnum.BM_PAGE_HOT, "003", "中信颜卡", "BM_Hot_CCBColor"),
    BM_EVENT_HOT_ZHAOSHANG(BmPageEnum.BM_PAGE_HOT, "009", "招商young卡", "BM_Hot_CMBYoung"),
    /************************************* 快捷还款 ***********************************************/
    BM_EVENT_REPAYMENT_BACK(BmPageEnum.BM_PAGE_REPAY, "001", "退出快捷还款", "BM_CardRepay_Back"),
    BM_EVENT_REPAYMENT_TOPAY(BmPageEnum.BM_PAGE_REPAY, "002", "前去支付", "BM_CardRepay_TopPay"),
    BM_EVENT_REPAYMENT_TODNH(BmPageEnum.BM_PAGE_REPAY, "003", "前去借钱", "BM_CardRepay_ToBorrow"),
    BM_EVENT_REPAYMENT_WECHAT(BmPageEnum.BM_PAGE_REPAY, "004", "微信还款", "BM_CardRepay_Wechat"),
    BM_EVENT_REPAYMENT_ZFB(BmPageEnum.BM_PAGE_REPAY, "005", "支付宝还款", "BM_CardRepay_AliPay"),
    BM_EVENT_REPAYMENT_DNH(BmPageEnum.BM_PAGE_REPAY, "006", "代你还还款", "BM_CardRepay_DNH"),
    BM_EVENT_REPAYMENT_COPY(BmPageEnum.BM_PAGE_REPAY, "007", "复制金额", "BM_CardRepay_CopyMoney"),
    /********************************** 邮箱授权验证结果 **********************************************/
    BM_EVENT_AUTH_MAIL_LOGIN(BmPageEnum.BM_PAGE_MAIL_AUTH, "001", "登录", "BM_Email_Login"),
    BM_EVENT_AUTH_MAIL_LOGIN_SUCCESS(BmPageEnum.BM_PAGE_MAIL_AUTH, "002", "登录成功", "BM_Email_LoginSuccess"),
    BM_EVENT_AUTH_MAIL_IMPORT_SUCCESS(BmPageEnum.BM_PAGE_MAIL_AUTH, "003", "邮箱导入成功", "BM_Email_ImportSuccess"),
    /**
     * Codes 004 to 006 split failed imports by cause (service platform side, data service, user
     * input), and 007 records a failure with no cause given. The same split is repeated for the
     * bank and housing-fund auth pages, while the Taobao page has a single failure code, 004.
     */
    BM_EVENT_AUTH_MAIL_THIRDPART_ERROR(BmPageEnum.BM_PAGE_MAIL_AUTH, "004", "邮箱导入失败（平台服务方问题）", "BM_Email_ThirdPartError"),
    BM_EVENT_AUTH_MAIL_MOXIE_ERROR(BmPageEnum.BM_PAGE_MAIL_AUTH, "005", "邮箱导入失败（魔蝎数据服务异常）", "BM_Email_MoxieError"),
    BM_EVENT_AUTH_MAIL_USER_ERROR(BmPageEnum.BM_PAGE_MAIL_AUTH, "006", "邮箱导入失败（用户输入失败）", "BM_Email_UserError"),
    BM_EVENT_AUTH_MAIL_IMPORT_ERROR(BmPageEnum.BM_PAGE_MAIL_AUTH, "007", "邮箱导入失败", "BM_Email_ImportFail"),
    /********************************** 网银授权验证结果 **********************************************/
    BM_EVENT_AUTH_BANK_LOGIN(BmPageEnum.BM_PAGE_BANK_AUTH, "001", "网银提交", "BM_BankOnline_Login"),
    BM_EVENT_AUTH_BANK_LOGIN_SUCCESS(BmPageEnum.BM_PAGE_BANK_AUTH, "002", "网银提交成功", "BM_BankOnline_LoginSuccess"),
    BM_EVENT_AUTH_BANK_IMPORT_SUCCESS(BmPageEnum.BM_PAGE_BANK_AUTH, "003", "网银导入成功", "BM_BankOnline_ImportSuccess"),
    BM_EVENT_AUTH_BANK_THIRDPART_ERROR(BmPageEnum.BM_PAGE_BANK_AUTH, "004", "网银导入失败（平台服务方问题）", "BM_BankOnline_ThirdPartError"),
    BM_EVENT_AUTH_BANK_MOXIE_ERROR(BmPageEnum.BM_PAGE_BANK_AUTH, "005", "网银导入失败（魔蝎数据服务异常）", "BM_BankOnline_MoxieError"),
    BM_EVENT_AUTH_BANK_USER_ERROR(BmPageEnum.BM_PAGE_BANK_AUTH, "006", "网银导入失败（用户输入失败）", "BM_BankOnline_UserError"),
    BM_EVENT_AUTH_BANK_IMPORT_ERROR(BmPageEnum.BM_PAGE_BANK_AUTH, "007", "网银导入失败", "BM_BankOnline_ImportFail"),
    /********************************** 淘宝授权验证结果 **********************************************/
    BM_EVENT_AUTH_TaoBao_LOGIN(BmPageEnum.BM_PAGE_TAOBAO_AUTH, "001", "登录", "BM_TaoBao_Login"),
    BM_EVENT_AUTH_TaoBao_LOGIN_SUCCESS(BmPageEnum.BM_PAGE_TAOBAO_AUTH, "002", "登录成功", "BM_TaoBao_LoginSuccess"),
    BM_EVENT_AUTH_TaoBao_IMPORT_SUCCESS(BmPageEnum.BM_PAGE_TAOBAO_AUTH, "003", "淘宝导入成功", "BM_TaoBao_ImportSuccess"),
    BM_EVENT_AUTH_TaoBao_IMPORT_FAIL(BmPageEnum.BM_PAGE_TAOBAO_AUTH, "004", "淘宝导入失败", "BM_TaoBao_ImportFail"),
    /********************************** 公积金授权验证结果 **********************************************/
    BM_EVENT_AUTH_GJJ_LOGIN(BmPageEnum.BM_PAGE_GJJ_AUTH, "001", "登录", "BM_GJJ_Login"),
    BM_EVENT_AUTH_GJJ_LOGIN_SUCCESS(BmPageEnum.BM_PAGE_GJJ_AUTH, "002", "登录成功", "BM_GJJ_LoginSuccess"),
    BM_EVENT_AUTH_GJJ_IMPORT_SUCCESS(BmPageEnum.BM_PAGE_GJJ_AUTH, "003", "公积金导入成功", "BM_GJJ_ImportSuccess"),
    BM_EVENT_AUTH_GJJ_THIRDPART_ERROR(BmPageEnum.BM_PAGE_GJJ_AUTH, "004", "公积金导入失败（平台服务方问题）", "BM_GJJ_ThirdPartError"),
    BM_EVENT_AUTH_GJJ_MOXIE_ERROR(BmPageEnum.BM_PAGE_GJJ_AUTH, "005", "公积金导入失败（魔蝎数据服务异常）", "BM_GJJ_MoxieError"),
    BM_EVENT_AUTH_GJJ_USER_ERROR(BmPageEnum.BM_PAGE_GJJ_AUTH, "006", "公积金导入失败（用户输入失败）", "BM_GJJ_UserError"),
    /**
     * The semicolon ends the constant list. New events go before it, with an existing BmPageEnum
     * and a three-digit id not yet used on that page, so that getBiEventId stays distinct within
     * the page.
     */
    BM_EVENT_AUTH_GJJ_IMPORT_ERROR(BmPageEnum.BM_PAGE_GJJ_AUTH, "007", "公积金导入失败", "BM_GJJ_ImportFail");


    /**
     * Page the event belongs to. getBiEventId dereferences it on every call, so it must be
     * non-null whenever that method is used.
     */
    private BmPageEnum pageEnum;
    /**
     * Page-local three-digit code such as "006". getEventId returns it on its own, and
     * getBiEventId uses it as the suffix.
     */
    private String eventId;
    /**
     * English event key such as "BM_Home_Delete". The constructor receives it as its fourth
     * argument, after the description.
     */
    private String eventTip;
    /**
     * Chinese label of the user action, such as "删除". It is not unique across constants.
     */
    private String description;

    /**
     * Argument order is page, id, description, tip, which differs from the field declaration
     * order. Each constant's third string is therefore the Chinese label and the fourth the
     * English key. For example, BM_EVENT_HOME_DELETE stores "删除" as description and
     * "BM_Home_Delete" as eventTip.
     */
    BmTraceEnum(BmPageEnum pageEnum, String eventId, String description, String eventTip) {
        this.pageEnum = pageEnum;
        this.eventId = eventId;
        this.eventTip = eventTip;
        this.description = description;
    }

    /**
     * Returns only the page-local code. Callers that need the page included in the identifier
     * should use getBiEventId.
     */
    public final String getEventId() {
        return eventId;
    }

    /**
     * Builds the identifier by string concatenation on each call, so it reflects any earlier
     * setEventId or setPageEnum. For BM_EVENT_HOME_DELETE it returns the result of BM_PAGE_MAIN's
     * getPageId() followed directly by "006". No separator is inserted; the two parts are simply
     * joined.
     */
    public final String getBiEventId(){
        return pageEnum.getPageId() + eventId;
    }
    /**
     * Changes the code on the shared constant for the rest of the process. This alters both
     * getEventId and getBiEventId for every caller of this constant, not just the one that made
     * the change.
     */
    public final void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Returns the English key as passed to the constructor or last set, for example
     * "BM_CCDetail_AllPay" for BM_EVENT_DETAIL_ALLPAY.
     */
    public final String getEventTip() {
        return eventTip;
    }

    /**
     * Replaces the English key on the shared constant. Every later getEventTip call for this
     * constant sees the new value.
     */
    public final void setEventTip(String eventTip) {
        this.eventTip = eventTip;
    }

    /**
     * Returns the Chinese label as passed to the constructor or last set. Because labels repeat,
     * it is unsuitable for telling events apart.
     */
    public final String getDescription() {
        return description;
    }

    /**
     * Replaces the Chinese label on the shared constant. It has no effect on the ids or the event
     * key.
     */
    public final void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the page object whose id getBiEventId uses as its prefix.
     */
    public final BmPageEnum getPageEnum() {
        return pageEnum;
    }

    /**
     * Moving an event to another page changes the prefix that getBiEventId produces from then on.
     * A null here makes the next getBiEventId call throw NullPointerException.
     */
    public final void setPageEnum(BmPageEnum pageEnum) {
        this.pageEnum = pageEnum;
    }
}
