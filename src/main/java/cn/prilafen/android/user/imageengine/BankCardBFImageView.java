package cn.prilafen.android.user.imageengine;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The bank logo and card background of the bank-card pages.
 */
public class BankCardBFImageView extends BFImageView {

    public BankCardBFImageView(Context context) {
        super(context);
    }

    public BankCardBFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
