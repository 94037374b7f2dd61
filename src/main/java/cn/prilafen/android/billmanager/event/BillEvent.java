/*
 * Defines the fixed set of user-action tracking events for the bill screens, each tied to the page
 * it happens on. Every constant passes four values to the constructor: a BillPage, a
 * three-character event number local to that page, a Chinese label and an event tip key.
 * getFullEventId builds a page-qualified id by appending the event number to the page's id, and
 * getDescription returns the label. The values are assigned once in the constructor and nothing
 * shown here changes them, so each constant behaves as a fixed record.
 */
package cn.prilafen.android.billmanager.event;

/**
 * Constants are grouped by page, and the event number restarts at 001 in each group, so a number
 * means nothing without its page. Reordering constants changes ordinal() and the order of
 * values(), but it changes none of the ids built here, because getFullEventId uses only the page
 * and the number.
 */
public enum BillEvent {

    //信用卡账单录入
    /**
     * 手动录入
     */
    BM_EVENT_CCBILL_HAND(BillPage.BM_PAGE_ADDCREDITMAIN , "001" , "手动记账" , "BM_CCBill_ByHand"),
    /**
     * 邮箱导入
     */
    BM_EVENT_CCBILL_MAIL(BillPage.BM_PAGE_ADDCREDITMAIN , "002" ,"邮箱导入" , "BM_CCBill_ByEmail"),

    /**
     * QQ邮箱
     */
    BM_EVENT_CCBILL_QQMAIL(BillPage.BM_PAGE_ADDCREDITMAIN , "003" ,"QQ邮箱" , "BM_CCBill_QQmail"),
    /**
     * 其他邮箱
     */
    BM_EVENT_CCBILL_OTHERMAIL(BillPage.BM_PAGE_ADDCREDITMAIN , "004" ,"其他邮箱" , "BM_CCBill_Othermail"),
    /**
     * 网银导入
     */
    BM_EVENT_CCBILL_BANK(BillPage.BM_PAGE_ADDCREDITMAIN , "005" ,"网银导入" , "BM_CCBill_BankOnline"),
    /**
     * 建设银行
     */
    BM_EVENT_CCBILL_CCB(BillPage.BM_PAGE_ADDCREDITMAIN , "006" ,"建设银行" , "BM_CCBill_CCB"),
    /**
     * 交通银行
     */
    BM_EVENT_CCBILL_BCM(BillPage.BM_PAGE_ADDCREDITMAIN , "007" ,"交通银行" , "BM_CCBill_BCM"),
    /**
     * 招商银行
     */
    BM_EVENT_CCBILL_CMB(BillPage.BM_PAGE_ADDCREDITMAIN , "008" ,"招商银行" , "BM_CCBill_CMB"),
    /**
     * 中国银行
     */
    BM_EVENT_CCBILL_BOC(BillPage.BM_PAGE_ADDCREDITMAIN , "009" ,"中国银行" , "BM_CCBill_BOC"),
    /**
     * 广发银行
     */
    BM_EVENT_CCBILL_GDB(BillPage.BM_PAGE_ADDCREDITMAIN , "010" ,"广发银行" , "BM_CCBill_GDB"),
    /**
     * 中信银行
     */
    BM_EVENT_CCBILL_CNCB(BillPage.BM_PAGE_ADDCREDITMAIN , "011" ,"中信银行" , "BM_CCBill_CNCB"),
    /**
     * 工商银行
     */
    BM_EVENT_CCBILL_ICBC(BillPage.BM_PAGE_ADDCREDITMAIN , "012" ,"工商银行" , "BM_CCBill_ICBC"),
    /**
     * 网银更多icon
     */
    BM_EVENT_CCBILL_MORE(BillPage.BM_PAGE_ADDCREDITMAIN , "013" ,"网银更多icon" , "BM_CCBill_More"),


    //授权弹窗
    /**
     * 授权QQ
     */
    BM_EVENT_CCBILL_QQNEXT(BillPage.BM_PAGE_ADDCREDITDIALOG , "001" ,"授权QQ" , "BM_CCBill_QQNext"),

    /**
     * 授权（邮箱导入）
     */
    BM_EVENT_CCBILL_MAILNEXT(BillPage.BM_PAGE_ADDCREDITDIALOG , "002" ,"授权（邮箱导入）" , "BM_CCBill_EmailNext"),

    /**
     * 授权（其它邮箱）
     */
    BM_EVENT_CCBILL_OTHERNEXT(BillPage.BM_PAGE_ADDCREDITDIALOG , "003" ,"授权（其它邮箱）" , "BM_CCBill_OtherEmailNext"),

    //手动记账
    /**
     * 手动信用卡保存
     */
    BM_EVENT_CREATECCBILL_SAVE(BillPage.BM_PAGE_CREATECREDIT , "001" ,"手动信用卡保存" , "BM_CreateCCBill_Save"),

