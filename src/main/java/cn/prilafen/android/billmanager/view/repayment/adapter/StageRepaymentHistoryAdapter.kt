/*
 * Backs an ExpandableListView of repayment records, where each list of records is one group that
 * shows its year as a header and each record as a child row. Callers load data through setGroups
 * or addGroups, which change the groups list and refresh the view. The framework then calls the
 * count, get and view methods, which all read that same list. Rows are recycled through holders
 * kept in each view's tag, and child clicks reach the registered OnChildClickListener through a
 * click handler attached when the row is bound.
 */
package cn.prilafen.android.billmanager.view.repayment.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import cn.prilafen.android.billmanager.AppResources.ColorIds
import cn.prilafen.android.billmanager.AppResources.DrawableRes2
import cn.prilafen.android.billmanager.AppResources.IdRes2
import cn.prilafen.android.billmanager.AppResources.LayoutRes2
import cn.prilafen.android.billmanager.model.bean.bfloan.BfRepaymentResponseBean
import cn.prilafen.android.common.finance.ui.commonview.BFImageView
import cn.prilafen.android.common.finance.ui.commonview.SimpleItemView
import cn.prilafen.android.lib.base.common.utils.Formatter2

class StageRepaymentHistoryAdapter(private val context: Context) : BaseExpandableListAdapter() {

    /**
     * Each inner list is one group whose records are its children; the first record supplies the
     * header year.
     */
    private val groups: MutableList<List<BfRepaymentResponseBean>> = mutableListOf()
    /**
     * Read when a row is clicked, not when it is bound, so a listener set after binding still gets
     * clicks; while null, clicks do nothing.
     */
    private var listener: OnChildClickListener? = null

    fun setOnChildClickListener(listener: OnChildClickListener) {
        this.listener = listener
    }

    /**
     * Replaces all groups; a null or empty collection leaves the list empty, and the view is still
     * notified so stale rows disappear.
     */
    fun setGroups(collection: Collection<List<BfRepaymentResponseBean>>?) {
        groups.clear()

        if (collection != null && !collection.isEmpty()) {
            groups.addAll(collection)
        }

        notifyDataSetChanged()
    }

    /**
     * Appends after the existing groups, so their positions stay the same; null or empty input
     * adds nothing but still triggers a refresh.
     */
    fun addGroups(collection: Collection<List<BfRepaymentResponseBean>>?) {
        if (collection != null && !collection.isEmpty()) {
            groups.addAll(collection)
        }

        notifyDataSetChanged()
    }

    /**
     * Children report as not selectable, so child clicks come only from the click handler set in
     * getChildView.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }

    /**
     * Ids below are plain positions that shift when groups change, so they are declared unstable.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroup(groupPosition: Int): Any {
        return groups[groupPosition]
    }

    override fun getGroupCount(): Int {
        return groups.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return if (groups.isEmpty() || groups[groupPosition] == null)
            0
        else
            groups[groupPosition].size
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        return if (groups.isEmpty()
                || groups[groupPosition] == null
                || childPosition < 0
                || childPosition >= groups[groupPosition].size)
            null
        else
            groups[groupPosition][childPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Child ids repeat across groups (the first child of every group is 0), which is acceptable
     * only because ids are not stable.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * Reuses convertView with the GroupViewHolder2 stored in its tag, or inflates the group layout
     * and stores a new holder there, so a recycled group view's tag must hold that holder type.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View? {
        val (v, holder) = if (convertView == null) {
            val v = LayoutInflater.from(context).inflate(LayoutRes2.bm_item_view_repayment_history_group, parent, false)
            val holder = GroupViewHolder2(context, v)
            v.tag = holder

            Pair(v, holder)
        } else Pair(convertView, convertView.tag as GroupViewHolder2)

        // The spacer shows above every group except the first.
        holder.setVisible(IdRes2.v_space, groupPosition > 0)

        val data = getGroup(groupPosition) as List<BfRepaymentResponseBean>

        // An empty group has no first record and shows an empty year.
        val year = data.firstOrNull()?.repaymentYear ?: ""
        (holder.getView(IdRes2.siv_group) as SimpleItemView).run {
            setLeftTextContent(year)

            // The arrow points up while the group is expanded and down while it is collapsed.
            val arrow = if (isExpanded)
                ContextCompat.getDrawable(this@StageRepaymentHistoryAdapter.context, DrawableRes2.finance_common_icon_arrow_up_black)
            else
                ContextCompat.getDrawable(this@StageRepaymentHistoryAdapter.context, DrawableRes2.finance_common_icon_arrow_down_black)

            setRightTextDrawables(null, arrow)
        }
        return v
    }

    /**
     * Recycles rows the same way as getGroupView, but with the child layout and ChildViewHolder2.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View? {
        val (v, holder) = if (convertView == null) {
            val v = LayoutInflater.from(context).inflate(LayoutRes2.bm_item_view_repayment_history_child, parent, false)
            val holder = ChildViewHolder2(context, v)
            v.tag = holder

            Pair(v, holder)
        } else Pair(convertView, convertView.tag as ChildViewHolder2)

        val data = getChild(groupPosition, childPosition) as BfRepaymentResponseBean

        (holder.getView(IdRes2.iv_bank_icon) as BFImageView).setImageURL(data.cardImgUrl)
        holder.setText(IdRes2.tv_amount, Formatter2.formatAmount(data.repaymentAmount))
        holder.setText(IdRes2.tv_status, data.status)
        holder.setText(IdRes2.tv_date, data.repaymentEndTime)
        holder.setText(IdRes2.tv_bank_name, data.creditCardName)

        // The status colour depends on repaymentStatus: 2 and 3 each get their own colour, and any
        // other value falls back to the third.
        val color = when (data.repaymentStatus) {
            2   -> ContextCompat.getColor(context, ColorIds.bm_color_85d068)
            3   -> ContextCompat.getColor(context, ColorIds.bm_color_ff7427)
            else-> ContextCompat.getColor(context, ColorIds.bm_color_fac807)
        }
        holder.setTextColor(IdRes2.tv_status, color)

        // The top divider shows only on the first child and the bottom divider on every child but
        // the last; with 3 children, child 0 shows both, child 1 only the bottom one and child 2
        // neither.
        var count = getChildrenCount(groupPosition)
        if (count > 0) {
            holder.setVisible(IdRes2.v_divider_top, childPosition == 0)
            holder.setVisible(IdRes2.v_divider_bottom, childPosition < count - 1)
        }

        // Set on every bind so a recycled view reports its current positions rather than those
        // from its earlier use.
        v.setOnClickListener {
            listener?.onChildClick(it, groupPosition, childPosition)
        }

        return v
    }
}
