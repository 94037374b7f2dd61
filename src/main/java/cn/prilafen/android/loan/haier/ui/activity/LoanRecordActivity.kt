package cn.prilafen.android.loan.haier.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ExpandableListView

import cn.prilafen.android.common.finance.util.IntentUtils
import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.utils.BaseUtils
import cn.prilafen.android.loan.haier.R
import cn.prilafen.android.loan.haier.model.LoanModel
import cn.prilafen.android.loan.haier.model.bean.LoanRecord
import cn.prilafen.android.loan.haier.ui.adapter.LoanRecordAdapter

/**
 * 借款记录：按月分组的每笔借款，可查看借款协议
 */
class LoanRecordActivity : BaseActivity() {

    private lateinit var recordAdapter: LoanRecordAdapter

    override fun getTitleResId(): Int = R.string.haier_title_loan_record

    override fun getContentLayout(): Int = R.layout.haier_activity_load_record

    override fun hasErrorPage(): Boolean = true

    override fun onErrorRefresh() {
        super.onErrorRefresh()
        queryRecords()
    }

    override fun initContentView() {
        super.initContentView()
        recordAdapter = LoanRecordAdapter(this)
        findViewById<ExpandableListView>(R.id.elv_records)!!.apply {
            setAdapter(recordAdapter)
            setGroupIndicator(null)
            // 分组只作月份标题，不收起
            setOnGroupClickListener { _, _, _, _ -> true }
        }
        queryRecords()
    }

    private fun queryRecords() {
        showProgressDialog()
        LoanModel.queryLoanRecords(object : NetCallback<List<LoanRecord>>() {
            override fun onSuccess(result: List<LoanRecord>?, fromCache: Boolean) {
                if (BaseUtils.isActivityDestroyed(mActivity)) return
                dismissProgressDialog()
                showContent()
                recordAdapter.setRecords(result)
                val list = findViewById<ExpandableListView>(R.id.elv_records)!!
                for (i in 0 until recordAdapter.groupCount) {
                    list.expandGroup(i)
                }
                findViewById<View>(R.id.epv_no_data)!!.visibility = if (recordAdapter.groupCount == 0) View.VISIBLE else View.GONE
            }

            override fun onError(error: NetError) {
                if (BaseUtils.isActivityDestroyed(mActivity)) return
                dismissProgressDialog()
                showErrorPage(error.code)
                ToastUtils.show(error.message)
            }
        })
    }

    companion object Launcher {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, LoanRecordActivity::class.java)
            IntentUtils.prepare(context, intent)
            context.startActivity(intent)
        }
    }
}
