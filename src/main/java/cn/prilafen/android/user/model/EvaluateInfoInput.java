package cn.prilafen.android.user.model;

import java.io.Serializable;
import java.util.List;

public class EvaluateInfoInput implements Serializable {
    public String commentId;
    public String orderId;
    public String skuId;
    public List<String> keys;
}
