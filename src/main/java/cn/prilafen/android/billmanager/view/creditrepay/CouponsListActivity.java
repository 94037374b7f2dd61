/*
 * Lets the user pick at most one repayment coupon from a list. initViews asks the presenter for
 * useNoCoupon and then requestCoupons. The presenter answers through showCouponCount, which stores
 * an index, and showRepaymentCoupons, which builds the list and marks that index as selected. The
 * selection is kept in two places that must agree: selectedPosition (-1 for none) and each
 * coupon's isSelect flag. Every change is reported back to the caller through setResult, with the
 * index in the "selectedPos" extra.
 */
package cn.prilafen.android.billmanager.view.creditrepay;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.SelectRecyclerAdapter;
import cn.prilafen.android.billmanager.contract.RepaymentCouponContract;
import cn.prilafen.android.billmanager.presenter.BillSelectPresenter;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentCouponInfo;
import cn.prilafen.android.billmanager.view.creditrepay.viewholder.CouponsItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用抵用券列表
 */
public class CouponsListActivity extends MVPBaseActivity implements RepaymentCouponContract.View2 {

  private List<RepaymentCouponInfo> coupons = new ArrayList<>();
  private RecyclerView recyclerView;
  /**
   * Index of the chosen coupon, or -1 when no coupon is used; it is sent back unchanged as the
   * "selectedPos" result.
   */
  private int selectedPosition = -1;
  private SelectRecyclerAdapter adapter;
  private CouponsItemViewHolder itemViewHolder;
  private LinearLayout emptyView;

  /**
   * Creates the presenter only when the base class holds none, so repeated calls return the same
   * instance.
   */
  protected RepaymentCouponContract.Presenter createPresenter5(){
    if (presenter == null) {
      presenter = new BillSelectPresenter(this);
    }
    return (RepaymentCouponContract.Presenter) presenter;
  }

  @Override protected int getContentLayout() {
    return AppResources.LayoutRes2.bm_activity_coupons_list;
  }

  @Override protected void initViews() {
    emptyView = (LinearLayout) findViewById(AppResources.IdRes2.bm_ll_empty);
    recyclerView = (RecyclerView) findViewById(AppResources.IdRes2.bm_rv_coupons);
    ((RepaymentCouponContract.Presenter) presenter).useNoCoupon();
    ((RepaymentCouponContract.Presenter) presenter).requestCoupons();

  }

  @Override protected void initData2() {

  }

  @Override
  protected int getTitleResId() {
    return AppResources.StringRes2.bm_title_repay_coupons;
  }

  @Override public void showRepaymentCoupons(List<RepaymentCouponInfo> registerTime) {
    // The empty view is shown, but the method goes on and still installs the adapter with the
    // given list.
    if (registerTime == null || registerTime.size() == 0) {
      showEmptyView();
    }
    coupons = registerTime;
    // Restores a selection only when the index is in range. For example, selectedPosition 2 with
    // five coupons marks the third coupon with isSelect 1; with two coupons nothing is marked.
    if (selectedPosition >= 0 && coupons != null && selectedPosition < coupons.size()) {
      coupons.get(selectedPosition).isSelect = 1;
    }

    itemViewHolder = new CouponsItemViewHolder(CouponsListActivity.this);
    adapter = new SelectRecyclerAdapter<>(coupons, itemViewHolder);
    adapter.setOnItemClickListenr(new CommonRecyclerAdapter.OnItemClickListener() {
      @Override public void onItemClicked(View view, int position) {
        // A tap on the already selected coupon clears it and reports -1. A tap on another coupon
        // counts only when its status is 1 and its isSelect is not 2; any other tap changes
        // nothing and leaves the result as it was.
        if (selectedPosition == position) {
          //点击的刚好就是选中的抵用券
          //将其设置为未选择
          coupons.get(selectedPosition).isSelect = 0;
          adapter.setDataList(coupons);
          //刷新
          adapter.notifyItemChanged(position);
          selectedPosition = -1;
          //表明此时未用抵用券
          Intent intent = new Intent();
          intent.putExtra("selectedPos", selectedPosition);
          setResult(RESULT_OK,intent);
        } else if (1 == coupons.get(position).status && coupons.get(position).isSelect != 2) {
          //可用的点击
          if (selectedPosition != -1) {
            // The old flag is cleared first so that at most one coupon carries isSelect 1.
            coupons.get(selectedPosition).isSelect = 0;
          }
          coupons.get(position).isSelect = 1;
          adapter.setDataList(coupons);
          //刷新选择的和未选择的两个
          if (selectedPosition != -1) {
            // The old row is refreshed while its index is still known, before selectedPosition is
            // overwritten below.
            adapter.notifyItemChanged(selectedPosition);
          }
          adapter.notifyItemChanged(position);

          selectedPosition = position;
          Intent intent = new Intent();
          intent.putExtra("selectedPos", selectedPosition);
          setResult(RESULT_OK,intent);
        }
      }
    });
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    recyclerView.setAdapter(adapter);
  }

  private void showEmptyView() {
    emptyView.setVisibility(View.VISIBLE);
  }

  @Override public void showCouponCount(int couponCount) {
    // Stores the received value as the selected index; it marks a coupon only if it arrives before
    // showRepaymentCoupons builds the list.
    selectedPosition = couponCount;
  }

  @Override protected Presenter createPresenter() {
    return this.createPresenter5();
  }
}
