/*
 * Builds the net-bank login form for a bill import. initViews binds the buttons, tag group and
 * input fields. initData then reads the serialized "BankLoginType" argument and fills the tag
 * group with one tab per login type, so it relies on initViews having run first. Choosing a tab
 * applies that type: it shows the matching username-style inputs, sets their regex and tips, and
 * rebuilds activeInputs. Every input event revalidates and toggles the submit button. On submit,
 * the active values are joined with commas and passed to the LoginCallback together with the
 * password, the login-type code, the bank abbreviation and the bank name.
 */
package cn.prilafen.android.billmanager.view.netbankimport.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.BaseFragment;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.widget.edittext.BmUserInputEditText;
import cn.prilafen.android.billmanager.common.widget.radiogroup.HeaderTagRadioGroup;
import cn.prilafen.android.billmanager.model.bean.netbankimport.NetBankImportGetLoginTypeResponse;
import cn.prilafen.android.lib.base.router.UrlRouter;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 网银账单导入登录
 */
public class BmNetBankLoginFragment extends BaseFragment {
    private NetBankImportGetLoginTypeResponse loginTypeResponse;
    private BmUserInputEditText usernameInput;
    private BmUserInputEditText cardNoInput;
    private BmUserInputEditText idCardInput;
    private BmUserInputEditText passwordInput;
    /**
     * The inputs whose values make up the submitted username, in join order. The password field is
     * handled on its own and never appears here.
     */
    private List<BmUserInputEditText> activeInputs;
    /**
     * The login type applied most recently. Its loginType code is what the submit handler sends.
     */
    private NetBankImportGetLoginTypeResponse.LoginType currentLoginType;
    private TextView submitButton;
    private TextView agreementText;
    private CheckBox agreementCheck;
    /**
     * May be null. Submit then does nothing beyond validating, but a scan request still calls it
     * directly, so it must be set before the form is used.
     */
    private LoginCallback callback;
    private HeaderTagRadioGroup loginTypeGroup;
    private BmUserInputEditText username2Input;
    private BmUserInputEditText phoneInput;

    @Override
    public void showErrorPage(int errorTag) {

    }

    @Override
    public void detachView() {

    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes2.bm_fragment_netbank_login;
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }
    /**
     * Lets the host put a message on the password field. The next input event that passes
     * validation hides it again.
     */
    public void showPasswordError(String msg){
        passwordInput.showErrorMsg(msg);
    }

    @Override
    protected void initData() {
        NetBankImportGetLoginTypeResponse bean = (NetBankImportGetLoginTypeResponse) getArguments().getSerializable("BankLoginType");
        showLoginTypes(bean);
    }

    private void showLoginTypes(NetBankImportGetLoginTypeResponse bean) {
        this.loginTypeResponse = bean;
        List<String> titles = new ArrayList<>();
        // The titles list runs in the same order as loginTypeResponse.list, which is why the tag
        // listener can map a position straight back to a list entry. Unknown codes get the generic
        // "other" title, and both card-number codes share one title.
        for (int i = 0; i < loginTypeResponse.list.size(); i++) {
            String title = "其它";
            switch (loginTypeResponse.list.get(i).loginType) {
                case "USERNAME":
                    title = "用戶名";
                    break;
                case "IDCARD":
                    title = "身份证";
                    break;
                case "CARDNO":
                case "CREDITCARDNO":
                    title = "信用卡卡号";
                    break;
                case "MOBILE":
                    title = "手机号";
                    break;
                default:
                    break;
            }
            titles.add(title);
        }
        loginTypeGroup.setTag(titles, new HeaderTagRadioGroup.OnTagCheckedListener() {
            @Override
            public void onTagChecked(int position) {
                applyLoginType(loginTypeResponse.list.get(position));
            }
        });
        // Selecting tag 0 is how the first login type gets applied.
        loginTypeGroup.checkTag(0);
        // Only exactly one login type hides the tab row. The form stays configured for that type
        // either way.
        if (titles.size() == 1) {
            loginTypeGroup.setVisibility(View.GONE);
        } else {
            loginTypeGroup.setVisibility(View.VISIBLE);
        }
    }

