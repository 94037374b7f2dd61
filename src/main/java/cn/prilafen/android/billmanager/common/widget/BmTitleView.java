package cn.prilafen.android.billmanager.common.widget;

import android.content.Context;

/**
 * The title bar of the bill manager's MVP screens (BMTitleView's bar).
 */
public class BmTitleView extends BMTitleView {

    public BmTitleView(Context context) {
        super(context);
    }

    /**
     * The bar holds nothing to release; the screen's views go with it.
     */
    public void onDestory() {
    }
}
