/*
 * Screen shown when opening the wallet has failed: it displays the error message passed in its
 * arguments and offers two buttons. Each button posts a BusEvent addressed to CPurseMainActivity
 * by class name, either to finish or to apply again.
 */
package cn.prilafen.android.bxqb.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.bxqb.R;
import cn.prilafen.android.bxqb.activity.CPurseMainActivity;
import cn.prilafen.android.bxqb.event.BusEvent;
import cn.prilafen.android.bxqb.util.TraceUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 开通失败
 */
public class OpenFailFragment extends CPurseBaseFragment {

    private TextView errorMsgText;

    @Override
    protected int getContentLayout() {
        return R.layout.cp_fragment_open_error;
    }

    @Override
    protected int getPageId() {
        return 8;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        errorMsgText = (TextView)mRootLayout.findViewById(R.id.tv_error_msg);

        setOnClickListener(
                mRootLayout.findViewById(R.id.tv_go_home),
                mRootLayout.findViewById(R.id.tv_re_apply));
    }

    @Override
    protected void initData() {
        super.initData();
        // 更新开通失败提示
        Bundle data = getArguments();
        if (data != null) {
            // The message comes from the "error_msg" argument; without arguments the layout's own
            // text stays.
            errorMsgText.setText(data.getString("error_msg"));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.tv_go_home) {
            TraceUtils.traceClick(4);
            // Going home asks the main activity to finish, after recording trace code 4.
            EventBus.getDefault().post(new BusEvent("finish", CPurseMainActivity.class.getName()));
        } else if (id == R.id.tv_re_apply) {
            TraceUtils.traceClick(5);
            // Re-applying is left to the main activity, which receives the "reApply" event.
            EventBus.getDefault().post(new BusEvent("reApply", CPurseMainActivity.class.getName()));
        }
    }
}
