/*
 * Builds a loan-market home screen as one RecyclerView made of seven ItemAdapter sections stacked
 * by a vlayout DelegateAdapter: banner, icon grid, loans, title, recommendations, "more" footer
 * and bottom line. Each section is backed by its own list field, and the presenter callbacks
 * showBannerInfo and showHomeRec clear those lists, refill them and notify the matching adapter.
 * refresh runs on every onResume and on pull-to-refresh, is skipped while a load is running, and
 * fires both presenter requests. hasContent records that banner or icon content has been shown,
 * and it suppresses later error pages. Item clicks lead to the presenter's detail or redirect
 * calls, to other activities or to login, and request codes 1 and 2 come back through
 * onActivityResult.
 */
package cn.prilafen.android.financialmarketlib.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import cn.prilafen.android.financialmarketlib.R
import cn.prilafen.android.financialmarketlib.statistics.StatisticsTracker
import cn.prilafen.android.financialmarketlib.common.FmBaseActivity
import cn.prilafen.android.financialmarketlib.common.BasePresenter2
import cn.prilafen.android.financialmarketlib.common.util.Logger
import cn.prilafen.android.financialmarketlib.common.widget.adapter.ItemAdapter
import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig
import cn.prilafen.android.financialmarketlib.contract.LoanBannerContract as FmMainContract
import cn.prilafen.android.financialmarketlib.model.bean.BianSeLongBean
import cn.prilafen.android.financialmarketlib.model.bean.LoanItemBean
import cn.prilafen.android.financialmarketlib.model.bean.response.LoanBannerIconInfoResponse
import cn.prilafen.android.financialmarketlib.model.bean.response.SlideBeans
import cn.prilafen.android.financialmarketlib.module.WebNavigator
import cn.prilafen.android.financialmarketlib.presenter.LoanBannerPresenter
import cn.prilafen.android.financialmarketlib.presenter.LoanListPresenter
import cn.prilafen.android.financialmarketlib.view.adapter.viewholder.FuncIconViewHolder
import cn.prilafen.android.financialmarketlib.view.adapter.viewholder.LoanItemViewHolder
import cn.prilafen.android.financialmarketlib.view.adapter.viewholder.MainActivityBannerHolder
import cn.prilafen.android.financialmarketlib.view.adapter.viewholder.MainActivityBottomLineHolder
import cn.prilafen.android.financialmarketlib.view.adapter.viewholder.MainActivityMoreHolder
import cn.prilafen.android.financialmarketlib.view.adapter.viewholder.MainActivityTitleHolder
import cn.prilafen.android.financialmarketlib.view.adapter.viewholder.MainLoanViewHolder
import cn.prilafen.android.lib.base.login.LoginFacade
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import kotlinx.android.synthetic.main.activity_fm_main.*

class FmMainActivity : FmBaseActivity(), FmMainContract.LoanBannerView {
    // Holds at most one SlideBeans, which carries the whole banner list; showBannerInfo replaces
    // it on each response.
    private val bannerSlides = ArrayList<SlideBeans>()
    private val bannerAdapter = ItemAdapter(bannerSlides, MainActivityBannerHolder(context), 0)

    private val classifyIcons = ArrayList<BianSeLongBean>()
    // Four-column grid; showBannerInfo fills it only when exactly four icons arrive, so it shows a
    // single full row.
    private val classifyAdapter = ItemAdapter(classifyIcons, FuncIconViewHolder(context), 1, GridLayoutHelper(4))

    private val loanItems = ArrayList<LoanItemBean>()
    private val loanAdapter = ItemAdapter(loanItems, MainLoanViewHolder(context), 2)

    private val titleItems = ArrayList<String>()
    private val titleAdapter = ItemAdapter(titleItems, MainActivityTitleHolder(context), 3)

    private val recommendItems = ArrayList<LoanItemBean>()
    private val recommendAdapter = ItemAdapter(recommendItems, LoanItemViewHolder(context), 4)

    private val moreItems = ArrayList<Any>()
    private val moreAdapter = ItemAdapter(moreItems, MainActivityMoreHolder(context), 5)

