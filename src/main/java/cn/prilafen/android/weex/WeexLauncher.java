package cn.prilafen.android.weex;

import android.content.Context;

/**
 * 按页面地址（模板 url）打开 Weex 页面，不关心页面结果
 */
public class WeexLauncher {

    public static void open(Context context, String url) {
        WeexNavigator.openTemplate(context, url, null);
    }
}
