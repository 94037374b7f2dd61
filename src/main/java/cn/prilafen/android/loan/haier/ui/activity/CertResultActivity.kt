/*
 * Shows the outcome of an application review by putting one of four result fragments into a single
 * container, chosen by the result code of an ApplyResultResponse. The first response comes from
 * the launching intent. Later ones come from AuthModel, queried with that response's applSeq
 * whenever an EventBeanRefreshCertStatus event arrives or the error page is retried. certResult
 * carries the latest response between queries, and queryInProgress stops them from overlapping.
 * The activity registers with EventBus in initContentView and must unregister in onDestroy.
 */
package cn.prilafen.android.loan.haier.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.widget.FrameLayout

import cn.prilafen.android.common.finance.util.IntentUtils
import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.utils.BaseUtils
import cn.prilafen.android.loan.haier.HaierResources
import cn.prilafen.android.loan.haier.model.AuthModel
import cn.prilafen.android.loan.haier.model.bean.EventBeanRefreshCertStatus
import cn.prilafen.android.loan.haier.model.request.ApplyResultRequest
import cn.prilafen.android.loan.haier.model.response.ApplyResultResponse
import cn.prilafen.android.loan.haier.ui.fragment.CertFailedFragment
import cn.prilafen.android.loan.haier.ui.fragment.CertFailedWithQuotaFragment
import cn.prilafen.android.loan.haier.ui.fragment.CertProcessingFragment
import cn.prilafen.android.loan.haier.ui.fragment.CertSuccessFragment
import cn.prilafen.android.loan.haier.util.EventTracker

import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class CertResultActivity : BaseActivity() {

    /**
     * Holds the latest response, first from the intent extra and then from each successful
     * refresh; its applSeq keys the next query. A null refresh response clears it, after which
     * refreshAuthStatus returns early.
     */
    private var certResult: ApplyResultResponse? = null
    /**
     * Set just before a query starts and cleared in both callbacks, so a second refresh while one
     * is pending is dropped.
     */
    private var queryInProgress = false

    override fun getTitleResId(): Int = HaierResources.StringRes.haier_cert_result

    override fun getContentLayout(): Int = HaierResources.Layout.haier_activity_cert_result

    override fun hasErrorPage(): Boolean {
        return true
    }

    /**
     * Retrying from the error page runs the same status query as an EventBus refresh.
     */
    override fun onErrorRefresh() {
        super.onErrorRefresh()
        refreshAuthStatus()
    }

    override fun initContentView() {
        super.initContentView()
        EventTracker.trackPage("250040001", "审核结果页面")
        // This registration is paired with the unregister in onDestroy; without it the @Subscribe
        // handler never fires.
        EventBus.getDefault().register(this)
        // If the extra is missing, no fragment is shown, and later refreshes also stop because
        // applSeq is empty.
        certResult = intent.getParcelableExtra(EXTRA_CERT_RESULT)
        certResult?.apply {
            showResultFragment(this)
        }
    }

    companion object Launcher {

        const val EXTRA_CERT_RESULT = "param_cert_result"

        @JvmStatic
        fun start(context: Context, response: ApplyResultResponse?) {
            val intent = Intent(context, CertResultActivity::class.java)
            intent.putExtra(EXTRA_CERT_RESULT, response)
            IntentUtils.prepare(context, intent)
            context.startActivity(intent)
        }
    }

    /**
     * Always switches from the error page to content, even when the code matches no case. For
     * example, result 2 shows CertFailedWithQuotaFragment, while a null response or code 5 leaves
     * the container unchanged.
     */
    private fun showResultFragment(response: ApplyResultResponse?) {
        showContent()
        var fragment: Fragment? = null
        when (response?.result) {
            1 -> fragment = CertSuccessFragment.newInstance(response)
            2 -> fragment = CertFailedWithQuotaFragment.newInstance(response)
            3 -> fragment = CertFailedFragment.newInstance(response)
            4 -> fragment = CertProcessingFragment.newInstance(response)
        }
        if (fragment != null) {
            // Replacing under the tag "certResult" keeps only one result fragment in the
            // container. Plain commit() is used here, unlike the posted commit on the home screen.
            supportFragmentManager.beginTransaction().replace(HaierResources.Id.fl_cert_result, fragment, "certResult").commit()
        }
    }

    /**
     * Back opens the hybrid home route rather than returning to the previous screen, then closes
     * this page.
     */
    override fun onBack() {
        UrlRouter.openUrl(mActivity, "prilafen://hybrid/page/haier/home")
        EventTracker.trackEvent("250040001007", "返回")
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        EventTracker.leavePage("审核结果页面")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEventBeanRefreshCertStatus(event: EventBeanRefreshCertStatus) {
        // Events may arrive after the activity is torn down, so the refresh is skipped then.
        if (!BaseUtils.isActivityDestroyed(mActivity)) {
            refreshAuthStatus()
        }
    }

    private fun refreshAuthStatus() {
        if (queryInProgress) {
            return
        }
        // Without an application sequence there is nothing to query, so no dialog or flag is set.
        if (TextUtils.isEmpty(certResult?.applSeq)) {
            return
        }
        showProgressDialog()
        queryInProgress = true
        AuthModel.queryAuthResult(ApplyResultRequest(certResult?.applSeq), object : NetCallback<ApplyResultResponse>() {
            override fun onSuccess(response: ApplyResultResponse?, flag: Boolean) {
                // Stored before the destroyed check, so the state updates even if the page is
                // gone.
                certResult = response
                queryInProgress = false
                if (!BaseUtils.isActivityDestroyed(mActivity)) {
                    dismissProgressDialog()
                    // The fragment swap is posted to the container view, so it runs on a later UI
                    // loop pass rather than inside the callback.
                    findViewById<FrameLayout>(HaierResources.Id.fl_cert_result)!!.post { showResultFragment(response) }
                }
            }

            override fun onError(error: NetError?) {
                queryInProgress = false
                if (!BaseUtils.isActivityDestroyed(mActivity)) {
                    dismissProgressDialog()
                    // Falls back to code 0 when the error object is null.
                    showErrorPage(error?.code ?: 0)
                    ToastUtils.show(error?.message)
                }
            }
        })
    }
}
