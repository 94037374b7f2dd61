package cn.prilafen.android.stages.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.beans.user.AddressInfo;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.common.utils.ShareUtil;
import cn.prilafen.android.lib.base.event.LibShareResultEvent;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;
import cn.prilafen.android.lib.base.toast.ToastUtils;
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
import cn.prilafen.android.stages.contract.DetailView;
import cn.prilafen.android.stages.contract.ImageScrollListener;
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
import cn.prilafen.android.stages.presenter.DetailPresenter;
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
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.prilafen.app.ui.R;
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
 * Binds StagesDetailActivity's view fields and click handlers to the views found under source (written in the
 * form ButterKnife generates; no annotation processor runs). Numeric ids in the source are bound
 * by the resource names pinned to those numbers.
 */
public class StagesDetailActivity_ViewBinding implements Unbinder {
  private StagesDetailActivity target;
  private View viewbm_ll_info;
  private View viewfl_detail_collection;
  private View viewfl_title_back;
  private View viewiv_detail_back_to_top;
  private View viewtv_comment_goods;
  private View viewtv_recommend_goods;
  private View viewtv_title_detail;
  private View viewtv_title_goods;

  @UiThread
  public StagesDetailActivity_ViewBinding(final StagesDetailActivity target, View source) {
    this.target = target;
    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bestpay_webview, "field 'recyclerView'", RecyclerView.class);
    target.productDetailBottomView = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_btn_stage_pay, "field 'productDetailBottomView'", ProductDetailBottomView.class);
    target.mRecommendView = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.bm_img_help, "field 'mRecommendView'");
    target.mStagesRecommend = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_view_empty, "field 'mStagesRecommend'", StagesRecommendView.class);
    target.tvRightBottomCouponTip = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_view_margin, "field 'tvRightBottomCouponTip'", TextView.class);
    target.flRightBottomCoupon = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.ll_bottom, "field 'flRightBottomCoupon'", FrameLayout.class);
    target.mTitleGoodsTv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_tv_repayment_day, "field 'mTitleGoodsTv'", TextView.class);
    target.mShareEntrance = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.bm_tv_yuqifei, "field 'mShareEntrance'");
    target.mTitleDetailTv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_tv_interest, "field 'mTitleDetailTv'", TextView.class);
    target.mCommentTitle = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_ll_msg, "field 'mCommentTitle'", TextView.class);
    target.mBelowTitleGoodsView = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.bm_tv_repayment, "field 'mBelowTitleGoodsView'");
    target.mBelowTitleDetailView = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.bm_cb, "field 'mBelowTitleDetailView'");
    target.mCommentView = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.bm_tv_month_pay, "field 'mCommentView'");
    target.mLineBelowTitleView = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.bf_recycleview_multi_repay, "field 'mLineBelowTitleView'");
    target.mDetailTitleLL = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.tv_totalbalance, "field 'mDetailTitleLL'", RelativeLayout.class);
    target.mRecommendTitle = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_tv_discount, "field 'mRecommendTitle'", TextView.class);
    target.mBackLightIv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_lv_list, "field 'mBackLightIv'", ImageView.class);
    target.mBackToTopIv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.recycler_view, "field 'mBackToTopIv'", ImageView.class);
    target.mBackDarkIv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_tv_repay_time, "field 'mBackDarkIv'", ImageView.class);
    target.mShareDarkImage = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_ll_info, "field 'mShareDarkImage'", ImageView.class);
    target.mShareLightImage = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_tv_paid, "field 'mShareLightImage'", ImageView.class);
    target.mCollectionDarkImage = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_tv_fuwufei, "field 'mCollectionDarkImage'", ImageView.class);
    target.mCollectionLightImage = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_tv_lixi, "field 'mCollectionLightImage'", ImageView.class);
    target.mDetailAddressSav = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_tv_lefLoantPeriod, "field 'mDetailAddressSav'", StagesAddressView.class);
    target.mDetailCityChoose = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_tv_applyDate, "field 'mDetailCityChoose'", StagesCitySelectView.class);
    target.mDetailSelectSdsv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_tv_status, "field 'mDetailSelectSdsv'", StagesDetailSelectView.class);
    target.mMonthApply = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_tv_totalAmount, "field 'mMonthApply'", StagesMonthApplyView.class);
    target.mPromotionView = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_tv_perRepayPrinAmount, "field 'mPromotionView'", StagesPDPromotionView.class);
    target.mGoodsServiceView = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_tv_perRepayAmount, "field 'mGoodsServiceView'", StagesGoodsServiceView.class);
    target.mMoneyDetailView = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_tv_perRepayFeeAmount, "field 'mMoneyDetailView'", StagesDetailMakeMoneyView.class);
    target.mRepaymentDetail = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_tv_totalLoanPeriod, "field 'mRepaymentDetail'", StagesRepaymentDetailView.class);
    target.mErrorEpv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_tv_pay, "field 'mErrorEpv'", ErrorPageView.class);
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.fl_title_back, "method 'onViewClicked'");
    viewfl_title_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.tv_title_goods, "method 'onViewClicked'");
    viewtv_title_goods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.tv_title_detail, "method 'onViewClicked'");
    viewtv_title_detail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.iv_detail_back_to_top, "method 'onViewClicked'");
    viewiv_detail_back_to_top = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.tv_recommend_goods, "method 'onViewClicked'");
    viewtv_recommend_goods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.fl_detail_collection, "method 'onViewClicked'");
    viewfl_detail_collection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.tv_comment_goods, "method 'onViewClicked'");
    viewtv_comment_goods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.bm_ll_info, "method 'share'");
    viewbm_ll_info = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StagesDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.productDetailBottomView = null;
    target.mRecommendView = null;
    target.mStagesRecommend = null;
    target.tvRightBottomCouponTip = null;
    target.flRightBottomCoupon = null;
    target.mTitleGoodsTv = null;
    target.mShareEntrance = null;
    target.mTitleDetailTv = null;
    target.mCommentTitle = null;
    target.mBelowTitleGoodsView = null;
    target.mBelowTitleDetailView = null;
    target.mCommentView = null;
    target.mLineBelowTitleView = null;
    target.mDetailTitleLL = null;
    target.mRecommendTitle = null;
    target.mBackLightIv = null;
    target.mBackToTopIv = null;
    target.mBackDarkIv = null;
    target.mShareDarkImage = null;
    target.mShareLightImage = null;
    target.mCollectionDarkImage = null;
    target.mCollectionLightImage = null;
    target.mDetailAddressSav = null;
    target.mDetailCityChoose = null;
    target.mDetailSelectSdsv = null;
    target.mMonthApply = null;
    target.mPromotionView = null;
    target.mGoodsServiceView = null;
    target.mMoneyDetailView = null;
    target.mRepaymentDetail = null;
    target.mErrorEpv = null;
    viewbm_ll_info.setOnClickListener(null);
    viewbm_ll_info = null;
    viewfl_detail_collection.setOnClickListener(null);
    viewfl_detail_collection = null;
    viewfl_title_back.setOnClickListener(null);
    viewfl_title_back = null;
    viewiv_detail_back_to_top.setOnClickListener(null);
    viewiv_detail_back_to_top = null;
    viewtv_comment_goods.setOnClickListener(null);
    viewtv_comment_goods = null;
    viewtv_recommend_goods.setOnClickListener(null);
    viewtv_recommend_goods = null;
    viewtv_title_detail.setOnClickListener(null);
    viewtv_title_detail = null;
    viewtv_title_goods.setOnClickListener(null);
    viewtv_title_goods = null;
  }
}
