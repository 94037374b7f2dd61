package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.io.Serializable;

public class BfBillListResponseBean implements Serializable {

    public static class Model implements Serializable {
    }

    public static class OrderItem implements Serializable {
    }
}
