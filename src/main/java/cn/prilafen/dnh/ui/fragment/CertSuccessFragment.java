/*
 * Screen shown when certification is complete. readArguments stores an optional description from
 * the "cf0" argument, and initViews binds the description view and two buttons. initData shows the
 * description only when it is non-empty, so the layout's own text stays otherwise. The left button
 * opens home, and the right button has no action.
 */
package cn.prilafen.dnh.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.prilafen.dnh.R;
import cn.prilafen.dnh.util.HomeNavigator;

/**
 * 认证完成fragment
 */
public class CertSuccessFragment extends BaseFragment {

    private String description;

    private TextView descView;
    private Button leftButton;
    private Button rightButton;

    @Override
    protected int getLayoutId() {
        return R.layout.dnh_fragment_cert_success;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        description = getArguments().getString("cf0");
    }

    @Override
    protected void initViews() {
        super.initViews();
        descView = (TextView) findView(R.id.tv_cert_fail_desc);
        leftButton = (Button) findView(R.id.btn_left);
        rightButton = (Button) findView(R.id.btn_right);
        setClickListeners(leftButton, rightButton);
    }

    @Override
    protected void initData() {
        super.initData();
        if (!TextUtils.isEmpty(description)) {
            descView.setText(description);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            HomeNavigator.openHome((Context) getActivity());
            // Finishing the activity after opening home removes this screen from the back stack.
            getActivity().finish();
        } else if (id == R.id.btn_right) {

        }
    }
}
