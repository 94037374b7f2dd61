/*
 * Shows the user's certification items with a protocol footer, and leads them to apply for or
 * activate a credit quota. Two inputs load in parallel on every resume: the certification status
 * arrives as a StepEvent after CertStatusManager.loadStatus, and the member quota comes from a
 * direct network request. Each sets its own loaded flag. refreshActionState waits for both, then
 * either starts an apply or activate request automatically or shows the matching button. Every
 * successful apply or activate path opens GetQuotaStatusActivity and finishes this screen.
 */
package cn.prilafen.android.cert.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cert.R;
import cn.prilafen.android.cert.adapter.CertFooterAdapter;
import cn.prilafen.android.cert.adapter.CertNewQuotaContentAdapter;
import cn.prilafen.android.cert.api.CertApi;
import cn.prilafen.android.cert.customview.CertItemViewModel;
import cn.prilafen.android.cert.dialog.CertApplyFreezingDialog;
import cn.prilafen.android.cert.dialog.CertDialog;
import cn.prilafen.android.cert.model.ActiveQuotaOutput;
import cn.prilafen.android.cert.model.CertMemberQuota;
import cn.prilafen.android.cert.model.CertStatusConfig;
import cn.prilafen.android.cert.model.QueryAggregateContractOutput;
import cn.prilafen.android.cert.model.QuotaApplyOutput;
import cn.prilafen.android.cert.model.event.StepEvent;
import cn.prilafen.android.cert.presenter.ContractPresenter;
import cn.prilafen.android.cert.utils.CertStatusManager;
import cn.prilafen.android.cert.utils.CertUtils;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;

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

/**
 * statusLoaded and quotaLoaded gate every action decision, while allAuthorized, accountOpened and
 * statusOk hold the outcome of the two loads; all of these are shared between the event handler,
 * the network callbacks and the click handlers.
 */
@NBSInstrumented
public class CertQuotaListActivity extends BaseActivity {

    private static final String TAG = CertQuotaListActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private CertNewQuotaContentAdapter quotaAdapter;
    private CertFooterAdapter protocolAdapter;
    private LinearLayout operateLayout;
    private TextView getQuotaView, activeQuotaView;
    private RelativeLayout containerLayout;
    /**
     * Used only to load the protocol contracts for the footer; it is created in initData just
     * before loadContracts needs it.
     */
    private ContractPresenter quotaLoader;
    /**
     * Order matters: the quota item list is added before the footer, so the DelegateAdapter
     * renders the items above the protocol section.
     */
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    private TextView tipView;

    /**
     * 设置标题
     */
    @Override
    protected int getTitleResId() {
        return R.string.cert_my_cert_title;
    }

    /**
     * 设置内容布局
     */
    @Override
    protected int getContentLayout() {
        return R.layout.cert_activity_cert_order_list;
    }

