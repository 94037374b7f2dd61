package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class ProductSku implements Serializable {
    public String campaignId;
    public int num;
    public float price;
    public List<String> scms;
    public long skuId;
    public List<String> spms;
}
