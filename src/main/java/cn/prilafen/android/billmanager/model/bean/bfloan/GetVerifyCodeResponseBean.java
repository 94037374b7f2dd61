package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.io.Serializable;

public class GetVerifyCodeResponseBean implements Serializable {
    public String signNo;
}
