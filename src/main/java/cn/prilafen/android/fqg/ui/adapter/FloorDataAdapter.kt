/*
 * Shows at most four FloorData items in a RecyclerView, each with an image, a title and three
 * formatted price or term lines. setFloorData replaces the whole list and refreshes; getItemCount
 * and onBindViewHolder then read from that list by position. Every item view shares the one click
 * listener passed in at construction. A null context leaves the formatted amount texts set to
 * null.
 */
package cn.prilafen.android.fqg.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.prilafen.android.common.finance.ui.commonview.BFImageView
import cn.prilafen.android.fqg.R2
import cn.prilafen.android.fqg.model.response.FloorData

class FloorDataAdapter(private val context: Context?, private val clickListener: View.OnClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts empty, so the adapter reports zero items until setFloorData is called.
     */
    private var floorDataList = ArrayList<FloorData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R2.layout.fqg_item_other_gv_imageview, parent, false)
        // The adapter attaches no position or data to the view, so the shared listener receives
        // only the clicked view.
        inflate.setOnClickListener(clickListener)
        return FloorViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return dataSize
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getFloorData(position)
        (holder as FloorViewHolder).image.setImageURL(data.imgUrl)
        holder.title.text = data.title
        // An empty or null salesPrice sets amount1 to "" so a recycled holder does not keep the
        // previous item's price.
        if (!TextUtils.isEmpty(data.salesPrice)) {
            holder.amount1.text = if(context!=null) context!!.getString(R2.string.fqg_label_rmb, data.salesPrice) else null
        }else{
            holder.amount1.setText("")
        }
        // periodPrice and period are formatted without an emptiness check.
        holder.amount2.text = if(context!=null) context!!.getString(R2.string.fqg_label_rmb, data.periodPrice) else null
        holder.amount3.text = if(context!=null) context!!.getString(R2.string.fqg_label_term, data.period) else null

    }

    fun setFloorData(homeDataSubBeans: ArrayList<FloorData>) {
        var homeDataSubBeans = homeDataSubBeans
        // For example, six items become a new list holding items 0 to 3. A list of four or fewer
        // is kept as the caller's own object, so later changes the caller makes to it reach this
        // adapter.
        if (homeDataSubBeans.size > 4) {
            val subList = homeDataSubBeans.subList(0, 4)
            val subResult = ArrayList<FloorData>()
            subResult.addAll(subList)
            homeDataSubBeans = subResult
        }
        this.floorDataList = homeDataSubBeans
        notifyDataSetChanged()
    }

    private fun getFloorData(position: Int): FloorData {
        return floorDataList[position]
    }

    /**
     * The id is the position, so it follows position rather than item identity.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private val dataSize: Int
        get() = floorDataList.size

    class FloorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val image: BFImageView
        val title: TextView
        val amount1: TextView
        val amount2: TextView
        val amount3: TextView

        init {
            // Each lookup uses !!, so inflating a layout that lacks one of these ids throws.
            image = itemView.findViewById(R2.id.image)!!
            title = itemView.findViewById(R2.id.tv_title)!!
            amount1 = itemView.findViewById(R2.id.amount_1)!!
            amount2 = itemView.findViewById(R2.id.amount_2)!!
            amount3 = itemView.findViewById(R2.id.amount_3)!!
        }
    }
}
