/*
 * Drives the login screen. It binds the phone, password and third-party login views, and swaps
 * them between a phone-only step, a password form and a saved-account form. Every submit, mode
 * switch and back press goes to a LoginPresenter, which answers through the LoginView methods
 * here. Each show*Mode method rebinds the top button, the message-login link and the main button,
 * and passes the matching mode number to the presenter through switchMode and submit. The button's
 * look follows phoneWatcher and the password listener, while the protocol title and template id
 * come from a contract request made in initData. The activity registers with LoginFacade in
 * initData and unregisters in onDestroy; loginSucceed, or an OK result for request code 1, closes
 * it with RESULT_OK.
 */
package cn.prilafen.android.user.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.event.EventSDK;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.user.LoginOutput;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.customerservice.LibCustomerServiceUtil;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.login.LoginListener;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.sso.ShareListeners;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.imageengine.BFImageView;
import cn.prilafen.android.user.model.BankCardContractInput;
import cn.prilafen.android.user.model.BankCardContractOutput;
import cn.prilafen.android.user.model.UserInfoBaseOutput;
import cn.prilafen.android.user.url.H5Pages;
import cn.prilafen.android.user.url.UserApi;
import cn.prilafen.android.user.util.LoginHelper;
import cn.prilafen.android.user.util.PasswordChecker;
import cn.prilafen.android.user.util.PayPwdPrefs;
import cn.prilafen.android.user.util.UserInfoStore;
import cn.prilafen.android.user.view.PasswordEditView;
import cn.prilafen.android.user.view.SafeClearEditText;

import com.prilafen.app.photoselect_library.util.StringUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 登录页面
 */

@NBSInstrumented
public class LoginActivity extends BaseActivity implements LoginListener, LoginView {
    public static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * Chosen once, when the class is initialised, from BaseConfig.getLegacyFlag(): 10037 if the
     * flag is set, 10001 otherwise. The same value is sent in the contract request and formatted
     * into the contract detail URL, so a flag change after class load never reaches this page.
     */
    private static final int contractType = BaseConfig.getLegacyFlag() ? 10037 : 10001;
    /**
     * Every show*Mode method replaces its text and click listener, so it acts as switch account in
     * the saved-account form and as register in the other forms.
     */
    protected TextView topButton;
    protected SafeClearEditText phoneInput;
    protected PasswordEditView passwordInput;
    protected boolean phoneEdited = false;  //是否已经修改过手机号码
    protected Button loginButton;
    protected BFImageView appIcon;
    protected RelativeLayout phoneLayout;
    protected RelativeLayout passwordLayout;
    protected TextView messageLoginText;
    protected TextView forgetPwdButton;
    protected View phoneLine;
    protected View passwordLine;
    protected ImageView qqIcon;
    protected ImageView wechatIcon;
    protected ImageView huaweiIcon;
    protected TextView helpText;

    protected ImageView appLoginIcon;

    protected ImageView backButton;

    protected LoginHelper loginHelper;
    /**
     * Created lazily by showSetPasswordDialog and reused afterwards; dismissSetPasswordDialog
     * clears it when the page is destroyed.
     */
    private CommonDialog2 setPasswordDialog;

    /**
     * Built in initData. onNewIntent, onBackPressed and each click handler that reaches it assume
     * it is already set.
     */
    protected LoginPresenter presenter;

    public Boolean loginPending = false;
    protected Context context;
    private TextView protocolText;

