package cn.prilafen.android.user.model;

import java.io.Serializable;

public class DeleteAddressInput implements Serializable {
    public long id;
}
