package com.prilafen.app.ui.qqShare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.prilafen.android.lib.base.sso.QqShareHelper;
import cn.prilafen.android.lib.base.sso.ShareConfig;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * QQ 登录的透明中转页：发起 QQ 授权，把结果交给 QqShareHelper.listenerAdapter，然后关闭。
 */
public class QQLoginInnerActivity extends Activity {

    private final IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if (QqShareHelper.listenerAdapter != null) {
                QqShareHelper.listenerAdapter.onComplete(response);
            }
            finish();
        }

        @Override
        public void onError(UiError error) {
            if (QqShareHelper.listenerAdapter != null) {
                QqShareHelper.listenerAdapter.onError(error);
            }
            finish();
        }

        @Override
        public void onCancel() {
            if (QqShareHelper.listenerAdapter != null) {
                QqShareHelper.listenerAdapter.onCancel();
            }
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tencent tencent = Tencent.createInstance(ShareConfig.getInstance().getQqAppId(), getApplicationContext());
        if (tencent == null) {
            finish();
            return;
        }
        tencent.login(this, "all", loginListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
    }
}
