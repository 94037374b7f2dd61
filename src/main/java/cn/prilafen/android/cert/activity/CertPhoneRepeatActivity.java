/*
 * Collects the extra verification the server asked for, in any mix of picture code, SMS code and
 * service query password, and submits it through the inherited requestPhoneAuth. getIntentData
 * unpacks the task and flags from the parcelable written by openRepeatPage. The init*Views methods
 * show only the requested sections, and text watchers enable the submit button once every shown
 * field holds at least four characters. A 60-second ResendCountDownTimer blocks resending;
 * fetchPicCode asks for a new picture code and restarts it. Responses flow through the inherited
 * handling, including RESULT_OK back to the launching page.
 */
package cn.prilafen.android.cert.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cert.R;
import cn.prilafen.android.cert.api.CertApi;
import cn.prilafen.android.cert.customview.LoadingCircleView;
import cn.prilafen.android.cert.model.CertPhoneRepeatViewModel;
import cn.prilafen.android.cert.model.PhoneVerifyCodeCheckInput;
import cn.prilafen.android.cert.model.QueryPhonePicCodeInput;
import cn.prilafen.android.cert.model.QueryPhonePicCodeOutput;
import cn.prilafen.android.cert.stats.CertTracker;
import cn.prilafen.android.cert.utils.UiUtils;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * Extending the base page gives submitted codes the same response switch, polling, error dialogs
 * and result forwarding.
 */
@NBSInstrumented
public class CertPhoneRepeatActivity extends CertPhoneBaseActivity
{

    /**
     * Snapshot of the inputs, refreshed by readInputs just before validation and submission;
     * picCode and queryPwd follow the same rule.
     */
    private String smsCode;
    private String picCode;
    private String queryPwd;
    /**
     * Base64 picture data from the intent, replaced when fetchPicCode gets a new image.
     */
    private String imageCode;
    /**
     * Which sections the server asked for; set once in getIntentData and checked by layout,
     * validation, countdown and tracking.
     */
    private boolean hasSmsVerify;
    private boolean hasPicVerify;
    private boolean hasQueryPwd;

    private RelativeLayout smsVerifyLayout;
    private RelativeLayout picVerifyLayout;
    private RelativeLayout queryPwdLayout;
    private EditText smsCodeInput;
    private EditText picCodeInput;
    private EditText queryPwdInput;
    private TextView phoneNumberView;
    private TextView operatorView;
    private SimpleDraweeView picVerifyImage;
    private TextView resendSmsView;
    private LoadingCircleView smsCountDown;
    private LoadingCircleView picCountDown;
    private ImageView resendImageView;
    private TextView repeatAnnounce;
    private TextView queryPwdAnnounce;
    /**
     * Current countdown; replaced rather than restarted by restartCountDown, and cancelled in
     * onDestroy.
     */
    private ResendCountDownTimer countdownTimer;

    /**
     * Counts down the resend wait for both sections; its callbacks update views directly.
     */
    private class ResendCountDownTimer extends CountDownTimer
    {
        ResendCountDownTimer(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l)
        {
            // The remaining time is cut to whole seconds, e.g. 59000 becomes 59, matching the 0 to
            // 60 range set on the circles.
            int value = (int) l / 1000;
            if (hasPicVerify)
            {
                picCountDown.setVisibility(View.VISIBLE);
                picCountDown.setProgress(value);
                // The picture stays untappable until onFinish, so no new image can be requested
                // during the countdown.
                picVerifyImage.setClickable(false);
            }
            if (hasSmsVerify)
            {
                // When SMS is also asked for, only the SMS circle shows; the picture circle made
                // visible above is hidden again.
                picCountDown.setVisibility(View.GONE);
                resendSmsView.setVisibility(View.GONE);
                smsCountDown.setVisibility(View.VISIBLE);
                smsCountDown.setProgress(value);
            }
        }

