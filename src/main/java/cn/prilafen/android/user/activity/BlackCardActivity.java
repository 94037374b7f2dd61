/*
 * Shows a member card page as one RecyclerView built from three stacked vlayout sub-adapters (head
 * card, order status, configuration list) and serves as the view for BlackCardPresenter. Data
 * loads on first init, on pull-to-refresh and on each restart. Logged-in users get user info, biz
 * info and transforms, while guests get transforms and guest biz info. The presenter answers
 * through updateUserInfo, showTransforms and showOrderStatus, which fill the adapters and stop the
 * refresh spinner. On resume, a logged-in user without a payment password is shown a reminder,
 * throttled by a stored timestamp to once per 600 days.
 */
package cn.prilafen.android.user.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.user.R;
import cn.prilafen.android.user.adapter.BlackCardConfigAdapter;
import cn.prilafen.android.user.adapter.BlackCardHeadAdapter;
import cn.prilafen.android.user.adapter.BlackCardOrderAdapter;
import cn.prilafen.android.user.view.BlackCardView;
import cn.prilafen.android.user.model.BizOutput;
import cn.prilafen.android.user.model.OrderStatus;
import cn.prilafen.android.user.model.UserInfoOutput;
import cn.prilafen.android.user.presenter.BlackCardPresenter;
import cn.prilafen.android.user.util.ActivityNavigator;
import cn.prilafen.android.user.util.PayPwdPrefs;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.LinkedList;
import java.util.List;

@NBSInstrumented
public class BlackCardActivity extends BaseActivity implements BlackCardView {

    /**
     * Pull-to-refresh spinner. It is turned off in showTransforms and showOrderStatus, not in
     * updateUserInfo.
     */
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;
    /**
     * Order in this list is the on-screen order: head, then order status, then config. It is
     * filled once in initContentView.
     */
    private List<DelegateAdapter.Adapter> adapters;
    private BlackCardHeadAdapter headAdapter;
    private BlackCardOrderAdapter orderAdapter;
    private BlackCardConfigAdapter configAdapter;

    private BlackCardPresenter presenter;
    /**
     * Level last derived in updateUserInfo. It starts at 0 and is handed to configAdapter in
     * showTransforms, so transforms that arrive before any user info are shown for level 0.
     */
    private int memberLevel = 0;

    @Override
    protected int getContentLayout() {
        return R.layout.user_activity_black_card;
    }

