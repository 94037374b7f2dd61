/*
 * Shows the payment failure screen: a titled page with its back icon hidden and a button that
 * routes to the app's main page. Other code opens it through launch.
 */
package cn.prilafen.android.stages.pay

import android.content.Context
import android.content.Intent

import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig
import cn.prilafen.android.stages.R

import kotlinx.android.synthetic.main.stages_activity_pay_fail.*

class StagesPayFailActivity : BaseActivity() {

    override fun getContentLayout(): Int = R.layout.stages_activity_pay_fail

    override fun initStatusBar(config: StatusBarConfig?) {
        config?.titleBar(R.id.title_view)?.statusBarDarkFont(true, 1.0f)?.init()
    }

    override fun initContentView() {
        super.initContentView()
        title_view.setTitle(R.string.stages_pay_fail)
        title_view.setBackIconVisible(false)
        // The listener stays set even though the icon is hidden; it calls the base class back
        // handling.
        title_view.setOnBackClickListener({
            super.onBackPressed()
        })
        // 返回首页
        btn_back_home.setOnClickListener({
            UrlRouter.open(
                this@StagesPayFailActivity,
                "shopapp://hybrid/page/host/main?tabId=11219_42"
            )
        })
    }

    companion object {
        /**
         * Starts the screen with no extras, so the page shows the same content for every failure.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, StagesPayFailActivity::class.java))
        }
    }
}
