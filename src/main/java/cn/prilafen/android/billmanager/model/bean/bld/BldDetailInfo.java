package cn.prilafen.android.billmanager.model.bean.bld;

import java.io.Serializable;

public class BldDetailInfo implements Serializable {

    public static class HeaderInfo implements Serializable {
    }
}
