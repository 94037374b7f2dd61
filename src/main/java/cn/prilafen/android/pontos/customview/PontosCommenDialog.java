package cn.prilafen.android.pontos.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * 同一时间只显示一个的通用提示框：用给定布局，内容由 ViewInterface 填充
 */
public class PontosCommenDialog {

    private static PontosCommenDialog instance;
    private Dialog dialog;

    public static synchronized PontosCommenDialog getInstance() {
        if (instance == null) {
            instance = new PontosCommenDialog();
        }
        return instance;
    }

    public void showDialog(Context context, int layoutRes, boolean cancelable, ViewInterface viewInterface) {
        dismissDialog();
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        if (viewInterface != null) {
            viewInterface.getChildView(view);
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // window already gone
                }
            }
            dialog = null;
        }
    }

    public interface ViewInterface {
        void getChildView(View view);
    }
}
