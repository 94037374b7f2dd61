package cn.prilafen.android.billmanager.model.bean.scp;

import java.util.List;
import java.io.Serializable;

public class ScpInstallmentRecord implements Serializable {
    public String list;

    public static class InstallmentItem implements Serializable {
    }

    public static class YearBillList implements Serializable {
    }
}
