package cn.prilafen.android.billmanager.model.bean.scp;

import java.util.List;
import java.io.Serializable;

public class ScpRepayPlanResponseBean implements Serializable {
    public String list;

    public static class Item implements Serializable {
    }
}
