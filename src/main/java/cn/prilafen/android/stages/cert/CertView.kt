package cn.prilafen.android.stages.cert

import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.stages.model.CertBean
import cn.prilafen.android.stages.view.BaseView

/**
 * 资质认证告知页
 */
interface CertView : BaseView {

    fun onCertLoaded(bean: CertBean)

    fun getBaseActivity(): BaseActivity
}
