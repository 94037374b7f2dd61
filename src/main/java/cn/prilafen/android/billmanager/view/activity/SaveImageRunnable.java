/*
 * Saves one image on a background thread for GxbWebActivity, from either a Base64 PNG data URI or
 * a downloaded address. Data URIs go to the activity's saveBase64Image; other addresses are
 * fetched, decoded to a Bitmap, written as a JPEG under an external storage folder and announced
 * through notifyMediaScanner. Every failure path posts a "save failed" toast on the UI thread,
 * since run executes off it.
 */
package cn.prilafen.android.billmanager.view.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

final class SaveImageRunnable implements Runnable {
    final String url;
    /**
     * Held strongly until run finishes, so the activity stays reachable for the whole download.
     */
    final GxbWebActivity activity;


    SaveImageRunnable(GxbWebActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }


    @Override
    public void run() {
        GxbWebActivity activity = this.activity;
        String imgUrl = url;
        // The prefix check omits the comma, but the replace removes the prefix together with the
        // comma, leaving only the Base64 payload for decoding.
        if (imgUrl.startsWith("data:image/png;base64")) {
            boolean result = activity.saveBase64Image(imgUrl.replace("data:image/png;base64,", ""));
            if (!result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            try {
                URL url = new URL(imgUrl);
                URLConnection conn = url.openConnection();
                // Casting to HttpURLConnection throws for a non-HTTP address, which lands in the
                // outer catch. The content length is -1 when unknown, which selects the default
                // buffer size below.
                int _length = ((HttpURLConnection) conn).getContentLength();
                conn.connect();
                InputStream is = conn.getInputStream();
                //将得到的数据转化为InputStream，长度未知时使用默认缓冲区
                BufferedInputStream bis = _length > 0
                        ? new BufferedInputStream(is, _length)
                        : new BufferedInputStream(is);
                //将InputStream转化为Bitmap
                Bitmap bitmap = BitmapFactory.decodeStream(bis);
                // decodeStream returns null when the bytes are not a decodable image, which leads
                // to the failure toast below.
                bis.close();
                is.close();//关闭输入流
                if (bitmap != null) {
                    File sd_dir;
                    File file;
                    sd_dir = new File(Environment.getExternalStorageDirectory(), "二维码");  //在存储卡中存放二维码目录
                    if (!sd_dir.exists()) {  //判断是否存在该目录
                        sd_dir.mkdir();     //创建二维码目录
                    }

                    String[] strArray = imgUrl.split("/");  //将路径根据/地区分成字符串数组
                    int len = strArray.length; //最后一段作为文件名

                    file = new File(sd_dir, strArray[len - 1]);
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            // Always encoded as JPEG at quality 100, whatever extension the name
                            // carries. An existing file with the same name is overwritten.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.flush();
                        } finally {
                            out.close();
                        }
                        // Recycled only after a successful write; the success toast then comes
                        // from notifyMediaScanner.
                        bitmap.recycle();  //releases any resources associated with this Bitmap Object

                        activity.notifyMediaScanner(file);
                    } catch (IOException e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                        e.printStackTrace();
                    }
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
                e.printStackTrace();
            }
        }
    }
}
