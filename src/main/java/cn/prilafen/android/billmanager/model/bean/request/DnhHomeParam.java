package cn.prilafen.android.billmanager.model.bean.request;

import java.io.Serializable;

public class DnhHomeParam implements Serializable {

    public static class DnhData implements Serializable {
    }
}
