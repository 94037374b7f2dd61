package cn.prilafen.android.lib.base.track;

import cn.prilafen.android.lib.base.analytics.StatHelper;

/**
 * 事件打点
 */
public class TrackHelper {

    public static void trackEventExtra(String eventAction, String value, String label) {
        StatHelper.trackEventExtra(eventAction, value, label);
    }

    public static void trackEventValued(String eventAction, String value, String label) {
        StatHelper.trackEventValued(eventAction, value, label);
    }

    public static String buildScm(String streamKey, int schema, int scene) {
        return StatHelper.buildScm(streamKey, schema, scene);
    }

    public static void setCampaignId(String cid) {
        StatHelper.setCampaignId(cid);
    }
}
