/*
 * Pairs a bill type with a success flag and keeps events in a shared static sorted set. equals,
 * hashCode and compareTo all use only billType, so the set holds at most one event per type,
 * ordered by type ascending. Adding a second event of the same type leaves the first one in place.
 */
package cn.prilafen.android.billmanager.common.events;

import android.support.annotation.NonNull;

import java.util.Set;
import java.util.TreeSet;

public class LoadBillEvent  implements Comparable{

    public static Set<LoadBillEvent> loadBillEvents = new TreeSet();
    private int billType;
    private boolean success;

    public LoadBillEvent(int billType, boolean success) {
        this.billType = billType;
        this.success = success;
    }

    public int getBillType() {
        return billType;
    }

    /**
     * Changing billType on an event already in loadBillEvents breaks the set's ordering.
     */
    public void setBillType(int billType) {
        this.billType = billType;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LoadBillEvent that = (LoadBillEvent) o;

        return billType == that.billType;

    }

    @Override
    public int hashCode() {
        int result = billType;
        return result;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        return Integer.compare(billType, ((LoadBillEvent)o).billType);
    }
}
