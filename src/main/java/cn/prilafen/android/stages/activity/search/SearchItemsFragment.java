/*
 * Shows a paged product search result list with a filter drawer for brands and a price range. The
 * launch arguments or the criteria returned from a search screen feed presenter.search. The
 * presenter answers through the SearchContract.View callbacks, which fill a fixed stack of
 * delegate adapters inside one RecyclerView. All queries share the fields pageNumber, loading,
 * endReached, sortType, brandIds, categoryIds and the price bounds. Each new query resets
 * pageNumber to 1 and sets loading. Scrolling to the end loads the next page, and closing the
 * drawer re-queries only when a brand and price snapshot string differs from lastFilterState.
 */
package cn.prilafen.android.stages.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.view.ErrorPageView;
import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.activity.StagesDetailActivity;
import cn.prilafen.android.stages.adapter.search.BlankAdapter;
import cn.prilafen.android.stages.adapter.search.BrandFlowAdapter;
import cn.prilafen.android.stages.adapter.search.HotSearchAdapter;
import cn.prilafen.android.stages.adapter.search.LoadMoreAdapter;
import cn.prilafen.android.stages.adapter.search.LoadingFooterAdapter;
import cn.prilafen.android.stages.adapter.search.RecommendHeaderAdapter;
import cn.prilafen.android.stages.adapter.search.SearchGoodsAdapter;
import cn.prilafen.android.stages.adapter.search.SearchResultAdapter;
import cn.prilafen.android.stages.adapter.search.SearchResultAdapter2;
import cn.prilafen.android.stages.commonview.FlowLayout;
import cn.prilafen.android.stages.fragment.StagesBaseFragment;
import cn.prilafen.android.stages.merchant.MerchantSearchActivity;
import cn.prilafen.android.stages.model.BrandAggregate;
import cn.prilafen.android.stages.model.BrandItem;
import cn.prilafen.android.stages.model.CategoryItem;
import cn.prilafen.android.stages.model.GoodsList;
import cn.prilafen.android.stages.model.IItem;
import cn.prilafen.android.stages.model.ProductBean;
import cn.prilafen.android.stages.model.detail.StagesManySearchInfo;
import cn.prilafen.android.stages.util.ActivityUtils;
import cn.prilafen.android.stages.util.StagesRouter;
import cn.prilafen.android.stages.util.TextViewUtil;
import cn.prilafen.android.stages.view.ClearEditText;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Acts as the SearchContract.View for SearchPresenter, which is created in initPresenter and is
 * the only caller of search() in this class.
 */
public class SearchItemsFragment extends StagesBaseFragment implements SearchContract.View {

    /**
     * ButterKnife injects the views below from the layout. pick() matches several of these ids
     * against view.getId() to decide what a click does.
     */
    @BindView(com.prilafen.app.ui.R.id.bm_img)
    View mBackCat;

    @BindView(com.prilafen.app.ui.R.id.bm_tv_go_cert)
    View mBackSearch;

    @BindView(com.prilafen.app.ui.R.id.bm_tv_pay)
    ErrorPageView mErrorPage;

    @BindView(com.prilafen.app.ui.R.id.pay_with_gift_card_need_pay_root)
    FlowLayout mFlBrand;

    @BindView(com.prilafen.app.ui.R.id.pay_with_gift_card_need_pay)
    FlowLayout mFlCategory;

    @BindView(com.prilafen.app.ui.R.id.iv_right)
    TextView mTvPageIndex;

    @BindView(com.prilafen.app.ui.R.id.pay_with_gift_card_can_use_check)
    TextView mBtnReset;

    @BindView(com.prilafen.app.ui.R.id.bm_tv_status_msg)
    RecyclerView mRvGoods;

    @BindView(com.prilafen.app.ui.R.id.pay_with_gift_card_already_use_amount)
    View mNsVContainer;

    @BindView(com.prilafen.app.ui.R.id.tv_member_coin_get)
    TextView mBtnSubmit;

    @BindView(com.prilafen.app.ui.R.id.bm_iv_bank_icon)
    View mErrorLayoutSearch;

    @BindView(com.prilafen.app.ui.R.id.tv_balance)
    View mErrorLayoutCat;

    @BindView(com.prilafen.app.ui.R.id.bm_cb_tag)
    View mErrorLayout;

    @BindView(com.prilafen.app.ui.R.id.bm_tv_time)
    TextView mTitleForCat;

    @BindView(com.prilafen.app.ui.R.id.bm_ll_delete_bill)
    DrawerLayout mDlContainer;

    @BindView(com.prilafen.app.ui.R.id.ll_expand)
    View mFlRightContainer;

    @BindView(com.prilafen.app.ui.R.id.tv_repayment)
    ImageView mIvScrollTop;

    @BindView(com.prilafen.app.ui.R.id.pay_with_gift_card_already_use_root)
    EditText mEtPriceLower;

    @BindView(com.prilafen.app.ui.R.id.pay_with_gift_card_already_use_desc)
    EditText mEtPriceUpper;

    @BindView(com.prilafen.app.ui.R.id.bm_iv_bank_bg)
    ClearEditText mTvSearchKeyword;

    @BindView(com.prilafen.app.ui.R.id.tv_stage)
    ImageView mIvHistory;

