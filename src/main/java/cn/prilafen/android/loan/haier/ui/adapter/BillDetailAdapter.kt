/*
 * Shows one loan's bill detail as a RecyclerView list: a summary header at adapter position 0,
 * then one row per installment, where position p binds items[p - 1]. setBillDetail copies the
 * response's bill list into items and refreshes everything. Binding works out from each row's
 * status whether it can be checked, and colors the row to match. Taps on a row go to the listener
 * given at construction. getCheckedItems and getFirstPayableItems read items and return the same
 * shared result list.
 */
package cn.prilafen.android.loan.haier.ui.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import cn.prilafen.android.lib.base.common.utils.Formatter2
import cn.prilafen.android.loan.haier.R
import cn.prilafen.android.loan.haier.model.response.BillDetailQueryResponse
import cn.prilafen.android.loan.haier.util.UiUtils

class BillDetailAdapter(mContext: Context, mClickLister: View.OnClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    private val context: Context = mContext
    private val clickListener: View.OnClickListener = mClickLister

    private val headerViewType: Int = 0
    private val itemViewType: Int = 1

    private var billDetail: BillDetailQueryResponse? = null
    /**
     * Holds a copy of billDetail's billList, kept separately so row binding and lookups index a
     * plain non-null list.
     */
    private var items: ArrayList<BillDetailQueryResponse.BillList> = ArrayList()
    /**
     * Reused result buffer. getCheckedItems and getFirstPayableItems both clear and refill this
     * one instance, so a list returned earlier changes on the next call of either.
     */
    private val checkedItems: ArrayList<BillDetailQueryResponse.BillList> = ArrayList()

    /**
     * Replaces items wholesale and redraws every row, header included. A null response leaves only
     * the header, bound with empty-string and zero fallbacks.
     */
    fun setBillDetail(billDetail: BillDetailQueryResponse?) {
        this.billDetail = billDetail
        val list = billDetail?.billList
        items.clear()
        if (!UiUtils.isListEmpty(list)) {
            items.addAll(list!!)
        }
        notifyDataSetChanged()
    }

    /**
     * The index is into items, not into adapter positions: the row at adapter position 3 is
     * getItem(2). A negative or too-large index returns null instead of throwing.
     */
    fun getItem(index: Int): BillDetailQueryResponse.BillList? {
        if (items.isNotEmpty() && -1 < index && index < items.size) {
            return items[index]
        }
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        if (viewType == headerViewType) {
            val view = LayoutInflater.from(context)
                    .inflate(R.layout.haier_adapter_item_record_detail_header, parent, false)
            holder = HeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(context)
                    .inflate(R.layout.haier_adapter_item_record_detail, parent, false)
            // Attached to the whole row once per created holder, not on each bind, so the listener
            // receives the row view rather than an item.
            view.setOnClickListener(clickListener)
            holder = ItemViewHolder(view)
        }
        return holder
    }

    /**
     * The extra one is the header, which is counted even when items is empty.
     */
    override fun getItemCount(): Int {
        return items.size + 1
    }

    /**
     * Only position 0 is the header; onBindViewHolder relies on this when it reads items[position
     * - 1].
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return headerViewType
        } else {
            return itemViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == headerViewType) {
            holder as HeaderViewHolder
            UiUtils.setTextValue(holder.titleView, billDetail?.title ?: "")
            val termText = context.getString(R.string.haier_loan_total_term_arg, billDetail?.tenor ?: 0)
            UiUtils.setTextValue(holder.termView, termText)
            val amountStr = Formatter2.formatCurrency(billDetail?.amount) ?: ""
            UiUtils.setTextValue(holder.amountView, context.getString(R.string.haier_rmb_arg, amountStr))
            UiUtils.setTextValue(holder.loanDateView, billDetail?.loanDate ?: "")
            UiUtils.setTextValue(holder.statusView, billDetail?.statusDesc ?: "")
            val amount1 = Formatter2.formatCurrency(billDetail?.payedAmount) ?: ""
            UiUtils.setTextValue(holder.payedView, context.getString(R.string.haier_str_amount_3, amount1))
            val amount2 = Formatter2.formatCurrency(billDetail?.leftAmount) ?: ""
            UiUtils.setTextValue(holder.leftAmountView, context.getString(R.string.haier_str_amount_4, amount2))
        } else {
            // Shifted down by one to skip the header row.
            val item = items[position - 1]
            holder as ItemViewHolder

            // 标题：installmentNumber/tenor 期
            if (item.status == 5) {
                // Status 5 replaces the installment/tenor label with a fixed text.
                UiUtils.setTextValue(holder.topLeftView, "提前还清")
            } else {
                val title1 = context.getString(R.string.haier_loan_term_arg1, item.installmentNumber, item.tenor)
                UiUtils.setTextValue(holder.topLeftView, title1)
            }
            // 还款日
            val title2 = context.getString(R.string.haier_str_repay_date, item.dueDate)
            UiUtils.setTextValue(holder.topRightView, title2)
            // 账单总额
            val amount = item.amount
            UiUtils.setTextValue(holder.titleView, amount)
            // 利息or利息+逾期手续费
            if (TextUtils.isEmpty(item.overDueInterest) || item.overDueInterest == "0.00" || item.overDueInterest == "0") {
                // An overdue interest that is empty, "0.00" or "0" counts as none, and only the
                // interest is shown. Any other string, for example "0.0" or "12.50", selects the
                // format that shows both amounts.
                UiUtils.setTextValue(holder.subtitleView,
                        context.getString(R.string.haier_str_lixi, Formatter2.formatCurrency(item.interest)))
            } else {
                UiUtils.setTextValue(holder.subtitleView,
                        context.getString(R.string.haier_str_lixi_yuqi, Formatter2.formatCurrency(item.interest), Formatter2.formatCurrency(item.overDueInterest)))
            }
            // Recomputed on every bind: statuses 1, 4 and 5 make a row uncheckable, and any other
            // status, such as 3, makes it checkable. The flag is current only for rows that have
            // been bound at least once.
            item.mIsCanCheck = !(item.status == 1 || item.status == 4 || item.status == 5)

            // 根据是否可选框来设置点按状态
            updateCheckState(holder, item)

            // Runs after updateCheckState, so this status color overrides the state text color set
            // there.
            setStatusColor(holder.stateView, item.status)
            val stateText = item.statusDesc
            UiUtils.setTextValue(holder.stateView, stateText)
        }
    }

    /**
     * Statuses 1, 4 and 5 get grey, 3 gets blue, and every other status gets the dark default.
     */
    private fun setStatusColor(view: TextView, status: Int) {
        when (status) {
            1, 5 -> {
                view.setTextColor(ContextCompat.getColor(context, R.color.fcb_FF999999))
            }
            3 -> {
                view.setTextColor(ContextCompat.getColor(context, R.color.fcb_FF1BA9FD))
            }
            4 -> {
                view.setTextColor(ContextCompat.getColor(context, R.color.fcb_FF999999))
            }
            else -> {
                view.setTextColor(ContextCompat.getColor(context, R.color.fcb_FF222222))
            }
        }
    }

    /**
     * The checkbox always mirrors mIsChecked, and item must be non-null. Checkable rows use the
     * selector drawable and dark text. Uncheckable rows get a fixed ticked or unticked grey icon
     * and light text, so an uncheckable row that is already checked still shows as ticked.
     */
    private fun updateCheckState(holder: ItemViewHolder, item: BillDetailQueryResponse.BillList?) {
        holder.checkBox.isChecked = item!!.mIsChecked
        if (item.mIsCanCheck) {
            holder.checkBox.setBackgroundResource(R.drawable.record_item_checkbox_selector)
            setTextColorRes(holder.topLeftView, R.color.fcb_FF222222)
            setTextColorRes(holder.topRightView, R.color.fcb_FF222222)
            setTextColorRes(holder.titleView, R.color.fcb_FF222222)
            setTextColorRes(holder.stateView, R.color.fcb_FF222222)
        } else {
            if (holder.checkBox.isChecked) {
                holder.checkBox.setBackgroundResource(R.drawable.haier_icon_checkbox_f)
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.haier_icon_checkbox_b_grey)
            }
            setTextColorRes(holder.topLeftView, R.color.fcb_FFBDBDBD)
            setTextColorRes(holder.topRightView, R.color.fcb_FFBDBDBD)
            setTextColorRes(holder.titleView, R.color.fcb_FFBDBDBD)
            setTextColorRes(holder.stateView, R.color.fcb_FFBDBDBD)
        }
    }

    private fun setTextColorRes(view: TextView, colorRes: Int) {
        view.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Scans items in order and collects every row whose mIsChecked is true, returning the shared
     * buffer.
     */
    fun getCheckedItems(): ArrayList<BillDetailQueryResponse.BillList> {
        checkedItems.clear()
        if (items.isNotEmpty()) {
            items.filterTo(checkedItems) { it!!.mIsChecked }
        }
        return checkedItems
    }

    /**
     * Returns at most one item: the first in items order whose status is 3 or 4, or an empty list
     * if none matches. It ignores mIsChecked.
     */
    fun getFirstPayableItems(): ArrayList<BillDetailQueryResponse.BillList> {
        checkedItems.clear()
        if (items.isNotEmpty()) {
            items.find {  it.status == 3 || it.status == 4 }
                    ?.let { checkedItems.add(it)  }
        }
        return checkedItems
    }

    /**
     * Empty string when no detail has been set or it has no order id.
     */
    fun getOrderId(): String {
        return billDetail?.orderId ?: ""
    }

    /**
     * Caches the header's seven text views. Each lookup is non-null asserted, so the header layout
     * must define every one of these ids.
     */
    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // 标题
        val titleView: TextView = view.findViewById<TextView>(R.id.tv_item_1)!!
        // 总期数
        val termView: TextView = view.findViewById<TextView>(R.id.tv_item_2)!!
        // 借款金额
        val amountView: TextView = view.findViewById<TextView>(R.id.tv_item_3)!!
        // 借款日期
        val loanDateView: TextView = view.findViewById<TextView>(R.id.tv_item_4)!!
        // 状态
        val statusView: TextView = view.findViewById<TextView>(R.id.tv_item_5)!!
        // 已还金额
        val payedView: TextView = view.findViewById<TextView>(R.id.tv_item_6)!!
        // 未还金额
        val leftAmountView: TextView = view.findViewById<TextView>(R.id.tv_item_7)!!
    }

    /**
     * Caches the views of one installment row. A missing id throws during onCreateViewHolder.
     */
    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: CheckedTextView = view.findViewById<CheckedTextView>(R.id.tv_check)!!
        // 期数
        val topLeftView: TextView = view.findViewById<TextView>(R.id.tv_top1)!!

        // 还款日
        val topRightView: TextView = view.findViewById<TextView>(R.id.tv_top2)!!

        // 账单金额
        val titleView: TextView = view.findViewById<TextView>(R.id.tv_title_item)!!

        // 利息
        val subtitleView: TextView = view.findViewById<TextView>(R.id.tv_title_item_2)!!

        // 状态
        val stateView: TextView = view.findViewById<TextView>(R.id.tv_state)!!
    }
}
