package cn.prilafen.android.billmanager.event;

/**
 * Posted when a repayment ends: the screens of that bill type close (finish) themselves.
 */
public class CloseEvent {

    public int billType;
    public boolean shouldFinish;

    public CloseEvent(int billType, boolean finish) {
        this.billType = billType;
        this.shouldFinish = finish;
    }
}
