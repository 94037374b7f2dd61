package cn.prilafen.android.billmanager.model.bean.pettyloan;

import java.io.Serializable;

public class PettyLoanPayInfoRequestBean implements Serializable {
}
