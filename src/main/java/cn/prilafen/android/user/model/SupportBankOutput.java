package cn.prilafen.android.user.model;

import java.io.Serializable;
import java.util.List;

public class SupportBankOutput implements Serializable {
    public List<BankInfo> rows;
}
