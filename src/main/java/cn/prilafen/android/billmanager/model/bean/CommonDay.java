package cn.prilafen.android.billmanager.model.bean;

import java.util.ArrayList;
import java.util.List;

public class CommonDay implements IName {

    private int day;

    @Override
    public String getName() {
        // Display text; for example, day 5 gives "5 日".
        return day + " 日";
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public CommonDay(int day) {
        this.day = day;
    }

    /**
     * 获取常用的1~28日数据集合
     * @return
     */
    public static List<CommonDay> getCommonDays(){
        // Only days 1 to 28, which exist in every month, including February.
        return getCommonDays(28);
    }

    /**
     * Days 1 to lastDay.
     */
    public static List<CommonDay> getCommonDays(int lastDay){
        List<CommonDay> commonDayList = new ArrayList<>();
        for(int i = 1; i <= lastDay; i++){
            commonDayList.add(new CommonDay(i));
        }
        return commonDayList;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        // Another CommonDay matches by day, any other type falls back to identity, and null is
        // never equal.
        if(o != null){
            if(o instanceof CommonDay){
                equal = ((CommonDay)o).day == this.day;
            }else{
                equal = super.equals(o);
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        return day;
    }
}