    private String supplierId;
    private String chooseId;
    private String keyword;
    private String merchantId;
    private String pageIdentifier;
    private String pagePosition;
    /**
     * Snapshot of the filter as brand-list toString plus upper and lower price. For example,
     * brands [7], upper "100" and lower "" give "[7]100". Closing the drawer compares this
     * snapshot with a fresh one to decide whether a new query is needed.
     */
    private String lastFilterState;
    /**
     * Timer and task that hide the page index label after scrolling stops. At most one pair is
     * kept, and an older pair is cancelled before a new one is scheduled.
     */
    private TimerTask pageIndexTask;
    private Timer pageIndexTimer;
    /**
     * 1-based page sent to the presenter. It is reset to 1 for every fresh query and incremented
     * only by the scroll listener.
     */
    private int pageNumber = 1;
    /**
     * Set by showEndOfList and cleared when a new query starts. While it is true, reaching the
     * bottom of the list does not request another page.
     */
    private boolean endReached = false;
    private List<String> brandIds = new ArrayList<>();
    private List<String> categoryIds = new ArrayList<>();
    private boolean fromCategory = false;
    private boolean fromMerchant = false;
    /**
     * Guards against overlapping page requests. It is set before each presenter.search call and
     * cleared in hideLoading and showEmpty.
     */
    private boolean loading = false;
    /**
     * Sort code sent with every query. It defaults to 1, is forced to 6 for merchant searches, and
     * is otherwise replaced by the type of the filter tab the user picks.
     */
    private int sortType = 1;
    private String priceUpper = "";
    private String priceLower = "";
    /**
     * Total hits from the last goods response, and the denominator of the "index/total" label. It
     * is reset to 0 whenever a search starts.
     */
    private int resultTotal;
    private int scrollOffset;

    private SearchContract.Presenter presenter;
    private BrandFlowAdapter brandAdapter;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private SearchGoodsAdapter headerAdapter;
    private SearchResultAdapter2 noResultAdapter;
    private BlankAdapter blankAdapter;
    private HotSearchAdapter manySearchAdapter;
    private LoadMoreAdapter filterAdapter;
    private LoadingFooterAdapter footerAdapter;
    private RecommendHeaderAdapter emptyAdapter;
    private SearchResultAdapter recommendAdapter;
    private SearchResultAdapter goodsAdapter;

    /**
     * Listener for the header row's search bar. updateHeaderAdapter attaches it again to every
     * replacement header, so taps keep working after the header is rebuilt.
     */
    SearchCallbacks.SearchBarListener searchBarListener = new SearchCallbacks.SearchBarListener() {
        @Override
        public void onBack() {
            getActivity().finish();
        }

        @Override
        public void onSearchClick() {
            // Records the search-icon click event. A new search screen opens only when the host is
            // GoodsListActivity.
            StatHelper.trackClick("202030100100020000", getContext().getString(R.string
                    .stages_statics_search_icon_click));
            if (getActivity() instanceof GoodsListActivity) {
                startSearchActivity("");
            }
        }

        @Override
        public void onKeywordClick(String keyWord) {
            if (getActivity() instanceof GoodsListActivity) {
                // Merchant searches open the merchant search screen instead. Both paths use
                // request code 273, so their results arrive in onActivityResult.
                if (fromMerchant) {
                    MerchantSearchActivity.Companion.startForResult(SearchItemsFragment.this, merchantId, false, 273);
                } else {
                    startSearchActivity(keyWord);
                }
            }
        }
    };

    /**
     * Packs every launch parameter into the arguments Bundle under the keys that initArguments
     * reads back. The city id is stored as "choose_id", and the two source flags are stored as
     * booleans.
     */
    public static SearchItemsFragment newInstance(String supplierId, String choosedCityId, String merchantId,
        String[] brandArray, String[] cats, String keyword, boolean fromCategory, boolean fromMerchant, String pageIdentifier, String pagePosition) {
        SearchItemsFragment fragment = new SearchItemsFragment();
        Bundle args = new Bundle();
        args.putString("supplier_id", supplierId);
        args.putString("choose_id", choosedCityId);
        args.putString("merchant_id", merchantId);
        args.putStringArray("brands_list", brandArray);
        args.putStringArray("cat_list", cats);
        args.putString("keyword", keyword);
        args.putString("pageIdentifier", pageIdentifier);
        args.putString("pagePosition", pagePosition);
        args.putBoolean("search_Request_From_Category", fromCategory);
        args.putString("supplier_id", supplierId);
        args.putBoolean("search_Request_From_Merchant", fromMerchant);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.stages_fragment_search_items;
    }

    @Override
    protected void initPresenter() {
        presenter = new SearchPresenter(this);
    }

