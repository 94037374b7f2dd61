/*
 * Pull-to-refresh header that inflates a layout holding a Lottie animation and caps its playback
 * range. It hands itself to the refresh layout through getView. Every constructor builds the same
 * content, so the header looks the same whether it is created in code or from XML.
 */
package cn.prilafen.android.billmanager.view.refresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.prilafen.android.billmanager.BillManagerRes.IdRes;
import cn.prilafen.android.billmanager.BillManagerRes.LayoutRes;
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshHeader;
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshState;

import com.airbnb.lottie.LottieAnimationView;

public class PrilaFenRefreshView extends LinearLayout implements RefreshHeader {

    /**
     * Looked up once in initView. It stays null only if the bm_refresh_header layout lacks
     * lottie_view, in which case the setMinAndMaxFrame call throws.
     */
    private LottieAnimationView lottieView;

    /**
     * Each constructor calls initView after super, so the child content exists before the view is
     * attached or measured.
     */
    public PrilaFenRefreshView(Context context) {
        super(context);
        initView();
    }

    public PrilaFenRefreshView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PrilaFenRefreshView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The view is inflated without a parent, so the root's XML layout params are dropped.
        // addView then gives it the default LinearLayout params, which wrap content in both
        // directions.
        View view = LayoutInflater.from(getContext()).inflate(LayoutRes.bm_refresh_header, null, false);
        addView(view);

        lottieView = (LottieAnimationView) view.findViewById(IdRes.lottie_view);
        // Playback stays between frames 100 and 200 of the animation. Any frame outside that range
        // is never shown.
        lottieView.setMinAndMaxFrame(100, 200);

    }

    @Override
    public View getView() {
        // Returns this LinearLayout rather than the inflated child, so the refresh layout moves
        // the whole wrapper.
        return this;
    }

    @Override
    public void onPull(float currentDragPercent, float offset, float extendOffset) {

    }

    @Override
    public void onRelease(float currentDragPercent, float offset, float extendOffset) {

    }

    @Override
    public void onStateChanged(RefreshState state) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onScroll(float currentPercent, float rollPercent) {

    }

}