    @Override
    protected void initStatusBar(StatusBarConfig config) {
        if (config != null) {
            // Marks rl_title as the title bar and asks for dark status-bar text. When no config is
            // passed, nothing is set up.
            config.titleBar(R.id.rl_title).statusBarDarkFont(true, 1.0F).init();
        }
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // Settings icon clicks are handled in this class's onClick.
        findViewById(R.id.iv_user_settings).setOnClickListener(this);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        refreshLayout = (SwipeRefreshLayout) mRootLayout.findViewById(R.id.srl_refresh_layout);
        refreshLayout.setColorSchemeResources(
                R.color.user_app_default_start_color,
                R.color.user_app_default_end_color);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads with initData false; only the first load in initData passes
                // true.
                loadData(false);
            }
        });

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        adapters = new LinkedList<>();

        recyclerView = (RecyclerView) mRootLayout.findViewById(R.id.rv_black_card);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);

        headAdapter = new BlackCardHeadAdapter(this);
        adapters.add(headAdapter);
        orderAdapter = new BlackCardOrderAdapter(mActivity);
        adapters.add(orderAdapter);
        configAdapter = new BlackCardConfigAdapter(this);
        adapters.add(configAdapter);

        // Every sub-adapter must be in the list before setAdapters, because the delegate lays them
        // out in list order.
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // loadData returns early while presenter is null, so a refresh gesture before this point
        // does nothing.
        presenter = new BlackCardPresenter(this, this);
        loadData(true);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        // Runs on every resume; promptSetPayPassword limits itself through its stored timestamp.
        promptSetPayPassword();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        // Reloads on return so the page shows what changed while it was stopped.
        loadData(false);
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        if (headAdapter != null) {
            // Stops the head card's animation each time the page is stopped.
            headAdapter.stopCardAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        if (headAdapter != null) {
            // The card view is released before super.onDestroy.
            headAdapter.releaseCardView();
        }
        super.onDestroy();
    }

    /**
     * A login check picks the request set. Transforms are requested in both branches, but in a
     * different order. A guest first gets the head card cleared to null data at level 0.
     */
    private void loadData(final boolean initData) {
        if (presenter == null) {
            return;
        }
        if (LoginFacade.isLogin()) {
            presenter.loadUserInfo();
            presenter.loadBizInfo(initData);
            presenter.loadTransforms();
        } else {
            if (headAdapter != null) {
                headAdapter.setData(null, 0);
            }
            presenter.loadTransforms();
            presenter.loadGuestBizInfo(initData);
        }
    }

    /**
     * 设置支付密码提示框
     */
    private void promptSetPayPassword() {
        if (LoginFacade.isLogin() && !LoginFacade.isPayPwdSet()) {
            long preTime = PayPwdPrefs.getLastPromptTime();
            // preTime <= 0 means no prompt was ever recorded. 5.184E10 ms is 600 days, so a prompt
            // last shown 601 days ago appears again, and one shown 599 days ago does not.
            if (preTime <= 0 || System.currentTimeMillis() - preTime > 5.184E10) {
                CommonDialog2.create(mActivity,
                        getString(R.string.user_guide_set_paypwd),
                        getString(R.string.user_set_now),
                        new CommonDialog2.DialogCallback() {
                            @Override
                            public void onComplete() {
                                UrlRouter.open(BlackCardActivity.this, "prilafen://hybrid/page/user/setpaypwd");
                            }

                            @Override
                            public void onCancel() {
                            }
                        }, true, getString(R.string.user_set_not_now), false).show();
                // Saved as soon as the dialog is shown, so choosing either "set now" or "not now"
                // starts a new 600-day window.
                PayPwdPrefs.setLastPromptTime(System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_user_settings) {
            // Settings needs a login; guests are sent to the login flow instead.
            if (LoginFacade.isLogin()) {
                ActivityNavigator.start(this, SettingActivity.class, null);
            } else {
                LoginFacade.login(this);
            }
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void updateUserInfo(BizOutput loanOutput, UserInfoOutput userInfo) {
        // superMemberStatus 3 forces level 0, and a null userInfo also gives 0. Otherwise the
        // server's memberLevel is used; for example, status 1 with memberLevel 2 gives 2.
        int memberLevel = 0;
        if (userInfo != null) {
            if (userInfo.superMemberStatus == 3) {
                memberLevel = 0;
            } else {
                memberLevel = userInfo.memberLevel;
            }
        }
        this.memberLevel = memberLevel;
        // Runs even when userInfo is null, passing loanOutput through as received.
        headAdapter.setData(loanOutput, this.memberLevel);

        if (userInfo != null) {
            // 头像
            if (TextUtils.isEmpty(userInfo.avatarUrl)) {
                BaseConfig.saveAvatarUrl("");
            } else {
                BaseConfig.saveAvatarUrl(userInfo.avatarUrl);
            }

            boolean idCardFlag = userInfo.idCardFlag == 1 ? true : false;
            // The stored flag is written only when it differs from idCardFlag == 1.
            if (idCardFlag != LoginFacade.hasIdCard()) {
                LoginFacade.setHasIdCard(idCardFlag);
            }
            // ID number and real name are filled in only when the facade has none; existing values
            // are never overwritten here.
            if (TextUtils.isEmpty(LoginFacade.getIdNumber()) && !TextUtils.isEmpty(userInfo.idNumber)) {
                LoginFacade.setIdNumber(userInfo.idNumber);
            }
            if (TextUtils.isEmpty(LoginFacade.getRealName()) && !TextUtils.isEmpty(userInfo.realName)) {
                LoginFacade.setRealName(userInfo.realName);
            }
            // The head card is redrawn after the facade updates, and only when userInfo is
            // non-null.
            headAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTransforms(List<LibTransformDetail> transformDetails, boolean isMBDesc) {
        refreshLayout.setRefreshing(false);
        // A null or empty list leaves the previous config rows in place, though the spinner still
        // stops.
        if (transformDetails != null && transformDetails.size() > 0) {
            configAdapter.setData(transformDetails, memberLevel, isMBDesc);
        }
    }

    @Override
    public void showOrderStatus(OrderStatus status) {
        refreshLayout.setRefreshing(false);
        // The status is passed through unchanged, null included.
        orderAdapter.setOrderStatus(status);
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
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
