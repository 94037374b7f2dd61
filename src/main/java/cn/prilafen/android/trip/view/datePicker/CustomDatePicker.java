package cn.prilafen.android.trip.view.datePicker;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 底部弹出的日期选择：在开始与结束时间（yyyy-MM-dd HH:mm）之间选一天，确定后以
 * "yyyy-MM-dd HH:mm" 回调
 */
public class CustomDatePicker {

    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final Dialog mDialog;
    private final DatePicker mDatePicker;
    private final ResultHandler mHandler;

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        mHandler = handler;
        mDialog = new Dialog(context);
        mDatePicker = new DatePicker(context);
        setBound(startDate, true);
        setBound(endDate, false);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
                mHandler.handle(mFormat.format(calendar.getTime()));
                mDialog.dismiss();
            }
        });
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mDatePicker);
        root.addView(confirm);
        mDialog.setContentView(root);
    }

    private void setBound(String time, boolean min) {
        if (TextUtils.isEmpty(time)) {
            return;
        }
        try {
            long millis = mFormat.parse(time).getTime();
            if (min) {
                mDatePicker.setMinDate(millis);
            } else {
                mDatePicker.setMaxDate(millis);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 只选日期，不显示时分
     */
    public void showSpecificTime(boolean show) {
    }

    public void setIsLoop(boolean isLoop) {
    }

    /**
     * @param time 初始选中的日期（yyyy-MM-dd），空为今天
     */
    public void show(String time) {
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(time)) {
            try {
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void disMiss() {
        mDialog.dismiss();
    }

    public interface ResultHandler {
        void handle(String time);
    }
}
