package cn.prilafen.trip.car.ui

import android.app.Activity
import android.content.Context
import android.content.Intent

import cn.prilafen.android.tripbaselib.base.BasePresenter
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity
import cn.prilafen.trip.car.R

/**
 * 第三方（滴滴）下单前的身份验证网页：下单返回需验证时打开验证地址
 */
class DidiVerifyWebActivity : TripBaseNativeActivity<BasePresenter<Any>>() {

    companion object {
        private const val KEY_URL = "h5_url"

        @JvmStatic
        fun start(context: Context, url: String?) {
            val intent = Intent(context, DidiVerifyWebActivity::class.java)
            intent.putExtra(KEY_URL, url)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getContentLayout(): Int = R.layout.car_activity_didi_verify

    override fun initContentView() {
        super.initContentView()
        if (supportFragmentManager.findFragmentById(R.id.car_didi_verify_web_content) == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.car_didi_verify_web_content, DidiWebAppFragment.getInstance(intent.getStringExtra(KEY_URL)))
                    .commit()
        }
    }

    override fun hasTitle(): Boolean = true

    override fun createPresenter(): BasePresenter<Any> = BasePresenter(this)

    override fun pageId(): String? = null

    override fun pageName(): String? = null
}
