/*
 * Lets the user register a custom identity document by choosing a document type, entering a name
 * and a number, and confirming the submission. initData loads the global config. From it, the
 * idType values fill the type picker and the idTypeRule item is kept for later validation; if the
 * config is empty, the type row is hidden. Every text change and every picker result or cancel
 * runs updateSubmitState, which enables the submit button only when type, name and number are all
 * non-empty. A click then runs validateInputs, a confirmation dialog and submitCert. On success,
 * submitCert stores the id type, closes this screen and the ID card screen, and opens the user
 * info route.
 */
package cn.prilafen.android.cert.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.prilafen.android.cert.R;
import cn.prilafen.android.cert.api.CertApi;
import cn.prilafen.android.cert.customview.PersonalEditItemView;
import cn.prilafen.android.cert.customview.PersonalSelectItemView;
import cn.prilafen.android.cert.model.CertOtherInput;
import cn.prilafen.android.cert.utils.CertUtils;
import cn.prilafen.android.lib.base.beans.ConfigValue;
import cn.prilafen.android.lib.base.beans.GlobalConfigItem;
import cn.prilafen.android.lib.base.beans.GlobalConfigOutput;
import cn.prilafen.android.cert.model.IDCardInfoOutput;
import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.repo.ConfigItemDataRepo;
import cn.prilafen.android.lib.base.repo.DataRepo;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.lib.base.ui.looppicker.SingleItemPickerDialog;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 自定义证件
 */
@NBSInstrumented
public class CertOtherActivity extends CertBaseActivity {
    private PersonalSelectItemView certTypeView;
    private PersonalEditItemView nameView;
    private PersonalEditItemView idNoView;
    private Button quotaButton;
    private String expireDate;

    /**
     * Both backgrounds are swapped by updateSubmitState together with the button's clickability.
     */
    private Drawable disabledBackground;
    private Drawable enabledBackground;

    /**
     * The builder and the dialog it creates are reused across picker openings; see showPicker.
     */
    private SingleItemPickerDialog.Builder pickerBuilder;
    private CommonDialog2 confirmDialog;

    private List<GlobalConfigItem> configList;

    private SingleItemPickerDialog pickerDialog;
    /**
     * Config item whose values pair a document type id (cfgId) with a number rule (cfgValue);
     * validateInputs reads it.
     */
    private GlobalConfigItem idTypeRuleItem;

    private boolean submitPending = false;
    /**
     * Counts the two config keys found by applyIdTypeConfig; the scan stops once it reaches 2.
     */
    private int idTypeMatchCount = 0;

    /**
     * Used by the type row; it passes the first key as the preselected value to the picker.
     */
    private PersonalSelectItemView.ItemOnClickListener itemClickListener = new PersonalSelectItemView.ItemOnClickListener() {
        @Override
        public void onItemClick(PersonalSelectItemView view, String[] key, List<ConfigValue> values) {
            showPicker(view, key[0], values);
        }
    };

    @Override
    protected int getTitleResId() {
        return R.string.cert_other_id_cert;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.cert_activity_other_cert;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        certTypeView = (PersonalSelectItemView) findViewById(R.id.piv_other_cert_type);
        nameView = (PersonalEditItemView) findViewById(R.id.piv_other_cert_name);
        idNoView = (PersonalEditItemView) findViewById(R.id.piv_other_cert_id_no);
        quotaButton = (Button) findViewById(R.id.tv_get_quota);

        disabledBackground = getResources().getDrawable(R.drawable.cert_bg_btn_default_gradient_pressed);
        enabledBackground = getResources().getDrawable(R.drawable.cert_bg_btn_default_gradient_selector);
    }

    @Override
    protected void initData() {
        super.initData();

        certTypeView.changeTitleColor();
        nameView.changeTitleColor();
        idNoView.changeTitleColor();
        certTypeView.setOnItemSelectListener(itemClickListener);
        certTypeView.setSelectValue(new String[]{""});
        nameView.addTextChangedListener(inputWatcher);
        idNoView.addTextChangedListener(inputWatcher);

        // Submit starts disabled; updateSubmitState enables it once all three fields have values.
        quotaButton.setClickable(false);
        quotaButton.setBackground(disabledBackground);
        quotaButton.setOnClickListener(CertOtherActivity.this);

        ConfigItemDataRepo mConfigItemDataRepo = new ConfigItemDataRepo();
        mConfigItemDataRepo.load(new DataRepo.DataCallback<GlobalConfigOutput>() {
            @Override
            public void onResult(GlobalConfigOutput globalConfigOutput) {
                if (null == globalConfigOutput ||
                        null == globalConfigOutput.configList ||
                        globalConfigOutput.configList.isEmpty()) {
                    //接口出错或配置出错，隐藏证件类型选择
                    certTypeView.setVisibility(View.GONE);
                    return;
                }
                // The config is kept in a field so that applyIdTypeConfig can scan it.
                configList = globalConfigOutput.configList;
                applyIdTypeConfig();
            }
        }, DataRepo.LoadStrategy.LOCAL_FIRST);

    }


