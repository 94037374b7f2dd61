/*
 * Helpers for the photo picker: loading a local or remote image into a Fresco view at a size taken
 * from the screen width, formatting a file's size for display, toggling an activity's full-screen
 * flag, and finding, indexing or removing LocalMedia entries in a list, where two entries count as
 * the same when their paths are equal.
 */
package com.prilafen.app.photoselect_library.util;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.LocalMedia;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.List;

public class ImageUtil {
    private static final String TAG = ImageUtil.class.getSimpleName();

    /**
     * Integer division of the screen width, so a 1080-pixel-wide screen with ratio 3 gives 360; a
     * ratio of 0 throws ArithmeticException.
     */
    public static int getScreenDimension(int ratio) {
        return BaseConfig.getScreenWidth() / ratio;
    }

    public static void loadImage(String imgPath, SimpleDraweeView simpleDraweeView, int ratio) {
        // An empty path or a null view makes the call do nothing.
        if (!TextUtils.isEmpty(imgPath) && simpleDraweeView != null) {
            // Both sides get the same width/ratio bound, so the image is decoded to fit that
            // square box rather than at the source's full resolution.
            ResizeOptions resizeOptions = new ResizeOptions(getScreenDimension(ratio), getScreenDimension(ratio));
            Uri uri;
            if (imgPath.startsWith("http")) {
                uri = Uri.parse(imgPath);
            } else {
                uri = Uri.parse("file://" + imgPath);
            }

            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setAutoRotateEnabled(true)
                    .setResizeOptions(resizeOptions)
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(simpleDraweeView.getController())
                    .build();

            simpleDraweeView.setController(controller);
        }

    }

    // 单位：小于1024K时为K，否则为M
    public static String formatFileSize(String filePath) {
        long fileSize = new File(filePath).length();
        // Bytes are cut down to whole kilobytes before the unit is chosen, so 3,500,000 bytes
        // becomes 3417, which is at least 1024 and prints as "3.34M"; anything under 1024 bytes,
        // including a missing file, prints as "0K".
        fileSize = fileSize / 1024;
        return fileSize < 1024 ? String.format("%sK", fileSize) : String.format("%.2fM", (float) fileSize / 1024);
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void clearFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static boolean containsMedia(List<LocalMedia> mediaList, LocalMedia media) {
        boolean contains = false;
        if (media != null) {
            // The list itself must not be null; null entries and entries with empty paths are
            // skipped.
            for (LocalMedia item : mediaList) {
                if (item != null && !TextUtils.isEmpty(item.getPath()) && item.getPath().equals(media.getPath())) {
                    contains = true;
                    break;
                }
            }
        }
        return contains;
    }

    public static int indexOfMedia(List<LocalMedia> mediaList, LocalMedia media) {
        int index = -1;
        if (media != null) {
            // A null or empty list, like a null media, yields -1; otherwise the first entry with
            // an equal path wins.
            if (mediaList == null || mediaList.size() == 0) return index;

            for (int i = 0; i < mediaList.size(); i++) {
                if (!TextUtils.isEmpty(mediaList.get(i).getPath()) && mediaList.get(i).getPath().equals(media.getPath())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    public static void removeMedia(List<LocalMedia> mediaList, LocalMedia media) {
        if (media != null) {
            LocalMedia mediaToRemove = null;
            // The match is found first and removed after the loop, because removing from the list
            // while iterating it with for-each throws ConcurrentModificationException.
            for (LocalMedia item : mediaList) {
                if (item != null && !TextUtils.isEmpty(item.getPath()) && item.getPath().equals(media.getPath())) {
                    mediaToRemove = item;
                    break;
                }
            }
            if (mediaToRemove != null) {
                mediaList.remove(mediaToRemove);
            }
        }
    }
}
