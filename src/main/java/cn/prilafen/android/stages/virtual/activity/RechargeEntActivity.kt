/*
 * Shows a recharge screen for one unit id taken from the launching intent, with a grid of types, a
 * grid of face values, an account field and a submit button. initData sets the account field's
 * input rules and hint by unit id, then asks RechargePresenter for products and history. The
 * presenter answers through showRecharge and showHistory. showRecharge stores a RechargeHolder
 * whose amountsByUnit map feeds the amount grid, and picking a type swaps that grid's items.
 * Submit is enabled only when both selections and the account text are set; tapping it checks
 * login and, for two unit ids, the phone format, then records history and buys.
 */
package cn.prilafen.android.stages.virtual.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.login.LoginFacade
import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.adapter.listener.ItemClickListener
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.model.OrderVGoods
import cn.prilafen.android.stages.model.virtual.RechargeAddHistoryItem
import cn.prilafen.android.stages.model.virtual.RechargeAmountBean
import cn.prilafen.android.stages.model.virtual.RechargeBean
import cn.prilafen.android.stages.model.virtual.RechargeHistoryItemBean
import cn.prilafen.android.stages.model.virtual.VirtualProductExtraCondition
import cn.prilafen.android.stages.util.ActivityUtils
import cn.prilafen.android.stages.util.CollectionUtils
import cn.prilafen.android.stages.util.hideKeyboard
import cn.prilafen.android.stages.util.PriceFormatter
import cn.prilafen.android.stages.util.SpecFormatter
import cn.prilafen.android.stages.virtual.RechargeAmountItemDecoration
import cn.prilafen.android.stages.virtual.RechargeHolder
import cn.prilafen.android.stages.virtual.adapter.NewRechargeAmountAdapter
import cn.prilafen.android.stages.virtual.adapter.RechargeTypeAdapter
import cn.prilafen.android.stages.virtual.recharge.RechargePresenter
import cn.prilafen.android.stages.virtual.view.RechargeView

import com.prilafen.keyboard.edittext.SafeEditText
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

/**
 * Implements RechargeView so the presenter created with this instance can push products, history
 * and loading state back into the screen.
 */
@NBSInstrumented
class RechargeEntActivity : BaseActivity(), RechargeView {

    /**
     * Assigned only in showRecharge; typeChangeListener reads it, so a type change must come after
     * the product answer has arrived.
     */
    private lateinit var mHolder: RechargeHolder

    /**
     * Created in initContentView; stays null before that, which is why every use goes through a
     * safe call.
     */
    private var amountAdapter: NewRechargeAmountAdapter? = null

    private var typeAdapter: RechargeTypeAdapter? = null

    /**
     * Read from the "unitId" extra in initData and 0 when the extra is missing; with 0 no input
     * rule, hint or phone check applies.
     */
    private var unitId: Int = 0

    /**
     * Set by amountChangeListener and may be reset to null there; it is the amount handed to
     * buyAmount and the source of the history extra.
     */
    private var selectedAmount: RechargeAmountBean? = null

    /**
     * Set by typeChangeListener; it is used only as one of the three conditions that enable
     * submit.
     */
    private var selectedType: RechargeAmountBean? = null

    private val presenter: RechargePresenter = RechargePresenter(this)

    override fun getContentLayout(): Int {
        return StagesResources.Layout.stages_activity_recharge_ent
    }

    override fun getTitleResId(): Int {
        return StagesResources.StringRes.stages_recharge_ent_title
    }

