package cn.prilafen.android.trip.view.calendarview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.io.Serializable;
import java.util.List;

/**
 * 按月纵向排列的日历
 */
public class DayPickerView extends RecyclerView {

    private SimpleMonthAdapter mAdapter;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * @param dataModel  起始月份、可选范围与选中的日期
     * @param controller 选中日期的回调
     */
    public void setParameter(DataModel dataModel, DatePickerController controller) {
        mAdapter = new SimpleMonthAdapter(getContext(), controller, dataModel);
        setAdapter(mAdapter);
    }

    /**
     * 日历的参数：年、月从 0 起（0 表示未设置，取当月）；dayStart 起 maxSelectableDays 天可选
     */
    public static class DataModel implements Serializable {
        public int yearStart;
        public int monthStart;
        public int monthCount;
        public int maxSelectableDays;
        public boolean isMultiChooseMode;
        public SimpleMonthAdapter.CalendarDay dayStart;
        public SimpleMonthAdapter.CalendarDay endDay;
        public SimpleMonthAdapter.CalendarDay selectedDay;
        public SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays;
        public List<SimpleMonthAdapter.CalendarDay> tags;
        public String defTag;
    }
}