    /**
     * Makes a single pass over the config and skips null entries. If a key is missing, the
     * matching field stays unset, and a missing rule item means validation runs with a null rule.
     */
    private void applyIdTypeConfig() {
        if (null == configList) {
            return;
        }

        for (GlobalConfigItem configItem : configList) {
            if (null == configItem) {
                continue;
            }

            if ("idType".equals(configItem.configurationKey)) {
                setupSelectItem(certTypeView, configItem, "idType");
                idTypeMatchCount++;
            }

            if ("idTypeRule".equals(configItem.configurationKey)) {
                idTypeRuleItem = configItem;
                idTypeMatchCount++;
            }

            // For example, with the list [idType, other, idTypeRule, more], the loop breaks after
            // the third item and never reads the fourth.
            if (idTypeMatchCount == 2) {
                break;
            }
        }
    }

    /**
     * Stores the key name as the view's tag, loads the parsed values as options and resets the
     * selection. A leading value with cfgId 1 is dropped, so ids [1,2,3] become [2,3]; a cfgId 1
     * in any other position is kept.
     */
    private void setupSelectItem(PersonalSelectItemView itemView, GlobalConfigItem configItem, String value) {
        itemView.setTag(value);
        List<ConfigValue> values = parseConfigValues(configItem);

        //去掉 cfgId 为 1 的首项
        if (null != values && values.size() > 0 && values.get(0).cfgId == 1) {
            values.remove(0);
        }

        itemView.setConfigList(values);
        itemView.setOnItemSelectListener(itemClickListener);
        itemView.setSelectValue(new String[]{""});
    }

