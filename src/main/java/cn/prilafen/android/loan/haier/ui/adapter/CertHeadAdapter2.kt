/*
 * Supplies a single heading row above a certification list, titled as optional or necessary
 * according to the constructor flag. In the optional case a subtitle line with fixed text is
 * shown. The row exists only after setVisible(true), because the item count follows the visible
 * flag.
 */
package cn.prilafen.android.loan.haier.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import cn.prilafen.android.common.finance.ui.adapter.FinanceSimpleAdapter
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2
import cn.prilafen.android.loan.haier.R
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class CertHeadAdapter2 (context: Context, private val optional: Boolean) : FinanceSimpleAdapter(context) {
    /**
     * Starts hidden, so getItemCount returns 0 until setVisible(true) is called.
     */
    private var visible = false

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as BaseViewHolder2
        holder.setText(R.id.tv_cert_head_title,
                context.getString(if (optional) R.string.haier_optional_certification else R.string.haier_necessary_certification))
        // In the necessary case the subtitle is both hidden and set to empty text.
        holder.setVisible(R.id.tv_cert_head_subtitle, optional)
        holder.setText(R.id.tv_cert_head_subtitle, if( optional) "绑定信用卡更容易申请通过" else "")
    }

    override fun getItemLayoutRes(position: Int): Int {
        return R.layout.haier_item_view_cert_head_title
    }

    override fun getItemViewType(position: Int): Int {
        return 2
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    override fun getItemCount(): Int {
        return if (visible) 1 else 0
    }

    fun setVisible(visible: Boolean) {
        // Refreshes only on a real change, so repeated calls with the same value do nothing.
        if (this.visible != visible) {
            this.visible = visible
            notifyDataSetChanged()
        }
    }
}