        @Override
        public void onFinish()
        {
            // Ending re-enables the resend paths of each shown section.
            if (hasPicVerify)
            {
                picVerifyImage.setClickable(true);
                picCountDown.setVisibility(View.GONE);
                resendImageView.setVisibility(View.VISIBLE);
            }
            if (hasSmsVerify)
            {
                resendSmsView.setVisibility(View.VISIBLE);
                smsCountDown.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void getIntentData()
    {
        super.getIntentData();
        Intent intent = getIntent();
        // Read with the same keys openRepeatPage writes.
        operatorName = intent.getStringExtra("");
        CertPhoneRepeatViewModel model = intent.getParcelableExtra("");
        // Replaces the base page's task fields so requests from here continue the task the
        // launching page started.
        taskId = model.taskId;
        sequenceId = model.seqId;
        hasPicVerify = model.isImageType;
        hasSmsVerify = model.isSmsType;
        hasQueryPwd = model.isQueryType;
        imageCode = model.imageCode;
    }

    @Override
    protected int getContentLayout()
    {
        return R.layout.cert_activity_cert_phone_repeat;
    }

    @Override
    protected int getTitleResId()
    {
        return R.string.cert_phone;
    }

    @Override
    protected boolean onTitleBack()
    {

        // Tracking checks the section mix in order: picture plus SMS, then query password, SMS,
        // picture; only the first match is logged.
        if (hasPicVerify && hasSmsVerify)
        {
            CertTracker.trackEvent("", "");
        }
        else if (hasQueryPwd)
        {
            CertTracker.trackEvent("", "");
        }
        else if (hasSmsVerify)
        {
            CertTracker.trackEvent("", "");
        }
        else if (hasPicVerify)
        {
            CertTracker.trackEvent("", "");
        }
        DensityUtils.hideInput(smsCodeInput);
        // While not authed, exit needs confirmation, and returning true tells callers the back
        // action was handled.
        if (!isAuthed)
        {
            confirmExit();
            return true;
        }
        return false;
    }

    @Override
    protected void initContentView()
    {
        super.initContentView();
        // Uses this layout's ids; the base initContentView has already looked up tv_phone_number
        // and btn_next.
        phoneNumberView = (TextView) findById(R.id.tv_phone_number);
        operatorView = (TextView) findById(R.id.tv_phone_operator);
        repeatAnnounce = (TextView) findById(R.id.tv_repeat_anounce);
        queryPwdAnnounce = (TextView) findById(R.id.tv_query_pwd_anounce);
        phoneNumberView.setText(phoneNumber);
        // Hidden first; initSmsViews and initPicViews show it again when their section is asked
        // for, so this order matters.
        repeatAnnounce.setVisibility(View.GONE);
        queryPwdAnnounce.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(operatorName))
        {
            operatorView.setText(operatorName);
        }
        initSmsViews();
        initPicViews();
        initQueryPwdViews();
        // 提交按钮
        nextButton = (Button) findById(R.id.btn_next);
        setOnClickListener(nextButton);
        // Starts disabled; only updateSubmitState turns it on.
        UiUtils.setButtonStyle(nextButton, false);
        // Must follow the init methods, which look up the EditTexts.
        addTextWatchers();
    }

    @Override
    protected void initData()
    {
        super.initData();
        // 60 s total with 1 s ticks, started as the page opens so resend is blocked for the first
        // minute.
        countdownTimer = new ResendCountDownTimer(60 * 1000, 1000);
        countdownTimer.start();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancelling stops ticks from reaching views of a destroyed page.
        if (countdownTimer != null)
            countdownTimer.cancel();
    }

    @Override
    public void onClick(View v)
    {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		int viewId = v.getId();
        // The SMS resend text and both picture taps all go to the same retry request.
        if (viewId == R.id.tv_resend_sms || viewId == R.id.sdv_pic_verify ||
                viewId == R.id.iv_resend_img)
        {

            fetchPicCode();
        }
        else if (viewId == R.id.btn_next)
        {
            submitVerify();
            // Tracking runs after submitVerify whether or not validation passed.
            if (hasPicVerify && hasSmsVerify)
            {
                CertTracker.trackEvent("", "");
            }
            else if (hasQueryPwd)
            {
                CertTracker.trackEvent("", "");
            }
            else if (hasSmsVerify)
            {
                CertTracker.trackEvent("", "");
            }
            else if (hasPicVerify)
            {
                CertTracker.trackEvent("", "");
            }
        }

		NBSActionInstrumentation.onClickEventExit();
    }

    private void addTextWatchers()
    {
        // Each of the three watchers re-checks the submit button after its field changes.
        smsCodeInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int before, int count)
            {
                // Skips changes that replace text with text of equal length, since the check
                // depends only on lengths.
                if (count != before)
                {
                    updateSubmitState();
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });
        picCodeInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int before, int count)
            {
                if (count != before)
                {
                    updateSubmitState();
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });
        queryPwdInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int before, int count)
            {
                if (count != before)
                {
                    updateSubmitState();
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });
    }

    private void updateSubmitState()
    {
        // Sections not asked for count as legal. Example: with only SMS asked, "123" gives
        // smsLegal false and a disabled button, while "1234" enables it.
        boolean smsLegal = !(hasSmsVerify && smsCodeInput.getText().toString().length() < 4);

        boolean picLegal = !(hasPicVerify && picCodeInput.getText().toString().length() < 4);

        boolean queryLegail = !(hasQueryPwd && queryPwdInput.getText().toString().length() < 4);

        boolean isLegal = smsLegal && picLegal && queryLegail;

        UiUtils.setButtonStyle(nextButton, isLegal);
    }

    private void restartCountDown()
    {
        // Cancel before replacing so two timers never tick onto the same views.
        if (countdownTimer != null)
        {
            countdownTimer.cancel();
        }
        countdownTimer = new ResendCountDownTimer(60 * 1000, 1000);
        countdownTimer.start();
        // The picture resend icon stays hidden until onFinish shows it again.
        resendImageView.setVisibility(View.GONE);
    }


    private void initSmsViews()
    {
        smsVerifyLayout = (RelativeLayout) findById(R.id.rl_verify_sms);
        smsCodeInput = (EditText) findById(R.id.et_sms_code);
        smsCountDown = (LoadingCircleView) findById(R.id.sms_count_down);
        resendSmsView = (TextView) findById(R.id.tv_resend_sms);
        if (!hasSmsVerify)
        {
            smsVerifyLayout.setVisibility(View.GONE);
        }
        else
        {
            smsVerifyLayout.setVisibility(View.VISIBLE);
            // The circle counts across 0 to 60, matching the 60 s timer in whole seconds.
            smsCountDown.setIsCountdown(true);
            smsCountDown.setRange(0, 60);
            resendSmsView.setVisibility(View.GONE);
            smsCountDown.setVisibility(View.VISIBLE);
            setOnClickListener(resendSmsView);
            repeatAnnounce.setVisibility(View.VISIBLE);
        }
    }

    private void initPicViews()
    {
        picVerifyLayout = (RelativeLayout) findById(R.id.rl_verify_pic);
        picCodeInput = (EditText) findById(R.id.et_pic_code);
        picVerifyImage = (SimpleDraweeView) findById(R.id.sdv_pic_verify);
        picCountDown = (LoadingCircleView) findById(R.id.pic_count_down);
        resendImageView = (ImageView) findById(R.id.iv_resend_img);
        if (!hasPicVerify)
        {
            picVerifyLayout.setVisibility(View.GONE);
        }
        else
        {
            // With SMS also present, the SMS circle carries the countdown instead.
            if (hasSmsVerify)
            {
                picCountDown.setVisibility(View.GONE);
            }
            picVerifyLayout.setVisibility(View.VISIBLE);
            picCountDown.setIsCountdown(true);
            picCountDown.setRange(0, 60);
            picVerifyImage.setImageBitmap(decodeBase64Image(imageCode));
            setOnClickListener(picVerifyImage);
            setOnClickListener(resendImageView);
            // The click listener is set, but taps have no effect until the countdown finishes.
            picVerifyImage.setClickable(false);
            repeatAnnounce.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null when decoding fails: Base64.decode exceptions are caught, and decodeByteArray
     * yields null for bytes that are not an image.
     */
    public Bitmap decodeBase64Image(String imageStr)
    {
        Bitmap bitmap = null;
        try
        {
            // Base64解码
            byte[] bytes = Base64.decode(imageStr, Base64.DEFAULT);
            bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void initQueryPwdViews()
    {
        queryPwdLayout = (RelativeLayout) findById(R.id.rl_query_pwd);
        queryPwdInput = (EditText) findById(R.id.et_query_pwd);
        if (!hasQueryPwd)
        {
            queryPwdLayout.setVisibility(View.GONE);
        }
        else
        {
            queryPwdLayout.setVisibility(View.VISIBLE);
            queryPwdAnnounce.setVisibility(View.VISIBLE);
        }
    }

    private void readInputs()
    {
        // Hidden fields are read too and sent as they are.
        smsCode = smsCodeInput.getText().toString();
        picCode = picCodeInput.getText().toString();
        queryPwd = queryPwdInput.getText().toString();
    }

    private void submitVerify()
    {
        // Validation shows its own toast, so this just returns.
        if (!validateInputs())
        {
            return;
        }
        DensityUtils.hideSoftKeyboard(mActivity, phoneNumberView);
        PhoneVerifyCodeCheckInput post = new PhoneVerifyCodeCheckInput(taskId, sequenceId, smsCode, picCode, queryPwd);
        // The request's bizCode field is filled from bizType.
        post.bizCode = bizType;
        // Passes onlyOnce false so the error dialogs close this page when confirmed.
        requestPhoneAuth(post, CertApi.authCheckVerifyCode, false);
    }

    private boolean validateInputs()
    {
        readInputs();
        // Checks run picture, SMS, then query password and stop at the first failure; an empty
        // field and a short one get different messages.
        if (hasPicVerify && picCode.length() < 4)
        {
            int id = picCode.length() == 0 ?
                    R.string.cert_hey_no_phone_verify_pwd : R.string.cert_hey_full_phone_verify_pwd;
            ToastUtils.show(mActivity, id);
            return false;
        }
        if (hasSmsVerify && smsCode.length() < 4)
        {
            int id = smsCode.length() == 0 ?
                    R.string.cert_hey_no_phone_verify_pwd : R.string.cert_hey_full_phone_verify_pwd;
            ToastUtils.show(mActivity, id);
            return false;
        }

        if (hasQueryPwd && queryPwd.length() < 4)
        {
            int id = queryPwd.length() == 0 ?
                    R.string.cert_hey_no_phone_query_pwd : R.string.cert_hey_full_phone_query_pwd;
            ToastUtils.show(mActivity, id);
            return false;
        }
        return true;
    }

    private void fetchPicCode()
    {
        // Uses the progress dialog rather than requestPhoneAuth's loading indicator.
        showProgressDialog();
        QueryPhonePicCodeInput post = new QueryPhonePicCodeInput(taskId);
        NetClient.request(mActivity, CertApi.authRetryVerifyCode, post, new NetCallback<QueryPhonePicCodeOutput>()
        {
            @Override
            public void onSuccess(QueryPhonePicCodeOutput data, boolean fromCache)
            {
                dismissProgressDialog();
                // A response without an image keeps the old picture but still restarts the
                // countdown.
                if (data != null && !TextUtils.isEmpty(data.image))
                {
                    imageCode = data.image;
                    picVerifyImage.setImageBitmap(decodeBase64Image(imageCode));
                }
                restartCountDown();
            }

            @Override
            public void onError(NetError error)
            {
                dismissProgressDialog();
                // On failure the countdown is not restarted, so the resend controls stay as they
                // were.
                ToastUtils.show(mActivity, error.getErrorMsg());
            }
        });
    }

    /**
     * <p>
     * 公共方法
     */
    @Override
    public FragmentActivity getActivity()
    {
        return this;
    }

    @Override
    public void showProgress()
    {
        // Progress callbacks from the CertPageView2 side map onto this activity's progress dialog.
        showProgressDialog();
    }

    @Override
    public void hideProgress()
    {
        dismissProgressDialog();
    }

    @Override
    public void onBackPressed()
    {
        // onTitleBack returns true when it showed the exit confirmation; only a false result
        // finishes here.
        if (!onTitleBack())
        {
            finish();
        }
    }


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This override and the lifecycle ones below report each step to the NBS instrumentation
		// agent around the super call.
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction( keyCode, this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}


	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}


	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
