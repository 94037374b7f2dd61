package cn.prilafen.android.stages.bean;

import java.io.Serializable;
import java.util.List;

public class CollectionInput implements Serializable {
    public String productId;
    public String token;
}
