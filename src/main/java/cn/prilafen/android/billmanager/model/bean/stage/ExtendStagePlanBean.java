package cn.prilafen.android.billmanager.model.bean.stage;

import java.io.Serializable;

public class ExtendStagePlanBean implements Serializable {

    public static class ExtendDetail implements Serializable {
    }

    public static class ExtendPlan implements Serializable {
    }
}