    override fun initContentView() {
        super.initContentView()
        // Paints the title bar view white, but only when both the title holder and its view exist.
        if (null != mTitleView && null != mTitleView?.view) {
            mTitleView?.view?.setBackgroundColor(resources.getColor(StagesResources.ColorRes.white))
        }
        // 设置标题
        mTitleView?.textView?.text = intent.getStringExtra("title")
        // 面值选择
        val mAmountRecyclerView: RecyclerView = findViewById(StagesResources.Id.amount_recycler_view)!!
        // Both grids use three columns, so six amounts fill two rows.
        val layout = GridLayoutManager(this, 3)
        mAmountRecyclerView.layoutManager = layout
        amountAdapter = NewRechargeAmountAdapter(this)
        // The amount listener tracks the chosen face value, and the shared click listener
        // dismisses the keyboard on any tap.
        amountAdapter?.setAmountListener(amountChangeListener)
        amountAdapter?.setItemClickListener(itemClickListener)
        mAmountRecyclerView.adapter = amountAdapter
        mAmountRecyclerView.addItemDecoration(RechargeAmountItemDecoration(this))
        // With nested scrolling off, the grid does not scroll on its own and moves with the page
        // that contains it.
        mAmountRecyclerView.isNestedScrollingEnabled = false
        // 类型选择
        val mTypeRecyclerView: RecyclerView = findViewById(StagesResources.Id.type_recycler_view)!!
        val typeLayout = GridLayoutManager(this, 3)
        mTypeRecyclerView.layoutManager = typeLayout
        typeAdapter = RechargeTypeAdapter(this)
        // The type grid reports its choice to typeChangeListener, which also reloads the amount
        // grid.
        typeAdapter?.setAmountListener(typeChangeListener)
        typeAdapter?.setItemClickListener(itemClickListener)
        mTypeRecyclerView.adapter = typeAdapter
        mTypeRecyclerView.addItemDecoration(RechargeAmountItemDecoration(this))
        mTypeRecyclerView.isNestedScrollingEnabled = false
        // 账户输入框
        val accountEdit = findViewById<SafeEditText>(StagesResources.Id.ent_account_et)!!
        accountEdit.isShowPlainText = true
        // 确认按钮
        val btnSubmit: TextView = findViewById(StagesResources.Id.submit)!!
        btnSubmit.text = getString(StagesResources.StringRes.stages_recharge_immediately)
        // Starts disabled; only updateSubmitEnabled turns it on, and it runs on every text change
        // and on every selection.
        btnSubmit.isEnabled = false
        findViewById<TextView>(StagesResources.Id.submit)!!.setOnClickListener(this)
        accountEdit.addTextChangedListener(object : TextWatcher {

            // Runs after each edit, including the setText from showHistory, so a filled-in history
            // account can enable submit by itself.
            override fun afterTextChanged(s: Editable?) {
                updateSubmitEnabled()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    /**
     * Order matters: the input type and hint must be set from unitId before the queries go out,
     * and both queries use the same unitId.
     */
    override fun initData() {
        super.initData()
        unitId = intent.getIntExtra("unitId", 0)
        configureInputType(unitId)
        configureHint(unitId)
        presenter.queryProducts(unitId, createRechargeCondition(99))
        presenter.queryHistory(4, unitId, 1)
    }

    /**
     * Ids not listed here keep the layout's default input type with no length limit.
     */
    private fun configureInputType(unitId: Int) {
        when (unitId) {
            // Digits only, with no length cap.
            1000055, 1000054, 1000051 -> {
                val ract = findViewById<SafeEditText>(StagesResources.Id.ent_account_et)!!
                ract.inputType = EditorInfo.TYPE_CLASS_NUMBER
            }
            // Phone-number accounts are limited to 11 digits
            1000050, 1000052 -> {
                val factor = findViewById<SafeEditText>(StagesResources.Id.ent_account_et)!!;
                factor.inputType = EditorInfo.TYPE_CLASS_NUMBER
                factor.filters = arrayOf(InputFilter.LengthFilter(11))
            }
        }
    }

    /**
     * Ids 1000055, 1000054 and 1000051 share the input rule above but get different hints; any
     * other id keeps the layout hint.
     */
    private fun configureHint(unitId: Int) {
        when (unitId) {
            1000050, 1000052 -> {
                findViewById<SafeEditText>(StagesResources.Id.ent_account_et)!!.setHint(StagesResources.StringRes.stages_recharge_ent_hint_phone)
            }
            1000055 -> {
                findViewById<SafeEditText>(StagesResources.Id.ent_account_et)!!.setHint(StagesResources.StringRes.stages_recharge_ent_hint_gou)
            }
            1000054, 1000051 -> {
                findViewById<SafeEditText>(StagesResources.Id.ent_account_et)!!.setHint(StagesResources.StringRes.stages_recharge_ent_hint_qq)
            }

        }
    }

    override fun hideProgress() {

    }

    /**
     * Fills the unit name and image from the first unitList entry only when the list is non-empty,
     * then builds the holder from productList.
     */
    override fun showRecharge(bean: RechargeBean) {
        if (!CollectionUtils.isEmpty(bean.unitList)) {
            findViewById<TextView>(StagesResources.Id.recharge_ent_name)!!.text = bean.unitList[0].unitName
            findViewById<BFImageView>(StagesResources.Id.ent_img)!!.setImageURL(bean.unitList[0].imgPath)
        }
        mHolder = SpecFormatter().buildHolder(bean.productList)
        // Loads the amount grid from the first type marked selected. If no type is selected, the
        // amount grid keeps its current items.
        for(item in mHolder.amountList){
            if(item.selected){
                amountAdapter?.updateItems(mHolder.amountsByUnit[item.unitType])
                break
            }
        }
        // The type grid gets the whole amountList, and its title, divider and grid become visible
        // only when that list has entries.
        typeAdapter?.updateAmounts(mHolder.amountList)
        if (mHolder.amountList.isNotEmpty()) {
            findViewById<View>(StagesResources.Id.divider)!!.visibility = View.VISIBLE
            findViewById<TextView>(StagesResources.Id.type_title)!!.visibility = View.VISIBLE
            findViewById<View>(StagesResources.Id.type_recycler_view)!!.visibility = View.VISIBLE
        }
    }

    /**
     * Takes only the first history entry's account and moves the cursor to its end. The text
     * change then reruns updateSubmitEnabled.
     */
    override fun showHistory(historyList: MutableList<RechargeHistoryItemBean>) {
        if (historyList.isNotEmpty()) {
            findViewById<SafeEditText>(StagesResources.Id.ent_account_et)!!.setText(historyList[0].account)
            findViewById<SafeEditText>(StagesResources.Id.ent_account_et)!!.setSelection(findViewById<SafeEditText>(StagesResources.Id.ent_account_et)!!.text.length)
        }
    }

    /**
     * The instrumentation enter call has a matching exit call on each return path.
     */
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        super.onClick(v)
        if (v != null && StagesResources.Id.submit == v.id) {
            // A logged-out user is sent to login, and nothing is recorded or bought on this tap.
            if (!LoginFacade.isLoggedIn()) {
                LoginFacade.login(this)
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            // The check applies only to the two phone ids. For example, "13800000000" passes (1,
            // then 3, then nine digits), while "12345678901" fails because its second digit is 2.
            if(unitId == 1000050 || unitId == 1000052){
                if (!"^1[3-9][0-9]{9}$".toRegex().matches(findViewById<SafeEditText>(StagesResources.Id.ent_account_et)!!.text)){
                    ToastUtils.showToast(v.context, StagesResources.StringRes.stages_correct_phone_num)
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
            }
            // History is added before the purchase starts, using the same account text and the
            // selected amount's name.
            presenter.addHistory(createHistoryItem())
            val item = OrderVGoods()
            item.account = findViewById<SafeEditText>(StagesResources.Id.ent_account_et)!!.text.toString() + ""
            // Marks the order with virtual type 6, and the account is the current field text.
            item.virtualType = 6
            presenter.buyAmount(selectedAmount, item)
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 23 with result 102 reloads products, using the same rechargeType 99 as
        // initData.
        if (requestCode == 23 && resultCode == 102) {
            presenter.queryProducts(intent.getIntExtra("unitId", 0), createRechargeCondition(99))
        }
    }

    /**
     * Wraps a single rechargeType value in a fresh condition object; both callers pass 99.
     */
    private fun createRechargeCondition(rights: Int): VirtualProductExtraCondition {
        val condition = VirtualProductExtraCondition()
        condition.rechargeType = rights
        return condition
    }

    private fun updateSubmitEnabled() {
        // True only when an amount is chosen, a type is chosen and the trimmed-free account text
        // is non-empty; a single space counts as non-empty.
        findViewById<TextView>(StagesResources.Id.submit)?.isEnabled = (null != selectedAmount
                && null != selectedType && !TextUtils.isEmpty(findViewById<SafeEditText>(StagesResources.Id.ent_account_et)!!.text.toString()))
    }

    /**
     * spu comes from the intent again rather than the unitId field, and typeId 4 matches the first
     * argument initData passes to queryHistory.
     */
    private fun createHistoryItem(): RechargeAddHistoryItem {
        val history = RechargeAddHistoryItem()
        history.spu = intent.getIntExtra("unitId", 0)
        history.account = findViewById<SafeEditText>(StagesResources.Id.ent_account_et)!!.text.toString()
        history.typeId = 4
        // Null when no amount is selected.
        history.extra = selectedAmount?.name
        return history
    }

    private val amountChangeListener = object : NewRechargeAmountAdapter.AmountChangeListener {
        // A null amount goes back to the plain button label; otherwise the label shows the
        // formatted salesPrice.
        override fun onAmountChange(newAmountBean: RechargeAmountBean?) {
            this@RechargeEntActivity.selectedAmount = newAmountBean
            updateSubmitEnabled()
            if (null == newAmountBean) {
                findViewById<TextView>(StagesResources.Id.submit)?.text = getString(StagesResources.StringRes.stages_recharge_immediately)
            } else {
                findViewById<TextView>(StagesResources.Id.submit)?.text = getString(StagesResources.StringRes.stages_recharge_immediately_with_amount, PriceFormatter.format(newAmountBean.salesPrice))
            }
        }
    }
    private val typeChangeListener = object : RechargeTypeAdapter.AmountChangeListener {
        // Types with an empty unitType change only the selection and the submit state; the amount
        // grid is left as it is.
        override fun onAmountChange(newAmountBean: RechargeAmountBean) {
            this@RechargeEntActivity.selectedType = newAmountBean
            updateSubmitEnabled()
            if(!TextUtils.isEmpty(newAmountBean.unitType)){
                // Clears the selected flag on every amount of the new type before handing the list
                // over, so the amount grid shows nothing highlighted after a switch.
                mHolder.amountsByUnit[newAmountBean.unitType]?.iterator()?.forEach {  it.selected = false}
                amountAdapter?.updateItems(mHolder.amountsByUnit[newAmountBean.unitType])
            }
        }
    }

    /**
     * Both grids share this listener: a tap on either hides the keyboard and moves focus to the
     * wrapper layout, taking it off the account field.
     */
    private val itemClickListener = object : ItemClickListener {
        override fun onItemClickListener(view: View?, position: Int) {
            this@RechargeEntActivity.hideKeyboard()
            findViewById<LinearLayout>(StagesResources.Id.wrapper)!!.requestFocus()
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

    /**
     * Lets the presenter reach this screen as a FragmentActivity.
     */
    override fun getActivity(): FragmentActivity {
        return this
    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate so the creation work falls inside the traced span.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }


    companion object {
        /**
         * Puts the unitId and title extras that initData and initContentView read back.
         */
        fun start(context: Context, unitId: Int, title: String) {
            val intent = Intent(context, RechargeEntActivity::class.java)
            intent.putExtra("unitId", unitId)
            intent.putExtra("title", title)
            ActivityUtils.startActivitySafely(context, intent)
            context.startActivity(intent)
        }
    }
}
