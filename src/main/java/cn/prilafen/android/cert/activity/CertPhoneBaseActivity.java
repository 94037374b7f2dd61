/*
 * Drives the phone-carrier authorization flow from one button. A click sends the current task to
 * the server through requestPhoneAuth. Its response either opens a routed URL, finishes with
 * RESULT_OK, opens CertPhoneRepeatActivity to collect extra codes, or starts polling. Polling runs
 * in queryAuthPhase, which re-posts itself on the Handler every queryInterval seconds until a
 * final flag arrives or the queryTimes budget runs out. taskId and sequenceId are rewritten from
 * each response and carried into the next query or into the repeat page. A RESULT_OK coming back
 * from that page is passed on before this page finishes.
 */
package cn.prilafen.android.cert.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.prilafen.android.cert.R;
import cn.prilafen.android.cert.api.CertApi;
import cn.prilafen.android.cert.model.CertPhoneRepeatViewModel;
import cn.prilafen.android.cert.model.CheckServicePwdOutput;
import cn.prilafen.android.cert.model.PhoneAuthPhaseOutput;
import cn.prilafen.android.cert.model.PhoneServiceQueryInput;
import cn.prilafen.android.cert.presenter.CertBillHelper;
import cn.prilafen.android.cert.utils.UiUtils;
import cn.prilafen.android.cert.view.CertPageView2;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;

/**
 * 手机运营商认证：显示登录手机号，"下一步"向服务端发起认证；需要补充验证（短信、图片验证码、查询密码）时
 * 打开 CertPhoneRepeatActivity，处理中时轮询进度。路由 /page/cert/phone 和认证码 1 打开本页。
 */
public class CertPhoneBaseActivity extends CertBaseActivity implements CertPageView2 {

    /**
     * Shown in the layout; taken from the login session in getIntentData.
     */
    protected String phoneNumber;
    /**
     * Only forwarded to the repeat page here; the subclass fills it from its own intent.
     */
    protected String operatorName;
    /**
     * Server task id, replaced by every successful response so the next query or repeat page
     * continues the same task; sequenceId below is handled the same way.
     */
    protected String taskId;
    protected int sequenceId;
    protected Button nextButton;
    /**
     * Seconds between polls; multiplied by 1000 for postDelayed.
     */
    protected int queryInterval;
    protected CertBillHelper presenter;
    /**
     * Remaining poll budget set by the server; lowered once when polling starts and once per poll
     * response.
     */
    protected int queryTimes = 0;
    /**
     * Handler bound to the thread that creates the activity, so delayed polls run on the main
     * thread and may touch views.
     */
    protected Handler handler = new Handler();


    @Override
    protected int getBizCode() {
        return 1;
    }

    @Override
    @CallSuper
    protected void getIntentData() {
        super.getIntentData();
        // The presenter is created after super.getIntentData so bizType and onlyOnce are already
        // read when they are passed to it.
        presenter = new CertBillHelper(this);
        presenter.setBizType(bizType);
        presenter.setOnlyOnce(onlyOnce);
        phoneNumber = LoginFacade.getPhoneNumber();
    }