    @Override
    protected int getContentLayout() {
        return UserResources.Layout.user_activity_login;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    /**
     * 页面Id
     */
    @Override
    protected String getTracePageId() {
        // Page id used for tracking; the event ids in setupEventTracking begin with the same
        // digits.
        return "2010805003";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later intents delivered to this running instance go to the presenter instead of
        // rebuilding the page.
        presenter.handleIntent(intent);
    }

    /**
     * These four views are used only to switch between the reduced WeChat-only layout and the full
     * form.
     */
    private LinearLayout thirdLoginLayout;
    private RelativeLayout vivoWechatLayout;
    private TextView vivoWechatText;
    private TextView anotherLoginText;
    @Override
    protected void initContentView() {
        super.initContentView();
        context = this;
        loginButton = (Button) findViewById(UserResources.Id.btn_login);
        appIcon = (BFImageView) findViewById(UserResources.Id.iv_app_icon);
        phoneLayout = (RelativeLayout) findViewById(UserResources.Id.rl_phone_layout);
        passwordLayout = (RelativeLayout) findViewById(UserResources.Id.rl_password_layout);
        messageLoginText = (TextView) findViewById(UserResources.Id.tv_message_login);
        topButton = (TextView) findViewById(UserResources.Id.tv_top_button);
        forgetPwdButton = (TextView) findViewById(UserResources.Id.tv_forget_pwd_button);
        qqIcon = (ImageView) findViewById(UserResources.Id.iv_qq);
        wechatIcon = (ImageView) findViewById(UserResources.Id.iv_wechat);
        huaweiIcon = (ImageView) findViewById(UserResources.Id.iv_huawei);
        protocolText = (TextView) findViewById(UserResources.Id.tv_login_protocol);
        helpText = (TextView) findViewById(UserResources.Id.tv_help);
        appLoginIcon = (ImageView) findViewById(UserResources.Id.iv_app_login);
        thirdLoginLayout = (LinearLayout) findViewById(UserResources.Id.ll_third_login);
        vivoWechatLayout = (RelativeLayout) findViewById(UserResources.Id.rl_vivo_wechat_login);
        vivoWechatText = (TextView) findViewById(UserResources.Id.wechat_login_for_vivo_tv);
        anotherLoginText = (TextView) findViewById(UserResources.Id.tv_another_login);
        backButton = (ImageView) findViewById(UserResources.Id.iv_back);

        // Moves the initial focus onto a third-party icon so that no input field starts focused.
        qqIcon.requestFocus();
        // The whole layout switch is skipped when the layout has no such view, and
        // showPhoneInputMode is then not called from here either.
        if (null != vivoWechatLayout) {
            // vivo 渠道默认只展示微信登录
            if (BaseConfig.getPValue().equals("01002211801200000")) {
                // Resets the stored mode to false, so showPhoneInputMode and showAccountLogin keep
                // the phone and password rows hidden until the other-login link or the dedicated
                // WeChat entry sets it to true.
                PayPwdPrefs.setVivoLoginMode(false);
                vivoWechatLayout.setVisibility(View.VISIBLE);

                loginButton.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.GONE);
                messageLoginText.setVisibility(View.GONE);
                forgetPwdButton.setVisibility(View.GONE);

                thirdLoginLayout.setVisibility(View.GONE);
                appLoginIcon.setVisibility(View.GONE);
            } else {
                vivoWechatLayout.setVisibility(View.GONE);

                loginButton.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                passwordLayout.setVisibility(View.VISIBLE);
                messageLoginText.setVisibility(View.VISIBLE);
                forgetPwdButton.setVisibility(View.VISIBLE);

                thirdLoginLayout.setVisibility(View.VISIBLE);
                appLoginIcon.setVisibility(View.VISIBLE);

                // The standard layout starts in the phone-only step.
                showPhoneInputMode();
            }
        }

        // Only these views are routed to onClick below; the message-login link, the top button and
        // the main button get their own listeners from the show*Mode methods.
        setOnClickListener(anotherLoginText, vivoWechatText, forgetPwdButton, qqIcon, wechatIcon, huaweiIcon, protocolText, helpText, backButton);
        setupEventTracking();
    }


