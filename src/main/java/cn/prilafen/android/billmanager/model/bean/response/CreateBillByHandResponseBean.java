package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

/**
 * The reply to a bill added by hand: statusCode 0 is a new card; otherwise the card was cancelled
 * before and id is its bill, which can be shown again.
 */
public class CreateBillByHandResponseBean implements Serializable {
    public int statusCode;
    public long id;
}
