/*
 * Keeps the ImageInfo2 holder (a label and a count) passed to the constructor, and overrides the
 * failure callback with an empty body so load failures are ignored.
 */
package cn.prilafen.android.common.finance.ui.commonview;

import com.facebook.drawee.controller.BaseControllerListener;

class DraweeFailureListener extends BaseControllerListener {

    static class ImageInfo2 {
        String label;
        int count;
    }

    private ImageInfo2 info;

    DraweeFailureListener(ImageInfo2 info) {
        this.info = info;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        // 加载失败时不做处理
    }
}
