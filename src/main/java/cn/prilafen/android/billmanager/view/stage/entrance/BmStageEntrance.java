package cn.prilafen.android.billmanager.view.stage.entrance;

import cn.prilafen.android.billmanager.view.bfloanbill.BfBillDetailActivity;

/**
 * 分期商城账单：入口页，页面与数据均来自 BfBillDetailActivity，由调用方的 Intent 参数决定。
 */
public class BmStageEntrance extends BfBillDetailActivity {
}
