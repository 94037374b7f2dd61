/*
 * Runs a bank login-and-import flow inside one fragment container. initData reads the bank from
 * the intent and asks the presenter for its login requirements. The presenter answers with
 * showLoginPage, whose form submits through login, and then sends showImportProgress updates that
 * swap in and drive a progress fragment. showImportSuccess finishes the progress animation. The
 * "前往首页" button posts a LoadBillEvent, and a successful one closes this screen. The import cache
 * is cleared on destroy only if progress never started.
 */
package cn.prilafen.android.billmanager.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.events.BITraceUtils;
import cn.prilafen.android.billmanager.common.events.BmTraceEnum;
import cn.prilafen.android.billmanager.common.events.LoadBillEvent;
import cn.prilafen.android.billmanager.contract.NetBankImportContract;
import cn.prilafen.android.billmanager.presenter.NetBankImportPresenter;
import cn.prilafen.android.billmanager.model.cache.BillCacheManager;
import cn.prilafen.android.billmanager.model.bean.netbankimport.NetBankImportGetLoginTypeResponse;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;
import cn.prilafen.android.billmanager.view.fragment.BmImportProgressFragment;
import cn.prilafen.android.billmanager.view.fragment.BmImportProgressFragment$1;
import cn.prilafen.android.billmanager.view.fragment.BmNetBankLoginFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 网银导入页面
 */
public class BmNetBankImportActivity extends MVPBaseActivity
    implements NetBankImportContract.View{

    private BmNetBankLoginFragment loginFragment;
    private BmImportProgressFragment progressFragment;

    @Override
    protected BasePresenter createPresenter() {
        return new NetBankImportPresenter(this);
    }

    @Override
    protected int getTitleRes() {
        return super.getTitleRes();
    }

    @Override
    protected void initViews() {
        // This is a placeholder title; initData replaces it with the bank's name.
        titleBar.setTitle("网银导入");
    }

    @Override
    protected void initData() {
        //注册事件订阅者
        EventBus.getDefault().register(this);

        Bundle bundle = getIntent().getExtras();
        // The intent must carry a serializable BillTypeBean under "bankInfo"; without it, bundle
        // or bankInfo is null and this throws.
        BillTypeBean bankInfo = (BillTypeBean ) bundle.getSerializable("bankInfo");
        titleBar.setTitle(bankInfo.name);
        ((NetBankImportContract.Presenter)presenter).loadLoginInfo(bankInfo);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.bm_activity_import_net_bank;
    }

    @Override
    public void showLoginPage(final NetBankImportGetLoginTypeResponse loginNeedInfo) {
        // The work is posted to the UI thread, so the presenter can call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                loginFragment = new BmNetBankLoginFragment();
                loginFragment.submitListener = new BmNetBankLoginFragment.LoginSubmitListener() {
                    @Override
                    public void onSubmit(String cardNo, String certNo, String certDate, String passwd, String yzm) {
                        BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_AUTH_BANK_LOGIN);
                        ((NetBankImportContract.Presenter)presenter).login(cardNo, certNo, certDate, passwd, yzm);
                    }
                };
                Bundle bundle = new Bundle();
                // The fragment reads the login requirements back from its arguments under the key
                // "BankLoginType".
                bundle.putSerializable("BankLoginType", loginNeedInfo);
                loginFragment.setArguments(bundle);
                transaction.replace(R.id.bm_fragment_container, loginFragment);
                // commitAllowingStateLoss lets the swap go through even after the activity state
                // is saved, but a swap made then can be lost on restore.
                transaction.commitAllowingStateLoss();
            }
        });
    }

    @Override
    public void showImportProgress(final String msg, final int importProgress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first call creates the fragment and records the login-success trace;
                // later calls reuse it. A non-null progressFragment also stops onDestroy from
                // clearing the cache.
                if( progressFragment == null ) {
                    BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_AUTH_BANK_LOGIN_SUCCESS);
                    progressFragment = new BmImportProgressFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.bm_fragment_container, progressFragment);
                    transaction.commitAllowingStateLoss();
                }
                BmImportProgressFragment fragment = progressFragment;
                // A fragment commit is asynchronous, so right after the fragment is created its
                // views may not exist yet and that update is skipped.
                if (fragment.progressBar != null) {
                    new StringBuilder("msg").append(msg).append("importProgress");
                    fragment.progressBar.setProgress(importProgress);
                    fragment.progressView.animateProgress();
                    fragment.progressText.setText(importProgress + "%");
                    // 按进度切换导入阶段
                    if (importProgress <= 40) {
                        fragment.updateStep(0);
                    } else if (importProgress <= 60) {
                        fragment.updateStep(1);
                    } else if (importProgress <= 90) {
                        fragment.updateStep(2);
                    } else {
                        fragment.updateStep(3);
                    }
                }
                // Back is hidden once import starts, and the right button posts a LoadBillEvent
                // that this screen and the overview screen both receive.
                titleBar.setImageBackShow(false);
                titleBar.setRightText("前往首页", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new LoadBillEvent(1, true));
                    }
                });
            }
        });
    }

    @Override
    public void showError(final String errMsg) {
        // This needs showLoginPage to have run first, and it is not posted to the UI thread, so
        // the caller must already be on it.
        loginFragment.loginView.showErrorMsg(errMsg);
    }

    @Override
    public void showImportSuccess() {
        // This assumes showImportProgress has already created progressFragment and its views.
        BmImportProgressFragment fragment = progressFragment;
        fragment.progressText.setText("100%");
        fragment.progressBar.setProgress(100.0F);
        fragment.progressView.animateProgress();
        // The fragment's follow-up action runs one second after the final animation starts.
        fragment.progressView.postDelayed(new BmImportProgressFragment$1(fragment), 1000L);
    }

    @Subscribe
    public void onLoadBillSuccess(LoadBillEvent event) {
        // Only successful events close the screen, so a failed load leaves the import view open.
        if ( event.isSuccess() ) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除所有的导入缓存
        if ( progressFragment == null ) {
            BillCacheManager.getInstance().clear();
        }
    }
}
