/*
 * Lists the user's browsing history. initData loads a history map through HistoryUtils and passes
 * it to HistoryPresenter, which answers through the ProductView callbacks implemented here.
 * showProducts then merges the returned products with that same map, so browseHistory must stay
 * set between the two calls. An empty history or an empty result shows the empty view instead.
 */
package cn.prilafen.android.stages.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.ViewStub
import android.widget.TextView
import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.adapter.BrowserHistoryAdapter
import cn.prilafen.android.stages.detail.HistoryPresenter
import cn.prilafen.android.stages.model.ProductBean
import cn.prilafen.android.stages.util.ActivityUtils
import cn.prilafen.android.stages.util.HistoryUtils
import cn.prilafen.android.stages.view.ProductView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.android.synthetic.main.stages_activity_browser_history.*

@NBSInstrumented
class HistoryActivity : BaseActivity(), ProductView {
    private var adapter: BrowserHistoryAdapter? = null
    private var browseHistory : Map<String, Long>? = null

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, HistoryActivity::class.java)
            ActivityUtils.prepareIntent(context,intent)
            context.startActivity(intent)
        }
    }

    override fun getContentLayout(): Int {
        return StagesResources.Layout.stages_activity_browser_history
    }

    override fun getTitleResId(): Int {
        return StagesResources.Strings.stages_browser_history
    }

    override fun initContentView() {
        super.initContentView()
        mTitleView?.view?.setBackgroundColor(resources.getColor(StagesResources.Color.white))

        // showProducts dereferences adapter with !!, so this setup must run before any products
        // are delivered.
        recycler_view.layoutManager = LinearLayoutManager(this)
        adapter =  BrowserHistoryAdapter(this)
        recycler_view.adapter = adapter
    }

    override fun initData() {
        super.initData()
        browseHistory = HistoryUtils.loadHistory(this)
        // An empty map shows the empty view right away. A null map makes the condition false, so
        // both null and non-empty history go to the presenter.
        if( browseHistory?.isEmpty() ?: false)
            showEmptyView()
        else
            HistoryPresenter(this).loadProducts(browseHistory)
    }

    //region  ProductView Impl
    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun getBaseActivity(): BaseActivity = this

    override fun setLoading(loading: Boolean) {}

    override fun showProducts(list: List<ProductBean>?) {

        // A null or empty list from the presenter also ends in the empty view and leaves the
        // adapter untouched.
        if(list.isNullOrEmpty()) {
            showEmptyView()
            return
        }

        // toProducts combines the stored history map with the fetched products before they reach
        // the adapter.
        adapter!!.setProducts(HistoryUtils.toProducts(applicationContext,browseHistory,list))
    }

    //endregion ProductView Impl

    private fun showEmptyView(){
        // The ViewStub is inflated first and the back-to-home button is looked up afterwards,
        // because the button lives in the inflated layout.
        findViewById<ViewStub>(StagesResources.Id.empty_view)!!.inflate()
        findViewById<TextView>(StagesResources.Id.back_to_home)!!.setOnClickListener {
            UrlRouter.open(this,"exampleapp://hybrid/page/host/main?tabId=11219_42")
        }
    }



    override fun onTitleBack(): Boolean {
        finish()
        return true
    }
}
