package cn.prilafen.dnh.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 认证页提交时的等待框
 */
public class CertDialog extends ProgressDialog {

    public CertDialog(Context context) {
        super(context);
    }
}
