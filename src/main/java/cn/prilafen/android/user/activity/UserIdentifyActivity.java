/*
 * Shows the user's real name and ID number read-only once ID-card verification is done. Callers
 * launch it through start, which packs the name, number and verified flag into intent extras that
 * initContentView reads back. Only when the flag is true and both strings are non-empty are the
 * two inputs filled (the number masked by IdCardUtils) and made non-focusable. Otherwise the
 * inputs stay empty and editable.
 */
package cn.prilafen.android.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.util.IdCardUtils;
import cn.prilafen.android.user.view.CleanEditText;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class UserIdentifyActivity extends BaseActivity implements View.OnClickListener {

    private CleanEditText nameInput;  //姓名
    private CleanEditText idNumberInput;       //身份证号码

    /**
     * Values taken from the launching intent; they stay null or false when there is no intent.
     */
    private String realName;
    private String idCardNumber;
    private boolean idCardFlag;


    /**
     * The extra keys written here must match the ones read in initContentView, or the fields
     * arrive null.
     */
    public static void start(Context context, String realName, String idCardNumber, boolean idCardFlag) {
        Intent intent = new Intent(context, UserIdentifyActivity.class);
        intent.putExtra("param_real_name", realName);
        intent.putExtra("param_id_card_number", idCardNumber);
        intent.putExtra("param_id_card_flag", idCardFlag);
        context.startActivity(intent);
    }


    @Override
    protected int getTitleResId() {
        return UserResources.StringRes2.user_title_user_identify;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
    }

    @Override
    protected int getContentLayout() {
        return UserResources.Layout.user_activity_user_identify;
    }

    @Override
    protected void onResume() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        Intent intent = getIntent();
        if (intent != null) {
            realName = intent.getStringExtra("param_real_name");
            idCardNumber = intent.getStringExtra("param_id_card_number");
            // When the flag extra is absent, the current cached verified state is the default;
            // start always sets it, so the default only matters for other launch paths.
            idCardFlag = intent.getBooleanExtra("param_id_card_flag", LoginFacade.isIdCardVerified());
        }

        nameInput = (CleanEditText) findViewById(UserResources.Id.et_name);
        idNumberInput = (CleanEditText) findViewById(UserResources.Id.et_id_number);
        idNumberInput.setCardType(0);

        // All three conditions are needed, so a verified user with an empty name or number gets
        // blank, editable inputs.
        if (idCardFlag && !TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCardNumber)) {
            nameInput.setText(realName);
            // Both focus flags are cleared so the field cannot be focused by keys or by touch.
            nameInput.setFocusable(false);
            nameInput.setFocusableInTouchMode(false);
            // Only the masked form goes into the view; the full number stays in idCardNumber.
            idNumberInput.setText(IdCardUtils.mask(idCardNumber));
            idNumberInput.setFocusable(false);
            idNumberInput.setFocusableInTouchMode(false);
        }
    }


    @Override
    protected void onCreate(Bundle param) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(param);
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartEndIns();
    }


    //Override two callback as below to monitoring the background/foreground state of APP
    @Override
    protected void onStart() {
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
