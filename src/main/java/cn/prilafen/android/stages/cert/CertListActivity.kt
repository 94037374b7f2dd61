/*
 * Shows the certificate list screen: initData creates a CertPresenter, which is asked for
 * certificate info on every onResume and on each error-page refresh. onCertLoaded works out
 * currentState from how many items are filled. It then puts a CertBaseIncompleteFragment, carrying
 * the bean, into the fragment container. The NBS calls around the lifecycle methods bracket each
 * super call for instrumentation tracing.
 */
package cn.prilafen.android.stages.cert

import android.os.Bundle
import android.view.KeyEvent
import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.model.CertBean
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

/**
 * 证件列表
 */
@NBSInstrumented
class CertListActivity : BaseActivity(), CertView{

    /**
     * Null until initData; calls go through ?. so any call before then does nothing.
     */
    private var presenter: CertPresenter? = null

    /**
     * beanKey is the argument key under which the fragment receives the CertBean, and the three
     * state values run from 1 to 3.
     */
    companion object {
        /**
         * 证件信息数据
         */
        val beanKey: String = "CertBean"
        /**
         * 未填写
         */
        private val stateDefault: Int = 1

        /**
         * 部分
         */
        private val statePartial: Int = 2

        /**
         * 全部
         */
        private val stateComplete: Int = 3
    }

    /**
     * 当前属于哪种状态，value属于上面companion中状态
     */
    private var currentState: Int = stateDefault

    override fun getContentLayout(): Int {
        return R.layout.stages_activity_cert_list
    }

    override fun getTitleResId(): Int {
        return R.string.stages_cert_list_title
    }

    override fun initContentView() {
        super.initContentView()
        this.mTitleView?.view?.setBackgroundColor(resources.getColor(R.color.white))
    }

    override fun initData() {
        super.initData()

        presenter = CertPresenter(this)
    }

    @Override
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()

        // Runs on each resume, so returning to this screen fetches the certificate info again.
        presenter?.loadCertInfo()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onCertLoaded(bean: CertBean) {
        // A bean with null items changes neither the state nor the shown fragment.
        if (bean.items != null) {
            if (CertRouteHelper.hasFilledItem(bean.items)) {//已填写
                // Example: all items filled gives stateComplete (3) and some filled gives
                // statePartial (2). None filled falls to the else branch and gives stateDefault
                // (1).
                currentState = if (CertRouteHelper.isAllFilled(bean.items)) stateComplete else statePartial//已填写完整或部分填写
            } else {
                if (currentState != stateDefault) {
                    currentState = stateDefault
                }
            }

            // A new fragment is built on each load and replaces whatever is in R.id.fragment under
            // the tag "cert", so repeated loads never stack fragments.
            val fragment = CertBaseIncompleteFragment()
            val bundle = Bundle()
            bundle.putSerializable(beanKey, bean)

            fragment.arguments = bundle
            // commitAllowingStateLoss lets the replace run even if the result arrives after the
            // activity saved its state, where commit would throw. The change may then be lost if
            // the activity is restored.
            supportFragmentManager.beginTransaction().
                    replace(R.id.fragment, fragment, "cert").commitAllowingStateLoss()
        }
    }

    override fun onTitleBack(): Boolean {
        if (currentState == stateDefault) {//未填写

        } else if (currentState == statePartial) {//部分填写

        } else if (currentState == stateComplete) {//填写完整

        }


        return super.onTitleBack()
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun getBaseActivity(): BaseActivity {
        return this
    }

    /**
     * Enables the base class error page, and onErrorRefresh retries the same load.
     */
    override fun hasErrorPage() = true
    override fun onErrorRefresh() {
        super.onErrorRefresh()
        presenter?.loadCertInfo()
    }

    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            this@CertListActivity.showErrorPage(-1)
        }else {
            this@CertListActivity.showContent()
        }
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    @Override
    override fun onKeyDown(keyCode:Int, event:KeyEvent):Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode,javaClass.name)
        return super.onKeyDown(keyCode,event)
    }

    @Override
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()

        NBSAppInstrumentation.activityRestartEndIns()
    }

    @Override
    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    @Override
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()

    }
}
