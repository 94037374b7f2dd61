/*
 * Lists the banks whose cards are supported, in a RecyclerView driven by a vlayout DelegateAdapter
 * that places the bank-card adapter above a spacing adapter. launch parcels an optional bank list
 * into the intent. initContentView shows that list when it is present and non-empty, and otherwise
 * queries the server through BankCardModel. The query callbacks touch the UI only while the
 * activity is alive, and a failed query shows the error page, whose refresh repeats the query.
 */
package cn.prilafen.android.loan.haier.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import cn.prilafen.android.common.finance.log.ChannelLogger
import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.utils.BaseUtils
import cn.prilafen.android.loan.haier.HaierResources
import cn.prilafen.android.loan.haier.model.BankCardModel
import cn.prilafen.android.loan.haier.model.bean.SupportBankInfo
import cn.prilafen.android.loan.haier.model.request.QueryCardInfo
import cn.prilafen.android.loan.haier.model.response.BankCardInfo
import cn.prilafen.android.loan.haier.ui.adapter.BankCardAdapter
import cn.prilafen.android.loan.haier.ui.adapter.SpaceAdapter

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import kotlinx.android.synthetic.main.haier_activity_supported_banks.*

@NBSInstrumented
class SupportedBanksActivity : BaseActivity() {
    override fun getTitleResId() = HaierResources.StringRes2.haier_title_supported_banks

    override fun getContentLayout() = HaierResources.Layout.haier_activity_supported_banks

    // Assigned in initContentView before any query starts, so the callbacks can always use it.
    private lateinit var mBankCardAdapter: BankCardAdapter

    override fun initContentView() {
        super.initContentView()

        mBankCardAdapter = BankCardAdapter(mActivity)
        // The same manager is set on rv_banks and passed to DelegateAdapter, since vlayout lays
        // out the sub-adapters through it.
        val layoutManager = VirtualLayoutManager (mActivity)
        with (rv_banks) {
            this.layoutManager = layoutManager
        }
        // The sub-adapters appear in the order they are added, so the space always follows the
        // bank list.
        val delegateAdapter = DelegateAdapter(layoutManager, false).apply {
            this.addAdapter(mBankCardAdapter)
            this.addAdapter(SpaceAdapter(mActivity))
        }
        rv_banks.adapter = delegateAdapter

        // A null extra and an empty one both fall back to the network query, so launch with an
        // empty list acts like launch with null.
        val supportedBankParcelableListExtra = intent?.getParcelableArrayListExtra<SupportBankInfo>(PARAM_SUPPORT_BANKS)
        if (supportedBankParcelableListExtra == null || supportedBankParcelableListExtra.isEmpty()) {
            queryBankCards()
        } else {
            mBankCardAdapter.setItems(supportedBankParcelableListExtra)
        }
    }

    override fun hasErrorPage() = true

    override fun onErrorRefresh() {
        super.onErrorRefresh()
        queryBankCards()
    }

    // Shows the progress dialog, then sends a QueryCardInfo built with its defaults; each callback
    // dismisses the dialog itself.
    private fun queryBankCards() {
        showProgressDialog()
        val queryCardInfo = QueryCardInfo()
        BankCardModel.queryBankCardInfo(queryCardInfo, object : NetCallback<BankCardInfo>() {
            override fun onSuccess(t: BankCardInfo?, success: Boolean) {
                showBankCards(t, success)
            }

            // With a null error the error page opens with code 0.
            override fun onError(error: NetError?) {
                if (!BaseUtils.isActivityDestroyed(mActivity)) {
                    dismissProgressDialog()
                    showErrorPage(error?.getErrorCode() ?: 0)
                    ToastUtils.show(error?.getErrorMsg())
                }

            }

            // Fills the list from t?.supportBankInfos and switches the page back to content, which
            // also clears an error page left by an earlier failure.
            private fun showBankCards(t: BankCardInfo?, success: Boolean) {
                if (!BaseUtils.isActivityDestroyed(mActivity)) {
                    dismissProgressDialog()
                    showContent()
                    mBankCardAdapter.setItems(t?.supportBankInfos)
                }
            }
        })
    }

    companion object {
        private const val PARAM_SUPPORT_BANKS = "param_support_banks"

        @JvmStatic
        fun launch(context: Context, supportBanks: List<SupportBankInfo>?) {
            val intent = Intent(context, SupportedBanksActivity::class.java)
            val argList = if (supportBanks == null) null else ArrayList(supportBanks)
            intent.putParcelableArrayListExtra(PARAM_SUPPORT_BANKS, argList)
            ChannelLogger.record(context, intent)
            context.startActivity(intent)
        }
    }


    // Lifecycle callbacks wrap each super call in performance-instrumentation calls named after
    // the class.
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(i: Int, keyEvent:KeyEvent?):Boolean {
        NBSActionInstrumentation.onKeyDownAction(i, this.javaClass.name)
        return super.onKeyDown(i, keyEvent)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }
}
