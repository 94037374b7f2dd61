/*
 * Feeds an ExpandableListView with repayment records grouped by year, one list of records per
 * group, with a year header row and one child row per record. setGroups replaces and addGroups
 * extends the groups list, and each refreshes the list. The framework's count, lookup and view
 * callbacks then read that same list. Views are reused through holders kept in their tags, and a
 * click on a child row is passed to the OnChildClickListener with the row's group and child
 * positions.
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
import cn.prilafen.android.billmanager.model.bean.bld.BldRepayRecordListResponseBean
import cn.prilafen.android.common.finance.ui.commonview.BFImageView
import cn.prilafen.android.common.finance.ui.commonview.SimpleItemView
import cn.prilafen.android.lib.base.common.utils.Formatter2

class WhiteCollarRepaymentHistoryAdapter(private val context: Context) : BaseExpandableListAdapter() {

    /**
     * One inner list per group: its records are the child rows, and the first record gives the
     * header year.
     */
    private val groups: MutableList<List<BldRepayRecordListResponseBean>> = mutableListOf()
    /**
     * Looked up at click time, so it may be set before or after rows are bound; while it is null,
     * child clicks are ignored.
     */
    private var listener: OnChildClickListener? = null

    fun setOnChildClickListener(listener: OnChildClickListener) {
        this.listener = listener
    }

    /**
     * Clears first, so null or empty input empties the list; the refresh still runs so the view
     * drops old rows.
     */
    fun setGroups(collection: Collection<List<BldRepayRecordListResponseBean>>?) {
        groups.clear()

        if (collection != null && !collection.isEmpty()) {
            groups.addAll(collection)
        }

        notifyDataSetChanged()
    }

    /**
     * Adds groups after the current ones without touching earlier positions; a refresh runs even
     * when nothing was added.
     */
    fun addGroups(collection: Collection<List<BldRepayRecordListResponseBean>>?) {
        if (collection != null && !collection.isEmpty()) {
            groups.addAll(collection)
        }

        notifyDataSetChanged()
    }

    /**
     * Non-selectable children leave click handling to the listener attached in getChildView.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }

    /**
     * Group and child ids are positions that change when the data changes, hence not stable.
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
     * The same child id occurs in every group (for example, 0 for each first child); this works
     * only because stable ids are off.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * A recycled convertView must carry a GroupViewHolder2 in its tag; a new view is inflated from
     * the group layout and gets its holder stored there.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View? {
        val (v, holder) = if (convertView == null) {
            val v = LayoutInflater.from(context).inflate(LayoutRes2.bm_item_view_repayment_history_group, parent, false)
            val holder = GroupViewHolder2(context, v)
            v.tag = holder

            Pair(v, holder)
        } else Pair(convertView, convertView.tag as GroupViewHolder2)

        // The gap is hidden for the first group and shown above all later ones.
        holder.setVisible(IdRes2.v_space, groupPosition > 0)

        val data = getGroup(groupPosition) as List<BldRepayRecordListResponseBean>

        // With no records in the group, the header shows an empty year.
        val year = data.firstOrNull()?.repaymentYear ?: ""
        (holder.getView(IdRes2.siv_group) as SimpleItemView).run {
            setLeftTextContent(year)

            // Up arrow when expanded, down arrow when collapsed.
            val arrow = if (isExpanded)
                ContextCompat.getDrawable(this@WhiteCollarRepaymentHistoryAdapter.context, DrawableRes2.finance_common_icon_arrow_up_black)
            else
                ContextCompat.getDrawable(this@WhiteCollarRepaymentHistoryAdapter.context, DrawableRes2.finance_common_icon_arrow_down_black)

            setRightTextDrawables(null, arrow)
        }
        return v
    }

    /**
     * Same view reuse as the group rows, using the child layout and ChildViewHolder2.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View? {
        val (v, holder) = if (convertView == null) {
            val v = LayoutInflater.from(context).inflate(LayoutRes2.bm_item_view_repayment_history_child, parent, false)
            val holder = ChildViewHolder2(context, v)
            v.tag = holder

            Pair(v, holder)
        } else Pair(convertView, convertView.tag as ChildViewHolder2)

        val data = getChild(groupPosition, childPosition) as BldRepayRecordListResponseBean

        (holder.getView(IdRes2.iv_bank_icon) as BFImageView).setImageURL(data.cardImgUrl)
        holder.setText(IdRes2.tv_amount, Formatter2.formatAmount(data.repaymentAmount))
        holder.setText(IdRes2.tv_date, data.repaymentEndTime)
        holder.setText(IdRes2.tv_bank_name, data.cardName)
        // The status text comes from repaymentDesc, while repaymentStatus below picks only its
        // colour.
        holder.setText(IdRes2.tv_status, data.repaymentDesc)

        // repaymentStatus 2 and 3 map to their own colours; every other value, including
        // unexpected ones, uses the default.
        val color = when (data.repaymentStatus) {
            2   -> ContextCompat.getColor(context, ColorIds.bm_color_85d068)
            3   -> ContextCompat.getColor(context, ColorIds.bm_color_ff7427)
            else-> ContextCompat.getColor(context, ColorIds.bm_color_fac807)
        }
        holder.setTextColor(IdRes2.tv_status, color)

        // Only the first child shows the top divider, and every child except the last shows the
        // bottom one; for a group of 2, child 0 shows both and child 1 shows neither.
        var count = getChildrenCount(groupPosition)
        if (count > 0) {
            holder.setVisible(IdRes2.v_divider_top, childPosition == 0)
            holder.setVisible(IdRes2.v_divider_bottom, childPosition < count - 1)
        }

        // Re-attached on each bind so the positions captured here match the row's current place,
        // not a previous one from recycling.
        v.setOnClickListener {
            listener?.onChildClick(it, groupPosition, childPosition)
        }

        return v
    }
}
