package cn.prilafen.host.utils;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.prefs.CacheUtils;
import cn.prilafen.host.model.PositionOutput;

import java.util.List;

/**
 * 运营位缓存，以及商城页是否因登录状态变化重载过
 */
public class PositionCache {

    private static boolean marketReloaded;

    public static void savePositions(List<PositionOutput.DataBean> positions) {
        CacheUtils.save(BaseConfig.getAppContext(), "HOME_POSITIONS", positions, false);
    }

    public static List<PositionOutput.DataBean> getPositions() {
        return CacheUtils.getList(BaseConfig.getAppContext(), "HOME_POSITIONS", PositionOutput.DataBean.class);
    }

    public static void setMarketReloaded(boolean reloaded) {
        marketReloaded = reloaded;
    }
}
