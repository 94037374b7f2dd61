/*
 * Shows one optional section title row in a vlayout DelegateAdapter. setTitle stores the text and
 * refreshes. getItemCount reports a row only for a non-empty title, so an empty title removes the
 * section. The constructor flag fixes whether the row's top divider is shown.
 */
package cn.prilafen.android.stages.virtual.adapter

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

/**
 * 列表标题
 */
class RechargeTitleAdapter(private val mContext: Context, private val mShowTopDivider: Boolean) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Starting empty means the adapter has zero rows until setTitle receives text.
     */
    private var title: String = ""

    override fun onCreateLayoutHelper(): LayoutHelper {
        return buildLayoutHelper()
    }

    fun setTitle(title: String) {
        this.title = title
        notifyDataSetChanged()
    }


    fun buildLayoutHelper(): SingleLayoutHelper {
        return SingleLayoutHelper()
    }

    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return createTitleHolder(group, i)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        bindTitle(viewHolder as TitleViewHolder, i)
    }

    /**
     * The view type i is ignored because this adapter has only one kind of row.
     */
    fun createTitleHolder(parent: ViewGroup, i: Int): TitleViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.stages_item_recharge_list_title, parent, false)
        return TitleViewHolder(view)
    }

    fun bindTitle(holder: TitleViewHolder, i: Int) {
        // The divider is set on every bind from the fixed constructor flag.
        holder.topDivider.visibility = if (mShowTopDivider) View.VISIBLE else View.GONE
        holder.titleText.text = title
    }

    override fun getItemCount(): Int {
        // TextUtils.isEmpty treats "" as empty, so setTitle("") gives 0 rows.
        return if (TextUtils.isEmpty(title)) 0 else 1
    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleText : TextView

        val topDivider: View

        /**
         * Both lookups use !!, so a layout missing title or top_divider throws here.
         */
        init {
            titleText = itemView.findViewById<TextView>(R.id.title)!!
            topDivider = itemView.findViewById(R.id.top_divider)!!
        }
    }
}
