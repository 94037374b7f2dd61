package cn.prilafen.dnh.ui.activity;

import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.dnh.R;

/**
 * 认证审核中：提示用户等待结果
 */
public class CertingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.dnh_activity_simple_info;
    }

    @Override
    protected int getTitleResId() {
        return R.string.dnh_title_certing;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_info)).setText(R.string.dnh_certing_tip);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            finish();
        }
    }
}
