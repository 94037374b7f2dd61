package cn.prilafen.android.trip.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.adapter.baseadapter.CommonAdapter;
import cn.prilafen.android.trip.adapter.baseadapter.MultiItemTypeAdapter;
import cn.prilafen.android.trip.adapter.baseadapter.ViewHolder;
import cn.prilafen.android.trip.model.common.FirstOrderCoupons;

import java.util.List;

/**
 * 首单特价优惠券弹框：每张券的"去使用"交给调用方按券的业务跳转
 */
public class FirstOrderCouponsDialog extends Dialog {

    public FirstOrderCouponsDialog(Context context, List<FirstOrderCoupons.CouponInfo> coupons,
                                   MultiItemTypeAdapter.OnItemChildClickListener listener) {
        super(context, R.style.NoticeDialogStyle);
        setContentView(R.layout.trip_dialog_first_order_coupons);
        RecyclerView list = (RecyclerView) findViewById(R.id.trip_first_order_coupons_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        CommonAdapter<FirstOrderCoupons.CouponInfo> adapter = new CommonAdapter<FirstOrderCoupons.CouponInfo>(context,
                R.layout.trip_item_first_order_coupon, coupons) {
            @Override
            protected void convert(ViewHolder holder, FirstOrderCoupons.CouponInfo info, int position) {
                holder.setText(R.id.trip_item_first_order_coupon_tv_name, info.couponName);
                holder.setText(R.id.trip_item_first_order_coupon_tv_value, info.couponValue);
                holder.setText(R.id.trip_item_first_order_coupon_tv_rule, info.useRule);
                setOnItemChildClick(holder, R.id.trip_item_first_order_coupon_tv_use);
            }
        };
        adapter.setOnItemChildClickListener(listener);
        list.setAdapter(adapter);
        findViewById(R.id.trip_first_order_coupons_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
