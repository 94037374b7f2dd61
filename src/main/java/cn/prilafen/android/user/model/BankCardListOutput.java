package cn.prilafen.android.user.model;

import java.io.Serializable;
import java.util.List;

public class BankCardListOutput implements Serializable {
    public List<BankCardItem> debitList;
    public List<BankCardItem> creditList;
}
