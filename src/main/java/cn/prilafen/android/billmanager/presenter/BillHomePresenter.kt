/*
 * Drives a bill home screen. It loads the bill list, starts bank bill imports through the import
 * manager singleton, and routes a tapped bill by its numeric billTypeId to a detail screen, a
 * hybrid route or a repayment flow. The repayment flows first fetch payment or channel data over
 * the network. They then open either a single repay screen or a channel chooser. The remaining
 * methods change how a bill is shown or typed on the server and report back to the view. Each
 * request shows loading first, and its callbacks hide it on both success and error paths. The
 * bizType field is written in openMultiRepay and read back in that call's response callback.
 */
package cn.prilafen.android.billmanager.presenter

import android.content.DialogInterface
import android.content.Intent
import android.support.v4.app.ActivityCompat
import android.support.v4.app.ActivityOptionsCompat
import android.view.View

import cn.prilafen.android.billmanager.BillApi
import cn.prilafen.android.billmanager.R
import cn.prilafen.android.billmanager.common.BasePresenter
import cn.prilafen.android.billmanager.common.BmCommonDialog
import cn.prilafen.android.billmanager.common.DialogUtils
import cn.prilafen.android.billmanager.common.ResultCallback
import cn.prilafen.android.billmanager.contract.HomeBillContracts.HomeBillPresenter
import cn.prilafen.android.billmanager.contract.HomeBillContracts.HomeBillView
import cn.prilafen.android.billmanager.net.RequestSender
import cn.prilafen.android.billmanager.model.BillRepayApi
import cn.prilafen.android.billmanager.model.BillRequestService
import cn.prilafen.android.billmanager.model.StageBillApi
import cn.prilafen.android.billmanager.model.bean.bfloan.BfMultiRepayRequestBean
import cn.prilafen.android.billmanager.model.bean.bfloan.BfMultiRepayResponseBean
import cn.prilafen.android.billmanager.model.bean.bld.BldPayInfoRequestBean
import cn.prilafen.android.billmanager.model.bean.bld.BldPayInfoResponseBean
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanPayInfoRequestBean
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanPayInfoResponseBean
import cn.prilafen.android.billmanager.model.bean.ChangeBillTypeReuqestBean
import cn.prilafen.android.billmanager.model.bean.response.AlipayBillMainInfo
import cn.prilafen.android.billmanager.model.bean.BillInfo
import cn.prilafen.android.billmanager.model.bean.response.BmHomeCardInfo
import cn.prilafen.android.billmanager.model.bean.response.GjjInfo
import cn.prilafen.android.billmanager.model.bean.response.RecombineBillList
import cn.prilafen.android.billmanager.model.bean.stage.MallCapitalChannelRequest
import cn.prilafen.android.billmanager.model.bean.stage.MallCapitalChannelResponse
import cn.prilafen.android.billmanager.model.importer.BillImportManager as BillManager
import cn.prilafen.android.billmanager.model.importer.bean.BankImportConfig
import cn.prilafen.android.billmanager.route.BillManagerHybridHandler
import cn.prilafen.android.billmanager.view.bfloanbill.BfMultiRepayChooseActivity
import cn.prilafen.android.billmanager.view.bfloanbill.BfRepayActivity
import cn.prilafen.android.billmanager.view.bfloanbill.entrance.BmCloanEntrance
import cn.prilafen.android.billmanager.view.bfloanbill.entrance.BmDnhEntrance
import cn.prilafen.android.billmanager.view.bld.BldRepayActivity
import cn.prilafen.android.billmanager.view.bld.entrance.BldBillHomePageEntrance
import cn.prilafen.android.billmanager.view.main.BmCreditBillDetailActivity
import cn.prilafen.android.billmanager.view.pettyloan.PettyLoanHomePageActivity
import cn.prilafen.android.billmanager.view.pettyloan.PettyLoanRepayActivity
import cn.prilafen.android.billmanager.view.scpbill.entrance.BmScpBillEntrance
import cn.prilafen.android.billmanager.view.stage.entrance.BmStageEntrance
import cn.prilafen.android.billmanager.view.stage.entrance.BmStageRepayEntrance
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.login.LoginFacade
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.error.NetError

