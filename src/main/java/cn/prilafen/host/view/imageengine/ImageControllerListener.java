/*
 * Fresco controller listener holding per-request logging details from BFImageView.setImageURL; the
 * details object is null when no URI was given.
 */
package cn.prilafen.host.view.imageengine;

import com.facebook.drawee.controller.BaseControllerListener;

/**
 * 图片加载的Listener
 */

class ImageControllerListener extends BaseControllerListener {

    private ImageLoaderInfo mInfo;

    ImageControllerListener(ImageLoaderInfo info) {
        mInfo = info;
    }


    @Override
    public void onFailure(String id, Throwable throwable) {
    }

    static class ImageLoaderInfo {
        String errorUrl;
        int netType;
        String currentPage;
    }
}
