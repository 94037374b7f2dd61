package cn.prilafen.android.lib.base.webview.module;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.webview.FishWebview;

/**
 * 暴露给页面的 js 模块基类。FishWebview.registerModule 用无参构造创建实例并填入所在的 Webview 与 Activity；
 * 子类中标注 BFJsMethod 的公开方法即为页面可调用的方法（无参数，或一个 JSONObject 参数）。
 */
public abstract class BFH5jsModule {

    public FishWebview mWebview;
    public CommonBaseActivity mActivity;
}
