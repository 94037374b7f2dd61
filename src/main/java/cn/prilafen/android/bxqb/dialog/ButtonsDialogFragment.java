package cn.prilafen.android.bxqb.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 钱包的按钮式弹框：布局里带 id 的按钮点了先关框，再把点击交给调用方的监听（其 onClick 按 id 分辨）；
 * 不带 id 的“取消”类按钮只关框
 */
public abstract class ButtonsDialogFragment extends DialogFragment implements View.OnClickListener {

    private View.OnClickListener listener;
    private CharSequence message;

    protected abstract int getLayoutId();

    /** 把点击交给监听的按钮 */
    protected abstract int[] getButtonIds();

    protected static void show(ButtonsDialogFragment dialog, FragmentManager manager, View.OnClickListener listener,
                               CharSequence message) {
        dialog.listener = listener;
        dialog.message = message;
        dialog.show(manager, dialog.getClass().getName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && listener == null) {
            // 重建后调用方的监听和文案都已不在，按钮点了没有效果，直接关框
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        for (int id : getButtonIds()) {
            view.findViewById(id).setOnClickListener(this);
        }
        View cancel = view.findViewById(cn.prilafen.android.bxqb.R.id.tv_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(this);
        }
        TextView messageView = (TextView) view.findViewById(cn.prilafen.android.bxqb.R.id.tv_dialog_message);
        if (messageView != null && message != null) {
            messageView.setText(message);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        dismissAllowingStateLoss();
        if (listener != null && v.getId() != cn.prilafen.android.bxqb.R.id.tv_cancel) {
            listener.onClick(v);
        }
    }
}
