/*
 * Extension functions on CartListAdapter that build and query its flat products list, in which
 * each CartProductBean is a login row, empty row, merchant header, product row or the trailing
 * recommend title, marked by its is*Type flags. rebuildItems fills the list from server merchants
 * and carries over earlier selection; the selection, total and removal helpers then read or change
 * the product rows in place. Most helpers skip the four non-product row types. Each change that
 * alters selection ends by refreshing the view, recomputing allSelected from isAllSelected and
 * calling postSelectEvent.
 */
package cn.prilafen.android.stages.cart

import android.text.TextUtils
import cn.prilafen.android.stages.cart.adapter.CartListAdapter
import cn.prilafen.android.stages.model.OrderBean
import cn.prilafen.android.stages.model.cart.CartBalanceBean
import cn.prilafen.android.stages.model.cart.CartBalanceProductBean
import cn.prilafen.android.stages.model.cart.CartMerchantBean
import cn.prilafen.android.stages.model.cart.CartProductBean
import cn.prilafen.android.stages.util.CollectionUtils
import cn.prilafen.android.stages.util.TextViewUtil

/**
 * Output follows balanceList order, with one OrderBean per balance entry whose productId matches a
 * row in products; entries without a match add nothing.
 */
fun CartListAdapter.toOrderBeans(balanceList: List<CartBalanceProductBean>): ArrayList<OrderBean> {
    val orderBeans = arrayListOf<OrderBean>()
    balanceList.forEach {
        val beanTemp = it
        run loop@{
            // return@loop leaves this run block at the first matching row, so a product listed
            // twice in products is still copied once.
            products.forEach {
                // 商品id相同判断为同一商品
                if (beanTemp.productId == it.productId) {
                    val orderBean = OrderBean()
                    orderBean.productId = it.productId
                    orderBean.name = it.title
                    orderBean.imgPath = it.imgUrl
                    orderBean.spec = it.spec
                    orderBean.salesPrice = it.salesPrice
                    orderBean.salesPriceStr = it.salesPriceStr
                    orderBean.suggestPrice = it.suggestPrice
                    orderBean.num = it.num
                    orderBean.overseasType = it.overseasType
                    orderBean.suggestPriceStr = it.suggestPriceStr
                    orderBean.skProduct = it.skProduct
                    orderBean.secKillPriceStr = it.secKillPriceStr
                    orderBean.vipPriceStr = it.vipPriceStr
                    orderBean.cashbackAmountTotal = it.cashbackAmountTotal
                    orderBean.cashbackVipAmountTotal = it.cashbackVipAmountTotal
                    orderBean.campaignId = it.campaignId
                    orderBean.spms = it.spms
                    orderBean.scms = it.scms
                    if (it.scms != null && !TextUtils.isEmpty(it.scms!![0])) {
                    }
                    if (it.spms != null && !TextUtils.isEmpty(it.spms!![0])) {
                    }
                    // 处理商品优惠
                    if ("GPPRODUCT" == it.seniorActivityType) {
                        orderBean.salesPriceStr = it.seniorActivityPriceStr // 团购价
                        orderBean.salesPrice = it.seniorActivityPriceStr!!.toFloat() // 团购价
                        orderBean.vipPriceStr = it.seniorActivityPriceStr // 团购价
                    }
                    if ("SKPRODUCT" == it.seniorActivityType) {
                        orderBean.salesPrice = it.secKillPriceStr!!.toFloat() // 秒杀价
                        orderBean.salesPriceStr = it.secKillPriceStr // 秒杀价
                        orderBean.vipPriceStr = it.secKillPriceStr // 秒杀价
                    }
                    orderBeans.add(orderBean)
                    return@loop
                }
            }
        }
    }
    return orderBeans
}

fun CartListAdapter.rebuildItems(cartBeans: List<CartMerchantBean>?, isLogin: Boolean, isVipPrice: Boolean) {
    vipPrice = isVipPrice

    // Shallow snapshot of the previous rows, read below to restore merchant and product selection
    // across the rebuild.
    var oldProducts = products.clone() as ArrayList<CartProductBean>
    products.clear()
    selectedIds.clear()
    // productOffset counts the non-product rows added here: the login row, the empty row and each
    // merchant header. For example, logged in with two merchants it ends at 3.
    productOffset = 0

    // 添加登录窗口
    if (isLogin) {
        val cartBean = CartProductBean()
        cartBean.isLoginType = true
        products.add(cartBean)
        productOffset++
    }

    // 添加空白cell
    if (cartBeans == null || cartBeans.isEmpty()) {
        val cartBean = CartProductBean()
        cartBean.isEmptyType = true
        products.add(cartBean)
        productOffset++
    }

    cartBeans?.let { cartMerchantBeans ->
        cartMerchantBeans.filter { !CollectionUtils.isEmpty(it.productList) }.forEach {
            val cartBean = CartProductBean()
            cartBean.isMerchantType = true
            cartBean.merchantId = it.merchantId
            cartBean.merchantTitle = it.merchantName
            cartBean.hasRp = it.rpFlag == 1
            run loop@{
                // The first old row with this merchantId is its header, because headers were added
                // before their products.
                oldProducts.forEach {
                    if (it.merchantId == cartBean.merchantId) {
                        cartBean.merchantSelected = it.merchantSelected
                        return@loop
                    }
                }
            }
            productOffset++
            products.add(cartBean)

            it.productList.forEach {
                // New products start with canAdd 1 unless an old row with the same productId
                // supplies selected and canAdd.
                it.canAdd = 1
                run loop@{
                    oldProducts.forEach { oldCartProductBean ->
                        if (oldCartProductBean.productId == it.productId) {
                            it.selected = oldCartProductBean.selected
                            it.canAdd = oldCartProductBean.canAdd
                            return@loop
                        }
                    }
                }
            }
            products.addAll(it.productList)
            if (!selectedIds.contains(it.merchantId)) selectedIds.add(it.merchantId)
        }
    }

    // 添加推荐标题
    val cartBean = CartProductBean()
    cartBean.isRecommendType = true
    products.add(cartBean)

    // 滚动到recommend位置
    scrollRecommendToTop()

    notifyDataSetChanged()
    allSelected = isAllSelected()
    postSelectEvent()
}

