package cn.prilafen.android.billmanager.model.bean.type;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a list the server returns.
 */
public class CommonListResponse<T> implements Serializable {
    public List<T> list;
}
