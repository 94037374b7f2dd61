/*
 * Weex module exposing openURL, which opens a url from a weex page and, on most routes, hands the
 * opened page's result back to JS. The url is first passed through rewrite with type link and then
 * dispatched. The app's own UrlRouter scheme goes to the router, with a pay-specific callback for
 * the cashier path. Other urls open as weex templates, as .js pages, or through the router with no
 * result.
 */
package cn.prilafen.host.weex.module;

import android.net.Uri;
import android.text.TextUtils;

import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.router.PageResultCallback;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.weex.WeexNavigator;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class BFRouter extends WXModule {

    @JSMethod(uiThread = true)
    public void openURL(String url, final JSCallback callback) {
        Uri uri = Uri.parse(url);
        // All dispatch below uses the rewritten uri, not the original string.
        uri = mWXSDKInstance.A().rewrite(mWXSDKInstance, "link",uri);
        if (UrlRouter.SCHEME.equals(uri.getScheme())) {
            if("/action/cashier/pay".equals(uri.getPath())) {
                // The cashier result reaches JS as {status: payResult.status}. A jump request
                // opens a String as a url, and any other object through openWithObject with an
                // empty url.
                UrlRouter.open(mWXSDKInstance.w(), uri, new PayCallBack() {
                    @Override
                    public void payResult(PayResult payResult) {
                        if (callback != null) {
                            JSONObject status = new JSONObject();
                            status.put("status", payResult.status);
                            callback.invoke(status);
                        }
                    }

                    @Override
                    public void jumpOtherPage(Object o) {
                        if (o instanceof String) {
                            UrlRouter.open(mWXSDKInstance.w(), (String) o);
                        } else {
                            UrlRouter.openWithObject(mWXSDKInstance.w(), "", o);
                        }
                    }
                });
            } else {
                UrlRouter.open(mWXSDKInstance.w(), uri, new PageResultCallback<Object>() {
                    @Override
                    public void onPageComplete(Object object) {
                        if (callback != null) {
                            if (object != null) {
                                // The page result goes through JsonUtils and back into fastjson. A
                                // null result or a serialization failure is passed on as null, so
                                // JS still gets a reply.
                                try {
                                    String json = JsonUtils.toJson(object);
                                    callback.invoke(JSONObject.parse(json));
                                } catch (Exception e) {
                                    callback.invoke(null);
                                }
                            } else {
                                callback.invoke(null);
                            }
                        }
                    }
                });
            }
        } else {
            String uriStr = uri.getQueryParameter("_wx_tpl");
            String path = uri.getPath();
            if (!TextUtils.isEmpty(uriStr)) {
                WeexNavigator.openTemplate(mWXSDKInstance.w(), uriStr, new PageResultCallback() {
                    @Override
                    public void onPageComplete(Object o) {
                        if (callback != null) {
                            callback.invoke(o);
                        }
                    }
                });
            } else if (!TextUtils.isEmpty(path) && path.endsWith(".js")) {
                WeexNavigator.openPage(mWXSDKInstance.w(), uri, new PageResultCallback() {
                    @Override
                    public void onPageComplete(Object o) {
                        if (callback != null) {
                            callback.invoke(o);
                        }
                    }
                });
            } else {
                UrlRouter.open(mWXSDKInstance.w(), uri);
            }
        }
    }

}
