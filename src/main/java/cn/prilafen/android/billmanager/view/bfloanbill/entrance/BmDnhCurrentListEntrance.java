package cn.prilafen.android.billmanager.view.bfloanbill.entrance;

import cn.prilafen.android.billmanager.view.bfloanbill.BfListActivity;

/**
 * 代还待还款账单：入口页，页面与数据均来自 BfListActivity，由调用方的 Intent 参数决定。
 */
public class BmDnhCurrentListEntrance extends BfListActivity {
}
