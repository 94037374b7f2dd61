package cn.prilafen.android.tripbaselib.base;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.prilafen.android.hybrid.fragment.TripBaseWebViewFragment;

import org.json.JSONObject;

/**
 * 出行 H5 页面（首页顶部 tab）：路由地址 parameters 中的 url 在出行网页容器（离线包、出行 JS 对象）中打开
 */
public class TripWebViewFragment extends TripBaseWebViewFragment {

    /**
     * @param routeUrl 如 prilafen://hybrid/page/trip/homeTopTab?parameters={"url":"https://..."}
     */
    public static TripWebViewFragment newInstance(String routeUrl) {
        String url = "";
        try {
            String parameters = Uri.parse(routeUrl).getQueryParameter("parameters");
            if (!TextUtils.isEmpty(parameters)) {
                url = new JSONObject(parameters).optString("url");
            }
        } catch (Exception e) {
            url = "";
        }
        TripWebViewFragment fragment = new TripWebViewFragment();
        Bundle args = new Bundle();
        args.putString("h5_url", url);
        fragment.setArguments(args);
        return fragment;
    }
}