    private void applyLoginType(NetBankImportGetLoginTypeResponse.LoginType loginType) {
        currentLoginType = loginType;
        // Every username-style input is hidden first, so switching types leaves only the fields
        // the new type turns on. The password is reconfigured and cleared on every switch.
        phoneInput.setVisibility(View.GONE);
        usernameInput.setVisibility(View.GONE);
        cardNoInput.setVisibility(View.GONE);
        idCardInput.setVisibility(View.GONE);
        username2Input.setVisibility(View.GONE);
        passwordInput.setLabel(loginType.passwordDesc);
        passwordInput.setRegex(loginType.passwordRegex);
        passwordInput.setInputType("PASSWORD");
        passwordInput.setTip(loginType.passwordTips);
        passwordInput.clear();
        if (activeInputs == null) {
            activeInputs = new ArrayList<>();
        } else {
            activeInputs.clear();
        }
        // Only the username input takes its label from the response. The ID, card and phone inputs
        // keep the fixed labels set in initInputViews. An unrecognised code adds no primary input.
        switch (loginType.loginType) {
            case "USERNAME":
                activeInputs.add(usernameInput);
                usernameInput.setVisibility(View.VISIBLE);
                usernameInput.setLabel(loginType.userNameDesc);
                usernameInput.requestFocus();
                usernameInput.setRegex(loginType.userNameRegex);
                usernameInput.setTip(loginType.userNameTips);
                break;
            case "IDCARD":
                activeInputs.add(idCardInput);
                idCardInput.setVisibility(View.VISIBLE);
                idCardInput.requestFocus();
                idCardInput.setRegex(loginType.userNameRegex);
                idCardInput.setTip(loginType.userNameTips);
                break;
            case "CREDITCARDNO":
            case "CARDNO":
                activeInputs.add(cardNoInput);
                cardNoInput.setVisibility(View.VISIBLE);
                cardNoInput.requestFocus();
                cardNoInput.setRegex(loginType.userNameRegex);
                cardNoInput.setTip(loginType.userNameTips);
                break;
            case "MOBILE":
                activeInputs.add(phoneInput);
                phoneInput.setVisibility(View.VISIBLE);
                phoneInput.requestFocus();
                phoneInput.setRegex(loginType.userNameRegex);
                phoneInput.setTip(loginType.userNameTips);
                break;
            default:
                break;
        }
        // The optional second field goes in after the primary one, so the joined username reads
        // primary,secondary.
        if (!TextUtils.isEmpty(loginType.userNameDesc1)) {
            activeInputs.add(username2Input);
            username2Input.setVisibility(View.VISIBLE);
            username2Input.setLabel(loginType.userNameDesc1);
            username2Input.setRegex(loginType.userNameRegex1);
            username2Input.setTip(loginType.userNameTips1);
            // These checks run in order and a later match wins. A description containing both 卡号
            // and 手机 ends up as MOBILE. If none match, it is a plain username.
            username2Input.setInputType("USERNAME");
            if (loginType.userNameDesc1.contains("身份证")) {
                username2Input.setInputType("IDCARD");
            }
            if (loginType.userNameDesc1.contains("卡号")) {
                username2Input.setInputType("CARDNO");
            }
            if(loginType.userNameDesc1.contains("手机")){
                username2Input.setInputType("MOBILE");
            }
        }
        submitButton.setEnabled(validateInputs());
    }

    /**
     * Checks the active inputs in order and stops at the first failure. That failing input shows
     * its tip only if something has been typed, so a blank field stays quiet. Inputs before it get
     * their errors hidden, and inputs after it are left as they were. The password is checked last
     * and never shows an error here. This returns false until a login type has been applied.
     */
    public boolean validateInputs() {
        if (activeInputs != null) {
            for (BmUserInputEditText inputEditText : activeInputs) {
                if (!inputEditText.check()) {
                    if (!TextUtils.isEmpty(inputEditText.getValueStr())) {
                        inputEditText.showErrorMsg(inputEditText.getInputTip());
                    }
                    return false;
                } else {
                    inputEditText.hideErrorMsg();
                }
            }
            return passwordInput.check();
        }
        return false;
    }

