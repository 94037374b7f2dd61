package cn.prilafen.android.loan.haier.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import cn.prilafen.android.lib.base.common.utils.Formatter2
import cn.prilafen.android.lib.base.view.ErrorPageView
import cn.prilafen.android.loan.haier.R
import cn.prilafen.android.loan.haier.model.response.RecordsResponse

/**
 * 当期账单：每笔待还账单一行，可勾选（还款日当天不可选）；没有账单时只有一行空白/错误提示
 */
class RecordsAdapter(private val context: Context, private val clickListener: View.OnClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var current: RecordsResponse.Current? = null

    private val plans = ArrayList<RecordsResponse.Plans>()

    private val stateView: View = LayoutInflater.from(context).inflate(R.layout.haier_view_error, null)

    /** 没有账单的提示 */
    val emptyView: View? = stateView.findViewById(R.id.tv_empty)

    /** 加载失败的错误页 */
    val errorView: ErrorPageView? = stateView.findViewById(R.id.epv_error)

    /** 还款日当天不能主动还款 */
    val isSelectable: Boolean
        get() = current?.equalStatus != true

    /** 勾选的账单 */
    val selectedPlans: ArrayList<RecordsResponse.Plans>
        get() = ArrayList(plans.filter { it.mIsChecked })

    fun setCurrent(current: RecordsResponse.Current?) {
        this.current = current
        plans.clear()
        current?.plans?.let { plans.addAll(it) }
        emptyView?.visibility = if (plans.isEmpty()) View.VISIBLE else View.GONE
        errorView?.visibility = View.GONE
        notifyDataSetChanged()
    }

    fun getPlans(position: Int): RecordsResponse.Plans? = plans.getOrNull(position)

    override fun getItemCount(): Int = if (plans.isEmpty()) 1 else plans.size

    override fun getItemViewType(position: Int): Int = if (plans.isEmpty()) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            (stateView.parent as? ViewGroup)?.removeView(stateView)
            stateView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(stateView) {}
        }
        val view = LayoutInflater.from(context).inflate(R.layout.haier_adapter_item_record_current, parent, false)
        view.setOnClickListener(clickListener)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getPlans(position) ?: return
        val view = holder.itemView
        view.findViewById<CheckedTextView>(R.id.tv_check)!!.apply {
            isChecked = item.mIsChecked
            setBackgroundResource(if (this@RecordsAdapter.isSelectable) R.drawable.record_item_checkbox_selector else R.drawable.haier_icon_checkbox_b_grey)
        }
        view.findViewById<TextView>(R.id.tv_top1)!!.text = context.getString(R.string.haier_loan_term_arg1, item.installmentNumber, item.tenor)
        view.findViewById<TextView>(R.id.tv_top2)!!.text = context.getString(R.string.haier_str_repay_date, item.dueDate)
        view.findViewById<TextView>(R.id.tv_title_item)!!.text = context.getString(R.string.haier_rmb_arg, Formatter2.formatCurrency(item.amount))
        view.findViewById<TextView>(R.id.tv_state)!!.text = item.statusDesc
    }
}
