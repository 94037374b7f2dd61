/*
 * Runs a game recharge screen. It reads a unit id and title from the launching intent, asks the
 * presenter for the game's products and its recent recharge history, and renders both through the
 * RechargeView callbacks. The user picks an amount from a three-column grid and types an account.
 * Where the server config allows, the user also picks an area and a server from two full-screen
 * popups, and those choices arrive as StagesAreaServerEvent posts. Submitting saves a history
 * entry and passes an OrderVGoods built from selectedArea, selectedServer and selectedAmount and
 * the two visibility flags to the presenter.
 */
package cn.prilafen.android.stages.virtual.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.login.LoginFacade
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.adapter.listener.ItemClickListener
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.event.StagesAreaServerEvent
import cn.prilafen.android.stages.model.OrderVGoods
import cn.prilafen.android.stages.model.virtual.RechargeAddHistoryItem
import cn.prilafen.android.stages.model.virtual.RechargeAmountBean
import cn.prilafen.android.stages.model.virtual.RechargeBean
import cn.prilafen.android.stages.model.virtual.RechargeHistoryItemBean
import cn.prilafen.android.stages.model.virtual.RechargeServerInfoBean
import cn.prilafen.android.stages.model.virtual.VirtualProductExtraCondition
import cn.prilafen.android.stages.util.ActivityTracker
import cn.prilafen.android.stages.util.ActivityUtils
import cn.prilafen.android.stages.util.CollectionUtils
import cn.prilafen.android.stages.util.PriceFormatter
import cn.prilafen.android.stages.util.SpecFormatter
import cn.prilafen.android.stages.util.hideKeyboard
import cn.prilafen.android.stages.virtual.GameAreaPopupWindow
import cn.prilafen.android.stages.virtual.RechargeAmountItemDecoration
import cn.prilafen.android.stages.virtual.RechargeServerGroup
import cn.prilafen.android.stages.virtual.adapter.NewRechargeAmountAdapter
import cn.prilafen.android.stages.virtual.recharge.RechargePresenter
import cn.prilafen.android.stages.virtual.view.RechargeView

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import org.greenrobot.eventbus.Subscribe

@NBSInstrumented
class RechargeGameActivity : BaseActivity(), RechargeView {

    private var amountAdapter: NewRechargeAmountAdapter? = null

    private var areaPopup: GameAreaPopupWindow? = null

    private var serverPopup: GameAreaPopupWindow? = null

    /**
     * Built in showRecharge from the server config. selectDefaultServer looks up an area's servers
     * here, so server defaults depend on products having been shown first.
     */
    private var serverGroup: RechargeServerGroup? = null

    private var selectedArea: RechargeServerInfoBean? = null

    private var selectedServer: RechargeServerInfoBean? = null

    private var selectedAmount: RechargeAmountBean? = null

    /**
     * Copied from the server config in showRecharge rather than read from view visibility;
     * submitOrder uses these flags to decide which names go into the display string.
     */
    private var areaVisible = false

    private var serverVisible = false

    private var presenter = RechargePresenter(this)

    companion object {

        // The "unitId" and "title" extra keys must match the keys read back in initContentView,
        // initData, buildHistoryItem and onActivityResult.
        fun start(context: Context, unitId: Int, title: String) {
            val intent = Intent(context, RechargeGameActivity::class.java)
            intent.putExtra("unitId", unitId)
            intent.putExtra("title", title)
            ActivityUtils.attachTrace(context, intent)
            context.startActivity(intent)
        }
    }

    override fun getContentLayout(): Int {
        return R.layout.stages_activity_recharge_game
    }

    override fun getTitleResId(): Int {
        return R.string.stages_recharge_game_title
    }

    override fun initContentView() {
        super.initContentView()

        mTitleView?.view?.setBackgroundColor(resources.getColor(R.color.white))

        mTitleView?.textView?.text = intent.getStringExtra("title")

        findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = GridLayoutManager(this, 3)

        amountAdapter = NewRechargeAmountAdapter(this)

        amountAdapter?.setAmountListener(amountChangeListener)

        amountAdapter?.setItemClickListener(itemClickListener)

        findViewById<RecyclerView>(R.id.recycler_view)?.adapter = amountAdapter

        findViewById<RecyclerView>(R.id.recycler_view)?.isNestedScrollingEnabled = false

        findViewById<RecyclerView>(R.id.recycler_view)?.addItemDecoration(RechargeAmountItemDecoration(this))

        findViewById<TextView>(R.id.submit)?.setText(getString(R.string.stages_recharge_immediately))

        // Starts disabled; only updateSubmitButton turns it on, once an amount is chosen and the
        // account is non-empty.
        findViewById<TextView>(R.id.submit)?.isEnabled = false

        // Rechecks the button after every edit, including the programmatic setText done by
        // showHistory.
        findViewById<EditText>(R.id.game_account_et)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // All three views share the single onClick handler, which dispatches by view id.
        setOnClickListener(findViewById(R.id.area_layout), findViewById(R.id.server_layout), findViewById(R.id.submit))

        initPopups()
    }

