/*
 * Shows one product's detail page as a single RecyclerView whose sections (header images,
 * promotion, selling points, comments, web detail, spec parameters, quality page, recommendations,
 * footer) are stacked by a vlayout DelegateAdapter in a fixed order. A DetailPresenter does all
 * loading and calls back through the DetailView methods, which fill shared fields such as
 * detailOutput, baseInfo, specMap, stockOutput and unitaryInfo. updateBottomBar is called from
 * several of these callbacks and draws the buy bar only once every one of those fields and the VIP
 * info is present, so results may arrive in any order. Overlay panels are opened and closed by
 * EventBus events handled while the activity is resumed. Title tabs and title alpha follow the
 * scroll position through RecyclerViewTitleHelper and ImageScrollListener.
 */
package cn.prilafen.android.stages.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.beans.user.AddressInfo;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.utils.ShareUtil;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.event.LibShareResultEvent;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;
import cn.prilafen.android.lib.base.view.ErrorPageView;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.adapter.DividerAdapter;
import cn.prilafen.android.stages.adapter.ReachBottomAdapter;
import cn.prilafen.android.stages.adapter.StagesSpecParamsAdapter;
import cn.prilafen.android.stages.adapter.detail.DetailHeadImageAdapter;
import cn.prilafen.android.stages.adapter.detail.GoodsDetailAdapter;
import cn.prilafen.android.stages.adapter.detail.SingleWebViewAdapter;
import cn.prilafen.android.stages.adapter.detail.StagesProductDetailCommentAdapter;
import cn.prilafen.android.stages.adapter.detail.TitleAdapter;
import cn.prilafen.android.stages.bean.SimilarRecommend;
import cn.prilafen.android.stages.bean.StagesMaxUseableCouponOutput;
import cn.prilafen.android.stages.bean.StagesPdCouponOutput;
import cn.prilafen.android.stages.bean.UnitaryInfo;
import cn.prilafen.android.stages.bean.VideoListBean;
import cn.prilafen.android.stages.bean.WhiteListOutput;
import cn.prilafen.android.stages.bean.coupon.RouteBean;
import cn.prilafen.android.stages.bean.detail.DetailAddressInfo;
import cn.prilafen.android.stages.bean.detail.DetailAddressInput;
import cn.prilafen.android.stages.bean.detail.DetailBaseInfo;
import cn.prilafen.android.stages.bean.detail.DetailGoodsImage;
import cn.prilafen.android.stages.bean.detail.DetailInfo;
import cn.prilafen.android.stages.bean.detail.DetailSpecBean;
import cn.prilafen.android.stages.bean.detail.MoneyInfoBean;
import cn.prilafen.android.stages.bean.detail.ProductPromotionInfoBean;
import cn.prilafen.android.stages.bean.detail.ShareInfoBean;
import cn.prilafen.android.stages.bean.detail.ShareProductBean;
import cn.prilafen.android.stages.bean.detail.StagesDetailOutput;
import cn.prilafen.android.stages.business.detail.generate.GenerateModel;
import cn.prilafen.android.stages.business.detail.generate.GenerateModelFactory;
import cn.prilafen.android.stages.business.detail.generate.ViewBitmapRenderer;
import cn.prilafen.android.stages.contract.DetailView;
import cn.prilafen.android.stages.contract.ImageScrollListener;
import cn.prilafen.android.stages.commonview.detail.StagesAddressView;
import cn.prilafen.android.stages.commonview.detail.StagesCitySelectView;
import cn.prilafen.android.stages.commonview.detail.StagesDetailMakeMoneyView;
import cn.prilafen.android.stages.commonview.detail.StagesDetailSelectView;
import cn.prilafen.android.stages.commonview.detail.StagesGoodsServiceView;
import cn.prilafen.android.stages.commonview.detail.StagesMonthApplyView;
import cn.prilafen.android.stages.commonview.detail.StagesPDPromotionView;
import cn.prilafen.android.stages.commonview.detail.StagesRecommendView;
import cn.prilafen.android.stages.commonview.detail.StagesRepaymentDetailView;
import cn.prilafen.android.stages.config.ApiUrls;
import cn.prilafen.android.stages.presenter.DetailPresenter;
import cn.prilafen.android.stages.dialog.DetailMemberDialog;
import cn.prilafen.android.stages.dialog.PdCouponDialog;
import cn.prilafen.android.stages.event.NetworkEvent;
import cn.prilafen.android.stages.event.StagesBaseEvent;
import cn.prilafen.android.stages.event.StagesDetailAddCartEvent;
import cn.prilafen.android.stages.event.StagesDetailBrowserPictureEvent;
import cn.prilafen.android.stages.event.StagesDetailRequestEvent;
import cn.prilafen.android.stages.event.StagesDetailSelectEvent;
import cn.prilafen.android.stages.event.StagesDetailShareEvent;
import cn.prilafen.android.stages.event.StagesUpdateCertEntryEvent;
import cn.prilafen.android.stages.home.adapter.ProductAdapter;
import cn.prilafen.android.stages.model.MonthPayInput;
import cn.prilafen.android.stages.model.MonthPayOutput;
import cn.prilafen.android.stages.model.PayStages;
import cn.prilafen.android.stages.model.ProductBean;
import cn.prilafen.android.stages.model.StockInput;
import cn.prilafen.android.stages.model.StockOutput;
import cn.prilafen.android.stages.productdetail.ProductDetailBottomView;
import cn.prilafen.android.stages.productdetail.helper.RecyclerViewTitleHelper;
import cn.prilafen.android.stages.receiver.StagesNetworkReceiver;
import cn.prilafen.android.stages.util.ActivityUtils;
import cn.prilafen.android.stages.util.CertCache;
import cn.prilafen.android.stages.util.ClickUtils;
import cn.prilafen.android.stages.util.CollectionUtils;
import cn.prilafen.android.stages.util.DensityUtil;
import cn.prilafen.android.stages.util.MoneyFormatUtil;
import cn.prilafen.android.stages.util.PriceFormatter;
import cn.prilafen.android.stages.util.ProductRecordUtil;
import cn.prilafen.android.stages.util.SelectionEvents;
import cn.prilafen.android.stages.util.TextViewUtil;
import cn.prilafen.android.stages.util.ViewStyleUtil;
import cn.prilafen.android.stages.view.scroll.RecommendView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prilafen.app.ui.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The presenter reaches this page through the DetailView callbacks, and the bottom bar reports
 * taps through BuyCallback.onClick. Most callbacks write into the shared fields declared further
 * down and then retry updateBottomBar.
 */
