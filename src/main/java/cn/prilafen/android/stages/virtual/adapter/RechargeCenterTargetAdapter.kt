/*
 * Shows recharge targets as a two-column vlayout grid whose tiles open each target's link through
 * UrlRouter. setTargets swaps the list and redraws it. Each bind fills in the image, title and
 * subtitle, and picks the dividers from the tile's position and the total count.
 */
package cn.prilafen.android.stages.virtual.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.model.virtual.RechargeTargetBean
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper

class RechargeCenterTargetAdapter constructor(private val context: Context) : DelegateAdapter.Adapter<RechargeCenterTargetAdapter.TargetViewHolder>() {

    private var targets: List<RechargeTargetBean>? = null

    fun setTargets(data: List<RechargeTargetBean>) {
        targets = data
        notifyDataSetChanged()
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Auto-expand is turned off so that a lone tile in an odd last row keeps its single-column
        // width.
        return GridLayoutHelper(2).apply {
            setAutoExpand(false)
        }
    }

    override fun getItemCount(): Int {
        return targets?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TargetViewHolder {
        return TargetViewHolder(LayoutInflater.from(context).inflate(R.layout.stages_item_recharge_target, parent, false))
    }

    override fun onBindViewHolder(holder: TargetViewHolder, position: Int) {
        if (position < 0 || position >= targets!!.size) {
            return
        }
        with(holder) {
            image.setImageURL(targets!![position].imgUrl, true)
            title.text = targets!![position].title
            subtitle.text = targets!![position].subtitle
            // Even positions form the left column, so only they draw the vertical divider between
            // the two columns.
            verticalDivider.visibility = if (position % 2 == 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The horizontal divider is hidden on the last row. With 6 items, 6 - position >= 3
            // holds for positions 0 to 3, leaving 4 and 5 bare. With 5 items, 5 - position >= 2
            // holds for 0 to 3, leaving the lone tile 4 bare.
            horizontalDivider.visibility = if (itemCount % 2 == 0) {
                if (itemCount - position >= 3) View.VISIBLE else View.GONE
            } else {
                if (itemCount - position >= 2) View.VISIBLE else View.GONE
            }
            // The range is checked again at tap time because targets may have been replaced since
            // this bind.
            itemView.setOnClickListener {
                if (position in 0 until targets!!.size) {
                    UrlRouter.open(context, targets!![position].linkUrl)
                }
            }
        }
    }

    inner class TargetViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: BFImageView = itemView.findViewById(R.id.img)!!
        val title: TextView = itemView.findViewById(R.id.title)!!
        val subtitle: TextView = itemView.findViewById(R.id.desc)!!
        val horizontalDivider: View = itemView.findViewById(R.id.h_divider)!!
        val verticalDivider: View = itemView.findViewById(R.id.v_divider)!!

    }
}