    @Override
    protected void initArguments() {
        // Without arguments, every field keeps its default: an empty brand and category list, a
        // null keyword and sortType 1.
        Bundle bundle = getArguments();
        if (bundle != null) {
            supplierId = bundle.getString("supplier_id");
            chooseId = bundle.getString("choose_id");
            merchantId = bundle.getString("merchant_id");
            pageIdentifier = bundle.getString("pageIdentifier");
            pagePosition = bundle.getString("pagePosition");
            TextViewUtil.updateProductSearch(getContext(), pagePosition);
            String[] brands = bundle.getStringArray("brands_list");
            // Blank and null entries are dropped. For example, {"12", "", null} yields brandIds
            // [12]. The loop appends to the list without clearing it first.
            if (null != brands && brands.length > 0) {
                for (String brand : brands) {
                    if (!TextUtils.isEmpty(brand)) {
                        brandIds.add(brand);
                    }
                }
            }
            String[] catList = bundle.getStringArray("cat_list");
            if (catList != null && catList.length > 0) {
                for (String cat : catList) {
                    if (!TextUtils.isEmpty(cat)) {
                        categoryIds.add(cat);
                    }
                }
            }
            // The keyword falls back to "" when the key is absent, so later setText and isEmpty
            // checks see an empty keyword.
            keyword = bundle.getString("keyword", "");
            fromCategory = bundle.getBoolean("search_Request_From_Category", false);
            fromMerchant = bundle.getBoolean("search_Request_From_Merchant", false);
            parseExtraArgs();
            if (fromMerchant) {
                sortType = 6;
            }
        }
    }

    private void parseExtraArgs() {

    }

