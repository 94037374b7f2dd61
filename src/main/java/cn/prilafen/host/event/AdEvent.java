package cn.prilafen.host.event;

import cn.prilafen.android.lib.base.beans.user.UpgradeOutput;

/**
 * 启动时查到的升级信息（粘性事件），由闪屏广告页或首页处理
 */
public class AdEvent {
    public UpgradeOutput upgradeInfo;

    public AdEvent(UpgradeOutput upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }
}