/**
 * 设置是否处于编辑模式
 * @param isEdit
 */
fun CartListAdapter.setAllChecked(isEdit: Boolean) {
    isEditMode = isEdit
    selectedPosition = -1
    products.forEach {
        it.selected = false
        it.merchantSelected = false
    }
    // 滚动到recommend位置
    scrollRecommendToTop()
    notifyDataSetChanged()
    allSelected = false
    postSelectEvent()
}

/**
 * Reports whether the empty row is present.
 */
fun CartListAdapter.hasEmptyType(): Boolean = products.any { it.isEmptyType }
fun CartListAdapter.countSelected(): Int =
        products.count { it.selected && !it.isMerchantType && !it.isLoginType && !it.isRecommendType && !it.isEmptyType }

/**
 * 购物车所有商品是否全选
 * @return true 全选
 */
fun CartListAdapter.isAllSelected(): Boolean {
    // Outside edit mode, only products with status 1 and stock > 0 must be selected. hasSelectable
    // applies the same test, so a cart with no such product returns false.
    if (products.isEmpty()) return false
    // With an empty products list the check above returns false before either branch is reached.
    if (!isEditMode) {
        val hasSelectable = products.any {
            !it.isRecommendType && !it.isEmptyType && !it.isLoginType && !it.isMerchantType
                    && it.status == 1 && it.stock > 0
        }
        if (!hasSelectable) return false
        products.forEach {
            if (!it.isRecommendType && !it.isEmptyType && !it.isLoginType && !it.isMerchantType
                    && !it.selected && it.status == 1 && it.stock > 0) {
                return false
            }
        }
    } else {
        // In edit mode every product row counts whatever its status or stock; if there are no
        // product rows the loop finds nothing and the result is true.
        products.forEach {
            if (!it.isRecommendType && !it.isEmptyType && !it.isLoginType && !it.isMerchantType
                    && !it.selected) {
                return false
            }
        }
    }
    return true
}

/**
 * Ids come out as strings in row order, one per selected product row.
 */
fun CartListAdapter.selectedProductIds(): ArrayList<String> {
    val selected = ArrayList<String>()
    products.filter { it.selected && !it.isMerchantType && !it.isLoginType && !it.isRecommendType && !it.isEmptyType }.forEach {
        selected.add(it.productId.toString())
    }
    return selected
}

/**
 * Pairs each selected product's id with its quantity.
 */
fun CartListAdapter.selectedBalanceBeans(): ArrayList<CartBalanceBean> {
    val selectedBeans = ArrayList<CartBalanceBean>()
    products.filter { it.selected && !it.isMerchantType && !it.isLoginType && !it.isRecommendType && !it.isEmptyType }.forEach {
        val bean = CartBalanceBean()
        bean.productId = it.productId
        bean.productNum = it.num
        selectedBeans.add(bean)
    }
    return selectedBeans
}

/**
 * Every row in scope is set to the opposite of the current allSelected. Outside edit mode that
 * scope is merchant headers plus products with status 1 and stock above 0; in edit mode it is
 * every row except the recommend and empty rows.
 */
fun CartListAdapter.toggleSelectAll() {
    products.filter { !isEditMode && (it.isMerchantType || (it.status == 1 && it.stock > 0)) || isEditMode && !it.isRecommendType && !it.isEmptyType }
            .filter { isEditMode || !it.isMerchantType || hasMerchantProduct(it.merchantId) } // 非编辑模式下，没有商品的商家不处理
            .forEach {
                if (it.isMerchantType) {
                    it.merchantSelected = !allSelected
                } else {
                    it.selected = !allSelected
                }
            }
    notifyDataSetChanged()
    // Recomputed rather than negated, so a cart with nothing selectable stays false after a
    // toggle.
    allSelected = isAllSelected()
    postSelectEvent()
}

