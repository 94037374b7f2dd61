/*
 * Renders a vertical list of classifications with one selected row, and keeps that selection as
 * both an index and an id. updateData and selectByClassicId place the selection by id and fall
 * back to the first row when the id is not found. selectPosition and taps move it by index. Each
 * path refreshes the whole list. bindItemView styles each row from selectedPosition, and tap
 * selections are reported to the CategorySelectListener given to setListener.
 */
package cn.prilafen.android.fqg.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import cn.prilafen.android.common.finance.ui.adapter.FinanceSimpleAdapter
import cn.prilafen.android.fqg.R
import cn.prilafen.android.fqg.model.response.Classify
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class CategoryAdapter(context: Context) : FinanceSimpleAdapter(context), View.OnClickListener {


    /**
     * Index of the highlighted row, read by bindItemView; the selection methods set it together
     * with selectedClassicId whenever the list has items.
     */
    private var selectedPosition: Int = 0
    private var selectedClassicId: String? = null
    private var listener2: CategorySelectListener? = null


    override fun onBindViewHolder(baseViewHolder: RecyclerView.ViewHolder, i: Int) {
        bindItemView(baseViewHolder as BaseViewHolder2, i)
    }

    /**
     * 设置分类选中回调
     */
    fun setListener(listener: CategorySelectListener?) {
        this.listener2 = listener
    }

    /**
     * 选中指定位置的分类
     *
     * @param position
     * @param needNotify 是否需要回调点击事件
     */
    fun selectPosition(position: Int, needNotify: Boolean) {
        // Choosing the row that is already selected does nothing, not even the callback, so
        // repeated taps on it are ignored.
        if (selectedPosition == position)
            return
        // Out-of-range positions are ignored and leave the selection as it was.
        if (position >= 0 && position < itemCount) {
            selectedPosition = position
            val item: Classify? = getItem(position) as Classify?
            selectedClassicId = item?.classicId
            // The whole list is refreshed because both the previous row and the new row change
            // their style.
            notifyDataSetChanged()
            if (needNotify) {
                listener2?.onCategorySelected(position)
            }
        }
    }

    /**
     * 选中指定id的分类
     */
    fun selectByClassicId(classicId: String?) {
        selectedClassicId = classicId
        var isValid = false
        for (position in 0 until items.size) {
            val classify: Classify = items[position] as Classify
            // TextUtils.equals treats two nulls as equal, so a null id selects the first item
            // whose classicId is null.
            if (TextUtils.equals(selectedClassicId, classify.classicId)) {
                isValid = true
                selectedPosition = position
                break
            }
        }
        // For an unknown id with items present, falls back to row 0 and adopts its id: ids a, b, c
        // and a request for z give position 0 and id a. With no items, the requested id is kept
        // and selectedPosition is left unchanged.
        if (!isValid && items.size > 0) {
            selectedPosition = 0
            selectedClassicId = (items[selectedPosition] as Classify?)?.classicId
        }
        notifyDataSetChanged()

    }

    /**
     * 获取当前选中的classifyId
     */
    fun getSelectedClassicId(): String? {
        return selectedClassicId
    }


    /**
     * Replaces the items and places the selection the same way as selectByClassicId: ids a, b, c
     * with initClassicId b select position 1. A null list leaves the adapter empty.
     */
    fun updateData(classifies: List<Classify>?, initClassicId: String?) {
        selectedClassicId = initClassicId
        items.clear()
        if (classifies != null) {
            items.addAll(classifies)
        }
        var isValid = false
        for (position in 0 until items.size) {
            val classify: Classify = items[position] as Classify
            if (TextUtils.equals(selectedClassicId, classify.classicId)) {
                isValid = true
                selectedPosition = position
                break
            }
        }
        if (!isValid && items.size > 0) {
            selectedPosition = 0
            selectedClassicId = (items[selectedPosition] as Classify?)?.classicId
        }
        notifyDataSetChanged()
    }


    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun getItemLayoutRes(position: Int): Int {
        return R.layout.fqg_item_view_category
    }

    /**
     * 子类可根据需要重写该方法，实现view的初始化以及绑定事件等
     * @param parent
     * @param itemView
     * @param viewType
     */
    override fun onItemViewCreated(parent: ViewGroup, itemView: View, viewType: Int) {
        super.onItemViewCreated(parent, itemView, viewType)

        itemView.findViewById<View>(R.id.ll_category)!!.setOnClickListener(this)
    }

    /**
     * 子类重写此方法实现具体的业务逻辑
     * @param viewHolder
     * @param position
     */
    fun bindItemView(viewHolder: BaseViewHolder2, position: Int) {

        val classify: Classify = items[position] as Classify

        viewHolder.setTag(R.id.ll_category, R.id.fqg_tag_position, position)
        viewHolder.setText(R.id.tv_category_name, classify.name)

        val selected = selectedPosition == position
        // Selected rows get a white background, bold dark text and a visible indicator; the others
        // get a light grey background and regular grey text.
        viewHolder.setBackgroundColor(R.id.ll_category,
                if (selected) ContextCompat.getColor(context, R.color.fcb_FFFFFFFF) else ContextCompat.getColor(context, R.color.fcb_FFF6F6F6))

        viewHolder.setTypeface(if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT, R.id.tv_category_name)

        viewHolder.setTextColor(R.id.tv_category_name,
                if (selected) ContextCompat.getColor(context, R.color.gray_222222) else ContextCompat.getColor(context, R.color.gray_666666))

        val vIndicator = viewHolder.getView<View>(R.id.v_indicator)
        val v = if (selected) {
            View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space, so row content does not
            // shift when the selection moves.
            View.INVISIBLE
        }
        vIndicator.setVisibility(v)
    }


    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        if (v != null) {
            if (v.id == R.id.ll_category) {
                if(v.getTag(R.id.fqg_tag_position) is Int) {
                    // Taps pass needNotify true, so they reach listener2, whereas updateData and
                    // selectByClassicId never call it.
                    selectPosition(v.getTag(R.id.fqg_tag_position) as Int, true)
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Receives the new index after a selection made through selectPosition with needNotify true.
     */
    interface CategorySelectListener {
        fun onCategorySelected(position: Int)
    }
}
