/*
 * Wraps the push SDK's PushManager for this app: startup registration, caching of the client id,
 * and alias binding with timed retries. The single instance is created lazily with the application
 * context from BaseConfig, and every call goes to that context. initPush should run first, because
 * it registers the service classes before it reads the client id or binds the alias. retryCount is
 * state shared by bindAlias2 and unbindAlias.
 */
package cn.prilafen.host.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.utils.LogUtil;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.report.ErrorReporter;
import cn.prilafen.host.activity.BFGTRegisterActivity;
import cn.prilafen.host.biz.service.GeTuiPushIntentService;
import cn.prilafen.host.biz.service.GeTuiPushService;

import com.igexin.sdk.PushManager;

import java.lang.reflect.Method;

public class BFPushManager {
    private Context context;
    private static BFPushManager instance;

    private BFPushManager(Context context) {
        this.context = context;
    }

    /**
     * Created on first use; later calls return the same object.
     */
    public static BFPushManager getInstance() {
        if (instance == null) {
            instance = new BFPushManager(BaseConfig.getAppContext());
        }
        return instance;
    }

    public void initPush() {
        registerPushComponents();
        // A client id is fetched from the SDK only when none is stored, so an id that is already
        // saved is never overwritten here.
        if (TextUtils.isEmpty(BaseConfig.getPushClientId())) {
            BaseConfig.savePushClientId(PushManager.getInstance().getClientid(context));
        }
        if (LoginFacade.isLogin() && !TextUtils.isEmpty(LoginFacade.getAlias())) {
            PushManager.getInstance().bindAlias(context,LoginFacade.getAlias());
        }
    }

    public void registerPushComponents() {
        try {
            // registerPushActivity is looked up by reflection and forced accessible; any failure
            // is only logged, and SDK initialization below still runs.
            Method method = PushManager.class.getDeclaredMethod("registerPushActivity", Context.class,Class.class);
            method.setAccessible(true);
            method.invoke(PushManager.getInstance(), context,BFGTRegisterActivity.class);
        } catch (Throwable th) {
            LogUtil.e("BFPushManager","getui 动态activity配置异常");
        }
        PushManager.getInstance().initialize(context, GeTuiPushService.class);
        PushManager.getInstance().registerPushIntentService(context,GeTuiPushIntentService.class);
        LogUtil.e("BFPushManager","getui 初始化完成。。。");


    }

    /**
     * 绑定失败后延时重试
     */
    public void bindAlias2(final String alias) {
        // Example: the first call sets the count to 1; each failure while the count is 5 or less
        // schedules another try after 5 seconds; a sixth failure stops the retries and reports an
        // error. new Handler() binds to the calling thread's Looper, so this must be called on a
        // thread that has one.
        retryCount++;
        boolean rst = PushManager.getInstance().bindAlias(this.context, alias);
        if (!rst && retryCount <= MAX_RETRIES) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindAlias2(alias);
                }
            }, DELAYED_MILLIS);
        }
        if (retryCount > MAX_RETRIES && !rst) {
            ErrorReporter.report("getui bind failed");
        }
    }

    /**
     * 解绑
     */
    public void unbindAlias() {
        // retryCount is reset only here, so successive bindAlias2 calls share one retry budget
        // until the user unbinds.
        retryCount = 0;
        String alias = LoginFacade.getAlias();
        if (!TextUtils.isEmpty(alias)) {
            PushManager.getInstance().unBindAlias(context, alias, false);
        }
    }

    private static final int DELAYED_MILLIS = 5 * 1000;
    private static final int MAX_RETRIES = 5;
    private int retryCount = 0;
}
