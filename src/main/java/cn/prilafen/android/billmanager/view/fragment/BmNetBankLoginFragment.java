/*
 * Collects bank login details for one of several login types sent by the server. initData reads
 * the login-type response from the arguments, makes one tab label per type and, when a tab is
 * checked, shows only that type's inputs, sets their regexes and tips, and records them in
 * activeInputs. Every input shares inputListener, so each edit re-runs isInputValid and enables or
 * disables submit. On submit the active inputs' values are joined with commas and handed to
 * LoginSubmitListener, together with the password, the type and the bank's abbreviation and name.
 * initData uses views found in initView, so initView must run first.
 */
package cn.prilafen.android.billmanager.view.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.common.BaseFragment;
import cn.prilafen.android.billmanager.common.widget.edittext.BmUserInputEditText;
import cn.prilafen.android.billmanager.common.widget.radiogroup.HeaderTagRadioGroup;
import cn.prilafen.android.billmanager.model.bean.netbankimport.NetBankImportGetLoginTypeResponse;
import cn.prilafen.android.lib.base.router.LinkOpener;

import java.util.ArrayList;
import java.util.List;

public class BmNetBankLoginFragment extends BaseFragment {
    private TextView agreementLink;
    TextView submitButton;
    private CheckBox agreementCheck;
    private HeaderTagRadioGroup loginTypeGroup;

    BmUserInputEditText usernameInput;
    BmUserInputEditText usernameInput1;

    BmUserInputEditText idCardInput;
    BmUserInputEditText cardNoInput;
    BmUserInputEditText phoneInput;
    public BmUserInputEditText passwordInput;
    /**
     * Null until the first tab is checked, then emptied and refilled on each tab change. It holds
     * the primary input for the type, then usernameInput1 if the type needs it, but never the
     * password. That order is the order of the comma-joined login info.
     */
    List<BmUserInputEditText> activeInputs;

    /**
     * Set in the tab callback and read by the submit click to get the login type string.
     */
    NetBankImportGetLoginTypeResponse.LoginType selectedLoginType;
    NetBankImportGetLoginTypeResponse loginTypeResponse;

    /**
     * Attached to all six inputs in initView. Submit is enabled only while every active input and
     * the password pass their checks.
     */
    BmUserInputEditText.InputListener inputListener = new BmUserInputEditText.InputListener() {
        @Override
        public final void onInput(String value) {
            if (isInputValid()) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    };
    /**
     * Set by the host. If it is null, a valid submit with the agreement accepted does nothing:
     * keyboards stay up and no data is passed on.
     */
    public LoginSubmitListener listener;

    @Override
    protected final int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_fragment_netbank_login;
    }

