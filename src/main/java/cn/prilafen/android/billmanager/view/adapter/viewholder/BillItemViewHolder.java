/*
 * Wires one bill row's views to their ids. recycle finds the swipe container, the mark and delete
 * actions, the icon and the text fields in the bm_item_bill layout. It then sets how the row
 * swipes. createHolder gives the adapter a new holder of the same kind, built on the same context.
 */
package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerRes.IdRes;
import cn.prilafen.android.billmanager.BillManagerRes.LayoutRes;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;
import cn.prilafen.android.billmanager.model.bean.BillInfo;

/**
 * Holds the views of one bill row. The layout comes from getLayoutId, and recycle looks up each
 * child by id.
 */
public class BillItemViewHolder extends BaseViewHolder<BillInfo> {

    private TextView markBillTv;
    private TextView deleteBillTv;
    private TextView updateMsgTv;
    private ImageView iconImg;
    private TextView paidAmountTv;
    private TextView repaymentTv;
    private TextView billDateTv;
    private TextView billNameTv;
    private TextView remindedTimesTv;
    private TextView restDaysTv;
    /**
     * Package-private, unlike the other view fields, so code in this package can reach the swipe
     * container directly.
     */
    SwipeLayout swipeLayout;

    public BillItemViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.bm_item_bill;
    }

    /**
     * Each view is looked up by id and cast. If a layout id points at a widget of another type,
     * this throws ClassCastException here rather than later in bind.
     */
    @Override
    public void recycle() {

        // Resolved first because the show mode and double-click listener below are set on it.
        swipeLayout = (SwipeLayout) findView(IdRes.bm_swipe);

        markBillTv = (TextView) findView(IdRes.bm_tv_mark_bill);
        markBillTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        deleteBillTv = (TextView) findView(IdRes.bm_tv_delete_bill);
        deleteBillTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        iconImg = (ImageView) findView(IdRes.bm_img_icon);
        paidAmountTv = (TextView) findView(IdRes.bm_tv_paid_amount);
        repaymentTv =  (TextView) findView(IdRes.bm_tv_repayment);
        billDateTv =  (TextView) findView(IdRes.bm_tv_bill_date);
        billNameTv =  (TextView) findView(IdRes.bm_tv_bill_name);
        remindedTimesTv =  (TextView) findView(IdRes.bm_tv_reminded_times);
        restDaysTv =  (TextView) findView(IdRes.bm_tv_rest_days);

        updateMsgTv = (TextView) findView(IdRes.bm_tv_update_msg);

        // PullOut moves the hidden action views in alongside the surface as it slides, instead of
        // uncovering them underneath.
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

        swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
            @Override
            public void onDoubleClick(SwipeLayout layout, boolean surface) {

            }
        });
    }

    @Override
    public void bind(BillInfo billInfo, int position) {

        // TODO: 填充数据

    }

    /**
     * The new holder reuses the context field inherited from BaseViewHolder, so each row is built
     * on the same context.
     */
    @Override
    public BaseViewHolder<BillInfo> createHolder() {
        return new BillItemViewHolder(context);
    }


}
