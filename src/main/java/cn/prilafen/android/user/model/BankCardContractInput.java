package cn.prilafen.android.user.model;

import java.io.Serializable;

public class BankCardContractInput implements Serializable {
    public int contractType;
}
