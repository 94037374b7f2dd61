package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;
import java.util.List;

public class DetailAddCartInput implements Serializable {
    public long addressId;
    public String campaignId;
    public int city;
    public int county;
    public String productId;
    public int productNum;
    public int province;
    public List<String> scms;
    public List<String> spms;
    public String supplierId;
}
