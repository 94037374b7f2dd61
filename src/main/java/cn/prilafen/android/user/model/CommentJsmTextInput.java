package cn.prilafen.android.user.model;

import java.io.Serializable;
import java.util.List;

public class CommentJsmTextInput implements Serializable {
    public String orderId;
    public String skuId;
    public List<String> keys;
}
