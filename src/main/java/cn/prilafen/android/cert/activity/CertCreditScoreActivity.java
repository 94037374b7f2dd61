/*
 * Shows the user's credit score page as one RecyclerView driven by a DelegateAdapter, with a fixed
 * bottom button for requesting a quota. The list stacks a grade header, a float-ball banner, two
 * spacer headers, two item lists fed from the same items, a contract footer and dividers.
 * QuotaPresenter reloads account status, score and ID type on every resume and on error retry, and
 * reports back through the CertScoreView callbacks. ContractPresenter loads the contract list once
 * in initData. Item lists arrive as an EventBus StepEvent, which is received only between onStart
 * and onStop.
 */
package cn.prilafen.android.cert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cert.R;
import cn.prilafen.android.cert.adapter.CertDividerAdapter;
import cn.prilafen.android.cert.adapter.CertFooterAdapter;
import cn.prilafen.android.cert.adapter.CertScoreHeaderAdapter;
import cn.prilafen.android.cert.adapter.CertScoreHeaderAdapter2;
import cn.prilafen.android.cert.adapter.CertScoreItemAdapter;
import cn.prilafen.android.cert.api.CertH5Urls;
import cn.prilafen.android.cert.customview.CertItemViewModel;
import cn.prilafen.android.cert.model.QueryAggregateContractOutput;
import cn.prilafen.android.cert.model.ScoreGrade;
import cn.prilafen.android.cert.model.event.StepEvent;
import cn.prilafen.android.cert.presenter.ContractPresenter;
import cn.prilafen.android.cert.presenter.QuotaPresenter;
import cn.prilafen.android.cert.utils.CertStatusManager;
import cn.prilafen.android.cert.view.CertScoreView;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.FloatBallAdapter;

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
 * 信用分页面
 */
@NBSInstrumented
public class CertCreditScoreActivity extends BaseActivity implements CertScoreView {

    /**
     * Swipe container that initContentView disables, so the page reloads through onResume and
     * onErrorRefresh rather than by a pull gesture.
     */
    private SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    /**
     * Ordered section list handed to the DelegateAdapter; its order is the on-screen order.
     * showQuotaButton edits it and sets it again to drop the contract footer.
     */
    private List<DelegateAdapter.Adapter> adapters;

    private CertScoreHeaderAdapter headerAdapter;
    private CertScoreItemAdapter scoreItemAdapter;
    /**
     * Same adapter type as scoreItemAdapter. Both receive the full item list in showItems:
     * scoreItemAdapter gets 0 as the second argument of updateItems, and this one gets 1.
     */
    private CertScoreItemAdapter riskItemAdapter;
    private CertFooterAdapter contractAdapter;
    private FloatBallAdapter floatBallAdapter;
    /**
     * Spacer headers built with 0 and 1; by their place in the section list, the first sits above
     * the score items and the second above the risk items.
     */
    private CertScoreHeaderAdapter2 firstSpaceAdapter;
    private CertScoreHeaderAdapter2 secondSpaceAdapter;
    private DelegateAdapter delegateAdapter;

    private QuotaPresenter scorePresenter;

    private ContractPresenter contractPresenter;

    private RelativeLayout bottomLayout;

    /**
     * Starts as an empty list so it is not null before the load finishes; the contract callback
     * replaces it with the loaded list.
     */
    private ArrayList<QueryAggregateContractOutput> contracts = new ArrayList<>();

    private TextView quotaButton;

    /**
     * Action code of the bottom button, set by showQuotaButton and passed to handleStatusClick on
     * click; it stays 0 until non-empty button text first arrives.
     */
    private int quotaCode;

    /**
     * Mirrors the footer's agreement checkbox. It starts true, so the button acts before the box
     * is touched, and a false value makes onClick show a toast instead.
     */
    private boolean protocolAgreed = true;

    /**
     * Set only by checkRiskCode and not cleared in this class, so once any loaded list contains
     * code 99, every later click passes true.
     */
    private boolean hasRiskCode = false;

