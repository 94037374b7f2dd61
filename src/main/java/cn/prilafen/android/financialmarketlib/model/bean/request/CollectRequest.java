package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 收藏（type 1）或取消收藏（type 2）产品
 */
public class CollectRequest implements Serializable {
    public int productId;
    public int type;

    public CollectRequest(int productId, int type) {
        this.productId = productId;
        this.type = type;
    }
}
