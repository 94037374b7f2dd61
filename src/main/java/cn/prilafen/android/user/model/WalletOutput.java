package cn.prilafen.android.user.model;

import java.io.Serializable;
import java.util.List;

public class WalletOutput implements Serializable {
    public List<WalletInfo> element;
}
