package cn.prilafen.cloan.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.ApiClient;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.view.ErrorPageView;
import cn.prilafen.cloan.AppResources;
import cn.prilafen.cloan.api.ApiPaths;
import cn.prilafen.cloan.model.beans.BankCardInfo;
import cn.prilafen.cloan.model.beans.CouponInfo;
import cn.prilafen.cloan.model.beans.InstallInfo;
import cn.prilafen.cloan.model.beans.ResultInfo;
import cn.prilafen.cloan.model.beans.TrailPlan;
import cn.prilafen.cloan.model.beans.TrailPurpose;
import cn.prilafen.cloan.model.request.LoanApplyInput;
import cn.prilafen.cloan.model.request.LoanTrialInput;
import cn.prilafen.cloan.model.response.LoanApplyOutput;
import cn.prilafen.cloan.model.response.LoanTrialOutput;
import cn.prilafen.cloan.ui.adapter.BaseItemAdapter;
import cn.prilafen.cloan.ui.adapter.CouponAdapter;
import cn.prilafen.cloan.ui.adapter.InstallPeriodAdapter;
import cn.prilafen.cloan.ui.adapter.StageAdapter;
import cn.prilafen.cloan.ui.adapter.SuggestionAdapter;
import cn.prilafen.cloan.ui.commonview.IAdapterView;
import cn.prilafen.cloan.ui.commonview.expandablerecyclerview.bean.RecyclerViewData;
import cn.prilafen.cloan.ui.listener.ItemClickListener;
import cn.prilafen.cloan.ui.view.BankCardItemView;
import cn.prilafen.cloan.ui.view.PurposeItemView;
import cn.prilafen.cloan.util.CommonUtils;
import cn.prilafen.cloan.util.ToastUtil;

import com.prilafen.keyboard.edittext.SafeEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 借款申请：输入金额后试算，选分期方案、用途、优惠券和收款卡，提交后到申请结果页。
 * 金额不可借时显示提示和建议金额；方案多于三种时先显示三种和“更多”。
 */
public class LoanRequestActivity extends BaseActivity {

    private static final int FOLDED_PLAN_COUNT = 3;

    @BindView(AppResources.Id.error_page)
    ErrorPageView errorPage;
    @BindView(AppResources.Id.edt_amount_input)
    SafeEditText amountEdt;
    @BindView(AppResources.Id.tv_error_hint)
    TextView errorHintTv;
    @BindView(AppResources.Id.suggestion_layout)
    LinearLayout suggestionLayout;
    @BindView(AppResources.Id.suggestion_recycler)
    RecyclerView suggestionRecycler;
    @BindView(AppResources.Id.rl_purpose)
    RelativeLayout purposeLayout;
    @BindView(AppResources.Id.tv_purpose)
    TextView purposeTv;
    @BindView(AppResources.Id.stage_layout)
    LinearLayout stageLayout;
    @BindView(AppResources.Id.stage_recycler)
    RecyclerView stageRecycler;
    @BindView(AppResources.Id.rl_coupon)
    RelativeLayout couponLayout;
    @BindView(AppResources.Id.tv_coupon)
    TextView couponTv;
    @BindView(AppResources.Id.rl_downpayment)
    RelativeLayout downpaymentLayout;
    @BindView(AppResources.Id.tv_downpayment)
    TextView downpaymentTv;
    @BindView(AppResources.Id.tv_original_downpayment)
    TextView originalDownpaymentTv;
    @BindView(AppResources.Id.rl_card)
    RelativeLayout cardLayout;
    @BindView(AppResources.Id.tv_card)
    TextView cardTv;
    @BindView(AppResources.Id.ll_apply)
    LinearLayout applyLayout;
    @BindView(AppResources.Id.btn_apply)
    Button applyBtn;

    private SuggestionAdapter suggestionAdapter;
    private StageAdapter stageAdapter;

    private List<String> suggestions = new ArrayList<>();
    private List<TrailPlan> plans = new ArrayList<>();
    private List<TrailPurpose> purposes;
    private List<CouponInfo> coupons;
    private List<BankCardInfo> cards;

