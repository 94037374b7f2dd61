/*
 * Contract the presenter drives: loading calls from BaseView, showCert for results, and the
 * activity for requests.
 */
package cn.prilafen.android.stages.cert

import android.support.v4.app.FragmentActivity

import cn.prilafen.android.stages.model.CertBean
import cn.prilafen.android.stages.view.BaseView

/**
 * 待完成认证View
 */
interface CertView2 : BaseView {

    fun showCert(bean : CertBean)
    fun getHostActivity(): FragmentActivity
}
