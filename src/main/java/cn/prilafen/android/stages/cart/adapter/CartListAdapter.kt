/*
 * Drives a mixed cart list where each row of products is a login prompt, merchant header, product,
 * empty-cart notice or recommendation slot, picked by flags on the bean. Binding wires click
 * handlers that change selection flags on the beans, refresh rows with small integer payloads and
 * post EventBus events; the listener of those events updates the cart. Payload 1 re-renders only a
 * check mark, and payload 2 re-renders a product's count. The recommendation row hosts a fragment
 * that is attached by delayed retries until its container view exists. selectedPosition marks one
 * long-pressed product and is cleared by almost every tap.
 */
package cn.prilafen.android.stages.cart.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.prilafen.android.lib.base.BaseConfig
import cn.prilafen.android.lib.base.analytics.StatHelper
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.login.LoginFacade
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.cart.indexOfMerchant
import cn.prilafen.android.stages.cart.isAllSelected
import cn.prilafen.android.stages.cart.isMerchantSelected
import cn.prilafen.android.stages.cart.selectMerchantProducts
import cn.prilafen.android.stages.commonview.StagesCartCountView
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.config.H5UrlConfig
import cn.prilafen.android.stages.event.StagesCartCouponDialogEvent
import cn.prilafen.android.stages.event.StagesCartSelectEvent
import cn.prilafen.android.stages.event.StagesCartUpdateEvent
import cn.prilafen.android.stages.fragment.CartRecommendWebviewFragment
import cn.prilafen.android.stages.model.cart.CartProductBean
import cn.prilafen.android.stages.util.CollectionUtils
import cn.prilafen.android.stages.util.DensityUtil
import cn.prilafen.android.stages.util.SpanBuilder
import cn.prilafen.android.stages.util.TextViewUtil
import cn.prilafen.android.stages.util.UserUtils
import cn.prilafen.android.stages.view.Price2View

import org.greenrobot.eventbus.EventBus

