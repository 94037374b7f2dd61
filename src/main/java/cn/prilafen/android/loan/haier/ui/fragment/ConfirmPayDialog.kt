/*
 * A bottom-sheet dialog that confirms a repayment: it shows the amount and the card from the pay
 * plan passed in its arguments, and lets the user switch to another card or confirm. Two pages
 * share one layout, and setCardPageShown switches between them: a payment panel and a card list
 * filled from PayPresenter's answer in showBankCards. Confirming opens PayPasswordVerifyActivity
 * for a result. Only a RESULT_OK for PAY_REQUEST_CODE copies the selected card into the plan and
 * calls toPay, whose answer opens ResultActivity and closes the dialog. onCreate reads the
 * arguments and creates the presenter before onViewCreated binds the views that rely on them.
 */
package cn.prilafen.android.loan.haier.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import cn.prilafen.android.common.finance.ui.commonview.BFImageView
import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.activity.PayPasswordVerifyActivity
import cn.prilafen.android.lib.base.beans.LibPayInfo
import cn.prilafen.android.lib.base.common.utils.Formatter2
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig
import cn.prilafen.android.lib.base.utils.BaseUtils
import cn.prilafen.android.loan.haier.R
import cn.prilafen.android.loan.haier.contract.PayContract
import cn.prilafen.android.loan.haier.model.bean.BankCardForList
import cn.prilafen.android.loan.haier.model.response.CardListResponse
import cn.prilafen.android.loan.haier.model.response.PayPlanQueryResponse
import cn.prilafen.android.loan.haier.model.response.PayResponse
import cn.prilafen.android.loan.haier.presenter.PayPresenter
import cn.prilafen.android.loan.haier.ui.activity.ResultActivity
import cn.prilafen.android.loan.haier.util.EventTracker
import cn.prilafen.android.loan.haier.util.UiUtils
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.util.ArrayList

@NBSInstrumented
class ConfirmPayDialog : BaseDialog(), PayContract.CardPayView {

    companion object {

        /**
         * Creates a new dialog; the arguments are only set when [response] is not null.
         *
         * @param response the pay plan to confirm
         * @param repay the repayment type
         * @return A new instance of ConfirmPayDialog.
         */
        fun newInstance(response: PayPlanQueryResponse?, repay: Int): ConfirmPayDialog {
            val fragment = ConfirmPayDialog()
            // With a null response no arguments are set, so readArguments leaves both planResponse
            // and repaymentType null.
            if (response != null) {
                val args = Bundle()
                args.putParcelable("data", response)
                args.putInt("repaymentType", repay)
                fragment.arguments = args
            }
            return fragment
        }
    }

    /**
     * Created and attached in onCreate and detached in onDestroy, so its callbacks can arrive only
     * between those two.
     */
    private var mPresenter: PayPresenter? = null

    /**
     * Its card id and name are overwritten with selectedCard just before toPay is called.
     */
    private var planResponse: PayPlanQueryResponse? = null

    /**
     * Null when the dialog was built without arguments; toPay then receives 0.
     */
    private var repaymentType: Int? = null

    /**
     * Inflated and added to the list only once, when the adapter is first created.
     */
    private var footerView: View? = null

    /**
     * Created on the first card list; later lists refill this same instance.
     */
    private var mAdapter: DataSelectorAdapter? = null

    override fun getSubtitle(): String {
        return ""
    }

    override fun getTitle(): String {
        return "确认还款收银台"
    }

    override fun getLayoutId(): Int {
        return R.layout.baier_fragment_confirm_pay
    }

    override fun isCancelableOnTouchOutside(): Boolean {
        return true
    }

    override fun isFullWidth(): Boolean {
        return true
    }

    override fun getWindowAnimStyle(): Int {
        return R.style.bottom_dialog_animation
    }

    /**
     * Derived from the dialog's window, so it reads true once the dialog is hidden or dismissed.
     */
    override val isFinishing: Boolean
        get() = !dialog.isShowing

    override fun onError(error: NetError?) {

    }

    override fun showBankCards(response: CardListResponse?) {
        // null means the query failed: say so and stay on the payment page
        if (response == null) {
            UiUtils.showToast("系统异常，请稍后再试")
            return
        }
        // A null cardList still switches to the list page, which then shows no cards.
        showCardList(response.cardList)
    }

    override fun showPayResult(bean: PayResponse) {
        context?.let {
            ResultActivity.launch(it, bean)
        }
        // The dialog closes even when there is no context to launch the result screen from.
        dismiss()
    }

    private fun showProgress() {
        val activity = activity
        // Progress is only shown or hidden on a live BaseActivity host; any other host shows
        // nothing.
        if (!BaseUtils.isActivityDestroyed(activity)) {
            if (activity is BaseActivity) {
                activity.showProgressDialog()
            }
        }
    }

