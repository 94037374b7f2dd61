package cn.prilafen.tqh.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.tqh.TqhResources;

/**
 * 我的额度：总额度与有效期，点“我知道了”关闭
 */
public class MyQuotaDialogFragment extends DialogFragment {

    private static final String KEY_TOTAL_CREDIT = "total_credit";
    private static final String KEY_EXPIRE_DATE = "expire_date";

    public static MyQuotaDialogFragment newInstance(String totalCredit, String expireDate) {
        MyQuotaDialogFragment fragment = new MyQuotaDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TOTAL_CREDIT, totalCredit);
        args.putString(KEY_EXPIRE_DATE, expireDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(TqhResources.Layouts.tqh_dialog_fragment_my_quota, container, false);
        Bundle args = getArguments();
        if (args != null) {
            ((TextView) view.findViewById(TqhResources.Ids.tv_total_credit)).setText(args.getString(KEY_TOTAL_CREDIT));
            ((TextView) view.findViewById(TqhResources.Ids.tv_expire_date)).setText(args.getString(KEY_EXPIRE_DATE));
        }
        view.findViewById(TqhResources.Ids.tv_i_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
