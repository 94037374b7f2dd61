package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

public class DnhDetailInfo implements Serializable {

    public static class DnhBillInfo implements Serializable {
    }

    public static class OrderItem implements Serializable {
    }
}