    //账单
    ///账单明细
    /**
     * 设置提醒
     */
    BM_EVENT_DETAIL_RING_SET(BillPage.BM_PAGE_BILLDETAIL , "001" ,"设置提醒" , "BM_Ring"),
    /**
     * 默认提醒的删除按钮
     */
    BM_EVENT_DETAIL_RING_DELETE(BillPage.BM_PAGE_BILLDETAIL , "002" ,"默认提醒的删除按钮" , "BM_Ring_Delete"),
    /**
     * 提醒自定义
     */
    BM_EVENT_DETAIL_RING_ADD(BillPage.BM_PAGE_BILLDETAIL , "003" ,"提醒自定义" , "BM_Ring_Add"),
    /**
     * 提醒保存按钮
     */
    BM_EVENT_DETAIL_RING_SAVE(BillPage.BM_PAGE_BILLDETAIL , "004" ,"提醒保存按钮" , "BM_Ring_Save"),
    /**
     * 提醒取消按钮
     */
    BM_EVENT_DETAIL_RING_CANCEL(BillPage.BM_PAGE_BILLDETAIL , "005" ,"提醒取消按钮" , "BM_Ring_Cancle"),
    /**
     * 想看账单明细(信用卡账单)
     */
    BM_EVENT_DETAIL_CHECK(BillPage.BM_PAGE_BILLDETAIL , "006" ,"想看账单明细(信用卡账单)" , "BM_CheckBillInfo"),
    /**
     * 不想看账单明细(信用卡账单)
     */
    BM_EVENT_DETAIL_NONEED(BillPage.BM_PAGE_BILLDETAIL , "007" ,"不想看账单明细(信用卡账单)" , "BM_NoNeedBillInfo"),
    /**
     * 标记已还清
     */
    BM_EVENT_DETAIL_ALLPAY(BillPage.BM_PAGE_BILLDETAIL , "008" ,"标记已还清" , "BM_CCDetail_AllPay"),
    /**
     * 标记还部分
     */
    BM_EVENT_DETAIL_PARTPAY(BillPage.BM_PAGE_BILLDETAIL , "009" ,"标记还部分" , "BM_CCDetail_PartPay"),
    /**
     * 标记未还
     */
    BM_EVENT_DETAIL_NEEDPAY(BillPage.BM_PAGE_BILLDETAIL , "010"  ,"标记未还"  , "BM_CCDetail_NeedPay"),
    /**
     * 信用卡详情代你还
     */
    BM_EVENT_DETAIL_DNH(BillPage.BM_PAGE_BILLDETAIL , "011"  ,"信用卡详情代你还"  , "BM_CCDetail_DNH"),
    /**
     * 借钱还款
     */
    BM_EVENT_DETAIL_SKIPDNH(BillPage.BM_PAGE_BILLDETAIL , "012"  ,"借钱还款"  , "BM_CCDetail_SkipDNH"),
    /**
     * 信用卡数据报错
     */
    BM_EVENT_DETAIL_BADDATA(BillPage.BM_PAGE_BILLDETAIL , "013"  ,"信用卡数据报错"  , "BM_CCDetail_BadData"),
    /**
     * 信用卡确定数据报错
     */
    BM_EVENT_DETAIL_REPORTBADDATA(BillPage.BM_PAGE_BILLDETAIL ,"014"  ,"信用卡确定数据报错" , "BM_CCDetail_ReportBadData"),
    /**
     * 刷新（信用卡）
     */
    BM_EVENT_DETAIL_REFRESHCREDITCARD(BillPage.BM_PAGE_BILLDETAIL ,"015"  ,"刷新（信用卡）"  , "BM_CCDetail_Refresh"),
    /**
     * 立即还款
     */
    BM_EVENT_DETAIL_PAY(BillPage.BM_PAGE_BILLDETAIL ,"016"  ,"立即还款"  , "BM_Detail_CardRepay"),
    //公积金账单明细
    /**
     * 公积金数据报错
     */
    BM_EVENT_GJJDETAIL_BADDATA(BillPage.BM_PAGE_GJJDETAIL , "001" ,"公积金数据报错" , "BM_GJJDetail_BadData"),
    /**
     * 公积金确定数据报错
     */
    BM_EVENT_GJJDETAIL_REPORTBADDATA(BillPage.BM_PAGE_GJJDETAIL ,"002"  ,"公积金确定数据报错" , "BM_GJJDetail_ReportBadData"),
    /**
     * 刷新(公积金)
     */
    BM_EVENT_GJJDETAIL_REFRESHGJJ(BillPage.BM_PAGE_GJJDETAIL , "003" ,"刷新(公积金)" , "BM_GJJDetail_Refresh"),
    //支付宝账单明细
    /**
     * 支付宝数据报错
     */
    BM_EVENT_ZFBDETAIL_REPORTBADDATA(BillPage.BM_PAGE_ZFBDETAIL ,"001"  ,"支付宝数据报错" , "BM_AliPayDetail_BadData"),
    /**
     * 刷新（支付宝）
     */
    BM_EVENT_ZFBDETAIL_REFRESHZFB(BillPage.BM_PAGE_ZFBDETAIL , "002"  ,"刷新（支付宝）" , "BM_AliPayDetail_Refresh"),
    /**
     * 提交反馈
     */
    BM_EVENT_FEEDBACKSUBMIT(BillPage.BM_PAGE_FEEDBACK , "001" ,"提交反馈" , "BM_SubmitFeedback"),
    /**
     * 中信银行
     */
    BM_EVENT_BANK_ZHONGXIN(BillPage.BM_PAGE_BANK ,  "001" ,"中信银行" , "BM_Bank_CCB"),
    /**
     * 交通银行
     */
    BM_EVENT_BANK_JIAOTONG(BillPage.BM_PAGE_BANK ,  "002" ,"交通银行" , "BM_Bank_BCM"),
    /**
     * 平安银行
     */
    BM_EVENT_BANK_PINGAN(BillPage.BM_PAGE_BANK ,  "003" ,"平安银行" , "BM_Bank_Pingan"),
    /**
     * 浦发银行
     */
    BM_EVENT_BANK_PUFA(BillPage.BM_PAGE_BANK ,  "004" ,"浦发银行" , "BM_Bank_SPDB"),
    /**
     * 光大银行
     */
    BM_EVENT_BANK_GUANGDA(BillPage.BM_PAGE_BANK ,  "005" ,"光大银行" , "BM_Bank_CEB"),
    /**
     * 兴业银行
     */
    BM_EVENT_BANK_XINGYE(BillPage.BM_PAGE_BANK ,  "006" ,"兴业银行" , "BM_Bank_CIB"),
    /**
     * 招商银行
     */
    BM_EVENT_BANK_ZHAOSHANG(BillPage.BM_PAGE_BANK ,  "007" ,"招商银行" , "BM_Bank_CMB"),
    /**
     * 华夏银行
     */
    BM_EVENT_BANK_HUAXIA(BillPage.BM_PAGE_BANK ,  "008" ,"华夏银行" , "BM_Bank_CXB"),
    /**
     * 广州银行
     */
    BM_EVENT_BANK_GUANGZHOU(BillPage.BM_PAGE_BANK ,  "009" ,"广州银行" , "BM_Bank_GZCB"),
    /**
     * 汇丰银行
     */
    BM_EVENT_BANK_HUIFENG(BillPage.BM_PAGE_BANK ,  "010" ,"汇丰银行" , "BM_Bank_HSBC"),
    /**
     * 进度查询
     */
    BM_EVENT_SERVICE_QUERY(BillPage.BM_PAGE_SERVICE , "001" ,"进度查询" , "BM_Inquire_progress"),
    /**
     * 银行服务
     */
    BM_EVENT_SERVICE_BANK(BillPage.BM_PAGE_SERVICE ,  "002" ,"银行服务" , "BM_Inquire_BankService"),
    /**
     * 交通Y-power
     */
    BM_EVENT_HOT_JIAOTONG(BillPage.BM_PAGE_HOT ,  "002" ,"交通Y-power" , "BM_Hot_BCMypower"),
    /**
     * 中信颜卡
     */
    BM_EVENT_HOT_ZHONGXIN(BillPage.BM_PAGE_HOT ,  "003" ,"中信颜卡" , "BM_Hot_CCBColor"),
    /**
     * 招商young卡
     */
    BM_EVENT_HOT_ZHAOSHANG(BillPage.BM_PAGE_HOT ,  "009" ,"招商young卡" , "BM_Hot_CMBYoung"),
    /**
     * 微信还款
     */
    BM_EVENT_REPAYMENT_WECHAT(BillPage.BM_PAGE_REPAY , "004" , "微信还款" , "BM_CardRepay_Wechat"),
    /**
     * 支付宝还款
     */
    BM_EVENT_REPAYMENT_ZFB(BillPage.BM_PAGE_REPAY , "005" , "支付宝还款" , "BM_CardRepay_AliPay"),
    /**
     * 代你还还款
     */
    BM_EVENT_REPAYMENT_DNH(BillPage.BM_PAGE_REPAY , "006" , "代你还还款" , "BM_CardRepay_DNH"),
    /**
     * 复制金额
     */
    BM_EVENT_REPAYMENT_COPY(BillPage.BM_PAGE_REPAY , "007" , "复制金额" , "BM_CardRepay_CopyMoney"),
    /**
     * 储蓄卡还款
     */
    BM_EVENT_REPAYMENT_DEBITCARD(BillPage.BM_PAGE_REPAY , "008" , "储蓄卡还款" , "BM_CardRepay_DebitCard"),
    /**
     * 短信查询
     */
    BM_EVENT_REPAYMENT_SEND_MSG(BillPage.BM_PAGE_REPAY , "009" , "短信查询" , "BM_Cardbill_Enquiry"),

