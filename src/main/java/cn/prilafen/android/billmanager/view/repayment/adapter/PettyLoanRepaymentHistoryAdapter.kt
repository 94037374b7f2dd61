/*
 * Feeds an expandable list where each group is a plain list of
 * PettyLoanRepayRecordListResponseBean records headed by a year. setData swaps in a new set of
 * groups and appendData adds more after the current ones. Each of them then calls
 * notifyDataSetChanged so the list view reads counts and rows again. Row views are inflated only
 * when none is recycled, carry their view holder in the tag, and have every field set again on
 * each bind. A tap on a child row is passed to the listener from setListener together with its
 * group and child positions.
 */
package cn.prilafen.android.billmanager.view.repayment.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter

import cn.prilafen.android.billmanager.AppResources
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanRepayRecordListResponseBean
import cn.prilafen.android.common.finance.ui.commonview.BFImageView
import cn.prilafen.android.common.finance.ui.commonview.SimpleItemView
import cn.prilafen.android.lib.base.common.utils.Formatter2

class PettyLoanRepaymentHistoryAdapter(private val context: Context) : BaseExpandableListAdapter() {

    /**
     * Optional; while it is null, child taps are ignored.
     */
    private var listener: OnChildClickListener? = null
    /**
     * Each inner list is one group; the outer list order is the display order of the headers.
     */
    private val groups: MutableList<List<PettyLoanRepayRecordListResponseBean>> = mutableListOf()

    fun setListener(listener: OnChildClickListener) {
        this.listener = listener
    }

    /**
     * Clears first, so a null or empty collection leaves no groups at all; the view is notified
     * either way.
     */
    fun setData(collection: Collection<List<PettyLoanRepayRecordListResponseBean>>?) {
        groups.clear()
        collection?.takeIf { it.isNotEmpty() }?.let {
            groups.addAll(it)
        }
        notifyDataSetChanged()
    }

    /**
     * Adds groups after the current ones. With null or empty input the data stays as it was, but a
     * refresh still happens.
     */
    fun appendData(collection: Collection<List<PettyLoanRepayRecordListResponseBean>>?) {
        collection?.takeIf { it.isNotEmpty() }?.let {
            groups.addAll(it)
        }
        notifyDataSetChanged()
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = false

    override fun hasStableIds(): Boolean = false

    override fun getGroup(groupPosition: Int): Any = groups[groupPosition]

    /**
     * Ids are the positions themselves, in line with hasStableIds returning false.
     */
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getGroupCount(): Int = groups.size

    /**
     * The child count is simply the size of that group's list.
     */
    override fun getChildrenCount(groupPosition: Int): Int =
            if (groups.isNotEmpty()) groups[groupPosition].size else 0

    /**
     * A child position beyond the list yields null rather than an exception.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any? =
            if (groups.isNotEmpty()) groups[groupPosition].getOrNull(childPosition) else null

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    /**
     * Binds a header row. The spacer is hidden only for the first group, and the label and arrow
     * are rebound on every call because header rows are reused.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View? {
        val holder: GroupViewHolder2
        val row: View
        // A new row gets a freshly inflated layout and holder; a reused row takes its holder back
        // from the tag, so it must have been built here.
        if (convertView == null) {
            row = LayoutInflater.from(context).inflate(AppResources.layout.bm_item_view_repayment_history_group, parent, false)
            holder = GroupViewHolder2(context, row)
            row.tag = holder
        } else {
            row = convertView
            holder = convertView.tag as GroupViewHolder2
        }
        // setup group view holder
        holder.setVisible(AppResources.id.v_space, groupPosition > 0)
        val list = getGroup(groupPosition) as List<PettyLoanRepayRecordListResponseBean>
        // The header year is read from the group's last record; an empty group gives an empty
        // label.
        val repaymentYear = list.lastOrNull()?.repaymentYear ?: ""
        holder.findView<SimpleItemView>(AppResources.id.siv_group).apply {
            setLeftTextContent(repaymentYear)
            // Up arrow when expanded, down arrow when collapsed.
            setRightTextDrawables(null, ContextCompat.getDrawable(context,
                    if (isExpanded) AppResources.drawable.finance_common_icon_arrow_up_black
                    else AppResources.drawable.finance_common_icon_arrow_down_black))
        }
        // ret view
        return row
    }

    /**
     * Binds a record row and sets a new click listener each time so it reports the positions of
     * the row's current record.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View? {
        val holder: ChildViewHolder2
        val row: View
        if (convertView == null) {
            row = LayoutInflater.from(context).inflate(AppResources.layout.bm_item_view_repayment_history_child, parent, false)
            holder = ChildViewHolder2(context, row)
            row.tag = holder
        } else {
            row = convertView
            holder = convertView.tag as ChildViewHolder2
        }
        // setup child view holder
        val bean = getChild(groupPosition, childPosition) as PettyLoanRepayRecordListResponseBean
        holder.findView<BFImageView>(AppResources.id.iv_bank_icon).setImageURL(bean.cardImgUrl)
        holder.setText(AppResources.id.tv_amount, Formatter2.formatMoney(bean.repaymentAmount))
        // The status text comes straight from the record's repaymentDesc field.
        holder.setText(AppResources.id.tv_status, bean.repaymentDesc)
        holder.setText(AppResources.id.tv_date, bean.repaymentEndTime)
        holder.setText(AppResources.id.tv_bank_name, bean.cardName)
        // Status 2 and status 3 get their own colors; every other value uses the fallback color.
        val colorRes = when (bean.repaymentStatus) {
            2 -> AppResources.color.bm_color_85d068
            3 -> AppResources.color.bm_color_ff7427
            else -> AppResources.color.bm_color_fac807
        }
        holder.setTextColor(AppResources.id.tv_status, ContextCompat.getColor(context, colorRes))
        // With 2 children, child 0 shows both the top and bottom dividers and child 1 shows
        // neither; setting both on each bind clears leftovers on reused rows.
        getChildrenCount(groupPosition).let {
            if (it > 0) {
                holder.setVisible(AppResources.id.v_divider_top, childPosition == 0)
                holder.setVisible(AppResources.id.v_divider_bottom, childPosition < it - 1)
            }
        }
        // set listener
        row.setOnClickListener { listener?.onChildClick(it, groupPosition, childPosition) }
        // ret view
        return row
    }
}
