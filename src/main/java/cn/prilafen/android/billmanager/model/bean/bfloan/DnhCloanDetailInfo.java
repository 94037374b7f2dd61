package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.util.List;
import java.io.Serializable;

public class DnhCloanDetailInfo implements Serializable {
    public String info;
    public String list;
}
