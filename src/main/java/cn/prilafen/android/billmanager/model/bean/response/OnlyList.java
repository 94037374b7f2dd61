package cn.prilafen.android.billmanager.model.bean.response;

import java.util.List;
import java.io.Serializable;

public class OnlyList<T> implements Serializable {
    public List<T> list;
}
