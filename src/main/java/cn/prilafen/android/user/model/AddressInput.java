package cn.prilafen.android.user.model;

import java.io.Serializable;

public class AddressInput implements Serializable {
    public long id;
}
