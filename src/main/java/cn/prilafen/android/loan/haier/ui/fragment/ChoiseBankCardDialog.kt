/*
 * Bottom-aligned, full-width dialog that lists the bank cards from a CardListResponse and reports
 * or routes the one the user taps. newInstance puts the initial card id and the response into the
 * arguments. onCreate reads them back through onBeforeInit, and onViewCreated wires the close
 * targets and builds the list through showCardList. A tap on a card whose signFlag is 2 opens the
 * add-bank-card page with that card's id; any other card goes to the CardSelectListener, and both
 * paths dismiss the dialog. The footer row opens the add-card page without an id. A PayPresenter
 * is attached in onCreate and detached in onDestroy, and the view callbacks it can call do nothing
 * here.
 */
package cn.prilafen.android.loan.haier.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import android.content.Context

import cn.prilafen.android.common.finance.ui.commonview.BFImageView
import cn.prilafen.android.common.finance.ui.dialog.FcbBaseDialog
import cn.prilafen.android.lib.base.common.util.Logger
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig
import cn.prilafen.android.loan.haier.R
import cn.prilafen.android.loan.haier.contract.PayContract
import cn.prilafen.android.loan.haier.model.bean.BankCardForList
import cn.prilafen.android.loan.haier.model.response.CardListResponse
import cn.prilafen.android.loan.haier.model.response.PayResponse
import cn.prilafen.android.loan.haier.presenter.PayPresenter

