package cn.prilafen.android.bxqb.global;

import android.content.Context;

/**
 * 钱包标题栏，黄底
 */
public class YellowTitleView extends CpTitleView {

    public YellowTitleView(Context context) {
        super(context, 0xFFFEE058);
    }
}