import java.io.Serializable
import java.util.ArrayList

/**
 * Most calls go through view?, so they do nothing once the view is null. The sites using view!!
 * throw instead.
 */
class BillHomePresenter(view: HomeBillView) : BasePresenter<HomeBillView>(view), HomeBillPresenter {

    /**
     * Set only by openMultiRepay: 2 for types 5 and 13, 3 for 6 and 14. Any other type sends
     * -1.
     */
    private var bizType = -1

    /**
     * The isCreditCard flag selects one of two list endpoints. The loading indicator is shown only
     * when showLoading is true, but both callbacks call hideLoading either way.
     */
    override fun refreshBillList(isCreditCard: Boolean, showLoading: Boolean, isFromPush: Boolean) {
        if (showLoading) {
            view?.showLoading("")
        }
        // The request body is an empty Any(), so the endpoint alone decides which list comes back.
        RequestSender.send(view?.activity, if (isCreditCard) BillApi.billUserBillListCreditCard else BillApi.billUserBillListPrilaFen, Any(), object :NetCallback<RecombineBillList>(){
            override fun onSuccess(data: RecombineBillList?, isFromCache: Boolean) {
                handleBillList(data, isFromCache)
            }
            
            private fun handleBillList(response: RecombineBillList?, isFromCache: Boolean) {
                view?.hideLoading()
                // A null response only hides loading, and the view is not told about any list.
                // isCreditCard and isFromPush are passed through unchanged so the view knows which
                // list this is.
                response?.let {
                    view?.onBillsLoaded(response, isCreditCard, isFromPush)
                }
            }

            // Errors reach the user twice: the view's error state via showNetError and a toast
            // built from the same NetError.
            override fun onError(error: NetError?) {
                view?.hideLoading()
                view?.showNetError(error)
                ToastUtils.showError(view?.context, error)
            }

        })
    }

    /**
     * Queues a one-bank import for a single bill. It uses the bill's own bmParam config when it
     * has one, otherwise a config built from its bank fields.
     */
    override fun refreshBill(billInfo: BillInfo) {
        // The running check comes before anything is queued. While an import is in progress, the
        // user only gets a dialog and the queue is left alone.
        if (BillManager.getInstance().isRunning) {
            DialogUtils.showCommonDialog(view?.context, 1, "正在更新账单，请稍后", 2)
            return
        }
        // The first constructor argument depends only on billTypeId. For example, billTypeId 0
        // gives 5, and billTypeId 1 or 2 gives 0.
        val bankInfo = billInfo.bmParam ?: BankImportConfig(if (billInfo.billTypeId == 0) 5 else 0,
                billInfo.bankNo, billInfo.bankName, billInfo.cardNoStr)
        // When the config reports canRefresh false, the throttle dialog is shown and nothing is
        // queued or started.
        if (!bankInfo.canRefresh) {
            DialogUtils.showCommonDialog(view?.context, 1, view?.activity?.getString(R.string.bm_toast_refresh_too_fast), 2)
        } else {
            // This adds to the config object itself. When bmParam was present, that is the same
            // instance held by billInfo, so the id is added to billInfo.bmParam.
            bankInfo.billIds.add(billInfo.billId)
            val bills = mutableListOf(bankInfo)
            // The queue is set to exactly this one config before startImport is called. Starting
            // first would run against whatever queue the manager already held.
            BillManager.getInstance().setBillQueue(bills)
            BillManager.getInstance().startImport()
        }
    }

