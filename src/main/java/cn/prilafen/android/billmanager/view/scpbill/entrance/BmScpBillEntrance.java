package cn.prilafen.android.billmanager.view.scpbill.entrance;

import cn.prilafen.android.billmanager.view.bfloanbill.BfBillDetailActivity;

/**
 * 扫码付账单：入口页，页面与数据均来自 BfBillDetailActivity，由调用方的 Intent 参数决定。
 */
public class BmScpBillEntrance extends BfBillDetailActivity {
}