    /**
     * Handles results from SearchActivity and the merchant search. It acts only when requestCode
     * is 273 and resultCode equals it too. It replaces the city, brands, categories, keyword and
     * fromCategory with the returned values, while fromMerchant is kept. Paging and the price
     * fields are reset before the new query runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resuleCode, Intent intent) {
        super.onActivityResult(requestCode, resuleCode, intent);
        if (requestCode == 273 && requestCode == resuleCode && intent != null) {
            this.chooseId = intent.getStringExtra("choose_id");
            String[] brands = intent.getStringArrayExtra("brands_list");
            brandIds.clear();
            if (null != brands && brands.length > 0) {
                for (String brand : brands) {
                    if (!TextUtils.isEmpty(brand)) {
                        brandIds.add(brand);
                    }
                }
            }
            categoryIds.clear();
            String[] catList = intent.getStringArrayExtra("cat_list");
            if (null != catList && catList.length > 0) {
                for (String cat : catList) {
                    if (!TextUtils.isEmpty(cat)) {
                        categoryIds.add(cat);
                    }
                }
            }
            keyword = intent.getStringExtra("keyword");
            fromCategory = intent.getBooleanExtra("search_Request_From_Category", false);
            // The sort falls back to the default for the search source, because any tab chosen
            // earlier belonged to the previous query.
            if (fromMerchant) {
                sortType = 6;
            } else {
                sortType = 1;
            }
            endReached = false;
            pageNumber = 1;
            priceUpper = priceLower = "";
            mEtPriceUpper.setText("");
            mEtPriceLower.setText("");
            // With the prices just cleared, the snapshot reduces to the brand list, for example
            // "[3, 5]". The next drawer close re-queries only if the user changes the filter.
            lastFilterState = brandIds + priceUpper + priceLower;
            loading = true;
            // The keyword is withheld for category searches, which are driven by categoryIds. This
            // call uses the same flag set as the initial load and the retry button.
            presenter.search(supplierId, chooseId, merchantId, brandIds, categoryIds, fromCategory ? "" : keyword,
                priceUpper, priceLower, pageNumber, sortType, true, true, true);
            // Both adapters are built in setupAdapters. They may still be null if a result arrives
            // before the view exists.
            if (headerAdapter != null) {
                headerAdapter.setKeyword(keyword);
                headerAdapter.setHasResults(fromCategory);
            }
            if (filterAdapter != null) {
                filterAdapter.setWithTitle(!fromCategory);
            }
            mTvSearchKeyword.setText(keyword);
            mTitleForCat.setText(keyword);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupAdapters();
        togglePageIndex(false);
        int halfTotalHeight = getResources().getDisplayMetrics().heightPixels / 2;
        mRvGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The index label shows while the list moves and hides 500 ms after it becomes
                // idle.
                SearchItemsFragment.this.togglePageIndex(newState != RecyclerView.SCROLL_STATE_IDLE);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Loads the next page only when the last item is fully visible, the list holds
                    // more than 10 items, no request is pending and the end has not been reached.
                    // For example, with 30 items and position 29 fully visible, pageNumber goes
                    // from 1 to 2.
                    if (lastCompletelyVisibleItemPosition == layoutManager.getItemCount() - 1 && layoutManager.getItemCount() > 10 && !loading && !endReached) {
                        pageNumber++;
                        loading = true;
                        presenter.search(supplierId, chooseId, merchantId, brandIds, categoryIds, fromCategory ? "" : keyword,
                            priceUpper, priceLower, pageNumber, sortType,false, false, false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Converts the global position of the last visible row into a 1-based count within
                // goodsAdapter by subtracting the rows above it. For example, with 4 leading rows
                // and global position 23, the count is 20.
                int lastVisibleItemPos = layoutManager.findLastVisibleItemPosition() - countLeadingItems() + 1;
                // If goodsAdapter reports view type 20 at that index, the row is not counted as a
                // product.
                if (goodsAdapter.getItemViewType(lastVisibleItemPos) == 20) {
                    lastVisibleItemPos--;
                }
                // Clamps the count to the total so the label never exceeds it. A count of 20 with
                // 18 results shows "18/18".
                int pageIndex = lastVisibleItemPos >= resultTotal ? resultTotal : lastVisibleItemPos;
                mTvPageIndex.setText(pageIndex + "/" + resultTotal);
                boolean show = recyclerView.computeVerticalScrollOffset() > halfTotalHeight && resultTotal > 0;
                setScrollTopVisible(show);
                scrollOffset += dy;
            }
        });
        // Only the close event matters. applyFilterIfChanged then compares the drawer's current
        // brands and prices with the last snapshot.
        mDlContainer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                applyFilterIfChanged();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        mEtPriceLower.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        mEtPriceUpper.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // When the upper field loses focus and both fields hold zero-like text such as "0" and
            // "0.00", a toast warns of an invalid range. The fields keep their text.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!ActivityUtils.isUnavailable(getActivity()) && !ActivityUtils.isUnavailable(SearchItemsFragment.this)) {
                    if (!hasFocus) {
                        String upper = mEtPriceUpper.getText().toString();
                        String lower = mEtPriceLower.getText().toString();
                        if (!TextUtils.isEmpty(upper) && !TextUtils.isEmpty(lower) && isZeroPrice(lower) && isZeroPrice(upper)) {
                            ToastUtils.show(getContext().getApplicationContext(), R.string.stages_invalid_price_range);
                        }
                    }
                }
            }
        });
        // On touch release in the drawer's content area, focus leaves the price fields and the
        // range is normalised. Returning false lets the touch still reach the views underneath.
        mNsVContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    clearPriceFocus();
                    normalizePriceRange();
                }
                return false;
            }
        });
        mTvSearchKeyword.setText(keyword);
        // Moves the caret to the end of the pre-filled keyword so typing appends to it.
        if (!TextUtils.isEmpty(mTvSearchKeyword.getText())) {
            Selection.setSelection(mTvSearchKeyword.getText(), mTvSearchKeyword.getText().length());
        }
        // The clear icon starts a fresh, empty search and closes this list. This happens only when
        // the host is GoodsListActivity.
        mTvSearchKeyword.setClearListener(new ClearEditText.ClearClickListener() {
            @Override
            public void onClick() {
                if (getActivity() instanceof GoodsListActivity) {
                    startSearchActivity("");
                    getActivity().finish();
                }
            }
        });
        mTitleForCat.setText(keyword);
        // The retry button on the error page repeats the search from page 1 with the current
        // criteria and the full flag set.
        mErrorPage.setOnRefreshBtnClickListener(new ErrorPageView.RefreshClickListener() {
            @Override
            public void onRefresh(boolean isRetry) {
                SearchItemsFragment.this.loading = true;
                SearchItemsFragment.this.pageNumber = 1;
                presenter.search(supplierId, chooseId, merchantId, brandIds, categoryIds, fromCategory ? "" : keyword,
                    priceUpper, priceLower, pageNumber, sortType, true, true, true);
            }
        });
        // First query for the launch criteria. The snapshot is taken afterwards, so the first
        // drawer close compares against the initial brands and empty prices.
        pageNumber = 1;
        loading = true;
        presenter.search(supplierId, chooseId, merchantId, brandIds, categoryIds, fromCategory ? "" : keyword,
            priceUpper, priceLower, pageNumber, sortType, true, true, true);
        lastFilterState = brandIds + priceUpper + priceLower;
    }

    /**
     * Builds the vertical stack of delegate adapters in one VirtualLayoutManager. The order is
     * header, blank, no-result, hot searches, filter bar, goods, recommend header, recommendations
     * and footer. countLeadingItems sums the first five, and updateHeaderAdapter re-inserts the
     * header at index 0. Any reordering must keep those two in step.
     */
    private void setupAdapters() {
        layoutManager = new VirtualLayoutManager(mRvGoods.getContext());
        mRvGoods.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        headerAdapter = new SearchGoodsAdapter(keyword, fromCategory,false, !TextUtils.isEmpty(chooseId));
        headerAdapter.setListener(searchBarListener);
        adapters.add(headerAdapter);
        blankAdapter = new BlankAdapter();
        adapters.add(blankAdapter);
        noResultAdapter = new SearchResultAdapter2();
        adapters.add(noResultAdapter);
        manySearchAdapter = new HotSearchAdapter();
        adapters.add(manySearchAdapter);
        filterAdapter = new LoadMoreAdapter(!fromCategory, fromMerchant, sortType);
        adapters.add(filterAdapter);
        // Goods and recommendations share one adapter class. Each is built with its own tag and
        // flag, and both get a flag that is true when a city id is present.
        goodsAdapter = new SearchResultAdapter("result_goods", getContext(), false, !TextUtils.isEmpty(chooseId));
        adapters.add(goodsAdapter);
        emptyAdapter = new RecommendHeaderAdapter();
        adapters.add(emptyAdapter);
        recommendAdapter = new SearchResultAdapter("result_recommend", getContext(), true, !TextUtils
            .isEmpty(chooseId) ? true :false);
        adapters.add(recommendAdapter);
        footerAdapter = new LoadingFooterAdapter();
        adapters.add(footerAdapter);
        delegateAdapter.setAdapters(adapters);
        mRvGoods.setAdapter(delegateAdapter);
        goodsAdapter.setBrandClickListener(new SearchResultAdapter.BrandClickListener() {
            @Override
            public void onClick(BrandItem item, int position) {
                // The event id is a fixed prefix followed by the row position as four digits.
                StatHelper.trackEvent("20202010010002" + TextViewUtil.formatFourDigits(position),
                        2, getContext().getString(R.string.stages_statics_brand_selection_click), 0, TextViewUtil.toJsonPair("brandId", item.id), item.scm);
                // Opens a new list filtered to just this brand. Its keyword is the current
                // keyword, then the stages_kongge string, then the brand name.
                GoodsListActivity.start(getContext(), "", "", "", new String[]{item.id}, new String[0], new StringBuffer().append(keyword).append(getContext().getString(R.string.stages_kongge)).append(item.name).toString(), false, false, getString(R.string.stages_flow_search_name),
                        getString(R.string.stages_statics_search_result_product, "03"));
            }
        });
        goodsAdapter.setProductClickListener(new SearchCallbacks.OnProductClickListener() {
            @Override
            public void onProductClick(ProductBean item) {
                openProductDetail(item);
            }
        });
        recommendAdapter.setProductClickListener(new SearchCallbacks.OnProductClickListener() {
            @Override
            public void onProductClick(ProductBean item) {
                // Changes the tracking position before opening the detail. The field keeps this
                // value, so later openProductDetail calls send it too.
                pagePosition = getContext().getString(R.string.stages_statics_search_result_recommend_product,
                        "03");
                openProductDetail(item);
            }
        });
        filterAdapter.setOnPageLoadListener(new SearchCallbacks.OnPageLoadListener() {
            @Override
            public void onPageSelected(int position, int type, boolean reselected) {
                // a type of -1 stands for the filter entry, which opens the drawer
                if (type == -1) {
                    SearchItemsFragment.this.hideKeyboard();
                    SearchItemsFragment.this.mDlContainer.openDrawer(mFlRightContainer);
                }
                // Picking the tab that is already selected does nothing. A new sort type restarts
                // at page 1 with the current brands, categories and prices.
                if (type != -1 && !reselected) {
                    sortType = type;
                    endReached = false;
                    pageNumber = 1;
                    loading = true;
                    presenter.search(supplierId, chooseId, merchantId, brandIds, categoryIds, fromCategory ? "" :
                        keyword, priceUpper, priceLower, pageNumber, sortType, true, false, false);
                }
            }

            @Override
            public void onFilterOpen() {
                SearchItemsFragment.this.hideKeyboard();
                mDlContainer.openDrawer(mFlRightContainer);
            }
        });
        filterAdapter.setOnSortItemListener(new SearchCallbacks.SortItemListener() {
            // Replaces the category filter. categoryIds becomes just the item's id when isAll is
            // true and is empty otherwise. The query then restarts at page 1 with the current
            // sort.
            @Override
            public void onSortItem(IItem item, boolean isAll) {
                categoryIds.clear();
                if (isAll) {
                    categoryIds.add(item.getItemId());
                }
                endReached = false;
                pageNumber = 1;
                loading = true;
                presenter.search(supplierId, chooseId, merchantId, brandIds, categoryIds, fromCategory ? "" :
                    keyword, priceUpper, priceLower, pageNumber, sortType, true, false, false);
            }
        });
    }

