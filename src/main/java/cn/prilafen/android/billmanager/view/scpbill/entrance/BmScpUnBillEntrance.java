package cn.prilafen.android.billmanager.view.scpbill.entrance;

import cn.prilafen.android.billmanager.view.scpbill.ScpBillDetailActivity;

/**
 * 扫码付未出账单：入口页，页面与数据均来自 ScpBillDetailActivity，由调用方的 Intent 参数决定。
 */
public class BmScpUnBillEntrance extends ScpBillDetailActivity {
}
