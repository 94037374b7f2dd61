package cn.prilafen.android.billmanager.model.bean.type;

import java.io.Serializable;

/**
 * One step of a repayment's progress: its place among the steps, its title, when it was reached
 * and its icon; currentIndex is the step the repayment has reached.
 */
public class StatusTag implements Serializable {
    public int index;
    public int total;
    public String title;
    public String time;
    public int iconRes;
    public int currentIndex;

    public StatusTag(int index, int total, String title, String time, int iconRes) {
        this.index = index;
        this.total = total;
        this.title = title;
        this.time = time;
        this.iconRes = iconRes;
    }

    /**
     * A step up to the one reached is done.
     */
    public boolean isReached() {
        return index <= currentIndex;
    }
}
