/*
 * Edits the user's nickname. The current value arrives in the INTENT_INFO_NICKNAME extra and
 * pre-fills the text field. Submit requires 2 to 10 characters drawn only from ASCII letters,
 * digits, underscore, hyphen and the CJK ideograph range U+4E00 to U+9FA5. An unchanged nickname
 * just finishes; otherwise the new value is sent to the server. A success whose response has no
 * avatarUrl returns result code 200, with the new nickname under INTENT_INFO_NICKNAME_CALLBACK.
 * Two specific server error codes open a one-button error dialog.
 */
package cn.prilafen.android.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.model.EditNicknameInput;
import cn.prilafen.android.user.url.UserApi;
import cn.prilafen.android.user.view.AdreesHeaderView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@NBSInstrumented
public class SetNicknameActivity extends BaseActivity {
    private EditText nicknameEdit;
    private Button submitButton;
    /**
     * Nickname received from the intent, or null if the extra is missing. updateNickname compares
     * against it to detect an unchanged value.
     */
    private String nickname;

    private AdreesHeaderView headerView;

    /**
     * Trimmed value of the last submission that passed validation.
     */
    private String newNickname;

    /**
     * Held by this instance only, so it is released together with the activity.
     * Each showErrorDialog call replaces it.
     */
    private CommonDialog2 errorDialog;

    @Override
    protected int getContentLayout() {
        return UserResources.Layout.user_activity_set_nickname;
    }

    @Override
    protected TitleBar getTitleView() {
        // Builds the custom header and keeps a reference so initHeaderView can set its title text;
        // the base class receives it as its TitleBar.
        headerView = new AdreesHeaderView(this);
        return headerView;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        headerView.getTextView().setText(getString(UserResources.StringRes2.user_info_title_nickname));
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        nicknameEdit = (EditText) findViewById(UserResources.Id.tv_nickname);
        submitButton = (Button) findViewById(UserResources.Id.btn_update_submit);
        // set default value
        if (nickname != null && !nickname.isEmpty()) {
            nicknameEdit.setText(nickname);
        }
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        if (v.getId() == UserResources.Id.btn_update_submit) {
            submit();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void submit() {
        // Length is measured on the raw text before trimming, so every character, spaces included,
        // counts toward the 2 to 10 limit.
        if (null == nicknameEdit.getText() || nicknameEdit.getText().toString() == ""
                || nicknameEdit.getText().length() < 2 || nicknameEdit.getText().length() > 10) {
            ToastUtils.showToast(this, getString(UserResources.StringRes2.user_info_nickname_error_msg));
        } else if (!isValidNickname(nicknameEdit.getText().toString())) {
            ToastUtils.showToast(this, getString(UserResources.StringRes2.user_info_nickname_error_msg));
        } else {
            newNickname = nicknameEdit.getText().toString().trim();
            updateNickname(newNickname);
        }
    }

    /**
     * The pattern is anchored with ^ and $ and has no MULTILINE flag, so find succeeds at most
     * once, and only when the whole string matches. The list therefore holds zero or one entry.
     * For example, "ab-1" matches and returns true, while "ab 1" finds nothing and returns false.
     * Null or empty input returns null, but submit only calls this after the length check, so the
     * string has at least 2 characters.
     */
    private Boolean isValidNickname(String nickname) {
        if (nickname != null && !nickname.isEmpty()) {
            ArrayList<String> allMatch = new ArrayList<>();
            Matcher m = Pattern.compile("^[-\\u4e00-\\u9fa5\\w]+$").matcher(nickname);
            while (m.find()) {
                allMatch.add(m.group());
            }
            if (!allMatch.isEmpty()) {
                if (allMatch.get(0).length() != nickname.length()) {
                    return Boolean.valueOf(false);
                }
                return Boolean.valueOf(true);
            }
            return Boolean.valueOf(false);
        }
        return null;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The extra is optional; without it, nickname stays null and the field starts empty.
        if (getIntent() != null && getIntent().hasExtra("INTENT_INFO_NICKNAME")) {
            nickname = getIntent().getStringExtra("INTENT_INFO_NICKNAME");
        }
    }

    private void updateNickname(final String nickname) {
        // Compares against the value received at launch. Equal text closes the screen with no
        // request and no result set, and a null original never counts as equal.
        if (nickname.equals(this.nickname)) {
            finish();
        } else {
            showProgressDialog();
            EditNicknameInput input = new EditNicknameInput();
            input.nickName = nickname;

            // The response body is parsed into an EditNicknameInput.
            NetClient.request(this, UserApi.editNicknameApi, input, new NetCallback<EditNicknameInput>() {
                @Override
                public void onSuccess(EditNicknameInput o, boolean netstate) {
                    dismissProgressDialog();
                    // Only a non-null response without an avatarUrl returns a result. Any other
                    // success just dismisses the progress dialog and leaves the screen open.
                    if (o != null && o.avatarUrl == null) {
                        Intent intent = new Intent();
                        intent.putExtra("INTENT_INFO_NICKNAME_CALLBACK", nickname);
                        // Result code 200, rather than RESULT_OK, carries the new nickname back to
                        // the caller.
                        setResult(200, intent);
                        finish();
                    }
                }

                @Override
                public void onError(NetError error) {
                    // Codes 9100014 and 9100015 show the server message in a dialog. Any other
                    // error only dismisses the progress dialog and shows no message.
                    if (error.getErrorCode() == 9100014) {
                        showErrorDialog(error.getErrorMsg());
                    } else if (error.getErrorCode() == 9100015) {
                        showErrorDialog(error.getErrorMsg());
                    }
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * 显示From表单填写错误提示
     */
    private void showErrorDialog(String msg) {
        // The confirm callback dismisses the dialog through this field, which by then holds the
        // dialog just built. Cancel does nothing, and the trailing false is passed to
        // CommonDialog2 unchanged.
        errorDialog = new CommonDialog2(this, msg, getString(UserResources.StringRes2.user_known), new CommonDialog2.DialogCallback() {

            @Override
            public void onComplete() {
                errorDialog.dismissDialog();
            }

            @Override
            public void onCancel() {

            }
        }, false);
        errorDialog.showDialog();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, and the creation end hook runs after it; the other
        // lifecycle overrides wrap the base calls in the same way.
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
        // The stop is reported before the base call, and no end hook follows it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
