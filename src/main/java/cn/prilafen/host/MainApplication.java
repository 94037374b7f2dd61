package cn.prilafen.host;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.IntentFilter;
import android.util.DisplayMetrics;

import cn.com.dorrario.dfp.android.FRMS;
import cn.prilafen.android.stages.router.StagesRouteHandler;
import cn.prilafen.android.billmanager.route.BillManagerHybridHandler;
import cn.prilafen.android.cardloan.router.CardLoanUriHandler;
import cn.prilafen.android.cash.CashierUriHandler;
import cn.prilafen.android.cert.router.CertUriHandler;
import cn.prilafen.android.event.EventConfig;
import cn.prilafen.android.event.EventSDK;
import cn.prilafen.android.general.cetologger.DiagnoseApi;
import cn.prilafen.android.general.tracker.EventSdkTracker;
import cn.prilafen.android.general.tracker.StatServiceTracker;
import cn.prilafen.android.hybrid.cache.HybridApiConfig;
import cn.prilafen.android.hybrid.utils.HybridTraceUtils;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.analytics.TraceManager;
import cn.prilafen.android.lib.base.delegate.DelegateManager;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.net.ApiUrl;
import cn.prilafen.android.lib.base.net.ApiUrls;
import cn.prilafen.android.lib.base.net.ModApi;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.dnh.DnhUriHandler;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.loan.haier.router.HaierUriHandler;
import cn.prilafen.android.nereus.NereusHelper;
import cn.prilafen.android.nereus.UpdateTrigger;
import cn.prilafen.android.pontos.PontosManager;
import cn.prilafen.android.trip.TripUriHandler;
import cn.prilafen.android.tripbaselib.router.TripH5UriHandler;
import cn.prilafen.android.tripbaselib.stat.db.DatabaseHolder;
import cn.prilafen.android.user.router.UserCenterUriHandler;
import cn.prilafen.android.weex.component.BFVerticalSlider;
import cn.prilafen.android.weex.component.BFVideoView;
import cn.prilafen.android.weex.component.slider.BFIndicator;
import cn.prilafen.android.weex.module.BFJSCmd;
import cn.prilafen.host.biz.ProtocolUriHandler;
import cn.prilafen.host.biz.UriRouter;
import cn.prilafen.host.config.ApiRequest;
import cn.prilafen.host.config.H5Url;
import cn.prilafen.host.config.PointsH5Url;
import cn.prilafen.host.config.RnH5Url;
import cn.prilafen.host.config.ShopApiRequest;
import cn.prilafen.host.utils.AppBroadReceiver;
import cn.prilafen.host.utils.HomePrefs;
import cn.prilafen.host.utils.ImageFetcher;
import cn.prilafen.host.weex.handler.WeexSchemeHandler;
import cn.prilafen.host.weex.module.BFBridge;
import cn.prilafen.host.weex.module.BFBuyerShow;
import cn.prilafen.host.weex.module.BFRouter;
import cn.prilafen.host.weex.module.XHYVip;
import cn.prilafen.tqh.TqhUriHandler;

import com.alletor.apm.StaticsAgent;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.prilafen.app.ui.R;
import com.taobao.weex.WXSDKEngine;

/**
 * 应用入口：初始化基础库、统计、设备指纹、离线包、CMS、Weex、图片库，恢复调试页选定的环境，登记路由。
 */
public class MainApplication extends Application {

    /**
     * 进程启动时间（首页据此统计启动耗时）
     */
    public static long currentTime;

    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        currentTime = System.currentTimeMillis();
        super.onCreate();
        instance = this;

        BaseConfig.init(this, "xhy", getString(R.string.host_app_name), "cn.prilafen.host.fileProvider");
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        BaseConfig.setScreenWidth(Math.min(metrics.widthPixels, metrics.heightPixels));
        BaseConfig.setScreenHeight(Math.max(metrics.widthPixels, metrics.heightPixels));
        BaseConfig.debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        restoreEnvironment();

