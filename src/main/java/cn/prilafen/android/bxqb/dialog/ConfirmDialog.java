/*
 * Builds and shows a non-cancelable confirmation dialog from a fixed layout. The title, message,
 * secondary message, icon and button texts come from fields that must be set before the first
 * show(). The AlertDialog is created on the first show() and reused by later calls, so field
 * changes made after that take effect only once dismiss() has cleared it. Both buttons call
 * Callback2 and then, while autoDismiss is true, dismiss the dialog.
 */
package cn.prilafen.android.bxqb.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.bxqb.AppResources;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ConfirmDialog {

    private Context context = null;
    private AlertDialog dialog = null;
    /**
     * Must be non-null, since both button handlers call it without a check.
     */
    private Callback2 callback = null;// 按钮回调
    private String title = null;//标题
    /**
     * Drawable resource id for the top image; 0 hides the image view.
     */
    private int iconRes = 0;

    //次要内容
    private String secondaryMessage = null;

    //内容
    private String message = null;
    private String okText = null;// 确定按钮显示的文本
    private String cancelText = null;// 取消按钮显示的文本
    /**
     * While true, a click on either button dismisses the dialog right after the callback returns.
     */
    private boolean autoDismiss = true;

    /**
     * Private, so instances come only from create2.
     */
    private ConfirmDialog(Context context, Callback2 callback) {
        this.context = context;
        this.callback = callback;
    }

    public static ConfirmDialog create2(Context context, Callback2 callback) {
        return new ConfirmDialog(context, callback);
    }


    public void setMessage(String message) {
        this.message = message;
    }

    public void setOkText(String ok) {
        this.okText = ok;
    }

    public void show() {
        WindowManager manager;

        // An already built dialog is shown again as it is; text fields changed since it was built
        // are not reapplied.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog.show();
        } else {
            manager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

            // Screen width in pixels; on a 1080-pixel-wide display the window below is 1080 wide
            // (factor 1.0) and as tall as its content.
            int width = manager.getDefaultDisplay().getWidth();

            dialog = new AlertDialog.Builder(context).create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            // show() runs before the window is configured because AlertDialog installs its own
            // content on first show, which would replace a layout set earlier.
            dialog.show();
            Window window = dialog.getWindow();
            window.setLayout((int) (width * 1.0), android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            // The transparent background leaves only what the custom layout draws itself.
            window.setBackgroundDrawableResource(AppResources.color.base_ui_transparent);
            window.setContentView(AppResources.layout.cp_dialog_with_drawable);

            //内容
            TextView textViewContent = (TextView) window.findViewById(AppResources.id.text_content);
            if (!TextUtils.isEmpty(message)) {
                textViewContent.setText(message);
                textViewContent.setVisibility(View.VISIBLE);
            } else {
                textViewContent.setVisibility(View.GONE);
            }

            //次要内容
            TextView textViewSecondContent = (TextView) window.findViewById(AppResources.id.text_second_content);
            if (!TextUtils.isEmpty(secondaryMessage)) {
                // When a secondary message is present, the main message switches to left
                // alignment.
                textViewContent.setGravity(Gravity.LEFT);
                textViewSecondContent.setText(secondaryMessage);
                textViewSecondContent.setVisibility(View.VISIBLE);
            } else {
                textViewSecondContent.setVisibility(View.GONE);
            }

            //标题
            TextView textView = (TextView) window.findViewById(AppResources.id.text_title);
            if (!TextUtils.isEmpty(title)) {
                textView.setText(title);
                textView.setVisibility(View.VISIBLE);

                // When a title is shown, the main message is shrunk to 13sp.
                textViewContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

            } else {
                textView.setVisibility(View.GONE);
            }

            //图片
            ImageView imageView = (ImageView) window.findViewById(AppResources.id.iv_drawable);
            if (iconRes != 0) {
                imageView.setImageDrawable(context.getResources().getDrawable(iconRes));
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }

            // 设置按钮文本以及事件监听：
            View mOkLayout = window.findViewById(AppResources.id.my_alert_dialog_ok_layout);
            TextView mOkTextView = (TextView) window.findViewById(AppResources.id.dialog_text_view);
            // A null okText leaves the button label empty.
            mOkTextView.setText(okText);
            mOkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The callback runs before the optional dismiss, so it still sees the dialog
                    // open.
                    callback.onConfirm();
                    if (autoDismiss) {
                        dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // 如果取消按钮文本为空则不显示取消按钮.
            if (!TextUtils.isEmpty(cancelText)) {
                // The cancel button appears only for a non-empty cancelText, and then the OK text
                // is drawn bold.
                View mCancelLayout = window.findViewById(AppResources.id.my_alert_dialog_cancel_layout);
                mCancelLayout.setVisibility(View.VISIBLE);

                mCancelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        callback.onCancel();
                        if (autoDismiss) {
                            dismiss();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                TextView tv_cancel = (TextView) window.findViewById(AppResources.id.tv_cancel);
                tv_cancel.setText(cancelText);
                tv_cancel.setTextColor(ContextCompat.getColor(context, AppResources.color.base_ui_blue_light));

                //确定按钮 字体加粗
                mOkTextView.getPaint().setFakeBoldText(true);
            } else {//不显示取消按钮时隐藏分隔线
                // With no cancel button, the divider between the two buttons is hidden as well.
                window.findViewById(AppResources.id.my_alert_dialog_cancel_ok_divider).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Clearing the reference makes the next show() rebuild the dialog from the current fields.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Exactly one of the two methods is called per button press, matching the button tapped.
     */
    public interface Callback2 {
        void onConfirm();

        void onCancel();
    }
}
