package cn.prilafen.android.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.android.user.R;

/**
 * The account is signed up and logged in; "start" goes on to the page the login was for (a page
 * class, a route) or back to the caller.
 */
public class SignUpSucceedActivity extends SignUpBaseActivity {

    private String afterLoginActivity;
    private String nextUrl;
    private Bundle extras;

    @Override
    protected int getContentLayout() {
        return R.layout.user_activity_sign_up_succeed;
    }

    @Override
    protected int getTitleResId() {
        return R.string.user_sign_up_succeed;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        afterLoginActivity = getIntent().getStringExtra("user_intent_after_login");
        nextUrl = getIntent().getStringExtra("user_intent_next_url");
        extras = getIntent().getExtras();
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setOnClickListener(findViewById(R.id.btn_start));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_start) {
            if (!TextUtils.isEmpty(afterLoginActivity)) {
                Intent intent = new Intent();
                if (extras != null) {
                    intent.putExtras(extras);
                }
                intent.setClassName(this, afterLoginActivity);
                startActivity(intent);
            } else if (!TextUtils.isEmpty(nextUrl)) {
                PageRouter.open(this, nextUrl);
            }
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
