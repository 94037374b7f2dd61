package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.io.Serializable;

public class ToSignResponseBean implements Serializable {
}
