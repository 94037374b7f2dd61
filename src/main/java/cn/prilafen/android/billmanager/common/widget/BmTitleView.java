package cn.prilafen.android.billmanager.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.prilafen.android.billmanager.AppResources;

/**
 * The title bar of the bill manager's MVP screens (BMTitleView's bar).
 */
public class BmTitleView extends BMTitleView {

    public BmTitleView(Context context) {
        super(context);
    }

    /**
     * Hides the line under the bar (when the bar has one). Call after attachTo.
     */
    public void hideLine() {
        View line = getView().findViewById(AppResources.id.bm_view_line);
        if (line != null) {
            line.setVisibility(View.GONE);
        }
    }

    /**
     * The back icon's image. Call after attachTo.
     */
    public void setImageBackIconRes(int iconRes) {
        ((ImageView) getBackView()).setImageResource(iconRes);
    }

    /**
     * The bar holds nothing to release; the screen's views go with it.
     */
    public void onDestory() {
    }
}
