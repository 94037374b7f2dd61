/*
 * Renders the bottom action bar of a product detail screen: four sibling regions (period,
 * privilege, share, normal) inflated once, of which bindState shows exactly one per call, chosen
 * by BuyMode. Each region's labels, colours and enabled state come from the isSellable() and
 * isPurchasable() answers of the DetailState passed in. Clicks report to the BuyCallback, or open
 * customer service, the cart or login. mProductId and mIsJumpFromStages are set by bindState and
 * read later by click handlers and price lookups, so bindState must run before any click.
 * Statistics are sent with type 1 while binding and type 2 on clicks.
 */
package cn.prilafen.android.stages.productdetail

import android.content.Context
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.prilafen.android.lib.base.analytics.StatHelper
import cn.prilafen.android.lib.base.login.LoginFacade
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.bean.UnitaryInfo
import cn.prilafen.android.stages.bean.detail.DetailSpecBean
import cn.prilafen.android.stages.cart.StagesCartActivity
import cn.prilafen.android.stages.model.aftersale.CustomerServiceParameter
import cn.prilafen.android.stages.productdetail.helper.DetailState
import cn.prilafen.android.stages.util.NavigationHelper
import cn.prilafen.android.stages.util.PriceFormatter
import cn.prilafen.android.stages.util.SpanBuilder
import cn.prilafen.android.stages.util.StatParams

/**
 * Only the (Context, AttributeSet) constructor exists, so the view is built by layout inflation or
 * with an explicit AttributeSet.
 */
