package cn.prilafen.host.biz;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.ApiClient;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.host.config.ApiRequest;
import cn.prilafen.host.model.UCTableListResponse;

import java.util.Collections;

import ralderel.http.UrlFactory;

/**
 * 资讯流（UC）：频道列表、频道文章、广告点击上报，以及刷新按钮的转动。
 * 资讯接口走宿主网关（与 ApiRequest 同一环境），路径按用途取名。
 */
public class HostBizManager {

    private static final HostBizManager INSTANCE = new HostBizManager();

    private ImageView refreshingView;

    public static HostBizManager getInstance() {
        return INSTANCE;
    }

    /**
     * 频道列表
     */
    public void loadUcChannels(ApiCallback<UCTableListResponse> callback) {
        ApiClient.send(BaseConfig.getAppContext(), UcApi.CHANNELS, new Object(), callback);
    }

    /**
     * 发送资讯请求（频道文章由 HostBizUrlFactory 给出地址）
     */
    public void sendRequest(UrlFactory factory, Object request, ApiCallback callback) {
        ApiClient.send(BaseConfig.getAppContext(), factory, request, callback);
    }

    /**
     * 上报广告文章的点击
     */
    public void reportAdvClick(String articleId) {
        NetClient.send(UcApi.ADV_CLICK, Collections.singletonMap("articleId", articleId));
    }

    String getArticlesUrl() {
        return UcApi.ARTICLES.getUrl();
    }

    public void startRefreshAnimation(ImageView view) {
        stopRefreshAnimation();
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotate);
        refreshingView = view;
    }

    public void stopRefreshAnimation() {
        if (refreshingView != null) {
            refreshingView.clearAnimation();
            refreshingView = null;
        }
    }

    /**
     * 当前网络：wifi、mobile，无网络时为空串
     */
    public static String getNetType() {
        ConnectivityManager manager = (ConnectivityManager) BaseConfig.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * 客户端编号：设备唯一 id
     */
    public static String getClientNo() {
        return BaseConfig.getDeviceId();
    }

    private static class UcApi extends ApiRequest {
        static final ApiRequest CHANNELS = new UcApi("app/uc/channels").buildUrl();
        static final ApiRequest ARTICLES = new UcApi("app/uc/articles").buildUrl();
        static final ApiRequest ADV_CLICK = new UcApi("app/uc/advClick").buildUrl();

        UcApi(String relativePath) {
            super(relativePath);
        }
    }
}
