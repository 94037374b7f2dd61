/*
 * String ids for custom tracking events, grouped as home-page subscriptions, the credit-card bill
 * adding flow, home-page actions and the bill reminder page. The string value, not the field name,
 * is the event id, and values are case-sensitive mixed case.
 */
package cn.prilafen.android.billmanager.common.events;

/**
 * 自定义事件
 */
public class TraceEvent {

    /**
     * Each subscription id is "BM_Subscribe_" followed by the bill kind.
     */
    public static final String BM_SUBSCRIBE_SB = "BM_Subscribe_SB";//首页订阅社保账单
    public static final String BM_SUBSCRIBE_GJJ = "BM_Subscribe_GJJ";//首页订阅公积金账单
    public static final String BM_SUBSCRIBE_WD = "BM_Subscribe_WD";//首页订阅网贷账单
    public static final String BM_SUBSCRIBE_ZFB = "BM_Subscribe_ZFB";//首页订阅支付宝账单
    public static final String BM_SUBSCRIBE_JD = "BM_Subscribe_JD";//首页订阅京东账单
    public static final String BM_SUBSCRIBE_HOUSERENT = "BM_Subscribe_HouseRent";//首页订阅房租账单
    public static final String BM_SUBSCRIBE_HOUSEBILL = "BM_Subscribe_HouseBill";//首页订阅房贷还款提醒
    public static final String BM_SUBSCRIBE_CARBILL = "BM_Subscribe_CarBill";//首页订阅车贷还款提醒
    public static final String BM_SUBSCRIBE_WATERBILL = "BM_Subscribe_WaterBill";//首页订阅水费账单
    public static final String BM_SUBSCRIBE_GASBILL = "BM_Subscribe_GasBill";//首页订阅煤气费账单
    public static final String BM_SUBSCRIBE_ELECTRICBILL = "BM_Subscribe_ElectricBill";//首页订阅电费账单
    public static final String BM_CHECKBILLINFO = "BM_CheckBillInfo";//查验账单信息
    public static final String BM_NONEEDBILLINFO = "BM_NoNeedBillInfo";//无需查验账单信息

    //信用卡
    public static final String BM_BILLCATEGORY_CREDITCARD = "BM_BillCategory_CreditCard";//添加信用卡账单
    /**
     * Ids from here through BM_CCBILL_HAND share the "BM_CCBill_" prefix; the save action below
     * uses "BM_CreateCCBill_".
     */
    public static final String BM_CCBILL_NEXT = "BM_CCBill_Next";//点击「下一步」
    public static final String BM_CCBILL_MORE = "BM_CCBill_More";//点击「更多卡」
    /**
     * Field and value differ here: BM_CCBILL_EAMAIL holds "BM_CCBill_ByEmail", and
     * BM_CCBILL_NETBANK below holds "BM_CCBill_BankOnline".
     */
    public static final String BM_CCBILL_EAMAIL = "BM_CCBill_ByEmail";//通过邮箱导入
    public static final String BM_CCBILL_QQMAIL = "BM_CCBill_QQmail";//点击「QQ邮箱」
    public static final String BM_CCBILL_OTHERMAIL = "BM_CCBill_Othermail";//点击「其他邮箱」
    public static final String BM_CCBILL_NETBANK = "BM_CCBill_BankOnline";//点击「网银导入」
    public static final String BM_CCBILL_HAND = "BM_CCBill_ByHand";//点击「手动导入」
    public static final String BM_CREATE_CCBILL_SAVE = "BM_CreateCCBill_Save";//手动导入-创建账单「保存」
    //首页
    public static final String BM_HOME_BOTTOM_ADD = "BM_Home_BottomAdd";//创建新的账单「添加账单」
    /**
     * Shares its label with BM_HOME_BOTTOM_ADD but has a separate value, so the top and bottom add
     * actions are counted apart.
     */
    public static final String BM_HOME_TOP_ADD = "BM_Home_TopAdd";//创建新的账单「添加账单」
    public static final String BM_HOME_NEED_PAY = "BM_Home_NeedPay";//「前去支付」
    public static final String BM_HOME_ALLPAY = "BM_Home_AllPay";//「还全款」/去查看
    public static final String BM_HOME_PART_PAY = "BM_Home_PartPay";//「还部分」
    public static final String BM_HOME_DELETE = "BM_Home_Delete";//「删除账单」
    public static final String BM_HOME_CARDINFO = "BM_Home_CardInfo";//账单信息详情
    //账单页
    public static final String BM_RING = "BM_Ring";//账单页「提醒」
    public static final String BM_RING_ADD = "BM_Ring_Add";//「增加」
    /**
     * The value reads "BM_Ring_Cancle", which differs from the field name; the value is what
     * callers send.
     */
    public static final String BM_RING_CANCEL = "BM_Ring_Cancle";//「取消」
    public static final String BM_RING_SAVE = "BM_Ring_Save";//保存
    public static final String BM_RING_DELETE = "BM_Ring_Delete";//删除
}
