/*
 * Shows one brand image as a single-item vlayout section with 10dp left and right margins. Clicks
 * follow a tag round trip. onItemViewCreated makes this adapter the image's click listener.
 * bindItem stores the bound position on the image under fqg_tag_position. onClick reads that
 * position back and passes it, with getItem(position), to the listener from getListener.
 * NBSActionInstrumentation enter and exit calls wrap each click. When the item or its picture URL
 * is missing, the image is hidden.
 */
package cn.prilafen.android.fqg.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import cn.prilafen.android.common.finance.ui.adapter.FinanceSimpleAdapter
import cn.prilafen.android.common.finance.ui.commonview.BFImageView
import cn.prilafen.android.fqg.R2
import cn.prilafen.android.fqg.model.response.TopBrand
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.UIUtil

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class TopBrandAdapter(context:Context): FinanceSimpleAdapter(context),View.OnClickListener{

    override fun onItemViewCreated(parent: ViewGroup, itemView: View, position: Int) {
        super.onItemViewCreated(parent, itemView, position)
        // The !! throws if the inflated layout has no iv_brand view.
        itemView.findViewById<View>(R2.id.iv_brand)!!.setOnClickListener(this)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val helper = SingleLayoutHelper()
        val margin = UIUtil.dip2px(context, 10.0)
        helper.setMarginLeft(margin)
        helper.setMarginRight(margin)
        return helper
    }

    override fun onClick(v: View?) {
        // The enter call is paired with the exit at the end of the method, which runs whether or
        // not the click is forwarded.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        val id = v?.id
        // the item position is stored as a tag on the brand image
        if (id != null && id == R2.id.iv_brand
                && v!!.getTag(R2.id.fqg_tag_position) != null
                && v.getTag(R2.id.fqg_tag_position) is Int){
            // The is-Int check above means this cast cannot fail.
            val position = v.getTag(R2.id.fqg_tag_position) as Int
            // When no listener has been set, the click is ignored.
            val listener = getListener
            if (listener != null){
                listener.onItemClick(position, getItem(position))
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as BaseViewHolder2, position)
    }

    override fun getItemLayoutRes(viewType: Int): Int {
        return R2.layout.fqg_item_view_top_brand
    }

    override fun getItemCount(): Int {
        // The section always holds exactly one item.
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return 4
    }

    fun bindItem(viewHolder: BaseViewHolder2, position:Int){


        // The tag is rewritten on every bind, so a recycled view reports the position it is bound
        // to now.
        viewHolder.setTag(R2.id.iv_brand, R2.id.fqg_tag_position, position)
        val bfImageView = viewHolder.getView(R2.id.iv_brand) as BFImageView
        // A null item gives a null url, and a null or empty url hides the image with GONE.
        val url = (getItem(position) as TopBrand?)?.pictureUrl
        if (!TextUtils.isEmpty(url)){
            bfImageView.visibility = View.VISIBLE
            bfImageView.setImageURL(url)
        } else {
            bfImageView.visibility = View.GONE
        }
    }

}
