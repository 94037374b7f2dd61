package cn.prilafen.dnh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.model.response.StatusListBean;

import java.util.ArrayList;

/**
 * 认证审核中：提示用户等待结果；补充认证未完成时可去认证列表继续
 */
public class CertingActivity extends BaseActivity {

    public static void start(Context context, boolean seniorAuthed, ArrayList<StatusListBean> certs) {
        Intent intent = new Intent(context, CertingActivity.class);
        intent.putExtra("param_auth_senior", seniorAuthed);
        intent.putParcelableArrayListExtra("param_cert_list", certs);
        context.startActivity(intent);
    }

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
            if (!getIntent().getBooleanExtra("param_auth_senior", true)) {
                startActivity(new Intent(this, CertListActivity.class));
            }
            finish();
        }
    }
}
