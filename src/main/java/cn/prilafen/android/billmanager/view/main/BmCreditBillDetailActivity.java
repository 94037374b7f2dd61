package cn.prilafen.android.billmanager.view.main;

/**
 * 信用卡账单详情：路由 /page/billmanager/billdetail 与首页卡片打开的页面，即 BmBillDetailActivity。
 */
public class BmCreditBillDetailActivity extends BmBillDetailActivity {
}
