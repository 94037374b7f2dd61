package cn.prilafen.android.lib.base.view.impl;

import android.content.Context;

/**
 * The loading dialog of React Native pages.
 */
public class LoadingDialogImpl extends DefaultLoadingDialog {
    public LoadingDialogImpl(Context context, int themeResId) {
        super(context, themeResId);
    }
}
