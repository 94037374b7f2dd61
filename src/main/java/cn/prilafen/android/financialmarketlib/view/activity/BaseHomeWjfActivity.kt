/*
 * Shows one home loan product and decides what its apply button does. Each resume calls
 * loadHomeProduct, which picks a request type from the config and passes a successful result to
 * showProductInfo. That method fills the views, which it fetches through getCachedView, and it
 * wires the apply button and the right icon. onApplyClicked starts a login when the user is logged
 * out, opens the loan market when a stored tab points to it, or otherwise branches on the order
 * status. The waitingForLogin flag links these steps: it is set before login, and the first load
 * after a successful login repeats the apply action once.
 */
package cn.prilafen.android.financialmarketlib.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import cn.prilafen.android.financialmarketlib.AppResources
import cn.prilafen.android.financialmarketlib.common.SimpleBaseActivity
import cn.prilafen.android.financialmarketlib.common.util.Logger
import cn.prilafen.android.financialmarketlib.common.util.PhoneUtils
import cn.prilafen.android.financialmarketlib.common.widget.widget.SimpleGifDraweeView
import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig
import cn.prilafen.android.financialmarketlib.model.HomeProductLoader
import cn.prilafen.android.financialmarketlib.model.MarketApi
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiRedirectUrlResponse
import cn.prilafen.android.financialmarketlib.model.bean.response.BaseElement
import cn.prilafen.android.financialmarketlib.model.bean.response.HomeProductInfo
import cn.prilafen.android.financialmarketlib.model.cache.LocalStore
import cn.prilafen.android.financialmarketlib.module.WebNavigator
import cn.prilafen.android.financialmarketlib.net.ApiCallback2
import cn.prilafen.android.financialmarketlib.view.activity.api.view.order.FmLoanOrderDetailActivity
import cn.prilafen.android.lib.base.login.LoginFacade

import java.util.HashMap

abstract class BaseHomeWjfActivity : SimpleBaseActivity() {

    companion object

    /**
     * Set only when apply is tapped while logged out. It is cleared only after showProductInfo
     * sees a logged-in user and repeats the apply action.
     */
    private var waitingForLogin = false
    /**
     * Maps a view id to its view. Each view is looked up once, then kept for the life of the
     * activity.
     */
    private val viewCache = HashMap<Int, View>()


    /**
     * Reloading on every resume, including the return from the login screen, is what lets the
     * pending apply run after login.
     */
    override fun onResume() {
        super.onResume()
        Logger.log("======msg_---","伪甲方 首页")
        loadHomeProduct()
    }

    /**
     * The type is 1 when typeDefault is the same object (===) as requestCode1, and 2 when it is
     * requestCode7. For example, a config equal to requestCode7 sends type 2, and anything else
     * sends 0.
     */
    fun loadHomeProduct() {
        // request type: 1 or 2 depending on the configured type, otherwise 0
        HomeProductLoader.loadHomeProductsByType(
                 if (FinancialMarketConfig.typeDefault === FinancialMarketConfig.requestCode1)
                    1
                 else if (FinancialMarketConfig.typeDefault === FinancialMarketConfig.requestCode7)
                    2
                else
                    0,
                 object : ApiCallback2<HomeProductInfo>() {
            // A null product is ignored, so the views keep whatever they showed before.
            override fun onSuccess(productInfo: HomeProductInfo?) {
                if (productInfo != null) {
                    showProductInfo(productInfo)
                }
            }

            override fun onFailure(msg: String?) {
                if (msg != null) {
                    showMessage(msg)
                }
            }
        })
    }

