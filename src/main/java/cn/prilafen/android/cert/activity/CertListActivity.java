/*
 * Shows the user's certificate status screen as one header section followed by two list sections,
 * all stacked in a single RecyclerView through a vlayout DelegateAdapter. initContentView builds
 * the layout manager and the three child adapters once. Each onResume then calls loadCertStatus,
 * which raises a progress dialog and requests the status config from the network. On success the
 * shared statusConfig field is handed to both list adapters and the content is shown. A null
 * result, a null item list or a network error shows the error page instead, and that page's
 * refresh calls loadCertStatus again.
 */
package cn.prilafen.android.cert.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import cn.prilafen.android.cert.R;
import cn.prilafen.android.cert.adapter.CertBaseListAdapter;
import cn.prilafen.android.cert.adapter.CertHeaderAdapter;
import cn.prilafen.android.cert.api.CertApi;
import cn.prilafen.android.cert.model.CertStatusConfig;
import cn.prilafen.android.cert.model.CertStatusInput;
import cn.prilafen.android.cert.stats.CertTracker;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.LinkedList;
import java.util.List;

/**
 * Deprecated
 * <p>
 * 我的证件
 */
@Deprecated
@NBSInstrumented
public class CertListActivity extends BaseActivity {
    /**
     * Hosts the child adapters; they are drawn in the order they are added to adapters, and each
     * one brings its own layout helper.
     */
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    private RecyclerView recyclerView;
    private CertHeaderAdapter infoAdapter;
    private CertBaseListAdapter firstStatusAdapter;
    private CertBaseListAdapter secondStatusAdapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Holds the last successful status response; it is set before bindStatusToAdapters reads it.
     */
    private CertStatusConfig statusConfig;

    @Override
    protected int getTitleResId() {
        return R.string.cert_my_cert_title;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.cert_activity_cert_list;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        refreshLayout = (SwipeRefreshLayout) mRootLayout.findViewById(R.id.srl_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.cert_app_default_start_color, R.color.cert_app_default_end_color);
        // Pull-to-refresh is disabled, so reloads happen only through onResume and onErrorRefresh.
        refreshLayout.setEnabled(false);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        adapters = new LinkedList<>();
        // Passing false tells the DelegateAdapter that child adapters do not share item view
        // types, so each child's types are kept apart.
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView = (RecyclerView) mRootLayout.findViewById(R.id.rv_user_center);
        recyclerView.setLayoutManager(layoutManager);
        // 设置回收复用池
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);

        infoAdapter = new CertHeaderAdapter(mActivity, new SingleLayoutHelper());

        // The two list adapters differ only in cert type (0 and 1) and in top margin; the second
        // list sits 10dp below the first.
        LinearLayoutHelper defaultLayoutHelper1 = new LinearLayoutHelper();
        defaultLayoutHelper1.setMargin(0, 0, 0, 0);
        firstStatusAdapter = new CertBaseListAdapter(mActivity, defaultLayoutHelper1);
        firstStatusAdapter.setCertType(0);

        LinearLayoutHelper defaultLayoutHelper2 = new LinearLayoutHelper();
        defaultLayoutHelper2.setMargin(0, DensityUtils.dp2px(mActivity, 10.0F), 0, 0);
        secondStatusAdapter = new CertBaseListAdapter(mActivity, defaultLayoutHelper2);
        secondStatusAdapter.setCertType(1);

        // The order added here is the display order: header first, then the type 0 list, then the
        // type 1 list.
        adapters.add(infoAdapter);
        adapters.add(firstStatusAdapter);
        adapters.add(secondStatusAdapter);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Reloads on every resume, so returning from another screen shows fresh status.
        loadCertStatus();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void loadCertStatus() {
        showProgressDialog();
        CertStatusInput input = new CertStatusInput();
        input.bizType = 0;

        NetClient.request(mActivity, CertApi.authQueryStepV2, input, new NetCallback<CertStatusConfig>() {
            @Override
            public void onSuccess(CertStatusConfig result, boolean isCache) {
                handleStatus(result, isCache);
            }

            // Dismisses the progress dialog on every path. A response without items shows the
            // error page with code 1, just as a failed request would.
            void handleStatus(CertStatusConfig result, boolean isCache) {
                dismissProgressDialog();
                if (result == null || null == result.items) {
                    showErrorPage(1);
                } else {
                    statusConfig = result;
                    bindStatusToAdapters();
                    showContent();
                }
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                showErrorPage(error.getErrorCode());
            }
        });
    }


    /**
     * Gives the same config object to both list adapters.
     */
    private void bindStatusToAdapters() {
        firstStatusAdapter.setStatusConfig(statusConfig);
        secondStatusAdapter.setStatusConfig(statusConfig);
    }

    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
        // Retrying from the error page repeats the same status request.
        loadCertStatus();
    }

    @Override
    protected boolean onTitleBack() {
        // Logs a tracker event before the normal back handling runs.
        CertTracker.trackEvent("","");
        return super.onTitleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