    @Override
    protected int getTitleResId() {
        return R.string.cert_my_score;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();

        // The title bar's share slot is reused as a help button that opens the help list page;
        // nothing is set up when the title view returns no such view.
        ImageView shareView = (ImageView) mTitleView.getShareView();
        if (shareView != null) {
            shareView.setImageResource(R.drawable.lib_icon_help);
            shareView.setVisibility(View.VISIBLE);
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    UrlRouter.open(mActivity, CertH5Urls.helpList.getUrl());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    /**
     * Error retry repeats the four presenter calls of onResume in the same order, so both paths
     * reload status, score and ID type alike.
     */
    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
        scorePresenter.loadAccountStatus();
        scorePresenter.onPause();
        scorePresenter.loadScore();
        scorePresenter.refreshIdType();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.cert_activity_credit_score;
    }

    /**
     * 获取控件在layout定义文件中的id值
     */
    @Override
    protected void initContentView() {
        super.initContentView();

        refreshLayout = (SwipeRefreshLayout) findById(R.id.srl_refresh_layout);
        refreshLayout.setEnabled(false);
        recyclerView = (RecyclerView) findById(R.id.rv_cert_list);
        quotaButton = (TextView) findById(R.id.tv_get_quota);
        bottomLayout = (RelativeLayout) findById(R.id.rl_bottom_layout);
        // Registers this activity as the button's listener; showQuotaButton registers it again
        // each time it shows text.
        setOnClickListener(quotaButton);
    }

    /**
     * 数据的处理。接着对Activity初始化，进行对UI处理，
     */
    @Override
    protected void initData() {
        super.initData();

        contractPresenter = new ContractPresenter(this);
        // Requests contract types 10005 and 10072; the callback set in loadContracts binds the
        // result to the footer or shows the error page.
        loadContracts();
        // Sections are added in display order: grade header, float ball, spacer 0, score items,
        // divider, spacer 1, risk items, contract footer, then the divider again.
        adapters = new ArrayList<>();

        headerAdapter = new CertScoreHeaderAdapter(this);
        adapters.add(headerAdapter);

        floatBallAdapter = new FloatBallAdapter(mActivity);
        adapters.add(floatBallAdapter);

        firstSpaceAdapter = new CertScoreHeaderAdapter2(this, 0);
        adapters.add(firstSpaceAdapter);

        scoreItemAdapter = new CertScoreItemAdapter(this);
        adapters.add(scoreItemAdapter);

        CertDividerAdapter dividerAdapter = new CertDividerAdapter(this);
        adapters.add(dividerAdapter);

        secondSpaceAdapter = new CertScoreHeaderAdapter2(this, 1);
        adapters.add(secondSpaceAdapter);

        riskItemAdapter = new CertScoreItemAdapter(this);
        adapters.add(riskItemAdapter);

        contractAdapter = new CertFooterAdapter(this, this);
        // Keeps protocolAgreed in step with the footer checkbox; the bottom button reads only this
        // field, not the checkbox.
        contractAdapter.setCheckListener(new CertFooterAdapter.CheckListener() {
            @Override
            public void onCheckChanged(boolean isChecked) {
                protocolAgreed = isChecked;
            }
        });
        adapters.add(contractAdapter);

        // The same divider instance is added a second time, after the contract footer.
        adapters.add(dividerAdapter);

        // The VirtualLayoutManager must be both the RecyclerView's layout manager and the one the
        // DelegateAdapter is built with, so that all sections lay out as one list.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(delegateAdapter);

        // The score presenter is created after the adapters it fills; loadAdvert(false) is its
        // first request.
        scorePresenter = new QuotaPresenter(this);
        scorePresenter.loadAdvert(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for the running page only sets the presenter's pending-open flag;
        // onStepEvent calls dispatchPending after each step result.
        scorePresenter.setPendingOpen(true);
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // Registering here and unregistering in onStop limits StepEvent delivery to while the page
        // is visible; without the matching unregister, EventBus would keep a reference to this
        // activity.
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
        // Both outcomes close the loading dialog, mark the presenter resumed and call
        // dispatchPending. Success shows the items from CertStatusManager's config, while failure
        // passes null so showItems shows the error page.
        if (event != null) {
            hideLoading();
            if (event.success) {
                scorePresenter.setResumed(true);
                scorePresenter.setCertConfig(CertStatusManager.getConfig());
                showItems(CertStatusManager.getConfig().items);
                scorePresenter.dispatchPending();
            } else {
                scorePresenter.setResumed(true);
                showItems(null);
                scorePresenter.dispatchPending();
            }
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Runs on every resume, including the first, so returning from another page reloads
        // status, score and ID type.
        scorePresenter.loadAccountStatus();
        scorePresenter.onPause();
        scorePresenter.loadScore();
        scorePresenter.refreshIdType();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public FragmentActivity getActivity() {
        return mActivity;
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    public void showItems(List<CertItemViewModel> items) {
        // A null or empty list shows error page 1 and leaves both item adapters unchanged.
        // Otherwise the risk check runs before both lists update, so the flag is already set on
        // the adapters when they receive the items.
        if (items == null || items.isEmpty()) {
            showErrorPage(1);
            return;
        }
        showContent();
        checkRiskCode(items);
        scoreItemAdapter.updateItems(items, 0);
        riskItemAdapter.updateItems(items, 1);
    }

    // An item with code 99 switches both item lists into the flagged mode
    public void checkRiskCode(List<CertItemViewModel> items) {
        // Stops at the first match. When no item has code 99, nothing changes, so a flag set by an
        // earlier list stays on.
        for (CertItemViewModel item : items) {
            if (item.code == 99) {
                hasRiskCode = true;
                scoreItemAdapter.setNeedsLogin(true);
                riskItemAdapter.setNeedsLogin(true);
                break;
            }
        }
    }

    @Override
    public void showScoreGrade(ScoreGrade grade) {
        // A null grade is ignored, and the header keeps the grade it already shows.
        if (grade != null) {
            headerAdapter.setGrade(grade);
        }
    }

    @Override
    public void showQuotaButton(int code, String text) {
        // Empty or null text hides the bottom bar and removes the contract footer; the
        // DelegateAdapter needs setAdapters plus a full notify to drop it. A repeat removal
        // changes nothing, because ArrayList.remove leaves the list as it is when the footer is
        // absent. Non-empty text shows the bar and stores the code both as the view tag and in
        // quotaCode.
        if (TextUtils.isEmpty(text)) {
            bottomLayout.setVisibility(View.GONE);
            adapters.remove(contractAdapter);
            delegateAdapter.setAdapters(adapters);
            delegateAdapter.notifyDataSetChanged();
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            quotaButton.setText(text);
            quotaButton.setTag(code);
            quotaCode = code;
            quotaButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The base handler runs first. The quota branch returns without calling the presenter
        // while the checkbox is cleared, and the instrumentation exit call is made on both paths
        // so enter and exit stay paired.
        super.onClick(view);
        if (view.getId() == R.id.tv_get_quota) {
            if (!protocolAgreed) {
                ToastUtils.show(mActivity, getString(R.string.cert_quota_protocal));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            scorePresenter.handleStatusClick(quotaCode, hasRiskCode);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void showTransformDetail(LibTransformDetail detail) {
        floatBallAdapter.setDetail(detail);
    }

    private void loadContracts() {
        // Failure passes the network error code to the page's error view; success replaces
        // contracts and binds them to the footer.
        contractPresenter.setCallback(new ContractPresenter.ContractCallback() {
            @Override
            public void onContractsLoaded(ArrayList<QueryAggregateContractOutput> allContracts) {
                contracts = allContracts;
                contractAdapter.bindContracts(contracts);
            }

            @Override
            public void onContractError(int netError) {
                showErrorPage(netError);
            }
        });
        contractPresenter.loadContracts(10005, 10072);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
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
}
