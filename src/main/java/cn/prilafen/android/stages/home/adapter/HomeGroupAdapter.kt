/*
 * Supplies one vlayout section that shows a static group title layout with a 19 dp top margin. Its
 * single item appears only while product is non-null, and getItemCount returns 0 otherwise.
 * Binding leaves the inflated layout unchanged, so everything shown comes from
 * stages_view_home_member_group_title.
 */
package cn.prilafen.android.stages.home.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.model.HomeGpsProductBean

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

/**
 * Des  : 分期商城首页分组标题区域
 */
class HomeGroupAdapter(private val context: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    private var product: HomeGpsProductBean? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createGroupViewHolder only produces GroupTitleViewHolder.
        bindGroupViewHolder(holder as GroupTitleViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createGroupViewHolder(parent, viewType)
    }

    fun createGroupViewHolder(parent: ViewGroup, viewType: Int): GroupTitleViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.stages_view_home_member_group_title, parent, false)
        return GroupTitleViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return if (product == null) {
            0
        } else 1
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val layoutHelper = SingleLayoutHelper()
        // Margins run left, top, right, bottom; only the top is non-zero, 19 dp converted to
        // pixels for the current screen density.
        layoutHelper.setMargin(DensityUtils.dp2px(context, 0f),
                DensityUtils.dp2px(context, 19f),
                DensityUtils.dp2px(context, 0f),
                DensityUtils.dp2px(context, 0f))

        return layoutHelper
    }

    /**
     * Nothing is bound, so neither position nor product is read here.
     */
    fun bindGroupViewHolder(holder: GroupTitleViewHolder, position: Int) {

    }

    inner class GroupTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
