/*
 * Lets the user pick a housing-fund channel and a fund type, then opens the channel's login page
 * through the URL router. On start the tenant id from the location cache serves as the channel
 * code and requestFundTypes fetches that channel's list. Picking a city in SupportCityActivity
 * (request code 1) returns a FundChannel, which replaces the channel code, clears any chosen type
 * and fetches again. The adapter reports a pick through onAreaSelected into fundTypeCode, and
 * submit needs both channelCode and fundTypeCode. A failed request or an empty list swaps the page
 * to the "not supported" layout and hides submit.
 */
package cn.prilafen.android.cert.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.prilafen.android.cert.R;
import cn.prilafen.android.cert.adapter.FundTypeAdapter;
import cn.prilafen.android.cert.api.CertApi;
import cn.prilafen.android.cert.api.CertH5Urls;
import cn.prilafen.android.cert.model.FundChannel;
import cn.prilafen.android.cert.model.FundCity;
import cn.prilafen.android.cert.model.FundTypeInput;
import cn.prilafen.android.cert.model.FundTypeOutput;
import cn.prilafen.android.cert.presenter.CertBillHelper;
import cn.prilafen.android.cert.stats.CertTracker;
import cn.prilafen.android.cert.view.CertPageView2;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

/**
 * 公积金认证页面
 */
@NBSInstrumented
public class CertHouseFundActivity extends CertBaseActivity implements FundTypeAdapter.AreaSelectListener,CertPageView2 {

    /* 当前选择： 城市名称 */
    private TextView cityView;
    /* 不支持时的提示文字 */
    private TextView cityNameView;
    /* 公积金类型列表 */
    private ListView fundTypeList;
    /* 公积金类型列表的适配器 */
    private FundTypeAdapter fundTypeAdapter;
    /* 提交 */
    private Button submitButton;
    /* 不支持页面和支持页面 */
    private LinearLayout noSupportLayout, contentLayout;
    /* 选择的公积金渠道 */
    private FundChannel selectedChannel;
    /* 渠道编码 */
    private String channelCode;
    /* 当前选择的类型编码 */
    private String fundTypeCode;
    /* 账户认证状态 */
    private int personAuthStatus;

    /**
     * Built in getIntentData from the biz type and only-once flag that the base class holds.
     */
    private CertBillHelper helper;

    @Override
    protected int getContentLayout() {
        return R.layout.cert_activity_house_fund;
    }

    @Override
    protected int getBizCode() {
        // Passed as this page's business code to finishAuth and finishAuthWithCallback.
        return 7;
    }