    @OnClick({2131757026, 2131756126, 2131756632, 2131756631, 2131757029, 2131756636, 2131756640, 2131756641,
            2131756638, 2131757027, 2131757028})
    public void pick(View view) {
        int id = view.getId();
        if (id == R.id.pay_with_gift_card_can_use_check) {
            resetFilter();
            clearPriceFocus();
        } else if (id == R.id.tv_member_coin_get) {
            // With both fields blank the drawer simply closes. Because the prices did not change,
            // applyFilterIfChanged sends a request only if the brand selection changed.
            String upperPrice = mEtPriceUpper.getText().toString();
            String lowerPrice = mEtPriceLower.getText().toString();
            if (TextUtils.isEmpty(upperPrice.trim()) && TextUtils.isEmpty(lowerPrice.trim())) {
                clearPriceFocus();
                mDlContainer.closeDrawer(mFlRightContainer);
            } else {
                float l = 0;
                float h = 0;
                // Empty and zero-like text counts as 0. For example, lower "0" and upper "" give l
                // = 0 and h = 0, so a toast appears and the drawer stays open. Lower "50" and
                // upper "" pass, and the drawer closes.
                if (!TextUtils.isEmpty(lowerPrice.trim()) && !isZeroPrice(lowerPrice)) {
                    l = Float.valueOf(lowerPrice);
                }
                if (!TextUtils.isEmpty(upperPrice.trim()) && !isZeroPrice(upperPrice)) {
                    h = Float.valueOf(upperPrice);
                }
                if (h == l && l == 0) {
                    ToastUtils.show(getContext().getApplicationContext(), R.string.stages_invalid_price_range);
                } else {
                    clearPriceFocus();
                    // Closing the drawer here fires onDrawerClosed. That is where the new price
                    // range is read and queried.
                    normalizePriceRange();
                    mDlContainer.closeDrawer(mFlRightContainer);
                }
            }
        } else if (id == R.id.tv_repayment) {
            scrollToTop();
        } else if (id == R.id.tv_stage) {
            StagesRouter.Companion.openHistory(getContext());
        } else if (id == R.id.bm_img || id == R.id.bm_tv_go_cert) {
            getActivity().finish();
        } else if (id == R.id.bm_iv_bank_bg) {
            if (getActivity() instanceof GoodsListActivity) {
                startSearchActivity(mTvSearchKeyword.getText().toString());
            }
        } else if (id == R.id.iv_for_search) {
            if (getActivity() instanceof GoodsListActivity) {
                startSearchActivity("");
            }
        } else if (id == R.id.pay_with_gift_card_already_use_root) {
        } else if (id == R.id.pay_with_gift_card_already_use_desc) {
        }
    }