    fun showProductInfo(productInfo: HomeProductInfo) {
        (getCachedView(AppResources.Id.tv_title_logo) as SimpleGifDraweeView).setImageURI(Uri.parse(PhoneUtils.safeText(productInfo.logo)))
        ((getCachedView(AppResources.Id.tv_title_name)) as TextView).text = productInfo.name

        // Only a status of 2 deselects the button and shows the pending label. A null status or
        // any other value shows the selectable label.
        if (productInfo.orderStatus != null && productInfo.orderStatus as Int == 2) {
            (getCachedView(AppResources.Id.tv_apply) as TextView).isSelected = false
            (getCachedView(AppResources.Id.tv_apply) as TextView).text = "正在审批中"
        } else {
            (getCachedView(AppResources.Id.tv_apply) as TextView).isSelected = true
            (getCachedView(AppResources.Id.tv_apply) as TextView).text = "领取额度"
        }

        // This runs before the click listener is set. If the user is still logged out, the flag
        // stays set for the next load.
        if (waitingForLogin && LoginFacade.isLoggedIn()) {
            onApplyClicked(productInfo)
            waitingForLogin = false
        }

        (getCachedView(AppResources.Id.tv_apply) as TextView).setOnClickListener {
            onApplyClicked(productInfo)
        }

        (getCachedView(AppResources.Id.tv_time) as TextView).text = "借款期限：" + PhoneUtils.safeText(productInfo.loanTimeLimit)
        (getCachedView(AppResources.Id.tv_amount) as TextView).text = PhoneUtils.safeText(productInfo.loanMoneyLimit)

        // A null or empty url passes 0 and no listener to setRightIcon.
        if (!TextUtils.isEmpty(productInfo.url)) {
            setRightIcon(AppResources.Drawable2.fm_home_page_right_icon, View.OnClickListener {
                WebNavigator.open(getActivity(), productInfo.url)
            })
        } else {
            setRightIcon(0, null)
        }
    }

    fun openLoanMarket() {
        WebNavigator.open(this, "bj://hybird/page/loanMarket/main")
    }


    fun onApplyClicked(response : HomeProductInfo) {
        if (LoginFacade.isLoggedIn()) {

            // Reads the stored "JYQ_TAB" element list. Its contents decide whether any product
            // logic runs at all.
            val cfgs = LocalStore.getInstance(this@BaseHomeWjfActivity.activity.applicationContext).getList<BaseElement>("JYQ_TAB", BaseElement().javaClass)
            // open the loan market instead when one of the tabs points to it
            var open = false
            // The OR keeps open true once any element matches either loan market url. The loop
            // does not stop early.
            for (index in cfgs) {
                open = index.url.equals("bj://hybird/page/loanMarket/main") || index.url.equals("jyq://hybird/page/loanMarket") || open
            }
            if (open) {
                openLoanMarket()
            } else {
                // A status of null, or any value other than 1, 2 or 3, does nothing.
                when (response.orderStatus) {
                    1 -> {
                        applyForProduct(response.productId)
                    }
                    2 -> {
                        showMessage("您的贷款正在审批中，请耐心等待")
                    }
                    3 -> {
                        val intent = Intent(activity, FmLoanOrderDetailActivity::class.java)
                        intent.putExtra("orderNo", response.orderNo)
                        intent.putExtra("productId", response.productId)
                        context.startActivity(intent)
                    }
                    else -> {
                    }
                }
            }
        } else {
            // The flag is set before login starts, so the reload on resume can finish the tap.
            waitingForLogin = true
            val params = Bundle()
            LoginFacade.startLogin(context, params)
        }
    }

    fun applyForProduct(productId : Int) {
        // Both callbacks hide the loading indicator. A success with a null url just dismisses it
        // and opens nothing.
        showLoading("")
        MarketApi.getRedirectUrl(productId, object : ApiCallback2<ApiRedirectUrlResponse>() {
            override fun onSuccess(response: ApiRedirectUrlResponse?) {
                hideLoading()
                if (response?.url != null) {
                    WebNavigator.open(context, response.url)
                }
            }

            override fun onFailure(msg: String?) {
                hideLoading()
                if (msg != null) {
                    showMessage(msg)
                }
            }
        })
    }

    /**
     * The !! throws if the id is not in the layout, and getOrPut stores only a found view. So
     * despite the nullable return type, the value returned is never null.
     */
    fun getCachedView(id: Int): View? = viewCache.getOrPut(id, { findViewById<View>(id)!! })
}
