/*
 * Asks the user how a bill should be deleted and reports the choice as an integer. getLayoutRes
 * gives the base dialog its layout id, and initViews looks up the views and wires the buttons. The
 * close, cancel and ensure buttons all dismiss the dialog, but only ensure reads the radio group
 * and passes the choice to the DeleteTypeListener set through setListener.
 */
package cn.prilafen.android.billmanager.view.main.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.BaseFullScreenDialog;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class BmDeleteBillAskDialog extends BaseFullScreenDialog {
    private DeleteTypeListener listener;
    private RadioGroup typeGroup;
    private TextView titleText;

    public BmDeleteBillAskDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return AppResources.LayoutRes2.bm_dialog_delete_bill_ask;
    }

    /**
     * Requires initViews to have run, since titleText is only looked up there.
     */
    public void setTitle(String billName) {
        titleText.setText(billName);
    }

    @Override
    protected void initViews() {
        typeGroup = (RadioGroup) findViewById(AppResources.IdRes2.bm_rg_choose_delete_type);
        setCanceledOnTouchOutside(true);
        titleText = (TextView) findViewById(AppResources.IdRes2.bm_tv_dialog_title);
        findViewById(AppResources.IdRes2.bm_imgbtn_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                cancel();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(AppResources.IdRes2.bm_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                cancel();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Every click body is wrapped between the instrumentation enter and exit calls, so it must
        // end by reaching onClickEventExit.
        findViewById(AppResources.IdRes2.bm_tv_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The dialog is cancelled before the selection is read; the RadioGroup keeps its
                // checked state after cancel, so the id is still available.
                cancel();
                int selectId = typeGroup.getCheckedRadioButtonId();
                // Only the hide button maps to 2. Any other id, including -1 when nothing is
                // checked, maps to 1.
                if (selectId == AppResources.IdRes2.bm_rb_delete_hide) { //隐藏账单
                    notifyDelete(2);
                } else {
                    notifyDelete(1);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Without a registered listener the choice is dropped and only the dismissal takes effect.
     */
    private void notifyDelete(int type) {
        if (listener != null) {
            listener.onTypeSelected(type);
        }
    }

    public void setListener(DeleteTypeListener listener) {
        this.listener = listener;
    }

    /**
     * typeId is 2 for the hide option and 1 for every other selection.
     */
    public interface DeleteTypeListener {
        void onTypeSelected(int typeId);
    }
}
