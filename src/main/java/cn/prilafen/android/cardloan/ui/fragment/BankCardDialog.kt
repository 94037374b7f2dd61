/*
 * A bottom-aligned, full-width dialog for picking a bank card. It stacks available cards, an
 * add-card row, unavailable cards and a spacer as four adapters in one RecyclerView through a
 * DelegateAdapter. Builder packs the inputs into the arguments Bundle, and onCreate reads them
 * back before initViews builds the adapters. Picking a card moves the check mark at once and
 * delivers the card 300 ms later through a Handler task held in pendingSelect. onStop cancels that
 * task, onStart posts it again and onDestroyView drops it.
 */
package cn.prilafen.android.cardloan.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.cardloan.R
import cn.prilafen.android.cardloan.util.DialogHelper
import cn.prilafen.android.cardloan.model.bean.AddBankCardParam
import cn.prilafen.android.cardloan.model.bean.BankCard
import cn.prilafen.android.cardloan.ui.adapter.AddCardAdapter
import cn.prilafen.android.cardloan.ui.adapter.BankCardAdapter2
import cn.prilafen.android.cardloan.ui.adapter.SpaceAdapter2
import cn.prilafen.android.common.finance.log.ClickGuard
import cn.prilafen.android.common.finance.ui.adapter.BaseListAdapter
import cn.prilafen.android.common.finance.ui.dialog.FcbBaseDialog
import cn.prilafen.android.lib.base.BaseConfig
import cn.prilafen.android.lib.base.common.util.JsonUtils
import cn.prilafen.android.lib.base.router.UrlRouter
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import org.greenrobot.eventbus.EventBus

/**
 * 选择银行卡弹窗
 *
 */
class BankCardDialog : FcbBaseDialog(), View.OnClickListener {

    interface OnCardSelectedListener {
        fun onCardSelected(card: BankCard, dialog: DialogFragment)
    }
    private var cardListener: OnCardSelectedListener? = null

    interface OnAddCardListener {
        fun onAddCard(dialog: DialogFragment)
    }
    private var addListener: OnAddCardListener? = null

    private val selectHandler = Handler(Looper.getMainLooper())
    /**
     * The one selection task not yet run, or null; it is kept so lifecycle methods can cancel and
     * repost it, and so a new tap can replace an older one.
     */
    private var pendingSelect: Runnable? = null

    private var debitCard: Boolean = false
    private var checkedCard: BankCard? = null
    /**
     * Picks the bizCode sent to the add-card page; Builder has no setter for it, so every dialog
     * it builds carries true.
     */
    private var cardLoan: Boolean = true
    private val availableCards = mutableListOf<BankCard>()
    private val unavailableCards = mutableListOf<BankCard>()

    fun setOnCardSelectedListener(l: OnCardSelectedListener?) {
        cardListener = l
    }

    fun setOnAddCardListener(l: OnAddCardListener?) {
        addListener = l
    }

    override fun getWindowAnimStyle(): Int {
        return R.style.FcbBottomDialogAnimation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys missing from the Bundle fall back to defaults: false, no checked card, and empty
        // lists, since Builder leaves empty card lists out.
        debitCard = arguments?.getBoolean(PARAM_IS_DEBIT_CARD) ?: false
        checkedCard = arguments?.getParcelable<BankCard>(PARAM_CHECKED_BANKCARD)
        arguments?.getParcelableArrayList<BankCard>(PARAM_AVAILABLE_CARDS)?.run {
            availableCards.clear()
            availableCards.addAll(this)
        }
        arguments?.getParcelableArrayList<BankCard>(PARAM_UNAVAILABLE_CARDS)?.run {
            unavailableCards.clear()
            unavailableCards.addAll(this)
        }
        cardLoan = arguments?.getBoolean(PARAM_IS_CARD_LOAN, true) ?: true
    }

    override fun isBottomAligned(): Boolean = true

