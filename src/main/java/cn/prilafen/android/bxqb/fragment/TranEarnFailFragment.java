/*
 * Screen shown when a transfer-in has failed: it shows the failure reason from its arguments and
 * closes the host activity on any click.
 */
package cn.prilafen.android.bxqb.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.bxqb.R;

/**
 * 转入失败
 */
public class TranEarnFailFragment extends CPurseBaseFragment {

    @Override
    protected int getContentLayout() {
        return R.layout.cp_fragment_earn_fail;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        TextView errMsgTv = (TextView)mRootLayout.findViewById(R.id.tv_fail_reason);

        setOnClickListener(mRootLayout.findViewById(R.id.btn_complete));

        // The reason comes from the "error_msg" argument; without arguments the layout's text
        // stays.
        Bundle data = getArguments();
        if (data != null) {
            errMsgTv.setText(data.getString("error_msg"));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Only the complete button is registered, and it finishes the host activity when one is
        // attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


}
