package cn.prilafen.cloan.model.response;

import cn.prilafen.cloan.model.beans.ProductInfo;

import java.util.List;

/**
 * 更多产品
 */
public class MoreProductOutput {

    public List<ProductInfo> adItems;
}
