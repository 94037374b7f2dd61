package cn.prilafen.dnh.bill.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.util.HomeNavigator;

/**
 * 还款结果：repay_status 1 还款成功、其他处理中；repay_sum 本次还款、message 说明；
 * 还有未还账单时显示 unpaid_month / unpaid_amount。左键回代你还首页，右键看还款记录。
 */
public class RepayResultActivity extends BaseActivity {

    @BindView(R.id.iv_repay_status)
    ImageView repayStatusIcon;
    @BindView(R.id.tv_repay_status)
    TextView repayStatusText;
    @BindView(R.id.tv_repay_sum)
    TextView repaySum;
    @BindView(R.id.tv_repay_explain)
    TextView repayExplain;
    @BindView(R.id.rl_unpaid)
    RelativeLayout unpaidLayout;
    @BindView(R.id.tv_unpaid_month)
    TextView unpaidMonth;
    @BindView(R.id.tv_unpaid_amount)
    TextView unpaidAmount;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.tv_friendly_reminder)
    TextView friendlyReminder;
    @BindView(R.id.tv_dictum)
    TextView dictum;

    @Override
    protected int getLayoutId() {
        return R.layout.dnh_activity_repay_result;
    }

    @Override
    protected int getTitleResId() {
        return R.string.dnh_title_repay_result;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        Intent intent = getIntent();
        boolean success = intent.getIntExtra("repay_status", 0) == 1;
        repayStatusIcon.setImageResource(success ? R.drawable.dnh_icon_success : R.drawable.dnh_icon_processing);
        repayStatusText.setText(getString(success ? R.string.dnh_repay_success : R.string.dnh_repay_processing));
        repaySum.setText(getString(R.string.dnh_stages_rmb, intent.getStringExtra("repay_sum")));
        repayExplain.setText(intent.getStringExtra("message"));
        String month = intent.getStringExtra("unpaid_month");
        unpaidLayout.setVisibility(TextUtils.isEmpty(month) ? View.GONE : View.VISIBLE);
        unpaidMonth.setText(month);
        unpaidAmount.setText(getString(R.string.dnh_stages_rmb, intent.getStringExtra("unpaid_amount")));
        friendlyReminder.setVisibility(success ? View.GONE : View.VISIBLE);
        dictum.setText(intent.getStringExtra("dictum"));
        setOnClickListeners(btnLeft, btnRight);
    }

    @Override
    public void onClick(View v) {
        if (v == btnLeft) {
            HomeNavigator.openHome(this);
            finish();
        } else if (v == btnRight) {
            startActivity(new Intent(this, DnhRepayRecordActivity.class));
            finish();
        }
    }
}
