package cn.prilafen.android.lib.base.ui.dialog;

import android.content.Context;

/**
 * The library's name for the dialog fragment base the user part holds
 * ({@link cn.prilafen.android.user.view.BaseDialogFragment}: a layout filled through the hook
 * methods, window placement, size, opacity and animation), with the context it is attached to.
 */
public abstract class BaseDialogFragment extends cn.prilafen.android.user.view.BaseDialogFragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
}