    private val bottomLineItems = ArrayList<Any>()
    private val bottomLineAdapter = ItemAdapter(bottomLineItems, MainActivityBottomLineHolder(context), 6)

    private var pendingScroll = false
    // Set to true in showBannerInfo and never reset in this class, so after the first successful
    // banner or icon load, showLoadError stops showing anything.
    private var hasContent = false


    override fun getContentLayout(): Int = R.layout.activity_fm_main

    override fun createPresenter(): FmMainContract.LoanBannerPresenterApi = LoanBannerPresenter(this)

    // Lets the base class show its error page, which showLoadError falls back to for codes other
    // than 2019.
    override fun hasErrorPage(): Boolean {
        return true
    }

    override fun hasTitle(): Boolean {
        return false
    }

    override fun initView() {
        TextView(this).apply {
            text = "已浏览"
            visibility = View.GONE
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            gravity = Gravity.CENTER
            setPadding(0, 0, 30, 0)
            setTextColor(Color.parseColor("#FF666666"))
            setOnClickListener {
                if (LoginFacade.isLogin()) {
                    StatisticsTracker.track("LMF_browse")
                    (this@FmMainActivity.parent ?: this@FmMainActivity).startActivityForResult(Intent(this@FmMainActivity, FmBrowseHistoryActivity::class.java), 1)
                } else {
                    val extras = Bundle()
                    extras.putString("login_after_url", "/page/loanMarket/browseHistory")
                    LoginFacade.startLogin(this@FmMainActivity.context, extras)
                }
            }
        }
        // Pull-to-refresh calls refresh(), which returns early if a load is already running;
        // hideLoading stops the spinner.
        refresh_layout.setColorSchemeResources(R.color.fm_colorAccent)
        refresh_layout.setOnRefreshListener { refresh() }
        val layoutManager = VirtualLayoutManager(this, VirtualLayoutManager.VERTICAL, false)
        val delegateAdapter = DelegateAdapter(layoutManager, true)
        // The order of these addAdapter calls fixes the top-to-bottom order of the sections on
        // screen.
        delegateAdapter.addAdapter(bannerAdapter)
        delegateAdapter.addAdapter(classifyAdapter)
        delegateAdapter.addAdapter(loanAdapter)
        delegateAdapter.addAdapter(titleAdapter)
        delegateAdapter.addAdapter(recommendAdapter)
        delegateAdapter.addAdapter(moreAdapter)
        delegateAdapter.addAdapter(bottomLineAdapter)

        moreAdapter.setOnItemClickListener(object : ItemAdapter.OnItemClickListener {
            override fun onItemClick(rootView: View, position: Int) {

                // Intent(String) treats this value as an action name, not a class, so the target
                // must be registered for that action in the host app.
                var value = "${this@FmMainActivity.applicationInfo.packageName}.MjbMainActivity"
                Logger.debug("dev", "dev-value:" + value)
                // When the configured default type equals requestCode1, the ".view.MainActivity"
                // action is used in place of ".MjbMainActivity".
                if (FinancialMarketConfig.typeDefault == FinancialMarketConfig.requestCode1) {
                    value = "${this@FmMainActivity.applicationInfo.packageName}" + ".view.MainActivity"
                }
                if (value.isNotEmpty()) {
                    val componentName = Intent(value)
                    // The boolean "intent_tab_index" extra is passed to the host's main screen as
                    // true.
                    componentName.putExtra("intent_tab_index", true)
                    startActivity(componentName)
                }
            }
        })

        loanAdapter.setOnItemClickListener(object : ItemAdapter.OnItemClickListener {
            override fun onItemClick(rootView: View, position: Int) {
                // A loan with status 3 is blocked with a toast; any other status asks the
                // presenter to open the detail with the item's flag, id, 0, name and redirect URL.
                if (loanItems[position].status == 3) {
                    showToast("人数已满，请明日再试")
                } else {
                    (presenter as FmMainContract.LoanBannerPresenterApi).apply {
                        openLoanDetail(loanItems[position].unionLoginFlag,
                                loanItems[position].id, 0, loanItems[position].name, loanItems[position].redirectUrl)
                    }
                }
            }
        })
        recommendAdapter.setOnItemClickListener(object : ItemAdapter.OnItemClickListener {
            override fun onItemClick(rootView: View, position: Int) {

                //推荐贷款产品列表点击埋点
                //LMF_List_位置
                //LMF_Product_产品id

                StatisticsTracker.track("LMF_List_" + (position + 1))
                // Tracking positions are 1-based: the first row sends "LMF_List_1" together with
                // its product id.
                StatisticsTracker.track("LMF_Product_" + recommendItems[position].id)
                val materialLoanList = recommendItems[position]
                // Items whose unionLoginFlag is not 3 go straight to the detail, whatever their
                // status; only flag 3 checks status and then login.
                if (materialLoanList.unionLoginFlag != 3) {
                    (presenter as FmMainContract.LoanBannerPresenterApi).apply {
                        openLoanDetail(recommendItems[position].unionLoginFlag,
                                recommendItems[position].id,
                                0,
                                recommendItems[position].name,
                                recommendItems[position].redirectUrl)
                    }
                } else {
                    if (materialLoanList.status == 3) {
                        showToast("人数已满，请明日再试")
                    } else {
                        // A logged-in user gets the redirect at once; id!! throws if the item has
                        // no id.
                        if (LoginFacade.isLogin()) {
                            (presenter as FmMainContract.LoanBannerPresenterApi).openRedirectUrl(materialLoanList.id!!)
                        } else {
                            // A user who is not logged in is sent to FmLoginActivity with the
                            // product id inside a nested "bundle" extra, using request code 2;
                            // onActivityResult reads the id back from there.
                            val closeIntent = Intent(context, FmLoginActivity::class.java)
                            val bundle = Bundle()
                            bundle.putInt("productId", materialLoanList.id!!)
                            closeIntent.putExtra("bundle", bundle)
                            (parent ?: this@FmMainActivity).startActivityForResult(closeIntent, 2)
                        }
                    }
                }
            }
        })
        classifyAdapter.setOnItemClickListener(object : ItemAdapter.OnItemClickListener {
            override fun onItemClick(rootView: View, position: Int) {
                // Every icon tap is tracked by 1-based position before the type is checked.
                StatisticsTracker.track("LMF_Top_" + (position + 1))
                val bianSeLong = classifyIcons[position]
                val type = bianSeLong.type
                // Type 1 opens the filtered list with the icon's name and classify code, and type
                // 3 opens its redirect URL; any other type is only tracked.
                if (type == 1) {
                    val intent = Intent(this@FmMainActivity, FmLoanListActivity::class.java)
                    intent.putExtra("classifyName", bianSeLong.name)
                    intent.putExtra("classifyCode", bianSeLong.classifyCode)
                    startActivity(intent)
                } else if (type == 3) {
                    WebNavigator.navigate(this@FmMainActivity, bianSeLong.redirectUrl)
                }
            }
        })
        // This activity gets its own recycled-view pool, which keeps up to 20 views of view type
        // 0.
        val pool = RecyclerView.RecycledViewPool()
        recyclerView.setRecycledViewPool(pool)
        pool.setMaxRecycledViews(0, 20)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = delegateAdapter
    }

