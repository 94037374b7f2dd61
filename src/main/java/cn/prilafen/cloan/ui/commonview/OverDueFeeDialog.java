/*
 * Wraps an AlertDialog that shows a given text in a custom layout and reports taps on its OK area
 * through OnCompleteListener.onCancel. The dialog is built lazily on the first showDialog call. It
 * cannot be closed by the back key or an outside touch, and it is sized to three quarters of the
 * screen width. Later calls re-show the same instance. dismiss closes it and drops the reference,
 * so the next showDialog builds a new one. Tapping OK only calls the listener; the dialog stays
 * open until dismiss is called.
 */
package cn.prilafen.cloan.ui.commonview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.cloan.R;

public class OverDueFeeDialog {
    private Context mContext = null;
    private OnCompleteListener mOnCompleteListener = null;
    private AlertDialog mAlertDialog = null;
    private String mContent;

    public OverDueFeeDialog(Context context, String content, OnCompleteListener mOnCompleteListener) {
        this.mContext = context;
        this.mContent = content;
        this.mOnCompleteListener = mOnCompleteListener;
    }

    /**
     * Same effect as the constructor; each call returns a new wrapper that is not yet shown.
     */
    public static OverDueFeeDialog getInstance(Context context, String content, OnCompleteListener mOnCompleteListener) {
        OverDueFeeDialog myAlertDialog = new OverDueFeeDialog(context, content, mOnCompleteListener);
        return myAlertDialog;
    }

    public void showDialog() {
        // An already built dialog is shown again as it is, keeping its layout, text and click
        // handler.
        if (mAlertDialog != null) {
            mAlertDialog.show();
        } else {
            WindowManager manager = (WindowManager) mContext
                    .getSystemService(Context.WINDOW_SERVICE);
            int width = manager.getDefaultDisplay().getWidth();
            mAlertDialog = new AlertDialog.Builder(mContext).create();
            mAlertDialog.setCancelable(false);
            mAlertDialog.setCanceledOnTouchOutside(false);
            // The window is set up only after show(), so the AlertDialog's own content setup on
            // first show does not replace the custom layout.
            mAlertDialog.show();
            Window window = mAlertDialog.getWindow();
            // For example, a 1080 px wide display gives an 810 px wide dialog; the height wraps
            // its content.
            window.setLayout((int) (width * 0.75),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            window.setContentView(R.layout.cloan_dialog_over_due_fee);
            ((TextView) window.findViewById(R.id.text_content)).setText(mContent);

            ((LinearLayout) window.findViewById(R.id.my_alert_dialog_ok_layout))
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCompleteListener.onCancel();
                }
            });
        }
    }

    public void dismiss() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            // Clearing the reference makes the next showDialog build a fresh dialog instead of
            // re-showing this one.
            mAlertDialog = null;
        }
    }

    /**
     * Single callback, fired by the OK area.
     */
    public interface OnCompleteListener {
        void onCancel();
    }
}
