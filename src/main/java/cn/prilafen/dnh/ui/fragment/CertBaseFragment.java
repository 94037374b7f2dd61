/*
 * Abstract base for certification fragments: onAttach keeps the host context as listener when it
 * implements the empty CertListener interface and otherwise shows a toast. onDestroyView dismisses
 * any dialog assigned to the protected field, and onDetach clears the listener.
 */
package cn.prilafen.dnh.ui.fragment;

import android.content.Context;

import cn.prilafen.dnh.ui.dialog.CertDialog;
import cn.prilafen.android.lib.base.common.util.ToastUtil;

/**
 * 基础认证Fragment
 */
public abstract class CertBaseFragment extends BaseEasyFragment {

    protected CertListener listener;
    protected CertDialog dialog;

    public interface CertListener {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CertListener) {
            listener = (CertListener) context;
        } else {
            ToastUtil.showToast(context, "没有设置Listener!");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

}
