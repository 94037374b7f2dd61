package cn.prilafen.android.lib.base.view.impl;

import android.content.Context;

/**
 * The loading dialog of web pages; its look comes from the theme it is given.
 */
public class FatFishLoadingDialog extends DefaultLoadingDialog {
    public FatFishLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
