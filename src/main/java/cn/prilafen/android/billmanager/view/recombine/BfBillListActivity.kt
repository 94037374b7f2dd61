package cn.prilafen.android.billmanager.view.recombine

import android.content.Context
import android.content.Intent

import cn.prilafen.android.billmanager.R
import cn.prilafen.android.billmanager.view.recombine.fragment.BillListFragment
import cn.prilafen.android.lib.base.activity.BaseActivity

/**
 * 账单列表页：信用卡账单（creditCardBillList）或其它账单（xhyBillList），内容为 BillListFragment。
 */
class BfBillListActivity : BaseActivity() {

    override fun getContentLayout(): Int = R.layout.bm_activity_bf_bill_list

    override fun getTitleResId(): Int =
            if (intent.getBooleanExtra(EXTRA_IS_CREDIT_BILL, false)) R.string.bm_title_credit_bill_list else R.string.bm_title_bill_list

    override fun initViews() {
        if (supportFragmentManager.findFragmentById(R.id.bm_fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.bm_fragment_container, BillListFragment.newInstance(intent.getBooleanExtra(EXTRA_IS_CREDIT_BILL, false)))
                    .commitAllowingStateLoss()
        }
    }

    companion object launcher {
        const val EXTRA_IS_CREDIT_BILL = "param_is_credit_bill"

        @JvmStatic
        fun start(context: Context, isCreditBill: Boolean) {
            val intent = Intent(context, BfBillListActivity::class.java)
            intent.putExtra(EXTRA_IS_CREDIT_BILL, isCreditBill)
            context.startActivity(intent)
        }
    }
}
