/*
 * Shows a closable overlay with two sections: privilege and cash-back messages, and a list of
 * coupons. init inflates the layout, looks up its views and makes both the close icon and the
 * overlay itself hide the view when tapped. setData first updates the message rows from a
 * StagesEquityInfo, then shows or hides the coupon label and list. The coupon adapter is created
 * on the first call that has coupons and reused after that. updateDrawnCoupon depends on that
 * adapter already existing.
 */
package cn.prilafen.android.stages.commonview.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.adapter.detail.ProductDetailCouponAdapter;
import cn.prilafen.android.stages.bean.StagesEquityInfo;
import cn.prilafen.android.stages.bean.detail.ProductPromotionInfoBean;
import cn.prilafen.android.stages.util.CollectionUtils;
import cn.prilafen.android.stages.util.DensityUtil;
import cn.prilafen.android.stages.util.TextViewUtil;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class StagesPDPromotionView extends FrameLayout {

    private ImageView ivClose;
    private TextView tvMemberEquity;
    private TextView tvPrivilegeReturnCashTip;
    private TextView tvReturnCashTip;
    private LinearLayout llSales;
    private TextView tvCouponLabel;
    private RecyclerView rlCouponList;
    /**
     * Null until setData first receives a non-empty coupon list.
     */
    private ProductDetailCouponAdapter couponAdapter;

    public StagesPDPromotionView(@NonNull Context context) {
        super(context);
        init();
    }

    public StagesPDPromotionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(StagesResources.layout.stages_pd_coupon_and_return, this);
        ivClose = (ImageView) findViewById(StagesResources.id.iv_close);
        tvMemberEquity = (TextView) findViewById(StagesResources.id.tv_member_equity);
        tvPrivilegeReturnCashTip = (TextView) findViewById(StagesResources.id.tv_privilege_return_cash_tip);
        tvReturnCashTip = (TextView) findViewById(StagesResources.id.tv_return_cash_tip);
        llSales = (LinearLayout) findViewById(StagesResources.id.ll_sales);
        tvCouponLabel = (TextView) findViewById(StagesResources.id.tv_coupon_label);
        rlCouponList = (RecyclerView) findViewById(StagesResources.id.rl_coupon_list);

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                setVisibility(GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // A tap anywhere on the overlay that no child consumes also hides the view.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                setVisibility(GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * data must not be null, because couponInfo is read from it without a check. The message rows
     * are refreshed before the coupon check, even when there are no coupons.
     */
    public void setData(ProductPromotionInfoBean data, StagesEquityInfo stagesEquityInfo) {
        updateRetunCashView(stagesEquityInfo);
        if (data.couponInfo == null ||
                CollectionUtils.isEmpty(data.couponInfo.rpInfos)) {
            tvCouponLabel.setVisibility(View.GONE);
            rlCouponList.setVisibility(View.GONE);
        } else {
            tvCouponLabel.setVisibility(View.VISIBLE);
            rlCouponList.setVisibility(View.VISIBLE);
            tvCouponLabel.setText(data.couponInfo.title);
            // The first time, the adapter is created with a false flag and attached with a
            // vertical LinearLayoutManager. Later calls keep the same adapter and pass true.
            if(couponAdapter == null) {
                couponAdapter = new ProductDetailCouponAdapter(getContext());
                couponAdapter.setCoupons(data.couponInfo.rpInfos,false);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                rlCouponList.setLayoutManager(linearLayoutManager);
                rlCouponList.setAdapter(couponAdapter);
            }else {
                couponAdapter.setCoupons(data.couponInfo.rpInfos,true);
            }
        }
    }

    /**
     * Sets each of the three message rows visible, with its text, only when its message is
     * non-empty. llSales is shown when at least one row is. A null stagesEquityInfo hides llSales
     * but leaves the rows' own visibility unchanged.
     */
    private void updateRetunCashView(StagesEquityInfo stagesEquityInfo) {
        boolean isSalesShow = false;
        if (stagesEquityInfo != null) {
            if (!TextUtils.isEmpty(stagesEquityInfo.memberPrivilegeMessage)) {
                isSalesShow = true;
                tvMemberEquity.setVisibility(View.VISIBLE);
                // Appends privilegeDescribe to the message and resizes just that suffix. For
                // example, message "A" and describe "B" become "AB", with "B" at 11sp converted to
                // pixels.
                if (!TextUtils.isEmpty(stagesEquityInfo.privilegeDescribe)) {
                    String content = stagesEquityInfo.memberPrivilegeMessage + stagesEquityInfo.privilegeDescribe;
                    TextViewUtil.setSubstringSize(tvMemberEquity, content,
                            stagesEquityInfo.privilegeDescribe,
                            DensityUtil.sp2px(getContext(), 11f));
                } else {
                    tvMemberEquity.setText(stagesEquityInfo.memberPrivilegeMessage);
                }
            } else {
                tvMemberEquity.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(stagesEquityInfo.unitaryPrivilegeMessage)) {
                isSalesShow = true;
                tvPrivilegeReturnCashTip.setVisibility(View.VISIBLE);
                tvPrivilegeReturnCashTip.setText(stagesEquityInfo.unitaryPrivilegeMessage);
            } else {
                tvPrivilegeReturnCashTip.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(stagesEquityInfo.cashBackPrivilegeMessage)) {
                isSalesShow = true;
                tvReturnCashTip.setVisibility(View.VISIBLE);
                tvReturnCashTip.setText(stagesEquityInfo.cashBackPrivilegeMessage);
            } else {
                tvReturnCashTip.setVisibility(View.GONE);
            }
        }
        if (isSalesShow) {
            llSales.setVisibility(View.VISIBLE);
        } else {
            llSales.setVisibility(View.GONE);
        }
    }

    /**
     * Call only after setData has shown a coupon list, since couponAdapter is null until then. The
     * adapter marks the coupon with this id as received.
     */
    public void updateDrawnCoupon(String couponID){
        couponAdapter.markCouponReceived(couponID);
    }
}
