package cn.prilafen.android.billmanager.model.bean.emailimport;

import java.io.Serializable;

public class EmailGetAccountRequest implements Serializable {
    public int emailId;

    public EmailGetAccountRequest() {
    }

    public EmailGetAccountRequest(int emailId) {
        this.emailId = emailId;
    }
}
