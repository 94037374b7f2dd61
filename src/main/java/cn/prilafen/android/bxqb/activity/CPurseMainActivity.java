/*
 * Hosts the wallet's entry screen as one fragment tagged "fragmentTag" in fl_container, chosen
 * from the PRE_CHECK status: a guide, an opening-in-progress page, the home page or a failure
 * page. restoreOrLoadFragment runs on create and on every restart. It reattaches the existing
 * fragment only when there is saved state; otherwise it queries the status again and updates the
 * current fragment in place when it already has the needed class. Bus events whose message equals
 * this class's name drive later switches such as finish, reapply, open success or failure, error
 * page and pay. The title bar's text, background and records icon are set to match whichever
 * fragment is shown.
 */
package cn.prilafen.android.bxqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.prilafen.android.bxqb.R;
import cn.prilafen.android.bxqb.event.BusEvent;
import cn.prilafen.android.bxqb.fragment.GuideFragment;
import cn.prilafen.android.bxqb.fragment.HomeFragment;
import cn.prilafen.android.bxqb.fragment.OpenFailFragment;
import cn.prilafen.android.bxqb.fragment.OpeningFragment;
import cn.prilafen.android.bxqb.global.CPH5UrlConfig;
import cn.prilafen.android.bxqb.global.WhiteTitleView;
import cn.prilafen.android.bxqb.model.AuthStatus;
import cn.prilafen.android.bxqb.netRequest.CpApiConfig;
import cn.prilafen.android.bxqb.netRequest.CpNetCallBack;
import cn.prilafen.android.bxqb.netRequest.response.PreCheckOutput;
import cn.prilafen.android.bxqb.util.TraceUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.view.TitleBar;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的钱包
 */
@NBSInstrumented
public class CPurseMainActivity extends CPurseBaseActivity {

