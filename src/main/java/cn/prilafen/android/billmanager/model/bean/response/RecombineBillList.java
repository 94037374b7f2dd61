package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * The bill home's cards (credit cards or other bills).
 */
public class RecombineBillList implements Serializable {
    public List<BmHomeCardInfo> list;
}
