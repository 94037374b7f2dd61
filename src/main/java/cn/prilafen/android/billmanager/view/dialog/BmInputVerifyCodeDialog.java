/*
 * Collects a verification code for a bank import task: the owner sets taskStatus and a listener,
 * the dialog sends resend and submit requests through that listener, runs a resend countdown on
 * the main thread, and on dismissal reports either onVerified or onCancelled. A successful submit
 * sets the verified flag before cancelling, and the dismiss listener reads that flag to pick the
 * callback.
 */
package cn.prilafen.android.billmanager.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.common.ResultCallback;
import cn.prilafen.android.billmanager.model.bean.netbankimport.NetBankImportGetTaskStatusResponse;
import cn.prilafen.android.billmanager.model.importer.NetBankImportApi;

public class BmInputVerifyCodeDialog extends BaseFullScreenDialog {

    /**
     * Must be set before the resend or submit buttons are pressed, since both handlers read it
     * without a null check.
     */
    public NetBankImportGetTaskStatusResponse taskStatus;
    public VerifyCodeListener listener;
    /**
     * Seconds left before resend is allowed; it starts at 60 until a successful resend overwrites
     * it with taskStatus.input.waitSeconds.
     */
    public int countdown = 60;
    public TextView bankNameView;
    public NetBankImportApi bankModel;
    public TextView cardNumberView;
    public TextView msgView;
    public ImageView codeImage;
    private EditText codeInput;
    public TextView resendView;
    private TextView submitView;
    private ImageView closeView;
    private boolean verified;

    /**
     * Runs countdown ticks on the main looper, so they may update views; as a static nested class
     * it holds no hidden reference to the dialog.
     */
    private CountdownHandler handler = new CountdownHandler(Looper.getMainLooper());

    private static final class CountdownHandler extends Handler {
        public CountdownHandler(Looper mainLooper) {
            super(mainLooper);
        }
    }

    public BmInputVerifyCodeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    final int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_dialog_input_verify_code;
    }

    /**
     * Decodes the Base64 segment that follows the first comma, as in a data URI; a null input, a
     * missing comma or bad Base64 is caught and yields null, and BitmapFactory also returns null
     * for unreadable image bytes.
     */
    public static Bitmap decodeBitmap(String base64Image) {
        Bitmap source = null;
        try {
            base64Image = base64Image.split(",")[1];
            byte[] base64Bytes = Base64.decode(base64Image, Base64.DEFAULT);
            source = BitmapFactory.decodeByteArray(base64Bytes, 0, base64Bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }

    @Override
    final void setupViews() {
        bankNameView = (TextView) findViewById(BillManagerResources.IdRes.bm_tv_bank_name);
        cardNumberView = (TextView) findViewById(BillManagerResources.IdRes.bm_tv_card_number);
        msgView = (TextView) findViewById(BillManagerResources.IdRes.bm_tv_msg);
        codeInput = (EditText) findViewById(BillManagerResources.IdRes.bm_et_code);
        codeImage = (ImageView) findViewById(BillManagerResources.IdRes.bm_img_code);
        resendView = (TextView) findViewById(BillManagerResources.IdRes.bm_tv_resend);
        submitView = (TextView) findViewById(BillManagerResources.IdRes.bm_tv_submit);
        closeView = (ImageView) findViewById(BillManagerResources.IdRes.bm_img_close);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        setCanceledOnTouchOutside(false);

        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so repeated taps cannot start a second request or a second
                // countdown chain.
                resendView.setEnabled(false);
                if (listener != null) {
                    listener.resendCode(taskStatus.input.type, taskStatus.taskId, new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            // waitSeconds is read from taskStatus as it stands when the callback
                            // arrives; zero or less skips the countdown, because startCountdown
                            // only stops on reaching exactly 0.
                            countdown = taskStatus.input.waitSeconds;
                            if (countdown > 0) {
                                startCountdown();
                            } else {
                                resendView.setEnabled(true);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            showToast(msg);
                            resendView.setEnabled(true);
                        }
                    });
                }
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed both for the empty check and for sending, so whitespace-only
                // input is rejected.
                if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                    showToast("请输入验证码");
                } else if (listener != null) {
                    listener.submitCode(taskStatus.taskId, codeInput.getText().toString().trim(), new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            // Set before cancel so the dismiss listener reports onVerified; on
                            // error the dialog stays open for another try.
                            verified = true;
                            cancel();
                        }

                        @Override
                        public void onError(String msg) {
                            showToast(msg);
                        }
                    });
                }
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Drops any pending countdown tick so none updates resendView after the dialog is
                // gone.
                handler.removeCallbacksAndMessages(null);
                if (listener != null) {
                    if (verified) {
                        listener.onVerified();
                    } else {
                        listener.onCancelled();
                    }
                }
            }
        });
    }

    /**
     * Schedules one tick per second; each tick decrements countdown and reschedules until it hits
     * 0. With countdown 3: after 1 s it is 2 and the label shows 2, after 2 s it is 1, after 3 s
     * it is 0 and resend is re-enabled with its send-code label. Call only when no chain is
     * running and countdown is above 0.
     */
    public final void startCountdown() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdown--;
                if (countdown == 0) {
                    resendView.setText("点击发送验证码");
                    resendView.setEnabled(true);
                } else {
                    startCountdown();
                    resendView.setText(countdown + "'后重新\n发送验证码");
                    resendView.setEnabled(false);
                }
            }
        }, 1000);
    }

    public interface VerifyCodeListener {
        void submitCode(String taskId, String verifyCode, ResultCallback callback);

        void resendCode(String type, String taskId, ResultCallback callback);

        void onVerified();

        void onCancelled();
    }
}
