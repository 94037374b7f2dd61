package cn.prilafen.android.financialmarketlib.common.widget.webview;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.webkit.JavascriptInterface;

/**
 * 注入网页的 window.BJBridge：网页调用 selectContact(回调名) 选一位联系人，
 * 页面在 onActivityResult（requestCode 0）里把 {name, phone} 交给 window[回调名]。
 * 没有通讯录权限时先申请，拒绝后页面提示去设置开启。
 */
public class FmJavaInterface {

    /** 网页最近一次选联系人时给的回调名 */
    public static String selectCallbackName;

    private final FmBaseWebviewActivity activity;

    public FmJavaInterface(FmBaseWebviewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void selectContact(String callbackName) {
        selectCallbackName = callbackName;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, 0);
                    return;
                }
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
            }
        });
    }
}
