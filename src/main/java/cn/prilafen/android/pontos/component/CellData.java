package cn.prilafen.android.pontos.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

/**
 * 组件读取数据的共用方法：先取 cell 的 "data" 对象中的字段，没有时取 cell 自身参数
 */
final class CellData {

    private CellData() {
    }

    static String optString(BaseCell cell, String... keys) {
        if (cell == null) {
            return "";
        }
        JSONObject data = cell.optJsonObjectParam("data");
        for (String key : keys) {
            String value = data != null ? data.optString(key) : "";
            if (TextUtils.isEmpty(value)) {
                value = cell.optStringParam(key);
            }
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    static String imageUrl(BaseCell cell) {
        return optString(cell, "imgUrl", "imageUrl", "recommendImageUrl", "image", "icon");
    }

    /**
     * 商品：图片、名称、价格（价格前补 ¥）
     */
    static void bindProduct(BaseCell cell, ImageView image, TextView name, TextView price) {
        String url = imageUrl(cell);
        if (image != null && !TextUtils.isEmpty(url)) {
            cell.doLoadImageUrl(image, url);
        } else if (image != null) {
            image.setImageDrawable(null);
        }
        if (name != null) {
            name.setText(optString(cell, "productName", "name", "title"));
        }
        if (price != null) {
            String value = optString(cell, "priceStr", "price", "secKillPriceStr");
            price.setText(TextUtils.isEmpty(value) || value.startsWith("¥") ? value : "¥" + value);
        }
    }
}
