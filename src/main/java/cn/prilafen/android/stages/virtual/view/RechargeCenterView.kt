/*
 * Contract for the recharge center screen. It supplies its host FragmentActivity and receives the
 * loaded RechargeCenterBean to display.
 */
package cn.prilafen.android.stages.virtual.view

import android.support.v4.app.FragmentActivity
import cn.prilafen.android.stages.model.virtual.RechargeCenterBean
import cn.prilafen.android.stages.view.BaseView

interface RechargeCenterView : BaseView {


    fun getActivity(): FragmentActivity

    /**
     * 展示充值中心数据
     */
    fun showRechargeCenter(data: RechargeCenterBean)
}
