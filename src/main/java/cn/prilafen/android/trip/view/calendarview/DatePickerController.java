package cn.prilafen.android.trip.view.calendarview;

import java.util.List;

/**
 * 日历选择的回调
 */
public interface DatePickerController {

    void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay calendarDay);

    /**
     * 多选模式下选中的日期
     */
    void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays);
}