    @Override
    protected int getContentLayout() {
        return R.layout.cp_activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it the bus would keep delivering to,
        // and referencing, a destroyed activity.
        EventBus.getDefault().register(this);
        restoreOrLoadFragment(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        // Passing null forces a fresh PRE_CHECK on each return, so a status changed on another
        // screen is picked up.
        restoreOrLoadFragment(null);
        NBSAppInstrumentation.activityRestartEndIns();
    }

    private void restoreOrLoadFragment(Bundle savedInstanceState) {
        // Captured before the request and read later inside the callback, so it is the fragment
        // that was present when the request started.
        Fragment existingFragment = getSupportFragmentManager().findFragmentByTag("fragmentTag");
        // Only a recreated activity reuses the fragment without asking the server; a first launch,
        // a restart or a retry always queries.
        if (savedInstanceState != null && existingFragment != null) {
            FragmentTransaction mFT = getSupportFragmentManager().beginTransaction();
            mFT.replace(R.id.fl_container, existingFragment, "fragmentTag");
            // commitAllowingStateLoss lets the transaction go ahead even after state has been
            // saved, where commit would throw IllegalStateException.
            mFT.commitAllowingStateLoss();
        } else {
            // Dismissed in the callback's onComplete.
            showProgressDialog();
            // An empty Object is sent as the request input.
            NetClient.request(this, CpApiConfig.PRE_CHECK, new Object(), new CpNetCallBack<PreCheckOutput>() {
                @Override
                protected void onSuccess(PreCheckOutput output) {
                    showStatusFragment(output);
                }

                protected void showStatusFragment(PreCheckOutput output) {
                    // Set only in the not-opened case; it is also pushed into an existing
                    // GuideFragment that is kept in place.
                    AuthStatus authStatus = null;
                    showContent();
                    Fragment newFragment = null;
                    FragmentTransaction mFT = getSupportFragmentManager().beginTransaction();
                    int status = output.getBaixinStatus();
                    // The title is first reset to neutral (no records icon, product title, white
                    // background) so settings left from a previously shown status do not carry
                    // over; the branches below then adjust it.
                    if (mTitleView.getShareView() != null) {
                        mTitleView.getShareView().setVisibility(View.GONE);
                    }
                    if (mTitleView.getTextView() != null) {
                        mTitleView.getTextView().setText(R.string.cp_product_title);
                    }
                    if (mTitleView != null && mTitleView.getView() != null) {
                        mTitleView.getView().setBackgroundColor(ContextCompat.getColor(CPurseMainActivity.this, R.color.white));
                    }
                    // A status outside 0 to 3 leaves newFragment null, so the container keeps its
                    // fragment while the title has already been reset.
                    switch (status) {
                        case 0:// 未开通
                            // The checks run in order and the first one that fails decides: auth
                            // finished, authType 0 and no pay password gives NO_PAY_PASSWORD,
                            // while all three passing gives PASS.
                            if (!output.isIsFinishAuth()) {
                                authStatus = AuthStatus.NO_AUTHOR_IDENTITY;
                            }
                            else if (output.getAuthType() != 0) {
                                authStatus = AuthStatus.AUTHOR_IDENTITY_NOT_SUPPORT;
                            }
                            else if (!output.isHavePayPassword()) {
                                authStatus = AuthStatus.NO_PAY_PASSWORD;
                            }
                            else {
                                authStatus = AuthStatus.PASS;
                            }
                            Bundle guideBundle = new Bundle();
                            guideBundle.putString("h5_url", CPH5UrlConfig.OPEN_GUIDE.getUrl());
                            guideBundle.putSerializable("identity_status", authStatus);
                            GuideFragment fragment = new GuideFragment();
                            fragment.setArguments(guideBundle);
                            newFragment = fragment;
                            break;

                        case 1:// 开通中
                            newFragment = new OpeningFragment();
                            if (mTitleView.getTextView() != null) {
                                mTitleView.getTextView().setText(R.string.cp_tile_open_result);
                            }
                            break;

                        case 2:// 已开通
                            if (mTitleView != null && mTitleView.getView() != null) {
                                mTitleView.getView().setBackgroundResource(R.drawable.cp_shape_home_top_bg);
                            }
                            HomeFragment homeFragment = new HomeFragment();
                            Bundle homeBundle = new Bundle();
                            homeBundle.putInt("member_level", output.getMemberLevel());
                            homeFragment.setArguments(homeBundle);
                            newFragment = homeFragment;
                            // Only the opened state shows the records icon; its clicks open the
                            // wallet detail page through onClick.
                            if (mTitleView.getShareView() != null) {
                                mTitleView.getShareView().setVisibility(View.VISIBLE);
                                ((ImageView)mTitleView.getShareView()).setImageResource(R.drawable.ic_records);
                                mTitleView.getShareView().setOnClickListener(CPurseMainActivity.this);
                            }
                            break;

                        case 3:// 开通失败
                            Bundle failBundle = new Bundle();
                            failBundle.putString("error_msg", output.getErrorMsg());
                            OpenFailFragment failFragment = new OpenFailFragment();
                            failFragment.setArguments(failBundle);
                            newFragment = failFragment;
                            if (mTitleView.getTextView() != null) {
                                mTitleView.getTextView().setText(R.string.cp_tile_open_result);
                            }
                            break;
                    }
                    if (newFragment != null) {
                        // When the needed class is already shown, that instance is kept instead of
                        // replaced; only Guide and Home receive the new status or member level, so
                        // an existing Opening or OpenFail fragment is left exactly as it was.
                        if (existingFragment != null
                                && newFragment.getClass().getName().equals(existingFragment.getClass().getName())) {
                            if (existingFragment instanceof GuideFragment) {
                                GuideFragment guideFragment = (GuideFragment) existingFragment;
                                guideFragment.setIdentityStatus(authStatus);
                            }
                            if (existingFragment instanceof HomeFragment) {
                                HomeFragment homeFragment = (HomeFragment) existingFragment;
                                homeFragment.setMemberLevel(output.getMemberLevel());
                            }
                        } else {
                            // The tag is what findFragmentByTag uses to find this fragment on the
                            // next restore, restart or retry.
                            mFT.replace(R.id.fl_container, newFragment, "fragmentTag");
                            mFT.commitAllowingStateLoss();
                        }
                    }
                }

                @Override
                protected void onComplete(boolean isSuccess) {
                    dismissProgressDialog();
                }

                @Override
                protected void onError(int errno, String errmsg) {
                    showErrorPage(errno);
                }

            });
        }

    }

    /**
     * Delivered on the main thread, so fragment transactions and view changes are allowed here;
     * events for another target or with an empty type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(BusEvent mEvent) {
        String tag = mEvent.getMessage();
        if (CPurseMainActivity.class.getName().equals(tag)) {
            if (!TextUtils.isEmpty(mEvent.getType())) {
                switch (mEvent.getType()) {

                    case "finish":
                        finish();
                        break;
                    case "reApply":
                        // The guide is restored with PASS status, and then the opening flow is
                        // started on top of it, so the guide is what is shown when that screen
                        // closes.
                        FragmentTransaction mFT = getSupportFragmentManager().beginTransaction();
                        GuideFragment guideFragment = new GuideFragment();
                        Bundle guideBundle = new Bundle();
                        guideBundle.putString("h5_url", CPH5UrlConfig.OPEN_GUIDE.getUrl());
                        guideBundle.putSerializable("identity_status", AuthStatus.PASS);
                        guideFragment.setArguments(guideBundle);
                        mFT.replace(R.id.fl_container, guideFragment, "fragmentTag");
                        mFT.commitAllowingStateLoss();
                        startActivity(new Intent(this, CPurseOpenActivity.class));
                        break;

                    case "showErrorPage":// 请求失败，显示错误页面
                        // The payload is cast to Integer here, so senders of this type must put an
                        // error code in it.
                        showErrorPage((Integer) mEvent.getPayload());
                        break;

                    case "showSuccessPage":
                        showContent();
                        break;

                    case "openSuccess"://开通成功，显示成功页面
                        // After the fragment swap, the title is switched to home style, as in the
                        // status-2 branch: product title, home background and the records icon.
                        HomeFragment homeFragment = new HomeFragment();
                        FragmentTransaction mFT2 = getSupportFragmentManager().beginTransaction();
                        mFT2.replace(R.id.fl_container, homeFragment, "fragmentTag");
                        mFT2.commitAllowingStateLoss();
                        if (mTitleView != null && mTitleView.getTextView() != null) {
                            mTitleView.getTextView().setText(R.string.cp_product_title);
                        }
                        if (mTitleView != null && mTitleView.getView() != null) {
                            mTitleView.getView().setBackgroundResource(R.drawable.cp_shape_home_top_bg);
                        }
                        if (mTitleView != null && mTitleView.getShareView() != null) {
                            mTitleView.getShareView().setVisibility(View.VISIBLE);
                            ((ImageView) mTitleView.getShareView()).setImageResource(R.drawable.ic_records);
                            mTitleView.getShareView().setOnClickListener(this);
                        }
                        break;

                    case "openFail"://开通失败，显示失败页面
                        Bundle failBundle = new Bundle();
                        // The payload is cast to String and passed to the failure page as its
                        // message.
                        failBundle.putString("error_msg", (String) mEvent.getPayload());
                        OpenFailFragment failFragment = new OpenFailFragment();
                        failFragment.setArguments(failBundle);
                        FragmentTransaction mFT3 = getSupportFragmentManager().beginTransaction();
                        mFT3.replace(R.id.fl_container, failFragment);
                        mFT3.commitAllowingStateLoss();
                        break;

                    case "goPay"://付款
                        // Opens the same fixed pay route as the balance screen, then closes the
                        // wallet screen.
                        UrlRouter.open(this, "exampleapp://hybrid/page/scp/scan?parameters={\"status\":1}");
                        finish();
                        break;

                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.iv_share_cp) {
            TraceUtils.traceClick(8);
            UrlRouter.open(this, CPH5UrlConfig.WALLET_DETAIL.getUrl());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onErrorRefresh() {
        // A home page refreshes its own data; any other fragment, or none, reruns the full status
        // check.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragmentTag");
        if (fragment instanceof HomeFragment) {
            HomeFragment homeFragment = (HomeFragment) fragment;
            homeFragment.refreshData();
        } else {
            restoreOrLoadFragment(null);
        }
    }

    @Override
    protected boolean hasErrorPage() {
        // Returning true opts this screen into the error page that onError and the "showErrorPage"
        // event display.
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.cp_product_title;
    }

    @Override
    protected TitleBar getTitleView() {
        return new WhiteTitleView(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        // Monitoring hooks bracket the base resume, which also reports page start when a page id
        // is set.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    protected void onStop() {
        // Reports the stop to the monitoring agent before the base class handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
