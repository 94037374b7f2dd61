package cn.prilafen.android.pontos.card;

import com.tmall.wireless.tangram.structure.card.DoubleColumnCard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热卖商品列表卡片：两列排布 hot-sale-item 组件，后续页由异步分页加载
 */
public class GoodsListCard extends DoubleColumnCard {

    public static final String ITEM_TYPE = "hot-sale-item";

    /**
     * 把接口返回的商品数据转成组件数据：每项补上组件类型 hot-sale-item（已有类型的保留），
     * 商品字段同时放进 data 供组件读取
     */
    public static JSONArray convertItems(JSONArray products) {
        JSONArray cells = new JSONArray();
        if (products == null) {
            return cells;
        }
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.optJSONObject(i);
            if (product == null) {
                continue;
            }
            try {
                JSONObject cell = new JSONObject(product.toString());
                if (!cell.has("type")) {
                    cell.put("type", ITEM_TYPE);
                }
                if (!cell.has("data")) {
                    cell.put("data", product);
                }
                cells.put(cell);
            } catch (JSONException e) {
                // skip a product that cannot be copied
            }
        }
        return cells;
    }
}
