package cn.prilafen.android.billmanager.model.bean.response;

import java.util.List;
import java.io.Serializable;

public class BillOverViewResponseBean implements Serializable {
    public List<BillOverViewItemBean> list;
}
