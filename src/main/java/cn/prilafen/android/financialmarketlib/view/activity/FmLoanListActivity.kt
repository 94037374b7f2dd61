/*
 * Lists loans in a recycler view built from two stacked vlayout adapters: a sticky header row with
 * sort choices, and the loan rows below it. The intent's "classifyCode" and "classifyName" pick
 * the category and the page title. loadData and each sort change ask the presenter for a list
 * using the current sortName and classifyCode, and the answer arrives in showLoanItems. That
 * method refills loanItems in place, which loanAdapter renders, switches the empty view and
 * scrolls to the top. Item clicks read loanItems by position and pass that loan's fields to the
 * presenter's openLoanDetail.
 */
package cn.prilafen.android.financialmarketlib.view.activity

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import cn.prilafen.android.financialmarketlib.R
import cn.prilafen.android.financialmarketlib.common.BasePresenter2
import cn.prilafen.android.financialmarketlib.common.FmBaseActivity
import cn.prilafen.android.financialmarketlib.common.widget.adapter.ItemAdapter
import cn.prilafen.android.financialmarketlib.contract.LoanListContract
import cn.prilafen.android.financialmarketlib.model.bean.LoanItemBean
import cn.prilafen.android.financialmarketlib.presenter.LoanListPresenter
import cn.prilafen.android.financialmarketlib.view.adapter.viewholder.LoanItemViewHolder
import cn.prilafen.android.financialmarketlib.view.adapter.viewholder.LoanTypesViewHolder
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.StickyLayoutHelper
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import java.util.Arrays

@NBSInstrumented
class FmLoanListActivity : FmBaseActivity(), LoanListContract.PageView {

    /**
     * Set from the intent in initViews and changed only inside this class. It stays null when the
     * extra is absent and is passed to the presenter as is.
     */
    var classifyCode: String? = null
        private set

    /**
     * Empty body: home recommendations are ignored on this page.
     */
    override fun showHomeRec(loanItemBeans: List<LoanItemBean>?, tagItemBeans: List<LoanItemBean>?) {
    }

    /**
     * Current sort key. It starts as "loan_default", each sort choice replaces it, and loadData
     * reuses it.
     */
    var sortName = "loan_default"
    fun presenterOf(): LoanListContract.Presenter<LoanListContract.PageView> {
        // The cast matches the type createPresenter declares, so presenter is expected to hold
        // that LoanListPresenter.
        return presenter as LoanListContract.Presenter<LoanListContract.PageView>
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_fm_loan_list
    }

    override fun createPresenter(): LoanListContract.Presenter<LoanListContract.PageView> {
        return LoanListPresenter(this)
    }

    override fun initViews() {
        // This title is overwritten below by classifyName or its fallback.
        setPageTitle("贷款超市")
        val layoutManager = VirtualLayoutManager(this, VirtualLayoutManager.VERTICAL, false)
        val delegateAdapter = DelegateAdapter(layoutManager, true)

        val loanTagHolder = LoanTypesViewHolder(context)
        loanTagHolder.setOnTypeChangeListener(object : LoanTypesViewHolder.OnTypeChangeListener {
            override fun onTypeChanged(sortName: String) {
                this@FmLoanListActivity.sortName = sortName
                // A sort change reloads with the new sort key and the same category, passing null
                // as the third argument just as loadData does.
                presenterOf().loadLoanList(this@FmLoanListActivity.sortName, classifyCode, null)
            }
        })

        classifyCode = intent.getStringExtra("classifyCode")
        var classifyName = intent.getStringExtra("classifyName")
        // isEmpty covers both a missing extra and an empty one, so either case gets the fallback
        // title.
        if (TextUtils.isEmpty(classifyName)) {
            classifyName = "热门排名"
        }
        setPageTitle(classifyName)

        // The header adapter gets a one-item list, so exactly one header row is shown, and
        // StickyLayoutHelper pins it while the loans scroll beneath it.
        delegateAdapter.addAdapter(ItemAdapter(Arrays.asList("热门排名"), loanTagHolder, 2, StickyLayoutHelper()))
        delegateAdapter.addAdapter(loanAdapter)

        loanAdapter.setOnItemClickListener(object : ItemAdapter.OnItemClickListener {
            override fun onItemClick(rootView: View, index: Int) {
                // index is the row's position in loanAdapter. It matches loanItems because
                // showLoanItems notifies the adapter after each refill.
                presenterOf().openLoanDetail(loanItems[index].unionLoginFlag, loanItems[index].id, 0, loanItems[index].name, loanItems[index].redirectUrl)
            }
        })

        val viewPool = RecyclerView.RecycledViewPool()
        findViewById<RecyclerView>(R.id.recyclerView)!!.setRecycledViewPool(viewPool)
        // The pool keeps up to 20 recycled views of view type 0 instead of the platform default.
        viewPool.setMaxRecycledViews(0, 20)

        findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = delegateAdapter
    }

    override fun loadData() {
        presenterOf().loadLoanList(sortName, classifyCode, null)
    }

    /**
     * loanAdapter renders this exact list, so it must be changed in place and never reassigned.
     */
    val loanItems = ArrayList<LoanItemBean>()
    private val loanAdapter = ItemAdapter(loanItems, LoanItemViewHolder(context), 0)

    override fun showLoanItems(loanItemBeans: List<LoanItemBean>) {
        hideLoading()
        loanItems.clear()
        loanItems.addAll(loanItemBeans)
        // For example, an empty result from the presenter clears loanItems, shows the empty view
        // and notifies the adapter, which then draws no loan rows.
        if (loanItems.size <= 0) {
            findViewById<View>(R.id.empty_view)!!.setVisibility(View.VISIBLE)
        } else {
            findViewById<View>(R.id.empty_view)!!.setVisibility(View.GONE)
        }
        loanAdapter.notifyDataSetChanged()
        // Jumps back to the top, so a new sort or reload starts at the first row.
        findViewById<RecyclerView>(R.id.recyclerView)!!.scrollToPosition(0)
    }

    override fun onCreate(bundle: Bundle?) {
        // Instrumentation wraps super.onCreate in the same way as in the other activity lifecycle
        // overrides here.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

}
