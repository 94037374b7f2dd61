package cn.prilafen.android.fqg.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import cn.prilafen.android.common.finance.log.ClickGuard
import cn.prilafen.android.common.finance.ui.adapter.BaseListAdapter
import cn.prilafen.android.common.finance.ui.commonview.ErrorPageView
import cn.prilafen.android.fqg.R
import cn.prilafen.android.fqg.model.bean.ProductListParam
import cn.prilafen.android.fqg.model.request.CategoryInput
import cn.prilafen.android.fqg.model.response.Category
import cn.prilafen.android.fqg.model.response.CategoryResponse
import cn.prilafen.android.fqg.model.response.Classify
import cn.prilafen.android.fqg.model.response.FloorData
import cn.prilafen.android.fqg.model.response.TopBrand
import cn.prilafen.android.fqg.presenter.CategoryPresenter
import cn.prilafen.android.fqg.ui.adapter.BrandItemAdapter
import cn.prilafen.android.fqg.ui.adapter.CategoryAdapter
import cn.prilafen.android.fqg.ui.adapter.FloorDataAdapter
import cn.prilafen.android.fqg.ui.adapter.TopBrandAdapter
import cn.prilafen.android.fqg.ui.view.CategoryView
import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.utils.BaseUtils
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * 分类页：左侧一级分类，右侧选中分类的品牌图、子分类和商品
 */
@NBSInstrumented
class FqgCategoryListActivity : BaseActivity(), CategoryView {
    companion object {
        @JvmStatic
        fun launch(context: Context, classicId: String?) {
            val intent = Intent(context, FqgCategoryListActivity::class.java)
            intent.putExtra("param_classic_id", classicId)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val presenter: CategoryPresenter = CategoryPresenter(this)
    /** The category to select first; an unknown or missing id selects the first one. */
    private var initClassicId: String? = null
    private lateinit var categoryAdapter: CategoryAdapter
    private lateinit var topBrandAdapter: TopBrandAdapter
    private lateinit var brandItemAdapter: BrandItemAdapter
    private lateinit var floorDataAdapter: FloorDataAdapter
    private var floorData: List<FloorData> = ArrayList()

    override fun hasErrorPage(): Boolean {
        return true
    }

    override fun getTitleResId(): Int {
        return R.string.fqg_title_category
    }

    override fun getContentLayout(): Int {
        return R.layout.fqg_activity_category_list
    }

    override fun initInitialData() {
        super.initInitialData()
        initClassicId = intent?.getStringExtra("param_classic_id")
    }

    override fun onErrorRefresh() {
        super.onErrorRefresh()
        presenter.loadCategories()
    }

    override fun initContentView() {
        super.initContentView()
        val categoryList = findViewById<RecyclerView>(R.id.rv_category)!!
        val categoryManager = VirtualLayoutManager(this)
        categoryList.layoutManager = categoryManager
        val categoryDelegate = DelegateAdapter(categoryManager, false)
        categoryAdapter = CategoryAdapter(this)
        categoryAdapter.setListener(object : CategoryAdapter.CategorySelectListener {
            override fun onCategorySelected(position: Int) {
                loadDetail()
            }
        })
        categoryDelegate.addAdapter(categoryAdapter)
        categoryList.adapter = categoryDelegate

        // brand banner, then the sub-categories; the category's goods below them
        val content = findViewById<RecyclerView>(R.id.rv_category_content)!!
        val contentManager = VirtualLayoutManager(this)
        content.layoutManager = contentManager
        val contentDelegate = DelegateAdapter(contentManager, false)
        val itemClick = BaseListAdapter.OnItemClickListener { _, item -> onItemClick(item) }
        topBrandAdapter = TopBrandAdapter(this)
        topBrandAdapter.setListener(itemClick)
        contentDelegate.addAdapter(topBrandAdapter)
        brandItemAdapter = BrandItemAdapter(this)
        brandItemAdapter.setListener(itemClick)
        contentDelegate.addAdapter(brandItemAdapter)
        content.adapter = contentDelegate

        val goods = findViewById<RecyclerView>(R.id.rv_goods_brand)!!
        goods.layoutManager = GridLayoutManager(this, 2)
        floorDataAdapter = FloorDataAdapter(this, View.OnClickListener { v ->
            val position = goods.getChildAdapterPosition(v)
            if (position >= 0 && position < floorData.size) {
                openLink(floorData[position].goUrl)
            }
        })
        goods.adapter = floorDataAdapter

        findViewById<ErrorPageView>(R.id.epv_no_data)!!.setOnRefreshBtnClickListener(object : ErrorPageView.OnRefreshBtnClickListener {
            override fun onRefreshBtnClick(isNoNetMode: Boolean) {
                loadDetail()
            }
        })
        presenter.loadCategories()
    }

    private fun loadDetail() {
        val input = CategoryInput()
        input.classicId = categoryAdapter.getSelectedClassicId()
        presenter.loadCategoriesFor(input)
    }

    private fun onItemClick(item: Any?) {
        if (ClickGuard.isFastClick()) return
        if (item is Category) {
            FqgGoodsListActivity.launch(this, ProductListParam(item.categoryName, item.categoryId))
        } else if (item is TopBrand) {
            openLink(item.goUrl)
        }
    }

    private fun openLink(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            UrlRouter.open(this, url)
        }
    }

    override fun showCategories(categories: List<Classify>?) {
        if (BaseUtils.isActivityDestroyed(mActivity)) {
            return
        }
        showContent()
        categoryAdapter.updateData(categories, initClassicId)
        if (categories == null || categories.isEmpty()) {
            findViewById<View>(R.id.ll_right)!!.visibility = View.GONE
            findViewById<ErrorPageView>(R.id.epv_no_data)!!.showEmpty(R.drawable.finance_common_icon_no_bill_style_1, getString(R.string.fqg_category_empty))
            return
        }
        loadDetail()
    }

    override fun showCategoriesError(e: NetError?) {
        if (BaseUtils.isActivityDestroyed(mActivity)) {
            return
        }
        showErrorPage(e?.errorCode ?: 0)
    }

    override fun showCategory(category: CategoryResponse?) {
        if (BaseUtils.isActivityDestroyed(mActivity)) {
            return
        }
        findViewById<View>(R.id.epv_no_data)!!.visibility = View.GONE
        findViewById<View>(R.id.ll_right)!!.visibility = View.VISIBLE
        topBrandAdapter.setItems(if (category?.topBrand != null) listOf(category.topBrand) else null)
        brandItemAdapter.setItems(category?.categoryList)
        floorData = category?.floorData ?: ArrayList()
        floorDataAdapter.setFloorData(ArrayList(floorData))
    }

    override fun showCategoryError(e: NetError?) {
        if (BaseUtils.isActivityDestroyed(mActivity)) {
            return
        }
        findViewById<View>(R.id.ll_right)!!.visibility = View.GONE
        findViewById<ErrorPageView>(R.id.epv_no_data)!!.showError(e?.errorCode ?: 0)
    }

    override fun showLoading() {
        if (BaseUtils.isActivityDestroyed(mActivity)) {
            return
        }
        showProgressDialog()
    }

    override fun hideLoading() {
        if (BaseUtils.isActivityDestroyed(mActivity)) {
            return
        }
        dismissProgressDialog()
    }
}
