package cn.prilafen.dnh.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import cn.prilafen.dnh.R2;
import cn.prilafen.dnh.model.param.PremiumEvent;
import cn.prilafen.dnh.ui.view.RepayView;

/**
 * 提交借款前的会员推荐：开通则发 PremiumEvent 打开开通页；跳过或没有开通页时继续提交借款
 */
public class PremiumDialog {
    private static final String TAG = PremiumDialog.class.getSimpleName();

    public static void show(@NonNull FragmentManager fragmentManager, String url) {
        Content dialog = new Content();
        Bundle args = new Bundle();
        args.putString("param_url", url);
        dialog.setArguments(args);
        fragmentManager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
    }

    public static class Content extends BaseDialogFragment {
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments() == null ? null : getArguments().getString("param_url");
        if (TextUtils.isEmpty(url)) {
            continueSubmit();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R2.layout.dnh_dialog_premium;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setClickListeners(contentView.findViewById(R2.id.btn_submit), contentView.findViewById(R2.id.btn_skip));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R2.id.btn_submit) {
            EventBus.getDefault().post(new PremiumEvent(true, url));
            dismissAllowingStateLoss();
        } else if (id == R2.id.btn_skip) {
            continueSubmit();
        }
    }

    private void continueSubmit() {
        dismissAllowingStateLoss();
        if (getActivity() instanceof RepayView) {
            ((RepayView) getActivity()).retrySubmit();
        }
    }
    }
}
