/*
 * Contract a screen implements so its presenter can show an after-sale detail, set a status title
 * and subtitle, and reach its host activity.
 */
package cn.prilafen.android.stages.aftersale.view

import android.support.v4.app.FragmentActivity
import cn.prilafen.android.stages.model.aftersale.AfterSaleDetailBean
import cn.prilafen.android.stages.view.BaseView

/**
 * 售后详情页
 */
interface AfterSaleDetailView : BaseView {
    /** 売后详情页面 */
    fun showDetail(afterSaleDetailBean: AfterSaleDetailBean)

    /** 售后申请面板显示 */
    fun showStatus(title: String, subTitle: String)

    fun getHostActivity(): FragmentActivity
}
