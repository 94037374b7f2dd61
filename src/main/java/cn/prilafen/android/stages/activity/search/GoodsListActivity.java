/*
 * Hosts a product list screen for a search. Callers launch it through start, which packs supplier,
 * merchant, brand, category, keyword and page tracking values into intent extras. initData reads
 * the same keys back and passes them to a SearchItemsFragment placed in the list container. If
 * there is no keyword and neither a brand nor a category array was supplied, the screen shows a
 * hint toast and closes without loading the fragment. The lifecycle overrides wrap each base call
 * in NBS tracing hooks: begin hooks run before the super call and end hooks after it.
 */
package cn.prilafen.android.stages.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.util.ActivityUtils;
import cn.prilafen.android.stages.util.TextViewUtil;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class GoodsListActivity extends BaseActivity {

    /**
     * These fields are filled only from intent extras in initData. Each one stays null, or false
     * for the flags, when its extra is absent.
     */
    private String supplierId;
    private String chooseId;
    private String merchantId;
    private String[] brandsList;
    private String[] catList;
    private String keyword;
    private boolean fromCategory = false;
    private boolean fromMerchant = false;
    private String pageIdentifier;
    private String pagePosition;

    /**
     * This is the shorter overload for callers without page tracking data. It forwards empty
     * strings for pageIdentifier and pagePosition.
     */
    public static void start(Context context,
                             String supplierId,
                             String chooseId,
                             String merchantId,
                             String[] brandsList,
                             String[] catList,
                             String keyword,
                             boolean fromCategory,
                             boolean fromMerchant) {
        start(context, supplierId, chooseId, merchantId, brandsList, catList, keyword, fromCategory, fromMerchant,
                "", "");
    }

    public static void start(Context context,
                             String supplierId,
                             String chooseId,
                             String merchantId,
                             String[] brandsList,
                             String[] catList,
                             String keyword,
                             boolean fromCategory,
                             boolean fromMerchant,
                             String pageIdentifier,
                             String pagePosition) {

        // Each extra key here must match the key initData reads. If a key is renamed on only one
        // side, that value silently arrives as null or false.
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putExtra("supplier_id", supplierId);
        intent.putExtra("choose_id", chooseId);
        intent.putExtra("merchant_id", merchantId);
        intent.putExtra("brands_list", brandsList);
        intent.putExtra("cat_list", catList);
        intent.putExtra("keyword", keyword);
        intent.putExtra("search_Request_From_Category", fromCategory);
        intent.putExtra("search_Request_From_Merchant", fromMerchant);
        intent.putExtra("pageIdentifier", pageIdentifier);
        intent.putExtra("pagePosition", pagePosition);
        // prepareIntent runs before startActivity, so whatever it sets on the intent applies to
        // this launch.
        ActivityUtils.prepareIntent(context, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return StagesResources.Layout.stages_activity_goods_list;
    }

    @Override
    protected void initStatusBar(StatusBarConfig config) {
        // The view_tile view is looked up in the layout from getContentLayout and marked as the
        // title bar, and dark status bar icons are requested.
        config.titleBar(findViewById(StagesResources.Id.view_tile),true).statusBarDarkFont(true,1F).init();
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // With no intent, every field keeps its default, so the check below finishes the activity.
        if (intent != null) {
            supplierId = intent.getStringExtra("supplier_id");
            chooseId = intent.getStringExtra("choose_id");
            merchantId = intent.getStringExtra("merchant_id");
            brandsList = intent.getStringArrayExtra("brands_list");
            catList = intent.getStringArrayExtra("cat_list");
            keyword = intent.getStringExtra("keyword");
            pageIdentifier = intent.getStringExtra("pageIdentifier");
            pagePosition = intent.getStringExtra("pagePosition");
            fromCategory = intent.getBooleanExtra("search_Request_From_Category", false);
            fromMerchant = intent.getBooleanExtra("search_Request_From_Merchant", false);
        }

        // A search needs at least one criterion. For example, a null keyword with null catList and
        // null brandsList ends here. An empty keyword with a zero-length category array still goes
        // on, because only null arrays count as missing.
        if (TextUtils.isEmpty(keyword) && catList == null && brandsList == null) {
            ToastUtils.show(getApplicationContext(), StagesResources.StringRes2.stages_hint_input_keyword);
            finish();
            // Returning here keeps the fragment transaction from running on an activity that is
            // already finishing.
            return;
        }

        // All ten values go to the fragment unchanged, including nulls for extras that were
        // absent.
        SearchItemsFragment fragment = SearchItemsFragment.newInstance(supplierId, chooseId, merchantId, brandsList, catList,
                keyword, fromCategory, fromMerchant, pageIdentifier, pagePosition);
        // replace leaves a single fragment in the container, and the tag lets it be found again
        // through the fragment manager.
        getSupportFragmentManager().beginTransaction()
                .replace(StagesResources.Id.fl_goods_list_container, fragment, "SearchItemsFragment")
                .commit();
    }

    @Override
    protected String getTracePageId() {
        // One of two fixed trace page ids is chosen, depending on TextViewUtil.getProductSearch().
        return TextViewUtil.getProductSearch() ? "2020201001" : "2020301001";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the create-end hook fires after it, so
        // everything super.onCreate does is measured between the two.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded first, and the base result is then returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end hooks bracket super.onRestart so the restart is timed.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // The begin and end hooks bracket super.onResume so the resume is timed.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The state monitor is told the activity started before the base onStart runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The state monitor is told the activity stopped before the base onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
