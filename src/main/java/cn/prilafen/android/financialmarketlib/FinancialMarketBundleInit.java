package cn.prilafen.android.financialmarketlib;

import android.content.Context;

import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig;
import cn.prilafen.android.financialmarketlib.config.ServerConfig;
import cn.prilafen.android.financialmarketlib.login.FmLoginImpl;
import cn.prilafen.android.financialmarketlib.module.FinancialMarketModule;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.delegate.BundleDelegate;
import cn.prilafen.android.lib.base.router.UrlRouter;

/**
 * Lifecycle hook for this bundle. Only app creation and network selection do any work here; the
 * other callbacks are empty.
 */
public class FinancialMarketBundleInit implements BundleDelegate {
    /**
     * At app start, routes are registered first. Config is then reset: user id becomes "default",
     * the package becomes appUiPackage, the FileProvider authority becomes the host's, typeDefault becomes typeNone (0), and productCode becomes
     * empty.
     */
    @Override
    public void onAppCreate(Context context) {
        UrlRouter.register(new FinancialMarketModule());//Android 模块
        // The login helper holds the member store that FmLoginImpl.getUserInfo and saveUserInfo use.
        new FmLoginImpl(context);
        FinancialMarketConfig.setAppContext(context);
        FinancialMarketConfig.setUserId("default");
        FinancialMarketConfig.financialMarketPackage = FinancialMarketConfig.appUiPackage;
        // 下载的安装包经宿主声明的 FileProvider 交给安装器
        FinancialMarketConfig.defaultPackage = BaseConfig.getFileProviderAuthority();
        FinancialMarketConfig.typeDefault = FinancialMarketConfig.typeNone;
        FinancialMarketConfig.productCode = "";
    }

    @Override
    public void onAppStop(Context context) {

    }

    @Override
    public void onAppResume(Context context) {

    }

    @Override
    public void onWelcomePageStart(Context context) {

    }


    @Override
    public void onMainPageStart(Context context) {

    }

    /**
     * Passes i to ServerConfig.switchEnvironment, which maps it to a base URL.
     */
    @Override
    public void onNetworkSet(int i, int i1) {
        ServerConfig.switchEnvironment(i);
    }


}
