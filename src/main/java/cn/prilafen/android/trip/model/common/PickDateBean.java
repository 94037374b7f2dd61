package cn.prilafen.android.trip.model.common;

/**
 * 顶部日期条的一天：日期（月日）、星期与 yyyy-MM-dd 日期
 */
public class PickDateBean {

    private String day;
    private String week;
    private String date;

    public String getDay() {
        return day;
    }

    public String getWeek() {
        return week;
    }

    public String getDate() {
        return date;
    }

    public PickDateBean(String day, String week, String date) {
        this.day = day;
        this.week = week;
        this.date = date;
    }
}
