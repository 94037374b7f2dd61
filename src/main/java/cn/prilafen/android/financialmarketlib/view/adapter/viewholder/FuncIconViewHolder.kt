/*
 * Binds an icon-and-name cell from a BianSeLongBean. initViews looks up the image and text views
 * once; bindData sets the image from the bean's picUrl parsed as a URI and shows its name.
 * createViewHolder builds a fresh holder on the same context, so each position gets its own views.
 */
package cn.prilafen.android.financialmarketlib.view.adapter.viewholder

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView

import cn.prilafen.android.financialmarketlib.AppResources
import cn.prilafen.android.financialmarketlib.common.widget.viewholder.BaseViewHolder
import cn.prilafen.android.financialmarketlib.model.bean.BianSeLongBean

class FuncIconViewHolder(context: Context?) : BaseViewHolder<BianSeLongBean>(context) {

    private var iconView: ImageView? = null
    private var nameView: TextView? = null


    override fun getLayoutId(): Int = AppResources.Layout.fm_vh_func_icon

    override fun initViews() {
        iconView = findView(AppResources.Id.icon) as ImageView?
        nameView = findView(AppResources.Id.name) as TextView?
    }

    override fun bindData(bean: BianSeLongBean?, position: Int) {
        iconView?.setImageURI(Uri.parse(bean?.picUrl))
        nameView?.text = bean?.name
    }

    override fun createViewHolder(): BaseViewHolder<BianSeLongBean> = FuncIconViewHolder(context)
}
