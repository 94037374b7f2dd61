package cn.prilafen.android.stages.model.detail;

import java.io.Serializable;
import java.util.List;

public class BrandBean implements Serializable {
    public String bannerUrl;
    public String brandShopName;
    public String labelType;
    public String linkUrl;
    public String logoUrl;
    public int productNum;
    public String slogan;
}
