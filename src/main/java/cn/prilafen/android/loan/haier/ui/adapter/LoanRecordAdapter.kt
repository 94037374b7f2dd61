/*
 * Feeds an ExpandableListView with loan records grouped by month: each LoanRecord is a group, and
 * its bills list supplies the child rows. setRecords replaces the data and triggers a redraw.
 * getGroupView and getChildView then fetch entries through the bounds-checked getGroup and
 * getChild, reuse recycled views through a holder kept in the view tag, and fill them in. Child
 * rows color the status text by status code. When a protocol URL is present, they attach a
 * ProtocolClickListener that opens it.
 */
package cn.prilafen.android.loan.haier.ui.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import cn.prilafen.android.loan.haier.R
import cn.prilafen.android.loan.haier.model.bean.LoanItem
import cn.prilafen.android.loan.haier.model.bean.LoanRecord

/**
 * mContext is internal so that ProtocolClickListener can start activities with it.
 */
class LoanRecordAdapter (internal val mContext: Context) : BaseExpandableListAdapter() {

    /**
     * The adapter's own list; entries are added into it, so changing the passed list afterwards
     * does not change this one.
     */
    private val mData = ArrayList<LoanRecord>()


    fun setRecords(list: List<LoanRecord>?) {
        // A null or empty list clears all groups, and the notify runs in either case so the view
        // drops stale rows.
        mData.clear()
        if (list != null && !list.isEmpty()) {
            mData.addAll(list)
        }
        notifyDataSetChanged()
    }


    override fun getGroupCount(): Int = mData.size

    override fun getChildrenCount(groupPosition: Int): Int =
            if (groupPosition >= 0 && groupPosition < mData.size && mData[groupPosition].bills != null)
                mData[groupPosition].bills!!.size
            else 0

    override fun getGroup(groupPosition: Int): Any? =
            if (groupPosition >= 0 && groupPosition < mData.size) mData[groupPosition] else null

    /**
     * Returns null rather than throwing for an out-of-range group or child index, or for a missing
     * bills list.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        if (groupPosition >= 0 && groupPosition < mData.size) {
            val record = mData[groupPosition]
            val bills = record?.bills
            if (bills != null && childPosition >= 0 && childPosition < bills.size) {
                return bills[childPosition]
            }
        }
        return null
    }

    /**
     * Ids are a constant 0, which matches hasStableIds returning false.
     */
    override fun getGroupId(groupPosition: Int): Long = 0

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = 0

    override fun hasStableIds(): Boolean = false


    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val holder: LoanRecordGroupViewHolder
        var view: View
        // On first inflate the holder is stored in the view tag, and it is read back when the list
        // hands in a recycled view, which avoids repeated findViewById calls.
        if (convertView == null) {
            holder = LoanRecordGroupViewHolder()
            view = LayoutInflater.from(mContext).inflate(R.layout.haier_item_view_loan_record_group, parent, false)
            holder.monthView = view.findViewById<View>(R.id.tv_bill_month) as TextView
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as LoanRecordGroupViewHolder
        }

        val group = getGroup(groupPosition) as LoanRecord?
        if (group != null && !TextUtils.isEmpty(group.month)) {
            holder.monthView?.text = group.month
        } else {
            holder.monthView?.text = ""
        }
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val holder: LoanRecordItemViewHolder
        var view: View
        if (convertView == null) {
            holder = LoanRecordItemViewHolder()
            view = LayoutInflater.from(mContext).inflate(R.layout.haier_item_view_loan_record_child, parent, false)
            holder.bankView = view.findViewById(R.id.tv_loan_bank)
            holder.termView = view.findViewById(R.id.tv_loan_term)
            holder.dateView = view.findViewById(R.id.tv_loan_date)
            holder.amountView = view.findViewById(R.id.tv_loan_amount)
            holder.statusView = view.findViewById(R.id.tv_loan_status)
            holder.dividerView = view.findViewById(R.id.v_child_divider_bottom)
            holder.protocolView = view.findViewById(R.id.tv_loan_protocol)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as LoanRecordItemViewHolder
        }

        val child = getChild(groupPosition, childPosition) as LoanItem?
        if (child != null) {
            // The divider shows under every child except the last. With 3 bills, children 0 and 1
            // show it, and child 2 gets INVISIBLE, which still keeps its space.
            val showDivider = childPosition < getChildrenCount(groupPosition) - 1
            holder.bankView?.text = child.bankInfo?.cardName
            holder.dateView?.text = child.loanDate
            holder.amountView?.text = mContext.getString(R.string.haier_loan_amount_arg, child.amount)
            holder.termView?.text = mContext.getString(R.string.haier_loan_total_term_arg, child.period)
            holder.statusView?.text = child.statusDesc
            holder.dividerView?.visibility = if (showDivider) View.VISIBLE else View.INVISIBLE

            // Status 2 is drawn in gray; every other status is drawn in blue.
            if (child.status == 2) {
                holder.statusView?.setTextColor(ContextCompat.getColor(mContext, R.color.fcb_color_FF9B9B9B))
            } else {
                holder.statusView?.setTextColor(ContextCompat.getColor(mContext, R.color.fcb_color_FF1BA9FD))
            }

            // Null and empty URLs both take this branch: a null URL makes the expression null, and
            // null is not equal to false.
            if( child.protocolUrl?.isEmpty() != false) {
                holder.protocolView?.visibility = View.GONE
                holder.protocolView?.setOnClickListener(null)
            } else {
                holder.protocolView?.visibility = View.VISIBLE
                // A new listener is built on each bind, so it always carries the child currently
                // bound to this view.
                holder.protocolView?.setOnClickListener(ProtocolClickListener(child, this, childPosition, groupPosition, holder))
            }
        }

        return view
    }

    /**
     * Children are not selectable; the protocol link handles its own clicks.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = false


    class LoanRecordGroupViewHolder {
        var monthView: TextView? = null
    }


    class LoanRecordItemViewHolder {

        var bankView: TextView? = null

        var termView: TextView? = null

        var dateView: TextView? = null

        var amountView: TextView? = null

        var statusView: TextView? = null

        var dividerView: View? = null

        var protocolView: TextView? = null
    }
}
