package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

public class RepaymentOrderMonthInfo implements Serializable {

    public static class OrderInfo implements Serializable {
    }
}
