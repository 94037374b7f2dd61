package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;

public class ScpPreInfoResponseBean implements Serializable {
    public String perInstallmentAmount;
    public String installmentDesc;
}
