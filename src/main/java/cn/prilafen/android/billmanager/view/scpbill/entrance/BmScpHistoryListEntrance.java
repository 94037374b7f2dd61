package cn.prilafen.android.billmanager.view.scpbill.entrance;

import cn.prilafen.android.billmanager.view.scpbill.ScpListActivity;

/**
 * 扫码付历史账单：入口页，页面与数据均来自 ScpListActivity，由调用方的 Intent 参数决定。
 */
public class BmScpHistoryListEntrance extends ScpListActivity {
}
