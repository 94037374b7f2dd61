/*
 * Shows a fixed row of three images in a single-item vlayout section that setVisible turns on and
 * off. The visible flag is the only state. It decides whether getItemCount reports one row or
 * zero, and notifyDataSetChanged makes each change take effect. Binding depends on no data passed
 * in: each of the three image views is given a constant URL.
 */
package cn.prilafen.android.stages.member.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.commonview.imageengine.BFImageView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class MemberChoiceBottomIconAdapter(mContext: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    private val context = mContext
    /**
     * Starts false, so the section stays empty until setVisible(true) is called.
     */
    private var visible = false

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createIconHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast matches the only holder type that onCreateViewHolder creates.
        bindIconHolder(holder as BottomIconHolder, position)
    }

    override fun getItemCount(): Int {
        return if (visible) 1 else 0
    }

    fun createIconHolder(parent: ViewGroup, viewType: Int): BottomIconHolder {
        return BottomIconHolder(
                LayoutInflater.from(context).inflate(
                        StagesResources.Layout.stages_item_member_choice_bottom_icon,
                        parent,
                        false))
    }

    fun bindIconHolder(holder: BottomIconHolder, position: Int) {
        // Every bind sets the same three constant URLs, so neither position nor adapter state
        // changes what is shown.
        holder.image1.setImageURL(
                "https://images.example/t1/G1/M00/00/1E/CiAgxVqw5nuIZjt0AAA0k7oFRi4AAF1SgNl3BYAADSr132.jpg")
        holder.image2.setImageURL(
                "https://images.example/t1/G1/M00/00/1E/CiAg21qw5paIFPlyAAAsEz9eUfgAAF1SgNmEMEAACwr464.jpg")
        holder.image3.setImageURL(
                "https://images.example/t1/G1/M00/00/1E/CiAg21qw5hqIRBqNAAAvIWBwlKcAAF1SgNlieIAAC85043.jpg")
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
        // Refreshes the whole section, because the count may move between 0 and 1.
        notifyDataSetChanged()
    }

    inner class BottomIconHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The non-null assertions make holder creation throw if the inflated layout lacks any of
         * the three ids.
         */
        val image1 = itemView.findViewById<BFImageView>(StagesResources.Id.img1)!!
        val image2 = itemView.findViewById<BFImageView>(StagesResources.Id.img2)!!
        val image3 = itemView.findViewById<BFImageView>(StagesResources.Id.img3)!!
    }
}
