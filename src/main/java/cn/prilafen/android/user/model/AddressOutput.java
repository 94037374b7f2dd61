package cn.prilafen.android.user.model;

import cn.prilafen.android.lib.base.beans.user.AddressInfo;

import java.io.Serializable;
import java.util.List;

public class AddressOutput implements Serializable {
    public List<AddressInfo> list;
    public int sum;
}
