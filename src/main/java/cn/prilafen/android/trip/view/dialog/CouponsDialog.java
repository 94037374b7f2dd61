package cn.prilafen.android.trip.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.adapter.baseadapter.CommonAdapter;
import cn.prilafen.android.trip.adapter.baseadapter.ViewHolder;
import cn.prilafen.android.trip.model.flight.common.Coupons;
import cn.prilafen.android.trip.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券选择：列出可用（ticketStatus 1）与不可用的券；可用时点一张可用券即选中它并回调其 id
 */
public class CouponsDialog extends Dialog {

    private final List<Coupons> mCoupons = new ArrayList<>();
    private final RecyclerView mList;
    private final View mEmptyView;
    private boolean mCanUse;
    private OnCouponSelectListenr mListener;

    public CouponsDialog(Context context) {
        super(context, R.style.BottomAnimDialogStyle);
        setContentView(R.layout.trip_dialog_coupons);
        mList = (RecyclerView) findViewById(R.id.trip_coupons_dialog_list);
        mEmptyView = findViewById(R.id.trip_coupons_dialog_empty);
        mList.setLayoutManager(new LinearLayoutManager(context));
        mList.setAdapter(new CommonAdapter<Coupons>(context, R.layout.trip_item_coupon, mCoupons) {
            @Override
            protected void convert(ViewHolder holder, final Coupons coupons, int position) {
                holder.setText(R.id.trip_item_coupon_tv_name, coupons.getName());
                holder.setText(R.id.trip_item_coupon_tv_value, "¥" + Utils.formatPrice(coupons.getDiscountValue()));
                holder.setText(R.id.trip_item_coupon_tv_rule, coupons.getUseRule());
                holder.setText(R.id.trip_item_coupon_tv_state, coupons.isSelected() ? "已选" : coupons.getTicketStatus() == 1 ? "可用" : "不可用");
                holder.itemView.setEnabled(mCanUse && coupons.getTicketStatus() == 1);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(coupons);
                    }
                });
            }
        });
        findViewById(R.id.trip_coupons_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void select(Coupons coupons) {
        if (!mCanUse || coupons.getTicketStatus() != 1) {
            return;
        }
        for (Coupons c : mCoupons) {
            c.setSelected(c == coupons);
        }
        mList.getAdapter().notifyDataSetChanged();
        if (mListener != null) {
            mListener.onItemSelect(coupons.getTicketId());
        }
        dismiss();
    }

    /**
     * @param canUse 为 false 时（如还没有乘客）券只能查看不能选
     */
    public void setData(List<Coupons> coupons, boolean canUse) {
        mCanUse = canUse;
        mCoupons.clear();
        if (coupons != null) {
            mCoupons.addAll(coupons);
        }
        mEmptyView.setVisibility(mCoupons.isEmpty() ? View.VISIBLE : View.GONE);
        mList.getAdapter().notifyDataSetChanged();
    }

    /**
     * 取消选中的券
     */
    public void reset() {
        for (Coupons c : mCoupons) {
            c.setSelected(false);
        }
        mList.getAdapter().notifyDataSetChanged();
    }

    public void setOnCouponSelectListener(OnCouponSelectListenr listener) {
        mListener = listener;
    }

    public interface OnCouponSelectListenr {
        void onItemSelect(String couponsId);
    }
}
