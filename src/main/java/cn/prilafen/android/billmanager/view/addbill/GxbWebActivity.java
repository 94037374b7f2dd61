/*
 * Hosts a web page in a WebView and handles two requests the page can make: saving an image to
 * external storage and reporting the result of an import authorization. An image save starts
 * either from a long press on an image or from a navigation to a URL containing "save_img"; both
 * pass the image address to encodeParameters, which runs parseUrlParams on a pool thread. That
 * path writes a base64 PNG or a downloaded bitmap to a folder under external storage, then returns
 * to the UI thread to request a media scan and show a toast. Navigations to authResult pages track
 * an event, show a message and close the activity, and links with a listed app scheme are handed
 * to other apps.
 */
package cn.prilafen.android.billmanager.view.addbill;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.prilafen.android.billmanager.event.BillEvent;
import cn.prilafen.android.billmanager.event.BillEvent2;
import cn.prilafen.android.billmanager.event.EventTracker;
import cn.prilafen.android.lib.base.common.thread.ThreadPool;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.webview.WebViewActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.thin.downloadmanager.ThinDownloadManager;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;

@NBSInstrumented
public class GxbWebActivity extends WebViewActivity {

    /**
     * 要跳转去应用的特殊链接
     **/
    String appSchemes[] = {"taobao://", "alipayqr://", "alipays://", "wechat://", "weixin://", "mqq://", "mqqwpa://","openApp.jdMobile://"};
    /**
     * Checked for null in onDestroy, where the download with downloadId is cancelled after the
     * WebView is torn down.
     */
    ThinDownloadManager downloadManager;
    int downloadId = -1; //下载id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by the matching end call at the
        // bottom of onCreate.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Fills the inherited url and pageTitle fields from the launching intent's "url" and
        // "title" extras before loadUrl() is called at the end of onCreate.
        url = getIntent().getStringExtra("url");
        pageTitle = getIntent().getStringExtra("title");
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
//监听图片长按事件方案
                final    WebView.HitTestResult hitTestResult = ((WebView)v).getHitTestResult();
                // Only plain images and images inside links open the save dialog and consume the
                // press by returning true; any other target returns false so default long-press
                // handling goes on.
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(GxbWebActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("保存图片到本地");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
               //获取图片路径 保存到本地
                            String picUrl = hitTestResult.getExtra();
                            // imgUrl records the last requested image, but the save itself works
                            // only from the argument passed to encodeParameters.
                            imgUrl=picUrl;
                            Logger.log("imgUrl",imgUrl);
                            encodeParameters(imgUrl);


                        }

                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
            builder.create().show();
                    // Each return path pairs the enter instrumentation call with an exit call.
                    NBSActionInstrumentation.onLongClickEventExit();
                    return true;
                }

                NBSActionInstrumentation.onLongClickEventExit();
                return false;

            }
        });

        loadUrl(); //加载url

        getSharedPreferences("GxbWeb", MODE_PRIVATE);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected WebChromeClient createWebChromeClient() {
        return new CustomWebChromeClient() {
        };
    }

    @Override
    protected WebViewClient createWebViewClient(){
        return new CustomWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // "save_img" may appear anywhere in the URL; the image address comes from its
                // "img" query parameter and may be a data URI or a web address. Returning true at
                // the end keeps the WebView from loading this URL.
                if (url.contains("save_img")) { //保存图片
                    Uri   mUri = Uri.parse(url);
                    String img = mUri.getQueryParameter("img");
                    imgUrl = img;
                    encodeParameters(img);




                } else if (url.contains("/page/billmanager/authResult")) {
                    // The "success" parameter selects the outcome, for example
                    // "...authResult?success=1" tracks an import success, while 0 tracks a failure
                    // and shows the page-supplied "remark" as a toast. Codes 3, 5 and any other
                    // number show nothing.
                    Uri   mUri = Uri.parse(url);
                    String success = mUri.getQueryParameter("success");
                    if (!TextUtils.isEmpty(success)){
                        int successStatus = Integer.parseInt(success);
                        String remark = mUri.getQueryParameter("remark");
                        switch (successStatus) {
                            case 0:
                                EventTracker.track(BillEvent.BM_EVENT_AUTH_TaoBao_IMPORT_FAIL);
                                Toast.makeText(GxbWebActivity.this,remark,Toast.LENGTH_SHORT).show();
                                break;
                            case 1: //导入成功
                                EventTracker.track(BillEvent.BM_EVENT_AUTH_TaoBao_IMPORT_SUCCESS);
                                // Removes any cached event equal to a new BillEvent2(8, true)
                                // before posting a fresh one, so subscribers receive the new post.
                                BillEvent2.cachedEvents.remove(new BillEvent2(8, true));
                                EventBus.getDefault().post(new BillEvent2(8, true));

                                break;
                            case 2:
                                Toast.makeText(GxbWebActivity.this, "导入失败，请重试", Toast.LENGTH_SHORT).show();
                                break;
                            case 4:
                                Toast.makeText(GxbWebActivity.this, "导入失败，请重试", Toast.LENGTH_SHORT).show();
                                break;
                            case 6: //页面初始化失败
                                Toast.makeText(GxbWebActivity.this, "页面初始化失败，请重试", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }else{
                        Toast.makeText(GxbWebActivity.this, "导入失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    // Runs for every authResult URL, whatever the status and even when "success"
                    // is missing, so the page always closes after reporting.
                    finish();
                } else { // 打开第三方app
                    // Only the first matching scheme is tried; on a parse error or when no app can
                    // handle the intent, the loop breaks and the URL falls through to the base
                    // client.
                    for (final String appScheme : appSchemes) {
                        if (url.startsWith(appScheme)) {
                            try {
                                // URI_INTENT_SCHEME parses the link as an intent URI, and the
                                // BROWSABLE category limits the target to activities that accept
                                // links from a browser.
                                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                intent.addCategory("android.intent.category.BROWSABLE");
                                startActivity(intent);
                                return true;
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            } catch (ActivityNotFoundException e) {
                                //break
                            }
                            break;
                        }
                    }
                    // URLs matching nothing above are left to the inherited client's handling.
                    return super.shouldOverrideUrlLoading(view, url);

                }
                return true;
            }
        };
    }


    // 在后台线程中加载并保存图片
    private void encodeParameters(final String url ) {
        // Network and file work stay off the UI thread; every toast from the worker is posted back
        // with runOnUiThread.
        ThreadPool.execute(new Runnable() {
            public void run() {
                parseUrlParams(url);
            }
        });
    }
    private String imgUrl;
    /**
     * parseUrlParams sets this on the worker thread and saveBitmap reads it on the same thread to
     * name the file, so saves running on different pool threads do not see each other's address.
     */
    private final ThreadLocal<String> savingUrl = new ThreadLocal<String>();
    public void parseUrlParams(String data) {
        savingUrl.set(data);
        // A value like "data:image/png;base64,AAAA" has its prefix stripped, leaving only "AAAA"
        // to decode; any other value is treated as a web address.
        if (data != null && data.startsWith("data:image/png;base64")) { //是Base64字符串数据
            boolean result = saveBase64Image(data.replace("data:image/png;base64,", ""));
            if (!result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateShareButton();
                    }
                });
            }
        } else {
            Bitmap bitmap = null;
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                URL picUrl = new URL(data);
                //获得连接
                URLConnection urlConnection = NBSInstrumentation.openConnection(picUrl.openConnection());

                conn = (HttpURLConnection)urlConnection;
                // getting file length
                int lenghtOfFile = conn.getContentLength();
                conn.connect();
                //得到数据流
                is = conn.getInputStream();
                // 长度未知时使用默认缓冲区
                BufferedInputStream in = lenghtOfFile > 0 ? new BufferedInputStream(is, lenghtOfFile) : new BufferedInputStream(is);
                //转化为图片
                bitmap = NBSBitmapFactoryInstrumentation.decodeStream(in);
                //关闭数据流
                in.close();
                //关闭数据流
                is.close();
                // A null bitmap means the stream could not be decoded as an image, which is
                // reported as a failed save.
                if (bitmap != null) {
                    saveBitmap(bitmap);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateShareButton();
                        }
                    });
                }
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateShareButton();
                    }
                });
                e.printStackTrace();

            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
                // Releases the connection whether the download succeeded or not.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    private boolean saveBase64Image(String base64Image) {
        boolean isSaveSuccess = false;
        FileOutputStream outputStream = null;
        try {
            // A null payload skips all work and returns false.
            if (base64Image != null) {
                byte[] decodeBytes = Base64.decode(base64Image, Base64.DEFAULT);
                for (int i = 0; i < decodeBytes.length; ++i) {
                    if (decodeBytes[i] < 0) {//调整异常数据
                        decodeBytes[i] += 256;
                    }
                }
                // Base64 images go to a "bmqrcode" folder named by the current time in
                // milliseconds, such as "<millis>.png". mkdir creates one level only; if it fails,
                // FileOutputStream throws and false is returned.
                String sdRootPath = Environment.getExternalStorageDirectory().toString();

                File dir = new File(sdRootPath, "bmqrcode");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                File img = new File(dir, System.currentTimeMillis() + ".png");

                outputStream = new FileOutputStream(img);
                outputStream.write(decodeBytes);
                outputStream.flush();
                outputStream.close();
                scanMediaFile(img);
                // Set only after the bytes are written and the scan is scheduled, so any failure
                // before this returns false to parseUrlParams, which then shows the failure toast.
                isSaveSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return isSaveSuccess;
    }
    /**
     * Shows only a "save failed" toast; callers on the worker thread post it through runOnUiThread
     * because toasts need the UI thread.
     */
    private void updateShareButton() {
        Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
    }

    private void saveBitmap(Bitmap bm) {
        String sdRootPath = Environment.getExternalStorageDirectory().toString();

        File dir = new File(sdRootPath, "二维码");
        if (!dir.exists()) {
            dir.mkdir();
        }

        // Depends on parseUrlParams having set savingUrl earlier on this same thread.
        String[] split = savingUrl.get().split("/");
        String imgName = split[split.length - 1];

        File img = new File(dir, imgName);

        try {
            FileOutputStream fos = new FileOutputStream(img);
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // Recycled only after a successful write; the bitmap must not be used after this.
            bm.recycle();
            scanMediaFile(img);
        } catch (IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateShareButton();
                }
            });
            e.printStackTrace();
        }
    }
    /**
     * Posts the scan broadcast and the success toast to the UI thread, since both the base64 and
     * bitmap paths call this from a pool thread.
     */
    private void scanMediaFile(final File img) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(img)));
                Toast.makeText(GxbWebActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent and has loading stopped, JavaScript disabled and
        // its history and views cleared before destroy(); super.onDestroy() runs only after that
        // teardown.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
        if (downloadManager != null) {
            downloadManager.cancel(downloadId);
        }

    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
// Records the key press for instrumentation, then leaves all key handling to the base activity.
NBSActionInstrumentation.onKeyDownAction(i,this.getClass().getName());
        return super.onKeyDown(i,keyEvent);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override wraps its super call in begin and end tracing calls and adds no
        // other behaviour.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();

    }
}
