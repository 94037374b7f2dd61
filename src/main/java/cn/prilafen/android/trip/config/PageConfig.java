package cn.prilafen.android.trip.config;

import android.net.Uri;
import android.text.TextUtils;

import cn.prilafen.android.trip.activity.origin.flight.NativeFlightCityActivity;
import cn.prilafen.android.trip.activity.origin.flight.NativeFlightListActivity;
import cn.prilafen.android.trip.activity.origin.flight.NativeFlightOrderDetailActivity;
import cn.prilafen.android.trip.activity.origin.flight.NativeFlightPassengerListActivity;
import cn.prilafen.android.trip.activity.origin.flight.NativeFlightReserveActivity;
import cn.prilafen.android.trip.activity.origin.home.NativeTrafficHomeActivity;
import cn.prilafen.android.trip.activity.origin.train.NativeTrainCalendarActivity;
import cn.prilafen.android.trip.activity.origin.train.NativeTrainCityActivity;
import cn.prilafen.android.trip.activity.origin.train.NativeTrainListActivity;
import cn.prilafen.android.trip.activity.origin.train.NativeTrainOrderDetailActivity;
import cn.prilafen.android.trip.activity.origin.train.NativeTrainPassengerListActivity;
import cn.prilafen.android.trip.activity.origin.train.preorder.NativeTrainReserveActivity_Java;
import cn.prilafen.android.tripbaselib.activity.TripH5MainTabActivity;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 出行页面表：每个页面有 H5 地址，部分还有 prilafen 路由，并有对应的原生页面。
 * 打开页面时默认打开原生页面；调试页（TripDebugRouterActivity）把页面的 H5 地址与路由 path
 * 写入 debugMap，指向 H5 容器或原生页面，以后按 debugMap 打开。
 */
public class PageConfig {

    /**
     * H5 页面的容器
     */
    public static final Class H5_CLASS = TripH5MainTabActivity.class;

    /**
     * 调试切换：页面的 H5 地址或路由 path 到打开它的类
     */
    public static final Map<String, Class> debugMap = new ConcurrentHashMap<>();

    public static final List<Page> PAGES = Collections.unmodifiableList(Arrays.asList(
            new Page("出行首页", TripApiConfig.TRIP_HOME,
                    TripApiConfig.BLACK_URL_HOME, NativeTrafficHomeActivity.class, ParamKeys.PARAMETERS),
            new Page("航班列表", TripApiConfig.TRIP_FLIGHT_LIST, TripApiConfig.BLACK_FLIGT_LIST,
                    NativeFlightListActivity.class, ParamKeys.INTENT_EXTRA_PARAMS),
            new Page("机票预订", TripApiConfig.TRIP_FLIGHT_ORDER_RESERVE, null,
                    NativeFlightReserveActivity.class, ParamKeys.EXTRA_DATA),
            new Page("机票订单详情", TripApiConfig.TRIP_FLIGHT_ORDER_DETAIL, null,
                    NativeFlightOrderDetailActivity.class, ParamKeys.PARAMS),
            new Page("选择乘机人", TripApiConfig.TRIP_FLIGHT_PASSENGER_QUERY, null,
                    NativeFlightPassengerListActivity.class, ParamKeys.PARAMS),
            new Page("机票城市选择", TripApiConfig.TRIP_FLIGHT_SELECT_CITY, null,
                    NativeFlightCityActivity.class, ParamKeys.PARAMS),
            new Page("火车票列表", TripApiConfig.TRIP_TRAIN_LIST, TripApiConfig.BLACK_TRAIN_LIST,
                    NativeTrainListActivity.class, ParamKeys.SEARCH_JSON),
            new Page("火车票日期选择", TripApiConfig.TRIP_TRAIN_SELECT_DATE, null,
                    NativeTrainCalendarActivity.class, ParamKeys.DATA),
            new Page("火车票城市选择", TripApiConfig.TRIP_TRAIN_SELECT_CITY, null,
                    NativeTrainCityActivity.class, ParamKeys.PARAMS),
            new Page("火车票预订", TripApiConfig.TRIP_TRAIN_ORDER_RESERVE, null,
                    NativeTrainReserveActivity_Java.class, ParamKeys.PARAMS),
            new Page("选择乘车人", TripApiConfig.TRIP_TRAIN_PASSENGER, null,
                    NativeTrainPassengerListActivity.class, ParamKeys.PARAMS),
            new Page("火车票订单详情", TripApiConfig.TRIP_TRAIN_ORDER_DETAIL, null,
                    NativeTrainOrderDetailActivity.class, ParamKeys.KEY_PARAMETERS)));

    /**
     * @param httpUrl 页面的 H5 地址（可带参数）
     * @return 地址 path 相同的页面，没有时为 null
     */
    public static Page findByHttpUrl(String httpUrl) {
        String path = Uri.parse(httpUrl).getPath();
        for (Page page : PAGES) {
            if (TextUtils.equals(path, Uri.parse(page.getHttpURL()).getPath())) {
                return page;
            }
        }
        return null;
    }

    /**
     * @param path prilafen 路由的 path，如 /page/trip/flight/list
     */
    public static Page findByPath(String path) {
        for (Page page : PAGES) {
            if (!TextUtils.isEmpty(page.getPrilafenURL()) && TextUtils.equals(path, Uri.parse(page.getPrilafenURL()).getPath())) {
                return page;
            }
        }
        return null;
    }

    /**
     * @return 调试切换过的类，否则为页面的原生类
     */
    public static Class getPageClass(Page page) {
        Class cls = debugMap.get(page.getHttpURL());
        if (cls == null && !TextUtils.isEmpty(page.getPrilafenURL())) {
            cls = debugMap.get(Uri.parse(page.getPrilafenURL()).getPath());
        }
        return cls != null ? cls : page.getNativeClass();
    }

    public static class Page {
        private final String pageName;
        private final TripApiConfig httpUrl;
        private final String prilafenURL;
        private final Class nativeClass;
        private final String paramKey;

        Page(String pageName, TripApiConfig httpUrl, String prilafenURL, Class nativeClass, String paramKey) {
            this.pageName = pageName;
            this.httpUrl = httpUrl;
            this.prilafenURL = prilafenURL;
            this.nativeClass = nativeClass;
            this.paramKey = paramKey;
        }

        public String getPageName() {
            return pageName;
        }

        /**
         * 当前环境下的 H5 地址
         */
        public String getHttpURL() {
            return httpUrl.getUrl();
        }

        public String getPrilafenURL() {
            return prilafenURL;
        }

        public Class getNativeClass() {
            return nativeClass;
        }

        /**
         * 原生页面读取页面参数（地址上的 params / parameters）的 Intent extra 键
         */
        public String getParamKey() {
            return paramKey;
        }
    }
}
