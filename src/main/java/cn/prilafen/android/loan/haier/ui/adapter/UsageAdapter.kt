/*
 * Lists usage options as rows in a vlayout linear layout and shows a check tag on the row whose
 * value equals checkedId. Row taps go to the inherited listener, and setCheckedId moves the tag by
 * rebinding all rows.
 */
package cn.prilafen.android.loan.haier.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import cn.prilafen.android.common.finance.ui.adapter.FinanceSimpleAdapter
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2
import cn.prilafen.android.loan.haier.R
import cn.prilafen.android.loan.haier.model.bean.Usage
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

class UsageAdapter(context: Context, checkedId: String?) : FinanceSimpleAdapter(context) {

    /**
     * TextUtils.equals treats two nulls as equal, so a null id tags any usage whose value is also
     * null.
     */
    private var checkedId: String? = checkedId

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as BaseViewHolder2, position)
    }

    override fun getItemLayoutRes(position: Int): Int = R.layout.haier_item_view_usage

    override fun onCreateLayoutHelper(): LayoutHelper = LinearLayoutHelper()

    fun bindItem(holder: BaseViewHolder2, position: Int) {
        val usage = getItem(position) as Usage?

        holder.setText(R.id.tv_usage, usage?.name)
        holder.setVisible(R.id.iv_check_tag, TextUtils.equals(checkedId, usage?.value))
        // Hides the divider under the last row: with 4 rows, only positions 0 to 2 show it.
        holder.setVisible(R.id.v_divider, position < itemCount - 1)

        holder.itemView?.setOnClickListener {
            listener?.onItemClick(position, usage)
        }
    }

    /**
     * Skips the refresh when the id is unchanged; otherwise rebinds every row so the old tag
     * clears.
     */
    fun setCheckedId(usageId: String) {
        if (!TextUtils.equals(checkedId, usageId)) {
            checkedId = usageId
            notifyDataSetChanged()
        }
    }
}
