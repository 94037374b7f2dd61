package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

public class AlipayBillDetailReponseBean implements Serializable {

    public static class AlipayBillDetailMonthItem implements Serializable {
    }

    public static class AlipayBillRecordItem implements Serializable {
    }
}
