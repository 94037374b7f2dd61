/*
 * Adapts a scrolling list of month pages for a date picker. Each position maps to one month,
 * counted from a start year and month in a shared DataModel. Binding passes that month and the
 * current selection to a SimpleMonthView through a parameter map. Construction fills missing model
 * values and derives the last selectable day before any binding. Day taps come back through
 * onDayClick to the controller, then update either the model's single selected day or a sorted
 * multi-day list held here, and every month is redrawn. CalendarDay is the date value type, keyed
 * by year, zero-based month and day.
 */
package cn.prilafen.android.trip.view.calendarview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.trip.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.ViewHolder> implements SimpleMonthView.OnDayClickListener {
    private final Context mContext;
    private final DatePickerController mController;
    protected static final int MONTHS_IN_YEAR = 12;

    private DayPickerView.DataModel dataModel;


    /**
     * Captured once at construction and never refreshed. It is the lower bound for the begin day
     * and for the end-day check.
     */
    private final CalendarDay mToday;
    private static final int MAX_DAYS = 366; // 一年最大日期数
    /**
     * Set in initData to the start day plus the day allowance, then copied into dataModel.endDay.
     */
    private CalendarDay mMaxSelectableDay; // 可以选择的最大日期

    // 选中的起始时间
    private CalendarDay selectedBeginDay;

    public SimpleMonthAdapter(Context context, DatePickerController controller, DayPickerView.DataModel dataModel) {
        mContext = context;

        mController = controller;
        this.dataModel = dataModel;
        mToday = new CalendarDay(System.currentTimeMillis());

        int monthStart = dataModel.monthStart;

        if (dataModel.yearStart == 0) {
            dataModel.yearStart = mToday.year;
        }

        if (monthStart == 0) {
            dataModel.monthStart = mToday.month;
        }

        // The model's start day is used only when it is strictly later than today. A null, equal
        // or earlier start falls back to today.
        if (dataModel.dayStart != null && dataModel.dayStart.after(mToday)) {
            selectedBeginDay = dataModel.dayStart;
        } else {
            selectedBeginDay = mToday;
        }

        notifyDataSetChanged();

        // initData reads dataModel.dayStart without a null check, so the model must carry a start
        // day by this point.
        initData();
    }

    /**
     * After initData this holds the end day; onBindViewHolder reads only its first day of week.
     */
    private Calendar calendar;

    private void initData() {
        calendar = Calendar.getInstance();
        calendar.setTime(dataModel.dayStart.getDate());

        // With zero, the end is 366 days after the start day. Otherwise the given count is added,
        // so 30 from the 1st of a 31-day month lands on the 31st.
        if (dataModel.maxSelectableDays == 0) {
            calendar.add(Calendar.DATE, MAX_DAYS);
        } else {
            calendar.add(Calendar.DATE, dataModel.maxSelectableDays);
        }
        mMaxSelectableDay = new CalendarDay(calendar.getTimeInMillis());

        dataModel.endDay = mMaxSelectableDay;

        if (dataModel.tags == null) {
            dataModel.tags = new ArrayList<>();
        }

        if (dataModel.selectedDays == null) {
            dataModel.selectedDays = new SelectedDays<>();
        }

        if (dataModel.yearStart <= 0) {
            dataModel.yearStart = calendar.get(Calendar.YEAR);
        }

        if (dataModel.monthStart < 0) {
            dataModel.monthStart = calendar.get(Calendar.MONTH);
        }

        // Thrown from the constructor, so an allowance or start day that puts the end before today
        // stops the adapter from being built.
        if (dataModel.endDay.before(mToday)) {
            Logger.d("error", "可选的最大日期不能早于今天");
            throw new IllegalArgumentException("可选的最大日期不能早于今天");
        }

        // 日历的月份, 默认是12个月
        if (dataModel.monthCount <= 0) dataModel.monthCount = 12;
        if (dataModel.defTag == null) dataModel.defTag = "标签";
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the XML root's layout params are dropped. The holder sets
        // MATCH_PARENT on the month view instead.
        View view = View.inflate(mContext, R.layout.item_calendar, null);
        SimpleMonthView dd = (SimpleMonthView) view.findViewById(R.id.dd);
        // Each new month view is initialised with the model held when it is created.
        dd.init(mContext, dataModel);
        ViewHolder holder = new ViewHolder(view,this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SimpleMonthView simpleMonthView = holder.simpleMonthView;

        HashMap<String, Object> drawingParams = new HashMap<>();
        // Position is an offset in months from monthStart. With monthStart 10 and position 3:
        // month becomes (10+3)%12 = 1, and year becomes yearStart + 13/12 = yearStart+1. With
        // position 14: month is (10+2)%12 = 0, and year is yearStart + 1 + 12/12 = yearStart+2.
        int month = position % 12;
        int year = position / 12 + dataModel.yearStart;
        month = (dataModel.monthStart + month) % 12;
        year = year + (dataModel.monthStart + position % 12) / 12;
        // The multi-choose list is passed as the same list object, so later toggles show up on the
        // next bind.
        drawingParams.put("selected_date", dataModel.selectedDay);
        drawingParams.put("selected_begin_date", selectedBeginDay);
        drawingParams.put("selected_selected_days", selectdDays);
        drawingParams.put("year", year);
        drawingParams.put("month", month);
        drawingParams.put("week_start", calendar.getFirstDayOfWeek());
        // 设置params
        simpleMonthView.setMonthParams(drawingParams);
        simpleMonthView.invalidate();
        // Read after the params are set, so the label names the month just bound.
        holder.tvMonth.setText(simpleMonthView.getMonth());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return dataModel.monthCount;
    }

    @Override
    public void onDayClick(SimpleMonthView view, CalendarDay day) {
        // Null days are ignored and trigger no callback or redraw.
        if (day != null) {
            onDayTapped(day);
        }
    }

    protected void onDayTapped(CalendarDay day) {
        // The controller is notified before the selection changes, so the model still holds the
        // previous selection when it runs.
        if (mController != null) {
            mController.onDayOfMonthSelected(day);
        }
        if (dataModel.isMultiChooseMode) {
            setRangeSelectedDay(day);
        } else {
            dataModel.selectedDay = day;
        }

        // Redraw all months so the new selection is shown
        notifyDataSetChanged();
    }

    // Days selected in multi-choose mode, kept sorted
    private List<CalendarDay> selectdDays = new ArrayList<>();

    /**
     * Toggles a day in the multi-choose list. Tapping a listed day removes it. A day earlier than
     * the first, or later than the last, first drops every listed day 5 or more days away from it.
     * For example, with 10 and 12 listed, tapping 6 keeps 10 (4 days away), drops 12 (6 days
     * away), and gives 6, 10.
     */
    private void setRangeSelectedDay(CalendarDay day) {
        if (selectdDays.contains(day)) {
            selectdDays.remove(day);
        } else {
            if (0 == selectdDays.size()) {
                selectdDays.add(day);
            } else {
                if (day.before(selectdDays.get(0))) {
                    Iterator<CalendarDay> iterator = selectdDays.iterator();
                    while (iterator.hasNext()) {
                        CalendarDay firstDay = iterator.next();
                        // differenceDays counts whole days between the dates, so March 1 and March 7
                        // give 6, which is removed.
                        if (day.differenceDays(firstDay) >= 5) {
                            iterator.remove();
                        }
                    }
                }
                // The size check is needed because the pass above can empty the list, and get
                // would then throw.
                if (selectdDays.size() > 0 && day.after(selectdDays.get(selectdDays.size() - 1))) {
                    Iterator<CalendarDay> iterator = selectdDays.iterator();
                    while (iterator.hasNext()) {
                        CalendarDay firstDay = iterator.next();
                        if (day.differenceDays(firstDay) >= 5) {
                            iterator.remove();
                        }
                    }
                }
                // The day is always added. A day between the first and last listed days prunes
                // nothing.
                selectdDays.add(day);
            }
        }
        // Sorting uses compareTo, so index 0 and the last index stay the earliest and latest days
        // for the next tap.
        Collections.sort(selectdDays);
    }

    /**
     * Inclusive day count, so the same day gives 1 and Jan 1 to Jan 3 gives 3. The millisecond
     * difference is rounded to whole days.
     */
    protected int dateDiff(CalendarDay calendarDay1, CalendarDay calendarDay2) {
        long diff = calendarDay2.getDate().getTime() - calendarDay1.getDate().getTime();
        return (int) Math.round(diff / (24.0 * 60 * 60 * 1000)) + 1;
    }

    /**
     * Does not notify the adapter. Month views already created keep the model passed to their
     * init.
     */
    protected void setDataModel(DayPickerView.DataModel dataModel) {
        this.dataModel = dataModel;
    }

    /**
     * Month is zero-based, as in Calendar. Ordering and equality use year, month and day only; the
     * tag is ignored.
     */
    public static class CalendarDay implements Serializable, Comparable<CalendarDay> {
        private static final long serialVersionUID = -5456695978688356202L;
        public String tag;
        public int year;
        public int month;
        public int day;
        /**
         * Created lazily and reused by setTime and getDate. Only the millisecond-based
         * constructors create it right away.
         */
        private Calendar calendar;

        public CalendarDay(Calendar calendar, String tag) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            this.tag = tag;
        }

        public CalendarDay() {
            setTime(System.currentTimeMillis());
        }

        /**
         * Values are stored as given, unchecked. A month of 12 or a day of 32 rolls over only when
         * getDate passes them to the default lenient Calendar.
         */
        public CalendarDay(int year, int month, int day) {
            setDay(year, month, day);
        }

        public CalendarDay(long timeInMillis) {
            setTime(timeInMillis);
        }

        public CalendarDay(Calendar calendar) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        private void setTime(long timeInMillis) {
            if (this.calendar == null) {
                this.calendar = Calendar.getInstance();
            }
            calendar.setTimeInMillis(timeInMillis);
            month = calendar.get(Calendar.MONTH);
            year = calendar.get(Calendar.YEAR);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        /**
         * Copies year, month and day only; the tag is left unchanged.
         */
        public void set(CalendarDay calendarDay) {
            year = calendarDay.year;
            month = calendarDay.month;
            day = calendarDay.day;
        }

        public void setDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public Date getDate() {
            if (this.calendar == null) {
                this.calendar = Calendar.getInstance();
            }
            // clear() resets the time fields, so the Date is local midnight and equal days give
            // equal milliseconds.
            this.calendar.clear();
            this.calendar.set(year, month, day);
            return calendar.getTime();
        }

        public int differenceDays(CalendarDay calendarDay) {
            long diff = calendarDay.getDate().getTime() - this.getDate().getTime();
            // Rounding absorbs a 23- or 25-hour day at a daylight-saving change. The absolute
            // value makes argument order irrelevant.
            return (int) Math.abs(Math.round(diff / (24.0 * 60 * 60 * 1000)));
        }

        public String getDateStr() {
            // Month 2, day 7 gives a string ending in "-03-07", since the month is shifted to
            // one-based and both parts are zero-padded.
            return year + "-" + formatMonth() + "-" + formatDay();
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        @Override
        public String toString() {
            return "{ year: " + year + ", month: " + formatMonth() + ", day: " + formatDay() + " }";
        }

        public boolean isWeekend() {
            Calendar instance = Calendar.getInstance();
            instance.setTime(getDate());
            // 7 and 1 are Calendar.SATURDAY and Calendar.SUNDAY.
            return instance.get(Calendar.DAY_OF_WEEK) == 7 || instance.get(Calendar.DAY_OF_WEEK) == 1;
        }

        private String formatMonth() {
            int m = this.month + 1;
            return m > 9 ? String.valueOf(m) : String.format("0%s", m);
        }

        private String formatDay() {
            return day > 9 ? String.valueOf(day) : String.format("0%s", day);
        }

        @Override
        public int compareTo(CalendarDay another) {
            if (another == null) {
                throw new IllegalArgumentException("被比较的日期不能是null");
            }
            // Compares year first, then month, then day, returning only -1, 0 or 1. after and
            // before depend on these exact values.
            return (year == another.year && month == another.month && day == another.day) ? 0
                    : (year < another.year) || (year == another.year && month < another.month)
                    || (year == another.year && month == another.month && day < another.day) ? -1 : 1;
        }

        @Override
        public boolean equals(Object o) {
            // The adapter's contains and remove calls rely on this, so two instances with the same
            // date but different tags count as the same day.
            return (o instanceof CalendarDay) && compareTo((CalendarDay) o) == 0;
        }

        /**
         * Returns false for null or any non-CalendarDay, whereas compareTo throws on null.
         */
        public boolean after(Object o) {
            return (o instanceof CalendarDay) && compareTo((CalendarDay) o) == 1;
        }

        public boolean before(Object o) {
            return (o instanceof CalendarDay) && compareTo((CalendarDay) o) == -1;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleMonthView simpleMonthView;
        final TextView tvMonth;

        /**
         * The listener is the adapter, so every day tap in any month reaches onDayClick.
         */
        public ViewHolder(View itemView,SimpleMonthView.OnDayClickListener listener) {
            super(itemView);
            simpleMonthView = (SimpleMonthView) itemView.findViewById(R.id.dd);
            tvMonth = (TextView) itemView.findViewById(R.id.tv);
            simpleMonthView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            simpleMonthView.setClickable(true);
            simpleMonthView.setOnDayClickListener(listener);
        }
    }


    /**
     * Holds a generic first and last pair. initData creates an empty one when the model has none.
     */
    public static class SelectedDays<K> implements Serializable {
        private static final long serialVersionUID = 3942549765282708376L;
        private K first;
        private K last;

        public SelectedDays() {
        }

        public SelectedDays(K first, K last) {
            this.first = first;
            this.last = last;
        }

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }
}
