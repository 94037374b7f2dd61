/*
 * Drives a home-screen loan product card. Each resume fetches a HomeProductInfo, and bindProduct
 * renders it either by extend-stage status or by order status. Rendering toggles the content, fail
 * and result panels and relabels the apply button. The apply click then branches on login state,
 * order status and the button's current label: it opens the loan market, requests a redirect URL,
 * or shows a quota-full dialog. A boolean flag carries a pending apply across a login round trip,
 * and a map caches view lookups by id.
 */
package cn.prilafen.android.financialmarketlib.view.activity

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cn.prilafen.android.financialmarketlib.R
import cn.prilafen.android.financialmarketlib.statistics.EventTracker
import cn.prilafen.android.financialmarketlib.common.SimpleBaseActivity
import cn.prilafen.android.financialmarketlib.common.util.Logger
import cn.prilafen.android.financialmarketlib.common.util.PhoneUtils
import cn.prilafen.android.financialmarketlib.common.widget.dialog.ConfirmDialog
import cn.prilafen.android.financialmarketlib.common.widget.widget.SimpleGifDraweeView
import cn.prilafen.android.financialmarketlib.model.HomeProductLoader
import cn.prilafen.android.financialmarketlib.model.MarketApi
import cn.prilafen.android.financialmarketlib.model.bean.eventbus.JyfEvent
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiRedirectUrlResponse
import cn.prilafen.android.financialmarketlib.model.bean.response.HomeProductInfo
import cn.prilafen.android.financialmarketlib.module.WebNavigator
import cn.prilafen.android.financialmarketlib.net.ApiCallback2
import cn.prilafen.android.lib.base.login.LoginFacade

import org.greenrobot.eventbus.EventBus

/**
 * Every cast of findCachedView's result is unchecked, so the content view must contain each id
 * used here; a missing id fails at the cast.
 */
abstract class BaseHomeJyfActivity : SimpleBaseActivity() {
    /**
     * Set when apply is tapped while logged out. The next bindProduct replays onApplyClick once if
     * the user is now logged in, then clears it.
     */
    private var productInfoKey = false
    /**
     * Null lookups are stored too, but findCachedView treats a null entry as a miss and searches
     * again.
     */
    private val viewCache = mutableMapOf<Int, View?>()


    /**
     * Reloading on every resume refreshes the card after returning from login or a web page, which
     * is also when a pending apply gets replayed.
     */
    override fun onResume() {
        super.onResume()
        Logger.log("======msg_---","甲乙方  首页");
        loadHomeProduct()
    }

    private fun loadHomeProduct() {
        // A null product or null error message is ignored, so the card keeps whatever it showed
        // before.
        HomeProductLoader.loadHomeProducts(object : ApiCallback2<HomeProductInfo>() {
            override fun onSuccess(t: HomeProductInfo?) {
                if(t != null){
                    bindProduct(t)
                }
            }

            override fun onFailure(errorMsg: String?) {
                if(errorMsg != null){
                    this@BaseHomeJyfActivity.showMessage(errorMsg)
                }
            }

        })
    }

    /**
     * The clickable flag is applied as the selected state, not as enabled. Enabling is handled in
     * bindProduct and in extend-stage status 3. Callers passing showDefaultBg false set their own
     * background afterwards.
     */
    private fun updateApplyButton(applyBtnClickable: Boolean, applyBtnTextContent: String, showDefaultBg: Boolean = true, ) {
        (findCachedView(R.id.tv_apply) as TextView).text = applyBtnTextContent
        (findCachedView(R.id.tv_apply) as TextView).isSelected = applyBtnClickable
        if (showDefaultBg){
            (findCachedView(R.id.tv_apply) as TextView)
                .setBackgroundResource(R.drawable.fm_selector_round_blue_x52)
        }
    }


    /**
     * Resets the title to grey "额度", hides both fail panels and shows the content panel and quota
     * frame. The tips card is INVISIBLE rather than GONE when hidden, so its space is kept.
     */
    private fun showLoanContent(applyBtnClickable: Boolean, applyBtnTextContent: String, isJyfShow: Boolean) {
        (findCachedView(R.id.tv_top_title) as TextView).text = "额度"
        (findCachedView(R.id.tv_top_title) as TextView)
                .setTextColor(resources.getColor(R.color.jyf_999999))
        (findCachedView(R.id.ll_fail) as LinearLayout).visibility = View.GONE
        (findCachedView(R.id.ll_fail2) as LinearLayout).visibility = View.GONE
        (findCachedView(R.id.ll_content) as LinearLayout).visibility = View.VISIBLE
        (findCachedView(R.id.fl_edu) as FrameLayout).visibility = View.VISIBLE
        (findCachedView(R.id.tips_card) as TextView).visibility = if (isJyfShow) View.VISIBLE else View.INVISIBLE

        updateApplyButton(applyBtnClickable, applyBtnTextContent)
    }


