/*
 * Shows one loan product's details, driven by a presenter that pushes results back through the
 * view callbacks for the detail, telemarket list, insurance, share info and user-info prompt. The
 * telemarket and insurance callbacks fill bindProducts, a shared list of bundled-product consents
 * that checkbox listeners update through setProductConsent and that every submitProduct call from
 * this page passes on, except the recommendation dialog's confirm. initData registers the page as
 * a login listener; a successful login only raises loginPending, and the deferred submission runs
 * in the next onResume. The first back press, including the title-bar back arrow, shows a
 * recommendation dialog instead of leaving.
 */
package cn.prilafen.android.financialmarketlib.view.activity

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ReplacementSpan
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import cn.prilafen.android.financialmarketlib.AppResources
import cn.prilafen.android.financialmarketlib.statistics.StatisticsTracker
import cn.prilafen.android.financialmarketlib.common.BasePresenter2
import cn.prilafen.android.financialmarketlib.common.FmBaseActivity
import cn.prilafen.android.financialmarketlib.common.util.AmountFormatter
import cn.prilafen.android.financialmarketlib.common.widget.adapter.ItemAdapter
import cn.prilafen.android.financialmarketlib.common.widget.adapter.ListAdapter2
import cn.prilafen.android.financialmarketlib.common.widget.viewholder.BaseViewHolder
import cn.prilafen.android.financialmarketlib.common.widget.widget.FmListView
import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig
import cn.prilafen.android.financialmarketlib.contract.LoanDetailContract
import cn.prilafen.android.financialmarketlib.model.LoanRepository
import cn.prilafen.android.financialmarketlib.model.bean.BindProductInfo
import cn.prilafen.android.financialmarketlib.model.bean.LoanTelemarketResponse
import cn.prilafen.android.financialmarketlib.model.bean.ShareBeanResponse
import cn.prilafen.android.financialmarketlib.model.bean.request.CollectRequest
import cn.prilafen.android.financialmarketlib.model.bean.response.InsuranceResponse
import cn.prilafen.android.financialmarketlib.model.bean.response.LoanDetailResponse
import cn.prilafen.android.financialmarketlib.module.WebNavigator
import cn.prilafen.android.financialmarketlib.net.ApiCallback
import cn.prilafen.android.financialmarketlib.presenter.ProductDetailPresenter
import cn.prilafen.android.financialmarketlib.view.adapter.viewholder.TelemarketSingleViewHolder
import cn.prilafen.android.financialmarketlib.view.adapter.viewholder.TelemarketViewHolder
import cn.prilafen.android.financialmarketlib.view.dialog.InputUserInfoDialog
import cn.prilafen.android.financialmarketlib.view.dialog.RecommendDialog
import cn.prilafen.android.lib.base.login.LoginFacade
import cn.prilafen.android.lib.base.login.LoginListener

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.GridLayoutHelper

class FmLoanDetailActivity : FmBaseActivity(), LoanDetailContract.LoanDetailView, LoginListener {

    /**
     * Mirrors the server's collected flag (1 means collected) from showLoanDetail and is flipped
     * locally only after a successful collect request in likeListener.
     */
    private var collected = false

    private var loanDetail: LoanDetailResponse? = null

    /**
     * Null until showLoanDetail runs; likeListener sends 0 in its place and loadShareInfo receives
     * null while it is unset.
     */
    private var loanId: Int? = null

    private var userInfoDialog: InputUserInfoDialog? = null

    /**
     * Raised by loginSucceed and cleared by onResume after it resubmits, so each login success
     * yields at most one deferred submission.
     */
    private var loginPending = false

    /**
     * Backing lists are owned here and mutated in place by showLoanDetail, so their adapters see
     * changes only after notifyDataSetChanged.
     */
    private val applyMaterials = ArrayList<String>()

    private val conditionItems = ArrayList<String>()

    private val otherItems = ArrayList<String>()

    /**
     * One holder instance is handed to all three adapters; StringViewHolder.createViewHolder
     * returns a fresh instance of the same type.
     */
    private val stringHolder = StringViewHolder(this)

    private val applyAdapter = ListAdapter2<String>(applyMaterials, stringHolder)

    private val conditionAdapter = ListAdapter2<String>(conditionItems, stringHolder)

    private val othersAdapter = ListAdapter2<String>(otherItems, stringHolder)

    /**
     * productType 1 entries come from the telemarket list and productType 2 from insurance;
     * consentBundleClause is set to 1 or 0 by setProductConsent.
     */
    private val bindProducts: MutableList<BindProductInfo> = ArrayList()


