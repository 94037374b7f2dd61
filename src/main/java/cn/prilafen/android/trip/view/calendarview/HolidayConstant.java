package cn.prilafen.android.trip.view.calendarview;

import java.util.HashMap;
import java.util.Map;

/**
 * 法定节假日（放假的日期）与调休上班的周末，键为 yyyy-MM-dd；日期条与日历据此标出节假日。
 * 没有列出的日期按周末判断。
 */
public class HolidayConstant {

    public static final Map<String, String> restMap = new HashMap<>();

    public static final Map<String, String> workMap = new HashMap<>();
}
