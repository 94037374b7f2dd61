/*
 * Screen that supplies the cash web view layout to its base activity.
 */
package cn.prilafen.android.cash.activity;

import cn.prilafen.android.cash.CashResourceIds;

public class WebViewActivity extends CashBaseActivity {

    @Override
    protected final int getContentLayout() {
        return CashResourceIds.layout.cash_activity_web_view;
    }
}
