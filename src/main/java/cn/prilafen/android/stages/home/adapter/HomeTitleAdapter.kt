/*
 * Shows one title row inside a vlayout DelegateAdapter, and shows nothing when there is no title.
 * setTitle stores the text and triggers a refresh. getItemCount then reports 0 or 1 rows,
 * depending on whether that text is empty. onCreateViewHolder inflates the title layout, and
 * onBindViewHolder writes the stored text into it. Margins can only be given through the second
 * constructor, and they feed the SingleLayoutHelper that places the row.
 */
package cn.prilafen.android.stages.home.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.prilafen.android.stages.R

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class HomeTitleAdapter : DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private val context: Context
    private var title: String? = null
    private var leftMargin = 0
    private var topMargin = 0
    private var rightMargin = 0
    private var bottomMargin = 0

    constructor(context: Context) {
        this.context = context
    }

    constructor(context: Context, leftMargin: Int, topMargin: Int, rightMargin: Int,
                bottomMargin: Int) : this(context) {
        this.leftMargin = leftMargin
        this.topMargin = topMargin
        this.rightMargin = rightMargin
        this.bottomMargin = bottomMargin
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindTitle(holder as TitleViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createTitleHolder(parent, viewType)
    }

    override fun getItemViewType(position: Int): Int {
        // Every position reports the same fixed view type, so all rows of this adapter share one
        // holder kind.
        return 201
    }

    fun setTitle(title: String?) {
        this.title = title
        // The refresh makes the list ask getItemCount again, so a null or empty title removes the
        // row and any non-empty text brings it back.
        notifyDataSetChanged()
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val helper = SingleLayoutHelper()
        // The margins go to the helper unchanged. Callers must pass pixel values, because nothing
        // here converts them.
        helper.setMargin(leftMargin, topMargin, rightMargin, bottomMargin)
        return helper
    }

    fun createTitleHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.stages_home_title_layout, parent, false)
        return TitleViewHolder(view)
    }

    fun bindTitle(holder: TitleViewHolder, position: Int) {
        holder.titleView.text = title
    }

    override fun getItemCount(): Int {
        // For example, null or "" gives 0 rows and the section collapses, while "Hot" gives
        // exactly 1 row.
        return if (TextUtils.isEmpty(title)) 0 else 1
    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView

        init {
            // The !! makes holder creation throw if the inflated layout has no tv_title view.
            titleView = itemView.findViewById<TextView>(R.id.tv_title)!!
        }
    }
}
