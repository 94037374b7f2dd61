/*
 * Guide dialog that sends the user to a certification page. showCertGuide packs a callback string
 * and a business code into the fragment arguments, onCreate reads them back into fields, and the
 * go button builds a hybrid URL from them, posts it as a PayJumpPageEvent and closes the dialog.
 */
package cn.prilafen.android.cash.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.cash.CashResource;
import cn.prilafen.android.cash.event.PayJumpPageEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import org.greenrobot.eventbus.EventBus;

public class CertGuideDialog extends SingleCloseBaseDialogFragment {

    public String callback;
    public int bizCode;

    public static void showCertGuide(FragmentManager manager,String callback,int bizCode){
        CertGuideDialog guideDialog=new CertGuideDialog();
        Bundle bundle=new Bundle();
        // These keys must match the ones read in onCreate; keeping the values in arguments lets
        // them survive fragment recreation.
        bundle.putString("CERT_CALLBAK",callback);
        bundle.putInt("CERT_BIZ_CODE",bizCode);
        guideDialog.setArguments(bundle);
        // The close listener does nothing; closing just hides the dialog.
        guideDialog.setCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {

            }
        });
        guideDialog.show(manager);

    }

    @Override
    protected int getContentLayoutId() {
        return CashResource.layout.cash_dialog_cert_guide;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments exist, which holds when the dialog is created through showCertGuide.
        callback=getArguments().getString("CERT_CALLBAK");
        bizCode=getArguments().getInt("CERT_BIZ_CODE");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        TextView tv_go_cert=(TextView)rootView.findViewById(CashResource.id.tv_go_cert);
        tv_go_cert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The callback is inserted verbatim between quotes and bizCode as a bare number;
                // for callback "done" and bizCode 3 the tail is
                // parameters={"callback":"done","bizCode":3}.
                String url=String.format("prilafen://hybrid/action/auth/consume?parameters={\"callback\":\"%s\",\"bizCode\":%d}",callback,bizCode);
                EventBus.getDefault().post(new PayJumpPageEvent(url));
                // Allows dismissal even after the host has saved its state.
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
