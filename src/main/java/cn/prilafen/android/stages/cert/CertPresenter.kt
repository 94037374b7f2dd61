package cn.prilafen.android.stages.cert

import android.support.v4.app.FragmentActivity
import cn.prilafen.android.stages.model.CertBean

/**
 * 资质认证告知页的数据：认证状态的请求由 CertPresenter2 完成
 */
class CertPresenter(private val view: CertView) {

    private val delegate = CertPresenter2(object : CertView2 {
        override fun showCert(bean: CertBean) = view.onCertLoaded(bean)

        override fun getHostActivity(): FragmentActivity = view.getBaseActivity()

        override fun showLoading() = view.showLoading()

        override fun setLoading(loading: Boolean) = view.setLoading(loading)

        override fun hideLoading() = view.hideLoading()
    })

    fun loadCertInfo() {
        delegate.loadCertStatus()
    }
}
