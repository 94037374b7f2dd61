/*
 * Holds stateless helpers for the page module: reading nested JSON and checking responses for
 * content, number and price formatting, building size spans for price text, adding resize suffixes
 * to image URLs, setting a view's height from a Tangram cell style, and searching a Weex component
 * tree for a scroller or list carrying a given attribute.
 */
package cn.prilafen.android.pontos;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXScroller;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.component.list.WXListComponent;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.prilafen.android.pontos.constants.PontosKeys;

public class PontosUtils {

    /**
     * Returns props.data, or null when json, props or data is absent.
     */
    public static JSONObject getData(JSONObject json) {
        return json != null && json.optJSONObject(PontosKeys.KEY_PROPS) != null ? json.optJSONObject(PontosKeys.KEY_PROPS).optJSONObject(PontosKeys.KEY_DATA) : null;
    }

    public static String formatTwoDigits(int number) {
        // Pads single digits: 7 becomes "07", while 12 stays "12".
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    public static float spToPx(Context context, float value) {
        // Zero or negative values give 0 without reading the display metrics.
        return value <= 0 ? 0 : value * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static String formatPrice(int price) {
        // Integer division drops the remainder: 1999 becomes "19".
        return String.valueOf(price / 100);
    }

    public static void loadImage(Context context, ImageView imageView, String url, RequestOptions option) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).apply(option).into(imageView);
        }
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static boolean isDataEmpty(JSONObject json) {
        // json must be non-null.
        return json.optJSONObject("data") == null;
    }

    /**
     * A null json counts as empty; otherwise it is empty only when there is no "data" object and
     * "items" is missing or has no entries.
     */
    public static boolean isResponseEmpty(JSONObject json) {
        if (json != null) {
            JSONObject data = json.optJSONObject("data");
            JSONArray items = json.optJSONArray("items");
            return data == null && (items == null || items.length() == 0) ? true : false;
        }
        return true;
    }

    /**
     * For "¥12.50" the first character gets yuanSize and "50", from just after the dot at index 3
     * to the end, gets decimalSize. The yen span always covers index 0, so the sign is expected to
     * lead the string.
     */
    public static SpannableString buildPriceSpan(Context context, String price, int yuanSize, int decimalSize) {
        SpannableString span = new SpannableString(price);
        if (containsYenSign(price)) {
            span.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, yuanSize)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        int index = indexOfDot(price);
        // indexOfDot returns 0 both for no dot and for a leading dot, so neither case gets a
        // decimal span.
        if (index > 0) {
            span.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, decimalSize)), index + 1, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static boolean containsYenSign(String param) {
        return TextUtils.isEmpty(param) ? false : param.contains("¥");
    }

    public static int indexOfDot(String param) {
        int index = 0;
        if (!TextUtils.isEmpty(param)) {
            char[] chars = param.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                if ('.' == chars[i]) {
                    return i;
                }
            }
        }
        return index;
    }

    /**
     * Inserts the suffix before the last dot, only for URLs containing the matching host string:
     * "p/a.jpg" at 200 by 100 becomes "p/a_resize_mfit_w200_h100.jpg". Other URLs come back
     * unchanged.
     */
    public static String resizeImageUrl(String url, int width, int height) {
        if (!TextUtils.isEmpty(url) && url.contains("img.cdn.example") && url.lastIndexOf(".") >= 0) {
            int index = url.lastIndexOf(".");
            String suffix = url.substring(index);
            StringBuilder newUrl = new StringBuilder();
            newUrl.append(url.subSequence(0, index)).append(buildResizeSuffix(width, height)).append(suffix);
            Logger.debug("pontos_url",newUrl.toString());
            url = newUrl.toString();
        }
        return url;
    }

    public static String buildResizeSuffix(int width, int height) {
        return String.format("_resize_mfit_w%d_h%d", width, height);
    }

    /**
     * contentView must already have layout params; baseCell is dereferenced only when withStyle is
     * true, and every other case sets the height to 0.
     */
    public static void setViewHeight(View contentView, boolean withStyle, BaseCell baseCell) {
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        if(withStyle && baseCell.style != null){
            params.height = baseCell.style.height;
        }else{
            params.height = 0;
        }
        contentView.setLayoutParams(params);
    }

    // Returns the component itself when it is a scroller/list with the attribute set to "true",
    // otherwise the direct child that contains such a component, or null
    public static final WXComponent findComponentWithAttr(WXComponent component, String key) {
        // The search is depth-first and stops at the first child whose subtree matches, returning
        // that direct child rather than the deeper match.
        WXComponent result = null;
        if ((component instanceof WXScroller || component instanceof WXListComponent) && component.getAttrs() != null && component.getAttrs().containsKey(key) && "true".equals(component.getAttrs().get(key))) {
            result = component;
        } else if (component instanceof WXVContainer) {
            for (int i = 0; i < ((WXVContainer) component).getChildCount(); i++) {
                WXComponent child = ((WXVContainer) component).getChild(i);
                if (findComponentWithAttr(child, key) != null) {
                    result = child;
                    break;
                }
            }
        }
        return result;
    }
}
