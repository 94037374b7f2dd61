package cn.prilafen.android.cert.model;

/**
 * Two public string fields for a cell phone and a fixed phone number, null until set.
 */
public class ContactsPhoneInput {
    public String cellPhone;
    public String fixedPhone;

}
