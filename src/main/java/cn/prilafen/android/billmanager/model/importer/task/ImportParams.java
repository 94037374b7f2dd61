package cn.prilafen.android.billmanager.model.importer.task;

import java.io.Serializable;

import cn.prilafen.android.billmanager.model.importer.bean.BankImportConfig;

/**
 * What a net-bank import task is created with: the bank and the login the user typed (account,
 * password, login way).
 */
public class ImportParams implements Serializable {
    public BankImportConfig config;
    public String bankCode;
    public String account;
    public String password;
    public String loginType;
    public String bankName;
    public String cardNumber;

    public ImportParams(BankImportConfig config) {
        this.config = config;
        if (config != null) {
            this.bankCode = config.bankCode;
            this.account = config.account;
            this.bankName = config.bankName;
            this.cardNumber = config.cardNos;
        }
    }

    public ImportParams(String account, String password, String loginType, String bankCode, String bankName) {
        this.account = account;
        this.password = password;
        this.loginType = loginType;
        this.bankCode = bankCode;
        this.bankName = bankName;
    }
}
