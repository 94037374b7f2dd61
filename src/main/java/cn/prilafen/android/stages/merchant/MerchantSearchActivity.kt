/*
 * Lets the user pick a search keyword for one merchant by typing it, by accepting the hint
 * keyword, or by tapping a hot-word tag. initData reads the merchantId and startNewGoodsList
 * extras that start and startForResult write, then asks MerchantHotWordPresenter for hot words,
 * which come back later through showHotWords. Every chosen keyword goes through doSearch, which
 * returns it in a result Intent, may open GoodsListActivity, and then closes this screen. The
 * lifecycle and key overrides wrap their super calls with instrumentation calls.
 */
package cn.prilafen.android.stages.merchant

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.activity.search.GoodsListActivity
import cn.prilafen.android.stages.merchant.contract.MerchantHotWordView
import cn.prilafen.android.stages.merchant.presenter.MerchantHotWordPresenter
import cn.prilafen.android.stages.model.merchant.MerchantHotWordOutput
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import kotlinx.android.synthetic.main.stages_activity_merchant_search.*

@NBSInstrumented
class MerchantSearchActivity : BaseActivity(), MerchantHotWordView {
    companion object {

        /**
         * Launches without expecting a result; a null merchantId is stored as a null extra and
         * read back as null in initData.
         */
        fun start(context: Context, merchantId: String?, startNewGoodsList: Boolean) {
            val intent = Intent(context, MerchantSearchActivity::class.java)
            intent.putExtra("merchantId", merchantId)
            intent.putExtra("startNewGoodsList", startNewGoodsList)
            context.startActivity(intent)
        }

        /**
         * Makes the Intent that doSearch sets as its result reach the fragment's onActivityResult
         * under requestCode.
         */
        fun startForResult(fragment: Fragment, merchantId: String?, startNewGoodsList: Boolean, requestCode: Int) {
            val intent = Intent(fragment.context, MerchantSearchActivity::class.java)
            intent.putExtra("merchantId", merchantId)
            intent.putExtra("startNewGoodsList", startNewGoodsList)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun getContentLayout() = R.layout.stages_activity_merchant_search

    override fun initStatusBar(config: StatusBarConfig?) {
        super.initStatusBar(config)
        // When config is null, the null-aware calls skip the whole chain, so no title bar or dark
        // font is set.
        config?.setTitleBar(R.id.ll_search_title)?.setDarkFont(true, 1.0f)?.commit()
    }

    override fun initContentView() {
        super.initContentView()
        setOnClickListener(tv_cancel)
        // Only the IME search action triggers a search, but the lambda returns true for every
        // action, so every editor action is consumed here.
        cet_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val imm = v.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager  //获取InputMethodManager实例对象
                if (imm.isActive) {
                    imm.hideSoftInputFromWindow(v.windowToken, 0) //关键步骤，隐藏软键盘
                }
                // Fall back to the hint keyword when nothing was typed
                val text = if (!TextUtils.isEmpty(v.text.toString().trim())) {
                    // The text is checked after trimming but passed on untrimmed, so typing "
                    // shoe " searches for "  shoe ".
                    v.text.toString()
                } else if (TextUtils.isEmpty(v.hint)) {
                    ""
                } else {
                    v.hint.toString()
                }
                // When both the typed text and the hint are empty, a toast asks for a keyword and
                // the screen stays open.
                if (!TextUtils.isEmpty(text)) {
                    doSearch(text)
                } else {
                    ToastUtils.show(this@MerchantSearchActivity,
                            R.string.stages_hint_input_keyword)
                }
            }
            true
        }
    }

    // Null when the launching Intent had no merchantId extra; it is passed to the hot-word request
    // and to GoodsListActivity.
    private var merchantId: String? = null
    // When true, doSearch opens GoodsListActivity itself instead of only returning the keyword.
    private var startNewGoodsList: Boolean = false
    private var presenter: MerchantHotWordPresenter? = null
    override fun initData() {
        super.initData()
        this.merchantId = intent.getStringExtra("merchantId")
        this.startNewGoodsList = intent.getBooleanExtra("startNewGoodsList", false)
        // The hot-word request starts as soon as the extras are read; its result arrives
        // asynchronously in showHotWords.
        presenter = MerchantHotWordPresenter(this)
        presenter?.loadHotWords(merchantId)
    }

    override fun showHotWords(bean: MerchantHotWordOutput) {
        val hotList = bean.hotWordList
        if (hotList != null) {
            // The first keyType 1 entry becomes the hint; if there is none, the hint is set to
            // null.
            val hintKeyWord = hotList.filter { it.keyType == 1 }.firstOrNull()
            cet_search.hint = hintKeyWord?.hotKeyword
            fl_hot_search.setUnDistributedAndAlignmentType(0)
            // Tags are added in filterList order, so a clicked tag's position is also its index in
            // filterList.
            val filterList = hotList.filter { it.keyType != 1 }
            filterList.forEach {
                val tagView = LayoutInflater.from(this).inflate(R.layout.stages_item_tag, fl_hot_search, false)
                        as TextView
                // Entries with keyType 2 are drawn in the selected state; all other keyTypes stay
                // unselected.
                tagView.isSelected = it.keyType == 2
                tagView.text = it.hotKeyword
                fl_hot_search.addView(tagView)
            }
            fl_hot_search.setOnItemClickListener { _, _, position ->
                if (position in 0..(filterList.size - 1)) {
                    doSearch(filterList[position].hotKeyword)
                }
            }
        } else {
            // Only a null list hides the hot-search area; an empty list leaves it visible with no
            // tags.
            ll_hot_search_container.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        super.onClick(v)
        when {
            // Cancel finishes without calling setResult, so a caller that used startForResult gets
            // the default canceled result.
            v?.id == R.id.tv_cancel -> {
                finish()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    // Returns the keyword with flags marking the search as coming from a merchant, not from a
    // category. The result is set before finish, so the caller receives it even when
    // GoodsListActivity is also opened.
    private fun doSearch(keyword: String) {
        val data = Intent()
        data.putExtra("keyword", keyword)
        data.putExtra("search_Request_From_Category", false)
        data.putExtra("search_Request_From_Merchant", true)
        setResult(0x111, data)
        if (startNewGoodsList) {
            // Opens the goods list filtered by this merchant and keyword, with empty strings and
            // empty arrays for the other filters.
            GoodsListActivity.start(this, "", "", merchantId, arrayOf(), arrayOf(), keyword, false, true)
        }
        finish()
    }

    override fun getHostActivity(): FragmentActivity = this

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    // Left empty because this screen has no refresh indicator.
    override fun setLoading(isRefreshing: Boolean) {
    }
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and its end is marked after it, so the base class
        // setup falls inside the traced span.
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }
    public override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }
    protected override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }
    protected override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }
    protected override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }
    protected override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }
}