    // Shown only while hasContent is false, so an error page never covers banner or icon content
    // that is already on screen.
    override fun showLoadError(errorCode: Int) {
        // Errors are only shown while no banner or icon content is present
        if (!hasContent) {
            // Code 2019 shows this screen's own empty view with its message instead of the base
            // error page; other codes hide that view first so the two never overlap.
            if (errorCode == 2019) {
                tv_content.text = "暂无符合要求的产品~"
                rl_empty_view.visibility = View.VISIBLE
            } else {
                rl_empty_view.visibility = View.GONE
                super.showLoadError(errorCode)
            }
        }
    }

    override fun showHomeRec(loanList: List<LoanItemBean>?, recommendList: List<LoanItemBean>?) {
        // Each result shows the content and keeps exactly one placeholder in the bottom-line
        // section.
        showContent()
        bottomLineItems.clear()
        bottomLineItems.add(Any())
        bottomLineAdapter.notifyDataSetChanged()
        // A null list and an empty list both clear the loan section.
        if (loanList == null || loanList.isEmpty()) {
            loanItems.clear()
            loanAdapter.notifyDataSetChanged()
        } else {
            loanItems.clear()
            loanItems.addAll(loanList)
            loanAdapter.notifyDataSetChanged()
        }
        // With no recommendations, the title and "more" sections are emptied so the header and
        // footer disappear; otherwise each holds a single item.
        if (recommendList == null || recommendList.isEmpty()) {
            titleItems.clear()
            titleAdapter.notifyDataSetChanged()
            moreItems.clear()
            moreAdapter.notifyDataSetChanged()
        } else {
            titleItems.clear()
            titleItems.add("为您推荐")
            titleAdapter.notifyDataSetChanged()
            moreItems.clear()
            moreItems.add(Any())
            moreAdapter.notifyDataSetChanged()
            // Caps the section at five rows: for eight results, subList(0, 5) keeps items 0 to 4,
            // and addAll copies them into recommendItems.
            if (recommendList.size > 5) {
                recommendItems.apply {
                    clear()
                    addAll(recommendList.subList(0, 5))
                    recommendAdapter.notifyDataSetChanged()
                    if (pendingScroll) {
                        recyclerView.scrollToPosition(classifyIcons.size)
                        pendingScroll = false
                    }
                }
            } else {
                recommendItems.apply {
                    clear()
                    addAll(recommendList)
                    recommendAdapter.notifyDataSetChanged()
                    if (pendingScroll) {
                        recyclerView.scrollToPosition(classifyIcons.size)
                        pendingScroll = false
                    }
                }
            }
        }
    }