    /**
     * 登录
     */
    BM_EVENT_AUTH_MAIL_LOGIN(BillPage.BM_PAGE_MAIL_AUTH , "001" , "登录" , "BM_Email_Login"),
    /**
     * 登录成功
     */
    BM_EVENT_AUTH_MAIL_LOGIN_SUCCESS(BillPage.BM_PAGE_MAIL_AUTH , "002" , "登录成功" , "BM_Email_LoginSuccess"),
    /**
     * 邮箱导入成功
     */
    BM_EVENT_AUTH_MAIL_IMPORT_SUCCESS(BillPage.BM_PAGE_MAIL_AUTH , "003" , "邮箱导入成功" , "BM_Email_ImportSuccess"),
    /**
     * 邮箱导入失败（平台服务方问题）
     */
    BM_EVENT_AUTH_MAIL_THIRDPART_ERROR(BillPage.BM_PAGE_MAIL_AUTH , "004" , "邮箱导入失败（平台服务方问题）" , "BM_Email_ThirdPartError"),
    /**
     * 邮箱导入失败（魔蝎数据服务异常）
     */
    BM_EVENT_AUTH_MAIL_MOXIE_ERROR(BillPage.BM_PAGE_MAIL_AUTH , "005" , "邮箱导入失败（魔蝎数据服务异常）" , "BM_Email_MoxieError"),
    /**
     * 邮箱导入失败（用户输入失败）
     */
    BM_EVENT_AUTH_MAIL_USER_ERROR(BillPage.BM_PAGE_MAIL_AUTH , "006" , "邮箱导入失败（用户输入失败）" , "BM_Email_UserError"),
    /**
     * 邮箱导入失败
     */
    BM_EVENT_AUTH_MAIL_IMPORT_ERROR(BillPage.BM_PAGE_MAIL_AUTH , "007" , "邮箱导入失败" , "BM_Email_ImportFail"),

