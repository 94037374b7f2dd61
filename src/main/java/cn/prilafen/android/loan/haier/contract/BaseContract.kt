package cn.prilafen.android.loan.haier.contract

/**
 * 页面与 presenter 的基础约定
 */
interface BaseContract {

    interface BaseView {
        fun showLoading()

        fun hideLoading()

        /**
         * 创建本页的 presenter（页面创建时调用）
         */
        fun initPresenter()
    }

    interface BasePresenter<V> {
        fun attachView(baseView: V)

        /**
         * 页面创建后调用（需要时注册 EventBus）
         */
        fun initPresenter()

        /**
         * 页面销毁时调用
         */
        fun releasePresenter()
    }
}
