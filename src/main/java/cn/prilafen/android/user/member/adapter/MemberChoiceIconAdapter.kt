/*
 * Shows icon entries as a four-column grid section in a vlayout DelegateAdapter, one cell per
 * MemberChoiceIconBean with an image, a caption and a link. setIcons replaces the list and
 * refreshes, and a null list empties the grid. The first cell gets larger text and a visible
 * divider, and the remaining cells are styled smaller. Tapping any cell opens that entry's link
 * through UrlRouter.
 */
package cn.prilafen.android.user.member.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.user.R
import cn.prilafen.android.user.imageengine.BFImageView
import cn.prilafen.android.user.model.member.MemberChoiceIconBean
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper

class MemberChoiceIconAdapter(private val mContext: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list is public and mutable, but getItemCount reads it directly, so changes made outside
     * setIcons appear only after a notify call.
     */
    val icons = ArrayList<MemberChoiceIconBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createIconHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindIconHolder(holder as IconHolder, position)
    }

    override fun getItemCount(): Int {
        return icons.size
    }

    fun setIcons(list: List<MemberChoiceIconBean>?) {
        icons.clear()
        icons.addAll(list ?: emptyList<MemberChoiceIconBean>())
        notifyDataSetChanged()
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Four cells per row, so for example six icons take one full row plus two cells of the
        // next row.
        val helper = GridLayoutHelper(4)
        helper.setBgColor(mContext.resources.getColor(R.color.user_member_black))
        return helper
    }

    fun createIconHolder(parent: ViewGroup, viewType: Int): IconHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.user_stages_item_member_choice_icon, parent, false)
        return IconHolder(itemView)
    }

    fun bindIconHolder(holder: IconHolder, position: Int) {

        val len = icons.size
        // Ignores a position outside the list, which leaves whatever the holder showed before
        // untouched.
        if (position < 0 || len <= position) {
            return
        }

        // Every position sets both the text size and the divider visibility, because a recycled
        // holder would otherwise keep the first cell's 12sp text and divider in another slot.
        if (position == 0) {
            holder.titleView.textSize = 12f
            holder.dividerView.visibility = View.VISIBLE
        } else {
            holder.titleView.textSize = 10f
            holder.dividerView.visibility = View.GONE
        }
        holder.titleView.text = icons[position].content
        holder.iconView.setImageURL(icons[position].imgUrl)
        // The link is looked up in icons when the cell is tapped, using the position captured at
        // bind time.
        holder.itemView.setOnClickListener { v ->
            UrlRouter.open(
                mContext,
                icons[position].linkUrl
            )
        }
    }

    inner class IconHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: BFImageView
        val titleView: TextView
        val dividerView: View

        init {
            // Each view lookup is forced with `!!`, so a layout missing any of the three ids fails
            // when the holder is created.
            iconView = itemView.findViewById<BFImageView>(R.id.biv_member_icon)!!
            titleView = itemView.findViewById<TextView>(R.id.title)!!
            dividerView = itemView.findViewById<View>(R.id.divider)!!
        }
    }
}
