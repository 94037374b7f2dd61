/*
 * Holds a context and an optional AlertDialog; dismissDialog closes the dialog and clears the
 * reference, so repeat calls do nothing.
 */
package cn.prilafen.dnh.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

// 费用说明弹框
public class ComplexFeesDialog {
    public Context context = null;
    public AlertDialog dialog = null;

    public ComplexFeesDialog(Context context){
        this.context = context;
    }

    public final void dismissDialog(){
        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }

}
