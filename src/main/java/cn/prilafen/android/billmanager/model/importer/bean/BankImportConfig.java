package cn.prilafen.android.billmanager.model.importer.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One bill import to run: by mail (importType 5, or 1 for a mail box typed in) or through the
 * net bank, for a bank (bankCode / bankAbbr, bankName) and its cards, and the bills it refreshes.
 */
public class BankImportConfig implements Serializable {
    public int importType;
    public int importMode;
    public String bankCode;
    public String bankAbbr;
    public String bankName;
    public String cardNos;
    public String account;
    public String host;
    public int emailId;
    public long billId;
    public List<Long> billIds = new ArrayList<>();
    public boolean canRefresh = true;
    public boolean needImport = true;
    public boolean imported;

    public BankImportConfig() {
    }

    public BankImportConfig(int importType, String bankCode, String bankName, String cardNos) {
        this.importType = importType;
        this.bankCode = bankCode;
        this.bankAbbr = bankCode;
        this.bankName = bankName;
        this.cardNos = cardNos;
    }
}
