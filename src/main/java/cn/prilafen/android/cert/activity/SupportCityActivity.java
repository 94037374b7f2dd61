/*
 * Lets the user pick a fund channel from a city list and returns it to the caller as an activity
 * result. It follows the bank-list flow and reuses its layout. The biz type from the intent goes
 * into the request, the response's channel lists are merged into one flat list for a new
 * CityListAdapter, and that adapter's section letters fill the side bar. Selecting a channel puts
 * it in the result under "channel_code" with RESULT_OK and finishes. A failed request or a null
 * response shows the error page, whose refresh repeats the request. The lifecycle overrides add
 * NetworkBench instrumentation around the superclass calls.
 */
package cn.prilafen.android.cert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.cert.adapter.CityListAdapter;
import cn.prilafen.android.cert.api.CertApi;
import cn.prilafen.android.cert.customview.LettersBar;
import cn.prilafen.android.cert.model.CertBaseInput;
import cn.prilafen.android.cert.model.ChannelList;
import cn.prilafen.android.cert.model.FundChannel;
import cn.prilafen.android.cert.model.FundCityListOutput;
import cn.prilafen.android.cert.utils.CertUtils;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.cert.view.CertDefaultTitle;
import cn.prilafen.android.lib.base.view.TitleBar;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SupportCityActivity extends BaseActivity implements CityListAdapter.OnChannelSelectListener, LettersBar.OnLetterChangeListener {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CityListAdapter adapter;
    private LettersBar letterBar;
    private TextView letterDialogView;
    /**
     * Sent as the request's bizType. It is 0 when the intent carries no CERT_BIZ_TYPE extra.
     */
    private int bizType;

    @Override
    protected int getContentLayout() {
        // This is the same layout as the bank list, so the ids looked up below (rv_container,
        // letter_bar, tv_letter_dialog) must exist in it.
        return AppResources.layout.cert_activity_support_bank_list;
    }

    @Override
    protected int getTitleResId() {
        return AppResources.string.cert_house_fund_choose_city_title;
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    @Override
    protected TitleBar getTitleView() {
        return new CertDefaultTitle(this);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        ImageView backView = (ImageView) mTitleView.getBackView();
        backView.setImageResource(AppResources.drawable.cert_icon_login_close);
        backView.setPadding(getResources().getDimensionPixelSize(AppResources.dimen.h_dp13), 0, 0, 0);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        bizType = getIntent().getIntExtra("CERT_BIZ_TYPE", 0);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        recyclerView = findById(AppResources.id.rv_container);

        letterBar = findById(AppResources.id.letter_bar);
        letterDialogView = findById(AppResources.id.tv_letter_dialog);

        layoutManager =  new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty so the list is attached before data arrives; showCities
        // replaces it.
        adapter = new CityListAdapter(mActivity, null);
        recyclerView.setAdapter(adapter);
        letterBar.setTextDialog(letterDialogView);
        letterBar.setOnLetterChangeListener(this);

        adapter.setOnChannelSelectListener(new CityListAdapter.OnChannelSelectListener() {
            @Override
            public void onChannelSelected(FundChannel channel) {
                // 选择从这里保存
                Intent intent = new Intent();
                intent.putExtra("channel_code", channel);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        adapter.setOnChannelSelectListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        loadCities();
    }

    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
        loadCities();
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        // Offset 0 puts the section's first row at the top. The position comes from whichever
        // adapter the field holds at touch time, which is the loaded one after a successful
        // request.
        layoutManager.scrollToPositionWithOffset(adapter.getPositionOf(letter),0);
    }

    private void loadCities(){
        // Both the success and the error path dismiss this dialog.
        showProgressDialog();
        final CertBaseInput input = new CertBaseInput();

        input.bizType = bizType;

        NetClient.request(this, CertApi.authGetUsableCity, input, new NetCallback<FundCityListOutput>() {
            @Override
            public void onSuccess(FundCityListOutput data, boolean fromCache) {
                showCities(data, fromCache);
            }

            public void showCities(FundCityListOutput data, boolean fromCache){
                dismissProgressDialog();
                // Only a null response counts as failure. A response with no channels still goes
                // on to show content, with an empty list.
                if (data == null) {
                    showErrorPage(-1);
                    return;
                }

                showContent();
                // flattenChannels never hands back null: a missing list becomes an empty one.
                adapter = new CityListAdapter(mActivity, flattenChannels(data));
                // The replacement adapter needs this activity registered again, because the
                // registrations in initContentView were made on the earlier adapter.
                adapter.setOnChannelSelectListener(SupportCityActivity.this);
                List<String> letters = adapter.getSectionLetters();
                String[] letterArr = letters.toArray(new String[letters.size()]);
                letterBar.setLetters(letterArr);
                // requestLayout lets the bar re-measure for the new letter count, and invalidate
                // redraws it.
                letterBar.requestLayout();
                letterBar.invalidate();
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                // The server's error code is passed to the error page unchanged.
                showErrorPage(error.getCode());
            }
        });
    }

    /**
     * Merges the channel lists of every entry in output.list into one list, in response order,
     * skipping null entries and null inner lists. For example, entries [[a, b], null, [c]] give
     * [a, b, c]. A null output or a null list returns a new empty list.
     */
    private List<FundChannel> flattenChannels(FundCityListOutput output) {
        List<FundChannel> channelList = new ArrayList<>();
        if (output != null && output.list != null) {
            for (ChannelList channelWrapper : output.list) {
                if (channelWrapper != null && channelWrapper.channelList != null) {
                    channelList.addAll(channelWrapper.channelList);
                }
            }
            // This runs once, after merging, so entries from every city pass through
            // CertUtils.removeNulls together; its return value replaces the merged list.
            channelList = CertUtils.removeNulls(channelList);
        }

        return channelList;
    }

    @Override
    public void onChannelSelected(FundChannel channel) {
        // 选择从这里保存
        Intent intent = new Intent();
        // The FundChannel object goes in whole, which putExtra accepts only for a Serializable or
        // Parcelable type.
        intent.putExtra("channel_code", channel);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The instrumentation calls bracket super.onCreate so the trace covers the base class
        // setup.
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
