package cn.prilafen.android.billmanager.model.bean.netbankimport;

import java.io.Serializable;

public class NetBankImportGetLoginTypeResponse implements Serializable {

    public static class LoginType implements Serializable {
    }
}