class ProductDetailBottomView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    /**
     * Read by isLoanable when building the customer-service price note; only bindState writes it
     * here.
     */
    var mIsJumpFromStages: Boolean = false
    /**
     * Sent as the productId parameter of the customer-service statistics; starts as the value set
     * in init until bindState overwrites it.
     */
    var mProductId: String? = null
    /**
     * May stay null; every click handler checks it before calling, so clicks then do nothing
     * beyond statistics and login prompts.
     */
    var callback: BuyCallback? = null
    /**
     * Checked and set to true by updateBuyButtons; setRecord is the only other writer, so after
     * the first bind it stays true until a caller resets it.
     */
    @Volatile
    private var mSubmitting = false

    /**
     * inflate with a root attaches the layout to this view, and every findViewById below depends
     * on those child ids being present.
     */
    init {
        mProductId = ""
        LayoutInflater.from(context).inflate(R.layout.stages_detail_bottom_layout, this)
    }

    /**
     * Lets the caller set the flag updateBuyButtons tests; passing false makes the next bindState
     * run that method's body again.
     */
    fun setRecord(isTouch: Boolean)  {
        mSubmitting = isTouch
    }

    /**
     * Returns the negation of isSellable(), so the buy clicks in period, share and normal modes
     * reach the callback only when isSellable() is false, including the isPurchasable() state.
     */
    private fun isInStock(stockHelper: DetailState) : Boolean {
        val isSellable = stockHelper.isSellable()
        val result = !isSellable
        return result
    }

    /**
     * Call this each time the product state changes. Every call hides the other three regions,
     * re-attaches the click listeners and logs the exposure events again. The SHARE, NORMAL and
     * GROUP layouts, and the PRIVILEGE price click, require stockHelper.detail to be
     * non-null.
     */
    fun bindState(productId: String?, spec: DetailSpecBean?, jumpFromStages: Boolean, buyMode: BuyMode, stockHelper: DetailState, showPeriod: Boolean, info: UnitaryInfo?) {
        // Stored before any layout is drawn because the show* methods and openCustomerService read
        // these fields when logging and building the price note.
        mProductId = productId
        mIsJumpFromStages = jumpFromStages
        // Runs before the region switch, so its flag change happens even if the chosen layout
        // later throws on a null detail.
        updateBuyButtons(buyMode, stockHelper)
        when (buyMode) {
            BuyMode.PERIOD -> {
                showPeriodLayout(stockHelper)
            }
            BuyMode.PRIVILEGE -> {
                showPrivilegeLayout(spec, stockHelper, showPeriod, info)
            }
            BuyMode.SHARE -> {
                showShareLayout(stockHelper)
            }
            // NORMAL and GROUP share one region; showNormalLayout only differs for GROUP in the
            // branch where neither isSellable() nor isPurchasable() is true.
            BuyMode.NORMAL, BuyMode.GROUP -> {
                showNormalLayout(buyMode, stockHelper)
            }
        }
    }

    /**
     * Compares the exact string, so only "0" hides the badge; "00" or "12" is shown as written.
     */
    fun updateCartCount(cartCount: String) {
        if ("0" != cartCount) {
            (findViewById<View>(R.id.tv_cart_number) as TextView).text = cartCount
            (findViewById<View>(R.id.tv_cart_number) as TextView).visibility = View.VISIBLE

        } else {
            (findViewById<View>(R.id.tv_cart_number) as TextView).visibility = View.GONE
        }
    }

    /**
     * Hides the other three regions and shows the period one; unlike the other modes, this path
     * never dereferences stockHelper.detail.
     */
    private fun showPeriodLayout(stockHelper: DetailState) {
        (findViewById<View>(R.id.ll_privilege_region) as LinearLayout).visibility = View.GONE
        (findViewById<View>(R.id.ll_share_region) as LinearLayout).visibility = View.GONE
        (findViewById<View>(R.id.ll_normal_bottom) as LinearLayout).visibility = View.GONE
        (findViewById<View>(R.id.ll_period_region) as LinearLayout).visibility = View.VISIBLE

        // 进入客服
        StatHelper.trackEventByTypeValued("201070500100100000", 1, context.getString(R.string.stages_static_service_enter), StatParams.of("productId", mProductId))

        (findViewById<RelativeLayout>(R.id.rl_period_service))!!.setOnClickListener {
            // Listeners are replaced on every bind, so the latest stockHelper is the one captured.
            openCustomerService(stockHelper)
        }

        (findViewById<TextView>(R.id.tv_period_buy))!!.setOnClickListener {
            // Clicks pass type 3 to the callback and are filtered by isInStock; in the
            // isPurchasable() state the button is enabled and isSellable() is false, so the
            // callback still fires.
            if (isInStock(stockHelper)) {
                if (callback != null) {
                    callback!!.onClick(BuyMode.PERIOD, 3)
                }
            }
        }

        // Three styles in priority order: isSellable() gives the disabled gray no-sale button with
        // the split visible; otherwise isPurchasable() gives the enabled gray arrive-notice
        // button; otherwise the pink period-buy button with the split hidden.
        if (stockHelper.isSellable()) {
            (findViewById<TextView>(R.id.tv_period_buy))!!.text = context.getString(R.string.stages_goods_no_sale)
            (findViewById<TextView>(R.id.tv_period_buy))!!.setTextColor(ContextCompat.getColor(context, R.color.stages_black_2_opacity_30))
            (findViewById<TextView>(R.id.tv_period_buy))!!.background = ContextCompat.getDrawable(context, R.drawable.stages_bg_shape_1_solid_gray)
            (findViewById<TextView>(R.id.tv_period_buy))!!.isEnabled = false
            (findViewById<View>(R.id.v_period_split))!!.visibility = View.VISIBLE
        } else if (stockHelper.isPurchasable()) {
            (findViewById<TextView>(R.id.tv_period_buy))!!.text = context.getString(R.string.stages_goods_arrive_notice)
            (findViewById<TextView>(R.id.tv_period_buy))!!.setTextColor(ContextCompat.getColor(context, R.color.stages_black_2))
            (findViewById<TextView>(R.id.tv_period_buy))!!.background = ContextCompat.getDrawable(context, R.drawable.stages_bg_shape_1_solid_gray)
            (findViewById<TextView>(R.id.tv_period_buy))!!.isEnabled = true
            (findViewById<View>(R.id.v_period_split))!!.visibility = View.VISIBLE
        } else {
            (findViewById<TextView>(R.id.tv_period_buy))!!.text = context.getString(R.string.stages_detail_buy_period_buy)
            (findViewById<TextView>(R.id.tv_period_buy))!!.setTextColor(ContextCompat.getColor(context, R.color.white))
            (findViewById<TextView>(R.id.tv_period_buy))!!.background = ContextCompat.getDrawable(context, R.drawable.stages_bg_pink_btn_1)
            (findViewById<TextView>(R.id.tv_period_buy))!!.isEnabled = true
            (findViewById<View>(R.id.v_period_split))!!.visibility = View.GONE
        }
    }

    /**
     * Shows the privilege region; the member-price and privilege-price buttons and the remind text
     * swap visibility based on the stock state computed below.
     */
    private fun showPrivilegeLayout(spec: DetailSpecBean?, stockHelper: DetailState, jumpFromStages: Boolean, info: UnitaryInfo?) {
        (findViewById<View>(R.id.ll_period_region) as LinearLayout).visibility = View.GONE
        (findViewById<View>(R.id.ll_share_region) as LinearLayout).visibility = View.GONE
        (findViewById<View>(R.id.ll_normal_bottom) as LinearLayout).visibility = View.GONE
        (findViewById<View>(R.id.ll_privilege_region) as LinearLayout).visibility = View.VISIBLE

        // 进入客服
        StatHelper.trackEventByTypeValued("201070500100100000", 1, context.getString(R.string.stages_static_service_enter), StatParams.of("productId", mProductId))

        (findViewById<RelativeLayout>(R.id.rl_privilege_service))!!.setOnClickListener {
            openCustomerService(stockHelper)
        }

        (findViewById<LinearLayout>(R.id.ll_by_member_price))!!.setOnClickListener {
            // The member-price button reports PRIVILEGE with type 1 and, unlike the
            // privilege-price button, logs no statistic and skips any stock check.
            if (callback != null) {
                callback!!.onClick(BuyMode.PRIVILEGE, 1)
            }
        }

        (findViewById<LinearLayout>(R.id.ll_by_privilege_price))!!.setOnClickListener {
            // Logs the click statistic with type 2 before the callback, so the event is sent even
            // when callback is null.
            val eventName = context.getString(R.string.stages_statics_privilege_buy)
            val productId = stockHelper.detail!!.baseInfo.productId
            StatHelper.trackEventByTypeValued("201070500100140000", 2, eventName, StatParams.of("productId", productId))

            if (callback != null) {
                callback!!.onClick(BuyMode.PRIVILEGE, 3)
            }
        }

        (findViewById<TextView>(R.id.tv_privilege_remind_privilege))!!.setOnClickListener {
            isInStock(stockHelper)
        }
        // 0 only when both isPurchasable() and isSellable() are false; for example false/false
        // gives 0, so both price buttons show, the remind text hides and the type-1 exposure event
        // is logged, while any true gives 1 and the reverse.
        val inStock = if (!stockHelper.isPurchasable() && !stockHelper.isSellable()) 0 else 1
        if (inStock == 0) {
            val eventName = context.getString(R.string.stages_statics_privilege_buy)
            // Needs stockHelper.detail non-null when inStock is 0, as the bindState KDoc requires.
            val productId = stockHelper.detail!!.baseInfo.productId
            StatHelper.trackEventByTypeValued("201070500100140000", 1, eventName, StatParams.of("productId", productId))
        }
        (findViewById<LinearLayout>(R.id.ll_by_member_price))!!.visibility = if (inStock == 0) View.VISIBLE else View.GONE
        (findViewById<LinearLayout>(R.id.ll_by_privilege_price))!!.visibility = if (inStock == 0) View.VISIBLE else View.GONE
        (findViewById<TextView>(R.id.tv_privilege_remind_privilege))!!.visibility = if (inStock == 0) View.GONE else View.VISIBLE
        (findViewById<TextView>(R.id.tv_left_buy))!!.text = context.getString(R.string.stages_detail_buy_directly)
        (findViewById<TextView>(R.id.text_left_return_cash))!!.visibility = View.GONE
        (findViewById<TextView>(R.id.text_privilege_return_cash))!!.visibility = View.GONE

        // With neither flag true, no branch runs and the remind text keeps whatever it showed
        // before; that text is hidden in that state anyway.
        if (stockHelper.isSellable()) {
            (findViewById<TextView>(R.id.tv_privilege_remind_privilege))!!.text = context.getString(R.string.stages_goods_no_sale)
            (findViewById<TextView>(R.id.tv_normal_buy))!!.setTextColor(ContextCompat.getColor(context, R.color.stages_black_2_opacity_30))
            (findViewById<TextView>(R.id.tv_normal_buy))!!.background = ContextCompat.getDrawable(context, R.drawable.stages_bg_shape_1_solid_gray)
        } else if (stockHelper.isPurchasable()) {
            (findViewById<TextView>(R.id.tv_normal_buy))!!.setTextColor(ContextCompat.getColor(context, R.color.stages_black_2))
            (findViewById<TextView>(R.id.tv_normal_buy))!!.background = ContextCompat.getDrawable(context, R.drawable.stages_bg_product_out_of_stock)
            (findViewById<TextView>(R.id.tv_privilege_remind_privilege))!!.text = context.getString(R.string.stages_goods_arrive_notice)
        }
    }

    /**
     * Shows the share region; the button text embeds shareBuyInfo.shareMoney, so
     * stockHelper.detail must be non-null here.
     */
    private fun showShareLayout(stockHelper: DetailState) {
        (findViewById<View>(R.id.ll_period_region) as LinearLayout).visibility = View.GONE
        (findViewById<View>(R.id.ll_privilege_region) as LinearLayout).visibility = View.GONE
        (findViewById<View>(R.id.ll_normal_bottom) as LinearLayout).visibility = View.GONE
        (findViewById<View>(R.id.ll_share_region) as LinearLayout).visibility = View.VISIBLE

        // 进入客服
        StatHelper.trackEventByTypeValued("201070500100100000", 1, context.getString(R.string.stages_static_service_enter), StatParams.of("productId", mProductId))

        (findViewById<RelativeLayout>(R.id.rl_share_service))!!.setOnClickListener {
            // Same customer-service entry as the other regions; the type-1 exposure above is
            // logged once per bind.
            openCustomerService(stockHelper)
        }

        (findViewById<TextView>(R.id.tv_share_buy))!!.setOnClickListener {
            // Reports SHARE with type 3 only when isInStock passes.
            if (isInStock(stockHelper)) {
                if (callback != null) {
                    callback!!.onClick(BuyMode.SHARE, 3)
                }
            }
        }

        (findViewById<TextView>(R.id.tv_share_buy))!!.text = SpanBuilder.from(context.getString(R.string.stages_detail_share_buy_1_1)).append(" ").append(PriceFormatter.formatPrice(stockHelper.detail!!.shareBuyInfo.shareMoney)).setFontSize(16).append(context.getString(R.string.stages_detail_share_buy_2)).create()
        // The formatted share-price span set just above is replaced by a plain string when
        // isSellable() or isPurchasable() is true; only the last branch keeps it and changes just
        // the colours.
        if (stockHelper.isSellable()) {
            (findViewById<TextView>(R.id.tv_share_buy))!!.text = context.getString(R.string.stages_goods_no_sale)
            (findViewById<TextView>(R.id.tv_share_buy))!!.setTextColor(ContextCompat.getColor(context, R.color.stages_black_2_opacity_30))
            (findViewById<TextView>(R.id.tv_share_buy))!!.background = ContextCompat.getDrawable(context, R.drawable.stages_bg_shape_1_solid_gray)
        } else if (stockHelper.isPurchasable()) {
            (findViewById<TextView>(R.id.tv_share_buy))!!.text = context.getString(R.string.stages_goods_arrive_notice)
            (findViewById<TextView>(R.id.tv_share_buy))!!.setTextColor(ContextCompat.getColor(context, R.color.stages_black_2))
            (findViewById<TextView>(R.id.tv_share_buy))!!.background = ContextCompat.getDrawable(context, R.drawable.stages_bg_shape_1_solid_gray)
        } else {
            (findViewById<TextView>(R.id.tv_share_buy))!!.setTextColor(ContextCompat.getColor(context, R.color.white))
            (findViewById<TextView>(R.id.tv_share_buy))!!.background = context.resources.getDrawable(R.drawable.stages_bg_pink_btn_1)
        }
    }

    /**
     * Shows the normal bottom region for both NORMAL and GROUP; it dereferences stockHelper.detail
     * many times and logs exposure events for service, cart, buy and add-to-cart.
     */
    private fun showNormalLayout(buyMode: BuyMode, stockHelper: DetailState) {
        (findViewById<View>(R.id.ll_period_region) as LinearLayout).visibility = View.GONE
        (findViewById<View>(R.id.ll_privilege_region) as LinearLayout).visibility = View.GONE
        (findViewById<View>(R.id.ll_share_region) as LinearLayout).visibility = View.GONE
        (findViewById<View>(R.id.ll_normal_bottom) as LinearLayout).visibility = View.VISIBLE

        // 进入客服
        StatHelper.trackEventByTypeValued("201070500100100000", 1, context.getString(R.string.stages_static_service_enter), StatParams.of("productId", mProductId))

        (findViewById<RelativeLayout>(R.id.rl_normal_service))!!.setOnClickListener {
            openCustomerService(stockHelper)
        }

        // 进入购物车
        StatHelper.trackEventByTypeValued("201070500100110000", 1, context.getString(R.string.stages_statics_enter_cart), StatParams.of("productId", stockHelper.detail!!.baseInfo.productId))
        (findViewById<RelativeLayout>(R.id.rl_normal_cart))!!.setOnClickListener {
            // The product id here comes from detail.baseInfo, not from mProductId, so the two cart
            // events can carry a different id than the service events.
            val em_enter_cart = context.getString(R.string.stages_statics_enter_cart)
            val pro_em_enter_cart = stockHelper.detail!!.baseInfo.productId
            //点击购物车
            StatHelper.trackEventByTypeValued("201070500100110000", 2, em_enter_cart, StatParams.of("productId", pro_em_enter_cart))
            // openCart itself redirects to login when needed, so the click statistic is logged for
            // logged-out users too.
            openCart()
        }

        (findViewById<LinearLayout>(R.id.linear_normal_add_to_cart))!!.setOnClickListener {
            // Add-to-cart reports NORMAL with type 1 and has no stock or login check of its own.
            if (callback != null) {
                callback!!.onClick(BuyMode.NORMAL, 1)
            }
        }

        (findViewById<LinearLayout>(R.id.linear_normal_buy))!!.setOnClickListener {
            // The statistic differs by seckill state: inSecKill() true sends the seckill event id,
            // otherwise the immediate-buy id, both with type 2.
            if (stockHelper.detail!!.productAttributeResult != null && stockHelper.detail!!.productAttributeResult.inSecKill()) {
                StatHelper.trackEventByTypeValued("101030000200230000", 2, context.getString(R.string.stages_statics_pd_imm_skill), StatParams.of("productId", stockHelper.detail!!.baseInfo.productId))
            } else {
                StatHelper.trackEventByTypeValued("201070500100130000", 2, context.getString(R.string.stages_statics_pd_imm_buy), StatParams.of("productId", stockHelper.detail!!.baseInfo.productId))
            }

            // The statistic above is sent first, so a logged-out tap is still counted before the
            // login screen opens.
            if (LoginFacade.isLogin()) {
                if (isInStock(stockHelper)) {
                    if (callback != null) {
                        callback!!.onClick(BuyMode.NORMAL, 3)
                    }
                }
            } else {
                // Opens login without a request code, unlike openCustomerService and openCart,
                // which use goLoginForResult.
                LoginFacade.goLogin(context)
            }
        }

        (findViewById<ConstraintLayout>(R.id.cl_go_group))!!.visibility = View.GONE
        // Only the non-seckill case logs the immediate-buy exposure; the empty branch means
        // seckill products log none here.
        if (stockHelper.detail!!.productAttributeResult != null && stockHelper.detail!!.productAttributeResult.inSecKill()) {
        } else {
            StatHelper.trackEventByTypeValued("201070500100130000", 1, context.getString(R.string.stages_statics_pd_imm_buy), StatParams.of("productId", stockHelper.detail!!.baseInfo.productId))
        }
        (findViewById<LinearLayout>(R.id.linear_normal_buy))!!.visibility = View.VISIBLE
        (findViewById<TextView>(R.id.text_normal_add_to_cart_return_cash))!!.visibility = View.GONE
        (findViewById<TextView>(R.id.text_normal_buy_return_cash))!!.visibility = View.GONE

        // isSellable() true hides add-to-cart and disables the buy container; any other state
        // shows add-to-cart and logs its type-1 exposure.
        if (stockHelper.isSellable()) {
            // 已售罄
            (findViewById<TextView>(R.id.tv_normal_buy))!!.text = context.getString(R.string.stages_goods_no_sale)
            (findViewById<TextView>(R.id.tv_normal_buy))!!.setTextColor(ContextCompat.getColor(context, R.color.stages_black_2_opacity_30))
            (findViewById<LinearLayout>(R.id.linear_normal_buy))!!.background = ContextCompat.getDrawable(context, R.drawable.stages_bg_shape_1_solid_gray)
            (findViewById<LinearLayout>(R.id.linear_normal_buy))!!.setEnabled(false)
            (findViewById<LinearLayout>(R.id.linear_normal_add_to_cart))!!.visibility = View.GONE

        } else {
            (findViewById<LinearLayout>(R.id.linear_normal_add_to_cart))!!.visibility = View.VISIBLE
            // Logged on every bind that reaches this branch, so repeated bindState calls repeat
            // the exposure event.
            StatHelper.trackEventByTypeValued("201070500100120000", 1, context.getString(R.string.stages_statics_add_cart), StatParams.of("productId", stockHelper.detail!!.baseInfo.productId))

            // isPurchasable() gives an enabled button with the arrive-notice text and out-of-stock
            // background.
            if (stockHelper.isPurchasable()) {
                // 到货通知
                (findViewById<TextView>(R.id.tv_normal_buy))!!.text = context.getString(R.string.stages_goods_arrive_notice)
                (findViewById<TextView>(R.id.tv_normal_buy))!!.setTextColor(ContextCompat.getColor(context, R.color.white))
                (findViewById<LinearLayout>(R.id.linear_normal_buy))!!.background = ContextCompat.getDrawable(context, R.drawable.stages_bg_product_out_of_stock)
                (findViewById<LinearLayout>(R.id.linear_normal_buy))!!.setEnabled(true)
            } else {
                // For GROUP the group entry replaces the buy button entirely; for NORMAL the buy
                // text depends on inSecKill(), e.g. a seckill product shows the stages_buy_second
                // string.
                if (buyMode == BuyMode.GROUP) {
                    (findViewById<ConstraintLayout>(R.id.cl_go_group))!!.visibility = View.VISIBLE
                    (findViewById<LinearLayout>(R.id.linear_normal_buy))!!.visibility = View.GONE
                } else {
                    // 秒杀
                    if (stockHelper.detail != null && stockHelper.detail!!.productAttributeResult != null && stockHelper.detail!!.productAttributeResult.inSecKill()) {
                        (findViewById<TextView>(R.id.tv_normal_buy))!!.text = context.getString(R.string.stages_buy_second)
                    } else {
                        (findViewById<TextView>(R.id.tv_normal_buy))!!.text = context.getString(R.string.stages_buy_immediately)
                    }
                    (findViewById<TextView>(R.id.tv_normal_buy))!!.setTextColor(ContextCompat.getColor(context, R.color.stages_black_2))
                    (findViewById<LinearLayout>(R.id.linear_normal_buy))!!.background = ContextCompat.getDrawable(context, R.drawable.stages_bg_pink_btn_1)
                    (findViewById<LinearLayout>(R.id.linear_normal_buy))!!.setEnabled(true)
                }
            }
        }
    }

    /**
     * Public so callers can open service directly; logs the type-2 click, then needs login, using
     * request code 3 so the caller can tell this redirect apart from the cart's code 4.
     */
    fun openCustomerService(stockHelper: DetailState) {
        // 客服
        StatHelper.trackEventByTypeValued("201070500100100000", 2, context.getString(R.string.stages_static_service_enter), StatParams.of("productId", mProductId))

        if (!LoginFacade.isLogin()) {
            LoginFacade.goLoginForResult(context, 3)
            return
        }

        // All fields come from stockHelper.detail with safe calls, so a null detail leaves them
        // null, except the note, whose price lookup can reach !! when mIsJumpFromStages is false
        // or the loanable flag is true.
        val csPara = CustomerServiceParameter()
        csPara.type = "commodityInfo"
        csPara.title = stockHelper.detail?.baseInfo?.name
        csPara.desc = stockHelper.detail?.baseInfo?.specString
        // Uses the first image of imgList as the picture.
        csPara.pictureUrlString = stockHelper.detail?.imgList?.get(0)?.path
        csPara.urlString = stockHelper.detail?.baseInfo?.shareUrl
        // Note text comes from getDisplayPrice, which picks between period, seckill and base
        // prices.
        csPara.note = getDisplayPrice(stockHelper)
        NavigationHelper.openCustomerService(context, csPara)
    }

    /**
     * Both loanable branches return periodizationPrice converted to Float and formatted, so the
     * result is: loanable gives that price; otherwise inSecKill() gives secKillPriceStr
     * unformatted; otherwise baseInfo.getPrice(). For example mIsJumpFromStages false skips
     * straight to the seckill/base choice.
     */
    private fun getDisplayPrice(stockHelper: DetailState): String {
        if (isLoanable(stockHelper) && isPeriodPriceEnabled(stockHelper)) {
            return PriceFormatter.formatPrice(stockHelper.detail?.periodizationPrice!!.toFloat())
        } else if (isLoanable(stockHelper)) {
            return PriceFormatter.formatPrice((stockHelper.detail?.periodizationPrice!!.toFloat()))
        } else {
            if (stockHelper.detail!!.productAttributeResult != null && stockHelper.detail?.productAttributeResult?.inSecKill()!!) {
                return stockHelper.detail?.productAttributeResult!!.secKillPriceStr!!
            } else {
                return stockHelper.detail?.baseInfo?.getPrice()!!
            }
        }
    }

    /**
     * Short-circuits on mIsJumpFromStages, so when it is false detail is never read; when true,
     * detail and baseInfo must be non-null for the !! to pass.
     */
    private fun isLoanable(stockHelper: DetailState): Boolean {
        return  (mIsJumpFromStages && (stockHelper.detail?.baseInfo?.loanable!!))
    }

    /**
     * True only when loanable and showPeriodPriceSwitch is false; since it already requires
     * isLoanable, getDisplayPrice's first branch is a subset of its second.
     */
    private fun isPeriodPriceEnabled(stockHelper: DetailState): Boolean {
        return (isLoanable(stockHelper) && !(stockHelper.detail?.showPeriodPriceSwitch!!))
    }

    /**
     * Logged-in users go straight to StagesCartActivity; others get login with request code 4.
     */
    fun openCart() {
        if (LoginFacade.isLogin()) {
            val intent = Intent(context, StagesCartActivity::class.java)
            context.startActivity(intent)
        } else {
            LoginFacade.goLoginForResult(context, 4)
        }
    }

    /**
     * Its only lasting effect is setting mSubmitting to true the first time it runs while the flag
     * is false; in NORMAL mode it also evaluates inSecKill() when productAttributeResult is
     * non-null.
     */
    private fun updateBuyButtons(buyMode: BuyMode, stockHelper: DetailState) {
        if (!mSubmitting) {
            mSubmitting = true
            when (buyMode) {
                BuyMode.NORMAL -> {
                    if (stockHelper.detail?.productAttributeResult != null && (stockHelper.detail?.productAttributeResult?.inSecKill()!!)) {
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Selects which region bindState shows and is passed back through BuyCallback to say which
     * button was tapped.
     */
    enum class BuyMode {
        NORMAL,
        PRIVILEGE,
        PERIOD,
        SHARE,
        GROUP;
    }

    /**
     * Receives button taps; within this view type is 1 for member-price and add-to-cart taps and 3
     * for buy taps in every mode.
     */
    interface BuyCallback {
        fun onClick(mode: BuyMode, type: Int)
    }
}