    /**
     * 添加错误页面
     */
    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    /**
     * 初始化错误页面事件
     */
    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
        // A retry reloads only the certification status; contracts and member quota are not
        // requested again here.
        loadCertStatus();
    }

    /**
     * 获取传入参数
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        //回调页面参数
        callbackUrl = getIntent().getStringExtra("CERT_CALLBACK_URL");
        certOnlyOnce = getIntent().getBooleanExtra("CERT_ONLY_ONCE", false);
        bizType = getIntent().getIntExtra("CERT_BIZ_TYPE", 0);
        authType = getIntent().getIntExtra("CERT_AUTH_TYPE", 0);
    }

    /**
     * 初始化页面
     */
    @Override
    protected void initContentView() {
        super.initContentView();
        containerLayout = (RelativeLayout) findViewById(R.id.rl_list_containor);
        // The background resource is applied only on API levels below Lollipop; newer devices keep
        // the layout's own background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            containerLayout.setBackgroundResource(R.color.cert_default_background);
        }
        // VirtualLayoutManager and DelegateAdapter let the quota list and the footer, two separate
        // adapters, share one RecyclerView.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        // set recycledPool
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);
        operateLayout = (LinearLayout) findViewById(R.id.ll_oprate_layout);
        getQuotaView = (TextView) findViewById(R.id.tv_get_quota);
        activeQuotaView = (TextView) findViewById(R.id.tv_active_quota);
        quotaAdapter = new CertNewQuotaContentAdapter(mActivity);
        // Reads callbackUrl and bizType, so getIntentData must already have filled them before the
        // content view is built.
        quotaAdapter.setSourceCode(callbackUrl);
        quotaAdapter.setSourceType(bizType);
        protocolAdapter = new CertFooterAdapter(this, this);
        // The footer's checkbox drives protocolAgreed, which defaults to true; handleGetQuota and
        // requestActiveQuota both refuse to proceed while it is false.
        protocolAdapter.setCheckListener(new CertFooterAdapter.CheckListener() {
            @Override
            public void onCheckChanged(boolean isChecked) {
                CertQuotaListActivity.this.protocolAgreed = isChecked;
            }
        });
        adapters.add(quotaAdapter);
        adapters.add(protocolAdapter);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);

        // Both buttons route to onClick, which dispatches on the view id.
        activeQuotaView.setOnClickListener(this);
        getQuotaView.setOnClickListener(this);
        getQuotaView.setClickable(true);
        tipView = (TextView) findViewById(R.id.tv_cert_one_tip);
        statusDialog = new CertDialog(this);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        // The presenter must exist before loadContracts, because that method installs its callback
        // on it.
        quotaLoader = new ContractPresenter(this);
        loadContracts();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // Registration lasts only from onStart to onStop, so a StepEvent posted while stopped is
        // not received here; onResume's status load runs after this registration.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Both loads reset their loaded flags first, so refreshActionState acts only on fresh
        // results from this resume.
        loadCertStatus();
        loadMemberQuota();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Receives the outcome of loadCertStatus. On success, statusConfig is fetched and applied, and
     * applyStatusConfig calls refreshActionState unless the config has no items. On failure,
     * allAuthorized is forced to false so no automatic request fires, and the error page is shown.
     * A null event only dismisses the progress dialog.
     */
    @Subscribe
    public void onStepEvent(StepEvent event) {
        dismissProgressDialog();
        if (event != null) {
            if (event.success) {
                Logger.debug(TAG, "当前认证步骤数据" + CertStatusManager.getConfig());
                statusLoaded = true;
                showContent();
                statusConfig = CertStatusManager.getConfig();
                applyStatusConfig();
            } else {
                statusLoaded = true;
                allAuthorized = false;
                refreshActionState();
                showErrorPage(event.errorCode);
            }
        }
    }

    /**
     * 非单次认证的重新进入
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // reentered becomes true only when the extra is present and explicitly false; a missing
        // extra leaves the flag unchanged, and nothing in this class sets it back to false.
        if (intent.hasExtra("CERT_ONLY_ONCE")
                && !intent.getBooleanExtra("CERT_ONLY_ONCE", false)) {
            reentered = true;
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Both buttons first ask CertUtils.needsExtraAuth with hasSpecialItem; when it says yes,
        // the account dialog replaces the normal action.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_active_quota) {
            if (CertUtils.needsExtraAuth(hasSpecialItem)) {
                showOpenAccountDialog(LoginFacade.getCertTypeId());
            } else {
                requestActiveQuota();
            }
        } else if (id == R.id.tv_get_quota) {
            if (CertUtils.needsExtraAuth(hasSpecialItem)) {
                showOpenAccountDialog(LoginFacade.getCertTypeId());
            } else {
                handleGetQuota();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * The dialog is built once and then reused, so its message keeps the label for the cert type
     * id passed on the first call, even if later calls pass another id.
     */
    private void showOpenAccountDialog(final int certTypeCertId) {
        if (accountDialog == null) {
            String certName = CertUtils.getOtherIdLabel(mActivity, certTypeCertId);
            accountDialog = CommonDialog2.create(mActivity,
                    mActivity.getString(R.string.cert_other_open_account_tips, certName),
                    mActivity.getString(R.string.cert_okay), new CommonDialog2.DialogCallback() {
                @Override
                public void onComplete() {
                    accountDialog.dismissDialog();
                }

                @Override
                public void onCancel() {
                    accountDialog.dismissDialog();
                }
            }, false);
        }
        accountDialog.showDialog();
    }
    /*----------------------------------------contract related-----------------------------*/

    private ArrayList<QueryAggregateContractOutput> contracts = new ArrayList<>();

    /**
     * 加载协议
     */
    private void loadContracts() {
        // The callback is installed before the request so that the result can be delivered; a late
        // result still reaches the footer, because protocolAdapter was created in initContentView.
        quotaLoader.setCallback(new ContractPresenter.ContractCallback() {
            @Override
            public void onContractsLoaded(ArrayList<QueryAggregateContractOutput> contractOutputs) {
                // The whole list is replaced by the loaded one rather than merged with earlier
                // results.
                contracts = contractOutputs;
                if (protocolAdapter != null) {
                    protocolAdapter.bindContracts(contracts);
                }
            }

            @Override
            public void onContractError(int errorCode) {
                // A contract failure uses the same error page, whose refresh path reloads status
                // but not contracts.
                showErrorPage(errorCode);
            }
        });
        quotaLoader.loadContracts(10005, 10072);
    }
	/*----------------------------------------step related-----------------------------*/
    /**
     * 认证项
     */
    private List<CertItemViewModel> items = new ArrayList<>();
    /**
     * 当前认证项的编码
     */
    private int currentItemCode = Integer.MIN_VALUE;
    /**
     * 认证配置
     */
    private CertStatusConfig statusConfig;
    /**
     * 状态正常
     */
    private boolean statusOk = false;
    /**
     * True only when the quota response reports accountStatus 2; it is cleared at the start of
     * each quota load.
     */
    private boolean accountOpened = false;
    /**
     * 所有的项目都认证过
     */
    private boolean allAuthorized = true;
    /**
     * 总计的认证项
     */
    private int totalCount;
    /**
     * 认证通过的认证项
     */
    private int authorizedCount;
    /**
     * 当前被阻挡的认证项名称
     */
    private String itemName;
    /**
     * 反复进入界面
     */
    private boolean reentered = false;
    private boolean statusLoaded = false;
    private boolean quotaLoaded = false;
    /**
     * Set when any grade-0 item has authState 3, and it takes priority over every other tip text.
     */
    private boolean outOfDate = false;
    protected CertDialog statusDialog;
    /**
     * hasSpecialItem starts false and is recomputed by markSpecialItems after each applied status
     * config.
     */
    private boolean protocolAgreed = true, hasSpecialItem;
    private String callbackUrl;
    private CommonDialog2 accountDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (statusDialog != null) {
            statusDialog.dismiss();
        }
    }

    /**
     * 加载认证项
     */
    private void loadCertStatus() {
        // allAuthorized is reset to true here because applyStatusConfig can only lower it, and
        // only for items that are not yet authorized.
        showProgressDialog();
        statusLoaded = false;
        allAuthorized = true;
        CertStatusManager.loadStatus(bizType, authType, true);
    }
    /**
     * 是否单次认证
     */
    private boolean certOnlyOnce;
    /**
     * 业务类型
     */
    protected int bizType;
    /**
     * 认证类型
     */
    protected int authType;

    /**
     * 应用状态
     */
    private void applyStatusConfig() {
        // With no config or no items, the method returns without touching the counts, the adapter
        // or the action state.
        if (statusConfig == null || statusConfig.items == null || statusConfig.items.isEmpty()) {
            return;
        }
        // Counts and the outOfDate flag are rebuilt from scratch on each apply, because onResume
        // reloads the status every time.
        items.clear();
        totalCount = 0;
        authorizedCount = 0;
        outOfDate = false;
        boolean foundBlocking = false;
        for (CertItemViewModel item : statusConfig.items) {
            // Only items with grade 0 are displayed, counted or allowed to block.
            if (item.grade == 0) {
                items.add(item);
                totalCount++;
                // Example: grade-0 items with authStates 1, 3 and 2 give totalCount 3 and
                // authorizedCount 1. outOfDate becomes true and allAuthorized false. The second
                // item becomes the blocking item whose code and name handleGetQuota uses.
                if (item.authState == 1
                        || item.authState == 4) {
                    authorizedCount++;
                } else {
                    if (item.authState == 3) {
                        outOfDate = true;
                    }
                    allAuthorized = false;
                    if (!foundBlocking) {
                        currentItemCode = item.code;
                        itemName = item.name;
                        quotaAdapter.setBlockingItem(item);
                        foundBlocking = true;
                    }
                }
            }
        }
        // If no item has grade 0, the adapter keeps whatever list it showed before.
        if (!items.isEmpty()) {
            quotaAdapter.setItems(items);
        }
        refreshActionState();
        // This runs after refreshActionState, and the automatic requests it may start do not
        // consult hasSpecialItem; only onClick does.
        markSpecialItems(items);
    }


    /**
     * Sets the flag as soon as any item has code 99, and clears it when none does.
     */
    public void markSpecialItems(List<CertItemViewModel> items) {
        hasSpecialItem = false;
        for (CertItemViewModel item : items) {
            if (item.code == 99) {
                hasSpecialItem = true;
                break;
            }
        }
    }

    /*----------------------------------------quota related-----------------------------*/
    private void loadMemberQuota() {
        quotaLoaded = false;
        accountOpened = false;
        // The request body is an empty Object; the answer decides accountOpened and statusOk.
        NetClient.request(mActivity, CertApi.homeloginGetUnifiedQuota, new Object(), new NetCallback<CertMemberQuota>() {

            @Override
            public void onSuccess(CertMemberQuota res, boolean fromCache) {
                // The load counts as finished even when the response is null, so
                // refreshActionState can still run with the previous statusOk.
                quotaLoaded = true;
                if (res == null) {
                    refreshActionState();
                    return;
                }
                // With accountStatus 2, the freeze check is skipped. Otherwise a freezStatus of 1
                // shows the freezing dialog and returns before statusOk is computed or the action
                // state is refreshed.
                if (2 == res.accountStatus) {
                    accountOpened = true;
                } else if (res.freezStatus == 1) {
                    CertApplyFreezingDialog.showDialog(getSupportFragmentManager());
                    return;
                }
                // Both statuses must be acceptable. Example: dnhStatus 3 with fqsStatus 4 gives
                // statusOk false.
                statusOk = isStatusAcceptable(res.dnhStatus) && isStatusAcceptable(res.fqsStatus);
                refreshActionState();
            }

            @Override
            public void onError(NetError err) {
                // A failed request still marks the load finished, and statusOk false makes the
                // get-quota button the one shown.
                quotaLoaded = true;
                statusOk = false;
                refreshActionState();
            }
        });
    }

    /**
     * 是否可以接受
     */
    private boolean isStatusAcceptable(int status) {
        // Only 3 and 5 are accepted; any other value, including 0, is not.
        return status == 3
                || status == 5;
    }

    /**
     * 刷新操作状态
     */
    private void refreshActionState() {
        // Whichever load finishes second triggers the real evaluation; the first to finish returns
        // here.
        if (!statusLoaded || !quotaLoaded) {
            return;
        }
        // Example: with reentered true, every item authorized, accountOpened false and statusOk
        // false, the second branch runs and requests the apply. The progress dialog from
        // loadCertStatus stays up in both automatic branches and is dismissed only in the last
        // one.
        if (allAuthorized && reentered && accountOpened) {
            requestActiveQuota();
        } else if (!statusOk && reentered && allAuthorized) {
            requestQuotaApply();
        } else {
            dismissProgressDialog();
        }
        // Button visibility is updated even after an automatic request has started.
        updateButtonVisibility();
    }

    /**
     * 更新按钮视图
     */
    private void updateButtonVisibility() {
        // Activation wins when both flags hold; otherwise get-quota is shown only when statusOk is
        // false. If neither holds, the views keep their current visibility.
        if (allAuthorized && accountOpened) {
            activeQuotaView.setVisibility(View.VISIBLE);
            getQuotaView.setVisibility(View.GONE);
            operateLayout.setVisibility(View.VISIBLE);
        } else if (!statusOk) {
            activeQuotaView.setVisibility(View.GONE);
            getQuotaView.setVisibility(View.VISIBLE);
            operateLayout.setVisibility(View.VISIBLE);
        }
        updateTipText();
    }

    /**
     * 更新提示文本
     */
    private void updateTipText() {
        // Example: totalCount 5 and authorizedCount 2 format the step title with 3. When none are
        // authorized, including totalCount 0, the plain apply title is shown instead. The range 10
        // to 16 is passed to CertUtils.highlightRange as given.
        if (outOfDate) {
            tipView.setText(getString(R.string.cert_out_date_hint));
        } else if (authorizedCount <= 0) {
            tipView.setText(getString(R.string.cert_quota_apply_title));
        } else if (totalCount - authorizedCount > 0) {
            tipView.setText(CertUtils.highlightRange(getString(R.string.cert_quota_apply_step_title, totalCount - authorizedCount), 10, 16));
        } else if (totalCount - authorizedCount <= 0) {
            // When every item is authorized, the step title is still formatted, but with a count
            // of 1.
            tipView.setText(CertUtils.highlightRange(getString(R.string.cert_quota_apply_step_title, 1), 10, 16));
        }
    }
    /*----------------------------------------apply related-----------------------------*/

    /**
     * 领取授信按钮
     */
    private void handleGetQuota() {
        // The checks run in order: protocol consent, then item authorization, and only then the
        // apply request.
        if (!protocolAgreed) {
            ToastUtils.showToast(mActivity, getString(R.string.cert_quota_protocal));
        } else if (!allAuthorized) {
            // The dialog names itemName and links to the auth URL for currentItemCode, both taken
            // from the first blocking item in applyStatusConfig; cancelling does nothing.
            CommonDialog2 dialog = new CommonDialog2(mActivity, getString(R.string.cert_quota_apply_no_base, itemName), true, "去认证", new CommonDialog2.DialogCallback() {
                @Override
                public void onComplete() {
                    UrlRouter.open(CertQuotaListActivity.this.mActivity, CertUtils.buildAuthUrlWithBizCode(
                            1, currentItemCode, false, callbackUrl, 0, bizType));
                }

                @Override
                public void onCancel() {
                }
            }, true, "取消", false);
            dialog.setDialogTitle(getString(R.string.cert_authentication_hint));
            dialog.showDialog();
        } else {
            requestQuotaApply();
        }
    }

    /**
     * 申领额度，请求申请授信接口
     */
    private void requestQuotaApply() {
        // Both callbacks dismiss this progress dialog before acting on the result.
        showProgressDialog();
        NetClient.request(mActivity, CertApi.authApply, new Object(), new NetCallback<QuotaApplyOutput>() {

            @Override
            public void onSuccess(QuotaApplyOutput res, boolean fromCache) {
                dismissProgressDialog();
                // A null response is passed on as well; openStatusPageFromApply maps it to status
                // 0.
                openStatusPageFromApply(res);
            }

            @Override
            public void onError(NetError err) {
                dismissProgressDialog();
                ToastUtils.show(mActivity, err.getErrorMessage());
            }
        });
    }

    /**
     * 额度激活
     */
    private void requestActiveQuota() {
        // The automatic call from refreshActionState also hits this consent check, so a false
        // protocolAgreed there ends in a toast instead of a request.
        if (!protocolAgreed) {
            ToastUtils.showToast(mActivity, getString(R.string.cert_quota_protocal));
        } else {
            showProgressDialog();
            NetClient.request(mActivity, CertApi.accountActive,
                    new Object(),
                    new NetCallback<ActiveQuotaOutput>() {
                        @Override
                        public void onSuccess(ActiveQuotaOutput data, boolean fromCache) {
                            dismissProgressDialog();
                            // A null body opens status 0; otherwise status 1 carries
                            // totalCreditLimit as the quota number. Both use quota type 2.
                            if (data == null) {
                                openStatusPage(0, 2, "");
                            } else {
                                openStatusPage(1, 2, data.totalCreditLimit);
                            }
                        }


                        @Override
                        public void onError(NetError err) {
                            dismissProgressDialog();
                            // Only these two error codes open the status page, as 2 and 0
                            // respectively; any other error shows a toast and keeps this screen
                            // open.
                            if (92030016 == err.getErrorCode()) {
                                openStatusPage(2, 2, "");
                            } else if (92000055 == err.getErrorCode()) {
                                openStatusPage(0, 2, "");
                            } else {
                                ToastUtils.showError(mActivity, err);
                            }
                        }
                    });
        }
    }

    /**
     * 打开状态页
     */
    private void openStatusPage(int status, int quotaType, String quotaNumber) {
        // Finishing right after the start removes this screen from the back stack.
        Intent intent = new Intent();
        intent.setClass(mActivity, GetQuotaStatusActivity.class);
        intent.putExtra("CERT_QUOTA_NUMBER", quotaNumber);
        intent.putExtra("GET_QUOTA_STATUS", status);
        intent.putExtra("CERT_QUOTA_TYPE", quotaType);
        intent.putExtra("CERT_CALLBACK_URL", callbackUrl);
        startActivity(intent);
        finish();
    }

    /**
     * 通过申请授信接口判断，打开额度状态页状态
     */
    private void openStatusPageFromApply(QuotaApplyOutput output) {
        // Mapping: a null output gives status 0; signStatus 5 gives 1 with totalAvailableCredit;
        // 1, 4 or 6 give 2; anything else gives 0. Only the status-1 case sets a quota number, and
        // the quota type is always 0.
        Intent intent = new Intent();
        intent.setClass(mActivity, GetQuotaStatusActivity.class);
        intent.putExtra("CERT_QUOTA_TYPE", 0);
        intent.putExtra("CERT_CALLBACK_URL", callbackUrl);
        if (output == null) {
            intent.putExtra("GET_QUOTA_STATUS", 0);
        } else if (output.signStatus == 5) {
            intent.putExtra("GET_QUOTA_STATUS", 1);
            intent.putExtra("CERT_QUOTA_NUMBER", output.totalAvailableCredit);
        }else if(output.signStatus == 1 ||
                output.signStatus == 4||
                output.signStatus == 6){
            intent.putExtra("GET_QUOTA_STATUS", 2);
        } else {
            intent.putExtra("GET_QUOTA_STATUS",
                    0);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The instrumentation calls wrap the superclass call, so the trace covers the base
        // activity's setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is only recorded; the superclass still decides whether it is consumed.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

}