    /**
     * Opens the search screen with empty brand and category extras and the given keyword. Request
     * code 273 routes the answer back to onActivityResult.
     */
    private void startSearchActivity(String keyword) {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        intent.putExtra("brands_list", "");
        intent.putExtra("cat_list", "");
        intent.putExtra("keyword", keyword);
        intent.putExtra("search_Request_From_Category", false);
        intent.putExtra("param_jump_to_list", false);
        startActivityForResult(intent, 273);
    }

    private void clearPriceFocus() {
        mEtPriceLower.clearFocus();
        mEtPriceUpper.clearFocus();
    }

    // Swaps the price fields when the lower bound exceeds the upper one
    private void normalizePriceRange() {
        String upperPrice = mEtPriceUpper.getText().toString();
        String lowerPrice = mEtPriceLower.getText().toString();
        // Zero-like text is turned into "0" before parsing. For example, "." matches isZeroPrice
        // and would make Float.valueOf throw. With lower "200" and upper "50" the two fields swap
        // texts.
        if (!TextUtils.isEmpty(upperPrice.trim()) && !TextUtils.isEmpty(lowerPrice.trim())) {
            if (TextUtils.isEmpty(upperPrice.trim()) || isZeroPrice(upperPrice)) {
                upperPrice = "0";
            }
            if (TextUtils.isEmpty(lowerPrice.trim()) || isZeroPrice(lowerPrice)) {
                lowerPrice = "0";
            }
            float h = Float.valueOf(upperPrice);
            float l = Float.valueOf(lowerPrice);
            if (l > h) {
                mEtPriceLower.setText(upperPrice);
                mEtPriceUpper.setText(lowerPrice);
            }
        } else if ((!TextUtils.isEmpty(lowerPrice.trim()) || !isZeroPrice(lowerPrice)) && !TextUtils.isEmpty(upperPrice
            .trim()) && isZeroPrice(upperPrice)) {
            mEtPriceLower.setText("");
            if (Float.valueOf(lowerPrice) > 0) {
                mEtPriceUpper.setText(lowerPrice);
            }
        }
    }

    /**
     * Matches text made only of zeros with at most one dot: "", "0", "00", ".", "0." and "0.00"
     * match, while "0.5" and "10" do not. The pattern is compiled again on every call.
     */
    private static boolean isZeroPrice(@NonNull CharSequence price) {
        Pattern p = Pattern.compile("^0*(\\.)?0*$");
        return p.matcher(price).matches();
    }

    private void hideKeyboard() {
        // Hides the soft keyboard before the drawer opens, using the fragment view's window token.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    private void applyFilterIfChanged() {
        // collectFilterState also copies the drawer's selections into brandIds and the price
        // fields. A request is sent only when the resulting string differs from lastFilterState,
        // and in that case the new state becomes the snapshot.
        String newState = collectFilterState();
        if (!TextUtils.equals(newState, lastFilterState)) {
            lastFilterState = newState;
            endReached = false;
            pageNumber = 1;
            loading = true;
            presenter.search(supplierId, chooseId, merchantId, brandIds, categoryIds, fromCategory ? "" : keyword,
                priceUpper, priceLower, pageNumber, sortType, true, false, true);
        }
    }

    private String collectFilterState() {
        // brandAdapter exists only after onBrandAggregate has run. Until then the selection is
        // empty, and brandIds is cleared.
        List<String> selectedBrands = new ArrayList<>();
        if (brandAdapter != null) {
            List<IItem> selectedItem = brandAdapter.getSelectedItems(true);
            if (selectedItem != null && !selectedItem.isEmpty()) {
                for (IItem e : selectedItem) {
                    selectedBrands.add(e.getItemId());
                }
            }
        }
        brandIds.clear();
        brandIds.addAll(selectedBrands);
        // A whitespace-only upper price becomes "". The lower price is checked only for being
        // empty, not trimmed.
        String priceUpper = mEtPriceUpper.getText().toString();
        if (TextUtils.isEmpty(priceUpper.trim())) {
            priceUpper = "";
        }
        String priceLower = mEtPriceLower.getText().toString();
        if (TextUtils.isEmpty(priceLower)) {
            priceLower = "";
        }
        this.priceUpper = priceUpper;
        this.priceLower = priceLower;
        // This uses the same format as lastFilterState. For example, brands [12, 30] with upper
        // "500" and lower "100" give "[12, 30]500100".
        return selectedBrands + priceUpper + priceLower;
    }

