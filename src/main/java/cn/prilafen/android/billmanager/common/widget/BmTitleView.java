package cn.prilafen.android.billmanager.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.BillManagerRes;

/**
 * The title bar of the bill manager's MVP screens (BMTitleView's bar).
 */
public class BmTitleView extends BMTitleView {
    private TextView rightText;
    /**
     * Whether the refresh icon turns (animRefresh), so it turns again after the screen resumes.
     */
    private boolean refreshing;

    public BmTitleView(Context context) {
        super(context);
    }

    /**
     * Hides the line under the bar (when the bar has one). Call after attachTo.
     */
    public void hideLine() {
        View line = getView().findViewById(AppResources.id.bm_view_line);
        if (line != null) {
            line.setVisibility(View.GONE);
        }
    }

    /**
     * The back icon's image. Call after attachTo.
     */
    public void setImageBackIconRes(int iconRes) {
        ((ImageView) getBackView()).setImageResource(iconRes);
    }

    /**
     * The bar holds nothing to release; the screen's views go with it.
     */
    public void onDestory() {
    }

    /**
     * The text button at the right end of the bar, added to the bar on first use. Call after attachTo.
     */
    public View getRightText() {
        if (rightText == null) {
            ViewGroup bar = (ViewGroup) getBackView().getParent();
            rightText = new TextView(bar.getContext());
            bar.addView(rightText);
        }
        return rightText;
    }

    public void setRightText(String text, View.OnClickListener listener) {
        TextView view = (TextView) getRightText();
        view.setText(text);
        view.setOnClickListener(listener);
        view.setVisibility(View.VISIBLE);
    }

    public void setTitleColor(int color) {
        getTextView().setTextColor(color);
    }

    /**
     * The bill refresh icon, left of the right icon, shown with its click. Call after attachTo.
     */
    public void showRefreshIcon(int iconRes, View.OnClickListener listener) {
        ImageView icon = (ImageView) getView().findViewById(AppResources.IdRes2.bm_img_refresh);
        icon.setImageResource(iconRes);
        icon.setOnClickListener(listener);
        icon.setVisibility(View.VISIBLE);
    }

    /**
     * A short state text beside the right icon (the refresh progress); empty hides it. A colour of 0
     * keeps the text's colour.
     */
    public void setRightMsg(String msg, int color) {
        TextView view = (TextView) getRightText();
        view.setText(msg);
        if (color != 0) {
            view.setTextColor(color);
        }
        view.setVisibility(msg == null || msg.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Turns the refresh icon while a refresh runs, and stops it after. An iconRes of 0 keeps the icon.
     */
    public void animRefresh(boolean running, int iconRes) {
        refreshing = running;
        ImageView icon = (ImageView) getView().findViewById(AppResources.IdRes2.bm_img_refresh);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        if (running) {
            RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            turn.setDuration(800);
            turn.setRepeatCount(Animation.INFINITE);
            turn.setInterpolator(new LinearInterpolator());
            icon.startAnimation(turn);
        } else {
            icon.clearAnimation();
        }
    }

    /**
     * Shows or hides the right icon. Call after attachTo.
     */
    public void showImageRightIcon(boolean show) {
        getView().findViewById(BillManagerRes.IdRes.bm_img_right).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The screen is shown again: a refresh that was turning turns again.
     */
    public void onResume() {
        View icon = getView().findViewById(AppResources.IdRes2.bm_img_refresh);
        if (refreshing && icon.getAnimation() == null) {
            animRefresh(true, 0);
        }
    }

    /**
     * The screen is left: the refresh icon stops turning (refreshing is kept for onResume).
     */
    public void onPause() {
        getView().findViewById(AppResources.IdRes2.bm_img_refresh).clearAnimation();
    }
}
