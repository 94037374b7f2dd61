/*
 * Lets the user pick an instalment plan from a list and agree to its contracts before paying.
 * setData supplies the pay way and the plans, and initListener hands the plans to StageAdapter.
 * Picking a row unchecks the agreement box and rebuilds the contract links, with a fixed
 * read-and-agree label in front. Submit needs the box checked; it writes the chosen plan's catalog
 * code, tenor and loan channel into the pay way and posts it on a page-switch event. Tapping a
 * contract link posts a page-jump event with that contract's detail URL.
 */
package cn.prilafen.android.cash.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cash.CashResource.CashId;
import cn.prilafen.android.cash.CashResource.CashLayout;
import cn.prilafen.android.cash.CashResource.CashString;
import cn.prilafen.android.cash.H5Url;
import cn.prilafen.android.cash.adapter.AgreementAdapter;
import cn.prilafen.android.cash.adapter.StageAdapter;
import cn.prilafen.android.cash.bean.QuotaAgreement;
import cn.prilafen.android.cash.bean.QuotaPayOutput;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.commonview.FlowLayout;
import cn.prilafen.android.cash.event.PageSwitchEvent;
import cn.prilafen.android.cash.event.PayJumpPageEvent;
import cn.prilafen.android.cash.net.log.CashLogger;
import cn.prilafen.android.lib.base.toast.ToastUtils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class StageFragment extends CashBaseFragment implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, FlowLayout.OnItemClickListener {
    /**
     * Mirrors the checkbox; submit is enabled only when this is true and a plan is selected.
     */
    private boolean agreementChecked = false;

    private List<QuotaPayOutput> quotaList;
    private StageAdapter stageAdapter;
    private AgreementAdapter agreementAdapter;

    private PayWay payWay;

    private FlowLayout agreementFlowLayout;
    private CheckBox agreementCheckBox;
    private RelativeLayout agreementLayout;
    private Button submitButton;
    private ListView stageListView;

    /**
     * Must be called before initListener, which builds the adapter from quotaList.
     */
    public void setData(PayWay payWay, List<QuotaPayOutput> quotaList) {
        this.payWay = payWay;
        this.quotaList = quotaList;
    }

    @Override
    protected int getLayoutResId() {
        return CashLayout.cash_fragment_stage;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) rootView.findViewById(CashId.tv_dialog_title)).setText(getString(CashString.cash_stage_options));
        rootView.findViewById(CashId.iv_dialog_close).setVisibility(View.GONE);
        ImageView backButton = (ImageView) rootView.findViewById(CashId.iv_dialog_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        agreementFlowLayout = (FlowLayout) rootView.findViewById(CashId.fl_agreement);
        agreementCheckBox = (CheckBox) rootView.findViewById(CashId.cb_agreement);
        agreementCheckBox.setOnCheckedChangeListener(this);
        agreementLayout = (RelativeLayout) rootView.findViewById(CashId.rl_agreement);
        submitButton = (Button) rootView.findViewById(CashId.tv_stage_submit);
        // Starts disabled until onCheckedChanged sees both a selected plan and a checked box.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        stageListView = (ListView) rootView.findViewById(CashId.lv_stage);
    }

    @Override
    protected void initListener() {
        super.initListener();
        stageAdapter = new StageAdapter(getContext(), CashLayout.cash_list_item_stage, quotaList);
        stageListView.setAdapter(stageAdapter);
        stageListView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unchecking on each resume, such as after returning from a contract page, makes the user
        // agree again. It also runs onCheckedChanged, which disables submit.
        agreementCheckBox.setChecked(false);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int vId = v.getId();
        if (vId == CashId.iv_dialog_back) {
            EventBus.getDefault().post(new PageSwitchEvent(false, 3));
        } else if (vId == CashId.tv_stage_submit) {
            if (agreementCheckBox.isChecked()) {
                if (stageAdapter != null && payWay != null) {
                    QuotaPayOutput output = stageAdapter.getSelectedItem();
                    payWay.catalogCode = "10";
                    // With no selected plan the tenor becomes 0 and the channel empty; a selected
                    // plan with an empty channel also gives an empty channel.
                    payWay.tenor = output == null ? 0 : output.tenor;
                    payWay.loanChannel = (output == null || TextUtils.isEmpty(output.channel)) ? "" : output.channel;
                }
                // The event is posted whether or not the fields above were filled, since they are
                // only written when both the adapter and the pay way exist.
                PageSwitchEvent event = new PageSwitchEvent(false, 3);
                event.payWay = payWay;
                EventBus.getDefault().post(event);
            } else {
                // Without a checked box nothing is posted and only a reminder toast appears.
                ToastUtils.show(getContext(), getContext().getString(CashString.cash_please_check_protocol, ""));
            }
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        agreementChecked = isChecked;
        // stageAdapter comes from initListener, so this listener relies on the adapter existing
        // whenever the box changes.
        submitButton.setEnabled(stageAdapter.hasSelected() && agreementChecked);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        stageAdapter.setSelectedPosition(position);
        // Changing the plan clears any earlier agreement, so each plan needs its own check before
        // submit enables.
        agreementCheckBox.setChecked(false);
        QuotaPayOutput output = stageAdapter.getItem(position);
        if (output != null) {
            showAgreements(output.contractList);
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    private void showAgreements(List<QuotaAgreement> agreements) {
        if (agreements != null && !agreements.isEmpty()) {
            agreementLayout.setVisibility(View.VISIBLE);
            // The label item goes first, so contract i of the plan sits at position i+1. A plan
            // with no contracts hides the whole agreement row.
            QuotaAgreement agreement = new QuotaAgreement();
            agreement.contractName = getContext().getString(CashString.cash_read_and_agree);
            List<QuotaAgreement> resultList = new ArrayList<>();
            resultList.add(0, agreement);
            resultList.addAll(agreements);
            agreementAdapter = new AgreementAdapter(getContext(), CashLayout.cash_list_item_text, resultList);
            // Links from the previous plan are removed before the new adapter is attached.
            agreementFlowLayout.removeAllViews();
            agreementFlowLayout.setAdapter(agreementAdapter);
            agreementFlowLayout.setOnItemClickListener(this);
        } else {
            agreementLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View parent, View view, int position) {
        // Position 0 is the read-and-agree label, not a contract, so tapping it opens nothing.
        if (position == 0 || agreementAdapter == null) {
            return;
        }
        QuotaAgreement agreement = agreementAdapter.getItem(position);
        try {
            // contractType is inserted into the contract-detail URL template with String.format. A
            // format error, or a null item causing a NullPointerException, is a RuntimeException
            // that is only logged, so the tap then does nothing.
            String url = String.format(H5Url.contractDetail.getUrl(), agreement.contractType);
            EventBus.getDefault().post(new PayJumpPageEvent(url));
        } catch (RuntimeException e) {
            CashLogger.d(StageFragment.class.getSimpleName(), e.getMessage());
        }
    }
}
