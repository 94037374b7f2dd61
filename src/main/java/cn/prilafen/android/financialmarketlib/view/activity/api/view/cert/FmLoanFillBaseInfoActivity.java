/*
 * Collects a loan applicant's basic profile on one screen: name, ID card number, education, job
 * type, and for some job types an income figure and a tenure choice. The presenter supplies the
 * agreement list and the option lists through showContracts and showBaseInfo, and the submit
 * handler builds a save request from the fields. Every edit and choice is written straight to
 * LocalStore under keys prefixed by the current user key, and showBaseInfo reads them back, so a
 * half-filled form can be restored later. The int fields hold option codes, with -1 meaning
 * nothing chosen yet, and validateInput relies on that value.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.view.cert;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.model.cache.LocalStore;
import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.FmBaseActivity;
import cn.prilafen.android.financialmarketlib.common.util.PhoneUtils;
import cn.prilafen.android.financialmarketlib.common.widget.widget.ChooseItemView;
import cn.prilafen.android.financialmarketlib.contract.BaseInfoContract;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiContractRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiUserBaseInfoSaveRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiContractResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiUserBaseInfoResponse;
import cn.prilafen.android.financialmarketlib.module.WebNavigator;
import cn.prilafen.android.financialmarketlib.presenter.BaseInfoPresenter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.tqh.ui.view.SafeClearEditText;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for filling in basic applicant info, implementing the BaseInfoContract.View2 callbacks.
 * The layout comes from getContentLayout, and the FmBaseActivity base class calls initView and
 * initData on it. The onCreate, onKeyDown, onStart, onResume, onRestart and onStop overrides at
 * the end only add tracing calls around the normal lifecycle.
 */
@NBSInstrumented
public class FmLoanFillBaseInfoActivity extends FmBaseActivity implements BaseInfoContract.View2 {


    /**
     * Layout resource that the base activity inflates, and the one that must hold every view id
     * looked up in initView.
     */
    @Override
    protected int getContentLayout() {
        return AppResources.Layout.activity_fm_api_loan_fill_baseinfo;
    }

    /**
     * View references, all bound once in initView. The supplement views are shared by job types 1,
     * 2 and 3, and only their labels and option lists change with the job type.
     */
    private EditText userNameInput;
    private SafeClearEditText idCardInput;
    private ChooseItemView educationChooser;
    private ChooseItemView jobChooser;
    private LinearLayout supplementLayout;
    private TextView supplementLabel;
    private EditText supplementInput;
    private ChooseItemView supplementChooser;
    private LinearLayout agreementLayout;
    private CheckBox agreementCheckBox;
    private TextView agreementText;

    /**
     * Selected option codes, not list indices, with -1 meaning unselected. validateInput rejects
     * -1 for whichever fields the current job type needs, and the submit handler copies these
     * values into the request as they are.
     */
    private int educationLevel = -1;
    private int workType = -1;
    private int workYears = -1;
    private int operatingYears = -1;
    private int productId = -1;
    /**
     * Name and ID number read from LocalStore in showBaseInfo. They are filled only when the
     * server sent no value for that field, and they stay empty otherwise.
     */
    private String cachedUserName = "";
    private String cachedIdCardNo = "";
    /**
     * Prefix for every LocalStore key this screen writes, taken from LoginFacade.getUserKey() when
     * the activity is built. Two users on one device therefore keep separate drafts, for example
     * prefix + "BASE_USERNAME".
     */
    private String cacheKeyPrefix;

    /**
     * Option lists from the last accepted showBaseInfo call. Until it is set, the education and
     * supplement choose listeners ignore any selection, because each one checks this field for
     * null first.
     */
    private ApiUserBaseInfoResponse baseInfoResponse;

    public FmLoanFillBaseInfoActivity() {
        this.cacheKeyPrefix = LoginFacade.getUserKey();
    }

    /**
     * Presenter instance that the base class keeps as mPresenter. This screen casts it back to
     * BaseInfoContract.Presenter at each call.
     */
    protected BaseInfoContract.Presenter createPresenter() {
        return new BaseInfoPresenter(this);
    }

