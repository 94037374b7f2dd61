/*
 * Activity behind the net-bank bill import screen. It reads the chosen bank from the launching
 * intent, passes it to a presenter, and swaps fragments in one container as the View2 callbacks
 * arrive. showLoginType puts in a login form whose submit goes back to the presenter.
 * showImportStatus then replaces that form with a progress fragment, which is built once and
 * updated on every call. A failed step shows the base class's error page, and retry rebuilds from
 * the bank selection. UI changes in the callbacks go through runOnUiThread, so they may be called
 * from any thread.
 */
package cn.prilafen.android.billmanager.view.netbankimport;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.widget.edittext.BmUserInputEditText;
import cn.prilafen.android.billmanager.contract.NetBankImportContract;
import cn.prilafen.android.billmanager.event.BillEvent;
import cn.prilafen.android.billmanager.event.BillEvent2;
import cn.prilafen.android.billmanager.event.EventTracker;
import cn.prilafen.android.billmanager.presenter.NetBankImportPresenter;
import cn.prilafen.android.billmanager.route.BillManagerHybridHandler;
import cn.prilafen.android.billmanager.model.importer.NetBankImportManager;
import cn.prilafen.android.billmanager.model.bean.netbankimport.NetBankImportGetLoginTypeResponse;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;
import cn.prilafen.android.billmanager.view.addbill.BaseOcrResultActivity;
import cn.prilafen.android.billmanager.view.netbankimport.fragment.BmImportProgressFragment;
import cn.prilafen.android.billmanager.view.netbankimport.fragment.BmNetBankLoginFragment;
import cn.prilafen.android.billmanager.view.recombine.BfBillListActivity;
import cn.prilafen.android.lib.base.router.UrlRouter;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 网银导入账单
 *
 */

@NBSInstrumented
public class BmNetBankImportActivity extends BaseOcrResultActivity implements NetBankImportContract.View2 {
    /**
     * Built lazily by the first showImportStatus call. While it is null the import counts as not
     * started, so onDestroy resets the import manager; onRetry sets it back to null so a later
     * status builds a fresh one.
     */
    private BmImportProgressFragment progressFragment;
    /**
     * Replaced on every showLoginType call, and that call must come before showPasswordError is
     * used.
     */
    private BmNetBankLoginFragment loginFragment;
    /**
     * Stays null until a scan is requested, and fillCardNumber then drops the result.
     */
    private BmUserInputEditText userInput;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Being protected, a subclass may return another presenter here; initData2 and the login
     * callback cast presenter to NetBankImportContract.Presenter, so the returned object must
     * implement it.
     */
    protected NetBankImportContract.Presenter newPresenter() {
        return new NetBankImportPresenter(this);
    }

    @Override
    protected int getTitleResId() {
        return super.getTitleResId();
    }

    @Override
    protected void initViews() {
        // Placeholder title, replaced by the bank name in initData2; registering makes
        // onLoadBillSuccess receive BillEvent2 posts.
        titleView.setTitle("网银导入");
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onLoadBillSuccess(BillEvent2 data) {
        // Closes only when the event asks for it; other BillEvent2 posts are ignored.
        if (data.shouldFinish()) {
            finish();
        }
    }

    @Override
    protected void initData2() {
        // Needs extras holding a Serializable BillTypeBean under "bankInfo"; if the bundle or the
        // key is missing, this line or the title line throws a NullPointerException.
        BillTypeBean bankInfo = (BillTypeBean) getIntent().getExtras().getSerializable("bankInfo");
        titleView.setTitle(bankInfo.name);
        ((NetBankImportContract.Presenter) presenter).selectBillType(bankInfo);
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.bm_activity_import_net_bank;
    }

    @Override
    public void showImportStatus(final String status, final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first status call swaps the login form for the progress view and tracks a
                // login success; later calls only update progress.
                if (null == progressFragment) {
                    //展示导入进度
                    EventTracker.track(BillEvent.BM_EVENT_AUTH_BANK_LOGIN_SUCCESS);
                    progressFragment = new BmImportProgressFragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(AppResources.IdRes2.bm_fragment_container, progressFragment);
                    // commitAllowingStateLoss lets the replace run even after the state has been
                    // saved, at the risk that the change is not restored.
                    fragmentTransaction.commitAllowingStateLoss();
                }
                progressFragment.updateProgress(status, progress);

                // The back arrow is hidden while importing, and the only exit offered is the
                // right-hand text; it is set again on every status call.
                titleView.setImageBackShow(false);
                titleView.setRightText("前往首页", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Tries the hybrid credit-card bill list first; when the router cannot
                        // open that URL, it falls back to the native bill list activity.
                        if (!UrlRouter.open(getActivity(), BillManagerHybridHandler
                                .buildHybridUrl("/page/billmanager/creditCardBillList"))) {
                            BfBillListActivity.launcher.start(mActivity, true);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        });
    }

    /**
     * 登录方式未取到或导入失败时显示异常页，点刷新重新获取登录方式
     */
    @Override
    public void showRetry() {
        showErrorPage(0);
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    @Override
    protected void onRetry() {
        // Clearing progressFragment before initData2 makes the next status create a new progress
        // view instead of updating the old one.
        showContent();
        progressFragment = null;
        initData2();
    }

    @Override
    public void showPasswordError(String errMsg) {
        loginFragment.showPasswordError(errMsg);
    }

    @Override
    public void showBankSelection() {
        // Needs progressFragment, so at least one showImportStatus call must have run first.
        progressFragment.onImportComplete();
    }

    @Override
    public void showLoginType(final NetBankImportGetLoginTypeResponse loginTypeInfo) {
        //展示登陆界面
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // A new login fragment each time replaces whatever the container holds, including
                // a progress view.
                loginFragment = new BmNetBankLoginFragment();
                loginFragment.setCallback(new BmNetBankLoginFragment.LoginCallback() {
                    @Override
                    public void onSubmitLogin(String loginName, String password, String loginType, String bankType, String bankName) {
                        EventTracker.track(BillEvent.BM_EVENT_AUTH_BANK_LOGIN);
                        ((NetBankImportContract.Presenter) presenter).submitLogin(loginName, password, loginType, bankType, bankName);
                    }

                    @Override
                    public void onRequestScanCard(BmUserInputEditText userSelect) {
                        // The field is remembered so that the OCR result in fillCardNumber goes
                        // into it.
                        userInput = userSelect;
                        // The keyboard is hidden before the scanner starts, so it does not stay
                        // over the scan screen.
                        hideKeyboards();
                        startScanCard();
                    }
                });

                Bundle bundle = new Bundle();
                // The fragment reads the login type from its arguments under "BankLoginType".
                bundle.putSerializable("BankLoginType", loginTypeInfo);
                loginFragment.setArguments(bundle);
                fragmentTransaction.replace(AppResources.IdRes2.bm_fragment_container, loginFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The import manager is reset only if no progress view was ever shown; once an import has
        // reported status, its state is left untouched.
        if (progressFragment == null) {
            NetBankImportManager.getInstance().reset();
        }
    }

    @Override
    protected void fillCardNumber(String result) {
        if (userInput != null) {
            userInput.setValue(result);
        }
    }

    /**
     * This and the lifecycle overrides below only bracket the super calls with NBS tracing hooks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.networkbench.agent.impl.instrumentation.NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onRestart() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
