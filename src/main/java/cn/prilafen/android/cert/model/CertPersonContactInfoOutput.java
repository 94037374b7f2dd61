package cn.prilafen.android.cert.model;

/**
 * 从通讯录选出的联系人
 */
public class CertPersonContactInfoOutput {
    public String contactName;
    public String phoneNumber;

    public CertPersonContactInfoOutput(String contactName, String phoneNumber) {
        this.contactName = contactName;
        this.phoneNumber = phoneNumber;
    }
}
