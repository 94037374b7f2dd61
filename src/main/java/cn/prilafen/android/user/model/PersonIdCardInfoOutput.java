package cn.prilafen.android.user.model;

import java.io.Serializable;

public class PersonIdCardInfoOutput implements Serializable {
    public String identityName;
}
