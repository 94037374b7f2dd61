/*
 * Contract for the recharge screen. It supplies its host FragmentActivity and receives the
 * RechargeBean and the mutable history list to show. It is also asked to hide its progress
 * indicator.
 */
package cn.prilafen.android.stages.virtual.view

import android.support.v4.app.FragmentActivity
import cn.prilafen.android.stages.model.virtual.RechargeBean
import cn.prilafen.android.stages.model.virtual.RechargeHistoryItemBean
import cn.prilafen.android.stages.view.BaseView

/**
 * 充值接口
 */
interface RechargeView : BaseView {

    /**
     * 关闭进度条
     */
    fun hideProgress()


    fun getActivity(): FragmentActivity

    /**
     * 展示充值信息
     */
    fun showRecharge(bean: RechargeBean)

    /**
     * 展示充值记录
     */
    fun showHistory(list: MutableList<RechargeHistoryItemBean>)
}