    @Override
    public void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
        if (emptyAdapter != null) {
            emptyAdapter.update(false, "", "");
        }
        if (recommendAdapter != null) {
            recommendAdapter.clear();
        }
    }

    @Override
    public void hideLoading() {
        // Clearing the flag lets the scroll listener request the next page again.
        loading = false;
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }

    @Override
    public void showNoResult() {
        if (footerAdapter != null) {
            // Sets footer state 1 for the no-result case.
            footerAdapter.setState(1);
        }
    }

    @Override
    public void showEmpty() {
        // Besides setting footer state 0, this also clears loading, as hideLoading does.
        loading = false;
        if (footerAdapter != null) {
            footerAdapter.setState(0);
        }
    }

    @Override
    public void showEndOfList() {
        // Stops scroll paging until a new query resets endReached, and puts the footer in state 2.
        endReached = true;
        if (footerAdapter != null) {
            footerAdapter.setState(2);
        } else {
            footerAdapter = new LoadingFooterAdapter();
            footerAdapter.setState(2);
        }
    }

    @Override
    public void onBrandAggregate(BrandAggregate aggregate) {
        if (mFlBrand != null) {
            mFlBrand.removeAllViews();
            mFlBrand.setUnDistributedAndAlignmentType(0);
            brandAdapter = new BrandFlowAdapter(mFlBrand, true);
            if (brandIds.size() == 1 && aggregate.getBrandList() != null && aggregate.getBrandList().size() == 1) {
                brandAdapter.setSelected((IItem) aggregate.getBrandList().get(0));
            } else {
                brandAdapter.setItems(aggregate.getBrandList());
            }
            mFlBrand.setAdapter(brandAdapter);
            mFlBrand.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View container, View view, int position) {
                    clearPriceFocus();
                    brandAdapter.toggle(position);
                }
            });
        }
    }

    @Override
    public void onGoodsHeader(GoodsList goodsList) {
        if (noResultAdapter != null) {
            noResultAdapter.setData(goodsList.brandShopInfo, goodsList.specialSearch, goodsList.noResultNoSimilarText,
                    goodsList.noResultExistSimilarText, goodsList.noResultExistSimilarCateName);
        }
        if (manySearchAdapter != null) {
            manySearchAdapter.setData(goodsList.soManySearch);
            manySearchAdapter.setListener(new HotSearchAdapter.OnHotSearchClickListener() {
                @Override
                public void onClick(StagesManySearchInfo item) {
                    openManySearchInfo(item);
                }
            });
        }
    }

    private void openManySearchInfo(StagesManySearchInfo item) {
        // Highlighted entries with a link open through the URL router. Other entries start a new
        // goods list that uses the entry's key as the keyword.
        if (item.light && !TextUtils.isEmpty(item.linkUrl)) {
            UrlRouter.open(getContext(), item.linkUrl);
        } else {
            GoodsListActivity.start(getContext(), "", "", "", new String[0], new String[0], item.key, false, false, "", "");
        }
    }

    @Override
    public void onGoodsList(GoodsList goodsList, boolean clear, boolean withCategoryAggregate) {
        if (mErrorLayout.getVisibility() == View.VISIBLE) {
            mErrorLayout.setVisibility(View.GONE);
        }
        resultTotal = goodsList.resultCount;
        if (clear) {
            updateHeaderAdapter(false);
            if (filterAdapter != null) {
                filterAdapter.setVisible(true);
                filterAdapter.collapse();
                // Only responses that carry the category aggregate reset the sort tab and refill
                // the third-level category list.
                if (withCategoryAggregate) {
                    filterAdapter.setSortType(sortType, true);
                }
            }
            if (withCategoryAggregate && goodsList.categoryAggregate != null) {
                List<CategoryItem> categoryList = goodsList.categoryAggregate.getThridCategory();
                filterAdapter.setItems(categoryList);
            }
            if (goodsAdapter != null) {
                goodsAdapter.setProducts(goodsList.hitResult, goodsList.brandShowSwitch, goodsList.brandShowPosition,
                        goodsList.brandAggregate != null ? goodsList.brandAggregate.brandList : null);
            }
            if (footerAdapter != null) {
                footerAdapter.setState(0);
            }
        } else {
            if (goodsAdapter != null) {
                goodsAdapter.addProducts(goodsList.hitResult, goodsList.brandShowSwitch, goodsList.brandShowPosition,
                        goodsList.brandAggregate != null ? goodsList.brandAggregate.brandList : null);
            }
        }
    }

    @Override
    public void onSearchStart(String keyword, boolean withHeader, boolean withCategoryAggregate) {
        resultTotal = 0;
        mErrorLayout.setVisibility(View.GONE);
        endReached = false;
        if (withHeader) {
            updateHeaderAdapter(true);
            mFlBrand.removeAllViews();
        }
        if (filterAdapter != null) {
            filterAdapter.setVisible(false);
        } else {
            if (filterAdapter != null && !withHeader && !fromCategory && withCategoryAggregate) {
                categoryIds.clear();
                filterAdapter.collapse();
                filterAdapter.setVisible(false);
            }
        }
        if (goodsAdapter != null) {
            goodsAdapter.clear();
        }
        if (footerAdapter != null) {
            footerAdapter.setState(0);
        }
    }

    private void updateHeaderAdapter(boolean show) {
        // The title setting is passed only to the constructor, so a change means building a new
        // header. The new header is inserted at index 0 to keep the stack order, and nothing
        // happens when the state already matches.
        if (headerAdapter != null) {
            if (headerAdapter.isShowTitle() != show) {
                delegateAdapter.removeAdapter(headerAdapter);
                headerAdapter = new SearchGoodsAdapter(keyword, fromCategory, show, !TextUtils.isEmpty(chooseId));
                headerAdapter.setListener(searchBarListener);
                delegateAdapter.addAdapter(0, headerAdapter);
            }
        }
    }

    @Override
    public void onRecommendList(List<ProductBean> list, String title, String subTitle) {
        if (emptyAdapter != null) {
            emptyAdapter.update(true, title, subTitle);
        }
        if (recommendAdapter != null) {
            recommendAdapter.setProducts(list, false, -1, null);
        }
    }

    public void resetFilter() {
        // Clears the price fields and deselects every brand without querying. The request follows
        // when the drawer closes and the snapshot differs.
        mEtPriceLower.setText("");
        mEtPriceUpper.setText("");
        if (brandAdapter != null) {
            brandAdapter.setSelectAll(false);
        }
    }

    public void scrollToTop() {
        mRvGoods.smoothScrollToPosition(0);
    }

    public void openProductDetail(ProductBean productBean) {
        // Opens the product in this order of preference: its detail URL, then its gp link when
        // gpProduct is set, and otherwise the native detail screen with the id as a string plus
        // the tracking fields. A null product is ignored.
        if (productBean != null) {
            if (!TextUtils.isEmpty(productBean.pageDetailUrl)) {
                UrlRouter.open(getContext(), productBean.pageDetailUrl);
            } else if (productBean.gpProduct) {
                UrlRouter.open(getContext(), productBean.gpLinkUrl);
            } else {
                Intent intent = new Intent(getContext(), StagesDetailActivity.class);
                intent.putExtra("product_id", productBean.productId + "");
                intent.putExtra("pageIdentifier", pageIdentifier);
                intent.putExtra("pagePosition", pagePosition);
                startActivity(intent);
            }
        }
    }

    public void togglePageIndex(boolean visible) {
        // The label appears only while scrolling with more than 10 results. Hiding is delayed 500
        // ms on a java.util.Timer thread, so the task posts back to the view to change visibility
        // on the UI thread. The task also checks that the activity and fragment are still usable.
        // Any earlier pending hide is cancelled first.
        if (mTvPageIndex != null) {
            if (visible && resultTotal > 10) {
                if (mTvPageIndex.getVisibility() == View.GONE) {
                    mTvPageIndex.setVisibility(View.VISIBLE);
                }
            } else if (mTvPageIndex.getVisibility() == View.VISIBLE) {
                if (pageIndexTimer != null) {
                    pageIndexTask.cancel();
                    pageIndexTimer.cancel();
                    pageIndexTask = null;
                    pageIndexTimer = null;
                }
                pageIndexTimer = new Timer();
                pageIndexTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (mTvPageIndex != null) {
                            mTvPageIndex.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!ActivityUtils.isUnavailable(getActivity()) && !ActivityUtils
                                        .isUnavailable(SearchItemsFragment.this) && mTvPageIndex != null) {
                                        mTvPageIndex.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    }
                };
                pageIndexTimer.schedule(pageIndexTask, 500);
            }
        }
    }

    public void setScrollTopVisible(boolean yes) {
        // Toggled by the scroll listener once the scroll offset passes half the screen height.
        mIvScrollTop.setVisibility(yes ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadError(NetError error, boolean toast) {
        if (!ActivityUtils.isUnavailable(getActivity()) && !ActivityUtils.isUnavailable(this)) {
            if (toast) {
                mErrorLayout.setVisibility(View.GONE);
                if (error.getErrorCode() >= 0) {
                    ToastUtils.show(getContext().getApplicationContext(), error.getErrorMsg());
                } else {
                    ToastUtils.show(getContext().getApplicationContext(), R.string.stages_net_error);
                }
            } else {
                mErrorLayout.setVisibility(View.VISIBLE);
                mErrorPage.showError(error.getErrorCode());
                if (fromCategory) {
                    mErrorLayoutCat.setVisibility(View.VISIBLE);
                    mErrorLayoutSearch.setVisibility(View.GONE);
                } else {
                    mErrorLayoutCat.setVisibility(View.GONE);
                    mErrorLayoutSearch.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public Fragment getHostFragment() {
        return this;
    }

    // Number of adapter items placed before the goods list
    private int countLeadingItems() {
        // Sums the first five adapters in setupAdapters order. For example, a header of 1, a blank
        // of 1, a no-result of 0, hot searches of 1 and a filter of 1 give 4. The scroll listener
        // subtracts this count to index into goodsAdapter.
        int count = 0;
        if (headerAdapter != null) {
            count += headerAdapter.getItemCount();
        }
        if (blankAdapter != null) {
            count += blankAdapter.getItemCount();
        }
        if (noResultAdapter != null) {
            count += noResultAdapter.getItemCount();
        }
        if (manySearchAdapter != null) {
            count += manySearchAdapter.getItemCount();
        }
        if (filterAdapter != null) {
            count += filterAdapter.getItemCount();
        }
        return count;
    }

}
