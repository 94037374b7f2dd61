package cn.prilafen.android.stages.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 跑马灯：新的一条从下方移入，旧的一条向上移出
 */
public class AnimationUtils2 {

    public static Animation createShowAnimation(long duration) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(duration);
        return animation;
    }

    public static Animation createHideAnimation(long duration) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        animation.setDuration(duration);
        return animation;
    }
}