    /**
     * Keeps the content panel but swaps the quota frame for the second fail panel. Icon codes: 0
     * default, 1 success, 2 done; any other code leaves the previous icon. The fixed button label
     * is what onApplyClick compares against to route to the loan market.
     */
    private fun showResultState(stateIconCode: Int, message: String) {

        (findCachedView(R.id.ll_fail) as LinearLayout).visibility = View.GONE
        (findCachedView(R.id.ll_content) as LinearLayout).visibility = View.VISIBLE
        (findCachedView(R.id.fl_edu) as FrameLayout).visibility = View.GONE
        (findCachedView(R.id.ll_fail2) as LinearLayout).visibility = View.VISIBLE
        (findCachedView(R.id.tv_fail2) as TextView).text = message
        when (stateIconCode) {
            0 -> (findCachedView(R.id.tv_fail_logo2) as TextView).setBackgroundResource(R.drawable.jyf_default_icon)
            1 -> (findCachedView(R.id.tv_fail_logo2) as TextView).setBackgroundResource(R.drawable.jyq_success_icon)
            2 -> (findCachedView(R.id.tv_fail_logo2) as TextView).setBackgroundResource(R.drawable.jyq_done_icon)
        }
        (findCachedView(R.id.tips_card) as TextView).visibility = View.INVISIBLE
        updateApplyButton(true, "查看其它贷款产品")
    }

    /**
     * Hides the whole content panel. A false defaultIcon selects the success icon, not a failure
     * one.
     */
    private fun showFail(defaultIcon: Boolean, message: String) {
        (findCachedView(R.id.ll_content) as LinearLayout).visibility = View.GONE
        (findCachedView(R.id.ll_fail) as LinearLayout).visibility = View.VISIBLE
        (findCachedView(R.id.tv_fail) as TextView).text = message
        if (defaultIcon) {
            (findCachedView(R.id.tv_fail_logo) as TextView).setBackgroundResource(R.drawable.jyf_default_icon)
        } else {
            (findCachedView(R.id.tv_fail_logo) as TextView).setBackgroundResource(R.drawable.jyq_success_icon)
        }
    }

    private fun showLoanContentDefault(applyBtnClickable: Boolean, applyBtnTextContent: String) {
        showLoanContent(applyBtnClickable, applyBtnTextContent, false)
    }

    /**
     * && binds tighter than ||, so this is (orderStatus 1 and subStatus 0) or orderStatus 4. For
     * example, orderStatus 4 with subStatus 2 is true, while orderStatus 1 with subStatus 1 is
     * false.
     */
    private fun isUnderReview(product: HomeProductInfo): Boolean {
        return product.orderStatus == 1
                && product.subStatus == 0 || product.orderStatus == 4
    }

