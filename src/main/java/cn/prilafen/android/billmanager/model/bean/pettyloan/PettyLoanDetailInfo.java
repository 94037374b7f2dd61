package cn.prilafen.android.billmanager.model.bean.pettyloan;

import java.io.Serializable;

public class PettyLoanDetailInfo implements Serializable {

    public static class HeaderInfo implements Serializable {
    }
}