    override fun isFullWidth(): Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.cdl_dialog_bank_card
    }

    override fun initViews() {
        super.initViews()
        contentView.findViewById<TextView>(R.id.tv_title)!!.setText(if (debitCard) R.string.cdl_title_choose_debit_card else R.string.cdl_title_choose_credit_card)
        contentView.findViewById<View>(R.id.iv_close)!!.setOnClickListener(this)

        val rvBankCard = contentView.findViewById<RecyclerView>(R.id.rv_bank_card)!!

        // More than eight cards in total fix the list height at 70% of the screen height, e.g.
        // 2000 gives 1400; otherwise the layout's own height stands.
        if(hasManyCards()){
            val params = rvBankCard.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = (BaseConfig.screenHeight * 0.7).toInt()
            rvBankCard.layoutParams = params
        }

        val vlhManager = VirtualLayoutManager(rvBankCard.context)
        rvBankCard.layoutManager = vlhManager

        val delegateAdapter = DelegateAdapter(vlhManager, false)

        // Available cards bind as enabled rows, with the check mark on the passed card's id, or on
        // no card when the id is -1.
        val cardAdapter = BankCardAdapter2(rvBankCard.context, debitCard, true, checkedCard?.bankCardId ?: -1)
        cardAdapter.setItems(availableCards)
        cardAdapter.listener = BaseListAdapter.OnItemClickListener { position, item ->
            val card = item as BankCard
            cardAdapter.setCheckedId(card.bankCardId)
            // Cancelling the earlier task means rapid taps deliver only the last card: tapping A
            // and then B within 300 ms reports B alone.
            pendingSelect?.let { selectHandler.removeCallbacks(it) }
            val task = Runnable {
                // Cleared first so that onStart will not post a task that has already run.
                pendingSelect = null
                // With a listener, the dialog stays open and is handed to the listener to dismiss;
                // without one, the card is posted as an EventBus event and the dialog closes.
                if(cardListener != null) {
                    cardListener?.onCardSelected(card, this)
                } else {
                    EventBus.getDefault().post(card)
                    dismiss()
                }
            }
            pendingSelect = task
            selectHandler.postDelayed(task, 300)
        }
        delegateAdapter.addAdapter(cardAdapter)

        // 添加卡片
        val addCardAdapter = AddCardAdapter(rvBankCard.context, availableCards.isNotEmpty(), unavailableCards.isNotEmpty())
        addCardAdapter.setDebitCard(debitCard)
        addCardAdapter.setAddClickListener(object: AddCardAdapter.AddClickListener {
            override fun onAddClick() {
                // A listener takes over fully; otherwise the dialog routes to the add-card page
                // itself and then dismisses.
                if (addListener != null) {
                    addListener?.onAddCard(this@BankCardDialog)
                } else {
                    // The parameters value is the JSON of AddBankCardParam appended as is,
                    // carrying the card kind and bizCode 23 for a card loan or 24 otherwise.
                    val url = StringBuilder("prilafen://hybrid/page/user/addBankCard?parameters=")
                    val param = AddBankCardParam()
                    param.isDepositCard = debitCard
                    param.bizCode = if(cardLoan) 23 else 24
                    param.autoRepay = false
                    param.intentType = 0
                    url.append(JsonUtils.toJson(param))
                    UrlRouter.route(context, url.toString())

                    this@BankCardDialog.dismiss()
                }
            }
        })
        delegateAdapter.addAdapter(addCardAdapter)

        // 不可用卡片
        val unCardAdapter = BankCardAdapter2(rvBankCard.context, debitCard, false)
        unCardAdapter.setItems(unavailableCards)
        delegateAdapter.addAdapter(unCardAdapter)


        delegateAdapter.addAdapter(SpaceAdapter2(rvBankCard.context, R.layout.cdl_item_view_space_20))
        rvBankCard.adapter = delegateAdapter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                // Taps that ClickGuard reports as too fast are ignored.
                if (ClickGuard.isFastClick(v)) {
                    return
                }
                dismiss()
            }
            else -> {}
        }
    }

    override fun onStart() {
        super.onStart()
        // Posts the kept task again with a fresh 300 ms delay, so a choice made just before the
        // dialog stopped is still delivered.
        pendingSelect?.let { selectHandler.postDelayed(it, 300) }
    }

    override fun onStop() {
        // Only cancels the task; the reference stays so that onStart can repost it.
        pendingSelect?.let { selectHandler.removeCallbacks(it) }
        super.onStop()
    }

    override fun onDestroyView() {
        pendingSelect?.let { selectHandler.removeCallbacks(it) }
        // Dropped here so that no task runs or is reposted after the views are gone.
        pendingSelect = null
        super.onDestroyView()
    }

    private fun hasManyCards(): Boolean{
        // E.g. 5 available plus 4 unavailable gives 9, which counts as many; exactly 8 does not.
        return unavailableCards.size + availableCards.size > 8
    }

    /**
     * Collects the dialog inputs and turns them into a new dialog; the card lists are copied, so
     * later changes to the caller's lists do not reach the dialog.
     */
    class Builder {
        private var cardListener: OnCardSelectedListener? = null
        private var addListener: OnAddCardListener? = null
        private var debitCard: Boolean = false
        private var checkedCard: BankCard? = null
        private var cardLoan: Boolean = true
        private val availableCards = mutableListOf<BankCard>()
        private val unavailableCards = mutableListOf<BankCard>()

        fun setCardListener(l: OnCardSelectedListener?): Builder {
            cardListener = l
            return this
        }

        fun setAddListener(l: OnAddCardListener?): Builder {
            addListener = l
            return this
        }

        /**
         * Passing null clears the list, just as an empty list does.
         */
        fun setAvailableCards(cards: List<BankCard>?): Builder{
            availableCards.clear()
            cards?.run {
                availableCards.addAll(this)
            }
            return this
        }

        fun setUnavailableCards(cards: List<BankCard>?): Builder{
            unavailableCards.clear()
            cards?.run {
                unavailableCards.addAll(this)
            }
            return this
        }

        fun setCheckedCard(card: BankCard?): Builder {
            checkedCard = card
            return this
        }

        fun setDebitCard(debit: Boolean): Builder {
            this.debitCard = debit
            return this
        }

        /**
         * Listeners go on the instance directly, since they cannot travel in the Bundle, so a
         * dialog the system recreates has none and uses its fallback paths. Empty card lists are
         * left out of the Bundle and read back as empty.
         */
        fun build(): BankCardDialog {
            val dialog = BankCardDialog()
            dialog.setOnCardSelectedListener(cardListener)
            dialog.setOnAddCardListener(addListener)
            val args = Bundle()

            args.putBoolean(PARAM_IS_DEBIT_CARD, debitCard)
            args.putBoolean(PARAM_IS_CARD_LOAN, cardLoan)
            args.putParcelable(PARAM_CHECKED_BANKCARD, checkedCard)
            if(availableCards.isNotEmpty()) {
                args.putParcelableArrayList(PARAM_AVAILABLE_CARDS, availableCards.let { ArrayList(it) })
            }
            if(unavailableCards.isNotEmpty()) {
                args.putParcelableArrayList(PARAM_UNAVAILABLE_CARDS, unavailableCards.let { ArrayList(it) })
            }
            dialog.arguments = args

            return dialog
        }

    }

    companion object {
        const val PARAM_IS_DEBIT_CARD: String = "param_is_debit_card"
        const val PARAM_CHECKED_BANKCARD: String = "param_checked_bankcard"
        const val PARAM_AVAILABLE_CARDS: String = "param_available_cards"
        const val PARAM_UNAVAILABLE_CARDS: String = "param_unavailable_cards"
        const val PARAM_IS_CARD_LOAN = "param_is_card_loan"

        /**
         * 展示银行卡选择弹窗
         *
         * @param debit             是否展示储蓄卡，否则展示信用卡
         * @param checkedCard       已选卡提，可用时高亮
         * @param availableCards    可用卡提
         * @param unavailableCards  不可用卡提
         * @param l                 卡提选中事件监听
         * @param addListener       添加卡提监听
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager,
                 debit: Boolean?,
                 checkedCard: BankCard?,
                 availableCards: List<BankCard>?,
                 unavailableCards: List<BankCard>?,
                 l: BankCardDialog.OnCardSelectedListener?,
                 addListener: BankCardDialog.OnAddCardListener?) {
            // A null debit flag means credit cards; the dialog is shown under the tag
            // BankCardDialog.
            val dialog = BankCardDialog.Builder()
                    .setDebitCard(debit ?: false)
                    .setCardListener(l)
                    .setAvailableCards(availableCards)
                    .setUnavailableCards(unavailableCards)
                    .setAddListener(addListener)
                    .setCheckedCard(checkedCard)
                    .build()

            DialogHelper.showDialog(fragmentManager, dialog, "BankCardDialog")
        }
    }
}
