/*
 * Base for authorization screens: reads the flow flags from the launching Intent, refreshes
 * CertStatusManager with bizType and authType in initData, owns the progress dialog and sends back
 * presses through onTitleBack. When a step succeeds, a subclass calls finishAuth, which toasts the
 * item's name and then either closes the flow in onlyOnce mode or opens the next step's URL. The
 * exit dialog lets the user leave and reopens callbackUrl unless onlyOnce is set.
 */
package cn.prilafen.android.cert.activity;

import android.content.Intent;
import android.support.annotation.CallSuper;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.cert.customview.CertItemViewModel;
import cn.prilafen.android.cert.dialog.CertDialog;
import cn.prilafen.android.cert.utils.CertStatusManager;
import cn.prilafen.android.cert.utils.ThreadUtils;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;

/**
 * 授权功能的activity
 */
public abstract class CertBaseActivity extends BaseActivity {
    // 是否已认证
    protected boolean isAuthed;
    // 业务标识
    protected int bizType;
    // 认证流程标识
    protected int authType;
    // 是否首次添加银行卡
    protected boolean firstAddBank;
    // 单一认证流程（认证成功后自动返回）
    protected boolean onlyOnce;
    // 回调地址
    protected String callbackUrl;
    // 是否展示认证列表
    protected int showAuthList;

    // 加载对话框
    protected CertDialog progressDialog;

    /**
     * 获取业务标识
     */
    protected int getBizCode() {
        // Default for subclasses that do not override it; finishAuthWithCallback looks the item up
        // by this code.
        return -1;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // Each absent extra falls back to false for flags, 0 for numbers and null for callbackUrl,
        // which later code checks with TextUtils.isEmpty.
        isAuthed = intent.getBooleanExtra("CERT_IS_AUTHED", false);
        bizType = intent.getIntExtra("CERT_BIZ_TYPE", 0);
        authType = intent.getIntExtra("CERT_AUTH_TYPE", 0);
        firstAddBank = intent.getBooleanExtra("CERT_FIRST_ADD_BANK", false);
        onlyOnce = intent.getBooleanExtra("CERT_ONLY_ONCE", false);
        callbackUrl = intent.getStringExtra("CERT_CALLBACK_URL");
        showAuthList = intent.getIntExtra("SHOW_AUTH_LIST", 0);
    }

    @Override
    @CallSuper
    protected void initContentView() {
        super.initContentView();
        progressDialog = new CertDialog(mActivity);
    }

    @Override
    protected void initData() {
        super.initData();
        CertStatusManager.refresh(bizType, authType);
    }

    @Override
    @CallSuper
    protected void initHeaderView() {
        super.initHeaderView();
    }

    @Override
    public void onBackPressed() {
        // A true result from onTitleBack means the subclass already handled the press, so the
        // default back is skipped.
        if (!onTitleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 退出确认
     */
    protected void confirmExit() {
        showExitDialog(AppResources.StringRes3.cert_auth_continue);
    }


    /**
     * 展示退出提示
     */
    protected void showExitDialog(@StringRes int id) {
        // Only onCancel acts: it finishes the page and, unless onlyOnce is set, opens callbackUrl;
        // onComplete does nothing, so the page stays open.
        CommonDialog2.create(mActivity,
                mActivity.getString(AppResources.StringRes3.cert_exit_hint),
                mActivity.getString(id),
                new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onCancel() {
                        finish();
                        if (!TextUtils.isEmpty(callbackUrl) && !onlyOnce) {
                            PageRouter.open(mActivity, callbackUrl);
                        }
                    }
                },
                true,
                mActivity.getString(AppResources.StringRes3.cert_just_want_leave),
                false
        ).show();
    }

    /**
     * 完成当前授权，并前往下一流程
     *
     * @param nextType 下一流程类型
     * @param nextId   下一流程ID
     */
    protected void finishAuth(int nextType, int nextId) {
        finishAuthWithCallback(nextType, nextId, callbackUrl);
    }

    /**
     * 完成当前授权，并前往下一流程
     *
     * @param nextType 下一流程类型
     * @param nextId   下一流程ID
     * @param callback 下一流程回调
     */
    protected void finishAuthWithCallback(final int nextType, final int nextId, final String callback) {
        final CertItemViewModel model = CertStatusManager.findItem(getBizCode());
        // Falls back to a single space when no item matches, so the success message never formats
        // a null name.
        final String name = model == null ? " " : model.name;
        ThreadUtils.runDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(mActivity, getString(AppResources.StringRes3.cert_success_toast, name));
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        // In onlyOnce mode the page-completion listener is told of success and the
                        // field callbackUrl opens; the callback argument is used only in the other
                        // branch, where the next URL is built from nextType, nextId, callback,
                        // showAuthList and authType.
                        if (onlyOnce) {
                            if (CommonBaseActivity.sPageCompletion != null) {
                                CommonBaseActivity.sPageCompletion.onPageComplete(true);
                            }
                            if (!TextUtils.isEmpty(callbackUrl)) {
                                PageRouter.open(mActivity, callbackUrl);
                            }
                            finish();
                        } else {
                            finish();
                            String nextUrl = CertStatusManager.getNextAuthUrl(nextType, nextId, callback, showAuthList, authType);
                            PageRouter.open(mActivity, nextUrl);
                        }
                    }
                }
        );
    }
}