class CartListAdapter(mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and both
     * onBindViewHolder overloads.
     */
    private val TYPE_PRODUCT = 3
    private val TYPE_MERCHANT = 2
    private val TYPE_LOGIN = 1
    private val TYPE_NULL = 4
    private val TYPE_RECOMMEND = 5


    /**
     * The row count is exactly the size of products, so any change to that list must be followed
     * by a notify call.
     */
    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * Flags are tested in this order, so a bean with both isLoginType and isMerchantType set is
     * treated as a login row; a bean with no flag set is a product.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            products[position].isLoginType -> TYPE_LOGIN
            products[position].isMerchantType -> TYPE_MERCHANT
            products[position].isEmptyType -> TYPE_NULL
            products[position].isRecommendType -> TYPE_RECOMMEND
            else -> TYPE_PRODUCT
        }
    }

    private val context: Context

    /**
     * In edit mode, unsalable products can still be checked, long-press is ignored and tapping a
     * product does not open its detail page.
     */
    var isEditMode = false
    var allSelected = false
    /**
     * Passed to getSalesPrice when the product price is shown; the wholesale price instead checks
     * UserUtils.isVip().
     */
    var vipPrice = false
    /**
     * Subtracted from the adapter position to get the index used in product tracking event ids.
     */
    var productOffset = 0
    /**
     * Holder of the last bound recommendation row, kept so setRecommendHeight can resize it when
     * called after binding.
     */
    private var recommendHolder: RecyclerView.ViewHolder? = null
    /**
     * Last height given to setRecommendHeight, reapplied whenever the recommendation row is bound
     * again.
     */
    private var recommendHeight: Int = 0
    var recommendFragment: CartRecommendWebviewFragment? = null
    /**
     * Number of scheduled attach attempts, reset to 0 each time binding finds no attached
     * fragment.
     */
    private var retryCount = 0

    init {
        this.context = mContext
    }

    /**
     * Inflates one of five layouts by view type; any unknown code falls through to the product
     * layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder = when (viewType) {
            TYPE_LOGIN -> {
                // stages_item_cart_list_login
                val view = LayoutInflater.from(context).inflate(R.layout.stages_item_cart_list_login, viewGroup, false)
                LoginViewHolder(view)
            }
            TYPE_MERCHANT -> {
                // stages_item_cart_list_merchant
                val view = LayoutInflater.from(context).inflate(R.layout.stages_item_cart_list_merchant, viewGroup, false)
                MerchantViewHolder(view)
            }
            TYPE_NULL -> {
                // stages_layout_cart_empty_item
                val view = LayoutInflater.from(context).inflate(R.layout.stages_layout_cart_empty_item, viewGroup, false)
                EmptyViewHolder(view)
            }

            TYPE_RECOMMEND -> {
                // stages_cart_recomment_layout
                val view = LayoutInflater.from(context).inflate(R.layout.stages_cart_recomment_layout, viewGroup, false)
                RecommendViewHolder(view)
            }

            else -> {
                // stages_item_cart_list_product
                val view = LayoutInflater.from(context).inflate(R.layout.stages_item_cart_list_product, viewGroup, false)
                ProductViewHolder(view)
            }
        }

        return holder
    }

    /**
     * Full bind for one row: fills views from products[position] and (re)installs its listeners,
     * which capture this bean and this holder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        if (getItemViewType(position) == TYPE_LOGIN) {
            val loginHolder = viewHolder as LoginViewHolder
            loginHolder.loginView.setOnClickListener { LoginFacade.login(context) }
        }
        // Merchant header: shows the title, the coupon link only when hasRp is true, and the
        // merchant-wide check mark.
        if (getItemViewType(position) == TYPE_MERCHANT) {
            val holder = viewHolder as MerchantViewHolder
            val bean = products[position]
            holder.nameView.text = bean.merchantTitle
            holder.couponView.visibility = if (bean.hasRp) View.VISIBLE else View.GONE

            if (bean.hasRp)
                StatHelper.trackEventWithType("201070200100030000", context.getString(R.string.stages_statics_cart_coupou))

            // Clears any long-press mark, then posts the product ids of this merchant so a coupon
            // dialog can be shown.
            holder.couponView.setOnClickListener {
                StatHelper.trackEventTyped("201070200100030000", context.getString(R.string.stages_statics_cart_coupou))
                //领取优惠券
                clearSelection()
                postCouponDialogEvent(bean.merchantId)
            }

            holder.checkView.isSelected = bean.merchantSelected
            holder.checkView.setOnClickListener {
                clearSelection()
                // The return value is used as the number of rows to refresh starting at the
                // header, so it must count the header plus the products it changed.
                // merchantSelected is then recomputed rather than just negated.
                val changeItem = selectMerchantProducts(bean.merchantId, !bean.merchantSelected)
                bean.merchantSelected = isMerchantSelected(bean.merchantId)
                // Payload 1 makes each of those rows update only its check mark through the
                // payload overload.
                notifyItemRangeChanged(holder.adapterPosition, changeItem, 1)
                allSelected = isAllSelected()
                postSelectEvent()
            }
            //商户点击
            viewHolder.itemView.setOnClickListener { clearSelection() }
        }
        // Product row; the bounds check returns early if position is outside products.
        if (getItemViewType(position) == TYPE_PRODUCT) {
            val size = products.size
            if (position < 0 || size <= position) {
                return
            }
            val holder = viewHolder as ProductViewHolder
            val bean = products[position]
            holder.imageView.setImageURL(bean.imgUrl)
            holder.nameView.text = bean.title
            holder.specView.text = bean.spec
            bindProductPrice(holder, bean)

            holder.nameView.text = bean.title
            //商品信息
            val salable = bean.status == 1 && bean.stock > 0
            holder.nameView.isEnabled = salable
            holder.specView.isEnabled = salable
            holder.priceView.isEnabled = salable
            // The check stays usable in edit mode even for unsalable products.
            holder.checkView.isEnabled = salable || isEditMode
            if (salable) {
                holder.maskView.visibility = View.GONE
            } else {
                holder.maskView.visibility = View.VISIBLE
            }
            //商品停售
            if (bean.status == 0) {
                // status 0 shows the no-sale image and takes priority over stock; otherwise stock
                // of zero or less shows the out-of-stock image. A status such as 2 with stock 5
                // shows no image but still shows the mask.
                holder.outOfStockView.visibility = View.VISIBLE
                holder.outOfStockView.setImageResource(R.drawable.stages_product_no_sale)
            } else if (bean.stock <= 0) {
                holder.outOfStockView.visibility = View.VISIBLE
                holder.outOfStockView.setImageResource(R.drawable.stages_product_out_of_stock)
            } else {
                holder.outOfStockView.visibility = View.GONE
            }
            // Stock hint text is shown only when remainNumDesc is non-empty; the visibility is set
            // both ways because holders are reused.
            if (TextUtils.isEmpty(bean.remainNumDesc)) {
                holder.stockView.visibility = View.GONE
            } else {
                holder.stockView.visibility = View.VISIBLE
                holder.stockView.text = bean.remainNumDesc
            }

            holder.checkView.isSelected = bean.selected
            // Toggles this product, refreshes its check mark with payload 1, then refreshes the
            // merchant header so its check mark agrees.
            holder.checkView.setOnClickListener {
                clearSelection()
                bean.selected = !bean.selected
                notifyItemChanged(holder.adapterPosition, 1)

                //同步更新商户条目
                val merchantPos = indexOfMerchant(bean.merchantId)
                val size = products.size
                // indexOfMerchant may return a negative value or an index outside products; the
                // header is updated only inside range.
                if (merchantPos >= 0 && size > merchantPos) {
                    products[merchantPos].merchantSelected = isMerchantSelected(bean.merchantId)
                    notifyItemChanged(merchantPos, 1)
                }
                allSelected = isAllSelected()
                postSelectEvent()
            }

            // Tracking index, e.g. position 5 with productOffset 2 gives 2, which is formatted to
            // four digits and appended to the event id.
            val pos = position - productOffset
            //数量加减
            holder.countView.setEnableOrNot(bean.status == 1 && bean.stock > 0)
            // The count view is limited to 200; setCount is called with false when showing the
            // stored num.
            holder.countView.setmMaxNumber(200)
            holder.countView.setCount(bean.num, false)
            StatHelper.trackEventWithType("20107020010005" + TextViewUtil.formatFourDigits(pos)
                    , context.getString(R.string.stages_statics_cart_num_add_plus))

            // The listener does not change bean.num; it only posts the new number with supplierId
            // and productId, and the count is later redrawn from the bean with payload 2.
            holder.countView.addCurrentNumberChangedListener(object : StagesCartCountView.CurrentNumberChangedListener {
                override fun onNumberChanged(view: View, number: Int) {
                    val p = position - 2
                    `StatHelper`.trackEventTyped("20107020010005" + TextViewUtil.formatFourDigits(pos)
                            , context.getString(R.string.stages_statics_cart_num_add_plus))
                    clearSelection()
                    postCartUpdateEvent(bean.supplierId, bean.productId, number)
                }
            })
            //数量是否可以加
            //canAdd 为 1 时可以加
            holder.countView.setPluEnableOrNot(bean.status == 1 && bean.stock > 0 && bean.canAdd == 1)

            // Wholesale products show an extra line with the currency unit, the member or regular
            // wholesale price string and the unit description.
            if (bean.isWholeSaleProduct()) {
                holder.wholesaleBgView.visibility = View.VISIBLE
                val priceStr = if (UserUtils.isVip()) bean.wholesaleVipPriceStr else bean.wholesalePriceStr
                holder.wholesalePriceView.text =
                        SpanBuilder.from(context.getString(R.string.stages_unit_rmb))
                                .append(priceStr)
                                .size(12)
                                .append(bean.wholesalePriceUnitDesc)
                                .build()
            } else {
                holder.wholesaleBgView.visibility = View.GONE
            }

            //长按事件
            viewHolder.itemView.setOnLongClickListener {
                // Returning false in edit mode leaves the long press unconsumed.
                if (isEditMode) {
                    return@setOnLongClickListener false
                }
                // Moves the long-press mark to this row and refreshes both the previously marked
                // row and this one; the tracking event id uses the new position.
                val f1 = selectedPosition
                selectedPosition = holder.adapterPosition
                `StatHelper`.trackEventByTypeValued("20107020010009" + TextViewUtil.formatFourDigits(selectedPosition),
                        1, context.getString(R.string.stages_statics_cart_product_left_dele),
                        TextViewUtil.toJsonPair("productId", bean.productId.toString()))
                notifyItemChanged(f1)
                notifyItemChanged(holder.adapterPosition)
                return@setOnLongClickListener true
            }
            //详情页
            StatHelper.trackEventByTypeValued("20107020010006" + TextViewUtil.formatFourDigits(pos),
                    1, context.getString(R.string.stages_statics_cart_product_info), TextViewUtil.toJsonPair("productId", bean.productId.toString()))
            //商品点击
            viewHolder.itemView.setOnClickListener {
                // Every tap clears the long-press mark; the product page opens only outside edit
                // mode.
                clearSelection()
                if (!isEditMode) {
                    StatHelper.trackEventByTypeValued("20107020010006" + TextViewUtil.formatFourDigits(pos),
                            2, context.getString(R.string.stages_statics_cart_product_info), TextViewUtil.toJsonPair("productId", bean.productId.toString()))
                    UrlRouter.open(context, bean.productDetailUrl)
                }
            }
        }
        //for null view
        if (getItemViewType(position) == TYPE_NULL) {
            // Empty-cart row: its button opens a fixed in-app route through UrlRouter.
            val holder = viewHolder as EmptyViewHolder
            holder.homeView.setOnClickListener { UrlRouter.open(context, "prilafen://hybrid/page/host/main?tabId=11219_42") }
        }
        // Recommendation row: remembers the holder, reapplies a known height and attaches the
        // fragment only if none with fragmentTag is already added.
        if (getItemViewType(position) == TYPE_RECOMMEND) {
            recommendHolder = viewHolder
            if (recommendHeight > 0) {
                setRecommendHeight(recommendHeight)
            }
            // Attaching needs a FragmentActivity; with any other context the row stays empty.
            if (context is FragmentActivity) {
                val f = context.supportFragmentManager.findFragmentByTag(fragmentTag)
                if (f == null || !f.isAdded) {
                    retryCount = 0
                    attachRecommendFragment(viewHolder, context)
                }
            }
        }
    }

    /**
     * 尝试绑定Fragment
     */
    private fun attachRecommendFragment(viewHolder: RecyclerView.ViewHolder, activity: FragmentActivity) {
        // retryCount rises from 0 to 11 over successive calls, so at most 11 attempts are
        // scheduled, each 500 ms after the previous one, about 5.5 s in total.
        if (retryCount > 10) {
            return
        }
        retryCount += 1
        viewHolder.itemView.postDelayed({
            // The fragment is created once with the recommendation URL under "h5_url" and reused
            // by later attaches.
            if (recommendFragment == null) {
                recommendFragment = CartRecommendWebviewFragment()
                val bundle = Bundle()
                val config = H5UrlConfig.PRD_RECOMMEND_URL
                bundle.putString("h5_url", config.getUrl())
                recommendFragment?.arguments = bundle
            }

            // The container is looked up in the activity and may not be laid out yet; if it is
            // missing, another delayed attempt is scheduled.
            if (activity.findViewById<FrameLayout>(R.id.fl_page_fragment_container) == null) {
                attachRecommendFragment(viewHolder, activity)
            } else {
                val ft = activity.supportFragmentManager.beginTransaction()
                ft.replace(R.id.fl_page_fragment_container, recommendFragment!!, fragmentTag).commitAllowingStateLoss()
            }
        }, 500)
    }

    /**
     * Fills the price area of a product row: the sales price for the current vipPrice flag, an
     * optional return-cash tip and an SK icon.
     */
    private fun bindProductPrice(holder: ProductViewHolder, bean: CartProductBean) {
        holder.priceView.text = bean.getSalesPrice(vipPrice).toString()

        val returnCash: String = bean.getReturnCash()
        // Hidden first so a reused holder does not keep a tip from an earlier product.
        holder.returnCashTipView.visibility = View.GONE
        if (!TextUtils.isEmpty(returnCash)) {
            holder.returnCashTipView.visibility = View.VISIBLE
            // Each text piece gets its own size (unit 8dp, amount 11dp, space 11dp, cash label
            // 9dp), and the amount is passed again as the bold part.
            TextViewUtil.setSizedTextMapBold(holder.returnCashTipView,
                    mapOf(context.getString(R.string.stages_unit_rmb) to DensityUtil.dp2px(context, 8f),
                            returnCash to DensityUtil.dp2px(context, 11f),
                            context.getString(R.string.stages_kongge) to DensityUtil.dp2px(context, 11f),
                            context.getString(R.string.stages_cash) to DensityUtil.dp2px(context, 9f)),
                    returnCash)
        }


        //SK价格栏
        if (bean.skProduct) {
            holder.priceView.setIconVisibility(View.VISIBLE)
            holder.priceView.setIconImageDrawable(ContextCompat.getDrawable(context, R.drawable.stages_sku_icon_1)!!)
        } else {
            holder.priceView.setIconVisibility(View.GONE)
        }
        // The original price is never shown by this adapter.
        holder.originPriceView.visibility = View.GONE

    }

    /**
     * Payload bind: RecyclerView.Adapter's default implementation of this overload calls the
     * two-argument onBindViewHolder, so the full bind runs first and the payload code then runs on
     * top of it.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(viewHolder, position, payloads)

        // A refresh with no payload needs nothing beyond the full bind.
        if (CollectionUtils.isEmpty(payloads)) {
            return
        }
        val size = products.size
        if (position < 0 || size <= position) {
            return
        }

        if (getItemViewType(position) == TYPE_MERCHANT) {
            val holder: MerchantViewHolder = viewHolder as MerchantViewHolder
            val bean = products[position]

            // Only the first payload is read; 1 refreshes the merchant check mark.
            val pl = payloads[0]
            // 更新select
            if (pl == 1) {
                holder.checkView.isSelected = bean.merchantSelected
            }
        }
        if (getItemViewType(position) == TYPE_PRODUCT) {
            val holder: ProductViewHolder = viewHolder as ProductViewHolder
            val bean = products[position]
            val pl = payloads[0]

            // 更新select
            if (pl == 1) {
                holder.checkView.isSelected = bean.selected
            }

            // Payload 2 redraws the count and the plus button from the bean after num or canAdd
            // has changed.
            if (pl == 2) {
                holder.countView.setCount(bean.num, false)
                holder.countView.setPluEnableOrNot(bean.status == 1 && bean.stock > 0 && bean.canAdd == 1)
            }
        }

    }

    /**
     * Sets selectedPosition to -1 (no row marked) and refreshes the previously marked row if it is
     * still within range.
     */
    fun clearSelection() {
        val f1 = selectedPosition
        selectedPosition = -1
        val itemCount = itemCount
        if (f1 >= 0 && itemCount > f1) {
            notifyItemChanged(f1)
        }
    }

    /**
     * Builds a cart update event from supplier, product and new quantity and posts it on the
     * default EventBus.
     */
    private fun postCartUpdateEvent(supplierId: Long, productId: Long, num: Int) {
        val event = StagesCartUpdateEvent()
        event.supplierId = supplierId
        event.productId = productId
        event.num = num
        EventBus.getDefault().post(event)
    }

    /**
     * Posts the current allSelected value, which callers recompute first.
     */
    fun postSelectEvent() {
        EventBus.getDefault().post(StagesCartSelectEvent(allSelected))
    }

    /**
     * Collects, in list order, the productId of each row except merchant and login rows whose
     * merchantId matches. A merchant with no products posts an empty list.
     */
    private fun postCouponDialogEvent(merchantId: Long) {
        val productIds = ArrayList<String>()
        val produts = ArrayList<CartProductBean>()

        for (b in products) {
            if (b.isMerchantType || b.isLoginType) {
                continue
            }
            if (merchantId == b.merchantId) {
                produts.add(b)
            }
        }

        for (p in produts) {
            productIds.add(p.productId.toString())
        }

        EventBus.getDefault().post(StagesCartCouponDialogEvent(productIds))
    }

    companion object

    /**
     * Stores the height, then sets the row height to the given height minus 44dp and
     * BaseConfig.lastCode. For example, 2000 px at density 3 with lastCode 60 gives 2000 - 132 -
     * 60 = 1808 px. If no row is bound yet, only the stored value changes.
     */
    fun setRecommendHeight(height: Int) {
        recommendHeight = height
        val layoutParams = recommendHolder?.itemView?.layoutParams
        if (layoutParams != null) {
            layoutParams.height = height - DensityUtils.dp2px(context, 44f) - BaseConfig.lastCode
        }
        recommendHolder?.itemView?.setLayoutParams(layoutParams)

    }

    /**
     * Does nothing until a recommendation fragment has been created.
     */
    fun scrollRecommendToTop() {
        recommendFragment?.scrollTtop()
    }

    /**
     * Backing list for every row type; positions in it are adapter positions.
     */
    val products = ArrayList<CartProductBean>()
    val selectedIds = ArrayList<Long>()
    /**
     * Adapter position of the long-pressed product, or -1 for none.
     */
    var selectedPosition = -1

    /**
     * Tag used both when adding the recommendation fragment and when checking whether it is
     * already attached.
     */
    val fragmentTag = "cart_recommend_tag"

    /**
     * Each view lookup is forced non-null, so the merchant layout must contain all four ids or
     * creating the holder throws.
     */
    internal inner class MerchantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkView: View
        val nameView: TextView
        val couponView: TextView
        val dividerView: View

        init {
            checkView = itemView.findViewById(R.id.merchant_check)!!
            nameView = itemView.findViewById(R.id.tv_merchant_name)!!
            couponView = itemView.findViewById(R.id.tv_draw_coupon)!!
            dividerView = itemView.findViewById(R.id.v_divider)!!
        }
    }

    /**
     * Holds the thirteen views of a product row; each id must exist in the product layout.
     */
    internal inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: BFImageView
        val nameView: TextView
        val specView: TextView
        val priceView: Price2View
        val returnCashTipView: TextView
        val originPriceView: TextView
        val checkView: View
        val countView: StagesCartCountView
        val outOfStockView: ImageView
        val maskView: View
        val wholesaleBgView: View
        val wholesalePriceView: TextView
        val stockView: TextView

        init {
            imageView = itemView.findViewById(R.id.product_img)!!
            nameView = itemView.findViewById(R.id.name)!!
            specView = itemView.findViewById(R.id.spec)!!
            priceView = itemView.findViewById(R.id.price)!!
            returnCashTipView = itemView.findViewById(R.id.text_return_cash_tip)!!
            originPriceView = itemView.findViewById(R.id.origin_price)!!
            checkView = itemView.findViewById(R.id.product_check)!!
            countView = itemView.findViewById(R.id.count_view)!!
            outOfStockView = itemView.findViewById(R.id.layer_out_of_stock)!!
            maskView = itemView.findViewById(R.id.v_mask)!!
            wholesaleBgView = itemView.findViewById(R.id.ll_wholesale_bg)!!
            wholesalePriceView = itemView.findViewById(R.id.tv_wholesale_price)!!
            stockView = itemView.findViewById(R.id.stock)!!
        }
    }

    internal inner class LoginViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val loginView: View

        init {
            loginView = itemView.findViewById(R.id.tv_login)!!
        }
    }

    internal inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val homeView: View

        init {
            homeView = itemView.findViewById(R.id.tv_to_home)!!
        }
    }

    /**
     * Holds no views of its own; the fragment is placed into the activity's container view.
     */
    internal inner class RecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }


}
