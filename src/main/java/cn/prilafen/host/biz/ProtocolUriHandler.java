/*
 * Reports the name "protocol" and, when the context is a BaseActivity, picks one action from the
 * shape of the url: contract PDFs are downloaded and opened, tel: numbers go to the dialer, an
 * image-download path saves a remote image, and .apk paths are handed to the system viewer. Image
 * saving crosses threads: a worker thread loads the bitmap and posts it to imageSaveHandler, which
 * saves it on that handler's Looper. handle returns true only when one of these branches takes the
 * uri.
 */
package cn.prilafen.host.biz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.util.BitmapLoader;
import cn.prilafen.android.lib.base.common.utils.ImageSaver;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.utils.DownloadManager;
import cn.prilafen.host.model.ImageDownload;

public class ProtocolUriHandler implements UrlRouter.UrlHandler {

    /**
     * WeakHandler's constructor implicitly calls the no-argument Handler constructor, so this
     * handler is bound to the Looper of the thread that builds this ProtocolUriHandler, and it
     * holds the app context only weakly.
     */
    private ImageSaveHandler imageSaveHandler = new ImageSaveHandler(BaseConfig.getAppContext());

    @Override
    public String getName() {
        return "protocol";
    }

    @Override
    public boolean handle(Context context, final Uri uri, Object extra) {
        boolean ret = false;
        // Every branch needs an Activity for its progress dialog or startActivity, so any other
        // context returns false without acting.
        if (context instanceof BaseActivity) {
            final BaseActivity activity = (BaseActivity) context;
            final String url = uri.toString();
            // Checked first, so any url ending in .pdf takes the download branch whatever its
            // scheme, and the file is always saved as contract.pdf.
            if (url.endsWith(".pdf") || url.contains("ctm/contract/download")) {
                final DownloadManager downloader = new DownloadManager(activity);
                activity.showProgressDialog();

                // The dialog is dismissed and the downloader closed on both success and failure;
                // progress updates are ignored.
                downloader.download(url, "contract.pdf", new DownloadManager.DownloadCallback() {
                    @Override
                    public void onSuccess(Uri localUri) {
                        activity.dismissProgressDialog();
                        downloader.openFile(localUri, url);
                        downloader.close();
                    }

                    @Override
                    public void onFailure() {
                        activity.dismissProgressDialog();
                        downloader.close();
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                },activity);
                ret = true;
            } else if (url.startsWith("tel:")) {
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                ret = true;
            } else if ("/action/image/download".equals(uri.getPath())) {
                // parameters holds JSON that is decoded into ImageDownload; a missing or empty
                // value leaves the uri unhandled.
                String params = uri.getQueryParameter("parameters");
                if (TextUtils.isEmpty(params)) {
                    ret = false;
                } else {
                    final ImageDownload imageDownload = JsonUtils.fromJson(params, ImageDownload.class);
                    if (imageDownload != null && !TextUtils.isEmpty(imageDownload.imgUrl)) {
                        // The bitmap is loaded off the calling thread and posted with what = 234,
                        // the code onTargetMessage checks; a null bitmap is still posted and is
                        // then skipped there.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = BitmapLoader.loadBitmap(imageDownload.imgUrl);
                                Message msg = imageSaveHandler.obtainMessage();
                                msg.what = 234;
                                msg.obj = bitmap;
                                imageSaveHandler.sendMessage(msg);
                            }
                        }).start();
                        ret = true;
                    }
                }
            } else {
                // Only the path is tested, so a query string after .apk does not stop the match;
                // anything else falls through to false.
                if (!TextUtils.isEmpty(uri.getPath()) && uri.getPath().endsWith(".apk")){
                    Intent mIntent = new Intent();
                    mIntent.setAction(Intent.ACTION_VIEW);
                    mIntent.setData(uri);
                    activity.startActivity(mIntent);
                    ret = true;
                }
            }
        }

        return ret;
    }

    private class ImageSaveHandler extends WeakHandler<Context> {
        public ImageSaveHandler(Context context) {
            super(context);
        }

        @Override
        public void onTargetMessage(Context context, Message msg) {
            if (msg != null && msg.what == 234) {
                if (msg.obj != null && msg.obj instanceof Bitmap) {
                    // The file name is the current time in milliseconds plus .png, so saves made
                    // in different milliseconds get different names.
                    ImageSaver.saveImage((Bitmap) msg.obj, "", System.currentTimeMillis()+".png", true);
                }
            }
        }
    }
}
