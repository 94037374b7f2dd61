package cn.prilafen.android.stages.commonview.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.stages.bean.detail.MoneyInfoBean;

/**
 * 详情页"分享赚钱"说明面板：标题、可赚金额与说明，点空白处收起
 */
public class StagesDetailMakeMoneyView extends LinearLayout {

    private final TextView titleView;
    private final TextView amountView;
    private final TextView descView;

    public StagesDetailMakeMoneyView(Context context) {
        this(context, null);
    }

    public StagesDetailMakeMoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        titleView = addText(context, 16);
        amountView = addText(context, 20);
        descView = addText(context, 13);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }

    private TextView addText(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    public void setData(MoneyInfoBean bean, String productId) {
        titleView.setText(bean == null || TextUtils.isEmpty(bean.title) ? "分享赚钱" : bean.title);
        amountView.setText(bean == null || bean.amount == null ? "" : "¥" + bean.amount);
        descView.setText(bean == null || bean.desc == null ? "" : bean.desc);
    }
}
