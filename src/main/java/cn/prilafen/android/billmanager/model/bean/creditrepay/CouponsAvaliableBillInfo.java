package cn.prilafen.android.billmanager.model.bean.creditrepay;

import java.io.Serializable;

public class CouponsAvaliableBillInfo implements Serializable {
}
