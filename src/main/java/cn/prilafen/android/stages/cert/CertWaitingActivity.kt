/*
 * Shows the certification-under-review screen and acts as the CertView2 for CertPresenter2. The
 * presenter is created in initData, and both statuses are reloaded on every onResume. showCert
 * keeps the latest bean and toggles the more-cert hint and button, which openPendingCertPage later
 * reads to route to a page. The back button routes to the main host page and then finishes. Views
 * are looked up through a lazily built id-to-view cache.
 */
package cn.prilafen.android.stages.cert

import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.Button
import android.widget.TextView

import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.StagesResources.Id
import cn.prilafen.android.stages.model.CertBean
import cn.prilafen.android.stages.util.ActivityUtils

/**
 * 认证审核中页面
 */
class CertWaitingActivity : BaseActivity(), CertView2 {

    override fun getContentLayout() = StagesResources.Layout.stages_activity_cert_waiting

    override fun getTitleResId() = StagesResources.StringRes.stages_cert_waiting_title

    override fun initContentView() {
        super.initContentView()
        // The title view may be null, and the safe calls then skip this step.
        mTitleView?.view?.setBackgroundColor(resources.getColor(StagesResources.ColorRes.white))

        // Clicks on both views are handled in onClick, which tells them apart by id.
        setOnClickListener(findCachedView(Id.cert_more), findCachedView(Id.back))
    }

    private var presenter: CertPresenter2? = null
    private var certBean: CertBean? = null
    override fun initData() {
        super.initData()
        presenter = CertPresenter2(this)
    }

    /**
     * Status is reloaded each time the screen returns to the front, for example after coming back
     * from a certification page.
     */
    override fun onResume() {
        super.onResume()
        presenter?.loadCertStatus()
        presenter?.loadSignStatus()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (Id.cert_more == v?.id) {
            openPendingCertPage()
        }
        if (Id.back == v?.id) {
            // The main page is opened before this screen finishes, so the user lands there instead
            // of on whatever was below.
            UrlRouter.openUrl(this, "prilafen://hybrid/page/host/main")
            if (!ActivityUtils.isDestroyed(this)) {
                this.finish()
            }
        }
    }

    override fun showCert(bean: CertBean) {
        this.certBean = bean
        // The views are toggled only when items is non-null. A null list leaves their visibility
        // unchanged.
        certBean?.items?.let {
            //没有要认证的项，隐藏更多按钮
            if (CertRouteHelper.isEmpty(bean.items)) {
                (findCachedView(Id.more_cert_hint) as TextView).visibility = View.GONE
                (findCachedView(Id.cert_more) as Button).visibility = View.GONE
            } else {
                (findCachedView(Id.more_cert_hint) as TextView).visibility = View.VISIBLE
                (findCachedView(Id.cert_more) as Button).visibility = View.VISIBLE
            }
        }
    }

    private fun openPendingCertPage() {
        // If no bean has loaded yet, or it has no items, the tap does nothing.
        val items = certBean?.items ?: return

        // The pending item is the first one whose authState is neither 1 nor 4. If every item has
        // one of those states, nothing opens.
        val pendingItem = items.firstOrNull {
            it.authState != 1 && it.authState != 4
        } ?: return
        var url: String? = null
        // A code with no branch, such as "6" or "8", leaves url null, so the check below skips
        // opening anything.
        when (pendingItem.code) {
            "1" -> {
                url = CertRouteHelper.buildRoute("prilafen://hybrid/page/cert/phone", 1)
            }
            "2" -> {
                url = CertRouteHelper.buildRoute("prilafen://hybrid/page/cert/bank", 1)
            }
            "3" -> {
                url = CertRouteHelper.buildRoute("prilafen://hybrid/page/cert/id", 1)
            }
            "4" -> {
                url = CertRouteHelper.buildRoute("prilafen://hybrid/page/cert/person", 1)
            }
            "5" -> {
                url = CertRouteHelper.buildRoute("prilafen://hybrid/page/cert/sesame", 1)
            }
            "7" -> {
                url = CertRouteHelper.buildRoute("prilafen://hybrid/page/cert/housefund", 1)
            }
            "9" -> {
                url = CertRouteHelper.buildRoute("prilafen://hybrid/page/cert/bill", 1)
            }
        }

        if(!url.isNullOrEmpty()){
            UrlRouter.openUrl(this, url)
        }
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    /**
     * Left empty because loading is handled only through showLoading and hideLoading.
     */
    override fun setLoading(loading: Boolean) {
    }

    private var viewCache: HashMap<Int, View>? = null
    override fun getHostActivity(): FragmentActivity {
        return this
    }

    /**
     * The first lookup of an id goes through findViewById and is stored. Later calls return the
     * stored view. The non-null assertion throws if the layout lacks that id.
     */
    fun findCachedView(id: Int): View {
        if (null == viewCache) {
            viewCache = HashMap()
        }

        var view: View? = viewCache!![id]
        if (null == view) {
            view = findViewById<View>(id)!!
            viewCache!![id] = view
        }

        return view
    }

}
