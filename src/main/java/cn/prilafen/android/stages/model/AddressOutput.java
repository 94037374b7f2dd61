package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class AddressOutput implements Serializable {
    public List<cn.prilafen.android.lib.base.beans.user.AddressInfo> list;
}
