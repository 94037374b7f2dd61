package cn.prilafen.android.billmanager.model.bean.stage;

import java.io.Serializable;

public class StageOrderDetailResponse implements Serializable {

    public static class StageBill implements Serializable {
    }
}
