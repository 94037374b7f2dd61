package cn.prilafen.android.user.model;

import java.io.Serializable;

public class PackageInfo implements Serializable {
    public String totalAvailAmount;
}
