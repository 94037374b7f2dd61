package cn.prilafen.android.billmanager.model.bean.bld;

import java.io.Serializable;

public class BldPayInfoRequestBean implements Serializable {
}
