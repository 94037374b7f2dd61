package cn.prilafen.android.loan.haier.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.lib.base.common.utils.Formatter2
import cn.prilafen.android.lib.base.view.ErrorPageView
import cn.prilafen.android.loan.haier.R
import cn.prilafen.android.loan.haier.model.response.RecordsResponse

/**
 * 全部账单：每笔借款一行，点击行交给 clickListener；没有借款时只有一行空白/错误提示
 */
class RecordAdapter(private val context: Context, private val clickListener: View.OnClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<RecordsResponse.Total>()

    private val stateView: View = LayoutInflater.from(context).inflate(R.layout.haier_view_error, null)

    /** 没有账单的提示 */
    val emptyView: View? = stateView.findViewById(R.id.tv_empty)

    /** 加载失败的错误页 */
    val errorView: ErrorPageView? = stateView.findViewById(R.id.epv_error)

    fun setItems(list: List<RecordsResponse.Total>?) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun getDataSize(): Int = items.size

    fun getItem(position: Int): RecordsResponse.Total? = items.getOrNull(position)

    override fun getItemCount(): Int = if (items.isEmpty()) 1 else items.size

    override fun getItemViewType(position: Int): Int = if (items.isEmpty()) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            (stateView.parent as? ViewGroup)?.removeView(stateView)
            stateView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(stateView) {}
        }
        val view = LayoutInflater.from(context).inflate(R.layout.haier_adapter_item_record, parent, false)
        view.setOnClickListener(clickListener)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_top1)!!.text = item.title
        view.findViewById<TextView>(R.id.tv_top2)!!.text = item.loanDate
        view.findViewById<TextView>(R.id.tv_title_item)!!.text = context.getString(R.string.haier_rmb_arg, Formatter2.formatCurrency(item.amount))
        view.findViewById<TextView>(R.id.tv_title_item_2)!!.text = context.getString(R.string.haier_loan_total_term_arg, item.tenor)
        view.findViewById<TextView>(R.id.tv_state)!!.text = item.statusDesc
    }
}
