package cn.prilafen.android.billmanager.view.bfloanbill.entrance;

import cn.prilafen.android.billmanager.view.bfloanbill.BmRepayResultActvity;

/**
 * 代还还款结果：入口页，页面与数据均来自 BmRepayResultActvity，由调用方的 Intent 参数决定。
 */
public class BmDnhRepayResultEntrance extends BmRepayResultActvity {
}