    /**
     * Kept only when the share response is open; a closed or null response leaves any earlier
     * value in place.
     */
    private var shareBean: ShareBeanResponse? = null

    private var shareIcon: ImageView? = null

    /**
     * Turns true on the first back press so the recommendation dialog appears at most once per
     * activity instance.
     */
    private var recommendShown = false

    override fun getContentLayout(): Int {
        return AppResources.Layout.activity_fm_loan_detail
    }

    override fun getTracePageName(): String {

        return "贷超详情页"
    }

    override fun createPresenter(): LoanDetailContract.LoanDetailPresenterApi {
        return ProductDetailPresenter(this)
    }

    override fun initViews() {
        setPageTitle("贷款超市")

        // Routing the back arrow through onBackPressed makes it obey the same one-time
        // recommendation dialog rule as the hardware back key.
        setLeftClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })

        val lvApply = findViewById<FmListView>(AppResources.Id.lv_apply)!!
        lvApply.adapter = applyAdapter

        val lvCondition = findViewById<FmListView>(AppResources.Id.lv_condition)!!
        lvCondition.adapter = conditionAdapter

        val lvOthers = findViewById<FmListView>(AppResources.Id.lv_others)!!
        lvOthers.adapter = othersAdapter

        val llTelemarket = findViewById<LinearLayout>(AppResources.Id.ll_telemarket)!!
        // The telemarket section stays hidden unless showTelemarketList later receives exactly one
        // or two entries.
        llTelemarket.visibility = View.GONE
    }

    override fun initData() {
        // Registration must happen before any login can finish, otherwise loginSucceed would not
        // fire and the deferred submit in onResume would never run.
        LoginFacade.register(this)
        (mPresenter as LoanDetailContract.LoanDetailPresenterApi).initData()
        (mPresenter as LoanDetailContract.LoanDetailPresenterApi).loadShareInfo(loanId?.toString())
        (mPresenter as LoanDetailContract.LoanDetailPresenterApi).loadTelemarketList("LOAN_DETAIL")

    }

    /**
     * A new layout manager and adapter are built on each call; the list size picks the layout, so
     * a list of 3 hides the section and adds nothing to bindProducts.
     */
    override fun showTelemarketList(list: List<LoanTelemarketResponse>) {
        val layoutManager = VirtualLayoutManager(this, VirtualLayoutManager.VERTICAL, false)
        val delegateAdapter = DelegateAdapter(layoutManager, true)
        var adapter = ItemAdapter<LoanTelemarketResponse>()

        if (list.size == 1) {
            adapter = ItemAdapter(list, TelemarketSingleViewHolder(getContext(), object : TelemarketSingleViewHolder.SelectionListener {
                override fun onItemChecked(data: LoanTelemarketResponse, checked: Boolean) {
                    setProductConsent(data.bundleProductCode, checked)
                }
            }), 0)
        } else if (list.size == 2) {
            // two products are shown side by side in a two-column grid
            adapter = ItemAdapter(list, TelemarketViewHolder(getContext(), object : TelemarketViewHolder.SelectionListener {
                override fun onItemChecked(data: LoanTelemarketResponse, checked: Boolean) {
                    setProductConsent(data.bundleProductCode, checked)
                }
            }), 0, GridLayoutHelper(2))
        } else {
            val llTelemarket = findViewById<LinearLayout>(AppResources.Id.ll_telemarket)!!
            llTelemarket.visibility = View.GONE
            return
        }

        val llTelemarket = findViewById<LinearLayout>(AppResources.Id.ll_telemarket)!!
        llTelemarket.visibility = View.VISIBLE
        findViewById<RecyclerView>(AppResources.Id.recyclerView_telemarket)!!.visibility = View.VISIBLE
        findViewById<RecyclerView>(AppResources.Id.recyclerView_telemarket)!!.isNestedScrollingEnabled = false
        delegateAdapter.addAdapter(adapter)
        findViewById<RecyclerView>(AppResources.Id.recyclerView_telemarket)!!.layoutManager = layoutManager
        findViewById<RecyclerView>(AppResources.Id.recyclerView_telemarket)!!.adapter = delegateAdapter
        adapter.notifyDataSetChanged()

        // Each shown product gets a type 1 bind entry whose initial consent is copied from its
        // selected flag, so setProductConsent can later find it by bundleProductCode.
        list.forEach {
            val addBind = BindProductInfo()
            addBind.productType = 1
            addBind.bindProductCode = it.bundleProductCode
            addBind.consentBundleClause = it.selected
            bindProducts.add(addBind)
        }

    }

    override fun showInsurance(insurance: InsuranceResponse?) {
        // a repeated delivery replaces the earlier insurance bind entry
        bindProducts.removeAll { it.productType == 2 }
        if (insurance != null && insurance.show == 1) {
            findViewById<CheckBox>(AppResources.Id.cb_xieyi)!!.visibility = View.VISIBLE
            findViewById<LinearLayout>(AppResources.Id.ll_xieyi)!!.visibility = View.VISIBLE

            // The checkbox starts checked only when selected equals 1; any other value starts it
            // unchecked.
            findViewById<CheckBox>(AppResources.Id.cb_xieyi)!!.isChecked = if (insurance.selected == 1) true else false
            findViewById<TextView>(AppResources.Id.tv_xieyi_title)!!.text = insurance.prifix

            // Only the first agreement is shown and linked; with show equal to 1 but no agreements
            // the checkbox is visible yet has no bind entry or listener, so toggling it changes
            // nothing in bindProducts.
            if (insurance.agreements != null && insurance.agreements.size > 0) {
                findViewById<TextView>(AppResources.Id.tv_xieyi)!!.text = insurance.agreements[0].name
                findViewById<TextView>(AppResources.Id.tv_xieyi)!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        WebNavigator.open(this@FmLoanDetailActivity, insurance.agreements[0].url)
                    }
                })

                val addBind = BindProductInfo()
                addBind.productType = 2
                addBind.bindProductCode = insurance.bundleProductCode
                // The raw selected value is stored as the starting consent, matching the
                // checkbox's initial state when it is 1.
                addBind.consentBundleClause = insurance.selected
                bindProducts.add(addBind)

                findViewById<CheckBox>(AppResources.Id.cb_xieyi)!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                        setProductConsent(insurance.bundleProductCode, isChecked)
                    }
                })
            }
        } else {
            findViewById<CheckBox>(AppResources.Id.cb_xieyi)!!.visibility = View.GONE
            findViewById<LinearLayout>(AppResources.Id.ll_xieyi)!!.visibility = View.GONE
        }
    }

    /**
     * Both icons reuse likeListener, so the click behaviour stays the same whichever state is
     * drawn.
     */
    private fun updateLikeIcon(liked: Boolean) {
        if (liked) {
            setRightIcon(AppResources.Drawable2.fm_liandeng_xiangqing_like_s, likeListener)
        } else {
            setRightIcon(AppResources.Drawable2.fm_liandeng_xiangqing_like_n, likeListener)
        }
    }

    fun setCollected(b: Boolean) {
        collected = b
    }

    fun isCollected(): Boolean {
        return collected
    }


    /**
     * Requires data and loanMoneyLimitBegin to be non-null, since the !! on that field throws
     * otherwise; after that line the compiler treats data as non-null for the rest of the method.
     */
    override fun showLoanDetail(data: LoanDetailResponse?) {
        loanId = data?.id
        collected = data?.collected == 1
        updateLikeIcon(collected)

        this.loanDetail = data

        findViewById<TextView>(AppResources.Id.tv_count)!!.text = data?.applyCount + "人申请"
        findViewById<TextView>(AppResources.Id.tv_least)!!.text = AmountFormatter.format(data?.loanMoneyLimitBegin!!)
        findViewById<TextView>(AppResources.Id.tv_most)!!.text = AmountFormatter.format(data.loanMoneyLimitEnd)
        findViewById<TextView>(AppResources.Id.tv_fee)!!.text = data.interestRate
        findViewById<TextView>(AppResources.Id.tv_time)!!.text = data.loanTimeLimit
        findViewById<TextView>(AppResources.Id.tv_consume_time)!!.text = data.loanConsumeTime
        setPageTitle(data.name)

        // Lists are cleared before refilling so a repeated detail delivery replaces rather than
        // appends; a null section leaves its list empty.
        applyMaterials.clear()
        conditionItems.clear()
        otherItems.clear()

        data.applicationMaterial?.let {
            applyMaterials.addAll(it)
        }
        data.loanCondition?.let {
            conditionItems.addAll(it)
        }

        data.others?.let {
            otherItems.addAll(it)
        }

        applyAdapter.notifyDataSetChanged()
        othersAdapter.notifyDataSetChanged()
        conditionAdapter.notifyDataSetChanged()

        // scroll back to the top once the lists have been laid out
        Handler().postDelayed(object : Runnable {
            override fun run() {
                runOnUiThread {
                    findViewById<ScrollView>(AppResources.Id.scrollView)!!.scrollTo(0, 0)
                }
            }
        }, 200)

        // The event name carries the product id, so id 15 records "LMF_detail_15".
        StatisticsTracker.track("LMF_detail_${data.id}")

        // Submission is blocked until the agreement checkbox is ticked; it passes no product id
        // and the current consents in bindProducts.
        findViewById<TextView>(AppResources.Id.btn_submit)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isAgreementChecked()) {
                    StatisticsTracker.track("LMF_Apply_${loanDetail?.id}")
                    (mPresenter as LoanDetailContract.LoanDetailPresenterApi).submitProduct(null, bindProducts)
                }
            }
        })

        // The agreement link is wired only when contactUrl is non-empty; otherwise the text keeps
        // any earlier listener.
        if (!TextUtils.isEmpty(data.contactUrl)) {
            findViewById<TextView>(AppResources.Id.tv_agreement)!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    WebNavigator.open(getContext(), data.contactUrl)
                }
            })
        }

    }


    /**
     * Confirming the dialog resubmits with the product id given by the presenter and the same
     * bindProducts list; onInput forwards typed text to setInput.
     */
    override fun showFillUserInfo(productId: Int?) {
        userInfoDialog = object : InputUserInfoDialog(this) {
            override fun onConfirm() {
                (mPresenter as LoanDetailContract.LoanDetailPresenterApi).submitProduct(productId, bindProducts)
            }

            override fun onInput(info: String?) {
                setInput(info)
            }
        }
        userInfoDialog?.setCanceledOnTouchOutside(true)
        userInfoDialog?.show()
    }

    override fun onPause() {
        super.onPause()

        // Cancelling on pause means the user-info dialog does not survive leaving the page; a
        // later submission has to prompt again.
        if (userInfoDialog != null) {
            userInfoDialog?.cancel()
        }
    }

    override fun onResume() {
        super.onResume()

        // resume the submission that was waiting for the login to finish
        if (loginPending) {
            (mPresenter as LoanDetailContract.LoanDetailPresenterApi).submitProduct(null, bindProducts)
            loginPending = false
        }
    }

    override fun onRestart() {
        super.onRestart()

        // The telemarket entries are kept, and showInsurance replaces its own entry when the
        // insurance is delivered again, so entries do not pile up.

        (mPresenter as LoanDetailContract.LoanDetailPresenterApi).loadShareInfo(loanId?.toString())
        (mPresenter as LoanDetailContract.LoanDetailPresenterApi).loadInsurance()

    }

    /**
     * Only a flag is set here; the submission itself waits for onResume, when the page is back in
     * the foreground.
     */
    override fun loginSucceed(userId: String?, accessToken: String?, extend: Any?) {
        loginPending = true
    }

    override fun logoutSucceed(usedId: String?) {

    }

    override fun logoutFailed(usedId: String?, throwable: Throwable?, ) {

    }

    /**
     * Uses the presenter's current detail rather than loanDetail; without one the page closes at
     * once.
     */
    fun showRecommendDialog() {
        val detail = (mPresenter as LoanDetailContract.LoanDetailPresenterApi).getCurrentLoanDetail()
        if (detail != null) {
            val dialog = object : RecommendDialog(this) {
                // Cancel closes both the dialog and the page.
                override fun onCancelClick() {
                    cancel()
                    finish()
                }

                // Confirm submits the recommended product's id with no bind products and leaves
                // the page open.
                override fun onConfirmClick() {
                    cancel()
                    (mPresenter as LoanDetailContract.LoanDetailPresenterApi).submitProduct(detail.id, null)
                }
            }
            dialog.setData(detail)
            dialog.show()
            (mPresenter as LoanDetailContract.LoanDetailPresenterApi).recordExit()

        } else {
            finish()
        }
    }


    // the first back press shows the recommendation dialog instead of leaving
    override fun onBackPressed() {
        // The flag is set after showing the dialog, so the second back press always reaches the
        // default behaviour.
        if (!recommendShown) {
            showRecommendDialog()
            recommendShown = true
        } else {
            super.onBackPressed()
        }
    }

    fun isAgreementChecked(): Boolean {
        // Shows a toast and returns false when unticked, so callers only need to test the result.
        if (findViewById<CheckBox>(AppResources.Id.cb_agreement)!!.isChecked) {
            return true
        } else {
            showToast("请同意联合注册授权书")
            return false
        }
    }

    /**
     * Every entry with a matching code is updated, so a code shared by a telemarket and an
     * insurance entry changes both; an unknown code changes nothing.
     */
    fun setProductConsent(productCode: String, isConsent: Boolean) {
        bindProducts.forEach {
            if (it.bindProductCode.equals(productCode)) {
                if (isConsent) {
                    it.consentBundleClause = 1
                } else {
                    it.consentBundleClause = 0
                }
            }
        }
    }

    /**
     * A closed or null response hides shareIcon while it is set; an open one is kept in shareBean.
     */
    override fun showShareInfo(share: ShareBeanResponse?) {
        if (share != null && share.open) {
            shareBean = share
        } else {
            shareIcon?.visibility = View.GONE
        }
    }


    /**
     * Declared as a property, so it is created with the activity and is ready before
     * showLoanDetail first calls updateLikeIcon.
     */
    private val likeListener = object : View.OnClickListener {

            override fun onClick(v: View?) {
                // The request is sent when logged in or when no top context exists; otherwise the
                // login screen is opened and nothing is sent.
                if (LoginFacade.isLogin() || FinancialMarketConfig.getTopContext() == null) {
                    var loanDetailId = 0
                    if (loanId != null) {
                        loanDetailId = loanId!!
                    }

                    // Type 2 is sent when the product is already collected and type 1 otherwise,
                    // so each click toggles the server state.
                    val type = if (isCollected()) 2 else 1
                    val collectRequest = CollectRequest(loanDetailId, type)
                    showLoading("")
                    LoanRepository.setCollected(collectRequest, object : ApiCallback<Any>() {
                        override fun onSuccess(data: Any?) {
                            hideLoading()
                            // The local flag and icon change only on success; a failure shows the
                            // server message and leaves both unchanged.
                            setCollected(!isCollected())
                            updateLikeIcon(isCollected())
                        }

                        override fun onFailure(code: String, errMsg: String) {
                            hideLoading()
                            showToast(errMsg)
                        }

                    })
                } else {
                    LoginFacade.openLogin(FinancialMarketConfig.getTopContext())
                }
            }
        }


    /**
     * Renders one string item as a bullet line; bindData writes a separate dot view and prefixes
     * the text, so a null item shows as "· null".
     */
    class StringViewHolder(context: Context?) : BaseViewHolder<String>(context) {

        private var tagView: TextView? = null

        private var dotView: TextView? = null

        override fun getLayoutId(): Int {
            return AppResources.Layout.fm_vh_stringtag
        }

        override fun initViews() {
            tagView = findView(AppResources.Id.tvtag) as TextView?
            dotView = findView(AppResources.Id.tvdot) as TextView?
        }

        override fun bindData(data: String?, position: Int) {
            val span = SpannableStringBuilder()
            span.append("·")
            // The span covers only the single dot character at index 0 to 1.
            span.setSpan(FontSizeSpan(4), 0, 1, 0)
            dotView?.text = span
            tagView?.text = "· $data"
        }

        override fun createViewHolder(): BaseViewHolder<String> {
            return StringViewHolder(context)
        }
    }


    /**
     * Draws its text with a copy of the host paint and centres it vertically within the line box.
     */
    class FontSizeSpan(private val fontSize: Int) : ReplacementSpan() {

        /**
         * The reported width is the measured width of the covered substring, so the span takes the
         * same horizontal space that draw uses.
         */
        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            val sub = text?.subSequence(start, end)
            val textPaint = createTextPaint(paint)
            return textPaint.measureText(sub.toString()).toInt()
        }

        /**
         * Integer maths gives the baseline: with y 40, ascent -30, descent 8, top 10 and bottom
         * 50, the text centre is (40+8+40-30)/2 = 29, the line centre is 30, so the baseline
         * becomes 40-(29-30) = 41.
         */
        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val sub = text?.subSequence(start, end)
            val textPaint = createTextPaint(paint)
            val fontMetricsInt = textPaint.fontMetricsInt
            // centre the text vertically between top and bottom
            canvas?.drawText(sub.toString(), x, (y - ((y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2 - (top + bottom) / 2)).toFloat(), textPaint)
        }

        /**
         * TextPaint's copy constructor gives the span its own paint, so drawing never alters the
         * paint shared with the rest of the text.
         */
        private fun createTextPaint(paint: Paint?): TextPaint {
            val textPaint = TextPaint(paint)
            return textPaint
        }

    }

}