    /**
     * Maps billTypeId to a target screen class. Type 18 opens the hybrid home route and returns at
     * once, and any type not listed leaves cls null.
     */
    override fun openBillDetail(transView : View, info: BmHomeCardInfo, position: Int) {
        var cls: Class<*>? = null

        val intent = Intent()
        when (info.billTypeId) {
            0, 1, 2 ->
                cls = BmCreditBillDetailActivity::class.java
            4, 15 ->
                cls = BmStageEntrance::class.java
            5, 13 ->
                cls = BmDnhEntrance::class.java
            6, 14 ->
                cls = BmCloanEntrance::class.java
            9 ->
                cls = BmScpBillEntrance::class.java
            10 ->
                cls = BldBillHomePageEntrance::class.java
            12 ->
                cls = PettyLoanHomePageActivity::class.java
            18 -> {
                UrlRouter.open(view!!.activity, "prilafen://hybrid/page/tqh/home")
                return
            }
        }
        // The animated start is used only when the first extras branch below is taken.
        var isAnimation = false
        if (cls != null) {
            intent.setClass(view!!.context, cls)
            // Among types that have a class, only 0, 1 and 2 satisfy this test. They get the full
            // card extras plus the shared-element start.
            if (info.billTypeId <= 3) {
                intent.putExtra("billInfo", info as Serializable)
                intent.putExtra("bm_key_ishomein", true)
                intent.putExtra("position", position)
                intent.putExtra("billType", info.billTypeId)
                isAnimation = true
            } else if (info.billTypeId > 6 && info.billTypeId != 13 && info.billTypeId != 14 && info.billTypeId != 15) {
                if (info.billTypeId == 7) {
                    val mGjjInfo = GjjInfo(info.billId)
                    intent.putExtra("gjjInfo", mGjjInfo)
                    intent.putExtra("bm_key_ishomein", true)
                    intent.putExtra("position", position)
                    intent.putExtra("billType", info.billTypeId)
                } else if (info.billTypeId == 8) {
                    val mAlipayBillInfo = AlipayBillMainInfo(info.billId)
                    intent.putExtra("alipay_info", mAlipayBillInfo)
                    intent.putExtra("bm_key_ishomein", true)
                    intent.putExtra("position", position)
                    intent.putExtra("billType", info.billTypeId)
                } else if (info.billTypeId <= 9) {
                    intent.putExtra("bm_key_ishomein", true)
                    intent.putExtra("billType", info.billTypeId)
                } else if (info.billTypeId == 10) {
                    intent.putExtra("billInfo", info as Serializable)
                    intent.putExtra("bm_key_ishomein", true)
                    intent.putExtra("position", position)
                    intent.putExtra("billType", info.billTypeId)
                }
            } else {
                // The mapped types reaching this branch are 4, 5, 6, 13, 14 and 15. Each gets its
                // loanId next to the serialized card info.
                intent.putExtra("loanId", info.loanId)
                intent.putExtra("billInfo", info as Serializable)
                intent.putExtra("bm_key_ishomein", true)
                intent.putExtra("position", position)
                intent.putExtra("billType", info.billTypeId)
            }
            if (isAnimation) {
                // The transition name "item$position" ties the tapped list view to the opened
                // screen, which is expected to use the same name. overridePendingTransition(0, 0)
                // turns off the default window animation so only the shared-element one plays.
                view?.activity?.let { activity ->
                    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, transView, "item$position")
                    ActivityCompat.startActivity(activity, intent, options.toBundle())
                    view?.activity?.overridePendingTransition(0, 0)
                }
            } else {
                // Non-animated targets are started from the context with no transition options.
                view?.context?.startActivity(intent)
            }

        } else {
            // When no screen class matched, cards without a bill do nothing. Types 16 and 17 try
            // the card-loan hybrid route and show the version hint only when UrlRouter.open
            // returns false. Every other unmatched type with a bill shows the hint directly.
            if (info.hasBill) {
                if (info.billTypeId == 16 || info.billTypeId == 17) {
                    if (!UrlRouter.open(view?.context, "prilafen://hybrid/page/cardloan/repayment")) {
                         view?.showToast(view?.context?.getString(R.string.bm_hint_version_not_support))
                    }
                } else {
                    view?.showToast(view?.context?.getString(R.string.bm_hint_version_not_support))
                }
            }
        }
    }

    /**
     * Handles a tap on a bill's repay action by billTypeId. Types 4, 9, 10, 12, 16, 17 and 18 have
     * their own paths, and every other type, for example 5, 6, 13 and 14, goes to openMultiRepay.
     */
    override fun onBillClick(billInfo: BillInfo) {
        if (billInfo.billTypeId == 4) {
            openStageRepay(billInfo)
        } else if (billInfo.billTypeId == 18) {
            UrlRouter.open(view!!.activity, "prilafen://hybrid/page/tqh/home")
        } else if (billInfo.billTypeId == 9) {
            val intent = Intent(view?.context, BmScpBillEntrance::class.java)
            intent.putExtra("bm_key_ishomein", true)
            intent.putExtra("billType", billInfo.billTypeId)
            view?.context?.startActivity(intent)
        } else if (billInfo.billTypeId == 10) {
            // The bill's loanId serves as the order id for the payment-info request.
            val orderId = billInfo.loanId
            openBldRepay(orderId)
        } else if (billInfo.billTypeId == 12) {
            val orderId = billInfo.loanId
            openPettyLoanRepay(orderId)
        } else if (billInfo.billTypeId == 16 || billInfo.billTypeId == 17) {
            if (!UrlRouter.open(view?.context, "prilafen://hybrid/page/cardloan/repayment")) {
                 view?.showToast(view?.context?.getString(R.string.bm_hint_version_not_support))
            }
        } else {
            openMultiRepay(billInfo)
        }
    }

    /**
     * Asks the server for the capital channels of a stage bill. It sends hasOverDueBill as 1 or 0,
     * and the number of channels returned decides which screen opens.
     */
    private fun openStageRepay(billInfo: BillInfo) {
        showLoading("")
        val mallCapitalChannelRequest = MallCapitalChannelRequest()
        mallCapitalChannelRequest.hasOverDueBill = if (billInfo.hasOverDueBill) 1 else 0
        StageBillApi.getMallCapitalChannel(view?.activity, mallCapitalChannelRequest, object : NetCallback<MallCapitalChannelResponse>() {
            override fun onSuccess(data: MallCapitalChannelResponse?, isFromCache: Boolean) {
                handleChannels(data, isFromCache)
            }

            private fun handleChannels(data: MallCapitalChannelResponse?, isFromCache: Boolean) {
                hideLoading()
                if (data != null && data.list.isNotEmpty()) {
                    // With one channel, its withholding and repayAmount go straight to the stage
                    // repay entrance.
                    if (data.list.size == 1) {//只有一个渠道，直接还款
                        val intent = Intent(view?.context, BmStageRepayEntrance::class.java)
                        intent.putExtra("billType", billInfo.billTypeId)
                        intent.putExtra("fullBillMonth", billInfo.fullBillMonth)
                        intent.putExtra("withHolding", data.list[0].withholding)
                        intent.putExtra("amount", data.list[0].repayAmount)
                        // pay_type is 1 when restDay is negative and 3 otherwise. For example,
                        // restDay -2 gives 1, and restDay 0 gives 3.
                        intent.putExtra("pay_type", if (billInfo.restDay < 0) 1 else 3)
                        view?.context?.startActivity(intent)

                    } else {//多个渠道，进入选择页
                        // With several channels, the response is copied into a
                        // BfMultiRepayResponseBean. That lets the same chooser screen used by
                        // openRepayPage handle stage bills.
                        val repaymentInfo = BfMultiRepayResponseBean()
                        // The server flag is an Int. Only the value 1 becomes true; any other
                        // value becomes false.
                        repaymentInfo.hasOverDueBill = data.hasOverDueBill == 1
                        repaymentInfo.totalbalance = data.totalbalance
                        val holdingList = ArrayList<BfMultiRepayResponseBean.MultiWithHolding>()
                        for (channel in data.list) {
                            // MultiWithHolding is created through repaymentInfo, so it is an inner
                            // class bound to that response instance.
                            val holding = repaymentInfo.MultiWithHolding()
                            holding.withholding = channel.withholding
                            holding.repayAmount = channel.repayAmount
                            holdingList.add(holding)
                        }
                        repaymentInfo.list = holdingList
                        val intent = Intent(view?.context, BfMultiRepayChooseActivity::class.java)
                        intent.putExtra("billType", billInfo.billTypeId)
                        intent.putExtra("repayment", repaymentInfo)
                        view?.context?.startActivity(intent)
                    }
                } else {
                    // A null response or an empty channel list shows a toast and opens no screen.
                    view?.showToast("数据异常")
                }
            }

            override fun onError(error: NetError?) {
                hideLoading()
                showError(error)
            }
        })

    }

    /**
     * Fetches repayment info for bills that use the multi-channel flow and opens a repay or
     * chooser screen. The chosen bizType is kept in the field.
     */
    private fun openMultiRepay(billInfo: BillInfo) {
        if (billInfo.billTypeId == 5 || billInfo.billTypeId == 13) {
            bizType = 2
        } else if (billInfo.billTypeId == 6 || billInfo.billTypeId == 14) {
            bizType = 3
        } else {
            bizType = -1
        }
        showLoading("")
        val requestBean = BfMultiRepayRequestBean()
        requestBean.bizType = bizType
        // oarType is set only for types 13 and 14. For every other type, the request keeps the
        // bean's default.
        if (billInfo.billTypeId == 13 || billInfo.billTypeId == 14) {
            requestBean.oarType = 1
        }
        // Example: for a type 6 bill with an overdue bill, the request carries bizType 3 and
        // hasOverDueBill 1, and oarType is not set.
        requestBean.hasOverDueBill = if (!billInfo.hasOverDueBill) 0 else 1
        requestBean.fullBillMonth = billInfo.fullBillMonth
        RequestSender.send(view?.activity, BillApi.dnhImmediateRepaymentInfo, requestBean, object : NetCallback<BfMultiRepayResponseBean>() {
            override fun onSuccess(data: BfMultiRepayResponseBean?, isFromCache: Boolean) {
                handleMultiRepay(data, isFromCache)
            }

            private fun handleMultiRepay(repaymentInfo: BfMultiRepayResponseBean?, isFromCache: Boolean) {
                // This check must come before openRepayPage, which reads list[0] when the list has
                // one element. A null or empty list instead gives a toast and error page -1.
                if (repaymentInfo == null || repaymentInfo.list == null || repaymentInfo.list.isEmpty()) {
                    view?.showToast("数据异常")
                    view?.showErrorPage(-1)
                } else {
                    // bizType here is the field as it stands when the response arrives, not a
                    // value captured at request time.
                    openRepayPage(bizType, billInfo.billTypeId, repaymentInfo)
                }
                // Loading is hidden after the next screen has been started or the error page
                // shown.
                hideLoading()
            }

            override fun onError(error: NetError) {
                showError(error)
                hideLoading()
            }
        })
    }

    /**
     * Fetches payment info for one order and opens the repay screen. The screen receives the
     * repaymentCode extra along with the whole response as pageInfo.
     */
    private fun openBldRepay(orderId: String) {
        showLoading("")
        val requestBean = BldPayInfoRequestBean(orderId)
        RequestSender.send(view?.activity, BillApi.bldRepaymentInfo, requestBean, object : NetCallback<BldPayInfoResponseBean>() {
            override fun onSuccess(data: BldPayInfoResponseBean?, isFromCache: Boolean) {
                handleBldPayInfo(data, isFromCache)
            }

            private fun handleBldPayInfo(repaymentInfo: BldPayInfoResponseBean?, isFromCache: Boolean) {
                // A null body shows a toast and error page -1 instead of opening the repay screen.
                if (repaymentInfo == null) {
                    view!!.showToast("数据异常")
                    view!!.showErrorPage(-1)
                } else {
                    val intent = Intent(view!!.context, BldRepayActivity::class.java)
                    intent.putExtra("repaymentCode", repaymentInfo.repaymentCode)
                    intent.putExtra("pageInfo", repaymentInfo)
                    view?.activity?.startActivity(intent)

                }

                hideLoading()
            }

            override fun onError(error: NetError) {
                showError(error)
                hideLoading()
            }
        })
    }

    /**
     * Follows the same request, null check and screen-start pattern as openBldRepay, with a
     * different endpoint, beans and target screen. Here the screen is started from the context
     * rather than the activity.
     */
    private fun openPettyLoanRepay(orderId: String) {
        showLoading("")
        val requestBean = PettyLoanPayInfoRequestBean(orderId)
        RequestSender.send(view?.activity, BillApi.pettyLoanRepaymentInfo, requestBean, object : NetCallback<PettyLoanPayInfoResponseBean>() {
            override fun onSuccess(data: PettyLoanPayInfoResponseBean?, isFromCache: Boolean) {
                handlePettyLoanPayInfo(data, isFromCache)
            }

            private fun handlePettyLoanPayInfo(repaymentInfo: PettyLoanPayInfoResponseBean?, isFromCache: Boolean) {
                if (repaymentInfo == null) {
                    view!!.showToast("数据异常")
                    view!!.showErrorPage(-1)
                } else {
                    val intent = Intent(view!!.context, PettyLoanRepayActivity::class.java)
                    intent.putExtra("repaymentCode", repaymentInfo.repaymentCode)
                    intent.putExtra("pageInfo", repaymentInfo)
                    view?.context?.startActivity(intent)

                }

                hideLoading()
            }

            override fun onError(error: NetError) {
                showError(error)
                hideLoading()
            }
        })
    }

    /**
     * Receives a response whose list is known to be non-empty. With more than one holding, the
     * whole body goes to the chooser; otherwise the single holding goes straight to the repay
     * screen.
     */
    private fun openRepayPage(bizType: Int, billType: Int, body: BfMultiRepayResponseBean) {
        if (body.list.size > 1) {
            val intent = Intent(view?.context, BfMultiRepayChooseActivity::class.java)
            intent.putExtra("billType", billType)
            intent.putExtra("repayment", body)
            view?.context?.startActivity(intent)
        } else {
            val holding = body.list[0]
            val repayIntent = Intent(view?.context, BfRepayActivity::class.java)
            repayIntent.putExtra("billType", billType)
            // This uses the same pay_type convention as the stage flow: 1 when the body reports an
            // overdue bill, 3 otherwise.
            repayIntent.putExtra("pay_type", if (body.hasOverDueBill) 1 else 3)
            repayIntent.putExtra("withHolding", holding.withholding)
            // The bill month sent on comes from the holding in the response, not from the tapped
            // BillInfo.
            repayIntent.putExtra("fullBillMonth", holding.billMonth)
            repayIntent.putExtra("amount", holding.repayAmount)
            repayIntent.putExtra("key_full_balance", body.fullBalance)
            view?.context?.startActivity(repayIntent)
        }
    }

    /**
     * Hands the bill's repaymentParams to the pay-method dialog, with the current activity as
     * host.
     */
    override fun openRepayment(billInfo: BillInfo) {
        BillRepayApi.showPayMethodDialog(view?.activity, billInfo.repaymentParams)
    }

    /**
     * Imports the given banks' bills. A logged-out user is sent to login instead, and nothing here
     * resumes the import after login.
     */
    override fun addBills(banks: List<BillInfo>?) {
        if (!LoginFacade.isLogin()) {
            LoginFacade.login(view!!.context)
        } else {
            // As in refreshBill, a running import blocks the call with a wait dialog before any
            // grouping happens.
            if (BillManager.getInstance().isRunning) {
                DialogUtils.showCommonDialog(view!!.context, 1, view!!.context.getString(R.string.bm_toast_wait_updating_bill), 2)
                return
            }
            // groupBills returns a code that picks the reaction below. Only 1 starts the import,
            // and a code not listed here does nothing.
            val result = BillManager.getInstance().groupBills(banks)
            when (result) {
                // Code -2 shows a dialog whose left button leads to the add-credit-card-bill
                // hybrid page.
                1 -> BillManager.getInstance().startImport()
                -2 -> BmCommonDialog.Builder(view!!.context).setRightButtonText(view!!.context.getString(R.string.bm_txt_cancel)).setLeftButtonText(view!!.context.getString(R.string.bm_text_add_bill)).setType(0).setNegativeListener(DialogInterface.OnClickListener { dialogInterface, i ->
                    dialogInterface.cancel()
                    // The dialog is cancelled before the route is opened, so it does not stay
                    // behind the opened page.
                    UrlRouter.open(view!!.context, BillManagerHybridHandler.buildHybridUrl("/page/billmanager/addCreditCardBill"))
                }).setResultIcon(R.drawable.bm_big_icon_billdetail).setMessage(view!!.context.getString(R.string.bm_msg_nobill_update)).showCancelIcon().create().show()
                0 -> {
                    val msg = view!!.context.getString(R.string.bm_toast_refresh_too_fast)
                    DialogUtils.showCommonDialog(view!!.context, 1, msg, 2)
                }
                -1 -> DialogUtils.showCommonDialog(view!!.context, 1, view!!.context.getString(R.string.bm_toast_wait_updating_bill), 2)
            }
        }
    }

    /**
     * Sends a show-type change for one bill and, on success, tells the view to remove the bill at
     * position. The local bizType hides the field of the same name.
     */
    override fun queryBillDetail(position: Int, pojo: BillInfo, billType: Int) {
        // Derived from billTypeId: 7 gives 4, 8 gives 3, 3 gives 5, and anything else gives 2. For
        // example, 8 first gives mBillType 2, then bizType 3, which the 7 check leaves as is.
        val mBillType = if (pojo.billTypeId == 3) 5 else 2
        var bizType = if (pojo.billTypeId == 8) 3 else mBillType
        bizType = if (pojo.billTypeId == 7) 4 else bizType
        view?.showLoading("")
        // creditId is converted to Long for the request, and billType is passed through unchanged.
        BillRequestService.changeBillShowType(view?.activity, pojo.creditId.toLong(), bizType, billType, object: NetCallback<Any>() {
            override fun onSuccess(data: Any?, isFromCache: Boolean) {
                view?.hideLoading()
                view?.onBillRemoved(position, pojo)
            }

            override fun onError(error: NetError) {
                view?.hideLoading()
                view?.showToast(error.message)
            }
        })
    }

    /**
     * Builds the request from the bank info, the new type string and the previous type. On
     * success, the view only gets onBillTypeChanged to reload.
     */
    override fun changeBillType(billId: Int, mBankInfo: BillInfo?, billType: String?, previousBillType: Int) {
        val requestBean = ChangeBillTypeReuqestBean(mBankInfo, billType, previousBillType)

        view!!.showLoading("")
        BillRequestService.changeBillType(view?.activity, requestBean, object: NetCallback<Any>() {
            override fun onSuccess(data: Any?, isFromCache: Boolean) {
                view?.hideLoading()
                view?.onBillTypeChanged()
            }

            override fun onError(error: NetError) {
                view?.hideLoading()
                view?.showToast(error.message)
            }
        })
    }

    /**
     * Uses ResultCallback, which reports errors as a String rather than a NetError. The toast
     * shows that string as is, and success triggers the same onBillTypeChanged as changeBillType.
     */
    override fun updateBillInfo(billId: Int, mBankInfo: BillInfo?, billType: String?) {
        view!!.showLoading("")
        BillRequestService.updateCurrentBill(view?.activity, mBankInfo, billType, object : ResultCallback<Any> {
            override fun onSuccess(result: Any?) {
                view?.hideLoading()
                view?.onBillTypeChanged()
            }

            override fun onError(error: String?) {
                view?.hideLoading()
                view?.showToast(error)
            }
        })
    }
}