import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class ChoiseBankCardDialog : FcbBaseDialog(), PayContract.CardPayView {

    private var presenter: PayPresenter? = null

    /**
     * Set only as a field by newInstance, not kept in the arguments, so a dialog rebuilt by the
     * system from its arguments has no listener and a plain card selection notifies nobody.
     */
    private var listener: CardSelectListener? = null

    // 初选中的选项 id
    private var initialCardId: Int? = null

    private var cardListResponse: CardListResponse? = null

    /**
     * Only its cardId is used, to decide which rows start checked.
     */
    private var selectedCard: BankCardForList? = null
    private var adapter: DataSelectorAdapter? = null

    private var footerView: View? = null

    /**
     * Stays true here, so every card tap is handled.
     */
    private var selectable = true

    interface CardSelectListener {
        fun onCardSelected(card: BankCardForList)

        fun onCancel()
    }

    fun setListener(listener: CardSelectListener?) {
        this.listener = listener
    }

    /**
     * 初始化 presenter
     */
    override fun initPresenter() {
        presenter = PayPresenter()
        presenter?.setView(this)
        presenter?.attach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarConfig.with(this)
                .setLightStatusBar(true, 1f)
                .commit()
        onBeforeInit()
        initPresenter()
    }

    override fun showBankCards(response: CardListResponse?) {

    }

    override fun showPayResult(response: PayResponse) {

    }

    /**
     * Reports finishing whenever the underlying dialog is not showing.
     */
    override val isFinishing: Boolean
        get() = !dialog.isShowing

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews2()
    }

    override fun onError(error: NetError?) {

    }

    fun applyWindowStyle() {

    }

    override fun hideLoading() {

    }

    override fun onBeforeInit() {
        // Gives null when there are no arguments and -1 when the key is absent; both end as card
        // id -1 below, which checks no row unless a listed card has that id.
        initialCardId = arguments?.getInt("card_id", -1)
        cardListResponse = arguments?.getParcelable<CardListResponse>("list_data")
        selectedCard = BankCardForList().apply {
            cardId = initialCardId?:-1
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.baier_fragment_choise_bankcard
    }

    override fun isBottomAligned(): Boolean {
        return true
    }

    override fun isFullWidth(): Boolean {
        return true
    }

    override fun getWindowAnimStyle(): Int {
        return R.style.bottom_dialog_animation
    }

    /**
     * Both the space above the sheet and the close text dismiss without calling onCancel.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.v_top_space, R.id.tv_close -> {
                dismiss()
            }
        }
    }

    private fun initViews2() {
        var hd = view!!.findViewById<View>(R.id.v_top_space) as View
        hd.setOnClickListener(this)
        hd = view!!.findViewById<View>(R.id.tv_close) as View
        hd.setOnClickListener(this)
        Logger.log("", "abc-initView()")
        showCardList(cardListResponse?.cardList)
    }

    private fun showCardList(list: ArrayList<BankCardForList>?) {
        Logger.log("", "abc-initPage2()")
        // When an adapter already exists, only its data is replaced and redrawn; the else branch
        // creates it and attaches the list, the click handler and the footer.
        if (adapter != null) {
            adapter!!.cards.clear()
            if (list != null) {
                val it = list.iterator()
                while (it.hasNext()) {
                    val card = it.next()
                    // Checks exactly the cards whose id equals the selected id, e.g. selected id 7
                    // checks card 7 and clears all others.
                    card.mIsChecked = selectedCard?.cardId == card.cardId
                }
                adapter!!.cards.addAll(list)
            }
            adapter!!.notifyDataSetChanged()
        } else {
            adapter = DataSelectorAdapter(context)
            adapter!!.cards.clear()
            if (list != null) {
                val it = list.iterator()
                while (it.hasNext()) {
                    val card = it.next()
                    card.mIsChecked = selectedCard?.cardId == card.cardId
                }
                adapter!!.cards.addAll(list)
            }
            val listview = view!!.findViewById<View>(R.id.lv_page_2) as ListView
            listview.adapter = adapter
            listview.onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    if (selectable) {
                        val card = adapter!!.getCard(position)
                        // The tapped card is checked and every card with a different id is
                        // cleared, so the redraw moves the tick to the tapped row.
                        for (bankCard in adapter!!.cards) {
                            if (bankCard.cardId == card.cardId) {
                                card.mIsChecked = true
                            } else {
                                bankCard.mIsChecked = false
                            }
                        }
                        adapter!!.notifyDataSetChanged()
                        // Cards whose signFlag equals SIGNEDCARD are not returned to the listener;
                        // the hybrid add-card page instead receives their id as JSON in the
                        // parameters query.
                        if (card.signFlag == SIGNEDCARD) {
                            UrlRouter.route(context,
                                    "demoapp://hybrid/page/loan/addBankCard?parameters={\"cardId\":${card.cardId}}")
                            dismiss()
                        } else {
                            listener?.onCardSelected(card)
                            dismiss()
                        }
                    }
                }
            }
            // The null check makes the footer inflate and attach only once per dialog instance.
            if (footerView == null) {
                footerView = LayoutInflater.from(context?.applicationContext)
                        .inflate(R.layout.haier_dialog_adapter_item_bankcard_footer, null)
                val listview2 = view!!.findViewById<View>(R.id.lv_page_2) as ListView
                if (listview2.footerViewsCount > 0) {
                    listview2.removeFooterView(footerView)
                }
                listview2.addFooterView(footerView)
                // The footer opens the same add-card page with no parameters, then dismisses.
                footerView?.setOnClickListener { v ->
                    UrlRouter.route(context, "demoapp://hybrid/page/loan/addBankCard")
                    dismiss()
                }
            }
        }
    }

    /**
     * Holds the mutable card list that showCardList fills; getItemId returns the position, so ids
     * change when the data changes.
     */
    class DataSelectorAdapter(private val context: Context?) : BaseAdapter() {
        var cards: ArrayList<BankCardForList> = ArrayList<BankCardForList>()

        override fun getItem(position: Int): Any {
            return getCard(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return cards.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            val holder: ViewHolder2
            // Inflates a row only when none is recycled and caches its three child views in the
            // tag; recycled rows reuse that cached holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(context?.applicationContext)
                        .inflate(R.layout.haier_dialog_adapter_item_bankcard, null)
                holder = ViewHolder2()
                holder.titleView = convertView.findViewById<View>(R.id.tv_title) as TextView
                holder.logoView = convertView.findViewById<View>(R.id.tv_logo) as TextView
                holder.leftIconView = convertView.findViewById<View>(R.id.tv_logo_left) as BFImageView
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder2
            }
            val card = getCard(position)
            holder.titleView?.text = card.cardName
            // The logo text acts as the check mark, shown only for the checked card and removed
            // from the layout otherwise.
            if (card.mIsChecked) {
                holder.logoView?.visibility = View.VISIBLE
            } else {
                holder.logoView?.visibility = View.GONE
            }
            holder.leftIconView?.setImageURL(card.cardLogo)
            return convertView!!
        }

        fun getCard(position: Int): BankCardForList {
            return cards[position]
        }

        private class ViewHolder2 {
            var titleView: TextView? = null
            var logoView: TextView? = null
            var leftIconView: BFImageView? = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Compared with each tapped card's signFlag to choose routing over listener notification.
         */
        private const val SIGNEDCARD: Int = 2

        /**
         * cardId picks the initially checked row, and response supplies the rows.
         */
        fun newInstance(cardId: Int,
                        listener: CardSelectListener?, response: CardListResponse?): ChoiseBankCardDialog {
            val dialog = ChoiseBankCardDialog()
            dialog.setListener(listener)
            val args = Bundle()
            args.putInt("card_id", cardId)
            args.putParcelable("list_data", response)
            dialog.arguments = args
            Logger.log("", "abc-newDialog()")
            return dialog
        }
    }

}
