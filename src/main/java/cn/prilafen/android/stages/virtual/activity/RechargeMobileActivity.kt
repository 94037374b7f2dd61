/*
 * Drives a mobile top-up screen made of a phone-number field, a two-page pager of fare and data
 * units, a history dropdown and a contact picker. Every edit to the field goes through
 * NumberTextWatcher, which asks RechargePresenter for a pattern match and keeps isNumberValid
 * current. When validity changes, refreshViewState makes both unit views re-query with a condition
 * built from the field. initData starts the presenter, and its showHistory or hideProgress
 * callbacks prefill the field, which runs the watcher in turn. EventBus handlers let the other
 * views fill or delete numbers, hide the keyboard and start order submission with request code 23.
 */
package cn.prilafen.android.stages.virtual.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.common.PermissionUtils
import cn.prilafen.android.lib.base.login.LoginFacade
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicatorHelper
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.CommonNavigator
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.commonview.virtual.RechargeMobileHistoryView
import cn.prilafen.android.stages.commonview.virtual.RechargeMobileTitleView
import cn.prilafen.android.stages.commonview.virtual.RechargeMobileUnitView
import cn.prilafen.android.stages.event.StagesAllContactNumbersEvent
import cn.prilafen.android.stages.event.StagesMobileHideSoftEvent
import cn.prilafen.android.stages.event.StagesRechargeHistoryEvent
import cn.prilafen.android.stages.event.StagesRechargeSubmitEvent
import cn.prilafen.android.stages.model.CategoryIdsBean
import cn.prilafen.android.stages.model.virtual.RechargeBean
import cn.prilafen.android.stages.model.virtual.RechargeDeleteHistoryItem
import cn.prilafen.android.stages.model.virtual.RechargeHistoryItemBean
import cn.prilafen.android.stages.model.virtual.RechargeServerInfoBean
import cn.prilafen.android.stages.model.virtual.VirtualProductExtraCondition
import cn.prilafen.android.stages.order.SubmitOrderActivity
import cn.prilafen.android.stages.util.ActivityTracker
import cn.prilafen.android.stages.util.ActivityUtils
import cn.prilafen.android.stages.util.DensityUtil
import cn.prilafen.android.stages.util.PhoneUtils
import cn.prilafen.android.stages.util.hideKeyboard
import cn.prilafen.android.stages.util.readContactNumbers
import cn.prilafen.android.stages.util.showToast
import cn.prilafen.android.stages.virtual.CommonPagerAdapter
import cn.prilafen.android.stages.virtual.recharge.RechargePresenter
import cn.prilafen.android.stages.virtual.view.RechargeView

import com.prilafen.keyboard.edittext.SafeEditText
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import java.io.Serializable

import kotlinx.android.synthetic.main.stages_activity_recharge_mobile.*

import org.greenrobot.eventbus.Subscribe

/**
 * Implements RechargeView so the presenter built in initData can push history and loading state
 * back to this screen.
 */
@NBSInstrumented
class RechargeMobileActivity : BaseActivity(), RechargeView {

    /**
     * Stays null until initData. Calls on it use ?. and are skipped before then, and a null
     * presenter makes the watcher treat every number as unmatched.
     */
    private var presenter: RechargePresenter? = null
    /**
     * Fare page, built with true as its flag. It is the only view given a ServerInfoListener, so
     * only its replies fill number_out_hint.
     */
    private var fareUnitView: RechargeMobileUnitView? = null
    /**
     * Data page. It is always queried with rechargeType 2, alongside fareUnitView.
     */
    private var flowUnitView: RechargeMobileUnitView? = null
    /**
     * Tab labels indexed by pager position: 0 is fare and 1 is data. They must be set before the
     * navigator asks for title views.
     */
    private var feeTitles: Array<String>? = null
    private var injectedContactNumbers: List<String>? = null
    /**
     * True only while the field's text matches a presenter pattern. buildCondition, the focus
     * hint, page changes and server-info handling all read it.
     */
    private var isNumberValid = false
    /**
     * Category filter from the launching intent, or null when the extra is absent. buildCondition
     * wraps it as the single element of categoryIds.
     */
    private var mCategoryIds: CategoryIdsBean? = null

