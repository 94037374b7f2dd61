/*
 * Presenter and view for a styled hint: loadHint leads to showHint with a SpannableString, so any
 * styling spans are set on the presenter's side.
 */
package cn.prilafen.android.billmanager.contract;

import android.text.SpannableString;

import cn.prilafen.android.billmanager.common.BaseView;

/**
 * <pre>
 *     提示样式
 * </pre>
 */
public interface SpannableHintContract {
    interface Presenter extends cn.prilafen.android.billmanager.common.Presenter<View2> {
        void loadHint();
    }

    interface View2 extends BaseView {
        void showHint(SpannableString hint);
    }
}
