package cn.prilafen.android.trip.view.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 一个月的日历：每周一行，每天一格。可选范围（DataModel 的 dayStart 至 endDay）内的日期可点，
 * 选中的日期高亮，周末与节假日用醒目的颜色。
 */
public class SimpleMonthView extends LinearLayout {

    private DayPickerView.DataModel mDataModel;
    private OnDayClickListener mListener;
    private int mYear;
    private int mMonth;

    public SimpleMonthView(Context context) {
        this(context, null);
    }

    public SimpleMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 一个月占满给它的宽度（列表的行不带父布局时为 wrap），每天一格平分
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    public void init(Context context, DayPickerView.DataModel dataModel) {
        mDataModel = dataModel;
    }

    /**
     * @param params year、month（从 0 起）、selected_date、week_start
     */
    public void setMonthParams(HashMap<String, Object> params) {
        mYear = (Integer) params.get("year");
        mMonth = (Integer) params.get("month");
        int weekStart = params.get("week_start") == null ? Calendar.SUNDAY : (Integer) params.get("week_start");
        SimpleMonthAdapter.CalendarDay selected = (SimpleMonthAdapter.CalendarDay) params.get("selected_date");

        removeAllViews();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear, mMonth, 1);
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        for (int cell = 0; cell < offset + days; cell++) {
            if (cell % 7 == 0) {
                week = new LinearLayout(getContext());
                week.setOrientation(HORIZONTAL);
                addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 20, 0, 20);
            if (cell >= offset) {
                bindDay(tv, new SimpleMonthAdapter.CalendarDay(mYear, mMonth, cell - offset + 1), selected);
            }
            week.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (week != null) {
            for (int i = week.getChildCount(); i < 7; i++) {
                week.addView(new TextView(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    private void bindDay(TextView tv, final SimpleMonthAdapter.CalendarDay day, SimpleMonthAdapter.CalendarDay selected) {
        tv.setText(String.valueOf(day.day));
        boolean selectable = mDataModel == null
                || (!day.before(mDataModel.dayStart) && (mDataModel.endDay == null || day.before(mDataModel.endDay)));
        if (!selectable) {
            tv.setTextColor(Color.parseColor("#CCCCCC"));
            return;
        }
        if (day.equals(selected)) {
            tv.setBackgroundColor(Color.parseColor("#FECD15"));
            tv.setTextColor(Color.parseColor("#222222"));
        } else if (cn.prilafen.android.trip.util.Utils.isHoliday(day.getDateStr())) {
            tv.setTextColor(Color.parseColor("#F0AF05"));
        } else {
            tv.setTextColor(Color.parseColor("#222222"));
        }
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDayClick(SimpleMonthView.this, day);
                }
            }
        });
    }

    /**
     * @return 月份标题，如 2024年5月
     */
    public String getMonth() {
        return mYear + "年" + (mMonth + 1) + "月";
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        mListener = listener;
    }

    public interface OnDayClickListener {
        void onDayClick(SimpleMonthView view, SimpleMonthAdapter.CalendarDay day);
    }
}
