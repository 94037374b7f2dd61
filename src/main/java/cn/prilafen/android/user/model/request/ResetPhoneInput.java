package cn.prilafen.android.user.model.request;

import java.io.Serializable;

public class ResetPhoneInput implements Serializable {
    public String newPhoneNumber;
}
