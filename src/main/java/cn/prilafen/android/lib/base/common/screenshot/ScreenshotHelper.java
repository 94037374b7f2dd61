package cn.prilafen.android.lib.base.common.screenshot;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.common.utils.ShareUtil;

/**
 * 截屏分享：监听期间用户截屏（相册新增名含 screenshot 的图片）时，把当前页面截成图并打开分享面板
 */
public class ScreenshotHelper {

    private static final String TAG = "ScreenshotHelper";
    /** 只认最近 10 秒内新增的截图 */
    private static final long RECENT_MS = 10_000L;
    /** 默认分享渠道：微信好友、朋友圈、QQ、QQ空间、微博 */
    private static final int SHARE_CHANNEL = 31;
    /** 分享方式：图片 */
    private static final int SHARE_WAY_BITMAP = 1;

    private final Context mContext;
    private final FragmentActivity mActivity;
    private final View mPageView;
    private final ContentObserver mObserver;
    private boolean mMonitoring;
    private long mLastShotTime;

    private ScreenshotHelper(Context context, FragmentActivity activity, View pageView) {
        mContext = context.getApplicationContext();
        mActivity = activity;
        mPageView = pageView;
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkScreenshot();
            }
        };
    }

    public static ScreenshotHelper create(Context context, FragmentActivity activity, View pageView) {
        return new ScreenshotHelper(context, activity, pageView);
    }

    public void startMonitor() {
        if (mMonitoring) {
            return;
        }
        mMonitoring = true;
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mObserver);
    }

    public void stopMonitor() {
        if (!mMonitoring) {
            return;
        }
        mMonitoring = false;
        mContext.getContentResolver().unregisterContentObserver(mObserver);
    }

    private void checkScreenshot() {
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long addedMs = cursor.getLong(1) * 1000L;
            long now = System.currentTimeMillis();
            if (path == null || !path.toLowerCase().contains("screenshot") || now - addedMs > RECENT_MS || addedMs == mLastShotTime) {
                return;
            }
            mLastShotTime = addedMs;
            sharePage();
        } catch (RuntimeException e) {
            Logger.e(TAG, "query screenshot failed");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void sharePage() {
        if (mPageView == null || mPageView.getWidth() <= 0 || mPageView.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(mPageView.getWidth(), mPageView.getHeight(), Bitmap.Config.ARGB_8888);
        mPageView.draw(new Canvas(bitmap));
        BFShareInfo shareInfo = new BFShareInfo();
        shareInfo.imgData = bitmap;
        shareInfo.shareType = SHARE_WAY_BITMAP;
        shareInfo.shareScene = SHARE_CHANNEL;
        ShareUtil.share(mActivity, shareInfo);
    }
}
