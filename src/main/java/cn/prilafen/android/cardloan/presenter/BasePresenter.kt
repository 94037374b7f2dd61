/*
 * Base class for the presenters below. It holds one view reference, which setView stores and
 * getView returns. It also offers login helpers: isLoggedIn asks LoginFacade for the login state,
 * and openLoginPage starts LoginFacade's login with a Bundle that carries the given url under a
 * next-url key.
 */
package cn.prilafen.android.cardloan.presenter

import android.content.Context
import android.os.Bundle
import cn.prilafen.android.cardloan.contract.view.PresenterView
import cn.prilafen.android.lib.base.login.LoginFacade

open class BasePresenter<out V : PresenterView> : cn.prilafen.android.cardloan.contract.presenter.BasePresenter {

    private var view: V? = null

    fun getView(): V? {
        return view
    }

    override fun setView(iView: PresenterView) {
        this.view = iView as V
    }

    // error code after which the user has to log in again
    fun isSessionInvalid(code: Int): Boolean {
        return code == 7010005
    }

    fun isLoggedIn(): Boolean {
        return LoginFacade.isLogin()
    }

    fun openLoginPage(context: Context, url: String) {
        val bundle = Bundle()
        bundle.putString("user_intent_next_url", url)
        LoginFacade.login(context, bundle)
    }
}
