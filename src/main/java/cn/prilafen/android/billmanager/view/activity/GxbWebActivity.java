/*
 * Hosts a web page in a WebView and adds native handling around it. Its WebViewClient catches a
 * save-image link, a bill-import result link and links for several third-party app schemes, and
 * passes every other URL to the base client. Image saving runs off the main thread in
 * SaveImageRunnable, which calls back into saveBase64Image and notifyMediaScanner; the latter hops
 * back to the UI thread to request a media scan and show a toast. onCreate reads the url and title
 * extras before initWebView runs, and onDestroy tears the WebView down before the base class
 * finishes destroying.
 */
package cn.prilafen.android.billmanager.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.prilafen.android.billmanager.common.events.BITraceUtils;
import cn.prilafen.android.billmanager.common.events.BmTraceEnum;
import cn.prilafen.android.billmanager.common.events.LoadBillEvent;
import cn.prilafen.android.billmanager.view.dialog.MaskDialog;
import cn.prilafen.android.lib.base.common.thread.ThreadPool;
import cn.prilafen.android.lib.base.webview.WebViewActivity;

import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;

public class GxbWebActivity extends WebViewActivity {

    // 常用第三方应用的scheme，需要拦截并交给外部应用打开，不在webview中显示
    String[] interceptedSchemes = new String[]{
            "taobao://",
            "alipayqr://",
            "alipays://",
            "wechat://",
            "weixin://",
            "mqq://",
            "mqqwpa://",
            "openApp.jdMobile://"
    };

    /**
     * Written by the long-press dialog just before saving starts, so it holds the last image the
     * user confirmed.
     */
    String currentImageUrl;   //长按时当前图片.
    /**
     * Request id passed to cancel in onDestroy; it starts at -1.
     */
    int downloadId = -1;   //下载管理器请求ID
    ThinDownloadManager downloadManager;

    @Override
    protected final WebChromeClient createWebChromeClient() {
        return new DefaultWebChromeClient() {
        };
    }

