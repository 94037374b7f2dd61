/*
 * Runs a fuel-card recharge screen: the user enters a card number, the presenter checks it against
 * fetched patterns, and a three-column grid lists recharge amounts. initData reads the category
 * extra and asks the presenter for products and patterns. The showRecharge callback re-checks the
 * current number and requests history, and showHistory pre-fills the most recent account. Every
 * edit of the number runs validateNumber through NumberTextWatcher, and that method also decides
 * whether the history overlay shows. The submit button depends on two shared fields,
 * hasValidNumber and selectedAmount. Choosing or deleting a history entry arrives as an EventBus
 * event.
 */
package cn.prilafen.android.stages.virtual.activity

import android.content.Context
import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.login.LoginFacade
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.adapter.listener.ItemClickListener
import cn.prilafen.android.stages.commonview.virtual.RechargeMobileHistoryView
import cn.prilafen.android.stages.event.StagesRechargeHistoryEvent
import cn.prilafen.android.stages.model.CategoryIdsBean
import cn.prilafen.android.stages.model.OrderVGoods
import cn.prilafen.android.stages.model.virtual.RechargeAddHistoryItem
import cn.prilafen.android.stages.model.virtual.RechargeAmountBean
import cn.prilafen.android.stages.model.virtual.RechargeBean
import cn.prilafen.android.stages.model.virtual.RechargeDeleteHistoryItem
import cn.prilafen.android.stages.model.virtual.RechargeHistoryItemBean
import cn.prilafen.android.stages.model.virtual.VirtualProductExtraCondition
import cn.prilafen.android.stages.util.ActivityTracker
import cn.prilafen.android.stages.util.ActivityUtils
import cn.prilafen.android.stages.util.PriceFormatter
import cn.prilafen.android.stages.util.SpecFormatter
import cn.prilafen.android.stages.util.hideKeyboard
import cn.prilafen.android.stages.virtual.RechargeAmountItemDecoration
import cn.prilafen.android.stages.virtual.adapter.NewRechargeAmountAdapter
import cn.prilafen.android.stages.virtual.recharge.RechargePresenter
import cn.prilafen.android.stages.virtual.view.RechargeView

import com.prilafen.keyboard.edittext.SafeEditText
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import org.greenrobot.eventbus.Subscribe

@NBSInstrumented
class RechargeFuelActivity() : BaseActivity(), RechargeView {
    companion object {
        /**
         * The bean travels under the "categoryIds" key, and initData reads it back with
         * getSerializableExtra, so it has to survive serialization into the intent.
         */
        fun start(context: Context, categoryIdsBean: CategoryIdsBean) {
            val intent = Intent(context, RechargeFuelActivity::class.java)
            intent.putExtra("categoryIds", categoryIdsBean)
            ActivityUtils.prepareIntent(context, intent)
            context.startActivity(intent)
        }
    }

    private var presenter: RechargePresenter? = null
    private var adapter: NewRechargeAmountAdapter? = null
    private var categoryIds: CategoryIdsBean? = null
    /**
     * Only validateNumber writes this flag. Submit needs both this flag and a non-null
     * selectedAmount.
     */
    private var hasValidNumber = false
    private var selectedAmount: RechargeAmountBean? = null
    /**
     * The adapter reports the chosen amount here, or null when nothing is chosen. The button label
     * then switches between the plain text and the variant that includes the sales price formatted
     * by PriceFormatter.
     */
    private val amountChangeListener = object : NewRechargeAmountAdapter.AmountChangeListener {
        override fun onAmountChange(newAmountBean: RechargeAmountBean?) {
            selectedAmount = newAmountBean
            findViewById<TextView>(R.id.submit)!!.setEnabled(hasValidNumber && selectedAmount != null)
            if (newAmountBean == null) {
                findViewById<TextView>(R.id.submit)
                        ?.setText(getString(R.string.stages_recharge_immediately))
            } else {
                findViewById<TextView>(R.id.submit)
                        ?.setText(getString(R.string.stages_recharge_immediately_with_amount,
                                PriceFormatter.format(newAmountBean.salesPrice)))
            }
        }
    }
    /**
     * Tapping an amount hides the keyboard and moves focus to the root layout. The input field
     * then loses focus, which triggers focusChangeListener to refresh the error hint.
     */
    private val itemClickListener = object : ItemClickListener {
        override fun onItemClickListener(view: View?, position: Int) {
            this@RechargeFuelActivity.hideKeyboard()
            findViewById<RelativeLayout>(R.id.root)!!.requestFocus()
        }
    }

