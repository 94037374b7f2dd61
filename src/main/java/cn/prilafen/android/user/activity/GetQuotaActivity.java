/*
 * Drives a waiting screen that checks the user's authorization items each time it resumes.
 * queryAuthStatus fetches the item list, and showAuthItems sorts it by step, records the first
 * unfinished grade-1 item's code in advancedCode and sets whether the continue block is visible.
 * Only when no grade-0 item is unfinished does it go on to queryCertStatus; otherwise it shows a
 * toast and closes the screen three seconds later. advancedCode is the state shared with onClick,
 * which opens that code's route from CertRoutes. Network failures and an empty list fall back to
 * the error page, whose refresh reruns the query.
 */
package cn.prilafen.android.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.url.CertRoutes;
import cn.prilafen.android.user.url.UserApi;
import cn.prilafen.android.user.model.AuthItem;
import cn.prilafen.android.user.model.QueryAuthStatusOutput;
import cn.prilafen.android.user.model.request.QueryAuthStatusInput;
import cn.prilafen.android.user.util.AsyncUtil;
import cn.prilafen.android.user.util.DebugPageLauncher;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.Collections;
import java.util.Comparator;

@NBSInstrumented
public class GetQuotaActivity extends BaseActivity {
    private ImageView statusIcon;
    private TextView statusText;

    private View continueLayout;

    /**
     * Code of the first unfinished grade-1 item; Integer.MIN_VALUE means none has been found, and
     * onClick treats any value of 0 or below the same way.
     */
    private int advancedCode = Integer.MIN_VALUE;
    @Override
    protected int getTitleResId() {
        return UserResources.StringRes.user_title_get_quota;
    }