    @Override
    protected final WebViewClient createWebViewClient() {
        return new DefaultWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // True tells the WebView not to load the URL itself. Both native branches keep it
                // true, so neither a save-image link nor the import result link is ever rendered.
                boolean override = true;
                // The marker may appear anywhere in the URL. The image data or address comes from
                // the img query parameter and is saved on a pool thread; for example,
                // img=data:image/png;base64,... takes the Base64 path in SaveImageRunnable.
                if (url.contains("save_img")) {
                    Uri uri = Uri.parse(url);
                    String imgStr = uri.getQueryParameter("img");
                    ThreadPool.execute(new SaveImageRunnable(GxbWebActivity.this, imgStr));
                } else if (url.contains("prilafen://hybrid/page/billmanager/authResult")) { //跳转至淘宝授权结果页
                    String success = null;
                    Uri uri = Uri.parse(url);
                    success = uri.getQueryParameter("success");
                    // success holds a numeric status: 0 shows the page's remark text, 1 reports a
                    // successful import, 2 and 4 show a retry message, 6 reports that the page
                    // failed to initialise, and any other number shows nothing. A missing or empty
                    // value is handled like a failed import.
                    if (!TextUtils.isEmpty(success)) {
                        int code = Integer.parseInt(success);
                        String remark = uri.getQueryParameter("remark");
                        switch (code) {
                            case 0:
                                BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_AUTH_TaoBao_IMPORT_FAIL);
                                Toast.makeText(GxbWebActivity.this, remark, Toast.LENGTH_SHORT).show();
                                // 导入失败，不执行下面的导入成功处理
                                break;
                            //成功
                            case 1:
                                BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_AUTH_TaoBao_IMPORT_SUCCESS);
                                // Removal goes through equals, so any stored entry equal to a new
                                // LoadBillEvent(200, true) is dropped before the fresh event is
                                // posted.
                                LoadBillEvent.loadBillEvents.remove(new LoadBillEvent(200, true));
                                EventBus.getDefault().post(new LoadBillEvent(200, true));
                                break;
                            case 2:
                            case 4:
                                Toast.makeText(GxbWebActivity.this, "导入失败，请重试", Toast.LENGTH_SHORT).show();
                                break;
                            case 6:
                                Toast.makeText(GxbWebActivity.this, "页面初始化失败，请重试", Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                break;
                        }
                    } else {
                        Toast.makeText(GxbWebActivity.this, "导入失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                    // Whatever the status, the activity closes after handling the result link.
                    finish();
                } else {
                    for (String scheme : interceptedSchemes) {
                        if (url.startsWith(scheme)) {
                            try {
                                Intent intent;
                                // URI_INTENT_SCHEME also accepts intent: style links. The
                                // BROWSABLE category limits the match to activities that declare
                                // they can be opened from a browser.
                                intent = Intent.parseUri(
                                        url,
                                        Intent.URI_INTENT_SCHEME
                                );
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                // 不允许通过链接指定目标组件
                                intent.setComponent(null);
                                // The selector is cleared as well, because a selector would
                                // otherwise pick the target independently of the component.
                                intent.setSelector(null);
                                startActivity(intent);
                                // Returns once an app has taken the link. When parsing fails or no
                                // app handles the scheme, the loop continues and the URL falls
                                // through to the base client below.
                                return override;
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            } catch (ActivityNotFoundException ex) {
                                // 没有可处理该scheme的应用
                            }
                        }
                    }
                    // Any other URL, and any intercepted scheme that could not be launched, gets
                    // the default behaviour.
                    override = super.shouldOverrideUrlLoading(view, url);
                }
                return override;
            }
        };
    }

    // 设置一些字段
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields are set before initWebView is called further down.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        // 处理WebView图片长按点击保存事件
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean result = false;
                final WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();
                // Only image hits are handled, and returning true consumes the long press. The
                // extra read on confirm is passed to SaveImageRunnable as the image address, which
                // may be an http URL or a data: URI.
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    result = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(GxbWebActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("保存图片到本地");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The listener captures this press's hit result, so the address read
                            // is the one from the press that opened the dialog.
                            currentImageUrl = hitTestResult.getExtra();
                            //下载图片
                            ThreadPool.execute(new SaveImageRunnable(GxbWebActivity.this, currentImageUrl));
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                }
                return result;
            }
        });
        initWebView();
        //首次进入时弹出遮罩层
        SharedPreferences sharedPreferences = getSharedPreferences("GxbWeb", Context.MODE_PRIVATE);
        // A missing key counts as a first visit. This method only reads the flag, so the mask is
        // shown whenever the flag is absent or true.
        boolean flag = sharedPreferences.getBoolean("is_gxb_first", true);
        if (flag) {
            MaskDialog maskDialog = new MaskDialog(this);
            maskDialog.show();
        }
    }

    /**
     * 存储二维码图片到本地SD卡中
     *
     * @param result Base64编码的图片数据
     */
    final boolean saveBase64Image(String result) {
        // Runs on the caller's thread, which is the pool thread in SaveImageRunnable. Returns
        // false for null input or any exception while decoding or writing, and true once the file
        // is written and the scan is requested.
        boolean flags = false;
        if (result != null) {
            try {
                byte[] bitmapArray;
                bitmapArray = Base64.decode(result, Base64.DEFAULT);
                for (int k = 0; k < bitmapArray.length; ++k) {
                    if (bitmapArray[k] < 0) {// 调整异常数据
                        bitmapArray[k] += 256;
                    }
                }
                // 增加文件夹
                File path = new File(Environment.getExternalStorageDirectory(), "bmqrcode");
                // mkdir's result is not checked. If the folder is still missing, the
                // FileOutputStream below throws and the method returns false.
                if (!path.exists()) {
                    path.mkdir();
                }
                // Named by the current millisecond count plus .png, whatever image format the
                // decoded bytes hold.
                File file = new File(path, System.currentTimeMillis() + ".png");
                FileOutputStream output = new FileOutputStream(file);
                // The finally closes the stream even when write or flush throws; that exception
                // then reaches the outer catch.
                try {
                    output.write(bitmapArray);
                    output.flush();
                } finally {
                    output.close();
                }
                notifyMediaScanner(file);
                flags = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flags;
    }

    // 根据上面存储结果更新UI
    final void notifyMediaScanner(final File dst) {
        // Callers run on a pool thread, so the broadcast and the toast are posted to the UI
        // thread, where Toast can be shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 通知相册更新
                Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(dst);
                media.setData(contentUri);
                sendBroadcast(media);
                Toast.makeText(GxbWebActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent so the hierarchy no longer holds it once
        // destroyed. Loading is stopped and JavaScript disabled first, so the page runs nothing
        // while the view is torn down.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();

        // 取消下载请求
        if (downloadManager != null) {
            // Runs after super.onDestroy and is skipped when no download manager exists.
            downloadManager.cancel(downloadId);
        }
    }

}
