package cn.prilafen.android.lib.base.cert.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.prilafen.android.cash.CashResource;
import cn.prilafen.android.lib.base.router.UrlRouter;

/**
 * 去认证引导弹窗：点击“去认证”通过路由打开消费认证（收银台外的页面使用）
 */
public class CertGuideDialog extends cn.prilafen.android.cash.fragment.CertGuideDialog {

    public static void show(FragmentManager manager, String callback, int bizCode) {
        CertGuideDialog dialog = new CertGuideDialog();
        Bundle bundle = new Bundle();
        bundle.putString("CERT_CALLBAK", callback);
        bundle.putInt("CERT_BIZ_CODE", bizCode);
        dialog.setArguments(bundle);
        dialog.show(manager);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rootView.findViewById(CashResource.id.tv_go_cert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.open(getActivity(), String.format("prilafen://hybrid/action/auth/consume?parameters={\"callback\":\"%s\",\"bizCode\":%d}", callback, bizCode));
                dismissAllowingStateLoss();
            }
        });
    }
}
