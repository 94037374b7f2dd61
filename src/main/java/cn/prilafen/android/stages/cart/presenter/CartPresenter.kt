/*
 * Runs the cart screen's network requests and hands each result to the CartView it was built with.
 * Loading is a chain: loadVipInfo stores the member info, optionally calls loadMemberStatus, and
 * both steps go on to loadCartProducts whether their request succeeds or fails. So an error early
 * in the chain still ends in a cart request. vipInfo and the two member guide fields are filled by
 * these callbacks and read when the cart is shown. Delete, quantity update and the pre-order
 * balance check are separate single requests, and every callback first checks that the host
 * activity is not finishing before it touches the view.
 */
package cn.prilafen.android.stages.cart.presenter

import android.text.TextUtils
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.event.CommonBaseEvent
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.stages.api.ApiUrls
import cn.prilafen.android.stages.api.PageContext
import cn.prilafen.android.stages.cart.view.CartView
import cn.prilafen.android.stages.model.cart.CartBalanceBean
import cn.prilafen.android.stages.model.cart.CartBalanceInput
import cn.prilafen.android.stages.model.cart.CartBalanceOutput
import cn.prilafen.android.stages.model.cart.CartDeleteInput
import cn.prilafen.android.stages.model.cart.CartMemberGuideBean
import cn.prilafen.android.stages.model.cart.CartProductListOutput
import cn.prilafen.android.stages.model.cart.CartUpdateInput
import cn.prilafen.android.stages.model.cart.CartUpdateOutput
import cn.prilafen.android.stages.model.member.VipInfoBean
import cn.prilafen.android.stages.util.ActivityUtils
import cn.prilafen.android.stages.util.CollectionUtils
import org.greenrobot.eventbus.EventBus
import ralderel.http.UrlFactory

class CartPresenter(iView: CartView) {
    /**
     * Set once from the constructor argument and used by every request, both for its host activity
     * and for all result callbacks.
     */
    private val view: CartView
    // 会员信息
    var vipInfo: VipInfoBean? = null
    /**
     * Both guides are overwritten on each successful cart list load from openVo and unOpenVo, and
     * they become null when the response is null.
     */
    var openMemberGuide: CartMemberGuideBean? = null
    var unOpenMemberGuide: CartMemberGuideBean? = null

    init {
        this.view = iView
    }


    /**
     * 检测任务，依次查看会员状态是否刷新以及购物车列表是否获取等等
     * 目前已进行请求的任务可能有以下几方面
     * 1.刷新用户会员信息
     * 2.刷新用户会员状态
     * 3.购物车列表的获取
     *
     * 通过异步询问会员信息状态结果并在成功之后在调取购物车列表
     * 如果异步询问失败，直接调取获取购物车列表
     */
    fun loadVipInfo(memberStatus: Boolean = false) {
        val pageContext = PageContext()

        NetClient.request(view.getHostActivity(),
                ApiUrls.VIP_INFO as UrlFactory, pageContext,
                object: NetCallback<VipInfoBean>(){
                    override fun onSuccess(output: VipInfoBean, cached: Boolean) {
                        if (!ActivityUtils.isFinishing(view.getHostActivity())) {
                            // Only set on success. On error vipInfo keeps its previous value,
                            // which is null before the first successful load, and that value is
                            // what showCart receives.
                            vipInfo = output

                            // With memberStatus true the chain is VIP info, then member status,
                            // then cart list; with the default false the status request is
                            // skipped.
                            if (memberStatus) {
                                loadMemberStatus()
                            } else {
                                loadCartProducts()
                            }
                        }
                    }

                    // Failure does not stop the chain: the same next step runs as on success.
                    override fun onError(error: NetError) {
                        if (!ActivityUtils.isFinishing(view.getHostActivity())) {
                            if (memberStatus) {
                                loadMemberStatus()
                            } else {
                                loadCartProducts()
                            }
                        }
                    }

                })
    }

    /**
     * 刷新用户会员状态，无论成功或失败都再调取购物车列表
     */
    fun loadMemberStatus() {
        val pageContext = PageContext()

        NetClient.request(view.getHostActivity(),
                ApiUrls.MEMBER_STATUS as UrlFactory, pageContext,
                object: NetCallback<Any>(){
                    // The response body is ignored; only completion matters for moving on to the
                    // cart list.
                    override fun onSuccess(bean: Any?, cached: Boolean) {
                        if (!ActivityUtils.isFinishing(view.getHostActivity())) {
                            loadCartProducts()
                        }
                    }

                    override fun onError(error: NetError) {
                        if (!ActivityUtils.isFinishing(view.getHostActivity())) {
                            loadCartProducts()
                        }
                    }

                })
    }


