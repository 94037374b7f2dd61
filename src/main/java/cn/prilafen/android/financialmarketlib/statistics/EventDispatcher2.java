package cn.prilafen.android.financialmarketlib.statistics;

import cn.prilafen.android.financialmarketlib.statistics.model.EventInfo2;
import cn.prilafen.android.lib.base.analytics.StatHelper;

/**
 * 把 EventBuilder 组好的事件发给宿主的事件上报
 */
public class EventDispatcher2 {

    public static void dispatch(EventInfo2.EventBuilder builder) {
        EventInfo2<Object> info = builder.build();
        StatHelper.sendEvent2(info.eventId, info.eventType, info.eventName, 0, info.eventName, info.ext);
    }
}