    /**
     * Binds the views and sets up the submit button and the cache listeners for name and ID. It
     * runs before initData, so the views exist before any presenter call can reach showContracts
     * or showBaseInfo.
     */
    @Override
    protected void initView() {
        setPageTitle("完善基本信息");
        Intent intent = getIntent();
        // The product id from the starting Intent, or -1 if absent. initData sends it in the
        // contract-signing request.
        productId = intent.getIntExtra("productId", -1);
        userNameInput = (EditText) findViewById(AppResources.Id.et_name);
        idCardInput = (SafeClearEditText) findViewById(AppResources.Id.et_id_number);
        // The ID field is switched into identity-card mode and set to show plain text, with no
        // input-type toggle.
        idCardInput.setIdentityCard(true);
        idCardInput.setShowPlainText(true);
        idCardInput.setShowType(false);
        educationChooser = (ChooseItemView) findViewById(AppResources.Id.cv_education);
        jobChooser = (ChooseItemView) findViewById(AppResources.Id.cv_job);
        supplementLayout = (LinearLayout) findViewById(AppResources.Id.ll_supplement);
        supplementLabel = (TextView) findViewById(AppResources.Id.tv_supplement);
        supplementInput = (EditText) findViewById(AppResources.Id.et_supplement);
        supplementChooser = (ChooseItemView) findViewById(AppResources.Id.cv_supplement);
        agreementLayout = (LinearLayout) findViewById(AppResources.Id.ll_xieyi);
        agreementCheckBox = (CheckBox) findViewById(AppResources.Id.cb_xieyi);
        agreementText = (TextView) findViewById(AppResources.Id.tv_xieyi);
        // Hidden at first because it only applies once a job type of 1, 2 or 3 is chosen or
        // restored.
        supplementLayout.setVisibility(View.GONE);
        TextView submitButton = (TextView) findViewById(AppResources.Id.tv_submit);
        // Submit sends nothing when validation fails, and validateInput has then already shown a
        // toast. The instrumentation enter and exit calls bracket the handler body.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (validateInput()) {
                    ApiUserBaseInfoSaveRequest request = new ApiUserBaseInfoSaveRequest();
                    request.userName = userNameInput.getText().toString();
                    request.idCardNo = idCardInput.getText().toString();
                    request.educationLevel = educationLevel;
                    request.workType = workType;
                    // Only the income fields that match the job type are filled. Type 3 sends
                    // monthlyIncome and workYears, types 1 and 2 send operatingIncome and
                    // operatingYears, and any other type sends neither, so both text values go out
                    // from the one shared supplementInput field.
                    switch (request.workType) {
                        case 3:
                            request.monthlyIncome = supplementInput.getText().toString();
                            request.workYears = workYears;
                            break;
                        case 1:
                        case 2:
                            request.operatingIncome = supplementInput.getText().toString();
                            request.operatingYears = operatingYears;
                            break;
                    }
                    ((BaseInfoContract.Presenter) mPresenter).saveBaseInfo(request);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Each edit to the name writes the full current text to the cache. This includes setText
        // calls made by showBaseInfo, so a name the server supplied is also written back.
        userNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored under prefix + "BASE_USERNAME", the same key that showBaseInfo reads when
                // the server name is empty.
                LocalStore.getInstance(getActivity()).putString(cacheKeyPrefix + "BASE_USERNAME", userNameInput.getText().toString());
            }
        });

        // Mirrors the name watcher for the ID number, using key prefix + "BASE_IDCARDNO".
        idCardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LocalStore.getInstance(getActivity()).putString(cacheKeyPrefix + "BASE_IDCARDNO", idCardInput.getText().toString());
            }
        });
    }

    /**
     * Labels the two main choosers, attaches the education listener and starts the presenter work.
     * The education options themselves only arrive later, through showBaseInfo.
     */
    @Override
    protected void initData() {
        educationChooser.setLabel("教育程度");
        jobChooser.setLabel("职业类别");
        // The chooser reports a position. That position maps to an education code only because
        // toNameList keeps the order of educationLevelList.
        educationChooser.setOnChooseListener(new ChooseItemView.OnChooseListener() {
            @Override
            public void onChoose(int index) {
                // A nested null check per level: the response must have arrived, the list must
                // exist and the item must not be null. Only then are the code stored and cached
                // under prefix + "BASE_EDUCATION_CODE".
                if (baseInfoResponse != null) {
                    if (baseInfoResponse.educationLevelList != null) {
                        if (baseInfoResponse.educationLevelList.get(index) != null) {
                            educationLevel = baseInfoResponse.educationLevelList.get(index).code;
                            LocalStore.getInstance(getActivity()).putInt(cacheKeyPrefix + "BASE_EDUCATION_CODE", educationLevel);
                        }
                    }

                }
            }
        });
        ((BaseInfoContract.Presenter) mPresenter).loadContracts();
        // Asks the presenter to sign a contract for this product, passing a fixed return URL in
        // the request.
        ApiContractRequest request = new ApiContractRequest();
        request.productId = productId;
        request.returnUrl = "bj://hybrid/action/finish";
        ((BaseInfoContract.Presenter) mPresenter).signContract(request);
    }

    @Override
    public void showContracts(final List<ApiContractResponse> contractResponses) {
        agreementLayout.setVisibility(View.VISIBLE);

        // The leading phrase gets a grey color span. indexStart then marks where the first
        // contract title begins.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("我已阅读并同意");
        // For example, the leading phrase is 7 characters long, so indexStart starts at 7.
        int indexStart = builder.length();
        ForegroundColorSpan greySpan = new ForegroundColorSpan(getResources().getColor(AppResources.Color2.gray_9));
        builder.setSpan(greySpan, 0, indexStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // First pass: appends the text only. Contracts with a null name add nothing, so the
        // offsets in the second pass must skip them in the same way.
        for (ApiContractResponse response : contractResponses) {
            if (response.contractName != null) {
                builder.append("《");
                builder.append(response.contractName);
                builder.append("》");
            }
        }

        // Second pass: walks the same list again to place spans. indexStart moves forward by name
        // length + 2 (the two brackets) for each named contract, keeping it in step with the text
        // appended above.
        for (final ApiContractResponse contractResponse : contractResponses) {
            if (contractResponse.contractName != null && contractResponse.contractUrl != null) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        NBSActionInstrumentation.onClickEventEnter(widget, this);
                        WebNavigator.open(getContext(), contractResponse.contractUrl);
                        NBSActionInstrumentation.onClickEventExit();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                };
                // Worked example: a 4-character name starting at 7 gives indexEnd 7 + 4 + 2 = 13,
                // so the span covers 《name》, and the next title starts at 13.
                int indexEnd = indexStart + contractResponse.contractName.length() + 2;
                builder.setSpan(clickableSpan, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                indexStart = indexEnd;
            } else if (contractResponse.contractName != null) {
                // A named contract without a URL is shown but not clickable. Its length is still
                // skipped so the following spans line up.
                indexStart += contractResponse.contractName.length() + 2;
            }
        }

        // LinkMovementMethod is what sends taps on the TextView to the ClickableSpans. Without it
        // the titles would not respond.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(builder);
    }

    /**
     * Fills the form from the server response merged with any cached draft, then restores the
     * job-dependent supplement section. Any listeners or watchers it adds refer to this info
     * object.
     */
    @Override
    public void showBaseInfo(final ApiUserBaseInfoResponse info) {
        // All six option lists must be present. If any is null, the screen closes with a toast and
        // baseInfoResponse stays null.
        if (info.educationLevelList != null
                && info.socialSecurityList != null
                && info.vehicleOwnershipTypeList != null
                && info.workTypeList != null
                && info.operatingYearsList != null
                && info.workYearsList != null) {
            baseInfoResponse = info;
            // Restore locally cached input
            if (getIntent().getIntExtra("status", 2) == 2) {
                // Runs when the "status" extra is 2 or missing. Name and ID come from the cache
                // only where the server left them empty. The four codes and both incomes in info
                // are always replaced by cached values, with -1 or null where nothing was stored.
                if (TextUtils.isEmpty(info.userName)) {
                    cachedUserName = LocalStore.getInstance(getContext()).getString(cacheKeyPrefix + "BASE_USERNAME", null);
                }
                if (TextUtils.isEmpty(info.idCardNo)) {
                    cachedIdCardNo = LocalStore.getInstance(getContext()).getString(cacheKeyPrefix + "BASE_IDCARDNO", null);
                }
                info.educationLevel = LocalStore.getInstance(getContext()).getInt(cacheKeyPrefix + "BASE_EDUCATION_CODE", -1);
                info.workType = LocalStore.getInstance(getContext()).getInt(cacheKeyPrefix + "BASE_WORK_TYPE_CODE", -1);
                info.operatingYears = LocalStore.getInstance(getContext()).getInt(cacheKeyPrefix + "BASE_OPERATION_YEAR_CODE", -1);
                info.workYears = LocalStore.getInstance(getContext()).getInt(cacheKeyPrefix + "BASE_WORK_YEAR_CODE", -1);
                info.monthlyIncome = LocalStore.getInstance(getContext()).getString(cacheKeyPrefix + "BASE_MONTN_INCOME", null);
                info.operatingIncome = LocalStore.getInstance(getContext()).getString(cacheKeyPrefix + "BASE_OPERATION_INCOME", null);
            }
            // Focus goes to the first empty field, checked in this order: name, then ID, then the
            // supplement input when both incomes are empty.
            if (TextUtils.isEmpty(info.userName)) {
                userNameInput.requestFocus();
            } else if (TextUtils.isEmpty(info.idCardNo)) {
                idCardInput.requestFocus();
            } else if (TextUtils.isEmpty(info.monthlyIncome) && TextUtils.isEmpty(info.operatingIncome)) {
                supplementInput.requestFocus();
            }

            // Option names are shown in list order, so a chooser index matches an index in the
            // matching list.
            educationChooser.setData(toNameList(info.educationLevelList));

            final List<String> jobTypeList = toNameList(info.workTypeList);
            jobChooser.setData(jobTypeList);
            // Choosing a job type clears the supplement text, stores and caches the code, and
            // rebuilds the supplement section. The text clear runs first, so a previous type's
            // income does not carry over to the new type.
            jobChooser.setOnChooseListener(new ChooseItemView.OnChooseListener() {

                @Override
                public void onChoose(int index) {
                    if (info.workTypeList != null) {
                        if (info.workTypeList.get(index) != null) {
                            int code = info.workTypeList.get(index).code;
                            // Clearing the text also fires any watchers already attached to
                            // supplementInput, and they write the now-empty text to their cache
                            // keys.
                            supplementInput.setText("");
                            workType = code;
                            LocalStore.getInstance(getActivity()).putInt(cacheKeyPrefix + "BASE_WORK_TYPE_CODE", workType);
                            // Types 1 and 2 show a business-turnover input with an
                            // operating-period chooser. Type 3 shows a monthly-salary input with a
                            // current-employer-years chooser. Types 4 and 5 hide the section. Any
                            // other code leaves the section as it was.
                            switch (code) {
                                case 1:
                                case 2:
                                    supplementLabel.setText("经营流水(万元)");
                                    supplementChooser.setLabel("经营期限");
                                    supplementChooser.setData(toNameList(info.operatingYearsList));
                                    supplementLayout.setVisibility(View.VISIBLE);
                                    supplementChooser.setVisibility(View.VISIBLE);
                                    supplementChooser.setOnChooseListener(new ChooseItemView.OnChooseListener() {
                                        @Override
                                        public void onChoose(int index) {
                                            if (baseInfoResponse != null) {
                                                if (baseInfoResponse.operatingYearsList != null) {
                                                    if (baseInfoResponse.operatingYearsList.get(index) != null) {
                                                        operatingYears = baseInfoResponse.operatingYearsList.get(index).code;
                                                        LocalStore.getInstance(getActivity()).putInt(cacheKeyPrefix + "BASE_OPERATION_YEAR_CODE", operatingYears);

                                                    }
                                                }

                                            }
                                        }
                                    });

                                    // Stores the supplement text as operating income under prefix
                                    // + "BASE_OPERATION_INCOME".
                                    supplementInput.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            LocalStore.getInstance(getActivity()).putString(cacheKeyPrefix + "BASE_OPERATION_INCOME", supplementInput.getText().toString());
                                        }
                                    });
                                    break;
                                // Salary branch: tenure codes go to workYears and the supplement
                                // text goes to prefix + "BASE_MONTN_INCOME".
                                case 3:
                                    supplementLabel.setText("月工资收入(元)");
                                    supplementChooser.setLabel("现单位年限");
                                    supplementChooser.setData(toNameList(info.workYearsList));
                                    supplementLayout.setVisibility(View.VISIBLE);
                                    supplementChooser.setVisibility(View.VISIBLE);
                                    supplementChooser.setOnChooseListener(new ChooseItemView.OnChooseListener() {
                                        @Override
                                        public void onChoose(int index) {
                                            if (baseInfoResponse != null) {
                                                if (baseInfoResponse.workYearsList != null) {
                                                    if (baseInfoResponse.workYearsList.get(index) != null) {
                                                        workYears = baseInfoResponse.workYearsList.get(index).code;
                                                        LocalStore.getInstance(getActivity()).putInt(cacheKeyPrefix + "BASE_WORK_YEAR_CODE", workYears);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                    supplementInput.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            LocalStore.getInstance(getActivity()).putString(cacheKeyPrefix + "BASE_MONTN_INCOME", supplementInput.getText().toString());
                                        }
                                    });
                                    break;
                                // Types 4 and 5 need no supplement, and validateInput's default
                                // branch then asks for no income.
                                case 4:
                                    supplementLayout.setVisibility(View.GONE);
                                    supplementChooser.setVisibility(View.GONE);
                                    break;
                                case 5:
                                    supplementLayout.setVisibility(View.GONE);
                                    supplementChooser.setVisibility(View.GONE);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                }
            });
            // A name that came from the server is shown disabled and grey. The cursor is placed at
            // its end.
            if (!TextUtils.isEmpty(info.userName)) {
                userNameInput.setEnabled(false);
                userNameInput.setTextColor(Color.parseColor("#FF999999"));
                userNameInput.setText(info.userName);
                userNameInput.setSelection(info.userName.length());
            } else {
                // Otherwise the field is editable and shows the cached draft, which is an empty
                // string when nothing was read. The cursor is moved only when there is text to
                // move past.
                userNameInput.setEnabled(true);
                userNameInput.setTextColor(Color.parseColor("#222222"));
                userNameInput.setText(cachedUserName);
                if (!TextUtils.isEmpty(cachedUserName)) {
                    userNameInput.setSelection(cachedUserName.length());
                }
            }
            // A server-supplied ID is locked: disabled, not focusable, grey, and with its clear
            // icon hidden.
            if (!TextUtils.isEmpty(info.idCardNo)) {
                idCardInput.setText(info.idCardNo);
                idCardInput.setEnabled(false);
                idCardInput.setTextColor(Color.parseColor("#FF999999"));
                idCardInput.setFocusable(false);
                idCardInput.setClearIconVisible(false);
            } else {
                // Without a server ID, the cached draft is shown in an editable field.
                idCardInput.setText(cachedIdCardNo);
                idCardInput.setEnabled(true);
                idCardInput.setTextColor(Color.parseColor("#222222"));
                if (!TextUtils.isEmpty(cachedIdCardNo)) {
                    idCardInput.setSelection(cachedIdCardNo.length());
                }
            }
            // Restores the selections. findIndexByCode gives -1 when the stored code is not in the
            // list, for example when no code was cached.
            educationLevel = info.educationLevel;
            educationChooser.setChooseIndex(findIndexByCode(info.educationLevel, info.educationLevelList));
            workType = info.workType;
            jobChooser.setChooseIndex(findIndexByCode(info.workType, info.workTypeList));
            // Restores the supplement section for the restored job type. Types 1 to 3 also reload
            // the tenure list and the saved income, and attach the same listeners that a new job
            // choice would attach.
            switch (info.workType) {
                case 3:
                    supplementLabel.setText("月工资收入(元)");
                    supplementChooser.setLabel("现单位年限");
                    supplementLayout.setVisibility(View.VISIBLE);
                    workYears = info.workYears;
                    supplementChooser.setData(toNameList(info.workYearsList));
                    supplementChooser.setChooseIndex(findIndexByCode(info.workYears, info.workYearsList));
                    supplementInput.setText(PhoneUtils.safeText(info.monthlyIncome));
                    supplementChooser.setOnChooseListener(new ChooseItemView.OnChooseListener() {
                        @Override
                        public void onChoose(int index) {
                            if (baseInfoResponse != null) {
                                if (baseInfoResponse.workYearsList != null) {
                                    if (baseInfoResponse.workYearsList.get(index) != null) {
                                        workYears = baseInfoResponse.workYearsList.get(index).code;
                                        LocalStore.getInstance(getActivity()).putInt(cacheKeyPrefix + "BASE_WORK_YEAR_CODE", workYears);

                                    }
                                }
                            }

                        }
                    });

                    supplementInput.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            LocalStore.getInstance(getActivity()).putString(cacheKeyPrefix + "BASE_MONTN_INCOME", supplementInput.getText().toString());
                        }
                    });
                    break;
                // Types 4 and 5 keep the supplement section hidden.
                case 4:
                    supplementLayout.setVisibility(View.GONE);
                    break;
                case 5:
                    supplementLayout.setVisibility(View.GONE);
                    break;
                // Business branch: same layout as choosing type 1 or 2 in the job listener, but
                // filled from the restored operatingYears and operatingIncome.
                case 1:
                case 2:
                    supplementLabel.setText("经营流水(万元)");
                    supplementChooser.setLabel("经营期限");
                    supplementLayout.setVisibility(View.VISIBLE);
                    operatingYears = info.operatingYears;
                    supplementChooser.setData(toNameList(info.operatingYearsList));
                    supplementChooser.setChooseIndex(findIndexByCode(info.operatingYears, info.operatingYearsList));
                    supplementInput.setText(PhoneUtils.safeText(info.operatingIncome));
                    supplementChooser.setOnChooseListener(new ChooseItemView.OnChooseListener() {
                        @Override
                        public void onChoose(int index) {
                            if (baseInfoResponse != null) {
                                if (baseInfoResponse.operatingYearsList != null) {
                                    if (baseInfoResponse.operatingYearsList.get(index) != null) {
                                        operatingYears = baseInfoResponse.operatingYearsList.get(index).code;
                                        LocalStore.getInstance(getActivity()).putInt(cacheKeyPrefix + "BASE_OPERATION_YEAR_CODE", operatingYears);

                                    }
                                }
                            }

                        }
                    });

                    supplementInput.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            LocalStore.getInstance(getActivity()).putString(cacheKeyPrefix + "BASE_OPERATION_INCOME", supplementInput.getText().toString());
                        }
                    });
                    break;
                default:
                    break;
            }
        } else {
            // Missing option lists leave nothing to choose from, so the screen closes and shows an
            // error toast.
            finish();
            showToast("系统错误");
        }
    }

    /**
     * Checks fields in on-screen order and shows a toast for the first problem only. The
     * supplement input and tenure are required only for job types 1, 2 and 3. The agreement
     * checkbox is checked last.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(userNameInput.getText())) {
            showToast("请输入姓名");
            return false;
        } else if (TextUtils.isEmpty(idCardInput.getText())) {
            showToast("请输入身份证号码");
            return false;
        } else if (educationLevel == -1) {
            showToast("请选择教育程度");
            return false;
        } else if (workType == -1) {
            showToast("请选择职业类别");
            return false;
        } else {
            // Empty text and a -1 tenure are rejected only for these types. Types 4, 5 and any
            // other code go straight to the agreement check.
            switch (workType) {
                case 3:
                    if (TextUtils.isEmpty(supplementInput.getText())) {
                        showToast("请输入月工资收入");
                        return false;
                    } else if (workYears == -1) {
                        showToast("请选择现单位年限");
                        return false;
                    }
                    break;
                case 1:
                case 2:
                    if (TextUtils.isEmpty(supplementInput.getText())) {
                        showToast("请输入经营流水");
                        return false;
                    } else if (operatingYears == -1) {
                        showToast("请选择经营期限");
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }
        // Even a fully filled form is rejected until the agreement box is ticked.
        if (!agreementCheckBox.isChecked()) {
            showToast("请勾选并同意合同哦~");
            return false;
        }
        return true;
    }

    /**
     * Turns option items into their names in the same order, so a chooser index can be used as a
     * list index. A null or empty input gives a new empty list.
     */
    public List<String> toNameList(List<ApiUserBaseInfoResponse.SelectItem> items) {
        List<String> list;
        if (items == null || items.size() == 0) {
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
            for (ApiUserBaseInfoResponse.SelectItem item : items) {
                list.add(item.name);
            }
        }
        return list;
    }

    /**
     * Returns the position of the first item with the given code, or -1 for a null or empty list
     * or when no item matches. For example, code 3 in items with codes [1, 3, 5] gives 1.
     */
    public int findIndexByCode(int code, List<ApiUserBaseInfoResponse.SelectItem> items) {
        if (items == null || items.size() == 0) {
            return -1;
        } else {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).code == code) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Tracing starts before super.onCreate, which runs the base setup including initView and
     * initData, and creation is marked as ended afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Records the key press, then leaves handling to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Restart, resume and start calls are bracketed the same way: a begin mark before the super
     * call and an end mark after it.
     */
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Reports the stop to the application state monitor before the normal stop handling.
     */
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