    private fun hideProgress() {
        val activity = activity
        if (!BaseUtils.isActivityDestroyed(activity)) {
            if (activity is BaseActivity) {
                activity.dismissProgressDialog()
            }
        }
    }

    override fun showLoading() {
        showProgress()
    }

    override fun hideLoading() {
        hideProgress()
    }

    override fun initPresenter() {
        mPresenter = PayPresenter()
        // The view is set before attach, so the presenter has its view once attached.
        mPresenter?.setView(this)
        mPresenter?.attach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarConfig.with(this).setDarkStyle(true, 1f).commit()
        readArguments()
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detach()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back from the card list returns to the payment page instead of closing the dialog
        dialog.setOnKeyListener({ dialog, keyCode, event ->
            var used = false
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    // While the payment page is shown the key is not consumed, so the dialog's
                    // default back handling runs.
                    if (cardPageShown) {

                    } else {
                        // Leaving the list by back keeps the card chosen before it was opened,
                        // because selectedCard only changes when a card is picked.
                        showSelectedCard(selectedCard)
                        used = true
                    }
                }
            }
            used
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()

    }

    override fun readArguments() {
        // getInt falls back to 0 when the key is missing, while the whole expression is null when
        // there are no arguments.
        planResponse = arguments?.getParcelable("data")
        repaymentType = arguments?.getInt("repaymentType", 0)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.v_top_space -> dismiss()
            R.id.tv_close -> dismiss()
        }

    }

    private fun bindClickListeners() {
        // Needs the fragment's view to exist, so it only runs from onViewCreated.
        view!!.findViewById<View>(R.id.v_top_space)!!.setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_close)!!.setOnClickListener(this)
        bindViews()
    }

    private fun bindViews() {
        // The dialog opens on the payment page. selectedCard is seeded from the plan's card, so
        // paying without opening the list keeps that card: a plan holding card X gives
        // selectedCard X, which onActivityResult writes back unchanged.
        setCardPageShown(true)
        planResponse?.let {
            UiUtils.setTextValue(view!!.findViewById<TextView>(R.id.tv_1)!!, getString(R.string.haier_rmb_arg, Formatter2.formatMoney(it.amount ?: "")))
            UiUtils.setTextValue(view!!.findViewById<TextView>(R.id.tv_5)!!, it.bankCardName ?: "")
            selectedCard = BankCardForList()
            selectedCard?.cardId = it.bankCardId
            selectedCard?.cardName = it.bankCardName
        }
        view!!.findViewById<TextView>(R.id.tv_5)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The list is requested from the presenter and comes back through showBankCards.
                mPresenter?.queryBankCardList()
                EventTracker.trackEvent("", "")

            }
        })
        view!!.findViewById<TextView>(R.id.tv_goto_pay)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The pay button does not pay directly: payment waits for the password check's
                // result.
                launchPasswordVerify(PAY_REQUEST_CODE)
                EventTracker.trackEvent("", "")
            }
        })
    }

    private fun launchPasswordVerify(requestCode: Int) {
        EventTracker.trackPage("", "")
        val intent = Intent(context, PayPasswordVerifyActivity::class.java)
        val info = LibPayInfo()
        info.bizCode = 14
        intent.putExtra("pay_info", info)
        // Because the fragment itself starts the activity, the result comes back to this
        // fragment's onActivityResult under requestCode.
        startActivityForResult(intent, requestCode)
        activity?.overridePendingTransition(R.anim.lib_activity_translate_bottom_in, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed password check leaves the dialog open with nothing sent.
        if (requestCode == PAY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                EventTracker.leavePage("")
                // The plan is updated so that the payment uses the card currently shown on the
                // payment page.
                planResponse?.bankCardId = selectedCard?.cardId
                planResponse?.bankCardName = selectedCard?.cardName
                mPresenter?.toPay(planResponse, repaymentType ?: 0)

            }
        }
    }

    // true while the payment page is shown, false while the card list is shown
    private var cardPageShown = false

    private var selectedCard: BankCardForList? = null
    /**
     * Matched in onActivityResult to know that the password check for paying has returned.
     */
    private val PAY_REQUEST_CODE = 121

    private fun showCardList(cardList: ArrayList<BankCardForList>?) {
        // Each card is marked checked only when its id equals selectedCard's id. For example, with
        // selected id A and a list [A, B], A is checked and B is not.
        setCardPageShown(false)

        mAdapter?.apply {
            this.cardList.clear()
            if (cardList != null) {
                for (card in cardList) {
                    card.mIsChecked = selectedCard != null && selectedCard?.cardId == card.cardId
                }
                this.cardList.addAll(cardList)
            }
            notifyDataSetChanged()
        } ?: run {
            mAdapter = DataSelectorAdapter(context)

            mAdapter?.apply {
                this.cardList.clear()
                if (cardList != null) {
                    for (card in cardList) {
                        card.mIsChecked = selectedCard != null && selectedCard?.cardId == card.cardId
                    }
                    this.cardList.addAll(cardList)
                }
            }

            view!!.findViewById<ListView>(R.id.lv_page_2)!!.adapter = mAdapter
            view!!.findViewById<ListView>(R.id.lv_page_2)!!.onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The check marks are moved to the tapped card. A card with signFlag 2 opens a
                    // router page carrying its id and closes the dialog. Any other card becomes
                    // the selection and the dialog returns to the payment page.
                    val card = mAdapter!!.getCard(position)
                    for (data in mAdapter!!.cardList) {
                        if (data.cardId == card.cardId) {
                            card.mIsChecked = true
                        } else {
                            data.mIsChecked = false
                        }
                    }
                    mAdapter!!.notifyDataSetChanged()
                    if (card.signFlag == 2) {
                        UrlRouter.open(context, "prilafen://hybrid/page/haier/addBankCard?parameters={\"cardId\":" + card.cardId + "}")
                        dismiss()
                    } else {
                        showSelectedCard(card!!)
                    }
                }
            }

            // Guarded so that the footer and its click handler are set up only once.
            if (footerView == null) {

                footerView = LayoutInflater.from(context?.applicationContext).inflate(R.layout.haier_dialog_adapter_item_bankcard_footer, null)

                view!!.findViewById<ListView>(R.id.lv_page_2)!!.apply {
                    // Any earlier footer is removed first, so the list never holds two footers.
                    if (footerViewsCount > 0) {
                        removeFooterView(footerView)
                    }
                    addFooterView(footerView)
                }

                footerView?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Tapping the footer opens the router page and closes the dialog without
                        // changing the selection.
                        UrlRouter.open(context, "prilafen://hybrid/page/haier/addBankCard")
                        dismiss()
                    }
                })
            }
        }
    }

    private fun setCardPageShown(shown: Boolean) {
        cardPageShown = shown
        // The list page and the payment panel are always shown opposite each other; the top line
        // follows the payment panel.
        view!!.findViewById<ListView>(R.id.lv_page_2)!!.visibility = if (shown) View.GONE else View.VISIBLE
        view!!.findViewById<ConstraintLayout>(R.id.cl_page_1)!!.visibility = if (shown) View.VISIBLE else View.GONE
        view!!.findViewById<TextView>(R.id.tv_line_top)!!.visibility = if (shown) View.VISIBLE else View.GONE
        view!!.findViewById<TextView>(R.id.tv_title_selector)!!.text = if (shown) "" else ""
    }

    private fun showSelectedCard(card: BankCardForList?) {
        // The page switches before the card is stored, and a null card clears the card name text.
        setCardPageShown(true)
        selectedCard = card
        view!!.findViewById<TextView>(R.id.tv_5)!!.text = card?.cardName

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * cardList is exposed and filled directly by the dialog, which calls notifyDataSetChanged
     * after every edit.
     */
    class DataSelectorAdapter(private val context: Context?) : BaseAdapter() {

        val cardList: ArrayList<BankCardForList> = arrayListOf()

        override fun getItem(position: Int): Any {
            return getCard(position)
        }

        override fun getView(position: Int, v: View?, p: ViewGroup?): View {
            val holder: ViewHolder
            val view: View
            // A new row is inflated only when no view is offered for reuse. Its views are cached
            // in a ViewHolder kept as the row's tag.
            if (v == null) {

                view = LayoutInflater.from(context?.applicationContext).inflate(R.layout.haier_dialog_adapter_item_bankcard, null)
                holder = ViewHolder()
                holder.titleView = view.findViewById<View>(R.id.tv_title) as TextView
                holder.logoView = view.findViewById<View>(R.id.tv_logo) as TextView
                holder.logoImageView = view.findViewById(R.id.tv_logo_left)
                view.tag = holder
            } else {
                view = v
                holder = v.tag as ViewHolder
            }
            val nameObj = getCard(position)
            holder.titleView?.text = nameObj.cardName
            // The check mark is visible only for the card whose mIsChecked is set.
            if (nameObj.mIsChecked) {
                holder.logoView?.visibility = View.VISIBLE
            } else {
                holder.logoView?.visibility = View.GONE
            }
            holder.logoImageView?.setImageURL(nameObj.cardLogo)
            return view
        }

        fun getCard(position: Int): BankCardForList {
            // Indexes cardList directly, so a position outside it throws.
            return cardList[position]
        }

        override fun getItemId(position: Int): Long {
            // The position itself serves as the row id, so ids are not stable across refills.
            return position.toLong()
        }

        override fun getCount(): Int {
            return cardList.size
        }

        /**
         * Holds the row's views so that reused rows skip the lookups.
         */
        private class ViewHolder {
            var titleView: TextView? = null
            var logoView: TextView? = null
            var logoImageView: BFImageView? = null
        }
    }
}
