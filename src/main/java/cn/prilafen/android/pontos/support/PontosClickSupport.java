/*
 * Routes a click on a Tangram cell to a link taken from the cell's parameters. defaultClick first
 * builds a product link for two- and three-product cells. It then falls back to link fields inside
 * the cell's "data" JSON object, and then to link fields on the cell itself. The result goes to
 * UrlRouter with the clicked view's context.
 */
package cn.prilafen.android.pontos.support;

import android.text.TextUtils;
import android.view.View;

import cn.prilafen.android.lib.base.router.UrlRouter;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.SimpleClickSupport;

import org.json.JSONObject;

public class PontosClickSupport extends SimpleClickSupport {

    public PontosClickSupport() {
        super();
        setOptimizedMode(true);
    }

    @Override
    public void defaultClick(View targetView, BaseCell cell, int eventType) {
        super.defaultClick(targetView, cell, eventType);
        String type = cell.optStringParam("type");
        String link = "";
        boolean isGpProduct = cell.optBoolParam("gpProduct");
        if ("v-two-product".equals(type) || "v-three-product".equals(type)) {
            // A cell marked by seniorActivityType GPPRODUCT or by the gpProduct flag takes
            // gpLinkUrl; if that is empty, the later lookups still run.
            if ("GPPRODUCT".equals(cell.optStringParam("seniorActivityType")) || isGpProduct) {
                link = cell.optStringParam("gpLinkUrl");
            }else{
                // The productId is inserted without quotes, so productId 123 gives
                // parameters={"productId":123}.
                link = String.format("prilafen://hybrid/page/stages/productDetail?parameters={\"productId\":%1$s}", cell.optStringParam("productId"));
            }
        }
        if (TextUtils.isEmpty(link)) {
            link = getLinkFromJson(cell.optJsonObjectParam("data"));
        }
        if (TextUtils.isEmpty(link)) {
            link = getLinkFromCell(cell);
        }

        // The link can still be empty here if no field held one.
        UrlRouter.route(targetView.getContext(), link);
    }

    /**
     * Tries link, appLinkUrl, linkUrl and then redirectUrl, and returns the first non-empty one; a
     * null object gives an empty string.
     */
    private String getLinkFromJson(JSONObject data) {
        String link = "";
        if (data == null) {
            return link;
        }
        link = data.optString("link");
        if (TextUtils.isEmpty(link)) {
            link = data.optString("appLinkUrl");
        }
        if (TextUtils.isEmpty(link)) {
            link = data.optString("linkUrl");
        }
        if (TextUtils.isEmpty(link)) {
            link = data.optString("redirectUrl");
        }
        return link;
    }

    /**
     * Tries linkUrl, appLinkUrl and then redirectUrl from the cell's own parameters.
     */
    private String getLinkFromCell(BaseCell cell) {
        String link = cell.optStringParam("linkUrl");
        if (TextUtils.isEmpty(link)) {
            link = cell.optStringParam("appLinkUrl");
        }
        if (TextUtils.isEmpty(link)) {
            link = cell.optStringParam("appLinkUrl");
        }
        if (TextUtils.isEmpty(link)) {
            link = cell.optStringParam("redirectUrl");
        }
        return link;
    }

}
