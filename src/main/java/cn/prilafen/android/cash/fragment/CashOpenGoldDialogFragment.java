/*
 * Dialog with a single open button: pressing it posts a PayJumpPageEvent carrying the vipOrder
 * page URL and closes the dialog. The layout comes from the base class's inflation, and the button
 * is routed to onClick through setClickListeners.
 */
package cn.prilafen.android.cash.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.prilafen.android.cash.CashResource;
import cn.prilafen.android.cash.H5Url;
import cn.prilafen.android.cash.event.PayJumpPageEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class CashOpenGoldDialogFragment extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return CashResource.layout.cash_dialog_fragment_open_gold;
    }

    /**
     * Shows a fresh instance, not this one, and ignores the bundle; commitAllowingStateLoss lets
     * the add go through even after state is saved, at the cost of it possibly not being restored.
     */
    public void showDialog(FragmentManager manager, Bundle bundle) {
        CashOpenGoldDialogFragment dialog = newInstance();
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(dialog, CashOpenGoldDialogFragment.class.getSimpleName());
        ft.commitAllowingStateLoss();
    }

    public static CashOpenGoldDialogFragment newInstance() {
        CashOpenGoldDialogFragment dialog = new CashOpenGoldDialogFragment();

        return dialog;
    }

    @Override
    protected void initListeners(){
       super.initListeners();
        // Registers this fragment as the button's click listener so the press reaches onClick
        // below.
        setClickListeners(rootView.findViewById(CashResource.id.btn_open));
    }

    @Override
    public void onClick(View v){
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if(v.getId() == CashResource.id.btn_open){
            // jump to the open gold page
            EventBus.getDefault().post(new PayJumpPageEvent(H5Url.vipOrder.getUrl()));
            dismiss();
        }else{
            // Any other id goes to the base handler, which only records instrumentation.
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
