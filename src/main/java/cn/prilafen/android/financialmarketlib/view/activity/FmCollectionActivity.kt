/*
 * Shows a list of collected loan items in a pull-to-refresh RecyclerView backed by loanItems,
 * which the adapter shares. Data is loaded by loadData on every onResume and on each pull, through
 * the presenter's saveContact call with two fixed keys. The presenter replies through
 * showLoanItems, which refills the list, or onContactSaved, which clears it and shows the empty
 * view. Item taps are routed by unionLoginFlag and status to the detail call, the redirect call,
 * login or a toast. Back always sets RESULT_OK.
 */
package cn.prilafen.android.financialmarketlib.view.activity

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View

import cn.prilafen.android.financialmarketlib.R
import cn.prilafen.android.financialmarketlib.common.BasePresenter2
import cn.prilafen.android.financialmarketlib.common.FmBaseActivity
import cn.prilafen.android.financialmarketlib.common.widget.adapter.ListAdapter3
import cn.prilafen.android.financialmarketlib.contract.ContactContract
import cn.prilafen.android.financialmarketlib.model.bean.LoanItemBean
import cn.prilafen.android.financialmarketlib.presenter.RecommendLoanPresenter
import cn.prilafen.android.financialmarketlib.view.adapter.viewholder.LoanItemViewHolder
import cn.prilafen.android.lib.base.login.LoginFacade

import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import kotlinx.android.synthetic.main.activity_fm_collection.*

@NBSInstrumented
class FmCollectionActivity : FmBaseActivity(), ContactContract.View2 {

    // The adapter reads this same list, so updates clear and refill it in place before notifying.
    val loanItems: ArrayList<LoanItemBean> = ArrayList()
    private val adapter: ListAdapter3<LoanItemBean> = ListAdapter3(loanItems, LoanItemViewHolder(context))

    override fun getContentLayout(): Int {
        return R.layout.activity_fm_collection
    }

    // Later calls cast the base presenter to ContactContract.Presenter.
    override fun createPresenter(): ContactContract.Presenter {
        return RecommendLoanPresenter(this)
    }

    override fun initViews() {
        setLeftClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        setTitle("收藏")
        history_refresh_layout.setColorSchemeResources(R.color.fm_colorAccent)
        myrecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The footer is added before the adapter is attached to the RecyclerView.
        adapter.addFooterView(LayoutInflater.from(context).inflate(R.layout.fm_view_list_bottom, null))
        myrecyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : ListAdapter3.OnItemClickListener {
            override fun onItemClick(rootView: View, position: Int) {
                // The position indexes loanItems directly.
                val bean = loanItems[position]
                val unionLoginFlag = bean.unionLoginFlag
                // Union-login products (flag 3) need a logged-in user and a free quota
                if (unionLoginFlag == null || unionLoginFlag != 3) {
                    (presenter as ContactContract.Presenter).openLoanDetail(loanItems[position].unionLoginFlag, loanItems[position].id, 0, loanItems[position].name, loanItems[position].redirectUrl)
                } else {
                    val status = bean.status
                    // Worked cases: flag 3 with status 3 shows the toast; flag 3 with any other or
                    // null status goes on to the login check.
                    if (status == null || status != 3) {
                        if (LoginFacade.isLoggedIn()) {
                            (presenter as ContactContract.Presenter).openRedirectUrl(bean.id!!)
                        } else {
                            // A user who is not logged in goes to login instead of the product.
                            LoginFacade.gotoLogin(context)
                        }
                    } else {
                        // Reached only for flag 3 with status 3.
                        showToast("人数已满，请明日再试")
                    }
                }
            }
        })
        // Pulling reloads through loadData, not refresh, and the spinner stops when the presenter
        // replies.
        history_refresh_layout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadData()
            }
        })
    }

    // Pull-to-refresh and onResume both go through loadData instead, so this has no work to do
    // here.
    override fun refresh() {
    }

    override fun finishRefresh() {
        history_refresh_layout.isRefreshing = false
    }

    override fun onDataChanged(oldResults: List<LoanItemBean>?, newResults: List<LoanItemBean>?) {

    }

    // Its answer comes back through showLoanItems or onContactSaved.
    override fun loadData() {
        (presenter as ContactContract.Presenter).saveContact("loan_default", "ji_su_dai")
    }

    // Reloading on each resume shows changes made on other screens when the user returns here.
    public override fun onResume() {
        super.onResume();
        loadData();
    }

    // The list is replaced wholesale, and the view then scrolls to the top.
    override fun showLoanItems(loanItemBeans: List<LoanItemBean>) {
        rl_empty_view.visibility = View.GONE
        rl_bottom.setVisibility(View.VISIBLE)
        history_refresh_layout.isRefreshing = false
        hideLoading()
        loanItems.clear()
        loanItems.addAll(loanItemBeans)
        adapter.notifyDataSetChanged()
        myrecyclerView.scrollToPosition(0)
    }

    // Clears the list and notifies the adapter so old items do not remain; the empty text replaces
    // the bottom area.
    override fun onContactSaved() {
        loanItems.clear()
        adapter.notifyDataSetChanged()
        tv_content.setText("你还没有收藏任何产品哦~")
        history_refresh_layout.isRefreshing = false
        rl_empty_view.visibility = View.VISIBLE
        rl_bottom.setVisibility(View.GONE)
    }

    override fun onBackPressed() {
        // The result is set before super finishes the activity, so the caller sees RESULT_OK.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

}
