package cn.prilafen.dnh.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.dnh.R;

/**
 * 借款提交后的确认支付页：显示服务端的提示（message），确认后打开支付地址（url，没有时用 cashLoanUrl）
 */
public class ConfirmPayActivity extends BaseActivity {
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.dnh_activity_simple_info;
    }

    @Override
    protected int getTitleResId() {
        return R.string.dnh_title_confirm_pay;
    }

    @Override
    protected void initView() {
        super.initView();
        url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("cashLoanUrl");
        }
        String message = getIntent().getStringExtra("message");
        ((TextView) findViewById(R.id.tv_info)).setText(TextUtils.isEmpty(message)
                ? getString(R.string.dnh_confirm_pay_tip) : message);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            if (!TextUtils.isEmpty(url)) {
                LinkOpener.open(this, url);
            }
            finish();
        }
    }
}
