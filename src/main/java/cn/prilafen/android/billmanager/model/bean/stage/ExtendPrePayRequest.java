package cn.prilafen.android.billmanager.model.bean.stage;

import java.io.Serializable;

public class ExtendPrePayRequest implements Serializable {
}
