/*
 * A dialog offering to open the VIP order web page. show adds a fresh instance to the fragment
 * manager. initListeners wires the two buttons and builds the target address from the arguments.
 * onClick either routes to that page or closes, telling the listener either way. The listener must
 * be set on the instance whose show is called, because show copies it to the new instance.
 */
package cn.prilafen.host.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.prilafen.android.cash.fragment.BaseDialogFragment;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.host.config.H5Url;

import com.prilafen.app.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HostOpenGoldDialogFragment extends BaseDialogFragment {
    private OnGoldDialogListener listener;

    public String openUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.host_dialog_fragment_open_gold;
    }

    /**
     * Committing with state loss allowed means showing after the activity has saved its state does
     * not throw, but the dialog may then be lost on restore.
     */
    public void show(FragmentManager manager, Bundle extra) {
        HostOpenGoldDialogFragment fragment = HostOpenGoldDialogFragment.applyWindowStyle();
        fragment.setArguments(extra);
        fragment.setListener(listener);
        FragmentTransaction trans = manager.beginTransaction();
        trans.add(fragment, HostOpenGoldDialogFragment.class.getSimpleName());
        trans.commitAllowingStateLoss();
    }

    public static HostOpenGoldDialogFragment applyWindowStyle() {
        return new HostOpenGoldDialogFragment();
    }

    public void setListener(OnGoldDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        View confirmBtn = rootView.findViewById(R.id.btn_open);
        setClickListeners(confirmBtn);
        View closeBtn = rootView.findViewById(R.id.iv_dialog_close);
        setClickListeners(closeBtn);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // With IS_NEED_LOGIN true, "?isNeedLogin=1" is appended to the address; with no
            // arguments at all, openUrl stays null.
            if (bundle.getBoolean("IS_NEED_LOGIN")) {
                openUrl = H5Url.vipOrder.getUrl() + "?isNeedLogin=1";
            } else {
                openUrl = H5Url.vipOrder.getUrl();
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Confirm opens openUrl, calls onConfirm, then dismisses; any id other than the two
        // buttons falls through to the base class handler.
        if (id == R.id.btn_open) {
            UrlRouter.open(getActivity(), openUrl);
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        } else if (id == R.id.iv_dialog_close) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public interface OnGoldDialogListener {
        void onConfirm();

        void onCancel();
    }
}
