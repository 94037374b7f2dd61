package cn.prilafen.android.lib.base.delegate;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 把应用、首页和网络环境的事件分发给各业务模块的 BundleDelegate。
 * 模块按类名加载（基础库不依赖业务模块），不在包里的模块跳过。
 */
public class DelegateManager {

    private static final String[] BUNDLE_DELEGATES = {
            "cn.prilafen.trip.car.CarBundleInitManager",
            "cn.prilafen.android.financialmarketlib.FinancialMarketBundleInit",
    };

    private static DelegateManager sInstance;

    private final List<BundleDelegate> mBundles = new ArrayList<>();

    private final BundleDelegate mDispatcher = new BundleDelegate() {
        @Override
        public void onAppCreate(Context context) {
            for (BundleDelegate bundle : mBundles) {
                bundle.onAppCreate(context);
            }
        }

        @Override
        public void onAppStop(Context context) {
            for (BundleDelegate bundle : mBundles) {
                bundle.onAppStop(context);
            }
        }

        @Override
        public void onAppResume(Context context) {
            for (BundleDelegate bundle : mBundles) {
                bundle.onAppResume(context);
            }
        }

        @Override
        public void onWelcomePageStart(Context context) {
            for (BundleDelegate bundle : mBundles) {
                bundle.onWelcomePageStart(context);
            }
        }

        @Override
        public void onMainPageStart(Context context) {
            for (BundleDelegate bundle : mBundles) {
                bundle.onMainPageStart(context);
            }
        }

        @Override
        public void onNetworkSet(int mode, int network) {
            for (BundleDelegate bundle : mBundles) {
                bundle.onNetworkSet(mode, network);
            }
        }
    };

    private DelegateManager() {
        for (String name : BUNDLE_DELEGATES) {
            try {
                mBundles.add((BundleDelegate) Class.forName(name).newInstance());
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
                // 模块不在包里
            }
        }
    }

    public static synchronized DelegateManager getInstance() {
        if (sInstance == null) {
            sInstance = new DelegateManager();
        }
        return sInstance;
    }

    public BundleDelegate getAppDelegate() {
        return mDispatcher;
    }

    public BundleDelegate getMainPageDelegate() {
        return mDispatcher;
    }

    public BundleDelegate getNetworkDelegate() {
        return mDispatcher;
    }
}
