/*
 * Builds and shows a custom dialog from one layout that holds two alternative panels. Type 0 shows
 * the dimmed dialog panel, type 1 shows the hint panel, and any other type shows a toast and
 * cancels. The Builder collects the settings, and the private constructor copies them into fields
 * before initView inflates the layout and applies them, so every setting must be in place before
 * initView runs. Button clicks go to the positive and negative listeners with the dialog itself.
 * With a result icon shown, the dialog closes itself after a countdown or after a fixed 1500 ms
 * delay.
 */
package cn.prilafen.android.billmanager.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.prilafen.android.billmanager.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 公共弹出提示框
 */
public class BmCommonDialog extends Dialog {
    /**
     * The layout's two alternative panels; initView hides both, then shows only the one chosen by
     * type.
     */
    private LinearLayout dialogLayout;
    private TextView titleView;
    private String title;
    private String message;
    private String leftButtonText;
    private String rightButtonText;
    /**
     * Placeholders that cancel the dialog; the constructor always replaces both with the builder's
     * listeners, whose defaults also cancel.
     */
    private DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            cancel();
        }
    };
    private DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            cancel();
        }
    };
    private TextView leftButton;
    private TextView rightButton;
    private ImageView cancelImage;
    private boolean showCancelIcon;
    private ImageView resultImage;
    private LinearLayout hintLayout;
    private TextView messageView;
    /**
     * Selects the panel: 0 is the dimmed dialog panel, 1 is the hint panel, and any other value
     * makes initView show a toast, cancel and return early.
     */
    private int type = 0;
    /**
     * The constructor always overwrites this default with the builder's value, which starts at 0.
     * The countdown ticks decrement it, and the path without auto-dismiss resets it to 1500.
     */
    private int countDownMillis = 1500;   //停留时间
    private TextView countDownView;   //文本显示
    private LinearLayout dialogBackground;
    private boolean cancelOnBackground = true;  //点击背景是否关闭
    private boolean autoDismiss = false;    //是否自动关闭
    /**
     * Drawable resource id. Only values above 0 are applied, and a result icon with a known
     * resultType replaces it.
     */
    private int resultIconRes;
    private boolean showResultIcon;
    private int resultType;

    /**
     * The setters run before initView, while every view is still null, so here they only store
     * fields. Type and the icon flags are assigned directly because initView reads them. Calling
     * initView earlier would build the views from unset fields.
     */
    private BmCommonDialog(Builder builder) {
        super(builder.context, R.style.HintAlertDialog);
        setTitleText(builder.title);
        setMessage(builder.message);
        setAutoDismiss(builder.autoDismiss);
        // This setter stores the stay time in milliseconds; the panel type comes from builder.type
        // below.
        setType(builder.countDownMillis);
        setLeftButtonText(builder.leftButtonText);
        setRightButtonText(builder.rightButtonText);
        setNegativeListener(builder.negativeListener);
        setPositiveListener(builder.positiveListener);
        setCancelOnBackground(builder.cancelOnBackground);

        type = builder.type;
        resultIconRes = builder.resultIconRes;
        showResultIcon = builder.showResultIcon;
        resultType = builder.resultType;
        showCancelIcon = builder.showCancelIcon;

        initView();
    }

    public void setCancelOnBackground(boolean cancelOnBackground) {
        this.cancelOnBackground = cancelOnBackground;
    }

    /**
     * Stores the value and, once initView has bound the views, updates the view as well. Null or
     * empty text hides the view with GONE, and any other text shows it. The two button-text
     * setters follow the same rule.
     */
    public void setTitleText(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setType(int countDownMillis) {
        this.countDownMillis = countDownMillis;
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
        if (leftButton != null) {
            leftButton.setText(leftButtonText);
            if (TextUtils.isEmpty(leftButtonText)) {
                leftButton.setVisibility(View.GONE);
            } else {
                leftButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
        if (rightButton != null) {
            rightButton.setText(rightButtonText);
            if (TextUtils.isEmpty(rightButtonText)) {
                rightButton.setVisibility(View.GONE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /**
     * The button click handlers read these fields at click time, so replacing a listener after
     * construction still takes effect.
     */
    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
    }

    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
    }

    private void initView() {
        setContentView(R.layout.bm_dialog_common);
        dialogLayout = (LinearLayout) this.findViewById(R.id.bm_alert_dialog);
        hintLayout = (LinearLayout) this.findViewById(R.id.bm_alert_dialog_hint);
        dialogLayout.setVisibility(View.GONE);
        hintLayout.setVisibility(View.GONE);
        cancelImage = (ImageView) this.findViewById(R.id.bm_img_cancel);
        cancelImage.setVisibility(showCancelIcon ? View.VISIBLE : View.INVISIBLE);
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //关闭
                cancel();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        titleView = (TextView) this.findViewById(R.id.bm_tv_dialog_title);

        countDownView = (TextView) this.findViewById(R.id.tv_count_down);

        dialogBackground = (LinearLayout) this.findViewById(R.id.bm_dialog_bg);
        // The flag is read at tap time, so setCancelOnBackground can still change it after
        // construction. Result dialogs turn background clicks off further down.
        dialogBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //关闭
                if (cancelOnBackground) {
                    cancel();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        titleView.setText(title);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }

        rightButton = (TextView) this.findViewById(R.id.bm_tv_button_right);
        if (TextUtils.isEmpty(rightButtonText)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightButtonText);
        }
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The dialog itself is passed as the DialogInterface; it stays open unless the
                // listener cancels or dismisses it.
                positiveListener.onClick(BmCommonDialog.this, DialogInterface.BUTTON_POSITIVE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        leftButton = (TextView) this.findViewById(R.id.bm_tv_button_left);
        if (TextUtils.isEmpty(leftButtonText)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftButtonText);
        }
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                negativeListener.onClick(BmCommonDialog.this, DialogInterface.BUTTON_NEGATIVE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        WindowManager.LayoutParams layoutParams;
        // messageView and resultImage are bound from the panel chosen here, so the text and icons
        // set below land in the visible panel.
        switch (type) {
            case 0:
                dialogLayout.setVisibility(View.VISIBLE);
                hintLayout.setVisibility(View.GONE);
                messageView = (TextView) this.findViewById(R.id.bm_tv_dialog_msg);
                resultImage = (ImageView) this.findViewById(R.id.bm_img_result);
                layoutParams = getWindow().getAttributes();
                layoutParams.dimAmount = 0.6f;
                getWindow().setAttributes(layoutParams);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //背景变暗
                break;
            case 1:
                hintLayout.setVisibility(View.VISIBLE);
                dialogLayout.setVisibility(View.GONE);
                messageView = (TextView) this.findViewById(R.id.bm_tv_dialog_hint_msg);
                resultImage = (ImageView) this.findViewById(R.id.bm_img_hint_result);
                break;
            default:
                // Returning here skips the message and icon setup, so messageView and resultImage
                // stay null for this dialog.
                Toast.makeText(getContext(), "参数错误", Toast.LENGTH_SHORT).show();
                cancel();
                return;
        }
        // A literal two-character backslash-n in the message becomes a line break, so a message
        // written as Paid\nThanks with a real backslash shows Paid and Thanks on two lines. A null
        // or empty message keeps the layout's own text.
        if (!TextUtils.isEmpty(message))
            messageView.setText(message.replace("\\n", "\n"));


        // The custom icon is applied first so that a result icon chosen below can replace it.
        if (resultIconRes > 0) {
            resultImage.setVisibility(View.VISIBLE);
            resultImage.setImageResource(resultIconRes);
        }
        if (showResultIcon) {
            resultImage.setVisibility(View.VISIBLE);
            // Cases 0 and 3 use the same drawable. Any other resultType keeps whatever image is
            // already set, either the custom icon or the layout's own.
            switch (resultType) {
                case 0: //逾期
                    resultImage.setImageResource(R.drawable.icon_alert_dialog_overdue);
                    break;
                case 1: //成功
                    resultImage.setImageResource(R.drawable.icon_alert_dialog_success);
                    break;
                case 2:  //进行中
                    resultImage.setImageResource(R.drawable.icon_alert_dialog_ongoing);
                    break;
                case 3:
                    resultImage.setImageResource(R.drawable.icon_alert_dialog_overdue);
                    break;
            }
        }
        if (showResultIcon) {
            // This is turned off after the setOnClickListener call above, which makes the view
            // clickable again, so taps on the background cannot close a result dialog.
            dialogBackground.setClickable(false); //dialog不可点击
            if (autoDismiss) {
                countDownView.setVisibility(View.VISIBLE);
                // Ticks every 1000 ms for countDownMillis. Each tick shows the field's whole
                // seconds and then subtracts 1000, so 3000 shows 3 first and leaves 2000. A value
                // of 1500 shows 1 because integer division drops the remainder.
                new CountDownTimer(countDownMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        //展示文本
                        countDownView.setText(countDownMillis / 1000 + "秒后自动跳转");
                        countDownMillis = countDownMillis - 1000;
                    }

                    @Override
                    public void onFinish() {
                        dismissDialog();
                    }
                }.start();
            } else {
                // Without auto-dismiss the stay is fixed at 1500 ms whatever the builder set, and
                // the close is posted on the icon view instead of being shown as a countdown.
                countDownMillis = 1500;
                resultImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cancel();
                    }
                }, countDownMillis);
            }
        }
    }

    /**
     * Closing goes through cancel, so both a cancel listener and a dismiss listener set on the
     * dialog run.
     */
    private void dismissDialog() {
        cancel();
    }

    /**
     * Unset values keep these defaults: type 0 (the dimmed panel), a stay time of 0, no icons,
     * background taps cancel, and both buttons cancel the dialog.
     */
    public final static class Builder {
        private Context context;
        private String title;
        private String message;
        private String leftButtonText;
        private String rightButtonText;
        private boolean showResultIcon;
        private int resultIconRes;
        private int resultType;
        private boolean showCancelIcon;
        private DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        private DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        private int type;
        private boolean cancelOnBackground = true;  //点击背景是否关闭
        private boolean autoDismiss = false;    //是否自动关闭
        /**
         * With autoDismiss on and this value never set, the countdown runs for 0 ms.
         */
        private int countDownMillis;  //停留的时长

        public Builder(Context context) {
            this.context = context;
        }

        public Builder showCancelIcon() {
            this.showCancelIcon = true;
            return this;
        }

        public Builder setTitle(String title) {
            this.message = title;
            return this;
        }

        public Builder setResultIcon(int resultIconRes) {
            this.resultIconRes = resultIconRes;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setLeftButtonText(String leftButtonText) {
            this.leftButtonText = leftButtonText;
            return this;
        }

        public Builder setRightButtonText(String rightButtonText) {
            this.rightButtonText = rightButtonText;
            return this;
        }

        public Builder setNegativeListener(DialogInterface.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setPositiveListener(DialogInterface.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder showResultIcon() {
            this.showResultIcon = true;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setResultType(int resultType) {
            this.resultType = resultType;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setCountDownMillis(int countDownMillis) {
            this.countDownMillis = countDownMillis;
            return this;
        }

        /**
         * The views are inflated and any timer is started here, inside the constructor; the caller
         * still has to call show().
         */
        public BmCommonDialog create() {
            return new BmCommonDialog(this);
        }
    }
}