    @Override
    protected int getContentLayout() {
        return UserResources.Layout.user_activity_get_quota;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        //取消返回按钮
        if (mTitleView != null && mTitleView.getBackView() != null) {
            mTitleView.getBackView().setVisibility(View.GONE);
        }

        continueLayout = findViewById(UserResources.Id.ll_continue_layout);

        statusIcon = (ImageView) findViewById(UserResources.Id.iv_auth_status);
        statusText = (TextView) findViewById(UserResources.Id.tv_auth_status);

        findViewById(UserResources.Id.btn_continue_cert).setOnClickListener(this);
        findViewById(UserResources.Id.btn_back_home).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();

        if (id == UserResources.Id.btn_back_home) {
            PageRouter.open(mActivity, "prilafen://hybrid/page/host/main?tabId=11219_59");
            finish();
        } else if (id == UserResources.Id.btn_continue_cert) {
            // Both conditions must hold: a positive code and a non-empty route mapped to it, with
            // the lookup defaulting to an empty string for unmapped codes; e.g. advancedCode 7
            // with no entry in certRoutes shows the toast instead of opening a page.
            if (advancedCode > 0 && !TextUtils.isEmpty(CertRoutes.certRoutes.get(advancedCode, ""))) {
                PageRouter.open(mActivity, CertRoutes.certRoutes.get(advancedCode));
                finish();
            } else {
                DebugPageLauncher.showToast(getApplicationContext(), "没有获取到高级认证项");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected boolean hasErrorPage() {
        // Returning true lets this screen use the error page that showErrorPage fills and
        // onErrorRefresh reloads from.
        return true;
    }

    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();

        queryAuthStatus();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        // Querying on every resume rather than only on create refreshes the items when the user
        // comes back from a page opened through the continue button.
        queryAuthStatus();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void queryAuthStatus() {
        // The text and icon are reset to the waiting state before each request, so a failure shown
        // by an earlier attempt is cleared.
        showProgressDialog();
        statusText.setText(UserResources.StringRes.user_getting_quota);
        statusIcon.setImageResource(UserResources.Drawable.user_icon_waiting);

        QueryAuthStatusInput inputMsg = new QueryAuthStatusInput();
        // Both fields are sent as 0 here, while queryCertStatus sets only bizType.
        inputMsg.bizType = 0;
        inputMsg.authType = 0;
        NetClient.request(mActivity, UserApi.AUTH_STATUS, inputMsg, new NetCallback<QueryAuthStatusOutput>() {
            @Override
            public void onSuccess(QueryAuthStatusOutput data, boolean fromCache) {
                dismissProgressDialog();

                // A missing or empty item list is treated like a failure: the error page is shown
                // with code 1 and the content is not.
                if (data != null && data.items != null && !data.items.isEmpty()) {
                    showContent();

                    showAuthItems(data);
                } else {
                    showErrorPage(1);
                }
            }

            @Override
            public void onError(NetError error) {
                // On failure the status switches to the failed text and icon, the error page takes
                // the server's code, and the server message is shown as well.
                statusText.setText(UserResources.StringRes.user_getting_quota_failed);
                statusIcon.setImageResource(UserResources.Drawable.user_icon_unhappy);

                dismissProgressDialog();

                showErrorPage(error.getCode());

                DebugPageLauncher.showError(mActivity, error.getMsg());
            }
        });
    }

    private void showAuthItems(QueryAuthStatusOutput data) {
        // Callers already reject an empty list, but this guard also resets advancedCode so onClick
        // finds no code.
        if (data == null || data.items == null || data.items.isEmpty()) {
            advancedCode = Integer.MIN_VALUE;

            return;
        }

        // Sorting by ascending step makes the first unfinished grade-1 item the one with the
        // lowest step; a null element compares equal to any other.
        Collections.sort(data.items, new Comparator<AuthItem>() {
            @Override
            public int compare(AuthItem lhs, AuthItem rhs) {
                if (lhs == null || rhs == null) {
                    return 0;
                }

                return lhs.step - rhs.step;
            }
        });

        // 是否所有基础认证已通过
        boolean isBaseAllSuccess = true;
        // 是否只剩基础认证项
        boolean isOnlyBaseLeft = true;
        // 是否已记录首个未完成的高级认证项
        boolean hasDoing = false;
        for (AuthItem item : data.items) {
            // States 1 and 4 count as finished; every other state marks the item as unfinished.
            if (item.authState != 1
                    && item.authState != 4) {
                // Only grades 1 and 0 affect the flags; an unfinished item with any other grade
                // changes neither.
                if (item.grade == 1) {
                    isOnlyBaseLeft = false;

                    // hasDoing keeps only the first match: with unfinished grade-1 items at steps
                    // 2 and 3, advancedCode takes the step-2 item's code. When no unfinished
                    // grade-1 item exists, advancedCode keeps the value it already had.
                    if (!hasDoing) {
                        hasDoing = true;

                        advancedCode = item.code;
                    }
                } else if (item.grade == 0) {
                    isBaseAllSuccess = false;
                }
            }
        }

        // The continue block is hidden when no unfinished grade-1 item remains.
        continueLayout.setVisibility(isOnlyBaseLeft ? View.GONE : View.VISIBLE);

        // 基础认证项中所有都通过了才可以继续认证或进入下个界面，否则进行阻塞
        if (isBaseAllSuccess) {
            queryCertStatus();
        } else {
            DebugPageLauncher.showToast(getApplicationContext(), "请先完成所有基础认证后再进行此操作。");

            // The finish is deferred by 3000 ms so the toast stays readable before the screen
            // closes.
            AsyncUtil.postDelayed(null, new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3000);
        }
    }

    /**
     * Runs only after every grade-0 item is finished; the response body is not read, success
     * restores the waiting status and dismisses the dialog, and failure mirrors queryAuthStatus's
     * error handling.
     */
    private void queryCertStatus() {
        // 查询认证状态
        QueryAuthStatusInput inputMsg = new QueryAuthStatusInput();
        inputMsg.bizType = 0;
        NetClient.request(mActivity, UserApi.CERT_STATUS, inputMsg, new NetCallback<Object>() {
            @Override
            public void onSuccess(Object data, boolean fromCache) {
                statusText.setText(UserResources.StringRes.user_getting_quota);
                statusIcon.setImageResource(UserResources.Drawable.user_icon_waiting);

                dismissProgressDialog();
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();

                statusText.setText(UserResources.StringRes.user_getting_quota_failed);
                statusIcon.setImageResource(UserResources.Drawable.user_icon_unhappy);

                showErrorPage(error.getCode());

                DebugPageLauncher.showError(mActivity, error.getMsg());
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // As in the other overrides below, NBS instrumentation calls sit around the superclass
        // call.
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
