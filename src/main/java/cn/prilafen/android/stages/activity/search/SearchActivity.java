/*
 * Hosts the search input screen. start passes a keyword, hint text, a custom link and a jump flag
 * as extras, and initData reads them back into a SearchFragment shown in the search container.
 * When a search is submitted, openSearchResult either opens the custom link through UrlRouter or
 * launches GoodsListActivity with the chosen brands, categories and keyword plus search page
 * tracking strings. It then finishes this screen in both cases. SearchInitializer.init runs before
 * the fragment is created, and the lifecycle overrides wrap the base calls in NBS tracing hooks.
 */
package cn.prilafen.android.stages.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.init.SearchInitializer;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class SearchActivity extends BaseActivity {

    /**
     * Here the brand and category extras are read as single strings, while GoodsListActivity reads
     * the same keys as String arrays.
     */
    private String brandsList;             //品牌
    private String catList;                //品类
    private String keyword;                //关键字
    private boolean fromCategory = false;  //搜索是否来自于品类页面
    private boolean jumpToList;            //是否跳转到商品列表页
    private String hintKeyword;            //搜索输入框默认占位文字
    private String searchUrl;              //自定义跳转链接

    /**
     * The brand and category extras are always empty strings, and the category flag is always
     * false. Only the other four values come from the caller, and unlike GoodsListActivity.start
     * no prepareIntent step runs before launch.
     */
    public static void start(Context context, String keyword, String hintKeyword,
                             String searchUrl, boolean jumpToList) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("brands_list", "");
        intent.putExtra("cat_list", "");
        intent.putExtra("keyword", keyword);
        intent.putExtra("hint_keyword", hintKeyword);
        intent.putExtra("search_url", searchUrl);
        intent.putExtra("search_Request_From_Category", false);
        intent.putExtra("param_jump_to_list", jumpToList);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return StagesResources.Layout.stages_activity_search;
    }

    @Override
    protected void initStatusBar(StatusBarConfig config) {
        config.titleBar(findViewById(StagesResources.Id.view_tile),true).statusBarDarkFont(true,1F).init();
    }

    @Override
    protected void initData() {
        super.initData();

        // SearchInitializer.init is called on every initData, before the fragment exists, and is
        // given the application context rather than the activity.
        SearchInitializer.init(getApplicationContext());

        Intent intent = getIntent();
        // With no intent, all fields stay null or false, and the fragment is still shown with a
        // null keyword, hint and link.
        if (intent != null) {
            brandsList = intent.getStringExtra("brands_list");
            catList = intent.getStringExtra("cat_list");
            keyword = intent.getStringExtra("keyword");
            hintKeyword = intent.getStringExtra("hint_keyword");
            searchUrl = intent.getStringExtra("search_url");
            fromCategory = intent.getBooleanExtra("search_Request_From_Category", false);
            jumpToList = intent.getBooleanExtra("param_jump_to_list", false);
        }
        // Of the extras read above, only the keyword, hint, link and jump flag reach the fragment.
        showFragment(SearchFragment.newInstance(keyword, hintKeyword, searchUrl, jumpToList), "SearchFragment");
    }

    /**
     * 在容器中展示Fragment
     *
     * @param fragment
     * @param tag
     */
    public void showFragment(Fragment fragment, String tag) {
        // replace swaps out any fragment already in the container, so calling this again shows
        // only the new one, under the given tag.
        getSupportFragmentManager().beginTransaction()
                .replace(StagesResources.Id.search_container, fragment, tag)
                .commit();
    }

    /**
     * 打开商品列表页
     *
     * @param brandsList         品牌Id列表
     * @param catList            品类Id列表
     * @param keyword            关键字
     * @param fromCategory       搜索是否来自品类页
     */
    public void openSearchResult(String searchUrl, String[] brandsList, String[] catList, String keyword, boolean fromCategory, boolean goFromCategoryList) {
        // A non-empty searchUrl takes priority: the brands, categories and keyword are then
        // ignored. Only a null or empty link falls through to the product list.
        if (!TextUtils.isEmpty(searchUrl)) {
           UrlRouter.open(this,searchUrl);
        } else {
            Intent intent = new Intent();
            intent.putExtra("choose_id", "");
            intent.putExtra("pageIdentifier", getString(StagesResources.StringRes2.stages_flow_search_name));
            intent.putExtra("pagePosition", getString(StagesResources.StringRes2.stages_statics_search_result_product, "03"));
            intent.putExtra("brands_list", brandsList);
            intent.putExtra("cat_list", catList);
            intent.putExtra("keyword", keyword);
            intent.putExtra("search_Request_From_Category", fromCategory);
            // The supplier, choose and merchant ids are passed as empty strings and fromMerchant
            // as false. The page identifier and position come from string resources, with the
            // position resource formatted using "03".
            GoodsListActivity.start(this, "", "", "", brandsList, catList,
                    keyword, fromCategory, false, getString(StagesResources.StringRes2.stages_flow_search_name),
                    getString(StagesResources.StringRes2.stages_statics_search_result_product, "03"));
        }
        // finish runs after either branch, so the search screen closes once the results or the
        // link open.
        finish();
    }

    @Override
    protected String getTracePageId() {
        // The search screen always reports this single fixed trace page id.
        return "2020201002";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and ends after it, so everything super.onCreate
        // does is measured.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded, and the base result is then returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The hooks bracket super.onRestart so the restart is timed.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // The hooks bracket super.onResume so the resume is timed.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The monitor is told of the start before the base onStart runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The monitor is told of the stop before the base onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