    /**
     * The error hint appears only after focus leaves a field that holds non-empty, unmatched text.
     * It stays hidden while the user is typing or when the field is empty.
     */
    private val focusChangeListener = object : View.OnFocusChangeListener {
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            if (!hasFocus && !hasValidNumber &&
                    !TextUtils.isEmpty(findViewById<SafeEditText>(R.id.fuel_number_et)!!.text)) {
                findViewById<TextView>(R.id.fuel_number_incorrect)!!.visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.fuel_number_incorrect)!!.visibility = View.GONE
            }
        }
    }

    override fun getContentLayout(): Int {
        return R.layout.stages_activity_recharge_fuel
    }

    override fun getTitleResId(): Int {
        return R.string.stages_recharge_fuel_title
    }

    override fun initContentView() {
        super.initContentView()
        mTitleView?.view?.setBackgroundColor(resources.getColor(R.color.white))

        // The amount grid uses three columns.
        findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager =
                GridLayoutManager(this, 3)
        adapter = NewRechargeAmountAdapter(this)
        adapter?.setAmountListener(amountChangeListener)
        adapter?.setItemClickListener(itemClickListener)
        findViewById<RecyclerView>(R.id.recycler_view)?.adapter = adapter
        // With nested scrolling turned off, the grid does not take scroll gestures of its own.
        findViewById<RecyclerView>(R.id.recycler_view)?.isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycler_view)?.addItemDecoration(RechargeAmountItemDecoration(this))

        setupNumberInput()
        findViewById<TextView>(R.id.submit)?.setText(getString(R.string.stages_recharge_immediately))
        // Submit stays disabled until a matching number and a selected amount are both present.
        findViewById<TextView>(R.id.submit)?.setEnabled(false)
        findViewById<TextView>(R.id.submit)?.setOnClickListener(this)

        // The history overlay is sized to the full screen height in pixels.
        val param = findViewById<RechargeMobileHistoryView>(R.id.history_layout)!!.layoutParams
        param.height = resources.displayMetrics.heightPixels

    }

    private fun setupNumberInput() {
        findViewById<SafeEditText>(R.id.fuel_number_et)!!.isNumberWithoutDot = true
        findViewById<SafeEditText>(R.id.fuel_number_et)!!.isShowPlainText = true
        findViewById<SafeEditText>(R.id.fuel_number_et)!!.setOnEditDoneListener(object : SafeEditText.OnEditDoneListener {
            override fun onEditDone() {
                findViewById<RelativeLayout>(R.id.root)!!.requestFocus()
            }
        })
        findViewById<SafeEditText>(R.id.fuel_number_et)!!.addTextChangedListener(NumberTextWatcher())
        findViewById<SafeEditText>(R.id.fuel_number_et)!!.onFocusChangeListener = focusChangeListener
    }

    /**
     * categoryIds must be read before buildCondition runs, because the condition copies it into
     * its category list.
     */
    override fun initData() {
        super.initData()
        categoryIds = intent.getSerializableExtra("categoryIds") as CategoryIdsBean?
        presenter = RechargePresenter(this)
        presenter?.queryProducts(1, buildCondition(5))
        presenter?.fetchRegularExpressions(2)
    }

    /**
     * The bean goes unused here. The current text is validated again now that amounts and patterns
     * may have loaded, and history is requested afterwards, so showHistory follows this call.
     */
    override fun showRecharge(bean: RechargeBean) {
        validateNumber()
        presenter?.queryHistory(2)
    }

    /**
     * 用最近一条历史记录填充卡号
     *
     * @param historyList 历史记录
     */
    override fun showHistory(historyList: MutableList<RechargeHistoryItemBean>) {
        // setText fires NumberTextWatcher, which validates the pre-filled account. The cursor is
        // then moved to the end of the text.
        if (historyList.isNotEmpty()) {
            findViewById<SafeEditText>(R.id.fuel_number_et)!!.setText(historyList.get(0).account)
            findViewById<SafeEditText>(R.id.fuel_number_et)!!.setSelection(
                    findViewById<SafeEditText>(R.id.fuel_number_et)!!.text.length)
        }
    }

    override fun hideProgress() {

    }

    /**
     * Each exit path calls onClickEventExit so it pairs with the enter call. The submit path does
     * nothing without a selected amount, and it starts login when the user is not logged in.
     */
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        super.onClick(v)
        when (v?.id) {
            R.id.submit -> {
                val amount = selectedAmount ?: run {
                    NBSActionInstrumentation.onClickEventExit();return@onClick
                }

                if (!LoginFacade.isLoggedIn()) {
                    LoginFacade.startLogin(this)
                    NBSActionInstrumentation.onClickEventExit()
                    return@onClick
                }
                // The account is saved to history before the purchase request, whatever the
                // purchase later returns.
                presenter?.addHistory(buildHistoryItem())
                val vGoods = OrderVGoods()
                vGoods.account = findViewById<SafeEditText>(R.id.fuel_number_et)!!.text.toString()
                vGoods.virtualType = 5
                presenter?.buyAmount(amount, vGoods)
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * The valid branch can enable submit but never disables it; it also hides the keyboard. The
     * invalid branch disables submit, hides the type label and resets the grid to the full
     * formatted amount list.
     */
    private fun updateAmountState() {
        if (hasValidNumber) {
            if (selectedAmount != null) {
                findViewById<TextView>(R.id.submit)!!.isEnabled = true
            }
            this.hideKeyboard()
        } else {
            findViewById<TextView>(R.id.submit)!!.isEnabled = false
            findViewById<TextView>(R.id.fuel_number_type)!!.visibility = View.GONE
            adapter?.updateItems(SpecFormatter().formatList(presenter?.getAmountList()), false, true)
        }
    }

    /**
     * The condition holds a single-entry category list containing the categoryIds read from the
     * intent.
     */
    private fun buildCondition(rechargeType: Int): VirtualProductExtraCondition {
        val condition = VirtualProductExtraCondition()
        condition.rechargeType = rechargeType
        condition.categoryIds = ArrayList()
        condition.categoryIds.add(categoryIds)

        return condition
    }

    /**
     * extra records the selected amount's name, which is null when no amount is chosen.
     */
    private fun buildHistoryItem(): RechargeAddHistoryItem {
        val item = RechargeAddHistoryItem()
        item.account = findViewById<SafeEditText>(R.id.fuel_number_et)!!.text.toString()
        item.typeId = 2
        item.extra = selectedAmount?.name

        return item
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this exact request and result pair, 23 with 102, reloads the product list.
        if (requestCode == 23 && resultCode == 102) {
            presenter?.queryProducts(1, buildCondition(5))
        }
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun setLoading(isLoading: Boolean) {

    }

    override fun getActivity(): FragmentActivity {
        return this
    }

    /**
     * A type 1 event fills the field from event.phoneNo. The watcher then validates the new text,
     * and the overlay is hidden.
     */
    @Subscribe
    fun deleteOrClickHistory(event: StagesRechargeHistoryEvent) {
        if (1 == event.type && !TextUtils.isEmpty(event.phoneNo)) {
            findViewById<SafeEditText>(R.id.fuel_number_et)!!.setText(event.phoneNo)
            findViewById<SafeEditText>(R.id.fuel_number_et)!!.setSelection(
                    findViewById<SafeEditText>(R.id.fuel_number_et)!!.text.toString().length)
            findViewById<RechargeMobileHistoryView>(R.id.history_layout)!!.visibility = View.GONE
        }
        // Type 2 removes the entry locally and on the server, and the overlay closes once no
        // entries remain.
        if (2 == event.type) {
            if (event.currentCount <= 0) {
                findViewById<RechargeMobileHistoryView>(R.id.history_layout)!!.visibility = View.GONE
            }
            presenter?.removeHistory(event.phoneNo)
            presenter?.deleteHistory(RechargeDeleteHistoryItem(2, event.phoneNo))
        }
    }

    /**
     * Back first closes an open history overlay and finishes the screen only when the overlay is
     * already hidden.
     */
    override fun onBackPressed() {
        if (findViewById<RechargeMobileHistoryView>(R.id.history_layout)!!.visibility == View.VISIBLE) {
            findViewById<RechargeMobileHistoryView>(R.id.history_layout)!!.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        ActivityTracker.onResume(this)
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityTracker.onDestroy(this)
    }

    /**
     * Empty text always clears the flag and refreshes the state. Non-empty text is checked through
     * the presenter. On a match, the type label is shown and the grid is narrowed to amounts for
     * that displayValue on every keystroke. updateAmountState runs only when validity flips. For
     * example, typing digits one by one stays invalid until the first match, when the flag turns
     * true and the keyboard hides.
     */
    private fun validateNumber() {
        val number = findViewById<SafeEditText>(R.id.fuel_number_et)!!.text.toString()
        if (TextUtils.isEmpty(number)) {
            hasValidNumber = false
            updateAmountState()
        } else if (!TextUtils.isEmpty(number)) {

            val item = presenter?.matchRegularExpression(number)
            val match = item != null
            if (match) {
                findViewById<TextView>(R.id.fuel_number_type)!!.text = item!!.displayValue
                findViewById<TextView>(R.id.fuel_number_type)!!.visibility = View.VISIBLE
                adapter?.updateItems(SpecFormatter().formatFor(item!!.displayValue, presenter?.getAmountList()))
            }
            if (hasValidNumber != match) {
                hasValidNumber = match
                updateAmountState()
            }
        }
    }

    inner class NumberTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * Validation runs before the overlay decision so that it sees a fresh hasValidNumber. The
         * filtered history overlay appears only when the presenter reports a history account for
         * the text and the number is still invalid; otherwise the overlay is hidden.
         */
        override fun afterTextChanged(s: Editable?) {
            val sNumber = s.toString()
            // 校验卡号格式
            validateNumber()
            if (presenter?.hasHistoryAccount(sNumber) == true) {
                if (!hasValidNumber) {
                    findViewById<RechargeMobileHistoryView>(R.id.history_layout)!!.setHistoryList(
                            presenter?.filterHistory(sNumber))
                    findViewById<RechargeMobileHistoryView>(R.id.history_layout)!!.visibility = View.VISIBLE
                } else {
                    findViewById<RechargeMobileHistoryView>(R.id.history_layout)!!.visibility = View.GONE
                }
            } else {
                findViewById<RechargeMobileHistoryView>(R.id.history_layout)!!.visibility = View.GONE
            }
        }

    }
}
