package cn.prilafen.android.billmanager.model.bean.stage;

import java.io.Serializable;

public class StageMonthBill implements Serializable {
    public String month;

    public static class OrderItem implements Serializable {
    }
}