    /**
     * 网银提交
     */
    BM_EVENT_AUTH_BANK_LOGIN(BillPage.BM_PAGE_BANK_AUTH , "001" , "网银提交" , "BM_BankOnline_Login"),
    /**
     * 网银提交成功
     */
    BM_EVENT_AUTH_BANK_LOGIN_SUCCESS(BillPage.BM_PAGE_BANK_AUTH , "002" , "网银提交成功" , "BM_BankOnline_LoginSuccess"),
    /**
     * 网银导入成功
     */
    BM_EVENT_AUTH_BANK_IMPORT_SUCCESS(BillPage.BM_PAGE_BANK_AUTH , "003" , "网银导入成功" , "BM_BankOnline_ImportSuccess"),
    /**
     * 网银导入失败（平台服务方问题）
     */
    BM_EVENT_AUTH_BANK_THIRDPART_ERROR(BillPage.BM_PAGE_BANK_AUTH , "004" , "网银导入失败（平台服务方问题）" , "BM_BankOnline_ThirdPartError"),
    /**
     * 网银导入失败（魔蝎数据服务异常）
     */
    BM_EVENT_AUTH_BANK_MOXIE_ERROR(BillPage.BM_PAGE_BANK_AUTH , "005" , "网银导入失败（魔蝎数据服务异常）" , "BM_BankOnline_MoxieError"),
    /**
     * 网银导入失败（用户输入失败）
     */
    BM_EVENT_AUTH_BANK_USER_ERROR(BillPage.BM_PAGE_BANK_AUTH , "006" , "网银导入失败（用户输入失败）" , "BM_BankOnline_UserError"),
    /**
     * 网银导入失败
     */
    BM_EVENT_AUTH_BANK_IMPORT_ERROR(BillPage.BM_PAGE_BANK_AUTH , "007" , "网银导入失败" , "BM_BankOnline_ImportFail"),


    /**
     * 登录
     */
    BM_EVENT_AUTH_TaoBao_LOGIN(BillPage.BM_PAGE_TAOBAO_AUTH , "001" , "登录" , "BM_TaoBao_Login"),
    /**
     * 登录成功
     */
    BM_EVENT_AUTH_TaoBao_LOGIN_SUCCESS(BillPage.BM_PAGE_TAOBAO_AUTH , "002" , "登录成功" , "BM_TaoBao_LoginSuccess"),
    /**
     * 淘宝导入成功
     */
    BM_EVENT_AUTH_TaoBao_IMPORT_SUCCESS(BillPage.BM_PAGE_TAOBAO_AUTH , "003" , "淘宝导入成功" , "BM_TaoBao_ImportSuccess"),
    /**
     * 淘宝导入失败
     */
    BM_EVENT_AUTH_TaoBao_IMPORT_FAIL(BillPage.BM_PAGE_TAOBAO_AUTH , "004" , "淘宝导入失败" , "BM_TaoBao_ImportFail"),

