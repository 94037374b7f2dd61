package cn.prilafen.android.lib.base.statusbar;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.prilafen.android.lib.base.R;
import cn.prilafen.android.lib.base.utils.StatusBarUtils;

/**
 * Status bar settings of one screen, collected by the setters and written to its window by
 * apply() (also named init() and commit()).
 * <ul>
 * <li>translucent: the page draws under the status bar (the default);</li>
 * <li>dark font: dark status bar icons for light pages; where the system cannot darken the icons
 * the bar gets a black background of the given alpha instead;</li>
 * <li>title bar / fit view: the view at the top of the page that gets the status bar height as
 * extra top padding, so its content stays below the status bar.</li>
 * </ul>
 * Several setter names stand for the same setting; each caller keeps the one it uses.
 */
public class StatusBarConfig {
    private Activity activity;
    private DialogFragment dialogFragment;
    private boolean translucent = true;
    private boolean darkFont;
    private float alpha;
    private View fitView;

    protected StatusBarConfig(Activity activity) {
        this.activity = activity;
    }

    protected StatusBarConfig(DialogFragment fragment) {
        this.dialogFragment = fragment;
    }

    public static StatusBarConfig create(Activity activity) {
        return new StatusBarConfig(activity);
    }

    public static StatusBarConfig with(DialogFragment fragment) {
        return new StatusBarConfig(fragment);
    }

    public static StatusBarConfig from(DialogFragment fragment) {
        return new StatusBarConfig(fragment);
    }

    // ---- translucent

    public StatusBarConfig setTranslucent(boolean translucent, float alpha) {
        this.translucent = translucent;
        this.alpha = alpha;
        return this;
    }

    public StatusBarConfig setTransparent(boolean translucent) {
        this.translucent = translucent;
        return this;
    }

    public StatusBarConfig setFullScreen(boolean translucent, float alpha) {
        return setTranslucent(translucent, alpha);
    }

    // ---- font colour

    public StatusBarConfig setDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public StatusBarConfig setDarkFont(boolean darkFont, float alpha) {
        this.darkFont = darkFont;
        this.alpha = alpha;
        return this;
    }

    public StatusBarConfig setDarkFontAlpha(boolean darkFont, float alpha) {
        return setDarkFont(darkFont, alpha);
    }

    public StatusBarConfig statusBarDarkFont(boolean darkFont, float alpha) {
        return setDarkFont(darkFont, alpha);
    }

    public StatusBarConfig setStatusBarDark(boolean darkFont, float alpha) {
        return setDarkFont(darkFont, alpha);
    }

    public StatusBarConfig setStatusBarStyle(boolean darkFont, float alpha) {
        return setDarkFont(darkFont, alpha);
    }

    public StatusBarConfig statusBarStyle(boolean darkFont, float alpha) {
        return setDarkFont(darkFont, alpha);
    }

    public StatusBarConfig setLightStatusBar(boolean darkFont, float alpha) {
        return setDarkFont(darkFont, alpha);
    }

    public StatusBarConfig setDarkStyle(boolean darkFont, float alpha) {
        return setDarkFont(darkFont, alpha);
    }

    public StatusBarConfig setDarkMode(boolean darkFont, float alpha) {
        return setDarkFont(darkFont, alpha);
    }

    public StatusBarConfig withStyle(boolean darkFont, float alpha) {
        return setDarkFont(darkFont, alpha);
    }

    // ---- the view kept below the status bar

    public StatusBarConfig setTitleBar(View view) {
        this.fitView = view;
        return this;
    }

    public StatusBarConfig setTitleBar(int viewId) {
        return setTitleBar(findView(viewId));
    }

    /**
     * translucent decides whether the page draws under the status bar at all.
     */
    public StatusBarConfig setTitleBar(int viewId, boolean translucent) {
        this.translucent = translucent;
        return setTitleBar(findView(viewId));
    }

    public StatusBarConfig titleBar(int viewId) {
        return setTitleBar(findView(viewId));
    }

    public StatusBarConfig titleBar(View view, boolean translucent) {
        this.translucent = translucent;
        return setTitleBar(view);
    }

    public StatusBarConfig withTitleBar(int viewId) {
        return setTitleBar(findView(viewId));
    }

    public StatusBarConfig setFitView(View view) {
        return setTitleBar(view);
    }

    public StatusBarConfig setTitleView(View view) {
        return setTitleBar(view);
    }

    public StatusBarConfig setTopView(View view, boolean translucent) {
        this.translucent = translucent;
        return setTitleBar(view);
    }

    public StatusBarConfig fitTitleBar(View view) {
        return setTitleBar(view);
    }

    /**
     * These take effect at once: the view gets the status bar height as top padding now.
     */
    public void fitView(View view) {
        addStatusBarPadding(view);
    }

    public void adjustHeaderView(View view) {
        addStatusBarPadding(view);
    }

    /**
     * Adds the status bar height to the view's top padding (and height, when fixed) once per
     * view.
     */
    public void addStatusBarPadding(View view) {
        if (view == null || Boolean.TRUE.equals(view.getTag(R.id.lib_status_bar_padded))) {
            return;
        }
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(view.getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
        view.setTag(R.id.lib_status_bar_padded, Boolean.TRUE);
    }

    // ---- apply

    public void apply() {
        Window window = getWindow();
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (translucent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        boolean canDarkenIcons = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (canDarkenIcons) {
            if (darkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decor.setSystemUiVisibility(flags);
        if (translucent) {
            int barAlpha = darkFont && !canDarkenIcons ? Math.round(255 * Math.max(0f, Math.min(1f, alpha))) : 0;
            window.setStatusBarColor(Color.argb(barAlpha, 0, 0, 0));
            if (fitView != null) {
                addStatusBarPadding(fitView);
            }
        }
    }

    public void init() {
        apply();
    }

    public void commit() {
        apply();
    }

    public void destroy() {
        activity = null;
        dialogFragment = null;
        fitView = null;
    }

    private Window getWindow() {
        if (dialogFragment != null) {
            Dialog dialog = dialogFragment.getDialog();
            if (dialog != null) {
                return dialog.getWindow();
            }
            return dialogFragment.getActivity() == null ? null : dialogFragment.getActivity().getWindow();
        }
        return activity == null ? null : activity.getWindow();
    }

    private View findView(int viewId) {
        if (dialogFragment != null && dialogFragment.getView() != null) {
            return dialogFragment.getView().findViewById(viewId);
        }
        Window window = getWindow();
        return window == null ? null : window.getDecorView().findViewById(viewId);
    }
}
