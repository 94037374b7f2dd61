package cn.prilafen.android.stages.coupon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.prilafen.android.stages.bean.coupon.CouponListItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分期付款页选一张券：列出可用券（已选的标"已选"），点一张或"不使用优惠券"即带着 ResultCoupon 返回
 */
public class StagesSelectCouponActivity extends Activity {

    public static void start(FragmentActivity context, List<CouponListItemBean> coupons, CouponListItemBean selected,
                             int tenor, int requestCode) {
        Intent intent = new Intent(context, StagesSelectCouponActivity.class);
        intent.putExtra("coupons", coupons == null ? new ArrayList<CouponListItemBean>() : new ArrayList<>(coupons));
        intent.putExtra("selectedCoupon", selected);
        intent.putExtra("tenor", tenor);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<CouponListItemBean> coupons = (List<CouponListItemBean>) getIntent().getSerializableExtra("coupons");
        CouponListItemBean selected = (CouponListItemBean) getIntent().getSerializableExtra("selectedCoupon");
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        addRow(list, "不使用优惠券", null, pad);
        if (coupons != null) {
            for (CouponListItemBean coupon : coupons) {
                String text = (TextUtils.isEmpty(coupon.displayValue) ? coupon.discountValue : coupon.displayValue)
                        + "  " + (coupon.rpName == null ? "" : coupon.rpName);
                if (selected != null && selected.ticketId != null && selected.ticketId.equals(coupon.ticketId)) {
                    text += "（已选）";
                }
                addRow(list, text, coupon, pad);
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    private void addRow(LinearLayout list, String text, final CouponListItemBean coupon, int pad) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setPadding(pad, pad, pad, pad);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("ResultCoupon", (Serializable) coupon);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        list.addView(row);
    }
}
