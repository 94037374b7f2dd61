/*
 * Asks how a bill should be deleted and reports the choice as a number: confirm passes 2 when the
 * hide option is checked and 1 otherwise, while the close and cancel buttons report nothing.
 */
package cn.prilafen.android.billmanager.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RadioGroup;

import cn.prilafen.android.billmanager.BillManagerResources;

public class BmDeleteBillAskDialog extends BaseFullScreenDialog {

    private RadioGroup typeGroup;
    /**
     * Optional; every use checks for null, so with no listener set the choice is simply dropped.
     */
    public DeleteTypeListener listener;

    public BmDeleteBillAskDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    final int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_dialog_delete_bill_ask;
    }

    @Override
    final void setupViews() {
        typeGroup = (RadioGroup) findViewById(BillManagerResources.IdRes.bm_rg_choose_delete_type);
        setCanceledOnTouchOutside(true);

        findViewById(BillManagerResources.IdRes.bm_imgbtn_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(BillManagerResources.IdRes.bm_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(BillManagerResources.IdRes.bm_tv_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                // With no button checked getCheckedRadioButtonId returns -1, which falls into the
                // else branch and reports 1.
                if (typeGroup.getCheckedRadioButtonId() == BillManagerResources.IdRes.bm_rb_delete_hide) {
                    if (listener != null) {
                        listener.onTypeChosen(2);
                    }
                } else {
                    if (listener != null) {
                        listener.onTypeChosen(1);
                    }
                }

            }
        });
    }

    /**
     * Receives the chosen delete type: 2 for the hide option, 1 for any other selection.
     */
    public interface DeleteTypeListener {
        void onTypeChosen(int type);
    }
}