@NBSInstrumented
public class StagesDetailActivity extends BaseActivity implements DetailView, StagesRecommendView.RecommendViewListener,
        ProductDetailBottomView.BuyCallback, RecommendView {

    /**
     * Every scrolling section lives in this list. initAdapter gives it a VirtualLayoutManager, and
     * the LinearLayoutManager casts in onViewClicked work because vlayout's VirtualLayoutManager
     * derives from LinearLayoutManager.
     */
    @BindView(R.id.bestpay_webview)
    RecyclerView recyclerView;

    @BindView(R.id.bm_btn_stage_pay)
    ProductDetailBottomView productDetailBottomView;

    @BindView(R.id.bm_img_help)
    View mRecommendView;
    @BindView(R.id.bm_view_empty)
    StagesRecommendView mStagesRecommend;
    @BindView(R.id.bm_view_margin)
    TextView tvRightBottomCouponTip;
    /**
     * Made visible by onMaxCouponLoaded only when a discount text exists and the product helper
     * reports the product as both sellable and purchasable. Otherwise it is hidden.
     */
    @BindView(R.id.ll_bottom)
    FrameLayout flRightBottomCoupon;//最大优惠卷

    @BindView(R.id.bm_tv_repayment_day)
    TextView mTitleGoodsTv;//宝贝
    @BindView(R.id.bm_tv_yuqifei)
    View mShareEntrance;
    @BindView(R.id.bm_tv_interest)
    TextView mTitleDetailTv;//详情
    @BindView(R.id.bm_ll_msg)
    TextView mCommentTitle;//评论
    @BindView(R.id.bm_tv_repayment)
    View mBelowTitleGoodsView;
    @BindView(R.id.bm_cb)
    View mBelowTitleDetailView;
    @BindView(R.id.bm_tv_month_pay)
    View mCommentView;
    @BindView(R.id.bf_recycleview_multi_repay)
    View mLineBelowTitleView;
    @BindView(R.id.tv_totalbalance)
    RelativeLayout mDetailTitleLL;
    @BindView(R.id.bm_tv_discount)
    TextView mRecommendTitle;

    /**
     * The light and dark icons are cross-faded by applyTitleAlpha. The light set gets the title
     * alpha and the dark set gets 255 minus it, so at any alpha exactly one set dominates.
     */
    @BindView(R.id.bm_lv_list)
    ImageView mBackLightIv;//重新渲染的返回键
    @BindView(R.id.recycler_view)
    ImageView mBackToTopIv;
    @BindView(R.id.bm_tv_repay_time)
    ImageView mBackDarkIv;
    @BindView(R.id.bm_ll_info)
    ImageView mShareDarkImage;
    @BindView(R.id.bm_tv_paid)
    ImageView mShareLightImage;//分享
    @BindView(R.id.bm_tv_fuwufei)
    ImageView mCollectionDarkImage;
    @BindView(R.id.bm_tv_lixi)
    ImageView mCollectionLightImage;

    /**
     * The panels from here down are overlays. onBackPressed and the title back button close the
     * first one that is visible before doing anything else.
     */
    @BindView(R.id.bm_tv_lefLoantPeriod)
    StagesAddressView mDetailAddressSav;
    @BindView(R.id.bm_tv_applyDate)
    StagesCitySelectView mDetailCityChoose;//城市选择
    @BindView(R.id.bm_tv_status)
    StagesDetailSelectView mDetailSelectSdsv;

    @BindView(R.id.bm_tv_totalAmount)
    StagesMonthApplyView mMonthApply;
    @BindView(R.id.bm_tv_perRepayPrinAmount)
    StagesPDPromotionView mPromotionView;
    @BindView(R.id.bm_tv_perRepayAmount)
    StagesGoodsServiceView mGoodsServiceView;
    @BindView(R.id.bm_tv_perRepayFeeAmount)
    StagesDetailMakeMoneyView mMoneyDetailView;

    @BindView(R.id.bm_tv_totalLoanPeriod)
    StagesRepaymentDetailView mRepaymentDetail;
    /**
     * Shown or hidden by showError, which also sets loadFailed.
     */
    @BindView(R.id.bm_tv_pay)
    ErrorPageView mErrorEpv;
    /**
     * While true, onStockLoaded, onRecommendLoaded and updateBottomBar drop their results, so a
     * failed page shows no buy bar or recommendations.
     */
    private boolean loadFailed = false; //是否加载失败

    //如果为true,参与砍价，此为判断砍价商品，分享进入
    public boolean shareBuyProduct = false;
    /**
     * Filled from the isInstalmentProduct extra. isPeriodMode additionally needs baseInfo.loanable
     * from the loaded detail.
     */
    private boolean isInstalment;//是否可以分期

    /**
     * Puts only product_id in the intent, so a page opened this way reads isInstalment and
     * shareBuyProduct as false.
     */
    public static void launch(Context context, String productId) {
        Intent intent = new Intent(context, StagesDetailActivity.class);
        intent.putExtra("product_id", productId);
        ActivityUtils.prepareIntent(context, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return StagesResources.layout.stages_activity_stages_detail;
    }

    /**
     * Sets the title background that applyTitleAlpha later fades, then registers the title include
     * with the status bar config using dark status-bar text.
     */
    @Override
    protected void initStatusBar(StatusBarConfig statusBarConfig) {
        mDetailTitleLL.setBackgroundResource(StagesResources.color.stages_gray_f6f6f6_for_alpha);
        statusBarConfig.setTitleBar(StagesResources.id.include_detail_title, true).setDarkFont(true, 1).apply();
    }

    /**
     * Reads the launch extras into fields that initData relies on. When the intent is null,
     * routeBean stays null and is still handed to the presenter.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            productId = intent.getStringExtra("product_id");
            isInstalment = intent.getBooleanExtra("isInstalmentProduct", false);
            // Only an extra value of exactly 1 enables share-purchase mode. A missing extra reads
            // as 0, which gives false.
            shareBuyProduct = (intent.getIntExtra("isShareBuyProduct", 0) == 1) ? true : false;

            routeBean = new RouteBean();
            routeBean.pageName = intent.getStringExtra("pageIdentifier");
            routeBean.pageId = intent.getStringExtra("pagePosition");
        }
        // Records the viewed product only when an id was supplied.
        if (!TextUtils.isEmpty(productId)) {
            ProductRecordUtil.record(getApplicationContext(), productId);
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        ButterKnife.bind(this);
    }

    /**
     * Can be replaced later by the id inside the loaded detail, or by a spec switch event. Every
     * later request uses the current value.
     */
    private String productId;
    private boolean isFirstLoad = true;
    private RouteBean routeBean;
    /**
     * Starts at 1. It is raised by a positive selection count in applySelectEvent or by a spec's
     * minimum sale number in onSpecMapLoaded, and it scales both stock requests and
     * formatTotalPrice.
     */
    private int purchaseCount = 1;
    private StockOutput stockOutput;
    /**
     * Recomputed on each onDetailLoaded from the supplier sale status and product status.
     */
    private boolean saleOff = false;//是否下架 true表示下架了
    /**
     * Set by updateBottomBar from the stock state. It makes the buy paths show the arrival-notice
     * toast instead of proceeding.
     */
    private boolean outOfStock = false;

    /**
     * Stays true until a non-empty address list arrives. While it is true, opening the address
     * picker shows the city chooser instead of saved addresses.
     */
    private boolean locationPending = true;
    /**
     * Set by scrollToTop so that the next onTitleAlphaChanged forces the title transparent,
     * whatever alpha the listener computed.
     */
    private boolean scrollingToTop = false;
    /**
     * Lets the first onResume skip reloading the detail, because initData has already requested
     * it.
     */
    private boolean firstResume = true;

    /**
     * 关于价格
     */
    private String priceText;

    private boolean collected = false;//商品是否已经被收藏

    private DetailBaseInfo baseInfo;
    private StagesDetailOutput detailOutput;
    private DetailPresenter detailPresenter;
    private ImageScrollListener scrollListener;
    private RecyclerViewTitleHelper titleHelper;

    private ArrayList<String> imageList;//滚动的大图数据
    private Map<String, DetailSpecBean> specMap;
    private UnitaryInfo unitaryInfo;
    private ShareInfoBean shareInfo;
    /**
     * Counts fallback location attempts in onLocationFailed, which allows two of them.
     */
    private int retryCount = 0;

    /**
     * Configures the select panel before any data arrives, then builds the presenter and the two
     * adapters that initAdapter expects to exist already. Only after that are the first loads
     * started.
     */
    @Override
    protected void initData() {
        super.initData();
        mDetailSelectSdsv.setFromShare(shareBuyProduct);
        mDetailSelectSdsv.setFromPeriod(isInstalment);

        // The net effect of these two calls is a transparent title, because updateTitleState(true)
        // sets titleAlpha to 0 and applies it.
        applyTitleAlpha(255);
        updateTitleState(true);
        detailPresenter = new DetailPresenter(this, this);
        titleHelper = new RecyclerViewTitleHelper(this);
        //滑动试图1  图片+商品信息，秒杀商品，分期商品使用
        headImageAdapter = new DetailHeadImageAdapter(this);
        // The countdown listener ignores ticks. When the countdown finishes it reloads the product
        // detail, passing false just as later resume reloads do.
        promotionAdapter = new GoodsDetailAdapter(this, new SelectionEvents.CountDownListener() {
            @Override
            public void onTick(long date) {
            }

            @Override
            public void onFinish() {
                detailPresenter.loadProductDetail(productId, false);
            }
        });
        // The adapters have to be in the list before it is handed to the DelegateAdapter, and the
        // DelegateAdapter has to be set before the first load results bind.
        initAdapter();
        delegateAdapter.setAdapters(adapterList);
        recyclerView.setAdapter(delegateAdapter);

        // The first load passes true, while the retry button on the error page repeats this same
        // call. Collection status is asked for here only when logged in.
        detailPresenter.loadProductDetail(productId, true);
        if (LoginFacade.isLogin() == true) {
            detailPresenter.queryCollectionStatus(productId);
        }
        detailPresenter.loadPromotionInfo(productId);
        detailPresenter.loadShareInfo(productId);

        detailPresenter.loadVipInfo();
        //获取分期入口信息
        if (CertCache.certEntry == null) {
            EventBus.getDefault().post(new StagesUpdateCertEntryEvent());
        }
        productDetailBottomView.setCallback(this);

        detailPresenter.setRouteBean(routeBean);
    }

    /**
     * The list order is the on-screen section order.
     */
    private List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();
    private DelegateAdapter delegateAdapter;
    private ProductAdapter recommendAdapter;
    private ReachBottomAdapter reachBottomAdapter;
    private TitleAdapter viewedAgainAdapter, specSectionAdapter;
    private SingleWebViewAdapter sellingPointAdapter, qualityWebAdapter, introduceWebAdapter;
    private StagesSpecParamsAdapter specParamsAdapter;
    private DetailHeadImageAdapter headImageAdapter;
    private GoodsDetailAdapter promotionAdapter;
    private StagesProductDetailCommentAdapter commentAdapter;

    //顺序不能乱动
    private void initAdapter() {
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);

        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps how many recycled holders are kept per view type. The SingleWebViewAdapter type
        // keeps only 2, while the other listed types keep 20 or 30.
        viewPool.setMaxRecycledViews(999, 30);
        viewPool.setMaxRecycledViews(SingleWebViewAdapter.viewType, 2);
        viewPool.setMaxRecycledViews(12, 20);
        viewPool.setMaxRecycledViews(103, 20);//商品评论

        //滑动试图1 图片+商品信息
        headImageAdapter.setWholesaleHidden(shareBuyProduct);
        adapterList.add(headImageAdapter);
        //滑动试图2 分享，秒杀商品
        promotionAdapter.setLoanSelected(isInstalment);
        adapterList.add(promotionAdapter);
        //滑动试图3 商品卖点
        sellingPointAdapter = new SingleWebViewAdapter(this);
        adapterList.add(sellingPointAdapter);
        //滑动视图4 商品评论
        commentAdapter = new StagesProductDetailCommentAdapter(this);
        adapterList.add(commentAdapter);
        //滑动视图5 图文详情
        introduceWebAdapter = new SingleWebViewAdapter(this);
        adapterList.add(introduceWebAdapter);
        //规格参数
        specSectionAdapter = new TitleAdapter(this, "规格参数");
        // Starts collapsed. onDetailLoaded expands it only when the detail carries attributes.
        specSectionAdapter.setExpanded(false);
        adapterList.add(specSectionAdapter);
        //规格参数内容
        specParamsAdapter = new StagesSpecParamsAdapter(this);
        adapterList.add(specParamsAdapter);
        //品质大转身
        qualityWebAdapter = new SingleWebViewAdapter(this);
        adapterList.add(qualityWebAdapter);
        //看了又看
        viewedAgainAdapter = new TitleAdapter(this, "看了又看");
        adapterList.add(viewedAgainAdapter);
        //推荐商品
        recommendAdapter = new ProductAdapter(this, 3, getResources().getString(StagesResources.string.stages_product_detail_name));
        adapterList.add(recommendAdapter);
        //我也是有底线的
        reachBottomAdapter = new ReachBottomAdapter(this);
        adapterList.add(reachBottomAdapter);
        //留白
        DividerAdapter adapter = new DividerAdapter(
                this,
                getResources().getColor(StagesResources.color.stages_white_F1F1F1),
                DensityUtils.dp2px(this, 50),
                0,
                0,
                0,
                0
        );
        adapter.setVisible(true);
        adapterList.add(adapter);
    }

    /**
     * Registers a connectivity receiver on every start, and onStop unregisters it, so each
     * registration is paired.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted( getClass().getName());
        super.onStart();

        //网络监听器
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        this.networkReceiver = new StagesNetworkReceiver();
        this.registerReceiver(networkReceiver, filter);
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        //事件ID：201070500100200000
        //事件名：S-分享
        //页面ID：2010705001（商品详情）
        StatHelper.trackEventByTypeValued("201070500100200000", 1, getString(StagesResources.string.stages_statics_pd_share), TextViewUtil.toJsonPair("productId", productId));
        StatHelper.trackEventByTypeValued("201070500100210000", 1, getString(StagesResources.string.stages_statics_pd_collect), TextViewUtil.toJsonPair("productId", productId));

        // Without this guard a second register call would fail, because the activity may still be
        // registered when onResume runs.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        applyTitleAlpha(titleAlpha);
        reloadData();
        if (scrollListener != null && scrollListener.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            headImageAdapter.resumeVideo();
        }

        NBSAppInstrumentation.activityResumeEndIns();

    }

    /**
     * Refreshes the cart badge and collection status on every resume. VIP info is reloaded only
     * after stock has arrived once, and the full detail only from the second resume on.
     */
    private void reloadData() {
        if (detailPresenter != null) {
            detailPresenter.loadCartTip();
            if (stockLoaded) {
                detailPresenter.loadVipInfo();
            }
            detailPresenter.queryCollectionStatus(productId);
            if (!firstResume) {
                detailPresenter.loadProductDetail(productId, false);
            }
            firstResume = false;
        }
    }

    /**
     * Unregistering here means non-sticky events posted while paused are lost. The sticky share
     * result is redelivered on the next register.
     */
    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        headImageAdapter.pauseVideo();
        super.onPause();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        this.unregisterReceiver(this.networkReceiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (headImageAdapter != null) {
            headImageAdapter.releaseVideo();
        }
        super.onDestroy();
    }

    /**
     * Closes one layer per press: first any of seven overlay panels, then the select panel, then
     * the recommendation panel, then full-screen video. Only when none of these applies does the
     * activity go back.
     */
    @Override
    public void onBackPressed() {
        if (!ViewStyleUtil.hideFirstVisible(
                mDetailCityChoose,
                mDetailAddressSav,
                mRepaymentDetail,
                mMonthApply,
                mGoodsServiceView,
                mPromotionView,
                mMoneyDetailView
        )) {
            // Closing the select panel posts a type 9 event carrying its current count.
            // onEventMainThread then passes it to applySelectEvent, so the chosen quantity is
            // kept.
            if (ViewStyleUtil.hideFirstVisible(mDetailSelectSdsv)) {
                StagesDetailSelectEvent event = new StagesDetailSelectEvent(9, false);
                event.selectNumber = mDetailSelectSdsv.getSelectNumber();
                EventBus.getDefault().post(event);
            } else if (mStagesRecommend.getShowRecommned()) {
                mStagesRecommend.setShowRecommend(false);
            } else if (!headImageAdapter.switchToTinyScreen()) {
                super.onBackPressed();
            }
        }
    }

    /**
     * The back arrow closes six overlay panels (not the promotion or money panels) before the
     * recommendation panel and finally finishes. The tab taps jump to section positions taken from
     * titleHelper.
     */
    @OnClick({R.id.fl_title_back, R.id.tv_title_goods,
            R.id.tv_title_detail, R.id.iv_detail_back_to_top, R.id.tv_recommend_goods,
            R.id.fl_detail_collection, R.id.tv_comment_goods})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == StagesResources.id.fl_title_back) {
            if (!ViewStyleUtil.hideFirstVisible(
                    mDetailSelectSdsv,
                    mDetailCityChoose,
                    mDetailAddressSav,
                    mRepaymentDetail,
                    mMonthApply,
                    mGoodsServiceView
            )) {
                if (mStagesRecommend.getShowRecommned()) {
                    mStagesRecommend.setShowRecommend(false);
                } else {
                    finish();
                }
            }
        } else if (i == StagesResources.id.tv_title_goods) {
            // The goods tab scrolls smoothly and leaves tab selection to onScrolled. The comment
            // and detail tabs jump with an offset and select their tab directly.
            recyclerView.smoothScrollToPosition(titleHelper.getGoodsPosition());
        } else if (i == StagesResources.id.tv_comment_goods) {
            ((LinearLayoutManager) (recyclerView.getLayoutManager())).
                    scrollToPositionWithOffset(titleHelper.getCommentPosition(), titleHelper.getScrollOffset());
            selectTab(2);
        } else if (i == StagesResources.id.tv_title_detail) {
            ((LinearLayoutManager) (recyclerView.getLayoutManager())).scrollToPositionWithOffset(titleHelper.getDetailPosition(), titleHelper.getScrollOffset());
            selectTab(3);
        } else if (i == StagesResources.id.tv_recommend_goods) {
            // Switches the quality section's style before jumping to the recommendation position.
            qualityWebAdapter.setStyle(true);
            ((LinearLayoutManager) (recyclerView.getLayoutManager())).scrollToPositionWithOffset(titleHelper.getRecommendPosition(), titleHelper.getScrollOffset());
        } else if (i == StagesResources.id.iv_detail_back_to_top) {
            scrollToTop();
        } else if (i == StagesResources.id.fl_detail_collection) {
            //事件ID：201070500100210000
            //事件名：S-收藏
            //页面ID：2010705001（商品详情）
            //事件类型：TYPE_CLICK=2;
            StatHelper.trackEventByTypeValued("201070500100210000", 2, getString(StagesResources.string.stages_statics_pd_collect), TextViewUtil.toJsonPair("productId", productId));
            // A guest is sent to login with request code 1. onActivityResult then toggles the
            // collection after a successful login.
            if (!LoginFacade.isLogin()) {
                LoginFacade.startLoginForResult(this, 1);
            } else {
                toggleCollection();
            }
        }
    }

    /**
     * Asks for the opposite of the last known state. onCollectStateChanged updates collected and
     * the icons when the presenter reports back.
     */
    private void toggleCollection() {
        detailPresenter.updateCollection(productId, !collected);
    }

    /**
     * 处理购买按钮点击
     */
    private void handleBuyClick() {
        if (outOfStock) {
            ToastUtils.show(this, getString(StagesResources.string.stages_goods_arrive_notice_toast));
        } else {
            if (saleOff || stockOutput == null) return;
            startPurchase();
        }
    }

    /**
     * 开始购买
     */
    private void startPurchase() {
        if (!LoginFacade.isLogin()) {
            LoginFacade.startLogin(this);
        } else if (!detailPresenter.vipInfo.isVip()) {
            DetailMemberDialog detailMemberDialog = new DetailMemberDialog();
            detailMemberDialog.setUrl(detailPresenter.vipInfo.url);
            detailMemberDialog.show(getSupportFragmentManager(), "");
        } else {
            selectPurchaseType(2);
        }
    }

    /**
     * Returns when there is no base info or share URL. Otherwise it shares as type 4, or as type 7
     * with a long image when WeChat sharing is supported, the page is not in period mode, and the
     * share URL, page id and image list are all present.
     */
    @OnClick(R.id.bm_ll_info)
    public void share() {
        if (baseInfo == null || TextUtils.isEmpty(baseInfo.shareUrl)) {
            return;
        }
        //事件ID：201070500100200000
        //事件名：S-分享
        //页面ID：2010705001（商品详情）
        //事件类型：TYPE_CLICK=2;
        StatHelper.trackEventByTypeValued("201070500100200000", 2, getString(StagesResources.string.stages_statics_pd_share), TextViewUtil.toJsonPair("productId", productId));
        if (headImageAdapter != null) {
            // Stores the header image currently shown on detailOutput before any share product is
            // built from it.
            detailOutput.currentShareImageUrl = headImageAdapter.getCurrentImageUrl();
        }
        int shareType = 4;
        String baseImageUrl = null;
        if (detailOutput.supportWeChatShare && !isPeriodMode() && !TextUtils.isEmpty(detailOutput.weChatShareUrl) &&
                !TextUtils.isEmpty(detailOutput.weChatOriginalPageId) && !CollectionUtils.isEmpty(detailOutput.imgList)) {
            ShareProductBean shareProductBean = detailPresenter.buildShareProduct(detailOutput);
            // The share product is serialised to JSON, URL-encoded, and passed as the parameters
            // of an in-app scheme URL. openShare forwards it as baseImageUrl.
            baseImageUrl = "appscheme://hybrid/action/stages/shareProductLongImage?parameters="
                    + URLEncoder.encode(JsonUtils.toJson(shareProductBean));
            shareType = 7;
        }
        // Without server share info the product name, default description and product image are
        // used. With it, imgType 1 still picks the product image and any other value picks the
        // share image URL.
        if (shareInfo == null) {
            openShare(0,
                    shareType,
                    baseInfo.name,
                    getString(StagesResources.string.stages_detail_share_desc),
                    baseInfo.imgPath,
                    getShareUrl(),
                    detailOutput.weChatOriginalPageId,
                    detailOutput.weChatShareUrl,
                    baseImageUrl,
                    DensityUtils.dp2px(this, 267),
                    DensityUtils.dp2px(this, 466),
                    DensityUtils.dp2px(this, 91));
        } else {
            openShare(0,
                    shareType,
                    shareInfo.title,
                    shareInfo.subtitle,
                    shareInfo.imgType == 1
                            ? baseInfo.imgPath : shareInfo.imgUrl,
                    getShareUrl(),
                    detailOutput.weChatOriginalPageId,
                    detailOutput.weChatShareUrl,
                    baseImageUrl,
                    DensityUtils.dp2px(this, 267),
                    DensityUtils.dp2px(this, 466),
                    DensityUtils.dp2px(this, 91));
        }
    }

    /**
     * Period mode shares the H5 detail page flagged as an instalment product. Otherwise it shares
     * the server's share URL, so baseInfo must be loaded.
     */
    public String getShareUrl() {
        return isPeriodMode() ? getDetailUrl() : baseInfo.shareUrl;
    }

    /**
     * Builds the instalment detail link for the current productId, choosing the production or test
     * host through ApiUrls.isProduction.
     */
    public String getDetailUrl() {
        return ApiUrls.isProduction()
                ? "https://h5.shop.example/mall/product/productDetail?productId="
                + productId + "&isInstalmentProduct=true"
                : "http://staging.shop.example/mall/product/productDetail?productId="
                + productId + "&isInstalmentProduct=true";
    }

    /**
     * Mini-program id and path, long-image URL and QR layout are copied only when baseImageUrl is
     * non-empty. Otherwise the dialog gets a plain web share.
     */
    public void openShare(int shareScene, int shareType, String shareTitle, String shareDescription, String shareImageUrl,
                          String shareWebUrl, String shareAppID, String shareAppPath, String baseImageUrl,
                          int qrCodeX, int qrCodeY, int qrCodeSize) {
        BFShareInfo shareInfo = new BFShareInfo();
        shareInfo.shareScene = shareScene;
        shareInfo.shareType = shareType;
        shareInfo.shareTitle = shareTitle;
        shareInfo.shareDescription = shareDescription;
        shareInfo.shareImageUrl = shareImageUrl;
        shareInfo.shareWebUrl = shareWebUrl;
        if (!TextUtils.isEmpty(baseImageUrl)) {
            shareInfo.shareAppID = shareAppID;
            shareInfo.shareAppPath = shareAppPath;
            shareInfo.baseImageUrl = baseImageUrl;
            shareInfo.qrCodeX = qrCodeX;
            shareInfo.qrCodeY = qrCodeY;
            shareInfo.qrCodeSize = qrCodeSize;
        }
        showShareDialog(0, shareInfo);
    }

    /**
     * Removes the sticky share result as soon as it is delivered, so it is not handed over again
     * on the next register in onResume.
     */
    @Subscribe(sticky = true)
    public void registerShareResult(LibShareResultEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Routes the page's events by subclass and type code. Select events open or close panels and
     * drive buying. Request events start presenter loads. Share events build the share payload,
     * rendering a bitmap first for type 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StagesBaseEvent baseEvent) {
        if (baseEvent instanceof StagesDetailSelectEvent) {
            StagesDetailSelectEvent event = (StagesDetailSelectEvent) baseEvent;
            switch (event.type) {
                // Type 1 confirms the selection: the panel closes and the count is applied before
                // login is checked. A guest is sent to login and no order is submitted.
                case 1:
                    mDetailSelectSdsv.setVisibility(View.GONE);
                    applySelectEvent(event);
                    if (!LoginFacade.isLogin()) {
                        LoginFacade.startLogin(this);
                        return;
                    }
                    // Each list holds the single scm and ref value kept on this page, for order
                    // attribution.
                    List<String> scmList = new ArrayList<>();
                    scmList.add(mEventScm);
                    List<String> refList = new ArrayList<>();
                    refList.add(mEventRef);
                    detailPresenter.goToSubmitOrder(
                            this,
                            baseInfo,
                            purchaseCount,
                            event.price,
                            event.useUnitary,
                            event.unitaryPrice,
                            isPeriodMode(),
                            event.periodInfo,
                            detailOutput.periodizationPrice,
                            event.isSecKillProduct,
                            event.secKillPriceStr,
                            unitaryInfo != null ? unitaryInfo.unitaryCashbackAmount : "",
                            detailPresenter.getVipInfo() != null && detailPresenter.getVipInfo().hasReallyPrivilege(),
                            StatHelper.getCampaignId(),
                            scmList, refList, event.isPrivilegeBtnClick
                    );
                    break;
                case 2:
                    handleAddressEvent(event);
                    break;
                case 3:
                    if (event.show) {
                        // 商品详情品类服务-点击AR
                        StatHelper.trackEventByTypeValued("201070500100050000", 1, getString(StagesResources.string.stages_statics_pd_service_detail), TextViewUtil.toJsonPair("productId", productId));
                        mGoodsServiceView.setVisibility(View.VISIBLE);
                    } else {
                        mGoodsServiceView.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    if (event.show) {
                        // The city chooser receives data for its top level (0, 0) rather than
                        // being shown here directly.
                        mDetailCityChoose.loadCityData(0, 0);
                    } else {
                        mDetailCityChoose.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    // formatTotalPrice returns an empty string if the price can't be computed, and
                    // that empty string is passed on as the amount.
                    detailPresenter.loadPayStages(formatTotalPrice(), productId);
                    break;
                case 6:
                    mRepaymentDetail.setVisibility(event.show ? View.VISIBLE : View.GONE);
                    break;
                case 7:
                    ToastUtils.show(this, getString(StagesResources.string.stages_goods_arrive_notice_toast));
                    break;
                case 8:
                    // 商品详情品类选择-点击AR
                    StatHelper.trackEventByTypeValued("201070500100020000", 1, getString(StagesResources.string.stages_statics_pd_specification), TextViewUtil.toJsonPair("productId", productId));
                    // Opens the select panel as type 5 in period mode and type 3 otherwise.
                    mDetailSelectSdsv.setType(isPeriodMode() ? 5 : 3);
                    mDetailSelectSdsv.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    applySelectEvent(event);
                    break;

                case 10:
                    // Guests go to login with request code 2. After a successful login
                    // onActivityResult shows the promotion panel, while type 12 below toggles it
                    // with no login check.
                    if (LoginFacade.isLogin()) {
                        mPromotionView.setVisibility(event.show ? View.VISIBLE : View.GONE);
                    } else {
                        LoginFacade.startLoginForResult(mActivity, 2);
                    }
                    break;

                case 12:
                    mPromotionView.setVisibility(event.show ? View.VISIBLE : View.GONE);
                    break;
                case 13:
                    handleBuyClick();
                    break;

                default:
                    break;
            }
        } else if (baseEvent instanceof StagesDetailRequestEvent) {
            StagesDetailRequestEvent event = (StagesDetailRequestEvent) baseEvent;
            if (detailPresenter == null) {
                return;
            }
            if (event.requestType == 1) {
                if (event.monthPayInput != null) {
                    MonthPayInput monthPayInput = event.monthPayInput;
                    detailPresenter.loadMonthPay(formatTotalPrice(), productId, monthPayInput.payPart, monthPayInput.prePayAmount, true);
                }
            } else if (event.requestType == 0) {
                // A spec switch adopts the new id and reloads the detail. Stock uses the chosen
                // address if one exists, otherwise the region of the last stock request. Without
                // either, no stock is requested.
                if (!PriceFormatter.isEmpty(event.productId)) {
                    productId = event.productId;
                    detailPresenter.loadProductDetail(event.productId, false);
                    if (detailPresenter.getAddressInfo() != null) {
                        detailPresenter.requestStock(event.productId, purchaseCount, detailPresenter.addressInfo.provinceCode,
                                detailPresenter.addressInfo.cityCode, Formatter2.toInt(
                                        detailPresenter.addressInfo.districtCode), false, false);
                    } else if (detailPresenter.stockInput != null) {
                        detailPresenter.requestStock(event.productId, purchaseCount,
                                detailPresenter.stockInput.province,
                                detailPresenter.stockInput.city,
                                detailPresenter.stockInput.county, false, false);
                    }
                }
                // Runs even when the event id is empty. loadSpec then returns without doing
                // anything.
                loadSpec(event.productId);
            } else if (event.requestType == 2) {
                DetailAddressInput addressInput = event.addressInput;
                if (addressInput != null) {
                    detailPresenter.loadAddressList(addressInput);
                }
            } else if (event.requestType == 4) {
                detailPresenter.drawCoupon(event.rpCode);
            }
        } else if (baseEvent instanceof StagesDetailShareEvent) {
            final StagesDetailShareEvent shareEvent = (StagesDetailShareEvent) baseEvent;
            // Type 1 renders the share picture off the page behind a progress dialog, then shares
            // once the bitmap, possibly null, is ready. Other types share at once.
            if (shareEvent.type == 1) {
                showProgressDialog();
                GenerateModel model = GenerateModelFactory.create(shareEvent.type, this);
                ViewBitmapRenderer.INSTANCE.postGenerate(detailPresenter.buildShareProduct(detailOutput), model, new ViewBitmapRenderer.BitmapListener() {
                    @Override
                    public void onBitmapReady(@Nullable Bitmap picture) {
                        dismissProgressDialog();
                        shareEvent.imgData = picture;
                        shareFromEvent(shareEvent);
                    }
                });
            } else {
                shareFromEvent(shareEvent);
            }
        }
    }

    /**
     * Starts from buildShareInfo and sets the share type to 7. Type 2 shares a long image with its
     * QR code at 67dp, 412dp and 90dp. Any other type shares the supplied bitmap as scene 1, using
     * the event's title when it is non-empty.
     */
    private void shareFromEvent(StagesDetailShareEvent shareEvent) {
        if (baseInfo == null || TextUtils.isEmpty(baseInfo.shareUrl)) {
            return;
        }
        int shareType = shareEvent.type;
        BFShareInfo shareInfo = buildShareInfo();
        shareInfo.shareAppPath = shareEvent.shareAppPath;
        shareInfo.shareType = 7;
        ShareProductBean productBean = detailPresenter.buildShareProduct(detailOutput);
        // The share type is stored on the product bean before it is serialised, so the long-image
        // page receives it.
        productBean.type = shareType;
        if (shareType == 2) {
            shareInfo.shareScene = 2;
            productBean.infoBean = shareEvent.infoBean;
            shareInfo.baseImageUrl = "appscheme://hybrid/action/stages/shareProductLongImage?parameters="
                    + URLEncoder.encode(JsonUtils.toJson(productBean));
            shareInfo.qrCodeX = DensityUtils.dp2px(this, 67);
            shareInfo.qrCodeY = DensityUtils.dp2px(this, 412);
            shareInfo.qrCodeSize = DensityUtils.dp2px(this, 90);
        } else {
            shareInfo.shareScene = 1;
            shareInfo.imgData = shareEvent.imgData;
            if (!TextUtils.isEmpty(shareEvent.infoBean.shareTitle)) {
                shareInfo.shareTitle = shareEvent.infoBean.shareTitle;
            }
        }
        ShareUtil.share(this, shareInfo);
    }

    /**
     * Uses server share info when it is loaded and falls back to product name, default description
     * and product image. imgType 1 also means the product image. baseInfo and detailOutput must
     * both be loaded.
     */
    private BFShareInfo buildShareInfo() {
        BFShareInfo shareInfo = new BFShareInfo();
        shareInfo.shareTitle = this.shareInfo == null ? baseInfo.name : this.shareInfo.title;
        shareInfo.shareDescription = this.shareInfo == null ? getString(StagesResources.string.stages_detail_share_desc) : this.shareInfo.subtitle;
        shareInfo.shareImageUrl = this.shareInfo == null || this.shareInfo.imgType == 1
                ? baseInfo.imgPath : this.shareInfo.imgUrl;
        shareInfo.shareWebUrl = baseInfo.shareUrl;
        shareInfo.shareAppID = detailOutput.weChatOriginalPageId;
        return shareInfo;
    }

    /**
     * 添加到购物车
     */
    @Subscribe
    public void addCart(StagesDetailAddCartEvent event) {
        mDetailSelectSdsv.setVisibility(View.GONE);
        List<String> scmList = new ArrayList<>();
        scmList.add(mEventScm);
        List<String> refList = new ArrayList<>();
        refList.add(mEventRef);
        detailPresenter.addToCart(productId, String.valueOf(baseInfo.supplierId), event.num, scmList, refList);
    }

    private StagesNetworkReceiver networkReceiver;//监听网络变化

    /**
     * Forwards connectivity changes to the header adapter, which hosts the video.
     */
    @Subscribe
    public void networkChange(NetworkEvent event) {
        if (headImageAdapter != null) {
            headImageAdapter.onNetworkChange(event);
        }
    }

    @Override
    public void onShareInfoLoaded(ShareInfoBean shareInfoBean) {
        shareInfo = shareInfoBean;
    }

    /**
     * Privilege info goes to the promotion panel only when the product is not in a seckill and the
     * detail has loaded. Otherwise null is passed.
     */
    @Override
    public void onPromotionLoaded(ProductPromotionInfoBean productPromotionInfoBean) {
        promotionAdapter.setPromotionInfo(productPromotionInfoBean);
        mPromotionView.setData(productPromotionInfoBean, !isSecKill() && detailOutput != null ? detailOutput.privilegeInfo : null);
    }

    @Override
    public void showMoneyDetail(MoneyInfoBean moneyInfoBean, String totalPrice) {
        mMoneyDetailView.setData(moneyInfoBean, totalPrice);
        mMoneyDetailView.setVisibility(View.VISIBLE);
    }

    private boolean isSecKill() {
        return detailOutput != null && detailOutput.productAttributeResult != null && detailOutput.productAttributeResult.inSecKill();
    }

    @Override
    public void hideMoneyDetail() {
        mMoneyDetailView.setVisibility(View.GONE);
    }

    /**
     * Ignores an empty list or a failed page. Otherwise it expands the title section, fills the
     * grid and shows the footer.
     */
    @Override
    public void onRecommendLoaded(List<ProductBean> list) {
        if (CollectionUtils.isEmpty(list) || loadFailed) {
            return;
        }
        viewedAgainAdapter.setExpanded(true);
        recommendAdapter.setProducts(list);
        reachBottomAdapter.setVisible(true);
    }

    /**
     * A count of 0 or less keeps the previous purchaseCount. The promotion adapter is then rebound
     * to the current detail.
     */
    private void applySelectEvent(StagesDetailSelectEvent event) {
        if (event.selectNumber > 0) {
            purchaseCount = event.selectNumber;
        }
        if (promotionAdapter != null) {
            promotionAdapter.setDetailOutput(detailOutput);
        }
    }

    /**
     * Multiplies count by unit price and formats the result. For example, 2 units at priceText
     * "19.9" give about 39.8 before formatting. Any exception, such as null or non-numeric price
     * text, yields an empty string.
     */
    private String formatTotalPrice() {
        try {
            return MoneyFormatUtil.decimalFormat.format(purchaseCount * getUnitPrice());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Period mode uses the instalment price from the detail. Otherwise priceText is parsed, which
     * throws on null or non-numeric text and is caught by formatTotalPrice.
     */
    private float getUnitPrice() {
        return isPeriodMode() ? detailOutput.periodizationPrice : Float.valueOf(priceText);
    }

    /**
     * Rebinds the whole page from a fresh detail. It resets the title helper so section counts
     * start again, binds the header, stores the detail, and re-applies the spec map. It then
     * derives product id, price, sale state and section content before trying the bottom bar.
     */
    @Override
    public void onDetailLoaded(StagesDetailOutput detailOutput) {
        if (detailOutput == null) {
            return;
        }
        //设置详情参数
        titleHelper.reset();
        // The header is bound before detailOutput is assigned, and onSpecMapLoaded runs after it,
        // because onSpecMapLoaded reads this.detailOutput.
        bindDetailHeader(detailOutput);
        this.detailOutput = detailOutput;
        onSpecMapLoaded(detailPresenter.specMap);

        if (detailOutput != null) {
            if (detailOutput.baseInfo != null) {
                if (!PriceFormatter.isEmpty(detailOutput.baseInfo.productId)) {
                    // An empty server id keeps the current productId.
                    productId = detailOutput.baseInfo.productId;
                }
                baseInfo = detailOutput.baseInfo;
                priceText = String.valueOf(baseInfo.salesPrice);

                // On sale needs both supplierSaleStatus 1 and status 4. For example status 3 with
                // supplier status 1 gives saleOff true.
                saleOff = baseInfo.supplierSaleStatus != 1 || baseInfo.status != 4;

                mShareEntrance.setVisibility(detailOutput.baseInfo.canShare ? View.VISIBLE : View.GONE);
                refreshMaxCoupon();
            }

            if (promotionAdapter != null) {
                promotionAdapter.setDetailOutput(detailOutput);
            }
            if (!CollectionUtils.isEmpty(detailOutput.support)) {
                mGoodsServiceView.setData(detailOutput.support);
            }
            if (!CollectionUtils.isEmpty(detailOutput.attributes)) {
                specSectionAdapter.setExpanded(true);
                specParamsAdapter.setParams(detailOutput.attributes);
                // The count is the attribute rows plus one, so 5 attributes give 6.
                titleHelper.updateDetailCount(detailOutput.attributes.size() + 1);
            }
            if (detailOutput.detailInfo != null) {
                loadDetailContent(detailOutput.detailInfo);
            }
            // The spec for the current product, or null when the spec map is missing or empty.
            // updateBottomBar accepts null.
            DetailSpecBean bean = this.detailPresenter.specMap != null && this.detailPresenter.specMap.size() > 0 ? this
                    .detailPresenter.specMap.get(this.productId) : null;
            updateBottomBar(bean);
            delegateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Points each web section at its URL and reports how many detail sections exist. The count
     * starts at 1 and gains one each for the introduction and quality pages, so both present gives
     * 3. Selling points are counted separately by addSellingPoint.
     */
    private void loadDetailContent(DetailInfo info) {
        int position = 1;
        if (!TextUtils.isEmpty(info.sellingPointUrl)) {
            sellingPointAdapter.setUrl(info.sellingPointUrl);
            titleHelper.addSellingPoint();
        }
        if (!TextUtils.isEmpty(info.appintroduceUrl)) {
            introduceWebAdapter.setUrl(info.appintroduceUrl);
            // 商品详情图文介绍-图文介绍
            StatHelper.trackEventByTypeValued("201070500100060000", 1, getString(StagesResources.string.stages_picture_text_introduce), TextViewUtil.toJsonPair("productId", productId));
            position++;
        }
        if (!TextUtils.isEmpty(info.wareQDUrl)) {
            qualityWebAdapter.setUrl(info.wareQDUrl);
            position++;
        }
        titleHelper.updateDetailCount(position);
    }


    /**
     * The instalment panel is shown only when the stages data is non-null.
     */
    @Override
    public void onPayStagesLoaded(PayStages payStages) {
        if (payStages != null) {
            mMonthApply.setData(payStages, productId);
            mMonthApply.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMonthPayLoaded(MonthPayOutput monthPayOutput) {
        // 商品详情-月供计算器
        mMonthApply.setMonthPayData(monthPayOutput);
        // The month panel receives the result even when it is null. The repayment list is filled
        // only from a non-null result.
        if (monthPayOutput != null) {
            mRepaymentDetail.setData(monthPayOutput.returnList);

        }
    }

    @Override
    public void onSimilarRecommendLoaded(SimilarRecommend data) {
        if (data != null) {
            // Needs both a non-empty list and loaded VIP info, because the recommendation view
            // takes the VIP flag.
            if (!CollectionUtils.isEmpty(data.recommendList) && detailPresenter.getVipInfo() != null) {
                mStagesRecommend.setData(data.recommendList, isShareProduct(), detailPresenter.getVipInfo().isVip(), productId);
                mStagesRecommend.setListener(this);
                // the tip under the bar names the similar goods once they are in (they may land after the stock)
                updateBottomBar(detailPresenter.specMap != null ? detailPresenter.specMap.get(productId) : null);
            }
        }
    }

    /**
     * Selecting the left tab underlines goods, scrolls to the top, resumes header video and makes
     * the title transparent. The right tab pauses video and makes the title opaque.
     */
    public void updateTitleState(boolean isLeft) {
        mTitleGoodsTv.setSelected(isLeft);
        if (isLeft) {
            mBelowTitleDetailView.setVisibility(View.INVISIBLE);
            mBelowTitleGoodsView.setVisibility(View.VISIBLE);
            recyclerView.smoothScrollToPosition(0);
            if (headImageAdapter != null) {
                headImageAdapter.resumeVideo();
            }
            titleAlpha = 0;
        } else {
            mBelowTitleDetailView.setVisibility(View.VISIBLE);
            mBelowTitleGoodsView.setVisibility(View.INVISIBLE);
            if (headImageAdapter != null) {
                headImageAdapter.pauseVideo();
            }
            titleAlpha = 255;
        }
        applyTitleAlpha(titleAlpha);
    }

    /**
     * Stores the state that toggleCollection inverts and swaps both the faded and the solid icon.
     */
    @Override
    public void onCollectStateChanged(boolean collection) {
        collected = collection;
        mCollectionDarkImage.setImageResource(collection ?
                StagesResources.drawable.stages_detail_icon_collection_product_alpha :
                StagesResources.drawable.stages_detail_icon_not_collection_product_alpha);
        mCollectionLightImage.setImageResource(collection ?
                StagesResources.drawable.stages_detail_icon_collection_product :
                StagesResources.drawable.stages_detail_icon_not_collection_product);
    }

    /**
     * An empty region list hides the city chooser. Otherwise it is shown and filled.
     */
    @Override
    public void onStockAddressLoaded(List<DetailAddressInfo> detailAddressInfoList) {
        if (CollectionUtils.isEmpty(detailAddressInfoList)) {
            mDetailCityChoose.setVisibility(View.GONE);
        } else {
            mDetailCityChoose.setVisibility(View.VISIBLE);
            mDetailCityChoose.setData(detailAddressInfoList);
        }
    }


    /**
     * Ignored on a failed page. Otherwise it stores the stock, marks stock as loaded so resumes
     * reload VIP info, and retries the bottom bar.
     */
    @Override
    public void onStockLoaded(StockOutput stockOutput) {
        if (!loadFailed) {
            this.stockOutput = stockOutput;
            stockLoaded = true;
            DetailSpecBean bean = detailPresenter.specMap != null && detailPresenter.specMap.size() > 0 ? detailPresenter.specMap.get(productId) : null;
            updateBottomBar(bean);
        }
    }

    private boolean stockLoaded = false;

    /**
     * Runs after VIP info arrives. It refreshes address or location, gives the select panel the
     * VIP info, and retries the bottom bar.
     */
    @Override
    public void onUserInfoLoaded() {
        refreshUserState();
        mDetailSelectSdsv.setVipInfo(detailPresenter.getVipInfo());
        DetailSpecBean bean = this.detailPresenter.specMap != null && this.detailPresenter.specMap.size() > 0 ? this
                .detailPresenter.specMap.get(this.productId) : null;
        updateBottomBar(bean);
    }

    /**
     * 更新底部Bar
     */
    private void updateBottomBar(DetailSpecBean specBean) {
        if (loadFailed || detailPresenter == null || detailPresenter.getVipInfo() == null
                || stockOutput == null || detailOutput == null || unitaryInfo == null) {
            return;//商品详情尚未加载成功，不再显示
        }
        ClickUtils.resetClickable(productDetailBottomView);
        productDetailBottomView.setVisibility(View.VISIBLE);
        // stockOutput is non-null past the guard, so on sale here means stockStateId is 33, 39 or
        // 40.
        boolean onSale = stockOutput != null && stockOutput.stockStateId == 33 || stockOutput.stockStateId == 39 || stockOutput.stockStateId == 40;
        outOfStock = !onSale;
        // Off sale or out of stock shows the recommendation strip with the matching tip, hides
        // buying in the month panel, and raises the back-to-top button above the strip.
        if (saleOff || stockOutput == null) {
            mStagesRecommend.setVisibility(View.VISIBLE);
            mStagesRecommend.setTipText(true, isShareProduct());
            mMonthApply.showBuy(false);
            adjustBackToTopMargin(true);
        } else {
            if (onSale) {
                mStagesRecommend.setVisibility(View.GONE);
                mMonthApply.showBuy(true);
                adjustBackToTopMargin(false);
            } else {
                mStagesRecommend.setVisibility(View.VISIBLE);
                mStagesRecommend.setTipText(false, isShareProduct());
                mMonthApply.showBuy(false);
                adjustBackToTopMargin(true);
            }
        }


        // Bar mode priority is period, then privilege, then share, then normal. For example an
        // instalment launch of a loanable product gets the period bar even when a unitary
        // privilege applies.
        if (isInstalment && detailOutput.baseInfo.loanable) {
            //可分期Bar
            productDetailBottomView.bindState(productId, specBean, isInstalment, ProductDetailBottomView.BuyMode.PERIOD, detailPresenter.getProductHelper(), detailPresenter.getVipInfo().isVip(), unitaryInfo);
        } else if (unitaryInfo != null && unitaryInfo.isUnitary && detailPresenter.getVipInfo().hasPrivilege()) {
            //活动Bar
            productDetailBottomView.bindState(productId, specBean, isInstalment, ProductDetailBottomView.BuyMode.PRIVILEGE, detailPresenter.getProductHelper(), detailPresenter.getVipInfo().isVip(), unitaryInfo);
        } else if (detailOutput.shareBuyInfo != null && isShareProduct()) {
            //砍价Bar
            productDetailBottomView.bindState(productId, specBean, isInstalment, ProductDetailBottomView.BuyMode.SHARE, detailPresenter.getProductHelper(), detailPresenter.getVipInfo().isVip(), unitaryInfo);
        } else {
            //普通购买、秒杀Bar
            productDetailBottomView.bindState(productId, specBean, isInstalment, ProductDetailBottomView.BuyMode.NORMAL, detailPresenter.getProductHelper(), detailPresenter.getVipInfo().isVip(), unitaryInfo);
            // Only the normal bar updates the seckill tip on the recommendation strip.
            mStagesRecommend.setSeckillTipText(detailOutput.productAttributeResult != null && detailOutput
                    .productAttributeResult.inSecKill());
        }

    }

    /**
     * The back-to-top button sits 95dp above the bottom while the recommendation strip shows and
     * 65dp otherwise. The existing layout params object is changed in place.
     */
    private void adjustBackToTopMargin(boolean raised) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBackToTopIv.getLayoutParams();
        if (raised) {
            params.bottomMargin = DensityUtils.dp2px(this, 95);
        } else {
            params.bottomMargin = DensityUtils.dp2px(this, 65);
        }

    }

    /**
     * 如果已登录，则获取收货地址
     * 否则获取定位省市id
     */
    private void refreshUserState() {
        if (LoginFacade.isLogin() && detailPresenter != null) {
            detailPresenter.loadAddresses(!isFirstLoad);
            isFirstLoad = false;
        } else {
            requestLocation();
        }
    }

    //地址列表成功
    @Override
    public void onAddressListLoaded(List<AddressInfo> addressInfoList, boolean isDef) {
        if (CollectionUtils.isEmpty(addressInfoList)) {// 为空默认为定位
            requestLocation();
        } else {
            locationPending = false;
            AddressInfo selected;
            if (isDef) {//切换新用户，重新选择地址
                AddressInfo ai = detailPresenter.pickDefaultAddress(addressInfoList);
                detailPresenter.setAddressInfo(ai);
            }
            selected = detailPresenter.getAddressInfo();
            if (selected != null) {
                detailPresenter.loadStockByRegion(productId, purchaseCount, selected.provinceCode, selected.cityCode,
                        Formatter2.toInt(selected.districtCode), false);
            }
            mDetailAddressSav.setData(addressInfoList, selected);
        }
    }

    /**
     * Fills the select panel only when the detail with its attribute is present. A spec with a
     * positive minimum sale number replaces purchaseCount and re-requests stock (for example
     * startSalesNum 3 sets the count to 3). loadSpec then runs.
     */
    @Override
    public void onSpecMapLoaded(Map<String, DetailSpecBean> specMap) {
        if (specMap != null) {
            if (detailOutput != null && detailOutput.attribute != null) {
                mDetailSelectSdsv.setData(detailOutput, specMap, detailPresenter.vipInfo);
            }
            this.specMap = specMap;
            DetailSpecBean specBean = this.specMap.get(productId);
            if (specBean != null && specBean.startSalesInfo != null && specBean.startSalesInfo.startSalesNum > 0) {
                purchaseCount = specBean.startSalesInfo.startSalesNum;
                detailPresenter.loadStockFromInput(productId, purchaseCount, detailPresenter.stockInput, false);
            }
            loadSpec(productId);
        }
    }

    /**
     * Needs a spec map and a non-empty id. A fresh default UnitaryInfo replaces any earlier one.
     * Because updateBottomBar waits for a non-null unitaryInfo, the bar can't appear before the
     * first call here. This also starts page tracing.
     */
    private void loadSpec(String productId) {
        if (specMap != null && (!TextUtils.isEmpty(productId))) {
            DetailSpecBean specBean = this.specMap.get(productId);
            unitaryInfo = new UnitaryInfo();
            updateBottomBar(specBean);
            setmTrackPageID("2010705001");//商品详情
            tracePageStart();
        }
    }

    //加载数量出错
    @Override
    public void onStockError(String message) {
        ToastUtils.show(this, message);
    }

    /**
     * The header is refilled only when images exist. The scroll listener is created and attached
     * once and kept across reloads.
     */
    private void bindDetailHeader(StagesDetailOutput detailOutput) {
        if (detailOutput != null) {
            if (!CollectionUtils.isEmpty(detailOutput.imgList)) {
                imageList = extractImagePaths(detailOutput.imgList);
                headImageAdapter.setData(productId, imageList, detailOutput.doubleEleven, detailOutput.productAttributeResult, mDetailTitleLL);
            }
            if (scrollListener == null) {
                scrollListener = new ImageScrollListener(this);
                scrollListener.attach(headImageAdapter, mRootLayout);
                recyclerView.addOnScrollListener(scrollListener);
            }
        }
    }

    /**
     * Returns null for an empty list, otherwise the path of each non-null image in order.
     */
    private ArrayList<String> extractImagePaths(List<DetailGoodsImage> imgList) {
        if (CollectionUtils.isEmpty(imgList)) {
            return null;
        } else {
            ArrayList<String> srcList = new ArrayList<>();
            for (DetailGoodsImage item :
                    imgList) {
                if (item != null) {
                    srcList.add(item.path);
                }
            }
            return srcList;
        }
    }

    /**
     * Opens the picture browser at the first image with the whole list. It does nothing when the
     * list is empty or its first path is empty.
     */
    @Subscribe
    public void browserPicture(StagesDetailBrowserPictureEvent event) {
        if (!CollectionUtils.isEmpty(imageList)) {
            if (PriceFormatter.isEmpty(imageList.get(0))) {
                return;
            }
        } else {
            return;
        }
        Intent intent = new Intent(mActivity, StagesPictureBrowseActivity.class);
        intent.putExtra("position", 0);
        intent.putExtra("image_list", imageList);
        mActivity.startActivity(intent);
    }

    /**
     * Kept so onResume can reapply the last alpha. It goes from 0 (transparent title) to 255
     * (opaque).
     */
    private int titleAlpha = 0;

    /**
     * At 255 the title, tabs and light icons are opaque and the dark icons hidden. At 0 it is the
     * reverse, and values in between blend the two.
     */
    private void applyTitleAlpha(int alpha) {
        ViewStyleUtil.setViewsAlpha(alpha, mLineBelowTitleView, mBelowTitleGoodsView, mBelowTitleDetailView,
                mCommentView, mRecommendView, mDetailTitleLL);
        ViewStyleUtil.setTextViewsAlpha(alpha, mTitleGoodsTv, mTitleDetailTv, mCommentTitle, mRecommendTitle);
        ViewStyleUtil.setImagesAlpha(alpha, mBackLightIv, mShareLightImage, mCollectionLightImage);
        ViewStyleUtil.setImagesAlpha(255 - alpha, mBackDarkIv, mShareDarkImage, mCollectionDarkImage);
    }

    /**
     * Closing the panel with a saved address stores it and requests stock. If the city chooser is
     * open, a non-empty address text clears the saved address and stock is requested by region.
     * Opening shows the city chooser for guests or while location is pending, otherwise saved
     * addresses.
     */
    private void handleAddressEvent(StagesDetailSelectEvent event) {
        if (!event.show) {
            mDetailAddressSav.setVisibility(View.GONE);
            if (event.addressInfo != null) {
                detailPresenter.setAddressInfo(event.addressInfo);
                detailPresenter.loadStockByRegion(productId, purchaseCount, event.addressInfo.provinceCode,
                        event.addressInfo.cityCode, Formatter2.toInt(event.addressInfo.districtCode), false);
            }
            if (mDetailCityChoose.getVisibility() == View.VISIBLE) {//从库存地址中选择
                if (!PriceFormatter.isEmpty(event.address)) {
                    detailPresenter.setAddressInfo((AddressInfo) null);
                }
                StockInput stockInput = event.stockInput;
                if (stockInput != null) {
                    detailPresenter.loadStockByRegion(productId, purchaseCount, stockInput.province,
                            stockInput.city, stockInput.county, false);

                }
            }
        } else {
            if (!LoginFacade.isLogin() || locationPending) {
                //未登录，不显示收货地址，调定位
                mDetailCityChoose.loadCityData(0, 0);
            } else {
                //已登录，显示收货地址
                mDetailAddressSav.setSelect(detailPresenter.getAddressInfo());
                mDetailAddressSav.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Marks location as pending and asks the presenter for stock by the cached location channel
     * and province.
     */
    private void requestLocation() {
        locationPending = true;
        detailPresenter.changeAddress(productId, purchaseCount, LocationCache.getChannelId(), LocationCache.getProvince());
    }

    @Override
    public void onLocationFailed() {
        // The post-increment allows two fallback calls (at counts 0 and 1) with a fixed region
        // code and name. Later failures are ignored.
        if (retryCount++ < 2) {
            detailPresenter.changeAddress(productId, purchaseCount, "320102", "玄武区");
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * 出错的时候显示无网络布局
     */
    @Override
    public void showError(boolean show) {
        loadFailed = show;
        mErrorEpv.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            mStagesRecommend.setVisibility(View.GONE);
            productDetailBottomView.setVisibility(View.GONE);
            viewedAgainAdapter.setExpanded(false);
            recommendAdapter.setProducts(null);
            reachBottomAdapter.setVisible(false);
        }
        mErrorEpv.setPageType(0);
        mErrorEpv.setOnRefreshBtnClickListener(new ErrorPageView.OnRefreshClickListener() {
            @Override
            public void onRefreshClick(boolean fromNetwork) {
                detailPresenter.loadProductDetail(productId, true);
                if (LoginFacade.isLogin() == true) {
                    detailPresenter.queryCollectionStatus(productId);
                }
            }
        });
    }

    /**
     * The alpha computed by the scroll listener is used, except once after scrollToTop, when it is
     * forced to 0 and the flag is cleared.
     */
    @Override
    public void onTitleAlphaChanged(int alpha) {
        if (scrollingToTop) {
            titleAlpha = 0;
        } else {
            titleAlpha = alpha;
        }
        scrollingToTop = false;
        applyTitleAlpha(titleAlpha);
    }

    /**
     * Chooses the tab from the first visible position. For example, with comments at 3, detail at
     * 5 and recommendations at 9, position 4 selects the comment tab. Back-to-top appears from the
     * comment section on.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int position = titleHelper.findFirstVisiblePosition(recyclerView);
        if (position < titleHelper.getCommentPosition()) {
            selectTab(1);
        } else if (position < titleHelper.getDetailPosition()) {
            selectTab(2);
        } else if (position < titleHelper.getRecommendPosition()) {
            selectTab(3);
        } else {
            selectTab(4);
        }
        if (position < titleHelper.getCommentPosition()) {
            mBackToTopIv.setVisibility(View.GONE);
        } else {
            mBackToTopIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tab numbers are 1 for goods, 2 for comments, 3 for detail and 4 for recommendations. Exactly
     * the chosen tab is selected and underlined.
     */
    private void selectTab(int check) {
        mTitleGoodsTv.setSelected(1 == check);
        mTitleDetailTv.setSelected(3 == check);
        mCommentTitle.setSelected(2 == check);
        mRecommendTitle.setSelected(4 == check);
        mBelowTitleGoodsView.setVisibility(1 == check ? View.VISIBLE : View.INVISIBLE);
        mCommentView.setVisibility(2 == check ? View.VISIBLE : View.INVISIBLE);
        mBelowTitleDetailView.setVisibility(3 == check ? View.VISIBLE : View.INVISIBLE);
        mRecommendView.setVisibility(4 == check ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The flag is set before scrolling so that the alpha callback during the scroll makes the
     * title transparent.
     */
    private void scrollToTop() {
        scrollingToTop = true;
        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, 0);
    }

    @Override
    public void jumpToProductDetailPage(String pid) {
        if (detailPresenter != null) {
            detailPresenter.openDetail(this, pid);
        }
    }

    /**
     * Request 23 with result 102 reloads the detail. Otherwise, after a successful login: 1
     * toggles collection, 2 shows promotions, 3 opens the select panel as type 2, and 4 and 5 open
     * it for the cart.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 23 && resultCode == 102) {
            if (!PriceFormatter.isEmpty(productId)) {
                detailPresenter.loadProductDetail(productId, true);
            }
        } else if (resultCode == RESULT_OK) {
            if (requestCode == 1) {//收藏商品 需要登录
                toggleCollection();
            } else if (requestCode == 2) {//优惠信息 需要登录
                mPromotionView.setVisibility(View.VISIBLE);
            } else if (requestCode == 3) {
                selectPurchaseType(3);
            } else if (requestCode == 4) {
                showSelectPanel();
            } else if (requestCode == 5) {//加入购物车 需要登录
                showSelectPanel();
            }
        }
    }

    @Override
    public FragmentActivity getHostActivity() {
        return this;
    }

    /**
     * A null count is shown as an empty badge.
     */
    @Override
    public void onCartTipLoaded(String count) {
        productDetailBottomView.updateCartCount(count == null ? "" : count);
    }

    /**
     * 领券后刷新本页可用券
     */
    @Override
    public void onCouponDrawn() {
        detailPresenter.loadPdCoupon(productId);
        detailPresenter.loadMaxUsableCoupon(productId);
    }

    @Override
    public void beforeSubmitOrder() {
        mDetailSelectSdsv.setVisibility(View.GONE);
    }

    /**
     * 是否按分期方式处理点击事件
     */
    private boolean isPeriodMode() {
        return isInstalment && detailOutput != null && detailOutput.baseInfo.loanable;
    }

    //显示分期，活动界面或者购买取消
    @Override
    public void onClick(@NotNull ProductDetailBottomView.BuyMode mode, int index) {
        switch (mode) {
            case PERIOD:
                mDetailSelectSdsv.setType(4);
                mDetailSelectSdsv.setVisibility(View.VISIBLE);
                break;
            case PRIVILEGE:
                selectPurchaseType(index);
                break;
            case SHARE:
                handleBuyClick();
                break;
            case NORMAL:
                if (index == 1) {//加入购物车点击
                    StatHelper.trackEventByTypeValued("201070500100120000", 2, getString(StagesResources.string.stages_statics_add_cart), TextViewUtil.toJsonPair("productId", (baseInfo != null) ? baseInfo.productId : ""));
                    if (LoginFacade.isLogin()) {
                        showSelectPanel();
                    } else {
                        LoginFacade.startLoginForResult(mActivity, 5);
                    }
                } else {//立即购买
                    selectPurchaseType(index);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Type 1 is the panel used for add-to-cart.
     */
    private void showSelectPanel() {
        mDetailSelectSdsv.setType(1);
        mDetailSelectSdsv.setVisibility(View.VISIBLE);
    }

    /**
     * Out of stock shows the arrival notice. Otherwise index 1 opens the panel as type 1 and any
     * other index as type 2.
     */
    private void selectPurchaseType(int index) {
        if (outOfStock) {
            ToastUtils.show(this, getString(StagesResources.string.stages_goods_arrive_notice_toast));
        } else {
            if (index == 1) {
                mDetailSelectSdsv.setType(1);
            } else {
                mDetailSelectSdsv.setType(2);
            }
            mDetailSelectSdsv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs both the server share flag with its switch on and a share-purchase launch, and is
     * false before the detail loads.
     */
    private boolean isShareProduct() {
        if (detailOutput != null) {
            return detailOutput.isShareProductAndSwitchOn() && shareBuyProduct;
        }
        return false;
    }

    /**
     * Returns an empty string until both the detail and unitaryInfo exist. Seckill wins over
     * unitary, and the JSON keeps productId before bizUnitCode because the map preserves insertion
     * order.
     */
    @Override
    protected String getTraceAttributes() {
        if (unitaryInfo == null || detailOutput == null) {
            return "";
        }
        String bizUnitCode = "NORMAL";
        if (detailOutput != null && detailOutput.productAttributeResult != null
                && detailOutput.productAttributeResult.inSecKill()) {
            bizUnitCode = "SECKILL";
        } else if (unitaryInfo != null && unitaryInfo.isUnitary) {
            bizUnitCode = "UNITARY";
        }

        LinkedHashMap<String, String> attrs = new LinkedHashMap<>();
        attrs.put("productId", productId);
        attrs.put("bizUnitCode", bizUnitCode);
        return TextViewUtil.mapToJson(attrs);
    }

    /**
     * An empty or missing list clears the comment section. Only a non-empty list registers the
     * comment section with the title helper.
     */
    @Override
    public void onCommentVideosLoaded(VideoListBean data) {
        boolean noData = true;
        if (data != null && data.rows != null && !data.rows.isEmpty()) {
            noData = false;
        }
        if (noData) {
            commentAdapter.setData(null, baseInfo, "");
        } else {
            commentAdapter.setData(data.rows, baseInfo, data.linkUrl);
            titleHelper.addComment();
        }
    }

    @Override
    public void onWhiteListLoaded(WhiteListOutput data) {
        if (data != null) {
            commentAdapter.setWhiteListed(data.inWhiteList);
        }
    }

    @Override
    public void refreshMaxCoupon() {
        detailPresenter.loadMaxUsableCoupon(productId);
    }

    /**
     * Enlarges the discount value inside its text to 10sp and shows the coupon badge. Any missing
     * condition hides it.
     */
    @Override
    public void onMaxCouponLoaded(StagesMaxUseableCouponOutput data) {
        if (data != null && !TextUtils.isEmpty(data.discountDesc) && detailPresenter.getProductHelper()
                != null && detailPresenter.getProductHelper().isSellable() && detailPresenter.getProductHelper().isPurchasable()) {
            TextViewUtil.setSubstringSize(tvRightBottomCouponTip, data.discountDesc, data.discountValue,
                    DensityUtil.sp2px(this, 10));
            flRightBottomCoupon.setVisibility(View.VISIBLE);
        } else {
            flRightBottomCoupon.setVisibility(View.GONE);
        }
    }

    /**
     * Pops the coupon dialog only when the switch is 1 and a discount amount is present.
     */
    @Override
    public void onPdCouponLoaded(StagesPdCouponOutput data) {
        if (data != null && data.popSwitch == 1 && !TextUtils.isEmpty(data.discountAmount)) {
            PdCouponDialog pdCouponDialog = new PdCouponDialog(this, data);
            pdCouponDialog.show();
        }
    }

    /**
     * Tracing begins before super.onCreate so that the whole creation, including the base class
     * setup, is measured.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The instrumentation calls bracket super.onRestart to time the restart.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
