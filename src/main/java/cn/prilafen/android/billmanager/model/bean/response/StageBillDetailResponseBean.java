package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

public class StageBillDetailResponseBean implements Serializable {

    public static class OrderItem implements Serializable {
    }

    public static class StageBillInfo implements Serializable {
    }
}
