package cn.prilafen.android.stages.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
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
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.toast.ToastUtils;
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
import cn.prilafen.android.stages.adapter.search.SearchResultAdapter2;
import cn.prilafen.android.stages.adapter.search.SearchResultAdapter;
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
 * Binds SearchItemsFragment's view fields and click handlers to the views found under source (written in the
 * form ButterKnife generates; no annotation processor runs). Numeric ids in the source are bound
 * by the resource names pinned to those numbers.
 */
public class SearchItemsFragment_ViewBinding implements Unbinder {
  private SearchItemsFragment target;
  private View viewbm_img;
  private View viewbm_iv_bank_bg;
  private View viewbm_ll_card_content;
  private View viewbm_tv_go_cert;
  private View viewiv_for_search;
  private View viewpay_with_gift_card_already_use_desc;
  private View viewpay_with_gift_card_already_use_root;
  private View viewpay_with_gift_card_can_use_check;
  private View viewtv_member_coin_get;
  private View viewtv_repayment;
  private View viewtv_stage;

  @UiThread
  public SearchItemsFragment_ViewBinding(final SearchItemsFragment target, View source) {
    this.target = target;
    View view;
    target.mBackCat = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.bm_img, "field 'mBackCat'");
    target.mBackSearch = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.bm_tv_go_cert, "field 'mBackSearch'");
    target.mErrorPage = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_tv_pay, "field 'mErrorPage'", ErrorPageView.class);
    target.mFlBrand = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.pay_with_gift_card_need_pay_root, "field 'mFlBrand'", FlowLayout.class);
    target.mFlCategory = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.pay_with_gift_card_need_pay, "field 'mFlCategory'", FlowLayout.class);
    target.mTvPageIndex = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.iv_right, "field 'mTvPageIndex'", TextView.class);
    target.mBtnReset = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.pay_with_gift_card_can_use_check, "field 'mBtnReset'", TextView.class);
    target.mRvGoods = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_tv_status_msg, "field 'mRvGoods'", RecyclerView.class);
    target.mNsVContainer = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.pay_with_gift_card_already_use_amount, "field 'mNsVContainer'");
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.tv_member_coin_get, "field 'mBtnSubmit'", TextView.class);
    target.mErrorLayoutSearch = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.bm_iv_bank_icon, "field 'mErrorLayoutSearch'");
    target.mErrorLayoutCat = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.tv_balance, "field 'mErrorLayoutCat'");
    target.mErrorLayout = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.bm_cb_tag, "field 'mErrorLayout'");
    target.mTitleForCat = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_tv_time, "field 'mTitleForCat'", TextView.class);
    target.mDlContainer = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_ll_delete_bill, "field 'mDlContainer'", DrawerLayout.class);
    target.mFlRightContainer = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.ll_expand, "field 'mFlRightContainer'");
    target.mIvScrollTop = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.tv_repayment, "field 'mIvScrollTop'", ImageView.class);
    target.mEtPriceLower = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.pay_with_gift_card_already_use_root, "field 'mEtPriceLower'", EditText.class);
    target.mEtPriceUpper = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.pay_with_gift_card_already_use_desc, "field 'mEtPriceUpper'", EditText.class);
    target.mTvSearchKeyword = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_iv_bank_bg, "field 'mTvSearchKeyword'", ClearEditText.class);
    target.mIvHistory = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.tv_stage, "field 'mIvHistory'", ImageView.class);
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.pay_with_gift_card_can_use_check, "method 'pick'");
    viewpay_with_gift_card_can_use_check = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pick(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.iv_for_search, "method 'pick'");
    viewiv_for_search = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pick(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.tv_repayment, "method 'pick'");
    viewtv_repayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pick(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.tv_stage, "method 'pick'");
    viewtv_stage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pick(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.tv_member_coin_get, "method 'pick'");
    viewtv_member_coin_get = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pick(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.bm_img, "method 'pick'");
    viewbm_img = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pick(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.bm_tv_go_cert, "method 'pick'");
    viewbm_tv_go_cert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pick(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.bm_iv_bank_bg, "method 'pick'");
    viewbm_iv_bank_bg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pick(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.bm_ll_card_content, "method 'pick'");
    viewbm_ll_card_content = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pick(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.pay_with_gift_card_already_use_root, "method 'pick'");
    viewpay_with_gift_card_already_use_root = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pick(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.pay_with_gift_card_already_use_desc, "method 'pick'");
    viewpay_with_gift_card_already_use_desc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchItemsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackCat = null;
    target.mBackSearch = null;
    target.mErrorPage = null;
    target.mFlBrand = null;
    target.mFlCategory = null;
    target.mTvPageIndex = null;
    target.mBtnReset = null;
    target.mRvGoods = null;
    target.mNsVContainer = null;
    target.mBtnSubmit = null;
    target.mErrorLayoutSearch = null;
    target.mErrorLayoutCat = null;
    target.mErrorLayout = null;
    target.mTitleForCat = null;
    target.mDlContainer = null;
    target.mFlRightContainer = null;
    target.mIvScrollTop = null;
    target.mEtPriceLower = null;
    target.mEtPriceUpper = null;
    target.mTvSearchKeyword = null;
    target.mIvHistory = null;
    viewbm_img.setOnClickListener(null);
    viewbm_img = null;
    viewbm_iv_bank_bg.setOnClickListener(null);
    viewbm_iv_bank_bg = null;
    viewbm_ll_card_content.setOnClickListener(null);
    viewbm_ll_card_content = null;
    viewbm_tv_go_cert.setOnClickListener(null);
    viewbm_tv_go_cert = null;
    viewiv_for_search.setOnClickListener(null);
    viewiv_for_search = null;
    viewpay_with_gift_card_already_use_desc.setOnClickListener(null);
    viewpay_with_gift_card_already_use_desc = null;
    viewpay_with_gift_card_already_use_root.setOnClickListener(null);
    viewpay_with_gift_card_already_use_root = null;
    viewpay_with_gift_card_can_use_check.setOnClickListener(null);
    viewpay_with_gift_card_can_use_check = null;
    viewtv_member_coin_get.setOnClickListener(null);
    viewtv_member_coin_get = null;
    viewtv_repayment.setOnClickListener(null);
    viewtv_repayment = null;
    viewtv_stage.setOnClickListener(null);
    viewtv_stage = null;
  }
}
