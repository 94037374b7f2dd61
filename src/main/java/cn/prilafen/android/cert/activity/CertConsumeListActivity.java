/*
 * Shows the list of certification items for a quota consumption flow and keeps it current. Every
 * onResume calls loadData, which shows progress, resets the load flags and asks
 * CertStatusManager.loadStatus for fresh status. The result comes back as a StepEvent over
 * EventBus, which the activity receives only between onStart and onStop. On success, onStepEvent
 * reads CertStatusManager.getConfig into statusConfig, and bindItems copies its items into the
 * content adapter while counting required and passed items and marking the first non-passed item
 * as blocking. checkLoadComplete acts only once both the data and the views are ready, and then
 * hides the bottom buttons.
 */
package cn.prilafen.android.cert.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.cert.adapter.CertConsumeContentAdapter;
import cn.prilafen.android.cert.customview.CertItemViewModel;
import cn.prilafen.android.cert.dialog.CertDialog;
import cn.prilafen.android.cert.model.CertStatusConfig;
import cn.prilafen.android.cert.model.event.StepEvent;
import cn.prilafen.android.cert.utils.CertStatusManager;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.router.UrlRouter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class CertConsumeListActivity extends BaseActivity {

    private static final String TAG = CertConsumeListActivity.class.getSimpleName();

    /**
     * Created in initContentView and dismissed in onDestroy.
     */
    protected CertDialog dialog;
    /**
     * 透传过来的回调地址
     */
    private String callbackUrl;
    /**
     * 透传过来的仅此一次属性
     */
    private boolean onlyOnce;
    /**
     * 透传过来的认证业务类型
     */
    protected int bizType;
    /**
     * 透传过来的认证类型
     */
    protected int authType;

    /**
     * Holds only contentAdapter and is handed to the DelegateAdapter as its list of sub-adapters.
     */
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    /**
     * Rebuilt from statusConfig.items on each successful bindItems.
     */
    private List<CertItemViewModel> items = new ArrayList<>();
    private CertConsumeContentAdapter contentAdapter;

    private RelativeLayout listContainer;
    private RecyclerView recyclerView;
    private TextView tipText, getQuotaText, activeQuotaText;
    private LinearLayout operateLayout;
    /**
     * Counts required items, those with isSkip 0, whose authState is 1 or 4. It is reset at the
     * start of each bindItems.
     */
    private int passedCount;
    /**
     * Snapshot of CertStatusManager.getConfig taken on each successful StepEvent.
     */
    private CertStatusConfig statusConfig;

    /**
     * dataLoaded and viewReady gate checkLoadComplete. dataLoaded is cleared by loadData and set
     * by either event outcome. viewReady is set at the end of initContentView.
     */
    private boolean dataLoaded = false;
    private boolean viewReady = false;


    /**
     * 记录第一个未通过的认证code
     */
    private int firstFailCode = Integer.MIN_VALUE;
    /**
     * 记录是否有不通过的Item
     */
    private boolean hasFailedItem = false;
    /**
     * 记录是否有等待中的item
     */
    private boolean hasPendingItem = false;
    /**
     * 记录所有的item是否都通过认证
     */
    private boolean allPassed = true;
    /**
     * 是否所有的额度认证的item都通过
     */
    private boolean allRequiredPassed = true;
    /**
     * 是否有必要未通过的
     */
    private boolean hasRequiredFailed = false;

    /**
     * Number of items with isSkip 0 in the last bound config.
     */
    private int requiredCount;
    /**
     * 是否有跳过的认证
     */
    private boolean hasSkipItem = false;


    @Override
    protected int getTitleResId() {
        return AppResources.StringRes3.cert_quota_consume_page_title;
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.cert_activity_cert_order_list;
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
        // The error page's refresh simply reruns the full status load.
        loadData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // When an extra is absent, the defaults apply: a null callbackUrl, onlyOnce false, and
        // bizType and authType 0.
        callbackUrl = getIntent().getStringExtra("CERT_CALLBACK_URL");
        onlyOnce = getIntent().getBooleanExtra("CERT_ONLY_ONCE", false);
        bizType = getIntent().getIntExtra("CERT_BIZ_TYPE", 0);
        authType = getIntent().getIntExtra("CERT_AUTH_TYPE", 0);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        listContainer = (RelativeLayout) findViewById(AppResources.IdRes2.rl_list_containor);
        // The background resource is set only on versions below Lollipop. Newer versions keep the
        // layout's own background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            listContainer.setBackgroundResource(AppResources.BackgroundRes.cert_default_background);
        }
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        DelegateAdapter adapter = new DelegateAdapter(layoutManager, false);

        recyclerView = (RecyclerView) findViewById(AppResources.IdRes2.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        //  这里给RecyclerView设置一个公共的RecycledViewPool
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        operateLayout = (LinearLayout) findViewById(AppResources.IdRes2.ll_oprate_layout);
        getQuotaText = (TextView) findViewById(AppResources.IdRes2.tv_get_quota);
        activeQuotaText = (TextView) findViewById(AppResources.IdRes2.tv_active_quota);

        contentAdapter = new CertConsumeContentAdapter(mActivity);
        // bizType here is whatever getIntentData stored before this runs; with no extra it is 0.
        contentAdapter.setSourceCode("prilafen://hybrid/action/auth/consume");
        contentAdapter.setSourceFlag(false);
        contentAdapter.setSourceType(bizType);
        adapters.add(contentAdapter);
        adapter.setAdapters(adapters);
        recyclerView.setAdapter(adapter);

        activeQuotaText.setOnClickListener(this);
        getQuotaText.setOnClickListener(this);

        tipText = (TextView) findViewById(AppResources.IdRes2.tv_cert_one_tip);
        dialog = new CertDialog(this);
        //顶部提示文字
        tipText.setText(getString(AppResources.StringRes3.cert_quota_consume_title));
        // Set last, so checkLoadComplete cannot reach the bottom button views before they are
        // found.
        viewReady = true;
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Loading on every resume means returning from an item's page refreshes all statuses.
        loadData();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any new intent ends this screen without reading the intent. When a callback URL was
        // passed in, it is opened first.
        if (!TextUtils.isEmpty(callbackUrl)) {//有回调地址的时候必须要回调
            UrlRouter.open(mActivity, callbackUrl);
        }
        finish();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // Registration lasts only while started, so a StepEvent posted while stopped is not
        // received here. The next onResume loads again.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onStepEvent(StepEvent event) {
        // Progress is dismissed for both outcomes. A null event does nothing beyond that.
        dismissProgressDialog();
        if (event != null) {
            if (event.success) {
                Logger.log(TAG, "当前认证步骤数据" + CertStatusManager.getConfig());
                // dataLoaded is set before bindItems, so the checkLoadComplete call inside
                // bindItems can go ahead.
                dataLoaded = true;
                showContent();
                statusConfig = CertStatusManager.getConfig();
                bindItems();
            } else {
                dataLoaded = true;
                // On failure both pass flags are forced false, checkLoadComplete runs, and then
                // the error page is shown with the event's code.
                allPassed = allRequiredPassed = false;
                checkLoadComplete();
                showErrorPage(event.errorCode);
            }
        }
    }

    /**
     * Only dataLoaded and allRequiredPassed are reset here. The counts and skip flag are reset
     * later in bindItems.
     */
    private void loadData() {//加载认证列表
        showProgressDialog();
        dataLoaded = false;
        allRequiredPassed = true;
        // 获取最新的认证信息
        CertStatusManager.loadStatus(bizType, 1, true);
    }

    private void bindItems() {//绑定数据到list当中
        // A null or empty config leaves the previous items on screen and skips checkLoadComplete,
        // so the bottom buttons keep their state.
        if (statusConfig != null && statusConfig.items != null && !statusConfig.items.isEmpty()) {
            items.clear();

            requiredCount = 0;
            passedCount = 0;
            hasSkipItem = false;
            // Stays 0 until the first item that is neither authState 1 nor 4. That item becomes
            // the blocking item and supplies firstFailCode, and later failures are not recorded.
            int tempCode = 0;
            for (CertItemViewModel certItem : statusConfig.items) {
                items.add(certItem);
                // Example: isSkip [0, 0, 1] with authState [1, 2, 4] gives requiredCount 2 and
                // passedCount 1. The second item becomes blocking and clears both
                // allRequiredPassed and allPassed.
                if (certItem.isSkip == 0) {//必做类型的认证数量
                    requiredCount++;
                    if (certItem.authState == 1 || certItem.authState == 4) {//已认证or已授权的认证数量
                        passedCount++;
                    }
                }
                // authState 3 marks hasSkipItem whether or not the item is required.
                if (certItem.authState == 3) {
                    hasSkipItem = true;
                }
                if (certItem.authState != 1 && certItem.authState != 4) {// 未认证or未授权的认证
                    if (certItem.isSkip == 0) {// 未认证or未授权的认证--必做类型的认证
                        allRequiredPassed = false;
                    }
                    allPassed = false;
                    if (tempCode == 0) {
                        firstFailCode = certItem.code;
                        contentAdapter.setBlockingItem(certItem);
                        tempCode = 1;
                    }
                }
            }
            if (!items.isEmpty()) {
                contentAdapter.setItems(items);
            }
            checkLoadComplete();
        }
    }

    /**
     * 检查是否加载完毕，隐藏底部按钮
     */
    private void checkLoadComplete() {
        // None of the three conditions changes the outcome. Once data and view are both ready, the
        // bottom buttons are hidden.
        if (dataLoaded && viewReady) {
            if (allRequiredPassed && hasRequiredFailed && hasPendingItem) {

            } else if (!hasFailedItem) {

            } else if (hasRequiredFailed && allRequiredPassed) {

            }
            hideBottomButtons();
        }
    }

    private void hideBottomButtons() {
        // GONE also removes these views from layout, so the list can take their space.
        activeQuotaText.setVisibility(View.GONE);
        getQuotaText.setVisibility(View.GONE);
        operateLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initContentView created the dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The create, key, and restart overrides wrap the super calls with tracing markers, in the
        // same pattern as the other screens.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
