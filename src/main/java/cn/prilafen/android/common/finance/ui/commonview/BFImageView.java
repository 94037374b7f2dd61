package cn.prilafen.android.common.finance.ui.commonview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The finance parts' image view: the same Fresco view as the cashier's BFImageView (setImageURL,
 * setImageResId), under the name these parts import.
 */
public class BFImageView extends cn.prilafen.android.cash.commonview.BFImageView {

    public BFImageView(Context context) {
        super(context);
    }

    public BFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BFImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