        ToastUtils.init(this);
        StatHelper.init(BaseConfig.isDebug(), this);
        TraceManager.getInstance(this).registerTracer("event", new EventSdkTracker());
        TraceManager.getInstance(this).registerTracer("baidu", new StatServiceTracker());
        LocationCache.setAppContext(this);
        EventSDK.getInstance().init(new EventConfig.Builder().context(this).debug(BaseConfig.isDebug())
                .appName(getString(R.string.host_app_name)).channel(BaseConfig.getPValue()).build());
        FRMS.getInstance().init(this);
        StaticsAgent.INSTANCE.init(this);
        NereusHelper.init(this, ApiRequest.getBaseUrl(), BaseConfig.isDebug());
        UpdateTrigger.checkUpdate();

        PontosManager.getInstance(this).initTangram();
        WXSDKEngine.registerModule("BFBridge", BFBridge.class);
        WXSDKEngine.registerModule("BFRouter", BFRouter.class);
        WXSDKEngine.registerModule("XHYVip", XHYVip.class);
        WXSDKEngine.registerModule("BFBuyerShow", BFBuyerShow.class);
        WXSDKEngine.registerModule("BFJSCmd", BFJSCmd.class);
        WXSDKEngine.registerComponent("BFVerticalSlider", BFVerticalSlider.class);
        WXSDKEngine.registerComponent("BFIndicator", BFIndicator.class);
        WXSDKEngine.registerComponent("BFVideoView", BFVideoView.class);

        if (getApplicationInfo().nativeLibraryDir == null) {
            // no folder of native libraries (a JVM host such as Robolectric): SoLoader loads none, Fresco decodes in Java
            SoLoader.setInTestMode();
        }
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setDownsampleEnabled(true)
                .setNetworkFetcher(new ImageFetcher())
                .build());

        IntentFilter appState = new IntentFilter("action_app_back_foreground");
        appState.addAction("action_app_go_background");
        registerReceiver(new AppBroadReceiver(), appState);

        UrlRouter.register(new UriRouter());
        UrlRouter.register(new ProtocolUriHandler());
        UrlRouter.register(new WeexSchemeHandler());
        UrlRouter.register(new CashierUriHandler());
        UrlRouter.register(new StagesRouteHandler());
        UrlRouter.register(new DnhUriHandler());
        UrlRouter.register(new TripUriHandler());
        UrlRouter.register(new TripH5UriHandler());
        HybridTraceUtils.init();
        DatabaseHolder.init(this, "trip.db");
        UrlRouter.register(new CardLoanUriHandler());
        UrlRouter.register(new TqhUriHandler());
        UrlRouter.register(new CertUriHandler());
        UrlRouter.register(new UserCenterUriHandler());
        UrlRouter.register(new HaierUriHandler());
        UrlRouter.register(new BillManagerHybridHandler());

        DelegateManager.getInstance().getAppDelegate().onAppCreate(this);
    }

    /**
     * 按调试页保存的环境设置各接口与 H5 地址
     */
    private void restoreEnvironment() {
        int env = HomePrefs.getNetType();
        int h5Env = HomePrefs.getH5NetType();
        ApiRequest.setEnvironment(env);
        ShopApiRequest.setEnvironment(env);
        PointsH5Url.setEnvironment(env);
        ApiUrls.setEnvironment(env);
        DiagnoseApi.setEnvironment(env);
        cn.prilafen.android.cash.net.ApiUrls.setEnvironment(env);
        cn.prilafen.android.cash.H5Url.setEnvironment(env);
        H5Url.setEnvironment(h5Env);
        RnH5Url.setEnvironment(h5Env);
        ApiUrl.setHead(h5Env);
        ModApi.setEnvironment(h5Env);
        HybridApiConfig.setHead(h5Env);
        DelegateManager.getInstance().getNetworkDelegate().onNetworkSet(env, h5Env);
    }
}