    override fun getContentLayout(): Int = R.layout.stages_activity_recharge_mobile

    override fun getTitleResId(): Int = R.string.stages_recharge_mobile_title

    /**
     * Builds the pager before the number input, so both unit views exist before any text can reach
     * refreshViewState.
     */
    override fun initContentView() {
        super.initContentView()
        if (mTitleView != null && mTitleView.view != null) {
            mTitleView.view.setBackgroundColor(resources.getColor(R.color.white))
        }
        setUpViewPager()
        initNumberInput()
        if (null != findViewById<ImageView>(R.id.contact_img)) {
            findViewById<ImageView>(R.id.contact_img)!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    NBSActionInstrumentation.onClickEventEnter(view, this)
                    // When access is granted, contactPermissionCallback opens the phone picker
                    // with request code 1, and onActivityResult reads the chosen contact.
                    PermissionUtils.requestPermission(this@RechargeMobileActivity, Manifest.permission.READ_CONTACTS, contactPermissionCallback)
                    NBSActionInstrumentation.onClickEventExit()
                }
            })
        }
        // Reads contact numbers without prompting, only when the permission is already held.
        // Otherwise only a tap on contact_img asks for it.
        if (PermissionUtils.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            this.readContactNumbers()
        }
    }

    private fun initNumberInput() {
        // Caps input at 11 characters of digits without a dot, so the presenter's patterns never
        // see more than 11 digits.
        findViewById<SafeEditText>(R.id.number_et)?.maxLength = 11
        findViewById<SafeEditText>(R.id.number_et)?.isShowPlainText = true
        findViewById<SafeEditText>(R.id.number_et)?.isNumberWithoutDot = true
        // On done, focus moves to the head view. The field then loses focus, which fires
        // focusChangeListener and may show the incorrect-number hint.
        findViewById<SafeEditText>(R.id.number_et)?.setOnEditDoneListener(object : SafeEditText.OnEditDoneListener {
            override fun onEditDone() {
                findViewById<View>(R.id.head)!!.isFocusableInTouchMode = true
                findViewById<View>(R.id.head)!!.isFocusable = true
                findViewById<View>(R.id.head)!!.requestFocus()
            }
        })

        // The watcher runs on every edit, including setText from history, contacts and login
        // prefill. Those paths therefore update validity and unit queries exactly as typing does.
        findViewById<SafeEditText>(R.id.number_et)?.addTextChangedListener(NumberTextWatcher())
        findViewById<SafeEditText>(R.id.number_et)?.onFocusChangeListener = focusChangeListener

    }

    // 单位选项初始化
    private fun setUpViewPager() {
        // The order must match the adapter list below: fare first, data second.
        feeTitles = arrayOf(
                getString(R.string.stages_recharge_mobile_fare_fee),
                getString(R.string.stages_recharge_flow_fee)
        )

        fareUnitView = RechargeMobileUnitView(this, true)
        flowUnitView = RechargeMobileUnitView(this, false)

        fareUnitView?.setGetServerInfoListener(ServerInfoListener())

        view_pager?.adapter = CommonPagerAdapter(listOf(fareUnitView, flowUnitView))
        magic_indicator.navigator = CommonNavigator(this@RechargeMobileActivity).apply {
            adapter = object : CommonNavigatorAdapter() {
                // Fixed at two, matching feeTitles and the two pages given to CommonPagerAdapter.
                override fun getCount(): Int = 2

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val titleView = RechargeMobileTitleView(context)
                    titleView.setContentView(R.layout.stages_layout_recharge_mobile_pager_title)
                    // The bounds check leaves a title blank rather than indexing past feeTitles.
                    if (index >= 0 && index < feeTitles!!.size) {
                        titleView.setText(feeTitles!![index])
                    }
                    titleView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            NBSActionInstrumentation.onClickEventEnter(view, this)
                            // Tapping a tab switches the page. The indicator follows through the
                            // bind on magic_indicator below.
                            view_pager?.setCurrentItem(index)
                            NBSActionInstrumentation.onClickEventExit()
                        }
                    })
                    return titleView
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = LinePagerIndicator(context)
                    indicator.mode = LinePagerIndicator.MODE_EXACTLY
                    // Draws a line of fixed width, 36dp under MODE_EXACTLY, offset 4dp with 2dp
                    // rounded ends, converted to pixels for this screen's density.
                    indicator.lineWidth = DensityUtil.dp2px(context, 36f).toFloat()
                    indicator.yOffset = DensityUtil.dp2px(context, 4f).toFloat()
                    indicator.roundRadius = DensityUtil.dp2px(context, 2f).toFloat()
                    indicator.setColors(Color.parseColor("#fddf00"), Color.parseColor("#ffd503"))
                    return indicator
                }
            }
            setAdjustMode(true)
        }

        MagicIndicatorHelper.bind(magic_indicator, view_pager)
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Switching pages while a valid number is entered drops any amount selected on either
            // page, so a choice never carries across tabs.
            override fun onPageSelected(position: Int) {
                if (isNumberValid) {
                    fareUnitView!!.clearSelect()
                    flowUnitView!!.clearSelect()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    override fun initData() {
        super.initData()
        // Reads the same "categoryIds" key that start() writes.
        mCategoryIds = intent.getSerializableExtra("categoryIds") as CategoryIdsBean?
        presenter = RechargePresenter(this)
        // Loads the match patterns and the saved history. showHistory is the RechargeView method
        // that receives a history list.
        presenter?.fetchRegularExpressions(1)
        presenter?.queryHistory(1)
    }

    /**
     * On blur, with a non-empty and unmatched number, shows number_incorrect_hint and returns
     * early. Gaining focus, a valid number or an empty field all hide it. For example, leaving the
     * field holding "138" shows the hint, and tapping back into it hides the hint.
     */
    private var focusChangeListener: View.OnFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (!hasFocus && !isNumberValid) {
            if (!TextUtils.isEmpty(findViewById<SafeEditText>(R.id.number_et)!!.text)) {
                findViewById<TextView>(R.id.number_incorrect_hint)!!.visibility = View.VISIBLE
                return@OnFocusChangeListener
            }
        }
        findViewById<TextView>(R.id.number_incorrect_hint)!!.visibility = View.GONE
    }

    /**
     * Request code 1 here is the code onActivityResult checks for a picked contact. A refusal does
     * nothing.
     */
    private val contactPermissionCallback = object : PermissionUtils.PermissionCallbackAdapter() {
        override fun onPermissionRequest(isGranted: Boolean, permission: String?) {
            if (isGranted) {
                val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
                startActivityForResult(intent, 1)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the system's answer to PermissionUtils with no extra callback.
        PermissionUtils.handlePermissionResult(this, requestCode, permissions, grantResults, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picked number loses its spaces in getContactNumber and then has its country code
        // stripped. It is accepted only if a pattern matches, and setText then runs the watcher as
        // typing would; any other number only shows a toast.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            data?.let {
                val contactNumber = PhoneUtils.stripCountryCode(getContactNumber(it.data))
                if (null != presenter?.matchRegularExpression(contactNumber)) {
                    findViewById<SafeEditText>(R.id.number_et)?.setText(contactNumber)
                    if (null != findViewById<SafeEditText>(R.id.number_et)) {
                        // Puts the cursor after the last inserted digit.
                        findViewById<SafeEditText>(R.id.number_et)!!.setSelection(findViewById<SafeEditText>(R.id.number_et)?.text.toString().length)
                    }
                } else {
                    val tips = getString(R.string.stages_recharge_contact_number_incorrect)
                    this.showToast(tips)
                }
            }
        }

        // Returning from SubmitOrderActivity with code 23 and result 102 re-queries both unit
        // views, but only while the number is still valid.
        if (requestCode == 23 && resultCode == 102) {
            if (isNumberValid) {
                fareUnitView?.queryUnitData(this, buildCondition(1))
                flowUnitView?.queryUnitData(this, buildCondition(2))
            }
        }
    }

    @Subscribe
    fun injectContactNumbers(event: StagesAllContactNumbersEvent) {
        injectedContactNumbers = event.numberList
    }

    @Subscribe
    fun deleteOrClickHistoryPhoneNo(event: StagesRechargeHistoryEvent) {
        // Type 1 means a history entry was tapped: a non-empty number fills the field and closes
        // the dropdown. Type 2 means an entry was deleted: the dropdown closes once currentCount
        // is zero or below, and the number goes to both removeHistory and deleteHistory.
        if (1 == event.type) {
            if (!TextUtils.isEmpty(event.phoneNo)) {
                findViewById<SafeEditText>(R.id.number_et)?.setText(event.phoneNo)
                if (null != findViewById<SafeEditText>(R.id.number_et)) {
                    findViewById<SafeEditText>(R.id.number_et)!!.setSelection(findViewById<SafeEditText>(R.id.number_et)?.text.toString().length)
                }
                findViewById<RechargeMobileHistoryView>(R.id.history_layout)!!.visibility = View.GONE
            }
        }
        if (2 == event.type) {
            if (event.currentCount <= 0) {
                findViewById<RechargeMobileHistoryView>(R.id.history_layout)!!.visibility = View.GONE
            }
            presenter?.removeHistory(event.phoneNo)
            presenter?.deleteHistory(RechargeDeleteHistoryItem(1, event.phoneNo))
        }
    }

    @Subscribe
    fun submitOrder(event: StagesRechargeSubmitEvent) {
        // The event's intent becomes this activity's intent and is retargeted to
        // SubmitOrderActivity. Code 23 routes the result back to onActivityResult.
        intent = event.intent
        intent.setClass(this, SubmitOrderActivity::class.java)
        startActivityForResult(intent, 23)
    }

    @Subscribe
    fun hideSoftWhenClickAmount(event: StagesMobileHideSoftEvent) {
        // Besides hiding the keyboard, moving focus to head takes it off the number field, so
        // focusChangeListener runs as it does after edit-done.
        this.hideKeyboard()
        findViewById<View>(R.id.head)!!.isFocusableInTouchMode = true
        findViewById<View>(R.id.head)!!.isFocusable = true
        findViewById<View>(R.id.head)!!.requestFocus()
    }


    /**
     * Only afterTextChanged does work, so it sees the final text of each edit.
     */
    inner class NumberTextWatcher : TextWatcher {

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(editable: Editable?) {
            val content = editable.toString()
            // Clearing the field refreshes only when it was valid, so the units re-query once with
            // hasEnter false and the dropdown is left as it was.
            if (TextUtils.isEmpty(content)) {
                if (isNumberValid) {
                    isNumberValid = false
                    refreshViewState()
                }
            } else {  // 非空监听，触发号码校验，否则展示历史view
                // No match and a null presenter both yield false.
                val isValid = presenter?.matchRegularExpression(content) != null
                // A matching number refreshes on every edit that still matches, but a non-matching
                // one refreshes only on the valid-to-invalid edge. For example, typing the last
                // digit of a match sets the flag and queries both units. Deleting one digit clears
                // the flag and queries again, while further deletions trigger no query.
                if (isValid) {   // 满足正则，刷新状态
                    isNumberValid = isValid
                    refreshViewState()
                } else if (isNumberValid) {
                    isNumberValid = isValid
                    refreshViewState()
                }

                if (isValid) {
                    findViewById<TextView>(R.id.number_incorrect_hint)!!.visibility = View.GONE
                }
                // Matching history is shown only while the number is unmatched and the presenter
                // reports an account for this text. Otherwise the dropdown is hidden.
                if (presenter?.hasHistoryAccount(content) == true && !isValid) {
                    findViewById<RechargeMobileHistoryView>(R.id.history_layout)!!.setHistoryList(presenter?.filterHistory(content))
                    findViewById<RechargeMobileHistoryView>(R.id.history_layout)!!.visibility = View.VISIBLE
                } else {
                    findViewById<RechargeMobileHistoryView>(R.id.history_layout)!!.visibility = View.GONE
                }
            }
        }
    }

    // 更新后初始化输入号码状态
    private fun refreshViewState() {
        // Both units re-query with the current condition. A valid number also closes the dropdown
        // and the keyboard; an invalid one hides the area hint, which ServerInfoListener only ever
        // shows for valid numbers.
        fareUnitView?.queryUnitData(this, buildCondition(1))
        flowUnitView?.queryUnitData(this, buildCondition(2))
        if (isNumberValid) {
            findViewById<RechargeMobileHistoryView>(R.id.history_layout)!!.visibility = View.GONE
            this.hideKeyboard()
        } else {
            findViewById<TextView>(R.id.number_out_hint)!!.visibility = View.GONE
        }
    }

    /**
     * Fills number_out_hint with the area and operator of the first server entry returned to
     * fareUnitView.
     */
    inner class ServerInfoListener : RechargeMobileUnitView.OnGetServerInfoListener {

        override fun hasServerInfo(serverInfoList: List<RechargeServerInfoBean>) {
            // The reply is ignored when the activity is finishing or the number has since become
            // invalid. A late reply therefore cannot label a number that is no longer accepted.
            if (!ActivityUtils.isActivityFinishing(this@RechargeMobileActivity) && isNumberValid) {
                val bean = serverInfoList[0]
                // 前端判断返回属地省份 运营商是否为""
                if (TextUtils.isEmpty(bean.area) || TextUtils.isEmpty(bean.phoneNo) || TextUtils.isEmpty(bean.operator)) {
                    // Any empty field among area, phoneNo and operator leaves the hint as it was.
                    return
                }
                findViewById<TextView>(R.id.number_out_hint)!!.visibility = View.VISIBLE
                // Three cases: logged out, and the user's own number, both give gray text; any
                // other number while logged in gets red text and a different message.
                if (!LoginFacade.isLogin()) {  // 未登录
                    findViewById<TextView>(R.id.number_out_hint)!!.text = getString(R.string.stages_formatter_no_spaced, bean.area, bean.operator)
                    findViewById<TextView>(R.id.number_out_hint)!!.setTextColor(resources.getColor(R.color.gray_666666))

                } else {
                    // Compares against the logged-in account's phone number.
                    if (bean.phoneNo == LoginFacade.getPhoneNum()) {  // 号码为用户本人
                        findViewById<TextView>(R.id.number_out_hint)!!.text = getString(R.string.stages_recharge_contact_number_mine, bean.area, bean.operator)
                        findViewById<TextView>(R.id.number_out_hint)!!.setTextColor(resources.getColor(R.color.gray_666666))

                    } else {   // 号码非用户本人
                        findViewById<TextView>(R.id.number_out_hint)!!.text = getString(R.string.stages_recharge_contact_number_not_mine, bean.area, bean.operator)
                        findViewById<TextView>(R.id.number_out_hint)!!.setTextColor(resources.getColor(R.color.red_ff5858))
                    }
                }
            }
        }
    }


    /**
     * Reads the NUMBER column of the first row at the picked URI. A null URI returns an empty
     * string before any query, and an exception while reading leaves number null. The cursor is
     * closed whenever one was returned. Spaces are removed, so "138 0000 0000" becomes
     * "13800000000".
     */
    private fun getContactNumber(uri: Uri?): String {
        var number: String? = null
        val cursor = contentResolver.query(uri ?: return "", null, null, null, null)

        if (cursor != null && cursor.moveToFirst()) {
            try {
                val columnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                number = cursor.getString(columnIndex)
            } catch (e: Exception) {
            }
        }

        cursor?.close()

        return if (!TextUtils.isEmpty(number)) {
            number!!.replace(" ", "")
        } else ""
    }

    /**
     * Sets hasEnter to true, with phoneNum, only when the field is non-empty and valid; otherwise
     * phoneNum is left unset. categoryIds is always a fresh one-element list, even when
     * mCategoryIds is null.
     */
    private fun buildCondition(rechargeType: Int): VirtualProductExtraCondition {
        val condition = VirtualProductExtraCondition()
        val phoneNo = findViewById<SafeEditText>(R.id.number_et)!!.text.toString()
        if (!TextUtils.isEmpty(phoneNo) && isNumberValid) {  // 号码填写且有效
            condition.hasEnter = true
            condition.phoneNum = phoneNo
        } else {
            condition.hasEnter = false
        }
        condition.rechargeType = rechargeType  // 1:话费充值 2:流量充值
        condition.categoryIds = ArrayList()
        condition.categoryIds.add(mCategoryIds)
        return condition
    }

    /**
     * A logged-in user with a phone number and no history gets that number as the only entry. A
     * non-empty list puts its first account in the field, which runs the watcher. Only an empty
     * list reaches hideProgress.
     */
    override fun showHistory(historyList: MutableList<RechargeHistoryItemBean>) {
        if (LoginFacade.isLogin() && !TextUtils.isEmpty(LoginFacade.getPhoneNum()) && historyList.isEmpty()) {
            val bean = RechargeHistoryItemBean()
            bean.account = LoginFacade.getPhoneNum()
            historyList.add(bean)
        }
        if (historyList.isNotEmpty()) {
            findViewById<SafeEditText>(R.id.number_et)!!.setText(historyList[0].account)
            findViewById<SafeEditText>(R.id.number_et)!!.setSelection(findViewById<SafeEditText>(R.id.number_et)!!.text.length)

        } else {
            hideProgress()
        }
    }

    override fun showRecharge(bean: RechargeBean) {

    }

    override fun showLoading() {
        showProgressDialog()
    }

    /**
     * Besides ending loading, this prefills a logged-in user's phone number, and the watcher then
     * queries. Without a login, both units are queried directly from the current field.
     */
    override fun hideProgress() {
        if (LoginFacade.isLogin() && !TextUtils.isEmpty(LoginFacade.getPhoneNum())) {
            findViewById<SafeEditText>(R.id.number_et)!!.setText(LoginFacade.getPhoneNum())
            findViewById<SafeEditText>(R.id.number_et)!!.setSelection(findViewById<SafeEditText>(R.id.number_et)!!.text.length)
        } else {
            fareUnitView?.queryUnitData(this, buildCondition(1))
            flowUnitView?.queryUnitData(this, buildCondition(2))
        }

    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun setLoading(isShow: Boolean) {
    }

    override fun getActivity(): FragmentActivity {
        return this
    }

    /**
     * Back first closes an open history dropdown, and leaves the screen only when the dropdown is
     * already hidden.
     */
    override fun onBackPressed() {
        if (findViewById<RechargeMobileHistoryView>(R.id.history_layout)!!.visibility == View.VISIBLE) {
            findViewById<RechargeMobileHistoryView>(R.id.history_layout)!!.visibility = View.GONE
        } else {
            super.onBackPressed()
        }

    }

    companion object {

        /**
         * Puts the bean under "categoryIds" as Serializable, which is the key initData reads back.
         */
        fun start(context: Context, categoryIdsBean: CategoryIdsBean) {
            val intent = Intent(context, RechargeMobileActivity::class.java)
            intent.putExtra("categoryIds", categoryIdsBean as Serializable)
            ActivityUtils.prepareStart(context, intent)
            context.startActivity(intent)
        }
    }

    /**
     * Every resume clears the data page's selection and reloads the fare page's image, inside the
     * instrumentation calls.
     */
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        flowUnitView?.clearSelect()
        fareUnitView?.queryRechargeImg(this@RechargeMobileActivity)
        ActivityTracker.onResume(this)
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onPause() {
        super.onPause()
        ActivityTracker.onPause(this)
    }

    /**
     * Tracing is started before super.onCreate, and creation is marked as ended after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        // The start is reported before super.onStart, and the same is done for the stop in onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

}