    @Override
    protected final void initData() {
        // The arguments must hold a NetBankImportGetLoginTypeResponse under "BankLoginType" with a
        // non-null list. Otherwise this line or the loop below throws.
        loginTypeResponse = (NetBankImportGetLoginTypeResponse) getArguments().getSerializable("BankLoginType");

        // Tag i is made from list element i, which is how onTagChecked(id) maps a tab back to its
        // LoginType. CARDNO and CREDITCARDNO share one label, and any unknown type gets the
        // fallback label.
        List<String> tagStrs = new ArrayList<>();
        for (int i = 0; i < loginTypeResponse.list.size(); i++) {

            String tagName;
            NetBankImportGetLoginTypeResponse.LoginType type = loginTypeResponse.list.get(i);
            switch (type.loginType) {
                case "MOBILE":
                    tagName = "手机号";
                    break;
                case "CARDNO":
                case "CREDITCARDNO":
                    tagName = "信用卡卡号";
                    break;
                case "USERNAME":
                    tagName = "用戶名";
                    break;
                case "IDCARD":
                    tagName = "身份证";
                    break;
                default:
                    tagName = "其它";
            }
            tagStrs.add(tagName);
        }
        loginTypeGroup.setTag(tagStrs, new HeaderTagRadioGroup.OnTagCheckedListener() {
            @Override
            public final void onTagChecked(int id) {
                NetBankImportGetLoginTypeResponse.LoginType type = loginTypeResponse.list.get(id);
                selectedLoginType = type;
                // All five identity inputs are hidden first, so a field from the previous type
                // never stays visible. The password is reconfigured from this type and cleared on
                // every switch.
                phoneInput.setVisibility(View.GONE);
                usernameInput.setVisibility(View.GONE);
                cardNoInput.setVisibility(View.GONE);
                idCardInput.setVisibility(View.GONE);
                usernameInput1.setVisibility(View.GONE);
                passwordInput.setLabel(type.passwordDesc);
                passwordInput.setRegex(type.passwordRegex);
                passwordInput.setInputType("PASSWORD");
                passwordInput.setTip(type.passwordTips);
                passwordInput.clear();

                if (activeInputs == null) {
                    activeInputs = new ArrayList<>();
                } else {
                    activeInputs.clear();
                }

                // Only USERNAME takes its label from the response. The other inputs keep the
                // labels set in initView. A loginType outside these four cases adds no primary
                // input, and only usernameInput1 can then be active.
                switch (type.loginType) {
                    case "MOBILE":
                        activeInputs.add(phoneInput);
                        phoneInput.setVisibility(View.VISIBLE);
                        phoneInput.requestFocus();
                        phoneInput.setRegex(type.userNameRegex);
                        phoneInput.setTip(type.userNameTips);
                        break;
                    case "CARDNO":
                    case "CREDITCARDNO":
                        activeInputs.add(cardNoInput);
                        cardNoInput.setVisibility(View.VISIBLE);
                        cardNoInput.requestFocus();
                        cardNoInput.setRegex(type.userNameRegex);
                        cardNoInput.setTip(type.userNameTips);
                        break;
                    case "USERNAME":
                        activeInputs.add(usernameInput);
                        usernameInput.setVisibility(View.VISIBLE);
                        usernameInput.setLabel(type.userNameDesc);
                        usernameInput.requestFocus();
                        usernameInput.setRegex(type.userNameRegex);
                        usernameInput.setTip(type.userNameTips);
                        break;
                    case "IDCARD":
                        activeInputs.add(idCardInput);
                        idCardInput.setVisibility(View.VISIBLE);
                        idCardInput.requestFocus();
                        idCardInput.setRegex(type.userNameRegex);
                        idCardInput.setTip(type.userNameTips);
                        break;
                }

                // A non-empty userNameDesc1 adds a second input. Its input type starts as USERNAME
                // and is replaced by keyword checks on the description. Later checks win, so a
                // description holding both the ID-card and the phone keyword ends as MOBILE.
                if (!TextUtils.isEmpty(type.userNameDesc1)) {
                    activeInputs.add(usernameInput1);
                    usernameInput1.setVisibility(View.VISIBLE);
                    usernameInput1.setLabel(type.userNameDesc1);
                    usernameInput1.setRegex(type.userNameRegex1);
                    usernameInput1.setTip(type.userNameTips1);
                    usernameInput1.setInputType("USERNAME");
                    if (type.userNameDesc1.contains("身份证")) {
                        usernameInput1.setInputType("IDCARD");
                    }
                    if (type.userNameDesc1.contains("卡号")) {
                        usernameInput1.setInputType("CARDNO");
                    }
                    if (type.userNameDesc1.contains("手机")) {
                        usernameInput1.setInputType("MOBILE");
                    }
                }

                // Recomputed because the set of active inputs changed and the password was just
                // cleared.
                submitButton.setEnabled(isInputValid());
            }
        });
        // Selects the first login type at start. With only one type the tab row is hidden below,
        // because there is nothing to choose.
        loginTypeGroup.checkTag(0);
        if (tagStrs.size() == 1) {
            loginTypeGroup.setVisibility(View.GONE);
        } else {
            loginTypeGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onStepChanged(int step) {

    }

    /**
     * Returns false before any tab has been checked, because activeInputs is still null. After
     * that it checks each active input in order and stops at the first failure, then checks the
     * password. If no identity input is active, the password alone decides.
     */
    public final boolean isInputValid() {
        if (activeInputs != null) {
            for (BmUserInputEditText input : activeInputs) {
                if (!input.check()) {
                    return false;
                }
            }
            return passwordInput.check();
        }
        return false;
    }

    @Override
    protected final void initView() {
        agreementLink = (TextView) this.findView(BillManagerResources.IdRes.bm_tv_agreement);
        agreementLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LinkOpener.open(getActivity(), "https://h5.billapp.example/bill/authorization-agreement");
            }
        });
        submitButton = (TextView) this.findView(BillManagerResources.IdRes.bm_tv_submit);
        agreementCheck = (CheckBox) this.findView(BillManagerResources.IdRes.bm_cb_agreement);
        submitButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // Input validity is checked before the agreement box, and each failure shows its
                // own toast, so invalid input is reported even when the box is unchecked.
                if (isInputValid()) {
                    if (agreementCheck.isChecked()) {
                        String bankName = loginTypeResponse.bankName;
                        String bankAbbr = loginTypeResponse.abbr;
                        StringBuilder usernameBuilder = new StringBuilder();
                        // A comma goes before every value except the first. For example, values
                        // "a" and "b" give "a,b", and a single input gives its value alone.
                        for (int i = 0; i < activeInputs.size(); i++) {
                            if (i != 0) {
                                usernameBuilder.append(",");
                            }
                            usernameBuilder.append(activeInputs.get(i).getValueStr());
                        }
                        String loginInfo = usernameBuilder.toString();
                        String password = passwordInput.getValueStr();
                        String loginType = selectedLoginType.loginType;
                        if (listener != null) {
                            // Keyboards are hidden only when a listener will receive the data.
                            for (BmUserInputEditText input : activeInputs) {
                                input.hideKeyBoarding();
                            }
                            passwordInput.hideKeyBoarding();
                            listener.onSubmit(loginInfo, password, loginType, bankAbbr, bankName);
                        }
                    } else {
                        showToast("请阅读并同意用户授权协议");
                    }
                } else {
                    showToast("请输入正确登录信息");
                }
            }
        });
        loginTypeGroup = (HeaderTagRadioGroup) findView(BillManagerResources.IdRes.bm_rg_login_types);

        passwordInput = (BmUserInputEditText) findView(BillManagerResources.IdRes.bm_input_password);
        // Password defaults for before a tab is checked. The tab callback later replaces its
        // label, regex and tip with the selected type's values.
        passwordInput.setInputType("PASSWORD");

        passwordInput.setLabel("登录密码");
        passwordInput.setInputListener(inputListener);

        usernameInput = (BmUserInputEditText) findView(BillManagerResources.IdRes.bm_input_username);
        usernameInput.setInputType("USERNAME");
        usernameInput.setLabel("用户名");
        usernameInput.setInputListener(inputListener);

        usernameInput1 = (BmUserInputEditText) findView(BillManagerResources.IdRes.bm_input_username1);
        usernameInput1.setInputType("USERNAME");
        usernameInput1.setLabel("用户名");
        usernameInput1.setInputListener(inputListener);

        idCardInput = (BmUserInputEditText) findView(BillManagerResources.IdRes.bm_input_id_card);
        idCardInput.setInputType("IDCARD");
        idCardInput.setLabel("身份证号码");
        idCardInput.setInputListener(inputListener);

        cardNoInput = (BmUserInputEditText) findView(BillManagerResources.IdRes.bm_input_card_no);
        cardNoInput.setInputType("CARDNO");
        cardNoInput.setLabel("信用卡卡号");
        cardNoInput.setInputListener(inputListener);

        phoneInput = (BmUserInputEditText) findView(BillManagerResources.IdRes.bm_input_phone_number);
        phoneInput.setInputType("MOBILE");
        phoneInput.setLabel("手机号");
        phoneInput.setInputListener(inputListener);
    }

    /**
     * Receives the comma-joined identity values, the password, the selected loginType string and
     * the bank abbreviation and name from the login-type response.
     */
    public interface LoginSubmitListener {
        void onSubmit(String loginInfo, String password, String loginType, String bankAbbr, String bankName);
    }
}
