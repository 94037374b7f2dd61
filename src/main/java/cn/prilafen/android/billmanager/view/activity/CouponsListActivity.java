/*
 * Lists repayment coupons and lets the user select at most one, which is passed back to the caller
 * as the "selectedPos" result extra. initView asks the presenter to set up the initial selection
 * and then load the coupons. The presenter's coupon list arrives in showCoupons, which marks the
 * stored selection, builds the adapter and wires the click handling. selectedPosition is the
 * shared state: it is set through setSelectedPosition, read when marking items, and updated on
 * each click together with each item's isSelect flag.
 */
package cn.prilafen.android.billmanager.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.contract.CouponsContract;
import cn.prilafen.android.billmanager.common.BaseListAdapter;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.ViewCallback;
import cn.prilafen.android.billmanager.presenter.CouponsPresenterImpl;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentCouponInfo;
import cn.prilafen.android.billmanager.view.adapter.viewholder.CouponsItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @file 还款立减金券列表
 */

public class CouponsListActivity extends MVPBaseActivity implements CouponsContract.CouponsView {

    /**
     * 优惠券列表控件
     */
    private RecyclerView couponsRecycler;
    /**
     * 优惠券列表数据
     */
    private List<RepaymentCouponInfo> coupons = new ArrayList<>();
    /**
     * 优惠券列表适配器
     */
    private ViewCallback couponAdapter;

    /**
     * 当前选中的优惠券序号
     */
    private int selectedPosition = -1;

    private CouponsItemViewHolder couponViewHolder;

    private LinearLayout emptyView;

    @Override
    protected BasePresenter createPresenter() {
        // Reuses a presenter that already exists and creates one only when none is set.
        if(presenter == null) {
            presenter = new CouponsPresenterImpl(this);
        }
        return (CouponsContract.CouponsPresenter) presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bm_activity_coupons_list;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        // All loading starts here, so initData is left empty.
        emptyView = (LinearLayout) findViewById(R.id.bm_ll_empty);
        couponsRecycler = (RecyclerView) findViewById(R.id.bm_rv_coupons);
        ((CouponsContract.CouponsPresenter)presenter).initSelectedPosition();
        ((CouponsContract.CouponsPresenter)presenter).loadCoupons();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
    }

    /**
     * 获取页面标题ID
     */
    @Override
    protected int getTitleResId() {
        return R.string.bm_title_repay_coupons;
    }

    /**
     * 显示优惠券列表数据
     */
    @Override
    public void showCoupons(List<RepaymentCouponInfo> coupons) {
        // A null or empty list shows the empty view, and the method then carries on to build the
        // adapter anyway.
        if (coupons == null || coupons.size() == 0) this.emptyView.setVisibility(View.VISIBLE);
        this.coupons = coupons;
        // The stored selection is marked only when it is a valid index. For example, -1, or 5 on a
        // three-item list, marks nothing.
        if (selectedPosition >= 0 && this.coupons != null && selectedPosition < this.coupons.size()) {
            this.coupons.get(selectedPosition).isSelect = 1;
        }
        couponViewHolder = new CouponsItemViewHolder(this);
        couponAdapter = new ViewCallback<>(this.coupons, couponViewHolder);

        couponAdapter.onItemClickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 点击一样的支付券
                if (selectedPosition == position) {
                    coupons.get(selectedPosition).isSelect = 0;
                    couponAdapter.items = coupons;
                    couponAdapter.notifyItemChanged(position);
                    // 取消选中
                    selectedPosition = -1;
                    Intent intent = new Intent();
                    intent.putExtra("selectedPos", selectedPosition);
                    // The result is set on every click, so the caller receives the value from the
                    // last click when this screen finishes.
                    setResult(RESULT_OK, intent);
                } else if (!(1 != coupons.get(position).status || coupons.get(position).isSelect == 2)) {
                    // 以前有选中的支付券
                    if (selectedPosition != -1) {
                        // The earlier choice is cleared first, so that at most one item carries
                        // isSelect 1.
                        coupons.get(selectedPosition).isSelect = 0;
                    }
                    // 当前选中的支付券
                    coupons.get(position).isSelect = 1;
                    couponAdapter.items = coupons;
                    // 以前选中的支付券
                    if (selectedPosition != -1)
                        couponAdapter.notifyItemChanged(selectedPosition);
                    // 当前选中的支付券
                    couponAdapter.notifyItemChanged(position);
                    // 以前选中的支付券，替换成现在的支付券
                    selectedPosition = position;
                    Intent intent = new Intent();
                    intent.putExtra("selectedPos", selectedPosition);
                    setResult(RESULT_OK, intent);
                }
            }
        };
        couponsRecycler.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        couponsRecycler.setAdapter(couponAdapter);
    }

    /**
     * 设置当前选中的优惠券在列表中的序号
     */
    @Override
    public void setSelectedPosition(int pos) {
        // The presenter can use this to set the index that showCoupons marks.
        this.selectedPosition = pos;
    }
}
