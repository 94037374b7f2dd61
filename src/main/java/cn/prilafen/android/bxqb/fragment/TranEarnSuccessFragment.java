package cn.prilafen.android.bxqb.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.bxqb.R;
import cn.prilafen.android.bxqb.netRequest.response.TranOutput;
import cn.prilafen.android.bxqb.util.StringUtils;

/**
 * 转入成功：金额与去向（tran_result、tran_target），点完成关闭结果页
 */
public class TranEarnSuccessFragment extends CPurseBaseFragment {

    @Override
    protected int getContentLayout() {
        return R.layout.cp_fragment_tran_success;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        TextView amountTv = (TextView) mRootLayout.findViewById(R.id.tv_tran_amount);
        TextView targetTv = (TextView) mRootLayout.findViewById(R.id.tv_tran_target);
        setOnClickListener(mRootLayout.findViewById(R.id.btn_complete));
        Bundle data = getArguments();
        if (data != null) {
            TranOutput tranOutput = data.getParcelable("tran_result");
            if (tranOutput != null) {
                amountTv.setText(StringUtils.getStrings(getContext(), new int[]{R.string.cp_rmb}) + StringUtils.formatTwoDecimals(tranOutput.getTxnAmount()));
            }
            targetTv.setText(data.getString("tran_target"));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
