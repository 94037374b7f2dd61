/*
 * Shows a bill's repayment details for one order and lets the user start a repayment from them.
 * The order id comes in through the launch intent, initData asks the presenter for the bill
 * detail, and showBillDetail fills the list adapter and sets which bottom buttons are shown and
 * usable. Tapping a row toggles its check mark in the adapter. The two buttons read the payable or
 * checked items back from that same adapter and send them to the presenter, and a pay-plan result
 * opens a confirm dialog. The lifecycle overrides wrap the base calls with NBS timing hooks.
 */
package cn.prilafen.android.loan.haier.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.loan.haier.R
import cn.prilafen.android.loan.haier.contract.RecordContract
import cn.prilafen.android.loan.haier.model.response.BillDetailQueryResponse
import cn.prilafen.android.loan.haier.model.response.PayPlanQueryResponse
import cn.prilafen.android.loan.haier.presenter.RecordDetailPresenter
import cn.prilafen.android.loan.haier.ui.adapter.BillDetailAdapter
import cn.prilafen.android.loan.haier.ui.fragment.ConfirmPayDialog
import cn.prilafen.android.loan.haier.util.EventTracker
import cn.prilafen.android.loan.haier.util.UiUtils
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

/**
 * 账单流水详情 --订单详情
 */

@NBSInstrumented
class RecordDetailActivity : BaseActivity<RecordContract.RecordDetailView, RecordContract.RecordDetailPresenterContract<RecordContract.RecordDetailView>>(),RecordContract.RecordDetailView{

    /**
     * Read from the "orderId" extra in getIntentData. Every query sends it as an empty string when
     * it is null.
     */
    private var orderId:String? = null
    /**
     * Set in initContentView. It holds the bill rows and their check state, which both button
     * handlers read back.
     */
    private var adapter:BillDetailAdapter? = null

    override fun getTitleLayoutId() = 2

    override fun getPageId(): String  = ""

    override fun getPageName(): String  = "账单详情页面"

    /**
     * Opens ConfirmPayDialog with the pay plan and the mode value 3 on the support fragment
     * manager.
     */
    override fun showPayPlanResult(output: PayPlanQueryResponse) {
        if(fragmentManager != null){
            ConfirmPayDialog.newInstance(output,3).show(supportFragmentManager,"")
        }
    }

