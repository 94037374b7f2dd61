/*
 * Shows one title row for a member recommendation block inside a vlayout DelegateAdapter. The row
 * has a Chinese title, an English title with its letters spaced out, and a divider that can be
 * hidden. setRecommend stores the bean and triggers a refresh. getItemCount then reports one row
 * only when the bean has a non-empty product list, so the title disappears together with an empty
 * block. SingleLayoutHelper places that single row.
 */
package cn.prilafen.android.stages.member.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.model.member.MemberChoiceRecommendBean
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

/**
 * showDivider is fixed when the adapter is built, and each bind applies it to the divider.
 */
class ChoiceTitleAdapter(private val context: Context, private val showDivider:Boolean) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    private var recommend: MemberChoiceRecommendBean? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindTitleHolder(holder as TitleViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createTitleHolder(parent, viewType)
    }

    /**
     * Passing null, or a bean with no products, drops the item count to 0 when the data set is
     * refreshed.
     */
    fun setRecommend(recommend: MemberChoiceRecommendBean?) {
        this.recommend = recommend
        notifyDataSetChanged()
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    fun createTitleHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        val root = LayoutInflater.from(context).inflate(StagesResources.Layout.stages_item_member_choice_title, parent, false)
        return TitleViewHolder(root)
    }

    /**
     * position is ignored because there is only one row. While recommend is null, the views are
     * left untouched.
     */
    fun bindTitleHolder(holder: TitleViewHolder, position: Int) {
        if (recommend != null) {
            holder.divider.visibility=if(showDivider)View.VISIBLE else View.GONE
            holder.chineseTitle.text = recommend?.titleCh
            // When titleEn is empty, the English view is cleared.
            if (!TextUtils.isEmpty(recommend!!.titleEn)) {
                val sb = StringBuilder()
                // Space out the English title letter by letter
                recommend!!.titleEn.forEach { sb.append(it.toString() + " ") }
                // trim drops the trailing space, so "VIP" becomes "V I P " and then "V I P".
                holder.englishTitle.text = sb.toString().trim()
            } else {
                holder.englishTitle.text = ""
            }
        }

    }

    override fun getItemCount(): Int {
        // The row exists only if the bean is set and productList is non-null and non-empty;
        // otherwise the count is 0.
        if (this.recommend != null && this.recommend?.productList != null && this.recommend?.productList!!.isNotEmpty()) {
            return 1
        }
        return 0
    }

    inner class TitleViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val chineseTitle: TextView = root.findViewById<View>(StagesResources.Id.title_chinese) as TextView
        val englishTitle: TextView = root.findViewById<View>(StagesResources.Id.title_english) as TextView
        val divider: View = root.findViewById<View>(StagesResources.Id.divider) as View
    }
}
