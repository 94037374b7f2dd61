package cn.prilafen.android.billmanager.model.bean.pettyloan;

import java.io.Serializable;

public class PettyLoanRepayRecordListResponseBean implements Serializable {
}
