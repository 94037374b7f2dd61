package cn.prilafen.android.billmanager.model.bean.request;

import java.io.Serializable;

/**
 * One page of a list: the first row (start) and how many rows (limit).
 */
public class CommonPagedListRequestBean implements Serializable {
    public int start;
    public int limit;

    public CommonPagedListRequestBean() {
    }

    public CommonPagedListRequestBean(int start, int limit) {
        this.start = start;
        this.limit = limit;
    }
}