    /**
     * 登录
     */
    BM_EVENT_AUTH_GJJ_LOGIN(BillPage.BM_PAGE_GJJ_AUTH , "001" , "登录" , "BM_GJJ_Login"),
    /**
     * 登录成功
     */
    BM_EVENT_AUTH_GJJ_LOGIN_SUCCESS(BillPage.BM_PAGE_GJJ_AUTH , "002" , "登录成功" , "BM_GJJ_LoginSuccess"),
    /**
     * 公积金导入成功
     */
    BM_EVENT_AUTH_GJJ_IMPORT_SUCCESS(BillPage.BM_PAGE_GJJ_AUTH , "003" , "公积金导入成功" , "BM_GJJ_ImportSuccess"),
    /**
     * 公积金导入失败（平台服务方问题）
     */
    BM_EVENT_AUTH_GJJ_THIRDPART_ERROR(BillPage.BM_PAGE_GJJ_AUTH , "004" , "公积金导入失败（平台服务方问题）" , "BM_GJJ_ThirdPartError"),
    /**
     * 公积金导入失败（魔蝎数据服务异常）
     */
    BM_EVENT_AUTH_GJJ_MOXIE_ERROR(BillPage.BM_PAGE_GJJ_AUTH , "005" , "公积金导入失败（魔蝎数据服务异常）" , "BM_GJJ_MoxieError"),
    /**
     * 公积金导入失败（用户输入失败）
     */
    BM_EVENT_AUTH_GJJ_USER_ERROR(BillPage.BM_PAGE_GJJ_AUTH , "006" , "公积金导入失败（用户输入失败）" , "BM_GJJ_UserError"),
    /**
     * 公积金导入失败
     */
    BM_EVENT_AUTH_GJJ_IMPORT_ERROR(BillPage.BM_PAGE_GJJ_AUTH , "007" , "公积金导入失败" , "BM_GJJ_ImportFail"),

    /**
     *商城立即还款
     */

    BM_EVENT_STAGE_HOMEPAGE_PAY(BillPage.BM_PAGE_STAGE_HOMEPAGE , "001" , "商城立即还款" , "BM_Mall_PayNow"),
    /**
     *商城逛逛商城
     */
    BM_EVENT_STAGE_HOMEPAGE_TRY(BillPage.BM_PAGE_STAGE_HOMEPAGE , "002" , "商城逛逛商城" , "BM_Mall_Shopping"),

    /**
     *商城立即还款
     */
    BM_EVENT_STAGE_PAY(BillPage.BM_PAGE_SCP_CURRENT_BILL , "001" , "商城立即还款" , "BM_Mall_PayNow"),

    /**
     *商城提前还款
     */
    BM_EVENT_STAGE_PREPAY(BillPage.BM_PAGE_SCP_UN_BILL , "001" , "商城提前还款" , "BM_Mall_Payahead"),

    /**
     *商城确认还款
     */
    BM_EVENT_STAGE_PAY_CONFIRM(BillPage.BM_PAGE_STAGE_REPAY , "001" , "商城确认还款" , "BM_Mall_PayConfirm"),
    /**
     *商城右边按钮
     */
    BM_EVENT_STAGE_RIGHT_BUTTON(BillPage.BM_PAGE_STAGE_REPAY_RESULT , "001" , "商城右边按钮" , "BM_Mall_RightButton"),
    

    /**
     *代你还立即还款
     */
    BM_EVENT_DNH_HOMEPAGE_PAY(BillPage.BM_PAGE_STAGE_HOMEPAGE , "001" , "代你还立即还款" , "BM_DNH_PayNow"),
    /**
     *代你还借钱还卡
     */
    BM_EVENT_DNH_HOMEPAGE_TRY(BillPage.BM_PAGE_STAGE_HOMEPAGE , "002" , "代你还借钱还卡" , "BM_DNH_Loan"),

    /**
     *代你还立即还款
     */
    BM_EVENT_DNH_CURRENT_LIST_PAY(BillPage.BM_PAGE_SCP_HOME_PAGE , "001" , "代你还立即还款" , "BM_DNH_PayNow"),

    /**
     *代你还提前还款
     */
    BM_EVENT_DNH_UNBILL_LIST_PAY(BillPage.BM_PAGE_SCP_HOME_PAGE , "001" , "代你还提前还款" , "BM_DNH_Payahead"),

    /**
     *代你还确认还款
     */
    BM_EVENT_DNH_PAY_CONFIRM(BillPage.BM_PAGE_SCP_HOME_PAGE , "001" , "代你还确认还款" , "BM_DNH_PayConfirm"),
    /**
     *代你还右边按钮
     */
    BM_EVENT_DNH_RIGHT_BUTTON(BillPage.BM_PAGE_SCP_HOME_PAGE , "001" , "代你还右边按钮" , "BM_DNH_RightButton"),