    override fun hideLoading() {
        super.hideLoading()
        // Also ends the swipe-refresh animation, whichever of the two loads triggered it.
        refresh_layout.setRefreshing(false)
    }

    override fun refresh() {
        // Keeps repeated resumes or swipes from starting overlapping requests; results come back
        // through showBannerInfo and showHomeRec.
        if (isLoading()) {
            return
        }
        showLoading("正在加载")
        (presenter as FmMainContract.LoanBannerPresenterApi).loadBannerInfo()
        (presenter as FmMainContract.LoanBannerPresenterApi).requestLoanList(LoanListPresenter.RequestType.TYPE_HOME_REC, "", null, null)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including returns from detail, login and history screens.
        refresh()
    }

    override fun showBannerInfo(response: LoanBannerIconInfoResponse?) {
        // A null response or null icon list leaves the grid untouched; a list of any size other
        // than four, for example 3 or 5, empties the grid.
        val icons = response?.classify_icons
        icons?.apply {
            classifyIcons.clear()
            if (isNotEmpty() && size == 4) {
                classifyIcons.addAll(this)
                hasContent = true
            }
            classifyAdapter.notifyDataSetChanged()

        }
        response?.banner?.apply {
            // Even an empty banner list leaves one SlideBeans with an empty bannerList in the
            // section, but it does not set hasContent.
            SlideBeans().let {
                bannerSlides.clear()
                bannerSlides.add(it)
                it.bannerList.clear()
                if (isNotEmpty()) {
                    it.bannerList.addAll(this)
                    hasContent = true
                }
                bannerAdapter.notifyDataSetChanged()
            }
        }
        // hasContent is never reset, so an earlier success keeps calling showContent here even
        // when this response is empty.
        if (hasContent) {
            showContent()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Code 1 comes from the browse-history screen and just reloads.
            if (requestCode == 1) {
                refresh()
            } else if (requestCode == 2) {

                val bundle = data?.getBundleExtra("bundle")
                // Bundle.getInt returns 0 when the key is missing, so only a missing bundle or an
                // explicit -1 stops here; 0 is passed on to the presenter.
                val integer: Int? = bundle?.getInt("productId")
                if (integer == null || integer == -1) {
                    return
                }
                (presenter as FmMainContract.LoanBannerPresenterApi).openRedirectUrl(integer)
            }
        }
    }

}
