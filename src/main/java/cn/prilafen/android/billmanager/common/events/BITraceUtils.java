/*
 * Static helpers that report click events through the StaticsService singleton. Each one first
 * pushes the logged-in phone number, the stored latitude and longitude and, when present, the
 * fingerprint to the service. It then passes the event tip to EventTipUtils.handleTip, and only
 * after that records the event with the fixed value 11. Two of them take the id, tip and
 * description from a BmTraceEnum; one takes them as strings.
 */
package cn.prilafen.android.billmanager.common.events;

import android.text.TextUtils;

import cn.prilafen.android.lib.base.ScreenUtils;
import cn.prilafen.android.lib.base.common.location.LocationData;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.tips.EventTipUtils;

import com.alletor.apm.StaticsService;

public class BITraceUtils {

    /**
     * 用户点击日志统计
     */
    public static void sendClickEvent(BmTraceEnum biTrace){
        StaticsService.INSTANCE.updatePhoneNumber(LoginFacade.getPhoneNumber());
        StaticsService.INSTANCE.updatePosition(LocationData.latitude, LocationData.longitude);
        // getFingerPrint is read twice; an empty or null result skips the fingerprint update.
        if(!TextUtils.isEmpty(ScreenUtils.getFingerPrint())){
            StaticsService.INSTANCE.updateFingerPrint(ScreenUtils.getFingerPrint());
        }
        EventTipUtils.handleTip(biTrace.getEventTip());
        StaticsService.INSTANCE.onClickEvent(biTrace.getBiEventId(), 11, biTrace.getDescription());
    }

    /**
     * 用户点击日志统计
     */
    public static void sendClickEvent(String biEventId,String eventTip,String description){
        StaticsService.INSTANCE.updatePhoneNumber(LoginFacade.getPhoneNumber());
        StaticsService.INSTANCE.updatePosition(LocationData.latitude, LocationData.longitude);
        if(!TextUtils.isEmpty(ScreenUtils.getFingerPrint())){
            StaticsService.INSTANCE.updateFingerPrint(ScreenUtils.getFingerPrint());
        }
        EventTipUtils.handleTip(eventTip);
        StaticsService.INSTANCE.onClickEvent(biEventId, 11, description);
    }

    /**
     * 立即打点，实时发送
     */
    public static void sendClickEventNow(BmTraceEnum biTrace) {
        StaticsService.INSTANCE.updatePhoneNumber(LoginFacade.getPhoneNumber());
        StaticsService.INSTANCE.updatePosition(LocationData.latitude, LocationData.longitude);
        if(!TextUtils.isEmpty(ScreenUtils.getFingerPrint())){
            StaticsService.INSTANCE.updateFingerPrint(ScreenUtils.getFingerPrint());
        }
        EventTipUtils.handleTip(biTrace.getEventTip());
        // Unlike the other two methods, this calls sendClickEvent with the description before the
        // 11 and a trailing true, the path the Javadoc calls immediate sending.
        StaticsService.INSTANCE.sendClickEvent(biTrace.getBiEventId(), biTrace.getDescription(), 11, true);
    }

}
