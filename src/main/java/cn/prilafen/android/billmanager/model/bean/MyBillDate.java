package cn.prilafen.android.billmanager.model.bean;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Wraps a Calendar as a named item whose name is the date formatted as yyyy-MM-dd, and exposes its
 * year, month and day.
 */
public class MyBillDate implements IName {
    public Calendar date; // 日期

    // 由于 日历中 月 0-11 和年份无关 所以直接月份+1 即为真实月份  日历控件中 月从0 开始
    public int getYear() {
        // These getters need a non-null date; only getName replaces a null one.
        return date.get(Calendar.YEAR);
    }

    public int getMonth() {
        return date.get(Calendar.MONTH);
    }

    public int getDay() {
        return date.get(Calendar.DAY_OF_MONTH);
    }

    public MyBillDate(Calendar cal) {
        this.date = cal;
    }

    /**
     * 获取年月日
     */
    @Override
    public String getName() {
        // A null date is replaced by the current moment and kept, so later calls report that same
        // day.
        if (date == null) {
            date = Calendar.getInstance();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf.format(date.getTime());
        return dateString;
    }
}