    /**
     * 获取购物车列表
     */
    fun loadCartProducts() {
        val pageContext = PageContext()
        NetClient.request(view.getHostActivity(),
                ApiUrls.CART_LIST as UrlFactory, pageContext,
                object: NetCallback<CartProductListOutput>(){
                    override fun onSuccess(output: CartProductListOutput?, cached: Boolean) {
                        if (!ActivityUtils.isFinishing(view.getHostActivity())) {
                            openMemberGuide = output?.openVo
                            unOpenMemberGuide = output?.unOpenVo

                            view.showCart(output, vipInfo)
                            // Posts the cart count as an event tagged notice_cart_num so listeners
                            // outside this screen can update; a null output posts 0.
                            EventBus.getDefault().post(CommonBaseEvent("notice_cart_num", countAvailableProducts(output)))
                        }
                    }

                    override fun onError(error: NetError) {
                        if (!ActivityUtils.isFinishing(view.getHostActivity())) {
                            // On failure the count is reset to 0, the view is told to show the
                            // cart with a null output, and then the error message is toasted.
                            EventBus.getDefault().post(CommonBaseEvent("notice_cart_num", 0))
                            view.showCart(null, vipInfo)
                            ToastUtils.show(view.getHostActivity(), error.getErrorMsg())
                        }
                    }

                })
    }


    /**
     * 删除商品
     */
    fun deleteProducts(productList: List<String>?) {
        // When CollectionUtils.isEmpty reports the list empty, the method returns without a
        // request or a loading dialog.
        if (!CollectionUtils.isEmpty(productList)) {
            view.showLoading()

            val input = CartDeleteInput()
            // The ids are copied into a new list owned by the request, so the view is told about
            // exactly the ids that were sent even if the caller's list changes meanwhile.
            input.productList = ArrayList()
            input.productList.addAll(productList ?: emptyList())

            NetClient.request(view.getHostActivity(),
                    ApiUrls.CART_DELETE as UrlFactory, input,
                    object: NetCallback<Any>(){
                        override fun onSuccess(bean: Any?, cached: Boolean) {
                            if (!ActivityUtils.isFinishing(view.getHostActivity())) {
                                view.hideLoading()
                                view.onProductsRemoved(input.productList)
                            }
                        }

                        override fun onError(error: NetError) {
                            if (!ActivityUtils.isFinishing(view.getHostActivity())) {
                                view.hideLoading()
                                ToastUtils.show(view.getHostActivity(), error.getErrorMsg())
                            }
                        }

                    })
        }
    }


    /**
     * 更新购物车商品数量
     */
    fun updateProduct(supplierId: Long, productId: Long, productNum: Int) {
        // Loading appears before the request and is hidden in both callbacks unless the activity
        // is finishing.
        view.showLoading()

        val input = CartUpdateInput()
        input.supplierId = supplierId
        input.productId = productId
        input.productNum = productNum

        NetClient.request(view.getHostActivity(),
                ApiUrls.CART_UPDATE as UrlFactory, input,
                object : NetCallback<CartUpdateOutput>() {
                    override fun onSuccess(output: CartUpdateOutput?, cached: Boolean) {
                        if (!ActivityUtils.isFinishing(view.getHostActivity())) {
                            view.hideLoading()

                            // A null response only hides loading; the list is not updated and no
                            // toast shows.
                            if (output != null) {
                                view.onProductUpdated(output.productId, output.productNum, output.canAdd)
                                // The server's toast text is shown only when it is non-empty,
                                // after the item has been updated.
                                if (!TextUtils.isEmpty(output.toast)) {
                                    ToastUtils.show(view.getHostActivity(), output.toast)
                                }
                            }
                        }

                    }

                    override fun onError(error: NetError) {
                        if (!ActivityUtils.isFinishing(view.getHostActivity())) {
                            view.hideLoading()
                            ToastUtils.show(view.getHostActivity(), error.getErrorMsg())
                        }
                    }

                })
    }



    /**
     * 商品下单前检查
     */
    fun loadBalance(productList: List<CartBalanceBean>) {
        // No loading dialog is shown for this check.
        val input = CartBalanceInput()
        input.productList = productList
        input.flag = false

        NetClient.request(view.getHostActivity(),
                ApiUrls.CART_BALANCE as UrlFactory, input,
                object : NetCallback<CartBalanceOutput>() {
                    override fun onSuccess(output: CartBalanceOutput?, cached: Boolean) {
                        if (!ActivityUtils.isFinishing(view.getHostActivity())) {
                            // Failed items take priority: if failProductList has any entry the
                            // fail view shows even when normal items exist. With both lists empty,
                            // or a null response, nothing is shown.
                            if (output != null && !output.failProductList.isEmpty()) {
                                view.showFailBalance(output)
                            } else if (output != null && !output.normalProductList.isEmpty()) {
                                view.showNormalBalance(output)
                            }
                        }
                    }

                    override fun onError(error: NetError) {
                        if (!ActivityUtils.isFinishing(view.getHostActivity())) {
                            ToastUtils.show(view.getHostActivity(), error.getErrorMsg())
                        }
                    }

                })
    }



    /**
     * 统计可用商品数量
     */
    fun countAvailableProducts(output: CartProductListOutput?): Int {
        // Counts products across all groups that are neither merchant-type nor login-type. A null
        // output, null list, null group or null product list each count as 0. Example: groups with
        // 3 and 2 products, one of the first being merchant-type, give 2 + 2 = 4.
        return output?.list?.sumBy { it?.productList?.filter {
            it -> !it.isMerchantType && !it.isLoginType
        }?.size?:0 } ?:0
    }
}
