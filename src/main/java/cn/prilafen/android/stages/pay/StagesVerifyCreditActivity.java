package cn.prilafen.android.stages.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 分期审核中（付款处理中）：showStages 为真时还要付首付
 */
public class StagesVerifyCreditActivity extends Activity {

    public static void start(Context context, Long orderId, boolean showStages) {
        Intent intent = new Intent(context, StagesVerifyCreditActivity.class);
        intent.putExtra("orderId", orderId == null ? 0L : orderId);
        intent.putExtra("showStages", showStages);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setText(getIntent().getBooleanExtra("showStages", false) ? "分期审核中，审核通过后请支付首付" : "分期审核中");
        setContentView(text);
    }
}