    /**
     *现金分期立即还款
     */
    BM_EVENT_CLOAN_HOMEPAGE_PAY(BillPage.BM_PAGE_STAGE_HOMEPAGE , "001" , "现金分期立即还款" , "BM_Mall_PayNow"),
    /**
     *现金分期借钱还卡
     */
    BM_EVENT_CLOAN_HOMEPAGE_TRY(BillPage.BM_PAGE_STAGE_HOMEPAGE , "002" , "现金分期借钱还卡" , "BM_Mall_Shopping"),

    /**
     *现金分期立即还款
     */
    BM_EVENT_CLOAN_CURRENT_LIST_PAY(BillPage.BM_PAGE_SCP_HOME_PAGE , "001" , "现金分期立即还款" , "BM_Mall_PayNow"),

    /**
     *现金分期提前还款
     */
    BM_EVENT_CLOAN_UNBILL_LIST_PAY(BillPage.BM_PAGE_SCP_HOME_PAGE , "001" , "现金分期提前还款" , "BM_Mall_Payahead"),

    /**
     *现金分期确认还款
     */
    BM_EVENT_CLOAN_PAY_CONFIRM(BillPage.BM_PAGE_SCP_HOME_PAGE , "001" , "现金分期确认还款" , "BM_Mall_PayConfirm"),
    /**
     *现金分期右边按钮
     */
    BM_EVENT_CLOAN_RIGHT_BUTTON(BillPage.BM_PAGE_SCP_HOME_PAGE , "001" , "现金分期右边按钮" , "BM_Mall_RightButton"),

    /**
     * This constant and SCP_EVENT_SCAN_PAYNOW_BILL both pair SCP_HOME_PAGE with 001, so
     * getFullEventId returns the same string for both. The next line and
     * SCP_EVENT_SCAN_INSTALLMENT_BILL likewise share SCP_HOME_PAGE with 002. Code that must know
     * which of the two fired has to keep the constant itself, not its full id.
     */
    BM_EVENT_SCAN_PAYNOW_BILL(BillPage.SCP_HOME_PAGE , "001" , "扫码付立即还款" , "BM_Scan_PayNow"),
    BM_EVENT_SCAN_INSTALLMENT_BILL(BillPage.SCP_HOME_PAGE , "002" , "扫码付分期还款" , "BM_Scan_Installment"),
    /**
     * Unlike the two constants above, this one takes its prefix from BM_PAGE_SCP_HOME_PAGE, so its
     * full id starts with that page's id rather than with the id of SCP_HOME_PAGE.
     */
    BM_EVENT_SCAN_SCANQR(BillPage.BM_PAGE_SCP_HOME_PAGE , "003" , "扫码付体验扫码付" , "BM_Scan_ScanQR"),

    //扫码付立即还款
    BM_EVENT_SCAN_PAY(BillPage.BM_PAGE_SCP_CURRENT_BILL , "001" , "扫码付立即还款" , "BM_Scan_PayNow"),
    /**
     * Shares its page with BM_EVENT_SCAN_PAY above, so only the 002 event number separates their
     * full ids.
     */
    BM_EVENT_SCAN_PAY_INSTALLMENT(BillPage.BM_PAGE_SCP_CURRENT_BILL , "002" , "扫码付分期还款" , "BM_Scan_Installment"),


    //扫码付提前还款
    BM_EVENT_SCAN_PAYAHEAD(BillPage.BM_PAGE_SCP_UN_BILL , "001" , "扫码付提前还款" , "BM_Scan_Payahead"),


    //扫码付确认还款
    BM_EVENT_SCAN_PAYCONFIRM(BillPage.BM_PAGE_SCP_PAY , "001" , "扫码付确认还款" , "BM_Scan_PayConfirm"),
    //扫码付查看账单
    BM_EVENT_SCAN_CHECKBILL_PAY(BillPage.BM_PAGE_SCP_PAY_RESULT , "001" , "扫码付查看账单" , "BM_Scan_CheckBill"),
    //扫码付试试账单管理
    BM_EVENT_SCAN_TRYBILL_PAY(BillPage.BM_PAGE_SCP_PAY_RESULT , "002" , "扫码付试试账单管理" , "BM_Scan_TryBill"),

    //扫码付确认分期
    BM_EVENT_SCAN_INSTALLCONFIRM(BillPage.BM_PAGE_SCP_INSTALLMENT , "001" , "扫码付确认分期" , "BM_Scan_InstallConfirm"),
    //扫码付查看账单
    BM_EVENT_SCAN_CHECKBILL_INSTALLMENT(BillPage.BM_PAGE_SCP_INSTALLMENT_RESULT , "001" , "扫码付查看账单" , "BM_Scan_CheckBill"),
    //扫码付试试账单管理
    BM_EVENT_SCAN_TRYBILL_INSTALLMENT(BillPage.BM_PAGE_SCP_INSTALLMENT_RESULT , "002" , "扫码付试试账单管理" , "BM_Scan_TryBill"),

