package cn.prilafen.android.billmanager.view.bfloanbill.entrance;

import cn.prilafen.android.billmanager.view.bfloanbill.DnhCloanDetailActivity;

/**
 * 现金分期借款单详情：入口页，页面与数据均来自 DnhCloanDetailActivity，由调用方的 Intent 参数决定。
 */
public class BmCloanDetailEntrance extends DnhCloanDetailActivity {
}
