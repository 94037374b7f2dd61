/*
 * Shows goods as a vertical vlayout list of GoodsItemView rows and reports row taps to the
 * inherited listener. Rows are built in code, not from a layout resource. createItemViewHolder
 * gives each row a fixed id and sets this adapter as its click listener. bindItemView tags the row
 * with its position and fills it. onClick uses the id to recognise a row and the tag to find its
 * item.
 */
package cn.prilafen.android.fqg.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import cn.prilafen.android.common.finance.ui.adapter.BaseListAdapter
import cn.prilafen.android.fqg.R
import cn.prilafen.android.fqg.model.response.GoodsItem
import cn.prilafen.android.fqg.ui.view.GoodsItemView
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.MagicIndicatorUtil
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class GoodsItemAdapter(private val context: Context) : BaseListAdapter(), View.OnClickListener {
    override fun onBindViewHolder(baseViewHolder: RecyclerView.ViewHolder, i: Int) {
        bindItemView(baseViewHolder as BaseViewHolder2, i)
    }

    /**
     * Creation goes through createItemViewHolder, which builds the row in code.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }


    override fun onCreateLayoutHelper(): LayoutHelper {
        val layoutHelper = LinearLayoutHelper()
        // One 10dp value is converted to pixels and reused by the setters below; the top margin is 0.
        val h = MagicIndicatorUtil.dip2px(context, 10.0).toInt()
        layoutHelper.setMarginLeft(h)
        layoutHelper.setMarginRight(h)
        layoutHelper.setMarginTop(0)
        layoutHelper.setMarginBottom(h)
        layoutHelper.setDividerHeight(h)
        return layoutHelper
    }

    /**
     * One constant type for every position, so all rows share one holder pool.
     */
    override fun getItemViewType(position: Int): Int {
        return 2
    }


    fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder2 {
        val goodsItemView = GoodsItemView(context)
        // The id lets onClick tell these rows apart from other clicked views.
        goodsItemView.id = R.id.fqg_goods_item
        goodsItemView.setOnClickListener(this)
        return BaseViewHolder2(context, goodsItemView)
    }

    fun bindItemView(viewHolder: BaseViewHolder2, position: Int) {
        val goodsItemView = viewHolder.getConvertView() as GoodsItemView
        // Rewritten on each bind so a recycled row reports the position it currently shows.
        goodsItemView.setTag(R.id.fqg_tag_position, position)
        goodsItemView.bindData(getItem(position) as GoodsItem?)
    }

    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        if (v != null) {
            if (v.id == R.id.fqg_goods_item) {

                // A missing or non-Int tag is ignored rather than failing the cast.
                if(v.getTag(R.id.fqg_tag_position) is Int) {
                    val i = v.getTag(R.id.fqg_tag_position) as Int
                    listener?.onItemClick(i, getItem(i))
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }
}