    //扫码付申请提前结清
    BM_EVENT_SCAN_APPLY_PAY_OFF(BillPage.BM_PAGE_SCP_INSTALLMENT_DETAIL , "001" , "扫码付申请提前结清" , "BM_Scan_ApplyPayOff"),

    //扫码付查看账单
    BM_EVENT_SCAN_CHECKBILL_SETTLE(BillPage.BM_PAGE_SCP_PRE_SETTLE_RESULT , "001" , "扫码付查看账单" , "BM_Scan_CheckBill"),
    //扫码付试试账单管理
    BM_EVENT_SCAN_TRYBILL_SETTLE(BillPage.BM_PAGE_SCP_PRE_SETTLE_RESULT , "002" , "扫码付试试账单管理" , "BM_Scan_TryBill"),

    //扫码付首页
    SCP_EVENT_SCAN_PAYNOW_BILL(BillPage.SCP_HOME_PAGE , "001" , "扫码付立即还款" , "BM_Scan_PayNow"),
    /**
     * From here through SCP_EVENT_SCAN_REPAY_SETTING, SCP_HOME_PAGE numbers continue one per
     * constant from 002 to 007.
     */
    SCP_EVENT_SCAN_INSTALLMENT_BILL(BillPage.SCP_HOME_PAGE , "002" , "扫码付分期还款" , "BM_Scan_Installment"),
    SCP_EVENT_SCAN_SCANQR(BillPage.SCP_HOME_PAGE , "003" , "扫码付体验扫码付" , "BM_Scan_ScanQR"),
    /**
     * From here through SCP_EVENT_SCAN_REPAY_SETTING, the tip repeats the BM_Scan_ScanQR value of
     * the constant above while the event numbers 004 to 007 differ. The full id tells these five
     * constants apart, but the tip does not.
     */
    SCP_EVENT_SCAN_UN_BILL(BillPage.SCP_HOME_PAGE , "004" , "扫码付未出账单" , "BM_Scan_ScanQR"),
    SCP_EVENT_SCAN_HISTORY_BILL(BillPage.SCP_HOME_PAGE , "005" , "扫码付历史账单" , "BM_Scan_ScanQR"),
    SCP_EVENT_SCAN_INSTALLMENT_RECORD(BillPage.SCP_HOME_PAGE , "006" , "扫码付分期记录" , "BM_Scan_ScanQR"),
    SCP_EVENT_SCAN_REPAY_SETTING(BillPage.SCP_HOME_PAGE , "007" , "扫码付还款设置" , "BM_Scan_ScanQR"),

    /**
     * This constant and the next both carry the tip BM_Scan_Payahead, which
     * SCP_EVENT_SCAN_PAYAHEAD on SCP_UN_BILL also uses. Only the page and number distinguish them,
     * for example SCP_CURRENT_BILL plus 002 for the installment action.
     */
    SCP_EVENT_SCAN_PAY(BillPage.SCP_CURRENT_BILL , "001" , "扫码付立即还款" , "BM_Scan_Payahead"),
    SCP_EVENT_SCAN_PAY_INSTALLMENT(BillPage.SCP_CURRENT_BILL , "002" , "扫码付分期还款" , "BM_Scan_Payahead"),


    //扫码付提前还款
    SCP_EVENT_SCAN_PAYAHEAD(BillPage.SCP_UN_BILL , "001" , "扫码付提前还款" , "BM_Scan_Payahead"),


    //扫码付申请提前结清
    SCP_EVENT_SCAN_APPLY_PAY_OFF(BillPage.SCP_INSTALLMENT_DETAIL , "001" , "扫码付申请提前结清" , "BM_Scan_ApplyPayOff"),

    //扫码付查看账单
    SCP_EVENT_SCAN_CHECKBILL_SETTLE(BillPage.SCP_PRE_SETTLE_RESULT , "001" , "扫码付查看账单" , "BM_Scan_CheckBill"),
    //扫码付试试账单管理
    SCP_EVENT_SCAN_TRYBILL_SETTLE(BillPage.SCP_PRE_SETTLE_RESULT , "002" , "扫码付试试账单管理" , "BM_Scan_TryBill"),

    //扫码付确认分期
    SCP_EVENT_SCAN_INSTALLCONFIRM(BillPage.SCP_INSTALLMENT , "001" , "扫码付确认分期" , "BM_Scan_InstallConfirm"),
    //扫码付查看账单
    SCP_EVENT_SCAN_CHECKBILL_INSTALLMENT(BillPage.SCP_INSTALLMENT_RESULT , "001" , "扫码付查看账单" , "BM_Scan_CheckBill"),
    //扫码付试试账单管理
    SCP_EVENT_SCAN_TRYBILL_INSTALLMENT(BillPage.SCP_INSTALLMENT_RESULT , "002" , "扫码付试试账单管理" , "BM_Scan_TryBill"),