    /**
     * Shows a loading indicator that stays up through any polling it starts; each flag-0, flag-1
     * or error branch hides it. onlyOnce only decides whether the error dialogs close this page.
     */
    protected void requestPhoneAuth(Object post, CertApi certApi, final boolean onlyOnce) {
        UiUtils.showLoading(mActivity);
        NetClient.request(mActivity, certApi, post, new NetCallback<CheckServicePwdOutput>() {
            @Override
            public void onSuccess(CheckServicePwdOutput data, boolean fromCache) {
                // A null body is treated like a network failure.
                if (data == null) {
                    UiUtils.hideLoading(mActivity);
                    ToastUtils.show(mActivity, R.string.cert_network_error);
                    return;
                }
                // A non-empty openUrl takes priority over flag: the router opens it and no task
                // fields are stored.
                if (!TextUtils.isEmpty(data.openUrl)) {
                    UiUtils.hideLoading(mActivity);
                    UrlRouter.open(mActivity, data.openUrl);
                    return;
                }
                // Stored before the switch so openRepeatPage and queryAuthPhase see this
                // response's task.
                taskId = data.taskId;
                sequenceId = data.sequenceId;
                queryTimes = data.queryTimes;
                queryInterval = data.queryInterval;
                switch (data.flag) {
                    case 0:
                        UiUtils.hideLoading(mActivity);
                        // 授权成功
                        setResult(RESULT_OK);
                        finishAuth(bizType, getBizCode());
                        break;
                    case 1:
                        UiUtils.hideLoading(mActivity);
                        // 需要再次验证
                        openRepeatPage(data.isImageType, data.isSmsType, data.isQueryType, data.image);
                        break;
                    case 2:
                        // 轮询
                        queryTimes--;
                        queryAuthPhase();
                        break;
                    // Any other flag does nothing and leaves the loading indicator shown.
                    default:

                }
            }

            @Override
            public void onError(NetError error) {
                UiUtils.hideLoading(mActivity);
                int errorCode = error.getErrorCode();
                // The listed codes get a blocking dialog with the server message instead of a
                // toast; the two groups differ only in the button text. Every other code is shown
                // as an error toast.
                switch (errorCode) {
                    case 91100012:
                    case 91100013:
                    case 91100014:
                    case 91100010:
                    case 91100006:
                        new CommonDialog2(mActivity, error.getErrorMsg(), getString(R.string.cert_please_repeat_auth_phone), new CommonDialog2.DialogCallback() {
                            @Override
                            public void onComplete() {
                                // With onlyOnce the user stays on the page to retry; otherwise
                                // confirming closes it.
                                if (!onlyOnce) {
                                    finish();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        }, false).showDialog();
                        break;
                    case 91100009:
                    case 92100007:
                    case 92100003:
                        new CommonDialog2(mActivity, error.getErrorMsg(), getString(R.string.cert_i_known), new CommonDialog2.DialogCallback() {
                            @Override
                            public void onComplete() {
                                if (!onlyOnce) {
                                    finish();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        }, false).showDialog();
                        break;
                    default:
                        ToastUtils.showError(mActivity, error);
                        break;
                }
            }
        });
    }

    // 查询运营商状态
    protected void queryAuthPhase() {
        // Each poll sends the stored taskId and bizType; a flag-2 response schedules the next
        // call.
        PhoneServiceQueryInput post = new PhoneServiceQueryInput(taskId);
        post.bizType = bizType;
        NetClient.request(mActivity, CertApi.authQueryPhase, post, new NetCallback<PhoneAuthPhaseOutput>() {
            @Override
            public void onSuccess(final PhoneAuthPhaseOutput data, boolean fromCache) {
                if (data == null) {
                    UiUtils.hideLoading(mActivity);
                    ToastUtils.show(mActivity, R.string.cert_network_error);
                    return;
                }
                // The post-decrement tests the value before lowering it: with queryTimes 1, the
                // first poll sees 1 and goes on, the next sees 0 and stops, showing the server's
                // processingMsg.
                if (queryTimes-- == 0) {
                    UiUtils.hideLoading(mActivity);
                    ToastUtils.show(mActivity, data.processingMsg);
                    return;
                }
                // Only task id and sequence are refreshed here; interval and budget stay as
                // requestPhoneAuth set them.
                taskId = data.taskId;
                sequenceId = data.sequenceId;
                switch (data.flag) {
                    case 0:
                        // 认证通过
                        UiUtils.hideLoading(mActivity);
                        setResult(RESULT_OK);
                        finishAuth(bizType, getBizCode());
                        break;
                    case 1:
                        // 图片验证码或者短信验证码
                        UiUtils.hideLoading(mActivity);
                        openRepeatPage(data.isImageType, data.isSmsType, data.isQueryType, data.image);
                        break;
                    case 2:
                        // 轮询中
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                queryAuthPhase();
                            }
                        }, queryInterval * 1000);//延迟时间
                        break;
                }
            }

            @Override
            public void onError(NetError error) {
                // Any failure ends polling; no retry is scheduled.
                UiUtils.hideLoading(mActivity);
                ToastUtils.show(mActivity, error.getErrorMsg());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the indicator so a page closed during a request or poll does not leave it showing.
        UiUtils.hideLoading(mActivity);
    }

    // 打开补充验证页
    protected void openRepeatPage(boolean hasPicVerify, boolean hasSmsCode, boolean hasQueryPwd, String image) {
        // Packs the stored task id and sequence with the flags for which inputs to show and the
        // image data; the forwarded launch options make the repeat page behave like this one.
        Intent intent = new Intent(mActivity, CertPhoneRepeatActivity.class);
        CertPhoneRepeatViewModel model = new CertPhoneRepeatViewModel(taskId, sequenceId, hasPicVerify, hasSmsCode, hasQueryPwd, image);

        intent.putExtra("", operatorName);
        intent.putExtra("CERT_ONLY_ONCE", onlyOnce);
        intent.putExtra("CERT_CALLBACK_URL", callbackUrl);
        intent.putExtra("SHOW_AUTH_LIST", showAuthList);
        intent.putExtra("CERT_AUTH_TYPE", authType);
        intent.putExtra("", model);
        // Request code 1111 is matched in onActivityResult.
        startActivityForResult(intent, 1111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful repeat page reports RESULT_OK; this page passes it on and closes, so
        // stacked pages unwind together. Other results leave the page open.
        if (resultCode == RESULT_OK && requestCode == 1111) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.cert_activity_cert_phone;
    }

    @Override
    protected int getTitleResId() {
        return R.string.cert_phone;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        ((TextView) findViewById(R.id.tv_phone_number)).setText(phoneNumber);
        // The subclass looks this button up again in its own layout.
        nextButton = (Button) findViewById(R.id.btn_next);
        setOnClickListener(nextButton);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            PhoneServiceQueryInput post = new PhoneServiceQueryInput(taskId);
            post.bizType = bizType;
            // The button uses the phase-query endpoint, and its response goes through the same
            // flag switch as every other auth request.
            requestPhoneAuth(post, CertApi.authQueryPhase, onlyOnce);
        }
    }

    @Override
    public FragmentActivity getActivity() {
        // Lets the presenter and other CertPageView2 users work with this activity.
        return this;
    }
}
