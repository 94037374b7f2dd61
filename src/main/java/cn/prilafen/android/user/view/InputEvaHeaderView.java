package cn.prilafen.android.user.view;

import android.content.Context;

import cn.prilafen.android.lib.base.view.impl.DefaultTitleView;
import cn.prilafen.android.user.R;

/**
 * The review page's title bar: back, the title and "publish" on the right.
 */
public class InputEvaHeaderView extends DefaultTitleView {

    public InputEvaHeaderView(Context context) {
        super(context, R.layout.user_eva_input_title_view);
    }
}
