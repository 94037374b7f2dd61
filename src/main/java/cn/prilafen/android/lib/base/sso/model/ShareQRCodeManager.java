package cn.prilafen.android.lib.base.sso.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.common.util.FileUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.utils.TaskRunner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码分享图：下载底图（shareImageUrl），在 (qrCodeX, qrCodeY) 画边长 qrCodeSize 的二维码（内容 shareWebUrl），
 * 有 qrCodeLogo 时在 (qrCodeLogoX, qrCodeLogoY) 画边长 qrCodeLogoSize 的 logo；结果在主线程回调。
 */
public class ShareQRCodeManager {

    private static final String TAG = "ShareQRCodeManager";
    private static final ShareQRCodeManager INSTANCE = new ShareQRCodeManager();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public interface ShareDownloadListener {
        /**
         * @param bitmap        合成后的图，失败为 null
         * @param type          发起时传入的渠道
         * @param sharePlatform 分享方式（BFShareInfo.shareType）
         */
        void imageDownload(Bitmap bitmap, int type, int sharePlatform);
    }

    public static ShareQRCodeManager getInstance() {
        return INSTANCE;
    }

    public void shareQRCode(final BFShareInfo shareInfo, final int type, final ShareDownloadListener listener) {
        if (shareInfo == null) {
            return;
        }
        TaskRunner.execute(new TaskRunner.Task() {
            @Override
            public void run() {
                super.run();
                final Bitmap result = compose(shareInfo);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.imageDownload(result, type, shareInfo.shareType);
                        }
                    }
                });
            }
        });
    }

    private Bitmap compose(BFShareInfo shareInfo) {
        Bitmap base = FileUtils.loadBitmap(shareInfo.shareImageUrl);
        if (base == null) {
            return null;
        }
        Bitmap canvasBitmap = base.copy(Bitmap.Config.ARGB_8888, true);
        base.recycle();
        Canvas canvas = new Canvas(canvasBitmap);
        if (!TextUtils.isEmpty(shareInfo.shareWebUrl) && shareInfo.qrCodeSize > 0) {
            Bitmap qr = createQRCode(shareInfo.shareWebUrl, shareInfo.qrCodeSize);
            if (qr != null) {
                canvas.drawBitmap(qr, shareInfo.qrCodeX, shareInfo.qrCodeY, null);
                qr.recycle();
            }
        }
        if (!TextUtils.isEmpty(shareInfo.qrCodeLogo) && shareInfo.qrCodeLogoSize > 0) {
            Bitmap logo = FileUtils.loadBitmap(shareInfo.qrCodeLogo);
            if (logo != null) {
                Rect dst = new Rect(shareInfo.qrCodeLogoX, shareInfo.qrCodeLogoY,
                        shareInfo.qrCodeLogoX + shareInfo.qrCodeLogoSize, shareInfo.qrCodeLogoY + shareInfo.qrCodeLogoSize);
                canvas.drawBitmap(logo, null, dst, null);
                logo.recycle();
            }
        }
        return canvasBitmap;
    }

    private static Bitmap createQRCode(String content, int size) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            Logger.e(TAG, "create qr code failed");
            return null;
        }
    }
}
