package cn.prilafen.android.trip.activity.origin.flight;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.model.flight.response.FlightOrderDetailResponse;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.trip.view.title.BaseTitleView;

import java.util.ArrayList;

/**
 * 机票订单的价格明细：成人、儿童票价与人数，机建、燃油，优惠、会员优惠，其他费用与总价（由订单详情页传入）
 */
public class NativePriceDetailActivity extends BaseActivity {

    private BaseTitleView mTitleView;
    private LinearLayout mContainer;

    @Override
    protected int getContentLayout() {
        return R.layout.trip_activity_price_detail;
    }

    @Override
    protected TitleBar getTitleView() {
        if (mTitleView == null) {
            mTitleView = new BaseTitleView(this, "价格明细");
        }
        return mTitleView;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mContainer = (LinearLayout) findViewById(R.id.trip_price_detail_container);
        if (mTitleView.getCloseView() != null) {
            mTitleView.getCloseView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(0, R.anim.pop_exit_anim);
                }
            });
        }
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        int adultNum = intent.getIntExtra("adsultNum", 0);
        int childNum = intent.getIntExtra("childNum", 0);
        if (adultNum > 0) {
            addRow("成人票", "¥" + intent.getStringExtra("adsultPrice") + " x" + adultNum);
        }
        if (childNum > 0) {
            addRow("儿童票", "¥" + intent.getStringExtra("childPrice") + " x" + childNum);
        }
        addRow("机场建设费", "¥" + Utils.formatPrice(intent.getFloatExtra("airportFee", 0)) + " x" + adultNum);
        addRow("燃油费", "¥" + Utils.formatPrice(intent.getFloatExtra("", 0)) + " x" + adultNum);
        addRow("优惠", "-¥" + intent.getStringExtra("discount"));
        addRow("会员优惠", "-¥" + intent.getStringExtra("memberDiscount"));
        ArrayList<FlightOrderDetailResponse.TradeOrder> others = intent.getParcelableArrayListExtra("otherFee");
        if (others != null) {
            for (FlightOrderDetailResponse.TradeOrder other : others) {
                addRow(other.getName(), "¥" + Utils.formatPrice(other.getAmount()));
            }
        }
        ((TextView) findViewById(R.id.trip_price_detail_tv_total)).setText("¥" + intent.getStringExtra("totalPrice"));
    }

    private void addRow(String name, String value) {
        View row = LayoutInflater.from(this).inflate(R.layout.trip_item_price_detail, mContainer, false);
        ((TextView) row.findViewById(R.id.trip_item_price_detail_tv_name)).setText(name);
        ((TextView) row.findViewById(R.id.trip_item_price_detail_tv_value)).setText(value);
        mContainer.addView(row);
    }
}
