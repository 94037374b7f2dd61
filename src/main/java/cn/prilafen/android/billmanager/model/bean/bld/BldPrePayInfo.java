package cn.prilafen.android.billmanager.model.bean.bld;

import java.io.Serializable;

public class BldPrePayInfo implements Serializable {
}