    private boolean showAllPlans;
    private TrailPlan plan;
    private TrailPurpose purpose;
    private CouponInfo coupon;
    private BankCardInfo card;

    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.cloan_activity_loan_request;
    }

    @Override
    protected int getTitleResId() {
        return AppResources.Str.cloan_loan_request;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);

        amountEdt.setShowPlainText(true);
        amountEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                trial();
            }
        });

        suggestionAdapter = new SuggestionAdapter(this);
        suggestionAdapter.setItems(suggestions);
        suggestionRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        suggestionRecycler.setAdapter(suggestionAdapter);
        suggestionAdapter.setOnItemClickListener(new ItemClickListener<String>() {
            @Override
            public void onItemClick(String amount, int position) {
                amountEdt.setText(amount);
            }
        });

        stageAdapter = new StageAdapter(this);
        stageRecycler.setLayoutManager(new LinearLayoutManager(this));
        stageRecycler.setAdapter(stageAdapter);
        stageAdapter.setOnItemClickListener(new ItemClickListener<TrailPlan>() {
            @Override
            public void onItemClick(TrailPlan item, int position) {
                if (item.isMore) {
                    showAllPlans = true;
                } else {
                    plan = item;
                }
                showPlans();
            }
        });

        originalDownpaymentTv.getPaint().setFlags(originalDownpaymentTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        errorPage.setOnRefreshBtnClickListener(new ErrorPageView.OnRefreshClickListener() {
            @Override
            public void onRefreshClick(boolean fromNetwork) {
                errorPage.setVisibility(View.GONE);
                trial();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        trial();
    }

    private String getAmount() {
        return amountEdt.getText().toString().trim();
    }

    /**
     * 按当前金额、方案和优惠券试算
     */
    private void trial() {
        LoanTrialInput input = new LoanTrialInput();
        input.amount = getAmount();
        input.periods = plan == null ? 0 : plan.periods;
        input.couponId = coupon == null ? null : coupon.ticketId;
        ApiClient.request(this, ApiPaths.LOAN_TRIAL, input, new ApiCallback<LoanTrialOutput>() {
            @Override
            public void onSuccess(LoanTrialOutput output, boolean fromCache) {
                if (output != null) {
                    showTrial(output);
                }
            }

            @Override
            public void onError(ApiError error) {
                errorPage.showError(error.restErrorCode);
            }
        });
    }

    private void showTrial(LoanTrialOutput output) {
        errorPage.setVisibility(View.GONE);
        purposes = output.purposes;
        coupons = output.coupons;
        cards = output.cards;

        suggestions.clear();
        if (CommonUtils.isEmpty(output.errorMsg)) {
            errorHintTv.setVisibility(View.GONE);
            suggestionLayout.setVisibility(View.GONE);
        } else {
            errorHintTv.setVisibility(View.VISIBLE);
            errorHintTv.setText(output.errorMsg);
            if (output.suggestions != null) {
                suggestions.addAll(output.suggestions);
            }
            suggestionLayout.setVisibility(suggestions.isEmpty() ? View.GONE : View.VISIBLE);
        }
        suggestionAdapter.highlightPosition = suggestions.indexOf(getAmount());
        suggestionAdapter.notifyDataSetChanged();

        plans.clear();
        if (CommonUtils.isEmpty(output.errorMsg) && output.plans != null) {
            plans.addAll(output.plans);
        }
        TrailPlan selected = null;
        for (TrailPlan item : plans) {
            if (plan != null && item.periods == plan.periods) {
                selected = item;
            }
        }
        plan = selected != null || plans.isEmpty() ? selected : plans.get(0);
        showPlans();

        if (card == null && cards != null) {
            for (BankCardInfo item : cards) {
                if (!item.isAddNewCard && (card == null || item.isBase == 1)) {
                    card = item;
                }
            }
        }
        cardTv.setText(card == null ? null : card.bankName);
        if (coupon == null) {
            couponTv.setText(coupons == null || coupons.isEmpty() ? getString(AppResources.Str.cloan_coupon_none)
                    : getString(AppResources.Str.cloan_coupon_count, coupons.size()));
        }
    }

    /**
     * 方案列表（未展开时最多三种加“更多”），以及所选方案的首期还款
     */
    private void showPlans() {
        List<TrailPlan> shown = new ArrayList<>();
        for (TrailPlan item : plans) {
            item.isSelected = item == plan;
            if (showAllPlans || shown.size() < FOLDED_PLAN_COUNT) {
                shown.add(item);
            }
        }
        if (shown.size() < plans.size()) {
            TrailPlan more = new TrailPlan();
            more.isMore = true;
            shown.add(more);
        }
        stageAdapter.setItems(shown);
        stageAdapter.notifyDataSetChanged();
        stageLayout.setVisibility(plans.isEmpty() ? View.GONE : View.VISIBLE);

        downpaymentLayout.setVisibility(plan == null ? View.GONE : View.VISIBLE);
        if (plan != null) {
            downpaymentTv.setText(getString(AppResources.Str.cloan_rmb, plan.downpayment));
            boolean discounted = !CommonUtils.isEmpty(plan.originalDownpayment) && !plan.originalDownpayment.equals(plan.downpayment);
            originalDownpaymentTv.setVisibility(discounted ? View.VISIBLE : View.GONE);
            originalDownpaymentTv.setText(getString(AppResources.Str.cloan_rmb, plan.originalDownpayment));
        }
        applyBtn.setEnabled(plan != null);
    }

    @OnClick(AppResources.Id.rl_purpose)
    void showPurposeDialog() {
        if (purposes == null || purposes.isEmpty()) {
            return;
        }
        BaseItemAdapter adapter = new BaseItemAdapter(this, purposes) {
            @Override
            protected IAdapterView createItemView(android.content.Context context) {
                return new PurposeItemView(context);
            }
        };
        adapter.setOnItemClickListener(new ItemClickListener<TrailPurpose>() {
            @Override
            public void onItemClick(TrailPurpose item, int position) {
                purpose = item;
                purposeTv.setText(item.name);
                dialog.dismiss();
            }
        });
        showListDialog(adapter);
    }

    @OnClick(AppResources.Id.rl_coupon)
    void toCouponActivity() {
        if (coupons == null || coupons.isEmpty()) {
            return;
        }
        CouponAdapter adapter = new CouponAdapter(this, new CouponAdapter.CouponSelectListener() {
            @Override
            public void onCouponSelected(String couponId) {
                for (CouponInfo item : coupons) {
                    if (item.ticketId != null && item.ticketId.equals(couponId)) {
                        coupon = item;
                        couponTv.setText(item.ticketLabel);
                    }
                }
                dialog.dismiss();
                trial();
            }

            @Override
            public void onSelectionChanged() {
            }
        });
        adapter.setCoupons(coupons, true);
        showListDialog(adapter);
    }

    @OnClick(AppResources.Id.rl_downpayment)
    void showPlanDialog() {
        if (plan == null || plan.details == null || plan.details.isEmpty()) {
            return;
        }
        List<RecyclerViewData> periods = new ArrayList<>();
        for (InstallInfo info : plan.details) {
            periods.add(new RecyclerViewData(info, info.periodAmountMsg, false));
        }
        showListDialog(new InstallPeriodAdapter(this, periods));
    }

    @OnClick(AppResources.Id.rl_card)
    void showCardDialog() {
        if (cards == null || cards.isEmpty()) {
            return;
        }
        BaseItemAdapter adapter = new BaseItemAdapter(this, cards) {
            @Override
            protected IAdapterView createItemView(android.content.Context context) {
                return new BankCardItemView(context);
            }
        };
        adapter.setOnItemClickListener(new ItemClickListener<BankCardInfo>() {
            @Override
            public void onItemClick(BankCardInfo item, int position) {
                if (!item.isAddNewCard) {
                    card = item;
                    cardTv.setText(item.bankName);
                }
                dialog.dismiss();
            }
        });
        showListDialog(adapter);
    }

    private void showListDialog(RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        dialog = new AlertDialog.Builder(this).setView(list).create();
        dialog.show();
    }

    @OnClick(AppResources.Id.btn_apply)
    void apply() {
        final String amount = getAmount();
        if (CommonUtils.isEmpty(amount) || plan == null) {
            ToastUtil.show(this, getString(AppResources.Str.cloan_input_amount));
            return;
        }
        if (purpose == null) {
            ToastUtil.show(this, getString(AppResources.Str.cloan_choose_purpose));
            return;
        }
        if (card == null) {
            ToastUtil.show(this, getString(AppResources.Str.cloan_choose_card));
            return;
        }
        LoanApplyInput input = new LoanApplyInput();
        input.amount = amount;
        input.periods = plan.periods;
        input.purposeCode = purpose.code;
        input.couponId = coupon == null ? null : coupon.ticketId;
        input.cardId = card.cardId;
        showLoading();
        ApiClient.request(this, ApiPaths.LOAN_APPLY, input, new ApiCallback<LoanApplyOutput>() {
            @Override
            public void onSuccess(LoanApplyOutput output, boolean fromCache) {
                hideLoading();
                if (output == null) {
                    return;
                }
                Intent intent = new Intent(context, LoanResultActivity.class);
                intent.putExtra("result", new ResultInfo(1, output.status, null, output.loanId,
                        output.promotionMsg, output.helpCenterUrl, output.title, amount, 0, 0));
                if (output.adItems != null && !output.adItems.isEmpty()) {
                    intent.putExtra("ad_product", (Serializable) output.adItems);
                }
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(ApiError error) {
                hideLoading();
                ToastUtil.show(context, error.mErrorMsg);
            }
        });
    }
}
