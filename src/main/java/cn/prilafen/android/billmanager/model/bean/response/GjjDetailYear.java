package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

public class GjjDetailYear implements Serializable {

    public static class RecordsBean implements Serializable {
    }
}
