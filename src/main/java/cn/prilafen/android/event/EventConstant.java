/*
 * Shared constants: upload endpoint templates, event, page and terminal type codes, payload key
 * names, and one mutable batch-size setting.
 */
package cn.prilafen.android.event;

public class EventConstant {

    /**
     * %1$s is filled with the product id by EventSDK.init; the debug template is used instead when
     * the config is in debug mode.
     */
    public static final String  EVENT_URL_FORMAT = "https://api.tracker.example/usb-web/point/notice/v2/%1$s/1";
    public static final String  EVENT_URL_DEBUG_FORMAT = "http://10.32.16.111:10335/usb-web/point/notice/v2/%1$s/1";
    public static final String  EVENT_URL = "https://api.tracker.example/usb-web/point/notice/v2/1/1";
    public static final String  EVENT_URL_DEBUG = "http://10.32.16.111:10335/usb-web/point/notice/v2/1/1";
    public static final String  EVENT_SDK_VERSION = "v2";
    public static final String  KEY_ID = "_id";

    //埋点类型说明
    public interface StaticType {
        int EVENT = 1;
        int PAGE = 2;
    }

    public interface TerminalType {
        int APP = 1;
        int M_SITE = 2;
        int MINI_PROGRAM = 3;
        int SERVER = 4;
    }

    public interface EventType {
        /**
         * Auto tracking uses SHOW for exposures and CLICK for clicks.
         */
        int SHOW = 0x01;
        int CLICK = 0x02;
        int PULL_DOWN = 0x03;
        int PULL_UP = 0x04;
        int SCROLL = 0x05;
        int INPUT = 0x06;
        int DRAG = 0x07;
        int LONG_CLICK = 0x08;
    }

    //头部key
    public static final String APPINFO = "appInfo";
    public static final String DEVICEINFO = "deviceInfo";
    public static final String EVENTINFO = "eventInfo";
    public static final String PAGEINFO = "pageInfo";
    public static final String USERINFO = "userInfo";
    public static final String TIME = "time";
    public static final String VERSION = "version";
    public static final String FORM = "form";
    public static final String TYPE = "type";
    public static final String CAMPAIGNID = "campaignId";

    /**
     * Not final: EventSDK.init overwrites it with the configured batch size, and
     * EventSDK.getMaxUpload returns it before init.
     */
    public static int MAX_SINGLE_UPLOAD_SIZE = 30;
}
