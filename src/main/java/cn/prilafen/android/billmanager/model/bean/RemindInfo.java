/*
 * Describes one repayment reminder and converts between its stored remindTime string and the
 * values the UI uses. getRemindTime builds remindTime from a bill's repayment day minus index
 * days, at hour:min. getDate, getRemindHourMin and the BillInfo overload of getMsg read remindTime
 * back, and that overload counts the days before repayment through DateDiffUtils. Equality uses
 * only billId and remindDetailId.
 */
package cn.prilafen.android.billmanager.model.bean;

import android.text.TextUtils;

import cn.prilafen.android.billmanager.common.util.DateDiffUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 当前对象 询问提醒信息 必须要传入 billId 查看那个账单的提醒信息
 */
public class RemindInfo implements Serializable {

    public long remindDetailId;

    public long remindId;

    public int creditId;

    /**
     * 提前提醒的天数 (0~10)
     */
    public int daysAgo;

    public long billId;

    public String email;

    // 语音的提醒电话
    public String voicePhone;

    // 开关状态 0 开 1 关
    public int voiceFlag;

    // APP站内信
    public int appMessageFlag = 1;

    // 0.开 1.关
    public int emailFlag;

    // 0.开 1.关
    public int smsFlag;

    /**
     * hour and min default to 12:00 and feed both getTime and getRemindTime.
     */
    private int hour = 12;

    private int min = 0;

    /**
     * 时间的日期 根据账单的 title 提前多少天的情况
     */
    public String remindTime;

    /**
     * 提前 1天
     */
    private int index = 1;

    public RemindInfo() {
    }

    public RemindInfo(long remindId, int creditId, int daysAgo) {
        this.remindId = remindId;
        this.creditId = creditId;
        this.daysAgo = daysAgo;
    }

    /**
     * 按提前天数的提醒文案
     */
    public String getMsg() {
        // Uses daysAgo, not remindTime: 0 gives the same-day text, and 3 gives the text for three
        // days ahead.
        return daysAgo == 0 ? "还款日当天" : "提前" + daysAgo + "天";
    }

    /**
     * 提醒的文案
     *
     * @param billInfo
     * @return
     */
    public String getMsg(BillInfo billInfo) {
        // A null bill gives an empty string.
        if (billInfo == null) {
            return "";
        }
        // If DateDiffUtils throws, day stays 0, so an unparsable date reads as zero days ahead.
        int day = 0;
        try {
            // 得到提醒时间 账单的时间 计算提前了几天
            day = DateDiffUtils.daysBetween(getDate(), billInfo.repaymentDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 返回提醒文案
        return "提前" + day + "天 " + getRemindHourMin();
    }

    /**
     * Description    得到初始的天数
     */
    public int getOriginDateIndex(BillInfo billInfo) {
        // Starts at 1, so both a null bill and a failed date parse return 1.
        int day = 1;
        if (billInfo == null) {
            return day;
        }
        try {
            // 得到提醒时间 账单的时间 计算提前了几天
            day = DateDiffUtils.daysBetween(getDate(), billInfo.repaymentDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * Description    获取日期
     */
    public String getDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            // A null, empty or unparsable remindTime falls back to today's date.
            if (!TextUtils.isEmpty(remindTime)) {
                date = format.parse(remindTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
        return format2.format(date);
    }

    /**
     * Description    获取时分
     */
    public String getRemindHourMin(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            if (!TextUtils.isEmpty(remindTime)) {
                date = format.parse(remindTime);
            }else{
                // With no remindTime this returns the 12:00 text without reading hour or min.
                return "12:00";
            }
        } catch (ParseException e) {
            // A parse failure leaves date at the current time, so the current HH:mm is returned.
            e.printStackTrace();
        }
        SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
        return format2.format(date);
    }

    /**
     * 得到用户选择的时间
     */
    public String getTime() {
        // 时间从当前自定义时间修改
        Calendar calendar = Calendar.getInstance();
        // Only the hour and minute come from the fields; the date part is today, and seconds are
        // not shown by HH:mm.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
        return format2.format(calendar.getTime());
    }

    /**
     * 设置提前的天数
     */
    public void setDateIndex(int index) {
        // index is separate from daysAgo; only getRemindTime subtracts it from the repayment day.
        this.index = index;
    }

    /**
     * 得到提前的天数
     */
    public int getDateIndex() {
        return index;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getHour() {
        return hour;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMin() {
        return min;
    }


    @Override
    public boolean equals(Object o) {
        // Two reminders are equal when billId and remindDetailId match, whatever their times or
        // flags.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RemindInfo that = (RemindInfo) o;

        if (billId != that.billId) return false;
        return remindDetailId == that.remindDetailId;

    }

    @Override
    public int hashCode() {
        // Folds the high and low halves of each long into one int, using the same two fields as
        // equals so equal objects hash alike.
        int result = (int) (billId ^ (billId >>> 32));
        result = 31 * result + (int) (remindDetailId ^ (remindDetailId >>> 32));
        return result;
    }

    /**
     * 构造 提醒时间
     *
     * @param billInfo 账单
     */
    public void getRemindTime(BillInfo billInfo) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            // A repaymentDay that cannot be parsed leaves date at the current moment, so the
            // reminder is counted back from today.
            date = format.parse(billInfo.repaymentDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Repayment on the 15th with index 3 and hour:min 9:30 gives the 12th at 09:30:00; the
        // Calendar rolls back into the previous month when needed.
        calendar.add(Calendar.DAY_OF_MONTH, -index);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        // Seconds are zeroed; milliseconds stay but are dropped by the output format.
        calendar.set(Calendar.SECOND,0);
        SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        remindTime = format3.format(calendar.getTime());
    }
}