    /**
     * Runs when the bill query returns. It first calls showContent to undo the hideAll done in
     * initData, then sets the button bar, the top tip and the list from the response.
     */
    override fun showBillDetail(response: BillDetailQueryResponse?) {
        showContent()

        // A status of 1 hides the whole button bar and its shadow. Any other status, or a null
        // response, shows them.
        if(response != null && response.status == 1){
            findViewById<LinearLayout>(R.id.ll_btn)!!.visibility = View.GONE
            findViewById<TextView>(R.id.ll_btn_shadow)!!.visibility = View.GONE
        }else{
            findViewById<LinearLayout>(R.id.ll_btn)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.ll_btn_shadow)!!.visibility = View.VISIBLE
            //是否有逾期账单
            val isOverdue = response?.billList?.any({item -> item.status == 3})
            // Both buttons are enabled only when the response exists, equalStatus is false and at
            // least one bill has status 3. For example, bills with statuses 1 and 3 and
            // equalStatus false turn the left text dark and give the right button the home
            // background. With no status-3 bill, or with equalStatus true, both are greyed and
            // made unclickable.
            if(response != null && !response.equalStatus){
                if(isOverdue == true){
                    findViewById<TextView>(R.id.tv_btn_left)!!.setTextColor(ContextCompat.getColor(this,
                            R.color.fcb_FF222222))
                    findViewById<TextView>(R.id.tv_btn_left)!!.isClickable = true
                    findViewById<TextView>(R.id.tv_btn_right)!!.setBackgroundResource(R.drawable.haier_bg_home_button)
                    findViewById<TextView>(R.id.tv_btn_right)!!.isClickable = true
                }else{
                    findViewById<TextView>(R.id.tv_btn_left)!!.setTextColor(ContextCompat.getColor(this,
                            R.color.fcb_FFDDDDDD))
                    findViewById<TextView>(R.id.tv_btn_left)!!.isClickable = false
                    findViewById<TextView>(R.id.tv_btn_right)!!.setBackgroundResource(R.drawable.haier_bg_ffeaeaea_100)
                    findViewById<TextView>(R.id.tv_btn_right)!!.isClickable = false
                }
            }else{
                findViewById<TextView>(R.id.tv_btn_left)!!.setTextColor(ContextCompat.getColor(this,
                        R.color.fcb_FFDDDDDD))
                findViewById<TextView>(R.id.tv_btn_left)!!.isClickable = false
                findViewById<TextView>(R.id.tv_btn_right)!!.setBackgroundResource(R.drawable.haier_bg_ffeaeaea_100)
                findViewById<TextView>(R.id.tv_btn_right)!!.isClickable = false
            }
        }
        // The tip is hidden only when a response exists with equalStatus false. A null response or
        // equalStatus true shows the repayment-day notice.
        if(response != null && !response.equalStatus){
            findViewById<TextView>(R.id.tv_top_tip)!!.text = ""
            findViewById<TextView>(R.id.tv_top_tip)!!.visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.tv_top_tip)!!.text = "* 提示：还款日当天不支持主动还款"
            findViewById<TextView>(R.id.tv_top_tip)!!.visibility = View.VISIBLE
        }
        // The adapter gets the response even when it is null, so the list can be cleared or kept
        // as the adapter decides.
        adapter?.setBillDetail(response)
    }

    override fun hasErrorPage(): Boolean = true

    /**
     * Retries the same bill query the first load used, with the same empty-string fallback for a
     * missing id.
     */
    override fun onErrorRefresh() {
        super.onErrorRefresh()
        presenter?.queryBillDetail(orderId ?: "")
    }

    /**
     * Shows the error page with the error code, using -1 when the error or its code is null, and
     * shows the message as a toast, using an empty string when it is missing.
     */
    override fun showError(netError: NetError?) {
        showErrorPage(netError?.code?:-1)
        UiUtils.showToast(netError?.message?:"")
    }

    override fun isMenuHidden(): Boolean = false

    override fun getContentLayout(): Int = cn.prilafen.android.loan.haier.R.layout.haier_record_detail

    override fun getAppNameResId(): Int = R.string.haier_str_my_record

    /**
     * The presenter is created and attached to this view before initData uses it to query.
     */
    override fun initPresenter() {
        presenter = RecordDetailPresenter(this)
        presenter?.attachView(this)
    }

    override fun getIntentData() {
        super.getIntentData()
        orderId = intent.getStringExtra("orderId")
    }

    /**
     * The query is sent before hideAll, so all sections stay hidden until showBillDetail or
     * showError changes the page.
     */
    override fun initData() {
        super.initData()
        presenter?.queryBillDetail(orderId ?: "")
        hideAll()
    }

    override fun initContentView() {
        super.initContentView()
        //账单详情--列表
        findViewById<RecyclerView>(R.id.rv_record_detail)!!.layoutManager = LinearLayoutManager(this)
        // The row click handler turns the tapped view into an item index by subtracting one from
        // its adapter position. A tap on adapter position 3 reads item 2. Only items with
        // mIsCanCheck flip mIsChecked, and an event is tracked only when an item becomes checked.
        adapter = BillDetailAdapter(this,object :View.OnClickListener{
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                val position = findViewById<RecyclerView>(R.id.rv_record_detail)?.getChildAdapterPosition(v)?.minus(1)
                val  item = adapter?.getItem(position!!)
                item?.let {
                    if(item.mIsCanCheck){
                        item.mIsChecked = !item.mIsChecked
                        if(item.mIsChecked){
                            EventTracker.trackEvent("", "")
                        }
                    }
                }
                // Redraws the whole list after every tap, including taps on rows that cannot be
                // checked.
                findViewById<RecyclerView>(R.id.rv_record_detail)!!.adapter?.notifyDataSetChanged()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        findViewById<RecyclerView>(R.id.rv_record_detail)!!.adapter = adapter
        // The left button sends the adapter's first payable items and its order id to
        // queryAllRepayPlan, passing this activity as the context.
        findViewById<TextView>(R.id.tv_btn_left)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                val list =  adapter?.getFirstPayableItems()
                presenter?.queryAllRepayPlan(this@RecordDetailActivity,list,adapter?.getOrderId() ?: "")
                EventTracker.trackEvent("", "")
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // The right button sends only the items the user checked to queryPayPlanForBills, with the
        // adapter's order id.
        findViewById<TextView>(R.id.tv_btn_right)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                val list = adapter?.getCheckedItems()
                presenter?.queryPayPlanForBills(list,adapter?.getOrderId() ?: "")
                EventTracker.trackEvent("", "")
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    override fun onBack(){
        super.onBack()
        EventTracker.trackEvent("", "")
    }

    /**
     * 跳转方法
     */
    companion object Launcher {
        /**
         * Puts the order id under the "orderId" key, which getIntentData reads back. The two keys
         * must stay the same.
         */
        fun start(context: Context,orderId: String){
            val intent = Intent(context,RecordDetailActivity::class.java)
            intent.putExtra("orderId",orderId)
            context.startActivity(intent)
        }
    }

    /** 启动打点  */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the creation time measured includes the base
        // setup.
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /** 自动打点代码  */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    /** 自动打点代码  */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /** 自动打点代码  */
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /** 自动埋点代码  */
    override fun onStart() {
        // Reports the start to the NBS state monitor before the base onStart runs, then marks the
        // end of the start.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /** 自动打点代码  */
    override fun onStop() {
        // Reports the stop before the base onStop. Unlike the other hooks, there is no matching
        // end call.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }

}