    //还款详情
    SCP_EVENT_SCAN_PAY_FULL(BillPage.SCP_PAY , "001" , "扫码付全额还款" , "BM_Scan_PayFull"),
    /**
     * Event numbers on SCP_PAY run from 001 to 003 in declaration order: full amount, minimum
     * amount, then confirm.
     */
    SCP_EVENT_SCAN_PAY_LOW(BillPage.SCP_PAY , "002" , "扫码付最低还款" , "BM_Scan_PayLow"),
    /**
     * Reuses the BM_Scan_PayConfirm tip of BM_EVENT_SCAN_PAYCONFIRM, but that constant sits on
     * BM_PAGE_SCP_PAY, so the two full ids carry different page prefixes.
     */
    SCP_EVENT_SCAN_PAY_CONFIRM(BillPage.SCP_PAY , "003" , "扫码付确认还款" , "BM_Scan_PayConfirm"),


    //还款结果
    SCP_EVENT_SCAN_CHECKBILL_PAY(BillPage.SCP_PAY_RESULT , "001" , "扫码付查看账单" , "BM_Scan_CheckBill"),
    //扫码付试试账单管理
    SCP_EVENT_SCAN_TRYBILL_PAY(BillPage.SCP_PAY_RESULT , "002" , "扫码付试试账单管理" , "BM_Scan_TryBill"),


    //还款配置
    SCP_EVENT_SCAN_PAY_SETTING_AUTO(BillPage.SCP_PAY_SETTING , "001" , "扫码付自动还款" , "BM_Scan_AutoPay"),
    /**
     * The tips here repeat BM_Scan_PayFull and BM_Scan_PayLow from the SCP_PAY constants, but the
     * page and numbers differ. For the full-amount action this is SCP_PAY_SETTING plus 002,
     * against SCP_PAY plus 001.
     */
    SCP_EVENT_SCAN_PAY_SETTING_FULL(BillPage.SCP_PAY_SETTING , "002" , "扫码付全额还款" , "BM_Scan_PayFull"),
    /**
     * The semicolon closes the constant list, so new constants go before it, and the fields and
     * methods below must follow it.
     */
    SCP_EVENT_SCAN_PAY_SETTING_LOW(BillPage.SCP_PAY_SETTING , "003" , "扫码付最低还款" , "BM_Scan_PayLow");

    /**
     * Page the event belongs to; its getPageId() value becomes the prefix of getFullEventId. Every
     * constant passes a BillPage constant here, so the field is set for all of them.
     */
    private BillPage pageEnum;
    /**
     * Page-local number held as a zero-padded three-character string and joined as text. Numbers
     * in a group need not be contiguous: BM_PAGE_HOT uses 002, 003 and 009, and BM_PAGE_REPAY
     * starts at 004. The page-plus-number pair is not unique either. The four BM_EVENT_DNH
     * constants after the homepage pair all use BM_PAGE_SCP_HOME_PAGE with 001, so getFullEventId
     * gives them one shared value.
     */
    private String eventId;
    /**
     * Key string taken from the fourth constructor argument. It is not unique: BM_Mall_PayNow
     * appears on four constants spread across BM_PAGE_STAGE_HOMEPAGE, BM_PAGE_SCP_CURRENT_BILL and
     * BM_PAGE_SCP_HOME_PAGE.
     */
    private String eventTip;
    /**
     * Human-readable Chinese label taken from the third constructor argument and returned by
     * getDescription.
     */
    private String description;

    /**
     * Parameter order is page, number, label, tip, which differs from the order the fields are
     * declared in. For BM_EVENT_CCBILL_HAND, "手动记账" lands in description and "BM_CCBill_ByHand"
     * lands in eventTip. A new constant with its last two strings swapped still compiles, since
     * both are String, but it stores the label as the tip.
     */
    BillEvent(BillPage pageEnum , String eventId , String description , String eventTip){
        this.pageEnum = pageEnum;
        this.eventId = eventId;
        // The fourth parameter feeds eventTip and the third feeds description, so each assignment
        // goes by parameter name, not by position.
        this.eventTip = eventTip;
        this.description = description;
    }

    /**
     * 页面编号加事件编号
     */
    public String getFullEventId() {return  pageEnum.getPageId() + eventId;}

    /**
     * Labels repeat across pages; for example, "登录" is the label of the mail, TaoBao and GJJ login
     * events. The label alone therefore does not identify an event, so pair it with the page or
     * use getFullEventId.
     */
    public String getDescription() {return description;}
}
