/*
 * Fresco controller listener that starts playback once the final image turns out to be animated;
 * static images arrive with a null Animatable and are left alone.
 */
package cn.prilafen.host.view.imageengine;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class AnimatingControllerListener extends BaseControllerListener<ImageInfo> {

    final BFImageView view;

    AnimatingControllerListener(final BFImageView view) {
        this.view = view;
    }

    @Override
    public void onFinalImageSet(final String id, final ImageInfo imageInfo, final Animatable animatable) {
        if (animatable != null) {
            animatable.start();
        }
    }
}
