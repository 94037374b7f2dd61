package cn.prilafen.android.lib.base.tips;

import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.Logger;

/**
 * 打点提示：调试包里把埋点说明打到日志，便于核对
 */
public class EventTipUtils {

    public static void handleTip(String eventTip) {
        if (BaseConfig.isDebug() && !TextUtils.isEmpty(eventTip)) {
            Logger.d("EventTip", eventTip);
        }
    }
}
