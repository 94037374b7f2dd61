package cn.prilafen.trip.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FoldPanelLayout extends RelativeLayout {

    public FoldPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Layout params exist only after the view is added to a parent; requestLayout applies the new
     * height. Public, as ObjectAnimator finds the "panelHeight" property's setter and getter by
     * reflection.
     */
    public void setPanelHeight(int height) {

        getLayoutParams().height = height;
        requestLayout();

    }

    public int getPanelHeight() {
        return getLayoutParams().height;
    }
}
