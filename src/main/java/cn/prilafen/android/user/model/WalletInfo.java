package cn.prilafen.android.user.model;

import java.io.Serializable;

public class WalletInfo implements Serializable {
    public String detailNum;
    public String linkUrl;
}