    @Override
    protected void initViews() {
        agreementText = (TextView) findView(AppResources.IdRes2.bm_tv_agreement);
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The agreement text opens the authorization agreement page through the router.
                UrlRouter.open(getActivity(), "https://h5.billing.example/bill/authorization-agreement");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        submitButton = (TextView) findView(AppResources.IdRes2.bm_tv_submit);
        agreementCheck = (CheckBox) findView(AppResources.IdRes2.bm_cb_agreement);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Validation comes before the agreement check, so an invalid form shows the
                // login-information toast even when the box is unticked.
                if (validateInputs()) {
                    if (agreementCheck.isChecked()) {
                        String bankName = loginTypeResponse.bankName;
                        String bankType = loginTypeResponse.abbr;
                        StringBuilder userBuilder = new StringBuilder();
                        // For example, active values "a" and "b" produce the username "a,b". A
                        // single input produces its value with no comma.
                        for (int i = 0; i < activeInputs.size(); i++) {
                            if (i != 0) {
                                userBuilder.append(",");
                            }
                            userBuilder.append(activeInputs.get(i).getValueStr());
                        }
                        String username = userBuilder.toString();
                        String password = passwordInput.getValueStr();
                        String loginType = currentLoginType.loginType;
                        if (callback != null) {
                            // Keyboards are hidden only when there is a callback to receive the
                            // login.
                            hideKeyboards();
                            callback.onSubmitLogin(username, password, loginType, bankType, bankName);
                        }
                    } else {
                        showToast("请阅读并同意用户授权协议");
                    }
                } else {
                    showToast("请输入正确登录信息");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // These bind loginTypeGroup and every input, which initData and applyLoginType use later.
        initLoginTypeGroup();
        initInputViews();
    }

    private void initLoginTypeGroup() {
        loginTypeGroup = (HeaderTagRadioGroup) findView(AppResources.IdRes2.bm_rg_login_types);
    }

    private void hideKeyboards() {
        for (BmUserInputEditText activeInput : activeInputs) {
            activeInput.hideKeyBoarding();
        }
        passwordInput.hideKeyBoarding();
    }

    private void initInputViews() {
        passwordInput = (BmUserInputEditText) findView(AppResources.IdRes2.bm_input_password);
        passwordInput.setInputType("PASSWORD");
        passwordInput.setLabel("登录密码");
        passwordInput.setInputListener(inputListener);

        usernameInput = (BmUserInputEditText) findView(AppResources.IdRes2.bm_input_username);
        usernameInput.setInputType("USERNAME");
        usernameInput.setLabel("用户名");
        usernameInput.setInputListener(inputListener);

        username2Input = (BmUserInputEditText) findView(AppResources.IdRes2.bm_input_username1);
        username2Input.setInputType("USERNAME");
        username2Input.setLabel("用户名");
        username2Input.setInputListener(inputListener);

        idCardInput = (BmUserInputEditText) findView(AppResources.IdRes2.bm_input_id_card);
        idCardInput.setInputType("IDCARD");
        idCardInput.setLabel("身份证号码");
        idCardInput.setInputListener(inputListener);

        cardNoInput = (BmUserInputEditText) findView(AppResources.IdRes2.bm_input_card_no);
        cardNoInput.setInputType("CARDNO");
        cardNoInput.setLabel("信用卡卡号");
        cardNoInput.setInputListener(inputListener);

        phoneInput = (BmUserInputEditText) findView(AppResources.IdRes2.bm_input_phone_number);
        phoneInput.setInputType("MOBILE");
        phoneInput.setLabel("手机号");
        phoneInput.setInputListener(inputListener);

    }

    /**
     * This is a field initializer, so the listener already exists when initInputViews attaches it
     * to each input.
     */
    BmUserInputEditText.InputListener inputListener = new BmUserInputEditText.InputListener() {
        @Override
        public void onInput(String str) {
            if (validateInputs()) {
                passwordInput.hideErrorMsg();
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }

        @Override
        public void onRequestScanCard() {
            // A scan fills the card-number input when it is active. Otherwise it targets the
            // second username field.
            if (activeInputs.contains(cardNoInput)) {
                callback.onRequestScanCard(cardNoInput);
            } else {
                callback.onRequestScanCard(username2Input);
            }
        }
    };

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    /**
     * Implemented by the host. onSubmitLogin receives the comma-joined username, and
     * onRequestScanCard receives the input that a scanned card number should fill.
     */
    public interface LoginCallback {
        void onSubmitLogin(String loginName, String password, String loginType, String bankType, String bankName);

        void onRequestScanCard(BmUserInputEditText activeInput);
    }
}