/**
 * Sum of unit price times quantity over selected product rows; for example 9.5 × 2 plus 3 × 1
 * gives 22.0.
 */
fun CartListAdapter.calculateTotalPrice(isVip: Boolean): Float {
    var totalPrice = 0f
    products.filter { it.selected && !it.isMerchantType && !it.isLoginType && !it.isRecommendType && !it.isEmptyType }.forEach {
        totalPrice += it.getSalesPrice(isVip) * it.num
    }
    return totalPrice
}

fun CartListAdapter.calculateTotalReturnCash(): Float {
    var totalReturnCash = 0f
    products.filter { it.selected && !it.isMerchantType && !it.isLoginType && !it.isRecommendType && !it.isEmptyType }.forEach {
        // Each returnCash string is parsed through TextViewUtil.parseFloatSafe before it is
        // multiplied by the quantity.
        totalReturnCash += it.num * TextViewUtil.parseFloatSafe(it.returnCash)
    }
    return totalReturnCash
}

fun CartListAdapter.removeProducts(productList: List<String>) {
    // Product rows are removed first, so that the second pass can find merchants left with no
    // products.
    val iterator: MutableIterator<CartProductBean> = products.iterator()
    while (iterator.hasNext()) {
        val cartProductBean = iterator.next()
        if (cartProductBean.isLoginType || cartProductBean.isMerchantType || cartProductBean.isRecommendType || cartProductBean.isEmptyType) continue
        if (cartProductBean.productId.toString() in productList) {
            iterator.remove()
        }
    }
    val it = products.iterator()
    while (it.hasNext()) {
        val cartItem = it.next()
        // A header is only ever switched to selected here, never cleared, once its remaining
        // products all count as selected.
        if (cartItem.isMerchantType) {
            if (isMerchantSelected(cartItem.merchantId)) cartItem.merchantSelected = true
        }
        if (cartItem.isMerchantType && !hasMerchantProduct(cartItem.merchantId)) {
            it.remove()
        }
    }

    // 购物车没有商品，显示一个空cell
    if (!hasEmptyType() && products.none { !it.isLoginType && !it.isRecommendType }) {
        val cartProductBean = CartProductBean()
        cartProductBean.isEmptyType = true
        products.add(0, cartProductBean)
    }
    // 滚动到recommend位置
    scrollRecommendToTop()
    notifyDataSetChanged()
}

/**
 * Looks up the first product row with this id, not a header; an unknown id changes nothing.
 */
fun CartListAdapter.updateProductNumber(productId: Long, num: Int, canAdd: Int) {
    var index = -1
    flat@ for (i in products.indices) {
        if (products[i].productId.toLong() == productId && !products[i].isLoginType && !products[i].isMerchantType && !products[i].isRecommendType && !products[i].isEmptyType) {
            index = i
            break@flat
        }
    }

    if (index < 0 || products.size <= index) {
        return
    }
    products[index].num = num
    products[index].canAdd = canAdd
    // Refreshes only that row, passing 2 as the change payload.
    notifyItemChanged(index, 2)
}

fun CartListAdapter.selectMerchantProducts(merchantId: Long, selected: Boolean): Int {
    // Outside edit mode only products with status 1 and stock above 0 change; in edit mode every
    // product row of the merchant does.
    products.filter { !it.isMerchantType && merchantId == it.merchantId && (it.status == 1 && it.stock > 0 || isEditMode) }.forEach {
        it.selected = selected
    }
    // The count includes the header and unavailable products, not just the rows changed above.
    return products.count { merchantId == it.merchantId }
}

fun CartListAdapter.indexOfMerchant(merchantId: Long): Int {
    // The first row with this id is the merchant header, as rebuildItems adds headers before their
    // products; -1 means no row has it.
    val merchantBean = products.firstOrNull { merchantId == it.merchantId }
    return if (merchantBean != null) products.indexOf(merchantBean) else -1
}

fun CartListAdapter.isMerchantSelected(merchantId: Long): Boolean {
    return if (!isEditMode) {
        // This availability check spans the whole cart, not just this merchant.
        val hasSelectable = products.any {
            !it.isMerchantType && !it.isLoginType && !it.isRecommendType && !it.isEmptyType &&
                    it.status == 1 && it.stock > 0
        }
        if (!hasSelectable) return false
        // all on an empty list is true, so a merchant with no available products reads as selected
        // whenever another merchant has one.
        products.filter {
            !it.isMerchantType && !it.isLoginType && !it.isRecommendType && !it.isEmptyType &&
                    it.status == 1 && it.stock > 0 && it.merchantId == merchantId
        }.all { it.selected }
    } else {
        // In edit mode a merchant is selected when none of its product rows is unselected.
        !products.any {
            !it.isMerchantType && !it.isLoginType && !it.isRecommendType && !it.isEmptyType &&
                    merchantId == it.merchantId && !it.selected
        }
    }
}

/**
 * True while at least one non-header row still carries this merchantId.
 */
private fun CartListAdapter.hasMerchantProduct(merchantId: Long): Boolean {
    return products.any { !it.isMerchantType && merchantId == it.merchantId }
}
