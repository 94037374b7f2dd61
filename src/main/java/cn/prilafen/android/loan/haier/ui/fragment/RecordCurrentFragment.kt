/*
 * Shows the current-period bill as a selectable list of plans and drives paying for the ones the
 * user checks. initPresenter creates the presenter, gives it record type 0 and attaches this
 * fragment as its view. The view callbacks showCurrentRecords and showError fill the adapter and
 * show or hide the two pay buttons. Row taps arrive in onClick and flip each plan's check mark.
 * The pay button sends the checked plans to loadPayPlans, and showPayPlanResult opens a
 * confirmation dialog whose status depends on the stored bill's overdue flag.
 */
package cn.prilafen.android.loan.haier.ui.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import cn.prilafen.android.lib.base.common.util.Logger
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.loan.haier.R
import cn.prilafen.android.loan.haier.contract.PayContract
import cn.prilafen.android.loan.haier.model.response.PayPlanQueryResponse
import cn.prilafen.android.loan.haier.model.response.RecordsResponse
import cn.prilafen.android.loan.haier.presenter.RecordFragmentPresenter
import cn.prilafen.android.loan.haier.ui.adapter.RecordsAdapter
import cn.prilafen.android.loan.haier.util.EventTracker
import kotlinx.android.synthetic.main.haier_fragment_record_current.*

/**
 *  Description:当期账单
 */
class RecordCurrentFragment : BaseFragment<PayContract.RecordFragmentView,PayContract.Presenter<PayContract.RecordFragmentView>>()
        , View.OnClickListener
        ,PayContract.RecordFragmentView{



    companion object {
        fun newInstance(): RecordCurrentFragment {
            return RecordCurrentFragment()
        }
    }

    private val tag = "RecordCurrentFragment"
    // Latest bill given to showCurrentRecords, read later for its overdue flag when paying; null
    // until the first successful load.
    private var current: RecordsResponse.Current? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: RecordsAdapter? = null

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            EventTracker.trackEvent("", "")
        }
    }

    override fun getLogTag(): String {
        return tag
    }

    override fun getContentLayout(): Int {
        return R.layout.haier_fragment_record_current
    }


    override fun initPresenter() {
        // setRecordType runs before attachView, so the type is already in place when the view is
        // attached.
        setPresenter(RecordFragmentPresenter(context))
        getPresenter()?.apply {
            setRecordType(0)
            attachView(this@RecordCurrentFragment)

        }

    }

    override fun showCurrentRecords(current: RecordsResponse.Current?) {
        Logger.log(tag, "dev-refreshUIData-bean:$current")
        this.current = current
        adapter?.apply {
            setCurrent(current)
        }
        tv_goto_pay.visibility = View.VISIBLE
        tv_goto_pay_top.visibility = View.VISIBLE
        val plans = this.current?.plans
        // Both pay buttons are hidden when there is nothing to pay, whether plans is null or an
        // empty list.
        if (plans == null || plans.isEmpty()) {
            tv_goto_pay.visibility = View.GONE
            tv_goto_pay_top.visibility = View.GONE
        }else{
            tv_goto_pay.visibility = View.VISIBLE
            tv_goto_pay_top.visibility = View.VISIBLE
            // Only the bottom button is disabled and greyed when equalStatus is true; the top
            // button stays visible and keeps its enabled state.
            if (current?.equalStatus==true){
                tv_goto_pay.isEnabled=false
                tv_goto_pay.background = resources.getDrawable(R.drawable.haier_bg_ffeaeaea_100)

            }else{
                tv_goto_pay.isEnabled=true
                tv_goto_pay.background = resources.getDrawable(R.drawable.haier_bg_home_button)

            }
        }
    }

    override fun showError(e: NetError?) {
        Logger.log(tag, "dev-refreshUIError-e:$e")
        // Any error hides both pay buttons, since no payable data is on screen.
        tv_goto_pay.visibility = View.GONE
        tv_goto_pay_top.visibility = View.GONE
        // this code means there is nothing to show: the empty view replaces the error page
        if (e?.code == -404404404) {
            adapter?.apply {
                emptyView?.visibility = View.VISIBLE
                errorView?.visibility = View.GONE
            }
        } else {
            adapter?.apply {
                emptyView?.visibility = View.GONE
                errorView?.visibility = View.VISIBLE
                // A null error passes code 0 to networkErrorOrNot.
                errorView?.networkErrorOrNot(e?.code ?: 0)
            }
        }
    }

    override fun showAllRecords(totals: ArrayList<RecordsResponse.Total>?) {

    }

    override fun showPayPlanResult(response: PayPlanQueryResponse?) {
        fragmentManager?.apply {
            // The dialog gets 3 by default and 2 when the stored bill is overdue: hasOverdue true
            // gives 2, while false or no bill gives 3. Nothing is shown when fragmentManager is
            // null, as after the fragment is detached.
            var payStatus = 3
            if(current!=null && current!!.hasOverdue==true){
                payStatus = 2
            }
            ConfirmPayDialog.newInstance(response,payStatus).show(this, "")
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = rv_record_current
        rv_record_current.layoutManager = LinearLayoutManager(context)
        // context!! throws if the fragment is not attached to a context; the divider and the
        // adapter both need it.
        val dividerItemDecoration = DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL)
        val dw = ContextCompat.getDrawable(context!!, R.drawable.haier_line_h)
        dividerItemDecoration.setDrawable(dw!!)
        recyclerView?.addItemDecoration(dividerItemDecoration)
        // The adapter receives the fragment itself. onClick below finds the tapped row by its
        // position among the RecyclerView's children.
        adapter = RecordsAdapter(context!!, this)
        rv_record_current.adapter = adapter
        tv_goto_pay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val selectedPlans = adapter?.selectedPlans
                val recordPresenter = presenter
                // Sends the adapter's checked plans with type 2 when the bill is overdue,
                // otherwise 1. This pair differs from the 2/3 status that showPayPlanResult gives
                // the dialog.
                recordPresenter?.loadPayPlans(selectedPlans,
                        if (current != null && current!!.hasOverdue) 2 else 1)
                EventTracker.trackEvent("", "")
            }
        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        adapter?.apply {
            // Taps are ignored while the adapter is not in selectable mode.
            if (!isSelectable) {
                return@apply
            }
            // v must be a direct child of recyclerView. If recyclerView is null the position falls
            // back to 0, so the first plan is toggled.
            val position: Int = recyclerView?.getChildAdapterPosition(v!!) ?: 0
            Logger.log(tag, "dev-onClick-position:$position")
            val select = getPlans(position)
            select?.apply {
                // Each tap flips the plan's check state, so a second tap on a row unselects it;
                // the event is tracked only when selecting.
                this.mIsChecked = !this.mIsChecked
                if (this.mIsChecked) {
                    EventTracker.trackEvent("", "")
                }
            }
            // Redraws every row so the new check mark appears.
            notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
