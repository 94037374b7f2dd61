package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

public class RepaymentCouponInfo implements Serializable {
}
