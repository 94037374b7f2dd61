package cn.prilafen.trip.car.widget.datePicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;

import cn.prilafen.trip.car.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 用车时间选择：从起始时间起的若干天中选日期，再选时、分；结果为 "yyyy-MM-dd HH:mm"
 */
public class CarDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("MM-dd", Locale.CHINA);

    private final Dialog mDialog;
    private final ResultHandler mHandler;
    private final Calendar mStart = Calendar.getInstance();
    private final NumberPicker mDayPicker;
    private final NumberPicker mHourPicker;
    private final NumberPicker mMinutePicker;

    /**
     * @param startTime 可选的最早时间，"yyyy-MM-dd HH:mm"
     * @param days      可选的天数（含起始日）
     */
    public CarDatePicker(Context context, ResultHandler handler, String startTime, int days) {
        mHandler = handler;
        try {
            mStart.setTime(FORMAT.parse(startTime));
        } catch (ParseException e) {
            // 起始时间不合格式时从现在起
        }
        mDialog = new Dialog(context, R.style.CarHintDialogStyle);
        mDialog.setContentView(R.layout.car_date_picker_dialog);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        mDayPicker = (NumberPicker) mDialog.findViewById(R.id.car_date_picker_day);
        mHourPicker = (NumberPicker) mDialog.findViewById(R.id.car_date_picker_hour);
        mMinutePicker = (NumberPicker) mDialog.findViewById(R.id.car_date_picker_minute);

        String[] dayNames = new String[Math.max(days, 1)];
        Calendar day = (Calendar) mStart.clone();
        for (int i = 0; i < dayNames.length; i++) {
            dayNames[i] = DAY_FORMAT.format(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        mDayPicker.setMinValue(0);
        mDayPicker.setMaxValue(dayNames.length - 1);
        mDayPicker.setDisplayedValues(dayNames);
        mHourPicker.setMinValue(0);
        mHourPicker.setMaxValue(23);
        mMinutePicker.setMinValue(0);
        mMinutePicker.setMaxValue(59);

        mDialog.findViewById(R.id.car_date_picker_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.findViewById(R.id.car_date_picker_tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = (Calendar) mStart.clone();
                picked.add(Calendar.DAY_OF_MONTH, mDayPicker.getValue());
                picked.set(Calendar.HOUR_OF_DAY, mHourPicker.getValue());
                picked.set(Calendar.MINUTE, mMinutePicker.getValue());
                // 早于起始时间的选择按起始时间算
                if (picked.before(mStart)) {
                    picked = (Calendar) mStart.clone();
                }
                mDialog.dismiss();
                if (mHandler != null) {
                    mHandler.handle(FORMAT.format(picked.getTime()));
                }
            }
        });
    }

    /**
     * 是否可以选时、分
     */
    public void showSpecificTime(boolean show) {
        mHourPicker.setVisibility(show ? View.VISIBLE : View.GONE);
        mMinutePicker.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 滚到头后是否从另一头接着滚
     */
    public void setIsLoop(boolean loop) {
        mDayPicker.setWrapSelectorWheel(loop);
        mHourPicker.setWrapSelectorWheel(loop);
        mMinutePicker.setWrapSelectorWheel(loop);
    }

    /**
     * @param time 打开时选中的时间，"yyyy-MM-dd HH:mm"
     */
    public void show(String time) {
        Calendar selected = (Calendar) mStart.clone();
        try {
            Date date = FORMAT.parse(time);
            selected.setTime(date);
        } catch (ParseException e) {
            // 不合格式时选中起始时间
        }
        long dayOffset = (startOfDay(selected) - startOfDay(mStart)) / (24L * 60 * 60 * 1000);
        mDayPicker.setValue((int) Math.max(mDayPicker.getMinValue(), Math.min(dayOffset, mDayPicker.getMaxValue())));
        mHourPicker.setValue(selected.get(Calendar.HOUR_OF_DAY));
        mMinutePicker.setValue(selected.get(Calendar.MINUTE));
        mDialog.show();
    }

    private static long startOfDay(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }
}