    @Override
    protected void initData() {
        super.initData();
        LibCustomerServiceUtil.userLogout();
        // The presenter gets the launching intent here; later intents reach it through
        // onNewIntent.
        presenter = new LoginPresenter(this, getIntent());
        // getLoginPage returns this activity, so the helper is bound to it and is released in
        // onDestroy.
        loginHelper = new LoginHelper(getLoginPage());

        // Build.BRAND is lower-cased so that either brand string matches regardless of case. The
        // icon is also shown when the pValue equals the fixed value checked here; otherwise it
        // keeps its layout visibility.
        if ("huawei".equals(android.os.Build.BRAND.toLowerCase())
            || "honor".equals(android.os.Build.BRAND.toLowerCase())
            || "01002200000800000".equals(BaseConfig.getPValue())) {
            if (null != huaweiIcon) {
                huaweiIcon.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 初始化用户协议
         */
        loadContractInfo();
        // Paired with removeLoginListener in onDestroy; loginSucceed is the callback through which
        // this registration closes the page.
        LoginFacade.addLoginListener((LoginListener) this);
    }

    /**
     * Attaches a fixed event id and label to five views so EventSDK can report taps on them. Each
     * view is looked up again by id instead of using the bound fields.
     */
    protected void setupEventTracking() {
        EventSDK.setEventParams(findViewById(UserResources.Id.tv_help),
                                "201080500300090000", "帮助", null, null);
        EventSDK.setEventParams(findViewById(UserResources.Id.iv_qq),
                                "201080500300070000", "QQ登录", null, null);
        EventSDK.setEventParams(findViewById(UserResources.Id.iv_wechat),
                                "201080500300080000", "微信登录", null, null);
        EventSDK.setEventParams(findViewById(UserResources.Id.tv_forget_pwd_button),
                                "201080500300050000", "忘记密码", null, null);
        EventSDK.setEventParams(findViewById(UserResources.Id.tv_message_login),
                                "201080500300040000", "短信快捷登录/切换密码登录", null, null);
    }

    /**
     * Fetches the user agreement for contractType and shows its title in protocolText. Nothing is
     * requested when the layout has no protocol view.
     */
    private void loadContractInfo() {
        if (null == protocolText) {
            return ;
        }

        // bindContract and onError both dismiss this progress dialog, so each completion path
        // closes it.
        showProgressDialog();
        BankCardContractInput contractInput = new BankCardContractInput();
        contractInput.contractType = contractType;
        NetClient.request(mActivity, UserApi.bankCardContract, contractInput, new NetCallback<BankCardContractOutput>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(BankCardContractOutput data, boolean cache) {
                bindContract(data, cache);
            }

            @SuppressLint("SetTextI18n")
            public void bindContract(BankCardContractOutput output, boolean cache) {
                dismissProgressDialog();

                // A null body is treated as a failure and shows error page code 1; the protocol
                // text keeps whatever it had before.
                if (null == output) {
                    showErrorPage(1);
                    return;
                }

                if (null != presenter) {
                    presenter.setTemplateId(output.templateId);
                }

                showContent();
                // Wraps the name in book-title brackets: a name X is shown as 《X》.
                protocolText.setText("《" + output.contractTypeName + "》");
            }

            @Override
            public void onError(NetError error) {
                // The error page gets the error's own code, and the protocol link is then hidden
                // and collapsed to zero height so it takes no room.
                dismissProgressDialog();
                showErrorPage(error.getCode());
                protocolText.setVisibility(View.INVISIBLE);
                protocolText.setHeight(0);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The enter and exit instrumentation calls bracket the whole dispatch, so every branch,
        // including super.onClick, is recorded inside the same click event.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == UserResources.Id.iv_back) {
            presenter.goBack();
        } else if (id == UserResources.Id.tv_help) {
            dialPhone(getString(UserResources.StringRes2.user_login_help_phone));
        } else if (id == UserResources.Id.tv_message_login) {
            // Mirrors the message-login listeners set by the mode methods. A phone equal to the
            // stored login phone opens the saved-account form (mode 1); any other phone opens the
            // plain password form (mode 0).
            if (isCurrentAccount()) {
                showAccountLogin();
                presenter.switchMode(1);
            } else {
                showPasswordMode();
                presenter.switchMode(0);
            }
        } else if (id == UserResources.Id.tv_forget_pwd_button) {
            // An empty string is passed as the phone, so the typed number is not forwarded.
            presenter.forgetPassword("");
        } else if (id == UserResources.Id.iv_qq) {
            // Each third-party button opens the same router action with its own authType value. On
            // success the stored user info is refreshed, and afterThirdLogin is called right after
            // that request is issued, without waiting for its callback. A failure leaves the page
            // unchanged.
            UrlRouter.open(mActivity,
                    "prilafen://hybrid/action/user/thirdLogin?parameters={\"authType\":20}", new ShareListeners.Callback() {
                @Override
                public void onSuccess(Object result) {
                    loadUserInfo();
                    presenter.afterThirdLogin();
                }

                @Override
                public void onFailure(Object result) {
                }
            });
        } else if (id == UserResources.Id.iv_wechat) {
            UrlRouter.open(mActivity,
                    "prilafen://hybrid/action/user/thirdLogin?parameters={\"authType\":11}", new ShareListeners.Callback() {
                @Override
                public void onSuccess(Object result) {
                    loadUserInfo();
                    presenter.afterThirdLogin();
                }

                @Override
                public void onFailure(Object result) {
                }
            });
        } else if (id == UserResources.Id.wechat_login_for_vivo_tv) {
            // For the fixed pValue, choosing this entry stores mode true before it opens the same
            // action as the WeChat icon.
            if (BaseConfig.getPValue().equals("01002211801200000")) {
                PayPwdPrefs.setVivoLoginMode(true);
            }
            UrlRouter.open(mActivity,
                    "prilafen://hybrid/action/user/thirdLogin?parameters={\"authType\":11}", new ShareListeners.Callback() {
                @Override
                public void onSuccess(Object result) {
                    loadUserInfo();
                    presenter.afterThirdLogin();
                }

                @Override
                public void onFailure(Object result) {
                }
            });
        } else if (id == UserResources.Id.iv_huawei) {
            UrlRouter.open(mActivity,
                    "prilafen://hybrid/action/user/thirdLogin?parameters={\"authType\":-20}", new ShareListeners.Callback() {
                @Override
                public void onSuccess(Object result) {
                    loadUserInfo();
                    presenter.afterThirdLogin();
                }

                @Override
                public void onFailure(Object result) {
                }
            });
        } else if (id == UserResources.Id.tv_login_protocol) {
            if (BaseConfig.getPValue().equals("01002211801200000")) {
            }
            // contractType is substituted into the page URL template, so the detail page matches
            // the agreement whose title was loaded.
            UrlRouter.open(this, String.format(H5Pages.contractDetailPage.getUrl(), Integer.valueOf(contractType)));
        } else if (id == UserResources.Id.tv_another_login) {
            // Setting the mode to true here is what lets showPhoneInputMode below keep the phone
            // row visible, because its final check hides the row only while the mode is false.
            if (BaseConfig.getPValue().equals("01002211801200000")) {
                PayPwdPrefs.setVivoLoginMode(true);
            }
            // Undoes the reduced layout set up in initContentView and shows the full form again.
            vivoWechatLayout.setVisibility(View.GONE);

            loginButton.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.VISIBLE);
            messageLoginText.setVisibility(View.VISIBLE);
            forgetPwdButton.setVisibility(View.VISIBLE);

            thirdLoginLayout.setVisibility(View.VISIBLE);
            appLoginIcon.setVisibility(View.VISIBLE);

            showPhoneInputMode();
        } else {
            // Views not handled above fall through to BaseActivity.
            super.onClick(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Fetches the user profile after a third-party login and stores its base part. A null body, a
     * missing base or a network error leaves the stored info unchanged.
     */
    private void loadUserInfo() {
        NetClient.request(mActivity, UserApi.userInfo, new Object(), new NetCallback<UserInfoBaseOutput>() {
            @Override
            public void onSuccess(UserInfoBaseOutput data, boolean cache) {
                bindUserInfo(data, cache);
            }


            public void bindUserInfo(UserInfoBaseOutput output, boolean cache) {
                if (null == output || null == output.base) {
                    return ;
                }
                UserInfoStore.save(output.base);
            }

            @Override
            public void onError(NetError error) {

            }
        });
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    public void dialPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with OK closes this page the same way loginSucceed does: it passes
        // RESULT_OK up and uses the same exit animation.
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK);
            finish();
            overridePendingTransition(-1, UserResources.AnimRes.lib_activity_translate_bottom_out);
        } else if (100 == requestCode && Activity.RESULT_OK == resultCode) {
            String jsonString = data.getStringExtra("check_face");
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    LoginOutput checkInfo = JsonUtils.fromJson(jsonString, LoginOutput.class);
                    presenter.handleLoginOutput(checkInfo);
                } catch (RuntimeException e) {
                    Logger.error("LoginActiviy", "decode error");
                }
            }
        }
    }

    /**
     * True when the password row is GONE, or when it is shown with a non-empty password; an
     * INVISIBLE password row gives false. For example, the phone-only step gives true, and the
     * password form with nothing typed gives false.
     */
    protected boolean isInputValid() {
        return (passwordLayout.getVisibility() == View.VISIBLE && !PasswordChecker.isEmpty(passwordInput.getText()))
                || (passwordLayout.getVisibility() == View.GONE);
    }

    /**
     * Saved-account form: shows the phone and password rows, fills the phone with the stored login
     * phone, and submits with mode 1.
     */
    @Override
    public void showAccountLogin() {
        setupPhoneInput();
        setupPasswordInput();

        phoneInput.setText(LoginFacade.getLoginPhone());

        /**
         * 切换账号
         */
        topButton.setText(getString(UserResources.StringRes2.user_switch_account));
        // Switch account drops back to the phone-only step through showRegisterMode, marks the
        // phone as edited and tells the presenter mode 0.
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                showRegisterMode();
                phoneEdited = true;
                presenter.switchMode(0);

                NBSActionInstrumentation.onClickEventExit();
            }
        });

        /**
         * 点击进入验证码登录
         */
        messageLoginText.setText(getString(UserResources.StringRes2.user_login_by_message));
        messageLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                showPhoneInputMode();
                presenter.switchMode(2);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        forgetPwdButton.setVisibility(View.VISIBLE);
        forgetPwdButton.setOnClickListener(this);

        // Runs after the setText above, so it overrides whatever style phoneWatcher just applied;
        // the form starts inactive until the next edit.
        updateButtonStyle(false);
        loginButton.setText(getString(UserResources.StringRes2.user_login));
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                trackLoginClick();
                // The phone is passed as typed, together with the password, -1 and mode 1.
                presenter.submit(phoneInput.getText().toString(), passwordInput.getText().toString(),
                        -1, 1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        updateAppIcon();

        // For the fixed pValue, while the stored mode is false, the rows that setupPhoneInput and
        // setupPasswordInput just made visible are hidden again.
        if (BaseConfig.getPValue().equals("01002211801200000") && !PayPwdPrefs.isVivoLoginMode()) {
            phoneLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            forgetPwdButton.setVisibility(View.GONE);
        }
    }

    /**
     * Each password-login tap records two events: a general app-login start and a password-login
     * start.
     */
    protected void trackLoginClick() {
        StatHelper.trackEventTyped("201080500100020000", "发起App登录");
        StatHelper.trackEventTyped("201080500300060000", "发起密码登录");
    }

    /**
     * Phone-only step used after switch account. It binds the same things as showPhoneInputMode
     * but lacks that method's final pValue check, so the phone row stays visible.
     */
    @Override
    public void showRegisterMode() {
        setupPhoneInput();
        passwordLayout.setVisibility(View.GONE);
        topButton.setText(getString(UserResources.StringRes2.user_register));
        //点击注册
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The register link passes the typed phone with 200 and true to
                // onSetPasswordChoice, which is the same call the set-password dialog makes on
                // confirm.
                presenter.onSetPasswordChoice(phoneInput.getText().toString(), 200, true);

                NBSActionInstrumentation.onClickEventExit();
            }
        });
        messageLoginText.setText(getString(UserResources.StringRes2.user_login_by_password));
        messageLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (isCurrentAccount()) {
                    showAccountLogin();
                    presenter.switchMode(1);
                } else {
                    showPasswordMode();
                    presenter.switchMode(0);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        forgetPwdButton.setVisibility(View.GONE);

        // An empty field gets the stored login phone, text equal to that phone is set again, and
        // any other typed number is kept.
        if (phoneInput.getText().toString().isEmpty()) {
            phoneInput.setText(LoginFacade.getLoginPhone());
        } else if (phoneInput.getText().toString().equals(LoginFacade.getLoginPhone())) {
            phoneInput.setText(LoginFacade.getLoginPhone());
        }

        String phone = phoneInput.getText().toString();
        // The next button looks active only once the field reaches 13 characters, the maximum set
        // in setupPhoneInput, so a partly typed number stays inactive.
        boolean enabled = !StringUtil.isEmpty(phone) && (phone.length() >= 13);
        updateButtonStyle(enabled);
        loginButton.setText(getString(UserResources.StringRes2.user_next));
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                trackNextStep();
                // A phone-only submit sends an empty password, 200 and mode 2.
                presenter.submit(phoneInput.getText().toString(), "",
                        200, 2);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        updateAppIcon();
    }

    protected void trackNextStep() {
        StatHelper.trackEventTyped("201080500300010000", "下一步");
    }

    /**
     * Password form for a number other than the stored login phone; it submits with mode 0.
     */
    public void showPasswordMode() {
        setupPhoneInput();

        setupPasswordInput();

        topButton.setText(getString(UserResources.StringRes2.user_register));
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                presenter.onSetPasswordChoice(phoneInput.getText().toString(), 200, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        /**
         * 点击进入验证码登录
         */
        messageLoginText.setText(getString(UserResources.StringRes2.user_login_by_message));
        messageLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                showPhoneInputMode();
                presenter.switchMode(2);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        forgetPwdButton.setVisibility(View.VISIBLE);
        forgetPwdButton.setOnClickListener(this);

        // The active style needs both a non-empty phone and a non-empty password at the moment the
        // form opens.
        updateButtonStyle(!TextUtils.isEmpty(phoneInput.getText().toString()) && !PasswordChecker.isEmpty(passwordInput.getText()));
        loginButton.setText(getString(UserResources.StringRes2.user_login));
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                trackLoginClick();
                presenter.submit(phoneInput.getText().toString(),
                        passwordInput.getText().toString(),
                        -1, 0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        updateAppIcon();
    }

    /**
     * The default phone-only step, shown first in the standard layout and from the message-login
     * link; it uses mode 2.
     */
    @Override
    public void showPhoneInputMode() {
        setupPhoneInput();

        // The password row is made GONE, which makes isInputValid true, so the phone length alone
        // decides the button style in this step.
        passwordLayout.setVisibility(View.GONE);
        topButton.setText(getString(UserResources.StringRes2.user_register));
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                presenter.onSetPasswordChoice(phoneInput.getText().toString(), 200, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        messageLoginText.setText(getString(UserResources.StringRes2.user_login_by_password));
        messageLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (isCurrentAccount()) {
                    showAccountLogin();
                    presenter.switchMode(1);
                } else {
                    showPasswordMode();
                    presenter.switchMode(0);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        forgetPwdButton.setVisibility(View.GONE);

        if (phoneInput.getText().toString().isEmpty()) {
            phoneInput.setText(LoginFacade.getLoginPhone());
        } else if (phoneInput.getText().toString().equals(LoginFacade.getLoginPhone())) {
            phoneInput.setText(LoginFacade.getLoginPhone());
        }

        String phone = phoneInput.getText().toString();
        boolean enabled = !StringUtil.isEmpty(phone) && (phone.length() >= 13);
        updateButtonStyle(enabled);
        loginButton.setText(getString(UserResources.StringRes2.user_next));
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                trackNextStep();
                presenter.submit(phoneInput.getText().toString(), "",
                        200, 2);
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        updateAppIcon();

        // For the fixed pValue, while the stored mode is false, the phone row is hidden again
        // after setupPhoneInput showed it.
        if (BaseConfig.getPValue().equals("01002211801200000") && !PayPwdPrefs.isVivoLoginMode()) {
            phoneLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the phone field again on each call and reapplies its length limit, formatting
     * flags, watcher and focus listener; every mode switch passes through here.
     */
    protected void setupPhoneInput() {
        phoneLayout.setVisibility(View.VISIBLE);

        phoneInput = (SafeClearEditText) findViewById(UserResources.Id.edt_input);
        // 13 characters is the length the button checks treat as a complete number.
        phoneInput.setMaxLength(13);
        phoneInput.setNumberWithoutDot(true);
        phoneInput.setShowPlainText(true);
        phoneInput.setShowMobileType(true);
        phoneInput.addTextChangedListener(phoneWatcher);

        phoneLine = findViewById(UserResources.Id.v_phone_line);
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                // The underline turns yellow while the phone field has focus and goes back to the
                // divider colour when focus leaves.
                int color = ContextCompat.getColor(mActivity, focused ? UserResources.ColorRes2.user_yellow_FECD15 : UserResources.ColorRes2.divider);
                phoneLine.setBackgroundColor(color);
            }
        });
    }

    protected void setupPasswordInput() {
        passwordLayout.setVisibility(View.VISIBLE);
        // The views and listeners are bound only on the first call; later calls only make the row
        // visible again.
        if (null == passwordInput) {
            passwordInput = (PasswordEditView) findViewById(UserResources.Id.pev_password);
            passwordLine = findViewById(UserResources.Id.v_password_line);

            passwordInput.setOnFocusChangeListener(new PasswordEditView.OnFocusChangeListener() {
                @Override
                public void onFocusChange(boolean focused) {
                    passwordLine.setBackgroundColor(getResources().getColor(focused ? UserResources.ColorRes2.user_yellow_FECD15 : UserResources.ColorRes2.divider));
                }
            });
            passwordInput.setOnPasswordEditListener(new PasswordEditView.OnPasswordEditListener() {
                @Override
                public void onEditing(@NonNull String s) {
                    // While the password is being edited, the button looks active only when the
                    // password is non-empty and isPhoneFilled holds.
                    updateButtonStyle(!PasswordChecker.isEmpty(s) && isPhoneFilled());
                }
            });
        }
    }

    protected TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every change marks the phone as edited and restyles the button; the active style
            // needs at least 13 characters and isInputValid. For example, 13 characters in the
            // phone-only step give the active style, while 13 characters in the password form with
            // an empty password give the inactive one.
            if (s != null) {
                phoneEdited = true;
                boolean enabled = (s.length() >= 13) && isInputValid();
                updateButtonStyle(enabled);
                updateAppIcon();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * && binds tighter than ||, so this is true when the field is not bound yet, or when it is
     * visible and non-empty. A bound but hidden field gives false.
     */
    protected boolean isPhoneFilled() {
        return phoneInput == null
            || phoneInput.getVisibility() == View.VISIBLE
                && !TextUtils.isEmpty(phoneInput.getText().toString());
    }

    @Override
    public BaseActivity getLoginPage() {
        return this;
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * Back is handed to the presenter, just like the back icon, and super.onBackPressed is not
     * called here.
     */
    @Override
    public void onBackPressed() {
        presenter.goBack();
    }

    @Override
    public void hideKeyboard() {
        // Acts only when the field's own keyboard is showing.
        if (phoneInput != null && phoneInput.isKeyboardShowing()) {
            phoneInput.hideSafeKeyboard();
        }
    }

    @Override
    public LoginHelper getLoginHelper() {
        return loginHelper;
    }

    @Override
    public void setLoginEnabled(boolean enabled) {
        // Changes the real enabled state. updateButtonStyle changes only the look, so the button
        // can look inactive yet still be clickable.
        loginButton.setEnabled(enabled);
    }

    @Override
    public void showSetPasswordDialog() {
        // Built once and reused. Confirm and cancel both pass the current phone and 200 to
        // onSetPasswordChoice, differ only in the last argument, and each dismisses the dialog.
        if (null == setPasswordDialog) {
            setPasswordDialog = CommonDialog2.create(mActivity,
                getString(UserResources.StringRes2.user_lable_login_no_pwd), getString(UserResources.StringRes2.user_set_login_pwd),
                new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                        presenter.onSetPasswordChoice(phoneInput.getText().toString(),
                            200, true);
                        setPasswordDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        presenter.onSetPasswordChoice(phoneInput.getText().toString(),
                            200, false);
                        setPasswordDialog.dismiss();
                    }
                },
                true, getString(UserResources.StringRes2.user_login_by_message), true);
        }
        setPasswordDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Releases the helper and unregisters from LoginFacade, so loginSucceed no longer reaches
        // a destroyed page; then it drops the dialog.
        super.onDestroy();
        if (null != loginHelper) {
            loginHelper.release();
        }
        LoginFacade.removeLoginListener(this);
        dismissSetPasswordDialog();
    }

    private void dismissSetPasswordDialog() {
        if (null != setPasswordDialog) {
            setPasswordDialog.dismiss();
            setPasswordDialog = null;
        }
    }

    @Override
    public String getInputPhone() {
        // Returns an empty string until the phone field has been bound.
        return phoneInput != null ? phoneInput.getText().toString() : "";
    }

    /**
     * 更新主要按钮样式
     */
    protected void updateButtonStyle(boolean enabled) {
        // Only the background and text colour change; enabling is left to setLoginEnabled.
        loginButton.setBackgroundResource(enabled ?
                UserResources.Drawable2.user_bg_btn_default_gradient_selector : UserResources.Drawable2.user_bg_btn_default_gradient_pressed);
        loginButton.setTextColor(enabled ?
                getResources().getColor(UserResources.ColorRes2.user_app_default_button_text_color)
                :
                getResources().getColor(UserResources.ColorRes2.user_black_translucent_1D0F00));
    }

    @Override
    public void clearPassword() {
        // Requires that a password mode has already bound passwordInput through
        // setupPasswordInput.
        passwordInput.clearText();
    }

    // 更新一键登录图标
    protected void updateAppIcon() {
        // Shows the stored avatar only when the number in play is the stored login phone and an
        // avatar URL exists; otherwise it shows the round logo.
        if (isCurrentAccount() && !TextUtils.isEmpty(BaseConfig.getAvatarUrl())) {
            appIcon.setImageURL(BaseConfig.getAvatarUrl());
        } else {
            appIcon.setImageResId(UserResources.Drawable2.user_icon_logo_circle);
        }
    }

    /**
     * Uses the typed phone with spaces removed when the field is bound and not GONE, and the
     * stored login phone otherwise; the result must pass DensityUtils.isMobile and equal the
     * stored phone. For example, typed "138 1234 5678" becomes "13812345678" and gives true only
     * if that is the stored phone.
     */
    protected boolean isCurrentAccount() {
        String currentPhone = null;
        if (null != phoneInput && phoneInput.getVisibility() != View.GONE) {
            currentPhone = phoneInput.getText().toString().replace(" ", "");
        } else {
            currentPhone = LoginFacade.getLoginPhone();
        }

        return DensityUtils.isMobile(currentPhone) && currentPhone.equals(LoginFacade.getLoginPhone());
    }

    @Override
    public void loginSucceed(String phone, String token, Object respData) {
        // Called by LoginFacade for a login from any source while this page is registered; it
        // returns RESULT_OK to the caller and slides the page out.
        setResult(Activity.RESULT_OK);
        finish();
        overridePendingTransition(-1, UserResources.AnimRes.lib_activity_translate_bottom_out);
    }

    @Override
    public void logoutSucceed(String phone) {

    }

    @Override
    public void logoutFailed(String phone, Throwable tr) {

    }
    /*NBS Agent 代码*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the page's setup falls inside it, and the
        // create-end mark follows it.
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
        // Each lifecycle hook wraps its super call in begin and end instrumentation marks keyed by
        // class name.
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
