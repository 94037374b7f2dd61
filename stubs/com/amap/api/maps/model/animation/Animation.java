// Stand-in for the AMap 3D map SDK (not served): the map renders nothing; it holds what the caller sets.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    private long duration;
    private Interpolator interpolator;
    private AnimationListener listener;

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }
}
