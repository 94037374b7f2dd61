/*
 * Shows the user's certification items and lets them continue the first unfinished one or apply
 * for a credit quota. Two requests run on each resume. The status request fills the list and
 * derives the step counters and flags. The member-quota request sets quotaApproved or shows a
 * freeze dialog. Each callback sets its own loaded flag and calls refreshViewState, which does
 * nothing until both flags are set and then picks the footer buttons and hint text. A quota
 * application starts from the button, or automatically when the activity was relaunched with the
 * force flag. It ends by opening GetQuotaStatusActivity and finishing.
 */
package cn.prilafen.android.cert.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.cert.CertResourceIds;
import cn.prilafen.android.cert.adapter.CertOrderContentAdapter;
import cn.prilafen.android.cert.constant.CertApiPaths;
import cn.prilafen.android.cert.api.CertDisplayMaps;
import cn.prilafen.android.cert.customview.CertItemViewModel;
import cn.prilafen.android.cert.dialog.CertApplyFreezingDialog;
import cn.prilafen.android.cert.model.CertMemberQuota;
import cn.prilafen.android.cert.model.CertStatusConfig;
import cn.prilafen.android.cert.model.CertStatusInput;
import cn.prilafen.android.cert.model.QuotaApplyOutput;
import cn.prilafen.android.cert.stats.CertTracker;
import cn.prilafen.android.cert.utils.CertStatusHolder;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.message.MessageUtils;
import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.ApiClient;
import cn.prilafen.android.lib.base.net.error.ApiError;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 认证列表
 */
public class CertOrderListActivity extends BaseActivity {

    /**
     * Adapters handed to the DelegateAdapter; it holds only contentAdapter, which initView adds.
     */
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();

    private RecyclerView recyclerView;
    private LinearLayout operateLayout;
    private TextView getQuotaButton;
    private TextView goAuthButton;

    private CertStatusConfig statusConfig;

    private CertOrderContentAdapter contentAdapter;
    private TextView stepTextView;
    private TextView quotaTextView;
    private TextView oneTipView;

    // 实际展示的认证项列表
    private List<CertItemViewModel> visibleItems = new ArrayList<>();

    /**
     * Count of visible items with isSkip 0, and how many of those have authState 1 or 4; both are
     * recomputed on each successful status load.
     */
    private int requiredStepCount;
    private int completedStepCount;

    /**
     * Code of the first visible unfinished item in step order; MIN_VALUE means none, and onClick
     * uses it only when it is above zero.
     */
    private int firstUnfinishedCode = Integer.MIN_VALUE;

    /**
     * True when both dnhStatus and fqsStatus of the last quota response are 3 or 5; a true value
     * blocks the automatic quota request.
     */
    boolean quotaApproved = false;
    private boolean allCompleted = true;
    /**
     * Stays true only while every visible non-skippable item is finished; it decides whether the
     * get-quota footer is shown and whether an automatic request may run.
     */
    private boolean canGetQuota = true;
    /**
     * Set only from the CERT_FORCE_QUOTA extra in onNewIntent.
     */
    private boolean forceQuota = false;

    /**
     * Gate flags for refreshViewState: each request clears its flag before sending and sets it
     * again in both of its callbacks.
     */
    private boolean statusLoaded = false;
    boolean quotaLoaded = false;

    /**
     * Set when any visible item has authState 3; it overrides the step hints.
     */
    private boolean expired = false;

    @Override
    protected final int getTitleResId() {
        return CertResourceIds.string.cert_my_cert_title;
    }

    @Override
    protected final int getLayoutId() {
        return CertResourceIds.layout.cert_activity_cert_order_list;
    }

    @Override
    protected final boolean hasTitle() {
        return true;
    }

    @Override
    protected final void initData() {
        super.initData();
        loadCertStatus();
    }

    @Override
    protected final void initView() {
        super.initView();

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(context);
        // The single content adapter is registered through this delegate, so the list is laid out
        // by the virtual layout manager.
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);

