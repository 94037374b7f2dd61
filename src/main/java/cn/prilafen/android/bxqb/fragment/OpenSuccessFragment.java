/*
 * Screen shown after the wallet was opened, with two buttons that each post a BusEvent to
 * CPurseMainActivity, "goPay" or "goWallet", and record a trace code.
 */
package cn.prilafen.android.bxqb.fragment;

import android.view.View;

import cn.prilafen.android.bxqb.R;
import cn.prilafen.android.bxqb.activity.CPurseMainActivity;
import cn.prilafen.android.bxqb.event.BusEvent;
import cn.prilafen.android.bxqb.util.TraceUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 开通成功
 */
public class OpenSuccessFragment extends CPurseBaseFragment {

    @Override
    protected int getContentLayout() {
        return R.layout.cp_fragment_open_success;
    }

    @Override
    protected int getPageId() {
        return 0;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setOnClickListener(
                mRootLayout.findViewById(R.id.tv_go_pay),
                mRootLayout.findViewById(R.id.tv_go_wallet));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.tv_go_pay) {
            // The event is posted before the click is traced; the same order holds in the other
            // branch.
            EventBus.getDefault().post(new BusEvent("goPay", CPurseMainActivity.class.getName()));
            TraceUtils.traceClick(6);
        } else if (id == R.id.tv_go_wallet) {
            EventBus.getDefault().post(new BusEvent("goWallet", CPurseMainActivity.class.getName()));
            TraceUtils.traceClick(7);
        }
    }
}