    override fun initData() {
        super.initData()

        ActivityTracker.register(this)

        // Falls back to 0 if the extra is missing. No hint case matches 0, and the queries are
        // sent with 0.
        val unitId = intent.getIntExtra("unitId", 0)

        updateHintForUnit(unitId)

        // The same constant 3 is used as the recharge type here and in onActivityResult, and as
        // the history type, the order's virtualType and the history typeId.
        presenter.queryProducts(unitId, buildCondition(3))

        presenter.queryHistory(3, unitId, 1)
    }

    // The account hint depends on the kind of account the game uses
    private fun updateHintForUnit(unitId: Int) {
        // Unit ids not listed keep whatever hint the layout defines.
        when (unitId) {
            1000018, 1000021,1000017 -> {
                findViewById<EditText>(R.id.game_account_et)!!
                        .setHint(R.string.stages_recharge_game_hint_qq)
            }

            1000022 -> {
                findViewById<EditText>(R.id.game_account_et)!!
                        .setHint(R.string.stages_recharge_game_hint_mail)
            }
        }
    }

    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        super.onClick(v)
        val id: Int? = v?.id
        if (R.id.area_layout == id) {
            hideKeyboard()
            // The keyboard is hidden before either popup opens; both popups are anchored at the
            // bottom of the amount grid.
            areaPopup?.showAtLocation(findViewById<View>(R.id.recycler_view), Gravity.BOTTOM, 0, 0)
        }
        if (R.id.server_layout == id) {
            hideKeyboard()
            serverPopup?.showAtLocation(findViewById<View>(R.id.recycler_view), Gravity.BOTTOM, 0, 0)
        }
        if (R.id.submit == id) {
            submitOrder()
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    @Subscribe
    fun onAreaServerSelected(event: StagesAreaServerEvent) {
        // Type 1 carries an area and type 2 a server, matching the type codes passed to setData on
        // the popups.
        if (event.mType == 1) {
            selectedArea = event.mBean
            findViewById<TextView>(R.id.area_name)!!.setText(selectedArea?.displayArea)

            // If the new area has servers, the server resets to its first one, so a server from
            // the previous area is not kept. If it has none, the old server stays selected.
            selectedArea?.let { selectDefaultServer(it) }
        }

        if (event.mType == 2) {
            selectedServer = event.mBean
            findViewById<TextView>(R.id.server_name)!!.setText(selectedServer?.displayServer)
        }
    }

    override fun showRecharge(bean: RechargeBean) {
        // Only the first entry of unitList supplies the game name and image.
        if (!CollectionUtils.isEmpty(bean.unitList)) {
            findViewById<TextView>(R.id.game_name)!!.setText(bean.unitList[0].unitName)
            findViewById<BFImageView>(R.id.game_img)!!.setImageURL(bean.unitList[0].imgPath)
        }

        if (bean.server != null) {
            findViewById<LinearLayout>(R.id.area_layout)!!.visibility =
                    if (bean.server.areaView) View.VISIBLE else View.GONE

            findViewById<LinearLayout>(R.id.server_layout)!!.visibility =
                    if (bean.server.serverView) View.VISIBLE else View.GONE

            serverGroup = SpecFormatter().group(bean.server)

            if (serverGroup == null || serverGroup?.areas()?.isEmpty() != true) {

                // Both popups start with the area list under type 1. The server popup is refilled
                // with the chosen area's servers by selectDefaultServer.
                serverPopup?.setData(serverGroup?.areas()!!, 1)
                areaPopup?.setData(serverGroup?.areas()!!, 1)

                // Defaults pick the first area. For areas [A, B], A is shown, and when servers are
                // visible A's first server is selected too. This happens even if the area row is
                // hidden.
                if (bean.server.areaView) {
                    selectedArea = serverGroup?.areas()!![0]
                    findViewById<TextView>(R.id.area_name)!!.setText(selectedArea?.displayArea)
                }
                if (bean.server.serverView) {
                    selectDefaultServer(serverGroup?.areas()!![0])
                }
            }

            areaVisible = bean.server.areaView
            serverVisible = bean.server.serverView
        }
        // The product list reaches the grid whether or not any server config was present.
        amountAdapter?.updateItems(bean.productList)
    }

    private fun selectDefaultServer(bean: RechargeServerInfoBean) {
        val subServer = serverGroup?.serversByArea()?.get(bean.area)
        if (!CollectionUtils.isEmpty(subServer)) {
            serverPopup?.setData(subServer!!, 2)

            selectedServer = subServer!![0]

            findViewById<TextView>(R.id.server_name)!!.setText(selectedServer?.displayServer)
        }
    }

    /**
     * A null amount means the selection was cleared. The label reverts to the plain text;
     * otherwise it includes the formatted salesPrice.
     */
    private var amountChangeListener = object : NewRechargeAmountAdapter.AmountChangeListener {
        override fun onAmountChange(newAmountBean: RechargeAmountBean?) {
            // Must be set before updateSubmitButton, which reads selectedAmount.
            selectedAmount = newAmountBean

            updateSubmitButton()

            if (newAmountBean == null) {
                findViewById<TextView>(R.id.submit)!!.setText(getString(R.string.stages_recharge_immediately))
            } else {
                findViewById<TextView>(R.id.submit)!!.setText(
                        getString(R.string.stages_recharge_immediately_with_amount,
                                PriceFormatter.format(newAmountBean.salesPrice))
                )
            }

        }
    }

    /**
     * TextUtils.isEmpty checks only length, so an account of spaces still enables the button.
     */
    private fun updateSubmitButton() {
        findViewById<TextView>(R.id.submit)!!.isEnabled =
                selectedAmount != null && !TextUtils.isEmpty(findViewById<EditText>(R.id.game_account_et)!!.text.toString())
    }

    override fun showHistory(historyList: MutableList<RechargeHistoryItemBean>) {
        // Only the first history entry fills the account field, and the cursor is then moved to
        // the end of that text.
        if (!historyList.isEmpty()) {
            findViewById<EditText>(R.id.game_account_et)!!.setText(historyList[0].account)
            findViewById<EditText>(R.id.game_account_et)!!.setSelection(findViewById<EditText>(R.id.game_account_et)!!.text.length)
        }
    }

    private var itemClickListener: ItemClickListener = object : ItemClickListener {
        // Tapping an amount hides the keyboard and moves focus to the wrapper, taking it off the
        // account field.
        override fun onItemClickListener(view: View, position: Int) {
            hideKeyboard()
            findViewById<LinearLayout>(R.id.wrapper)!!.requestFocus()
        }
    }

    /**
     * The two popups are separate instances with identical setup: full width and height and no
     * background drawable.
     */
    private fun initPopups() {
        areaPopup = GameAreaPopupWindow(this).apply {
            setup()

            setBackgroundDrawable(null)

            width = ViewGroup.LayoutParams.MATCH_PARENT

            height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        serverPopup = GameAreaPopupWindow(this).apply {
            setup()

            setBackgroundDrawable(null)

            width = ViewGroup.LayoutParams.MATCH_PARENT

            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    private fun submitOrder() {
        // When not logged in, only the login flow starts, and the user must tap submit again
        // afterwards.
        if (!LoginFacade.isLogin()) {
            LoginFacade.login(this)
        } else {
            // The history entry is saved before the purchase call, independent of how the purchase
            // turns out.
            presenter.addHistory(buildHistoryItem())

            val orderVGoods = OrderVGoods()
            orderVGoods.account = findViewById<EditText>(R.id.game_account_et)!!.text.toString()
            orderVGoods.virtualType = 3
            // Area and server are sent even when their rows are hidden, and may be null.
            orderVGoods.gameArea = selectedArea?.area
            orderVGoods.gameSrv = selectedServer?.server
            val serverDisplay = StringBuilder("")

            // Examples: both flags set with "East" and "S1" gives "East-S1". Only area gives
            // "East". Neither gives "". A missing server with both flags set gives "East-".
            if (areaVisible && serverVisible) {
                serverDisplay.append(selectedArea?.displayArea ?: "").append("-")
                        .append(selectedServer?.displayServer ?: "")
            } else {
                if (areaVisible) {
                    serverDisplay.append(selectedArea?.displayArea ?: "")
                }
                if (serverVisible) {
                    serverDisplay.append(selectedServer?.displayServer ?: "")
                }
            }
            orderVGoods.displayAreaServer = serverDisplay.toString()

            presenter.buyAmount(selectedAmount, orderVGoods)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request and result code pair reloads the product list, using the same unit id
        // and condition as initData.
        if (requestCode == 23) {
            if (resultCode == 102) {
                presenter.queryProducts(intent.getIntExtra("unitId", 0),
                        buildCondition(3))
            }
        }
    }

    private fun buildCondition(rechargeType: Int): VirtualProductExtraCondition {
        val condition = VirtualProductExtraCondition()
        condition.rechargeType = rechargeType
        return condition
    }

    /**
     * The history entry records the unit id as spu, the typed account, and the chosen amount's
     * name, which is null if no amount is selected.
     */
    private fun buildHistoryItem(): RechargeAddHistoryItem {
        val item = RechargeAddHistoryItem()
        item.spu = intent.getIntExtra("unitId", 0)
        item.account = findViewById<EditText>(R.id.game_account_et)!!.text.toString()
        item.typeId = 3
        item.extra = selectedAmount?.name
        return item
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    fun onRequestComplete() {

    }

    override fun setLoading(loading: Boolean) {

    }

    override fun getActivity(): FragmentActivity {
        return this
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the register call in initData.
        ActivityTracker.unregister(this)
    }

    override fun onBackPressed() {
        // Each back press closes at most one open popup, checking the area popup first; the screen
        // closes only when neither popup is showing.
        if (areaPopup?.isShowing() == true) {
            areaPopup?.dismiss()
        } else if (serverPopup?.isShowing() == true) {
            serverPopup?.dismiss()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * This and the following lifecycle overrides only wrap the super call with NBS tracing hooks
     * placed before and after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.getName())
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.getName())
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    protected override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.getName())
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    protected override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    protected override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.getName())
        super.onStop()
    }
}
