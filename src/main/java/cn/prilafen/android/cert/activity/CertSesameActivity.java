/*
 * Lets the user start a sesame credit authorization. On load it fetches the member's real-name
 * record and, when both the name and the masked ID number are present, fills and locks the two
 * input fields. Pressing submit asks the server for an authorization URL and opens it in a web
 * view, passing the biz type along. State comes from the inherited bizType, onlyOnce and isAuthed
 * fields, and an incoming CERT_STATUS of 1 finishes authorization at once. Title and hardware back
 * both go through onTitleBack, so an unauthorized exit asks for confirmation first.
 */
package cn.prilafen.android.cert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.cert.api.CertApi;
import cn.prilafen.android.cert.customview.CleanEditText;
import cn.prilafen.android.cert.model.CertBaseInput;
import cn.prilafen.android.cert.model.PersonIdCardInfoOutput;
import cn.prilafen.android.cert.model.SesameOutput;
import cn.prilafen.android.cert.model.SourceType;
import cn.prilafen.android.cert.presenter.CertBillHelper;
import cn.prilafen.android.cert.view.CertPageView2;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.webview.WebViewActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@Deprecated
@NBSInstrumented
public class CertSesameActivity extends CertBaseActivity implements View.OnClickListener, CertPageView2 {
    /**
     * Created and configured in getIntentData with the inherited bizType and onlyOnce.
     */
    private CertBillHelper sesameHelper;
    private CleanEditText nameEdit;
    private CleanEditText idNumberEdit;
    private Button submitButton;
    /**
     * Filled from the memberReal response; fillIdentityInfo uses this and idNumberAlias only when
     * both are non-empty.
     */
    private String realName;
    private String idNumberAlias;

    @Override
    protected int getTitleResId() {
        return AppResources.StringRes3.cert_sesame_cert;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.cert_activity_user_sesame;
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Takes the inherited bizType and onlyOnce as they stand once super.getIntentData() has
        // run.
        sesameHelper = new CertBillHelper(this);
        sesameHelper.setBizType(bizType);
        sesameHelper.setOnlyOnce(onlyOnce);

        // Defaults to 0 when the extra is absent, and only a value of exactly 1 short-circuits the
        // page. For example, CERT_STATUS=1 calls finishAuth with bizType and biz code 5, while any
        // other value leaves the form shown.
        int certStatus = 0;
        if (getIntent().hasExtra("CERT_STATUS")) {
            certStatus = getIntent().getIntExtra("CERT_STATUS", -1);
        }
        if (certStatus == 1) {
            finishAuth(bizType, getBizCode());
        }
    }

    @Override
    protected boolean onTitleBack() {
        // Returns true when back was handled here: an unauthorized user gets confirmExit and the
        // caller must not finish. Once isAuthed is true it returns false, so the caller closes the
        // page.
        boolean intercept = false;
        if (!isAuthed) {
            confirmExit();
            intercept = true;
        }
        return intercept;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        nameEdit = (CleanEditText) findViewById(AppResources.IdRes2.et_name);
        idNumberEdit = (CleanEditText) findViewById(AppResources.IdRes2.et_id_number);
        idNumberEdit.setCardType(0);
        submitButton = (Button) findViewById(AppResources.IdRes2.btn_submit);
        // A dedicated listener sends every tap on submit straight to requestSesameAuth.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                requestSesameAuth();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        loadIdCardInfo();
    }

    @Override
    protected int getBizCode() {
        // Fixed code passed to finishAuth when the page is opened with CERT_STATUS 1.
        return 5;
    }

    /**
     * Fetches the member's real-name record with an empty SourceType input. On success with
     * non-null data it stores the name and masked ID and fills the form. A null body or an error
     * only closes the progress dialog, leaving both fields editable.
     */
    private void loadIdCardInfo() {
        showProgressDialog();
        SourceType sourceType = new SourceType();
        NetClient.request(this, CertApi.memberReal, sourceType, new NetCallback<PersonIdCardInfoOutput>() {
            @Override
            public void onSuccess(PersonIdCardInfoOutput data, boolean flag) {
                dismissProgressDialog();
                if (data != null) {
                    realName = data.realName;
                    idNumberAlias = data.idNumberAlias;
                    fillIdentityInfo();
                }
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Requests the authorization URL for the current bizType. Only a non-empty zhimaURL opens the
     * web view, under the keys h5_url and CERT_BIZ_TYPE. A null result, an empty URL or a network
     * error just closes the progress dialog, so the user stays on this page.
     */
    private void requestSesameAuth() {
        showProgressDialog();
        CertBaseInput input = new CertBaseInput();
        input.bizType = bizType;
        NetClient.request(mActivity, CertApi.authQueryZhimaUrl, input, new NetCallback<SesameOutput>() {
            @Override
            public void onSuccess(SesameOutput data, boolean flag) {
                dismissProgressDialog();
                if (data != null && !TextUtils.isEmpty(data.zhimaURL)) {
                    Intent intent = new Intent();
                    intent.putExtra("h5_url", data.zhimaURL);
                    intent.putExtra("CERT_BIZ_TYPE", bizType);
                    intent.setClass(mActivity, WebViewActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Locks the fields only when both values are present; if either is empty, neither field is
     * touched and the user can type their own. Turning off focus in both modes stops editing by
     * touch and by keyboard.
     */
    private void fillIdentityInfo() {
        if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idNumberAlias)) {
            nameEdit.setText(realName);
            nameEdit.setFocusable(false);
            nameEdit.setFocusableInTouchMode(false);

            idNumberEdit.setText(idNumberAlias);
            idNumberEdit.setFocusable(false);
            idNumberEdit.setFocusableInTouchMode(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Delegates to onTitleBack so that hardware back and the title bar behave alike; finish()
        // runs only when onTitleBack did not intercept.
        if (!onTitleBack()) {
            finish();
        }
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onCreate(Bundle bundle) {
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