        recyclerView = (RecyclerView) findViewById(CertResourceIds.id.recycler_view);
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);

        operateLayout = (LinearLayout) findViewById(CertResourceIds.id.ll_oprate_layout);
        getQuotaButton = (TextView) findViewById(CertResourceIds.id.tv_get_quota);
        goAuthButton = (TextView) findViewById(CertResourceIds.id.tv_go_authentication);

        contentAdapter = new CertOrderContentAdapter(context);
        adapters.add(contentAdapter);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);

        goAuthButton.setOnClickListener(this);
        getQuotaButton.setOnClickListener(this);

        stepTextView = (TextView) findViewById(CertResourceIds.id.tv_cert_step);
        quotaTextView = (TextView) findViewById(CertResourceIds.id.tv_cert_quota);
        oneTipView = (TextView) findViewById(CertResourceIds.id.tv_cert_one_tip);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloaded on every resume; refreshViewState waits for both this response and the quota
        // response below.
        loadCertStatus();

        // Cleared before sending so refreshViewState stays idle until this response arrives.
        quotaLoaded = false;
        ApiClient.send(context, CertApiPaths.memberQuota, new Object(), new ApiCallback<CertMemberQuota>() {
            @Override
            public void onSuccess(CertMemberQuota data, boolean fromCache) {
                quotaLoaded = true;
                // A null body leaves quotaApproved at its previous value.
                if (data == null) {
                    refreshViewState();
                } else if (data.freezStatus == 1) {
                    // 额度被冻结
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {

                            // Queued through a Handler on the current thread's looper instead of
                            // being shown inside the callback; the dialog cannot be cancelled, and
                            // this branch does not call refreshViewState.
                            CertApplyFreezingDialog freezingDialog = new CertApplyFreezingDialog();
                            freezingDialog.setCancelable(false);
                            freezingDialog.show(getSupportFragmentManager(), "cert_freezing");
                        }
                    });
                } else {
                    // Example: dnhStatus 3 with fqsStatus 5 gives true; dnhStatus 3 with fqsStatus
                    // 4 gives false.
                    quotaApproved = (data.dnhStatus == 3 || data.dnhStatus == 5) && (data.fqsStatus == 3 || data.fqsStatus == 5);
                    refreshViewState();
                }
            }

            @Override
            public void onError(ApiError error) {
                quotaLoaded = true;
                // A failed quota query counts as not approved, so the automatic request can still
                // run.
                quotaApproved = false;
                refreshViewState();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Read later by refreshViewState; a missing extra resets it to false.
        forceQuota = intent.getBooleanExtra("CERT_FORCE_QUOTA", false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == CertResourceIds.id.tv_go_authentication) {
            // Needs a real unfinished code and a non-empty URL mapped to it in
            // CertDisplayMaps.urls; otherwise the click goes to the quota page.
            if (firstUnfinishedCode > 0 && !TextUtils.isEmpty(CertDisplayMaps.urls.get(firstUnfinishedCode, ""))) {
                // Codes 1 to 5 and 7 are tracked before opening; any other code opens the URL
                // without tracking.
                switch (firstUnfinishedCode) {
                    case 1:
                        CertTracker.track("", "");
                        break;
                    case 2:
                        CertTracker.track("", "");
                        break;
                    case 3:
                        CertTracker.track("", "");
                        break;
                    case 4:
                        CertTracker.track("", "");
                        break;
                    case 5:
                        CertTracker.track("", "");
                        break;
                    case 7:
                        CertTracker.track("", "");
                        break;
                    default:
                        break;
                }
                LinkOpener.open(context, CertDisplayMaps.urls.get(firstUnfinishedCode));
            } else {
                // With no unfinished item that has a URL, this opens the quota page route and
                // closes this screen.
                LinkOpener.open(context, "prilafen://hybrid/page/user/getQuota");
                finish();
            }

        } else if (id == CertResourceIds.id.tv_get_quota) {
            requestQuota();
        }
    }

    private void loadCertStatus() {
        // Progress stays up until refreshViewState or the requestQuota callbacks hide it.
        showProgress();
        statusLoaded = false;
        CertStatusInput input = new CertStatusInput();
        input.bizType = 0;
        ApiClient.send(context, CertApiPaths.certStatus, input, new ApiCallback<CertStatusConfig>() {
            @Override
            public void onSuccess(CertStatusConfig data, boolean fromCache) {

                statusLoaded = true;

                // An empty item list shows error page 1 and still lets refreshViewState run,
                // because statusLoaded is already set; CertStatusHolder is not updated on this
                // path.
                if (data == null || data.items == null || data.items.isEmpty()) {
                    showErrorPage(1);
                    refreshViewState();
                    return;
                }

                showContent();
                statusConfig = data;

                if (statusConfig != null && statusConfig.items != null && !statusConfig.items.isEmpty()) {
                    // Sorts in place by ascending step so that the list order and the first
                    // unfinished item follow step order; any pair involving null compares equal.
                    Collections.sort(statusConfig.items, new Comparator<CertItemViewModel>() {
                        @Override
                        public int compare(CertItemViewModel lhs, CertItemViewModel rhs) {
                            if (lhs != null && rhs != null) {
                                return lhs.step - rhs.step;
                            }
                            return 0;
                        }
                    });

                    // Derived state is reset before the scan so each load starts from scratch.
                    visibleItems.clear();
                    requiredStepCount = 0;
                    completedStepCount = 0;
                    expired = false;
                    canGetQuota = true;
                    boolean needFirst = false;
                    // Example: visible items with isSkip 0,0,1 and authState 1,2,2 give
                    // requiredStepCount 2, completedStepCount 1 and canGetQuota false, and the
                    // second item becomes the first unfinished one.
                    for (CertItemViewModel item : statusConfig.items) {
                        if (item.isShow == 1) {
                            visibleItems.add(item);
                            if (item.isSkip == 0) {
                                requiredStepCount++;
                                // authState 1 and 4 both count as finished.
                                if (item.authState == 1 || item.authState == 4) {
                                    completedStepCount++;
                                }
                            }

                            if (item.authState == 3) {
                                expired = true;
                            }

                            if (item.authState != 1 && item.authState != 4) {
                                // A skippable item can be unfinished without blocking the quota.
                                if (item.isSkip == 0) {
                                    canGetQuota = false;
                                }
                                allCompleted = false;
                                // 第一个未完成的项
                                if (!needFirst) {
                                    // needFirst keeps only the earliest unfinished item, which is
                                    // also handed to the adapter as pendingItem.
                                    firstUnfinishedCode = item.code;
                                    contentAdapter.pendingItem = item;
                                    needFirst = true;
                                }
                            }
                        }
                    }

                    // If no item is visible, the adapter keeps its old rows.
                    if (!visibleItems.isEmpty()) {
                        contentAdapter.items.clear();
                        contentAdapter.items.addAll(visibleItems);
                        contentAdapter.notifyDataSetChanged();
                    }

                    refreshViewState();
                }

                // Reached only with a non-empty list; the response is tagged with bizCode 0 and
                // the current user id, then stored in the static CertStatusHolder.statusConfig.
                data.bizCode = 0;
                data.userId = LoginFacade.getUserId();
                CertStatusHolder.statusConfig = data;
            }

            @Override
            public void onError(ApiError error) {
                statusLoaded = true;
                // A failed status load blocks the quota button and shows the error page for the
                // returned code.
                canGetQuota = false;
                allCompleted = false;
                refreshViewState();
                showErrorPage(error.restErrorCode);
            }
        });
    }

    /**
     * 刷新界面
     */
    final void refreshViewState() {

        // Runs only after both the status and the quota responses of the current round have
        // arrived.
        if (!statusLoaded || !quotaLoaded) {
            return;
        }

        // 自动申请额度
        if (!quotaApproved && forceQuota && canGetQuota) {
            // Automatic apply needs three things: no approval yet, the force flag from the intent,
            // and every required item finished. Progress then stays up, and requestQuota's
            // callbacks hide it.
            requestQuota();
        } else {
            hideProgress();
        }

        // Only the get-quota button and its container are shown, and only when the quota can be
        // requested.
        if (canGetQuota) {
            goAuthButton.setVisibility(View.GONE);
            getQuotaButton.setVisibility(View.VISIBLE);
            operateLayout.setVisibility(View.VISIBLE);
        } else {
            goAuthButton.setVisibility(View.GONE);
            getQuotaButton.setVisibility(View.GONE);
            operateLayout.setVisibility(View.GONE);
        }


        // 资料过期
        if (expired) {
            // Expired data overrides the step hints, so the method returns here.
            stepTextView.setVisibility(View.GONE);
            quotaTextView.setVisibility(View.GONE);
            oneTipView.setVisibility(View.VISIBLE);
            oneTipView.setText(getString(CertResourceIds.string.cert_out_date_hint));
            return;
        }

        // Example: with required 3, completed 0 shows the base hint, completed 1 shows 2 remaining
        // steps, and completed 3 shows the finished hint.
        if (completedStepCount <= 0) {
            stepTextView.setText(getString(CertResourceIds.string.cert_finish_base_cert));
            stepTextView.setVisibility(View.VISIBLE);
            quotaTextView.setVisibility(View.VISIBLE);
            oneTipView.setVisibility(View.GONE);
        } else if (requiredStepCount - completedStepCount > 0) {
            stepTextView.setText(getString(CertResourceIds.string.cert_remain_steps, requiredStepCount - completedStepCount));
            stepTextView.setVisibility(View.VISIBLE);
            quotaTextView.setVisibility(View.VISIBLE);
            oneTipView.setVisibility(View.GONE);
        } else if (requiredStepCount - completedStepCount <= 0) {
            stepTextView.setVisibility(View.GONE);
            quotaTextView.setVisibility(View.GONE);
            oneTipView.setVisibility(View.VISIBLE);
            oneTipView.setText(getString(CertResourceIds.string.cert_base_finish_hint));
        }
    }

    /**
     * Applies for a quota and passes the result to GetQuotaStatusActivity as GET_QUOTA_STATUS,
     * closing this screen on success; on error the screen stays open and shows the message.
     */
    private void requestQuota() {
        showProgress();
        ApiClient.send(context, CertApiPaths.applyQuota, new Object(), new ApiCallback<QuotaApplyOutput>() {
            @Override
            public void onSuccess(QuotaApplyOutput data, boolean fromCache) {
                hideProgress();
                Intent intent = new Intent();

                intent.setClass(context, GetQuotaStatusActivity.class);
                // Mapping: signStatus 5 gives 1 plus the available credit; 1, 4 or 6 give 2; a
                // null body or any other status gives 0.
                if (data == null) {
                    intent.putExtra("GET_QUOTA_STATUS", 0);
                } else if (data.signStatus == 5) {
                    intent.putExtra("GET_QUOTA_STATUS", 1);
                    intent.putExtra("CERT_QUOTA_NUMBER", data.totalAvailableCredit);
                } else if (data.signStatus == 1
                        || data.signStatus == 4
                        || data.signStatus == 6) {

                    intent.putExtra("GET_QUOTA_STATUS", 2);
                } else {
                    intent.putExtra("GET_QUOTA_STATUS", 0);
                }
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(ApiError error) {
                hideProgress();
                MessageUtils.showError(context, error.mErrorMsg);
            }
        });
    }

}
