/*
 * Shows the installment options for one payment method, lets the user pick one and accept its
 * agreements, and returns the updated PayWay to the caller. Intent extras and the static AppConfig
 * callback supply the input. initData registers on the event bus and asks StagePresenter to load
 * options, which come back through showQuotaPays to fill the stage list and the agreement strip.
 * Picking a row clears the agreement checkbox, and that checkbox alone gates the submit button.
 * showUserInfo either opens a dialog or writes tenor and channel into the PayWay and finishes with
 * it as the result, while a detail fragment overlays the page on stage selection.
 */
package cn.prilafen.android.cash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cash.AppConfig;
import cn.prilafen.android.cash.H5Url;
import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.adapter.AgreementAdapter;
import cn.prilafen.android.cash.adapter.StageAdapter;
import cn.prilafen.android.cash.bean.CashUserInfoOutput;
import cn.prilafen.android.cash.bean.QuotaAgreement;
import cn.prilafen.android.cash.bean.QuotaPayOutput;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.commonview.FlowLayout;
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.cash.component.PaySdkParameter;
import cn.prilafen.android.cash.event.CashBaseEvent;
import cn.prilafen.android.cash.event.PageSwitchEvent;
import cn.prilafen.android.cash.event.PayJumpPageEvent;
import cn.prilafen.android.cash.fragment.CashOpenGoldDialogFragment;
import cn.prilafen.android.cash.fragment.CashStageDetailFragment;
import cn.prilafen.android.cash.fragment.CertGuideDialog;
import cn.prilafen.android.cash.fragment.StageFragment;
import cn.prilafen.android.cash.net.error.ApiError;
import cn.prilafen.android.cash.net.log.CashLogger;
import cn.prilafen.android.cash.presenter.StagePresenter;
import cn.prilafen.android.cash.track.CashTracker;
import cn.prilafen.android.cash.util.CollectionUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.cash.view.QuotaView;
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类名：FullStagePayActivity
 * 功能：全屏收银台分期选项页(选择分期选项，勾选协议后提交)
 *
 */
