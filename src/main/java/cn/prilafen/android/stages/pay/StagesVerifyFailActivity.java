package cn.prilafen.android.stages.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 分期审核没通过：告知用户本单未能分期（订单号 orderId）
 */
public class StagesVerifyFailActivity extends Activity {

    public static void start(Context context, Long orderId) {
        Intent intent = new Intent(context, StagesVerifyFailActivity.class);
        intent.putExtra("orderId", orderId == null ? 0L : orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setText("分期审核未通过");
        setContentView(text);
    }
}
