/*
 * Rounded message dialog built through the nested Builder, which collects a title, a message, two
 * button labels, click listeners, a type value and whether tapping the background closes it. The
 * private constructor copies those values into the dialog and then calls initView. initView
 * inflates the layout, applies the stored text and visibility, and wires the two buttons to
 * whatever listeners are set at click time. The public setters store a value and also update the
 * matching view once initView has found it, so they can be used after the dialog exists.
 */
package cn.prilafen.android.hybrid.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.hybrid.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 介绍:通用圆角弹出消息框
 */
public class CommonDialog extends Dialog {
    private String msg;
    private String buttonRight;
    private String buttonLeft;
    private int type = 0;
    /**
     * Read at tap time by the background click handler, so changing it after construction still
     * takes effect.
     */
    private boolean touchOutSide;
    private TextView tvMsg;//提示语
    private TextView tvBtnLeft;//左侧按钮
    private TextView tvBtnRight;//右侧按钮
    private LinearLayout llAlertDialog;
    private LinearLayout llbg;

    //左侧按钮点击事件
    private DialogInterface.OnClickListener onLeftClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            cancel();
        }
    };
    //右侧按钮点击事件
    private DialogInterface.OnClickListener onRightClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            cancel();
        }
    };

    private CommonDialog(Builder builder) {
        super(builder.mContext, R.style.HintAlertDialog);
        setTitle(builder.title);
        // The setters below run before initView, so their view fields are still null and they only
        // store values; initView applies them afterwards.
        this.touchOutSide = true;
        setMsg(builder.msg);
        setButtonLeft(builder.buttonLeft);
        setButtonRight(builder.buttonRight);
        setOnLeftClickListener(builder.onLeftClickListener);
        setOnRightClickListener(builder.onRightClickListener);
        setTouchOutSide(builder.touchOutSide);
        this.type = builder.type;
        initView();

    }

    /**
     * 设置点击背景是否关闭
     *
     * @param touchOutSide
     */
    public void setTouchOutSide(boolean touchOutSide) {
        this.touchOutSide = touchOutSide;
    }

    /**
     * 设置提示信息
     *
     * @param msg
     */
    public void setMsg(String msg) {
        this.msg = msg;
        // The null check covers calls made before initView has looked up the view. Unlike
        // initView, this path shows the text as given, without turning a literal backslash-n into
        // a line break.
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }

    /**
     * 左侧按钮显示文本
     *
     * @param buttonLeft
     */
    public void setButtonLeft(String buttonLeft) {
        this.buttonLeft = buttonLeft;
        if (tvBtnLeft != null) {
            tvBtnLeft.setText(buttonLeft);
            // An empty or null label hides the button entirely rather than showing a blank one.
            if (TextUtils.isEmpty(buttonLeft)) {
                tvBtnLeft.setVisibility(View.GONE);
            } else {
                tvBtnLeft.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 右侧按钮显示文本
     *
     * @param buttonRight
     */
    public void setButtonRight(String buttonRight) {
        this.buttonRight = buttonRight;
        if (tvBtnRight != null) {
            tvBtnRight.setText(buttonRight);
            if (TextUtils.isEmpty(buttonRight)) {
                tvBtnRight.setVisibility(View.GONE);
            } else {
                tvBtnRight.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 左侧按钮点击事件
     *
     * @param listener
     */
    public void setOnLeftClickListener(DialogInterface.OnClickListener listener) {
        // The listener is looked up when the button is clicked, so replacing it after build
        // affects later clicks.
        this.onLeftClickListener = listener;
    }

    /**
     * 右侧按钮点击事件
     *
     * @param listener
     */
    public void setOnRightClickListener(DialogInterface.OnClickListener listener) {
        this.onRightClickListener = listener;
    }

    //初始化视图
    private void initView() {
        setContentView(R.layout.trip_dialog_common);
        llAlertDialog = (LinearLayout) findViewById(R.id.bm_alert_dialog);
        // The alert container stays hidden while the buttons and text are wired, and is made
        // visible once they are set.
        llAlertDialog.setVisibility(View.GONE);
        llbg = (LinearLayout) findViewById(R.id.bm_dialog_bg);
        llbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (touchOutSide) {
                    cancel();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvBtnRight = (TextView) findViewById(R.id.bm_tv_button_right);
        if(TextUtils.isEmpty(buttonRight)){
            tvBtnRight.setVisibility(View.GONE);
        }else{
            tvBtnRight.setVisibility(View.VISIBLE);
            tvBtnRight.setText(buttonRight);
        }
        tvBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The right button, labelled by buttonEnsure, reports
                // DialogInterface.BUTTON_NEGATIVE as the which argument.
                onRightClickListener.onClick(CommonDialog.this, DialogInterface.BUTTON_NEGATIVE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvBtnLeft = (TextView) findViewById(R.id.bm_tv_button_left);
        if(TextUtils.isEmpty(buttonLeft)){
            tvBtnLeft.setVisibility(View.GONE);
        }else{
            tvBtnLeft.setVisibility(View.VISIBLE);
            tvBtnLeft.setText(buttonLeft);
        }
        tvBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The left button, labelled by buttonCancel, reports
                // DialogInterface.BUTTON_POSITIVE.
                onLeftClickListener.onClick(CommonDialog.this, DialogInterface.BUTTON_POSITIVE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        llAlertDialog.setVisibility(View.VISIBLE);
        tvMsg = (TextView) findViewById(R.id.bm_tv_dialog_msg);
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Darkens the content behind the dialog to 60 percent; the dim only shows because
            // FLAG_DIM_BEHIND is added next.
            lp.dimAmount = 0.6f;
            getWindow().setAttributes(lp);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Pan mode moves the window to keep a focused input visible instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if(!TextUtils.isEmpty(msg)){
            // Turns each literal backslash followed by n into a real line break, so a message
            // typed as a, backslash, n, b shows on two lines.
            tvMsg.setText(msg.replace("\\n", "\n"));
        }
    }



    /**
     * Collects the settings for one dialog, and build creates a new dialog from the current values
     * each time it is called. The right-hand text and listener come from buttonEnsure and
     * onEnsure, the left-hand ones from buttonCancel and onCancel.
     */
    public final static class Builder {
        private Context mContext;
        private String title;
        private String msg;
        private String buttonRight;
        private String buttonLeft;
        private int type;
        /**
         * Background taps close the dialog unless canTouchOutSide(false) is called.
         */
        private boolean touchOutSide = true;
        //左侧按钮点击事件
        private DialogInterface.OnClickListener onLeftClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        //右侧按钮点击事件
        private DialogInterface.OnClickListener onRightClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        };

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder buttonEnsure(String ensureTxt) {
            this.buttonRight = ensureTxt;
            return this;
        }

        public Builder buttonCancel(String cancelTxt) {
            this.buttonLeft = cancelTxt;
            return this;
        }

        public Builder onEnsure(DialogInterface.OnClickListener onClickListener) {
            this.onRightClickListener = onClickListener;
            return this;
        }

        public Builder onCancel(DialogInterface.OnClickListener onClickListener) {
            this.onLeftClickListener = onClickListener;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public CommonDialog build() {

            return new CommonDialog(this);
        }

        public Builder canTouchOutSide(boolean touchOutSide) {
            this.touchOutSide = touchOutSide;
            return this;
        }
    }
}
