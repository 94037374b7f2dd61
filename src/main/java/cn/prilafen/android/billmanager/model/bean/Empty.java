package cn.prilafen.android.billmanager.model.bean;

import java.io.Serializable;

/**
 * Serializable placeholder with one int field that stays zero unless set.
 */
public class Empty implements Serializable {

    public int empty ;
}
