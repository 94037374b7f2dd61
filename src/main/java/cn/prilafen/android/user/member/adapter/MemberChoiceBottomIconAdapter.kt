/*
 * Adapter for a vlayout section that shows either one item of three images or nothing, as
 * setVisible chooses. The images load from fixed addresses on every bind. The section carries no
 * data of its own, and only the visibility flag changes what is shown.
 */
package cn.prilafen.android.user.member.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.prilafen.android.user.UserResources
import cn.prilafen.android.user.imageengine.BFImageView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class MemberChoiceBottomIconAdapter(private val mContext: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    /**
     * False at start, so the section stays empty until setVisible(true) is called. Each call
     * refreshes the list.
     */
    private var visible = false
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as IconViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return createHolder(parent, viewType)
    }

    fun setVisible(boolean: Boolean) {
        this.visible = boolean
        notifyDataSetChanged()
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }


    fun createHolder(parent: ViewGroup, viewType: Int): MemberChoiceBottomIconAdapter.IconViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(UserResources.Layout.user_stages_item_member_choice_bottom_icon, parent, false)
        return IconViewHolder(itemView)
    }

    fun bindHolder(holder: MemberChoiceBottomIconAdapter.IconViewHolder, position: Int) {
        // The addresses are constants, so binding again loads the same three images.
        holder.image1?.setImageURL("https://img.example/fb/t1/G1/M00/00/1E/CiAgxVqw5nuIZjt0AAA0k7oFRi4AAF1SgNl3BYAADSr132.jpg")

        holder.image2?.setImageURL("https://img.example/fb/t1/G1/M00/00/1E/CiAg21qw5paIFPlyAAAsEz9eUfgAAF1SgNmEMEAACwr464.jpg")

        holder.image3?.setImageURL("https://img.example/fb/t1/G1/M00/00/1E/CiAg21qw5hqIRBqNAAAvIWBwlKcAAF1SgNlieIAAC85043.jpg")
    }

    override fun getItemCount(): Int {
        // One item when visible and none otherwise; SingleLayoutHelper lays out that one item.
        return if (visible) 1 else 0
    }


    inner class IconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val image1: BFImageView
        val image2: BFImageView
        val image3: BFImageView

        init {
            // All three image views must be in the item layout; if one is missing, creating the
            // holder fails.
            image1 = itemView.findViewById<BFImageView>(UserResources.Id.img1)!!
            image2 = itemView.findViewById<BFImageView>(UserResources.Id.img2)!!
            image3 = itemView.findViewById<BFImageView>(UserResources.Id.img3)!!
        }
    }
}