    private fun renderProduct(product: HomeProductInfo) {

        val logoView = findCachedView(R.id.tv_title_logo) as SimpleGifDraweeView
        logoView.setImageURI(Uri.parse(PhoneUtils.safeText(product.logo)))
        (findCachedView(R.id.tv_title_name) as TextView).text = product.name
        (findCachedView(R.id.tv_time) as TextView).text = "借款期限：" + PhoneUtils.safeText(product.loanTimeLimit)
        (findCachedView(R.id.tv_amount) as TextView).text = PhoneUtils.safeText(product.loanMoneyLimit)

        // Page events fire before the status branch, once per bind, so once per resume.
        trackPageEvent(product)

        when (product.orderStatus) {
            // A null order status is rendered the same as having no order.
            null, 0, 8, 9 -> showLoanContentDefault(true, "领取额度")

            // For orderStatus 1 with subStatus 0, isUnderReview wins, so "去收款" is reached only for
            // status 3. A subStatus outside 0 to 2 matches no branch and leaves the previous UI.
            1, 3, 4 ->
                //正在审批中
                if (isUnderReview(product)) {
                    showLoanContentDefault(false, "正在审批中")
                } else if (product.subStatus == 0) {
                    showLoanContentDefault(true, "去收款")
                } else if (product.subStatus == 1 || product.subStatus == 2) {
                    // The tips card shows only when beforeApproveFlag is 0.
                    showLoanContent(true, "去绑卡", product.beforeApproveFlag == 0)
                }

            // loanMarketOn chooses the inline result panel, whose button leads to other products,
            // over the full fail panel.
            2 ->
                if (product.loanMarketOn) {
                    showResultState(0, "审批未通过 请过几天再尝试~")
                } else {
                    showFail(true, "很遗憾审批未通过 请过几天再尝试哦~")
                }

            5 ->
                if (product.loanMarketOn) {
                    showResultState(0, "很遗憾您的资质不足")
                } else {
                    showFail(true, "很遗憾审批未通过 请过几天再尝试哦~")
                }

            6 ->

                showLoanContentDefault(true, "去还款").also {
                    (findCachedView(R.id.tv_top_title) as TextView).text = "还款"
                }


            7 ->
                showLoanContentDefault(true, "去还款").also {
                    (findCachedView(R.id.tv_top_title) as TextView).text = "还款已逾期，请及时还款"
                    (findCachedView(R.id.tv_top_title) as TextView).setTextColor(resources.getColor(R.color.jyf_E83F3F))
                }

            10 ->
                if (product.loanMarketOn) {
                    showResultState(1, "恭喜您收款成功")
                } else {
                    showFail(false, "恭喜您收款成功")
                }

            11 ->

                showLoanContentDefault(true, "还款处理中").also {
                    (findCachedView(R.id.tv_top_title) as TextView).text = "还款"
                }

            12 ->
                if (product.loanMarketOn) {
                    showResultState(2, "本期已结清~")
                } else {
                    (findCachedView(R.id.ll_content) as LinearLayout).visibility = View.GONE
                    (findCachedView(R.id.ll_fail) as LinearLayout).visibility = View.VISIBLE
                    (findCachedView(R.id.tv_fail) as TextView).text = "本期已结清~"
                    (findCachedView(R.id.tv_fail_logo) as TextView).setBackgroundResource(R.drawable.jyq_done_icon)
                }

            // Repeats showLoanContent but always hides the tips card. The red background is
            // applied after updateApplyButton skips the default one. Order statuses with no branch
            // leave the previous render in place.
            13 -> {
                //还款失败
                (findCachedView(R.id.tv_top_title) as TextView).text = "还款"
                (findCachedView(R.id.tv_top_title) as TextView)
                        .setTextColor(resources.getColor(R.color.jyf_999999))
                (findCachedView(R.id.ll_fail) as LinearLayout).visibility = View.GONE
                (findCachedView(R.id.ll_fail2) as LinearLayout).visibility = View.GONE
                (findCachedView(R.id.ll_content) as LinearLayout).visibility = View.VISIBLE
                (findCachedView(R.id.fl_edu) as FrameLayout).visibility = View.VISIBLE

                (findCachedView(R.id.tips_card) as TextView).visibility = View.INVISIBLE
                updateApplyButton(true, "还款失败，再次尝试", false)
                (findCachedView(R.id.tv_apply) as TextView)
                        .setBackgroundResource(R.drawable.fm_shape_round_button_red_x52)
            }
        }
    }

    /**
     * Called only when extendStageStatus is not 0. Values other than 1, 2 and 3 change nothing.
     */
    private fun renderExtendStage(product: HomeProductInfo) {
        when (product.extendStageStatus) {

            1 -> {
                //续期失败
                (findCachedView(R.id.tv_top_title) as TextView).text = "还款"
                (findCachedView(R.id.tv_top_title) as TextView)
                        .setTextColor(resources.getColor(R.color.jyf_999999))
                (findCachedView(R.id.ll_fail) as LinearLayout).visibility = View.GONE
                (findCachedView(R.id.ll_fail2) as LinearLayout).visibility = View.GONE
                (findCachedView(R.id.ll_content) as LinearLayout).visibility = View.VISIBLE
                (findCachedView(R.id.fl_edu) as FrameLayout).visibility = View.VISIBLE

                (findCachedView(R.id.tips_card) as TextView).visibility = View.INVISIBLE
                updateApplyButton(true, "续期失败，请再次尝试", false)
                (findCachedView(R.id.tv_apply) as TextView)
                        .setBackgroundResource(R.drawable.fm_shape_round_button_red_x52)
            }

            2 -> {
                //续期成功
                if (product.loanMarketOn) {
                    showResultState(1, "恭喜您续期成功")
                } else {
                    showFail(false, "恭喜您续期成功")
                }
            }

            3 -> {
                //续期处理中
                (findCachedView(R.id.tv_top_title) as TextView).text = "还款"
                (findCachedView(R.id.tv_top_title) as TextView)
                        .setTextColor(resources.getColor(R.color.jyf_999999))
                (findCachedView(R.id.ll_fail) as LinearLayout).visibility = View.GONE
                (findCachedView(R.id.ll_fail2) as LinearLayout).visibility = View.GONE
                (findCachedView(R.id.ll_content) as LinearLayout).visibility = View.VISIBLE
                (findCachedView(R.id.fl_edu) as FrameLayout).visibility = View.VISIBLE

                (findCachedView(R.id.tips_card) as TextView).visibility = View.INVISIBLE

                updateApplyButton(true, "续期处理中")
                (findCachedView(R.id.tv_apply) as TextView).isEnabled = false
            }
        }
    }


