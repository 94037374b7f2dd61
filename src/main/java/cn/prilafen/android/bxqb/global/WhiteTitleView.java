package cn.prilafen.android.bxqb.global;

import android.content.Context;

/**
 * 钱包标题栏，白底
 */
public class WhiteTitleView extends CpTitleView {

    public WhiteTitleView(Context context) {
        super(context, 0xFFFFFFFF);
    }
}
