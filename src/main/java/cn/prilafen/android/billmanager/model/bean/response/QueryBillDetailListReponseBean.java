package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

public class QueryBillDetailListReponseBean implements Serializable {

    public static class BillRecordInfo implements Serializable {
    }
}
