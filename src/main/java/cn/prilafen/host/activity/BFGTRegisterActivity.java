package cn.prilafen.host.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 个推 SDK 拉起推送服务时使用的透明页面，启动后即关闭
 */
public class BFGTRegisterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
