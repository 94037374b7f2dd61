package cn.prilafen.android.billmanager.model.bean;

import java.io.Serializable;

/**
 * Paged query for the reminders of one bill, with start 0 and limit 10 unless changed.
 */
public class QueryRemindRequestBean implements Serializable {

    public int start = 0;
    public int limit = 10;
    public long billId;

    public QueryRemindRequestBean(long billId) {
        this.billId = billId;
    }
}
