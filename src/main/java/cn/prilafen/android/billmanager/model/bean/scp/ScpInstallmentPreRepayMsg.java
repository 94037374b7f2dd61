package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;

public class ScpInstallmentPreRepayMsg implements Serializable {
    public String msg;
}
