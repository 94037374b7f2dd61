package cn.prilafen.android.billmanager.view.stage.entrance;

import cn.prilafen.android.billmanager.view.bfloanbill.BfRepayActivity;

/**
 * 分期商城还款：入口页，页面与数据均来自 BfRepayActivity，由调用方的 Intent 参数决定。
 */
public class BmStageRepayEntrance extends BfRepayActivity {
}
