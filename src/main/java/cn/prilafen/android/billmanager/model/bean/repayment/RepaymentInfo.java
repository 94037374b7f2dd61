package cn.prilafen.android.billmanager.model.bean.repayment;

import java.io.Serializable;

public class RepaymentInfo implements Serializable {
}
