package cn.prilafen.android.billmanager.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted when an import page ends (type 8: the authorisation web page); the bill pages that get
 * one asking to finish close. Events posted while nobody listens wait in cachedEvents.
 */
public class BillEvent2 {

    public static final List<BillEvent2> cachedEvents = new ArrayList<>();

    public int type;
    public boolean finish;

    public BillEvent2(int type, boolean finish) {
        this.type = type;
        this.finish = finish;
    }

    public boolean shouldFinish() {
        return finish;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BillEvent2 && ((BillEvent2) o).type == type && ((BillEvent2) o).finish == finish;
    }

    @Override
    public int hashCode() {
        return type * 2 + (finish ? 1 : 0);
    }
}
