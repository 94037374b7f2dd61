/*
 * Full-screen dialog that collects a verification code for a net-bank import task. Callers bind
 * bank info and a task status. The status decides whether a Base64 image code or a text-message
 * prompt is shown, whether resend is offered, and how long the countdown runs. Resend and submit
 * forward to a VerifyCodeListener with a ResultCallback, and a successful submit marks the code
 * verified and closes the dialog. On dismissal the countdown stops and the listener gets either
 * onVerified or onDismissed. From creation until stop it listens to application activity lifecycle
 * events and cancels itself when any activity is destroyed.
 */
package cn.prilafen.android.billmanager.view.netbankimport.verifycode;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.BaseFullScreenDialog;
import cn.prilafen.android.billmanager.common.ResultCallback;
import cn.prilafen.android.billmanager.model.importer.task.ImportParams;
import cn.prilafen.android.billmanager.model.bean.netbankimport.NetBankImportGetTaskStatusResponse;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 验证码输入对话框
 *
 */

@NBSInstrumented
public class VerifyCodeDialog extends BaseFullScreenDialog implements Application.ActivityLifecycleCallbacks {
    /**
     * Bound to the main looper, so countdown ticks run on the UI thread whichever thread built the
     * dialog.
     */
    private DelayHandler handler;

    private TextView bankNameView;
    private TextView cardNumberView;
    private TextView msgView;
    private EditText codeInput;
    private ImageView codeImage;
    private TextView resendView;
    private TextView submitView;
    private ImageView closeView;

    /**
     * Seconds left before resend is enabled; bindTaskStatus and a successful resend overwrite it
     * with waitSeconds.
     */
    private int countdown = 60;
    private VerifyCodeListener listener;
    /**
     * Set only when a submit succeeds; the dismiss listener uses it to choose onVerified over
     * onDismissed.
     */
    private boolean codeVerified;
    private Activity activity;
    /**
     * Supplies the task id and input type to the click handlers, so it must be bound before resend
     * or submit is tapped.
     */
    private NetBankImportGetTaskStatusResponse taskStatus;

    public VerifyCodeDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        this.handler = new DelayHandler(Looper.getMainLooper());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is matched by the unregister in onStop.
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    /**
     * The bind methods touch views found in initViews, so those views must exist before they are
     * called.
     */
    public void bindTaskStatus(NetBankImportGetTaskStatusResponse taskStatus) {
        this.taskStatus = taskStatus;
        if (!this.taskStatus.refreshEnabled) {
            resendView.setVisibility(View.GONE);
        } else {
            resendView.setVisibility(View.VISIBLE);
        }

        // The image appears only for a non-empty value whose type is "img"; every other case gets
        // the text-message prompt.
        if (!TextUtils.isEmpty(taskStatus.input.value) && "img".equals(taskStatus.input.type)) {
            //图形验证码,展示
            Bitmap bitmap = decodeBase64Image(taskStatus.input.value);
            codeImage.setVisibility(View.VISIBLE);
            codeImage.setImageBitmap(bitmap);
            msgView.setText("请输入图形验证码");
        } else {
            msgView.setText("已向您绑定的手机号发送验证码");
        }

        //开始倒计时
        countdown = taskStatus.input.waitSeconds;
        startCountdown();
    }

    public Bitmap decodeBase64Image(String imgInBase64) {
        try {
            // Expects a data-URI style string and decodes the part after the first comma; a
            // missing comma or bad Base64 throws, which is caught, and null is returned.
            byte[] decode = Base64.decode(imgInBase64.split(",")[1], Base64.DEFAULT);
            return NBSBitmapFactoryInstrumentation.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void bindBankInfo(ImportParams params) {
        bankNameView.setText(params.bankName);
        // An empty card number leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(params.cardNumber)) {
            cardNumberView.setText(params.cardNumber);
        }
    }

    @Override
    protected int getLayoutRes() {
        return AppResources.LayoutRes2.bm_dialog_input_verify_code;
    }

    public void setListener(VerifyCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Fires for any activity in the application, not only the one that owns the dialog.
        cancel();
    }

    /**
     * Static nested, so the handler holds no dialog reference; the runnables posted to it still
     * do.
     */
    private static class DelayHandler extends Handler {
        DelayHandler(Looper looper) {
            super(looper);
        }
    }

    /**
     * Submit and resend report back through the callback; exactly one of onVerified or onDismissed
     * is called per dismissal.
     */
    public interface VerifyCodeListener {
        void submitVerifyCode(String taskId, String code, ResultCallback callback);

        void resendVerifyCode(String showType, String taskId, ResultCallback callback);

        void onVerified();

        void onDismissed();
    }

    /**
     * Example: waitSeconds 60 gives a first tick after one second showing 59, then one tick each
     * second until the count reaches 0 and resend is enabled. A value of 0 or less enables resend
     * at the first tick.
     */
    private void startCountdown() {
        // Clearing pending posts keeps a single tick chain, so a rebind or resend does not make
        // the count drop twice per second.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdown--;
                if (countdown > 0) {
                    startCountdown();
                    resendView.setText(countdown + "\'后重新\n发送验证码");
                    resendView.setEnabled(false);
                } else {
                    resendView.setText("点击发送验证码");
                    resendView.setEnabled(true);
                }
            }
        }, 1000);
    }

    @Override
    protected void initViews() {
        bankNameView = (TextView) findViewById(AppResources.IdRes2.bm_tv_bank_name);
        cardNumberView = (TextView) findViewById(AppResources.IdRes2.bm_tv_card_number);
        msgView = (TextView) findViewById(AppResources.IdRes2.bm_tv_msg);
        codeInput = (EditText) findViewById(AppResources.IdRes2.bm_et_code);
        codeImage = (ImageView) findViewById(AppResources.IdRes2.bm_img_code);
        resendView = (TextView) findViewById(AppResources.IdRes2.bm_tv_resend);
        submitView = (TextView) findViewById(AppResources.IdRes2.bm_tv_submit);
        closeView = (ImageView) findViewById(AppResources.IdRes2.bm_img_close);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                cancel();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Outside touches do not close the dialog; it closes through the close button, back or a
        // verified submit.
        setCanceledOnTouchOutside(false);

        //点击发送验证码
        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Disabled at once so repeated taps send one request; an error enables it again,
                // and after success the countdown does.
                resendView.setEnabled(false);
                if (listener != null) {
                    listener.resendVerifyCode(taskStatus.input.type, taskStatus.taskId, new ResultCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            // A successful resend restarts the countdown from the bound status's
                            // waitSeconds.
                            countdown = taskStatus.input.waitSeconds;
                            startCountdown();
                        }

                        @Override
                        public void onError(String errMsg) {
                            showToast(errMsg);
                            resendView.setEnabled(true);
                        }
                    });
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //提交验证码
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The trimmed input must be non-empty; the early return still calls the exit hook,
                // so enter and exit stay paired.
                if (!TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                    if (listener == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    listener.submitVerifyCode(taskStatus.taskId, codeInput.getText().toString().trim(), new ResultCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            codeVerified = true;
                            // cancel leads to the dismiss listener, which then sees codeVerified
                            // as true and calls onVerified.
                            cancel();
                        }

                        @Override
                        public void onError(String errMsg) {
                            showToast(errMsg);
                        }
                    });
                } else {
                    showToast("请输入验证码");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stops the countdown so no later tick updates views of a closed dialog.
                handler.removeCallbacksAndMessages(null);
                if (listener != null) {
                    if (codeVerified) {
                        listener.onVerified();
                    } else {
                        listener.onDismissed();
                    }
                }
            }
        });
    }
}
