package cn.prilafen.android.billmanager.view.bld.entrance;

import cn.prilafen.android.billmanager.view.bfloanbill.BfBillDetailActivity;

/**
 * 白领贷账单：入口页，页面与数据均来自 BfBillDetailActivity，由调用方的 Intent 参数决定。
 */
public class BldBillHomePageEntrance extends BfBillDetailActivity {
}