    /**
     * Casts configurationValue unchecked to a list of maps and keeps their order. Each non-null
     * map gives cfgId, parsed by Formatter2.parseNumber from its string form and cast to int, and
     * cfgValue, cast to String.
     */
    private List<ConfigValue> parseConfigValues(GlobalConfigItem configItem) {
        List<ConfigValue> values = new ArrayList<>();
        for (Map map : (List<Map>) configItem.configurationValue) {
            if (null == map) {
                continue;
            }
            ConfigValue configValue = new ConfigValue();
            configValue.cfgId = (int) Formatter2.parseNumber(String.valueOf(map.get("cfgId")));
            configValue.cfgValue = (String) map.get("cfgValue");
            values.add(configValue);
        }
        return values;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the submit button is handled here; validateInputs checks the fields again before
        // the dialog opens.
        if (v.getId() == R.id.tv_get_quota) {
            if (validateInputs()) {
                showSubmitDialog();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 显示选择列表
     *
     * @param pickerView   需要选择的控件
     * @param selectValue  选中的value
     * @param configValues 选项列表
     */
    private void showPicker(final PersonalSelectItemView pickerView, String selectValue, List<ConfigValue> configValues) {
        SingleItemPickerDialog.OnItemSelectedListener listener = new SingleItemPickerDialog.OnItemSelectedListener() {

            @Override
            public void onItemSelected(int position, String featuredValue) {
                // Stores the picker position as the view's key; validateInputs and submitCert read
                // it back through getKey.
                pickerView.setKey(position);
                pickerView.setValue(featuredValue);
                pickerView.setSelectValue(new String[]{featuredValue});
                updateSubmitState();
            }

            @Override
            public void onCancel() {
                // Cancelling also rechecks the submit button.
                updateSubmitState();
            }
        };

        // The first call builds the dialog and keeps it. Later calls reconfigure the same builder
        // with the new listener, selection and options and call updateView instead of creating
        // another dialog, so pickerDialog is always set by the time show runs.
        if (pickerBuilder == null) {
            pickerBuilder = new SingleItemPickerDialog.Builder(this);
            pickerDialog = pickerBuilder
                    .setOnItemSelectedListener(listener)
                    .setSelectValue(selectValue)
                    .setLoopData(configValues)
                    .create();
        } else {
            pickerBuilder
                    .setOnItemSelectedListener(listener)
                    .setSelectValue(selectValue)
                    .setLoopData(configValues);

            pickerBuilder.updateView();
        }

        pickerDialog.show();
    }

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (null == s) {
                return;
            }

            // Any change to either text field rechecks the submit button.
            updateSubmitState();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Checks type, name and number in that order, and a null view counts as empty. The first empty
     * field disables the button and returns false. Only when all three have text is the button
     * enabled and true returned.
     */
    private boolean updateSubmitState() {
        boolean isConditionMatch = true;
        if ((null == certTypeView) || (TextUtils.isEmpty(certTypeView.getValue()))) {
            quotaButton.setClickable(false);
            quotaButton.setBackground(disabledBackground);
            isConditionMatch = false;
        } else if ((null == nameView) || (TextUtils.isEmpty(nameView.getValue()))) {
            quotaButton.setClickable(false);
            quotaButton.setBackground(disabledBackground);
            isConditionMatch = false;
        } else if ((null == idNoView) || (TextUtils.isEmpty(idNoView.getValue()))) {
            quotaButton.setClickable(false);
            quotaButton.setBackground(disabledBackground);
            isConditionMatch = false;
        } else {
            quotaButton.setClickable(true);
            quotaButton.setBackground(enabledBackground);
        }

        return isConditionMatch;
    }

    /**
     * Name and number are checked first, each with its own toast. Then the rule for the chosen
     * type is looked up: every rule entry whose cfgId equals the type row's key overwrites idRule,
     * so the last match wins. With no rule item or no match, idRule stays null.
     */
    private boolean validateInputs() {

        //验证姓名
        if ((null == nameView) || (TextUtils.isEmpty(nameView.getValue()))) {
            ToastUtils.show(mActivity, getString(R.string.cert_input_name));
            return false;
        }

        //验证证件号
        if ((null == idNoView) || (TextUtils.isEmpty(idNoView.getValue()))) {
            ToastUtils.show(mActivity, getString(R.string.cert_input_id_no_hint));
            return false;
        }

        //按所选证件类型的规则验证证件号
        String idRule = null;
        if (null != idTypeRuleItem) {
            List<ConfigValue> ruleList = parseConfigValues(idTypeRuleItem);
            int selectIdType = certTypeView.getKey();
            for (ConfigValue configValue : ruleList) {
                if (configValue.cfgId == selectIdType) {
                    idRule = configValue.cfgValue;
                }
            }
        }

        // The number is rejected, with a toast naming the type, whenever CertUtils.containsPattern
        // returns true for this rule and number.
        if (CertUtils.containsPattern(idRule, idNoView.getValue())) {
            ToastUtils.show(mActivity, getString(R.string.cert_other_id_error, certTypeView.getValue()));
            return false;
        }

        return true;
    }

    public void showSubmitDialog() {
        // The dialog is created on first use and reused on later clicks.
        if (null == confirmDialog) {
            confirmDialog = CommonDialog2.create(mActivity, getString(R.string.cert_other_submit_tips, certTypeView.getValue()),
                    getString(R.string.cert_auth_continue), new CommonDialog2.DialogCallback() {
                        @Override
                        public void onComplete() {
                            // Submission starts before the dialog is dismissed.
                            submitCert();
                            confirmDialog.dismissDialog();

                        }

                        @Override
                        public void onCancel() {
                            confirmDialog.dismissDialog();
                        }
                    }, true, getString(R.string.cert_cancel), true);
        }

        confirmDialog.showDialog();
    }

    public void submitCert() {
        CertOtherInput input = new CertOtherInput();
        // idType is the picker position stored as the row's key.
        input.idType = certTypeView.getKey();
        input.name = nameView.getValue();
        input.idNumber = idNoView.getValue();
        input.expireDate = expireDate;

        showProgressDialog();
        NetClient.request(this, CertApi.authSpecialCard, input, new NetCallback<IDCardInfoOutput>() {
            @Override
            public void onSuccess(IDCardInfoOutput result, boolean isCache) {
                handleResult(result, isCache);
            }

            void handleResult(IDCardInfoOutput result, boolean isCache) {
                dismissProgressDialog();
                // On success the chosen id type goes to LoginFacade and this screen closes. The ID
                // card screen is closed too if its static instance is set, and then the user info
                // route opens.
                LoginFacade.setIdType(certTypeView.getKey());
                ToastUtils.show(mActivity, getString(R.string.cert_other_cert_success, certTypeView.getValue()));

                CertOtherActivity.this.finish();

                if (null != CertIdCardActivity.instance) {
                    CertIdCardActivity.instance.finish();
                }
                UrlRouter.open(mActivity, "prilafen://hybrid/action/user/getInfo");
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                // On failure the screen stays open and the server message is shown as a toast.
                ToastUtils.show(mActivity, error.getErrorMessage());
            }
        });
    }

    /**
     * The lifecycle overrides from here down only wrap the base calls with instrumentation begin
     * and end hooks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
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
