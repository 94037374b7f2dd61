package cn.prilafen.android.loan.haier.ui.activity

import cn.prilafen.android.lib.base.webview.BFWebviewActivity

/**
 * 借款协议等网页：链接放在 h5_url 中，由应用的网页容器打开
 */
class HaierWebviewActivity : BFWebviewActivity()
