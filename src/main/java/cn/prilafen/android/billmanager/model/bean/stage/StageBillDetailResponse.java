package cn.prilafen.android.billmanager.model.bean.stage;

import java.io.Serializable;

public class StageBillDetailResponse implements Serializable {

    public static class OrderItem implements Serializable {
    }

    public static class StageBillInfo implements Serializable {
    }
}
