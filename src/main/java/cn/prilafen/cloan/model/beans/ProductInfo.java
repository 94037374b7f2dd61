package cn.prilafen.cloan.model.beans;

import java.io.Serializable;

/**
 * 推荐产品（广告位）
 */
public class ProductInfo implements Serializable {

    public String imgPath;
    public String nativePage;
}