    @Override
    protected int getTitleResId() {
        return R.string.cert_house_fund_title;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // The whole row and the city label both open the city picker, since onClick checks both
        // ids.
        findViewById(R.id.rl_choose_city).setOnClickListener(this);
        cityView = (TextView) findViewById(R.id.tv_city);
        cityNameView = (TextView) findViewById(R.id.tv_city_text);
        fundTypeList = (ListView) findViewById(R.id.lv_fund_type);
        // The cached street is shown until a channel is picked, after which the label shows the
        // channel's channelAttr.
        cityView.setText(LocationCache.getStreet());
        cityView.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        noSupportLayout = (LinearLayout) findViewById(R.id.rl_no_support);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content_list);
    }

    /**
     * Any new intent delivered to this page closes it: with authType 1 it finishes through the
     * callback URL, otherwise it just finishes.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (authType == 1) {
            finishAuthWithCallback(bizType, getBizCode(), callbackUrl);
        } else {
            finish();
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        helper = new CertBillHelper(this);
        helper.setBizType(bizType);
        helper.setOnlyOnce(onlyOnce);
        // A CERT_STATUS extra equal to 1 ends the flow at once through finishAuth. A missing extra
        // reads as -1, and the rest of this method still runs in either case.
        if (getIntent().hasExtra("CERT_STATUS")) {
            if (getIntent().getIntExtra("CERT_STATUS", -1) == 1) {
                finishAuth(bizType, getBizCode());
            }
        }
        // Defaults to 2 when the extra is absent. onTitleBack lets the back action through only
        // for 1 or 4.
        personAuthStatus = getIntent().getIntExtra("person_auth_status", 2);
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter must be set before loadDefaultCity, because the response fills this adapter.
        fundTypeAdapter = new FundTypeAdapter(this);
        fundTypeAdapter.setListener(this);
        fundTypeList.setAdapter(fundTypeAdapter);
        loadDefaultCity();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        int vid = v.getId();
        if (vid == R.id.tv_city || vid == R.id.rl_choose_city) {
            // 选择城市
            Intent intent = new Intent();
            intent.putExtra("CERT_BIZ_TYPE", bizType);
            intent.setClass(mActivity, SupportCityActivity.class);
            startActivityForResult(intent, 1);
        } else if (vid == R.id.btn_submit) {
            // 提交按钮
            if (TextUtils.isEmpty(fundTypeCode)) {
                ToastUtils.show(mActivity,
                        getString(R.string.cert_house_fund_choose_type));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // 提交信息到H5页面
            String url = String.format(CertH5Urls.FundUrls.getLoginUrl(), channelCode, fundTypeCode);
            UrlRouter.open(mActivity, url + "" + bizType);
            CertTracker.trackEvent("", "");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // On RESULT_OK the result intent is read without a null check, and it must carry a
            // FundChannel under "channel_code". The local variable shadows the field, so the field
            // is written through this.
            FundChannel channelCode = (FundChannel) data.getSerializableExtra("channel_code");
            selectedChannel = channelCode;
            this.channelCode = selectedChannel.channelCode;
            cityView.setText(selectedChannel.channelAttr);
            // Cleared so that a type chosen for the previous channel cannot be submitted with the
            // new one.
            fundTypeCode = "";
            requestFundTypes();
        }
    }

    /**
     * Sends the current channelCode with bizType 0 and keeps a progress dialog up until either
     * callback dismisses it. Call it only after channelCode is set.
     */
    private void requestFundTypes() {
        showProgressDialog();
        FundTypeInput input = new FundTypeInput();
        input.bizType = 0;
        input.channelCode = channelCode;
        NetClient.request(mActivity, CertApi.authGetLoginElement, input, new NetCallback<FundTypeOutput>() {

            @Override
            public void onSuccess(FundTypeOutput data, boolean isFromCache) {
                handleFundTypes(data, isFromCache);
            }

            // Cached and fresh responses are handled the same way. A null response, a null
            // cityList or an empty cityList all count as unsupported.
            public void handleFundTypes(FundTypeOutput data, boolean isFromCache) {
                dismissProgressDialog();
                if (data == null || data.cityList == null
                        || data.cityList.isEmpty()) {
                    showNoSupport();
                    return;
                }
                showCities(data.cityList);
                showSupported();
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                showNoSupport();
            }
        });

    }

    private void loadDefaultCity() {
        // Until the user picks a city, the tenant id from the location cache stands in as the
        // channel code.
        channelCode = LocationCache.getTenantId();
        requestFundTypes();
    }

    private void showCities(List<FundCity> data) {
        fundTypeAdapter.setItems(data);
    }

    @Override
    public void onAreaSelected(String code) {
        // Called by the adapter on each pick. The last code picked wins.
        fundTypeCode = code;
    }

    /**
     * The message uses the cached street, not the picked channel's label.
     */
    private void showNoSupport() {
        contentLayout.setVisibility(View.GONE);
        noSupportLayout.setVisibility(View.VISIBLE);
        cityNameView.setText(getString(R.string.cert_house_fund_no_support,
                LocationCache.getStreet()));
        submitButton.setVisibility(View.GONE);
    }

    private void showSupported() {
        contentLayout.setVisibility(View.VISIBLE);
        noSupportLayout.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
        // showContent comes from the base class and runs after the supported layout is made
        // visible.
        showContent();

    }

    @Override
    protected boolean onTitleBack() {
        // 埋点
        CertTracker.trackEvent("", "");
        // For status 1 or 4 it returns false, so the default back action runs. Any other status
        // shows the exit confirmation and consumes the event.
        if (1 == personAuthStatus || 4 == personAuthStatus) {
            return false;// 不拦截
        } else {
            confirmExit();
            return true;// 拦截处理
        }
    }

    @Override
    public void onBackPressed() {
        // The tracking event fires after super, so it is recorded even when super finishes the
        // page.
        super.onBackPressed();
        // 埋点
        CertTracker.trackEvent("", "");
    }

    @Override
    public FragmentActivity getActivity() {
        // Implements CertPageView2 by returning this activity.
        return this;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Each lifecycle override wraps the super call with the performance agent's begin and end
     * hooks, so super must stay between them.
     */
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

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The app-state monitor is told about the start before super runs, and about the stop in
        // onStop.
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