    /**
     * Runs in a fixed order: re-enable the button, render, replay a pending apply, rebind the
     * click listener, then post the jyfShow event. The replay follows rendering so that
     * onApplyClick's label check sees the new button text.
     */
    fun bindProduct(product: HomeProductInfo) {
        (findCachedView(R.id.tv_apply) as TextView).isEnabled = true
        //续期状态不为0时按续期状态展示
        if (product.extendStageStatus != 0) {
            renderExtendStage(product)
        } else {
            renderProduct(product)
        }
        //登录后继续之前未完成的申请
        if (productInfoKey && LoginFacade.isLogin()) {
            onApplyClick(product)
            productInfoKey = false
        }

        // Replaced on every bind, so a click always uses the most recent product.
        findCachedView(R.id.tv_apply)!!.setOnClickListener {
            onApplyClick(product)
        }

        //通知 jyfShow 状态
        EventBus.getDefault().post(JyfEvent(product.jyfShow))
    }

    /**
     * A null orderStatus counts as not 0 and goes down the redirect path. Example: orderStatus 0
     * with jyfShow false shows the quota-full dialog. orderStatus 2 with loanMarketOn shows the
     * "查看其它贷款产品" label and opens the loan market.
     */
    private fun onApplyClick(product: HomeProductInfo) {
        if (LoginFacade.isLogin()) {

            trackApplyEvent(product)

            if (product.orderStatus != 0 || product.jyfShow){
                if ("查看其它贷款产品" == (findCachedView(R.id.tv_apply) as TextView).text) {
                    WebNavigator.open(context, "bj://hybird/page/loanMarket/main")
                } else {
                    loadRedirectUrl(product.productId)
                }
            } else {
                showPeopleFullDialog(product)
            }

        } else {
            // The flag is set before launching login, so the reload on resume can finish the
            // apply.
            productInfoKey = true
            val bundle = Bundle()
            bundle.putString("login_after_url", "bj://hybird/page/loanMarket/main")
            LoginFacade.login(context, bundle)
        }
    }

    /**
     * Only statuses 0 and 9 (quota), 3 (collect) and 6 (repay) are tracked as page shows. Status 3
     * counts as collect even when its subStatus leads to the bind-card state.
     */
    private fun trackPageEvent(product: HomeProductInfo) {
        when (product.orderStatus) {
            0, 9 -> {
                EventTracker.onEvent(this, EventTracker.PAGE_SHOW_QUOTA)
            }

            3 -> {
                EventTracker.onEvent(this, EventTracker.PAGE_SHOW_COLLECT)
            }

            6 -> {
                EventTracker.onEvent(this, EventTracker.PAGE_SHOW_REPAY)
            }
        }
    }

    /**
     * Unlike page tracking, status 8 counts as a quota click and 7 as a repay click. Status 3 is
     * tracked only for subStatus 0.
     */
    private fun trackApplyEvent(product: HomeProductInfo) {
        when (product.orderStatus) {
            0, 8, 9 -> {
                EventTracker.onEvent(this, EventTracker.CLICK_APPLY_QUOTA)
            }

            3 ->
                if (product.subStatus == 0) {
                    EventTracker.onEvent(this, EventTracker.CLICK_APPLY_COLLECT)
                }

            6, 7 -> {

                EventTracker.onEvent(this, EventTracker.CLICK_APPLY_REPAY)
            }
        }

    }

    private fun showPeopleFullDialog(product: HomeProductInfo) {

        // Confirming opens the loan market only when loanMarketOn is true. Cancel does nothing.
        ConfirmDialog.create(this, "人数已满，请明天再尝试", "我知道了", object : ConfirmDialog.ConfirmDialogListener {
            override fun onConfirm() {
                if (product.loanMarketOn) {
                    WebNavigator.open(context, "bj://hybird/page/loanMarket/main")
                }
            }

            override fun onCancel() {

            }
        }, false).show()
    }

    /**
     * Loading is shown before the request and hidden on both outcomes. A null response or null URL
     * is dropped without any message.
     */
    private fun loadRedirectUrl(productId: Int) {
        showLoading("")
        MarketApi.getRedirectUrlAlt(productId, object : ApiCallback2<ApiRedirectUrlResponse>() {
            override fun onSuccess(t: ApiRedirectUrlResponse?) {
                hideLoading()
                if (t != null && t.url != null){
                    WebNavigator.open(context, t.url)
                }
            }

            override fun onFailure(errorMsg: String?) {
                hideLoading()
                if(errorMsg != null){
                    this@BaseHomeJyfActivity.showMessage(errorMsg)
                }
            }
        })
    }

    /**
     * Lazily fills viewCache on first lookup of an id, so repeated renders avoid walking the view
     * tree again.
     */
    fun findCachedView(id: Int): View? {
        var v = viewCache[id]
        if (v == null) {
            v = findViewById(id)
            viewCache[id] = v
        }
        return v
    }
}
