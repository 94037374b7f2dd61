package cn.prilafen.android.bxqb.global;

import android.content.Context;

/**
 * 钱包标题栏，灰底
 */
public class GrayTitleView extends CpTitleView {

    public GrayTitleView(Context context) {
        super(context, 0xFFF5F5F5);
    }
}
