package cn.prilafen.android.billmanager.model.bean.creditrepay;

import java.io.Serializable;

public class CouponsPromotionInfo implements Serializable {
}
