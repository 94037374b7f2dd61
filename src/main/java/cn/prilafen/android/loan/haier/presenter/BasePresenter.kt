/*
 * Generic presenter base that keeps an optional view set through attachView. When a subclass
 * returns true from isEventBusEnabled, it registers itself with the default EventBus in
 * initPresenter and unregisters in releasePresenter.
 */
package cn.prilafen.android.loan.haier.presenter

import cn.prilafen.android.lib.base.common.util.Logger
import cn.prilafen.android.loan.haier.contract.BaseContract
import org.greenrobot.eventbus.EventBus

/**
 * 类: BasePresenter
 * 功能描述: presenter基类
 */
open class BasePresenter<V : BaseContract.BaseView> : BaseContract.BasePresenter<V> {

    /**
     * Null until attachView runs, and nothing here clears it afterwards.
     */
    private var view: V? = null

    open fun getTag(): String = "BasePresenter"

    /**
     * 获取View
     */
    fun getView(): V? {
        return view
    }

    override fun attachView(baseView: V) {
        view = baseView
    }

    open fun isEventBusEnabled(): Boolean = false

    override fun initPresenter() {
        if (isEventBusEnabled()) {
            Logger.log(getTag(), ">>>>>>>>>>>initPresenter>>>>>>>>>>")
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Gated by the same flag as initPresenter, so registration and unregistration stay paired.
     */
    override fun releasePresenter() {
        if (isEventBusEnabled()) {
            Logger.log(getTag(), "<<<<<<<<<releasePresenter<<<<<<<<<")
            EventBus.getDefault().unregister(this)
        }
    }
}
