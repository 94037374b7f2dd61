/*
 * Creates no presenter, and as soon as views are initialised it starts the MainActivity of the
 * com.moxie.client package. initData is empty.
 */
package cn.prilafen.android.billmanager.view.activity;

import android.content.Intent;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;

public class SplashActivity extends MVPBaseActivity {

    @Override
    protected final BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected final void initViews() {
        startActivity(new Intent(this, com.moxie.client.MainActivity.class));
    }

    @Override
    protected final void initData() {

    }

    @Override
    protected final int getLayoutId() {
        return R.layout.bm_activity_splash;
    }
}