public class FullStagePayActivity extends CashBaseActivity
        implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener,
        StageAdapter.OnStageSelectListener, FlowLayout.OnItemClickListener, QuotaView {

    private FlowLayout agreementFlowLayout;
    private CheckBox agreementCheckBox;
    private RelativeLayout agreementLayout;
    private Button submitButton;
    private ListView stageListView;
    private RelativeLayout fragmentLayout;

    private StageAdapter stageAdapter;
    private AgreementAdapter agreementAdapter;
    private StagePresenter stagePresenter;
    /**
     * Created on the first detail show and reused afterwards; hideStageDetail removes it from the
     * manager but keeps the reference.
     */
    private CashStageDetailFragment stageDetailFragment;

    private BfPaySdkConfig payConfig;// 收银台启动参数实例
    private String bizOrderId;// 外部业务单号
    private int bizId;// 业务id
    private String totalAmount;// 待支付金额
    private PayWay payWay;
    /**
     * Read from the static AppConfig.payCallBack in getIntentData and written back to it in
     * onResume.
     */
    private PayCallBack payCallBack;// 支付回调
    /**
     * Set from the chosen QuotaPayOutput and passed to both the adapter and the detail fragment;
     * keeps its previous value if a clicked item is null.
     */
    private String selectedTotalAmount;// 选中分期的总金额

    @Override
    protected int getContentLayout() {
        return R.layout.cash_activity_quota_pay;
    }

    @Override
    protected void initStatusBar(StatusBarConfig config) {
        config.setTitleView(findViewById(R.id.include_title))
                .setFullScreen(true, 1.0f)
                .apply();
        ((TextView) findViewById(R.id.cash_tv_header_title)).setText(getString(R.string.cash_stage_options));
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            // These keys must match the extras the launching code puts in the intent.
            payConfig = intent.getParcelableExtra("pay_sdk_parameter");
            totalAmount = intent.getStringExtra("total_amount");
            payWay = (PayWay) intent.getSerializableExtra("pay_way");
        }
        // With no config or parameter, bizOrderId stays null and bizId stays 0, and both are still
        // handed to the presenter in initData.
        if (payConfig != null && payConfig.parameter != null) {
            PaySdkParameter parameter = payConfig.parameter;
            bizOrderId = parameter.bizOrderId;
            bizId = parameter.bizId;
        }
        payCallBack = AppConfig.payCallBack;
        // Without a callback the page cannot report back to its caller, so it shows a toast and
        // closes through showError.
        if (payCallBack == null) {
            ToastUtils.show(this, getString(R.string.cash_parameter_callback_is_empty));
            showError();
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        agreementFlowLayout = (FlowLayout) findViewById(R.id.fl_agreement);
        agreementCheckBox = (CheckBox) findViewById(R.id.cb_agreement);
        agreementCheckBox.setOnCheckedChangeListener(this);
        agreementLayout = (RelativeLayout) findViewById(R.id.rl_agreement);
        submitButton = (Button) findViewById(R.id.tv_stage_submit);
        // Submit starts disabled and only onCheckedChanged enables it, so it follows the agreement
        // checkbox.
        submitButton.setEnabled(false);
        stageListView = (ListView) findViewById(R.id.lv_stage_list);
        fragmentLayout = (RelativeLayout) findViewById(R.id.rl_fragment);
        // The detail overlay layout is clickable, so a tap on it reaches onClick and closes the
        // detail view.
        setOnClickListener(submitButton, fragmentLayout, findViewById(R.id.cash_tv_back));
    }

    @Override
    protected void initData() {
        super.initData();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // payWay.payType is dereferenced here, so the pay_way extra is required.
        stagePresenter = new StagePresenter(
                this,
                this,
                bizId,
                payWay.payType
        );
        // The options come back through showQuotaPays, and a failure there finishes the page.
        stagePresenter.load(bizOrderId, totalAmount);
        stageListView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts this page's callback back into the static slot each time the page returns to the
        // foreground.
        AppConfig.payCallBack = this.payCallBack;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the detail overlay if it is visible, so a second back press is needed
        // to leave the page.
        if (fragmentLayout != null && fragmentLayout.getVisibility() == View.VISIBLE) {
            hideStageDetail();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 函数功能：隐藏分期详情fragment
     */
    private void hideStageDetail() {
        fragmentLayout.setVisibility(View.GONE);
        if (stageDetailFragment != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity state
            // has been saved.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(stageDetailFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 函数功能：事件总线事件响应(处理页面切换和页面跳转事件)
     *
     * @param event 事件实例
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CashBaseEvent event) {
        if (event instanceof PageSwitchEvent) {
            PageSwitchEvent pageSwitchEvent = (PageSwitchEvent) event;
            // Only a close event with page constant 0x4 hides the detail view; open events and
            // other constants are ignored.
            if (!pageSwitchEvent.isOpen && pageSwitchEvent.pageConstant == 0x4) {
                hideStageDetail();
            }
        } else if (event instanceof PayJumpPageEvent) {
            PayJumpPageEvent payJumpEvent = (PayJumpPageEvent) event;
            // This also forwards the contract links that this activity posts itself from agreement
            // clicks.
            payCallBack.jumpOtherPage(payJumpEvent.pageCode);
        }
    }

    /**
     * 函数功能：分期选项被选中之后
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 刷新选中的位置
        stageAdapter.setSelectedPosition(position);
        // 修改协议为没有选中
        agreementCheckBox.setChecked(false);
        // Clearing the checkbox just above disabled submit through onCheckedChanged, so each new
        // pick shows its own agreements and must be accepted again.
        QuotaPayOutput item = stageAdapter.getItem(position);
        if (item != null) {
            showAgreements(item.contractList);
            selectedTotalAmount = item.totalAmount;
        }

        // 刷新adapter
        stageAdapter.setTotalAmount(selectedTotalAmount);
    }

    /**
     * 函数功能：刷新协议列表
     *
     * @param agreements 协议列表
     */
    private void showAgreements(List<QuotaAgreement> agreements) {
        if (agreements != null && !agreements.isEmpty()) {
            agreementLayout.setVisibility(View.VISIBLE);
            // A header item holding only the read-and-agree label goes in at index 0, so two
            // contracts give three items, and only positions 1 and 2 open a contract.
            QuotaAgreement agreeHeader = new QuotaAgreement();
            agreeHeader.contractName = getString(R.string.cash_read_and_agree);
            List<QuotaAgreement> allAgreements = new ArrayList<>();
            allAgreements.add(0, agreeHeader);
            allAgreements.addAll(agreements);
            agreementAdapter = new AgreementAdapter(this, R.layout.cash_list_item_text, allAgreements);
            // Old items are cleared before the new adapter is set, so contracts from the previous
            // stage do not remain.
            agreementFlowLayout.removeAllViews();
            agreementFlowLayout.setAdapter(agreementAdapter);
            agreementFlowLayout.setOnItemClickListener(this);
        } else {
            // A null or empty contract list hides the agreement row.
            agreementLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 函数功能：读完并同意的CheckBox，被选中之后
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        submitButton.setEnabled(isChecked);
    }

    /**
     * 函数功能：协议条目被点击
     */
    @Override
    public void onItemClick(View parent, View view, int position) {
        // Position 0 is the label header added in showAgreements and has no contract behind it.
        if (position != 0 && agreementAdapter != null) {
            QuotaAgreement item = agreementAdapter.getItem(position);
            try {
                // The contract type fills the template; a format mismatch or a null item throws a
                // RuntimeException, which is only logged, so the click does nothing.
                String url = String.format(H5Url.contractDetail.getUrl(), item.contractType);
                // The event returns to onMessageEvent, which passes the URL's page code to
                // payCallBack.jumpOtherPage.
                EventBus.getDefault().post(new PayJumpPageEvent(url));
            } catch (RuntimeException exception) {
                CashLogger.d(StageFragment.class.getSimpleName(), exception.getMessage());
            }
        }
    }

    /**
     * 函数功能：点击事件处理(返回、提交、关闭分期明细)
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cash_tv_back) {
            // The back arrow finishes at once without setting a result, even when the detail
            // overlay is open.
            showError();
        } else if (id == R.id.tv_stage_submit) {
            // 如果已经勾选了借款协议，则可继续走放款流程
            if (agreementCheckBox.isChecked()) {
                // 提交分期金额
                stagePresenter.submit();
            } else {
                // 未勾选借款协议
                ToastUtils.show(this, getString(R.string.cash_please_check_protocol, "借款协议"));
            }
        } else if (id == R.id.rl_fragment) {
            hideStageDetail();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showPayResult(PayResult result) {

    }

    @Override
    public void showCodeMessage(String message, int code) {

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
    public void showContent() {

    }

    @Override
    public void showError() {
        // Finishing is the only action, and it is used for the back arrow, a missing callback, an
        // empty stage list and the final hand-back after setResult.
        finish();
    }

    @Override
    public void showQuotaPays(List<QuotaPayOutput> payOutputList, ApiError error) {
        if (CollectionUtils.isEmpty(payOutputList)) {
            // The toast uses the error's own message, falling back to the generic network string
            // when error is null or its message is empty.
            ToastUtils.show(this, error == null || TextUtils.isEmpty(error.getMessage()) ? getString(R.string.cash_network_error) : error.getMessage());
            showError();
        } else {
            // 指定渠道和金额，获取分期选项
            List<QuotaPayOutput> stages = stagePresenter.getStages(payWay, payOutputList);
            // A new adapter is built for every response, replacing any earlier list.
            stageAdapter = new StageAdapter(this, R.layout.cash_list_item_stage, stages);
            stageAdapter.setOnStageSelectListener(this);
            stageListView.setAdapter(stageAdapter);
            // 获取当前选中的分期选项
            QuotaPayOutput selectedStage = stageAdapter.getSelectedItem();
            if (selectedStage != null) {
                showAgreements(selectedStage.contractList);
                selectedTotalAmount = selectedStage.totalAmount;
                stageAdapter.setTotalAmount(selectedTotalAmount);
            }

        }
    }

    @Override
    public void showUserInfo(CashUserInfoOutput cashUserInfo) {
        if (cashUserInfo == null) {
            // 网络异常
            ToastUtils.show(this, getString(R.string.cash_network_error));
        } else {
            // Putting the constant first keeps the comparison from throwing when retCode is null.
            if ("1002".equals(cashUserInfo.retCode)) {
                // 未认证
                CertGuideDialog.showCertGuide(getSupportFragmentManager(), "", 0);
            } else if ("1001".equals(cashUserInfo.retCode)) {
                // 未开通黑金
                new android.os.Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        CashTracker.trackEvent(FullStagePayActivity.this, "201080600200100000", "全屏收银台选择分期开通黑金会员提示弹框");
                        CashOpenGoldDialogFragment fragment = new CashOpenGoldDialogFragment();
                        fragment.showDialog(getSupportFragmentManager(), new Bundle());
                    }
                });
            } else {
                // Any other retCode, including null, takes this path and completes the selection.
                if (stageAdapter != null && payWay != null) {
                    QuotaPayOutput currentStage = stageAdapter.getSelectedItem();
                    // catalogCode is set to the fixed value "10" as it stands.
                    payWay.catalogCode = "10";
                    // With no selected stage, tenor becomes 0 and loanChannel becomes an empty
                    // string, as it also does when the channel is empty.
                    payWay.tenor = currentStage == null ? 0 : currentStage.tenor;
                    payWay.loanChannel = currentStage == null || TextUtils.isEmpty(currentStage.channel) ? "" : currentStage.channel;
                }
                // 已完成认证 and 黑金会员
                Intent intent = new Intent();
                intent.putExtra("pay_way", payWay);
                // Result code 2 carries the updated PayWay under the same pay_way key that the
                // page read on entry.
                setResult(2, intent);
                showError();
            }
        }
    }

    @Override
    public void onStageSelected() {
        // 显示分期明细
        showStageDetail();
    }

    /**
     * 函数功能：显示分期明细
     */
    private void showStageDetail() {
        if (stageAdapter != null) {
            QuotaPayOutput selectedStage = stageAdapter.getSelectedItem();
            if (selectedStage != null) {
                // The same fragment instance is reused across shows.
                if (stageDetailFragment == null) {
                    stageDetailFragment = new CashStageDetailFragment();
                }

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The transaction is queued, not run at once, so setData below reaches the
                // instance before the replace into the fl_pay container takes effect.
                transaction.replace(R.id.fl_pay, stageDetailFragment);
                transaction.commitAllowingStateLoss();
                stageDetailFragment.setData(selectedTotalAmount, selectedStage.installmentList);
                // Once visible, the overlay is closed by the back key, a tap on it, or a matching
                // close event.
                fragmentLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
