/*
 * Contract for the recharge list screen. It supplies its host FragmentActivity and receives the
 * loaded RechargeListBean to display.
 */
package cn.prilafen.android.stages.virtual.view

import android.support.v4.app.FragmentActivity
import cn.prilafen.android.stages.model.virtual.RechargeListBean
import cn.prilafen.android.stages.view.BaseView

interface RechargeListView : BaseView {


    fun getActivity(): FragmentActivity

    /**
     * 展示列表信息
     */
    fun showRechargeList(bean: RechargeListBean)
}
