/*
 * Loads five or seven images on a background thread and paints them into one white strip as an
 * overlapping fan, each with a faded mirror reflection beneath it, then hands the result to the
 * listener through the handler. The Builder sets the URLs and callback, and init must then be
 * called: it fixes the output width before the worker thread calls combineBitmap. combineBitmap
 * calls initScale, which fills the shared design-unit arrays and mRelativeWidth. Every later size
 * and position goes through getRelativeSize, which scales design units to pixels. Any other image
 * count produces nothing and the callback is never called.
 */
package cn.prilafen.host.view.combine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Message;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.utils.ImageSaver;
import cn.prilafen.host.biz.WeakHandler;

public class CombineImageHelper {
    /**
     * Pixel width of the combined bitmap, set by initViewWidth; stays 0 until init has run.
     */
    private int mScreenWidth;
    private CombineCallback mListener;
    private String[] mImageUrls;
    /**
     * Width of the design canvas in design units; initScale changes it to 368 for seven images,
     * and getRelativeSize divides by it.
     */
    private int mRelativeWidth = 363;
    /**
     * Receives the finished bitmap from the worker thread; its onTargetMessage passes the bitmap
     * to mListener.
     */
    private final ImageHandler mHandler = new ImageHandler(this);

    /**
     * The arrays below hold design units, one entry per image position; initScale fills them and
     * getRelativeSize turns them into pixels.
     */
    int[] offsetXArray = null; // 横向位置偏移,绝对定位，即添加裁剪狭角宽度至相对位置
    int[] offsetYArray = null; // 纵向位置偏移，绝对定位
    int[] widthArray = null;    // 宽度
    int[] heightArray = null;   // 高度
    int[] releativeOffset = null;    // 当前位置距上一个位置的偏移量，即叠放处狭角的宽度
    int[] slantGap = null;    // 狭角cut的距离
    int[] shadeHeight = null;    // 阴影高度

    private void initViewWidth() {
        // Leaves a 15dp margin on each side, so 30dp is taken off the screen width.
        int offset = DensityUtils.dpToPx(BaseConfig.getAppContext(), 15f);
        mScreenWidth = BaseConfig.getScreenWidth() - offset - offset;
    }

    public void init() {
        initViewWidth();

        if (mImageUrls == null) {
            return;
        }
        // Only layouts for five and seven images exist in initScale, so other counts are ignored
        // here.
        if (mImageUrls.length == 7 || mImageUrls.length == 5) {
            final int length = mImageUrls.length;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap[] array = new Bitmap[length];
                    for (int i = 0; i < length; i++) {
                        // A failed load leaves a null entry, which combineBitmap skips, so the
                        // strip is drawn with a gap in that slot.
                        array[i] = ImageSaver.loadBitmap(mImageUrls[i], false);
                    }
                    Bitmap bm = combineBitmap(array);
                    // Nothing is posted if combining fails, so the listener only ever receives a
                    // live bitmap.
                    if (bm != null && !bm.isRecycled()) {
                        Message msg = mHandler.obtainMessage();
                        msg.obj = bm;
                        mHandler.sendMessage(msg);
                    }
                }
            }).start();
        }
    }

    /**
     * 设定叠放后的相关尺寸比例
     *
     * 基准为设备屏幕宽，使用原始设计尺寸计算相对比例关系即可
     */
    private void initScale() {
        int size = mImageUrls.length;
        switch (size) {
            case 5:
                mRelativeWidth = 363;

                offsetXArray = new int[5];
                offsetYArray = new int[]{29, 26, 17, 26, 29};
                widthArray = new int[]{59, 66, 75, 66, 59};
                heightArray = new int[]{83, 93, 104, 93, 83};
                releativeOffset = new int[]{-2, -2, -2, -2, -2};
                slantGap = new int[]{0, 0, 0, 0, 0, 0, 0};
                shadeHeight = new int[]{15, 20, 26, 20, 15};
                break;
            case 7:
                mRelativeWidth = 368;
                offsetXArray = new int[7];
                offsetYArray = new int[]{43, 34, 27, 17, 27, 34, 43};
                widthArray = new int[]{43, 49, 55, 83, 55, 49, 43};
                heightArray = new int[]{68, 86, 100, 114, 100, 86, 68};
                releativeOffset = new int[]{5, 6, 7, 8, 7, 6, 0};
                slantGap = new int[]{6, 8, 9, 10, 10, 9, 8};
                shadeHeight = new int[]{12, 12, 15, 20, 15, 12, 12};
                break;
        }
        // Each image starts where the previous one ends minus its overlap. For example, with seven
        // images offsetX[1] = 43 - 5 = 38, offsetX[2] = 38 + 49 - 6 = 81 and offsetX[3] = 81 + 55
        // - 7 = 129. Index 0 keeps its default of 0.
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                int offset = 0;
                for (int j = 0; j < i; j++) {
                    offset += widthArray[j] - releativeOffset[j];
                }
                offsetXArray[i] = offset;
            }
        }
    }

    public Bitmap combineBitmap(Bitmap[] bArray) {
        // The strip is 145 design units tall. This height is computed before initScale runs, so it
        // uses whatever mRelativeWidth holds at this point.
        Bitmap bmp = Bitmap.createBitmap(mScreenWidth, getRelativeSize(145), Bitmap.Config.ARGB_8888);
        Canvas myCanvas = new Canvas(bmp);
        myCanvas.drawColor(Color.WHITE);

        // This must run before the loop, because every array read below comes from it.
        initScale();
        for (int i = 0; i < bArray.length; i++) {
            if (bArray[i] == null || bArray[i].isRecycled()) {
                continue;
            }
            Bitmap bitmap = Bitmap.createScaledBitmap(bArray[i], getRelativeSize(widthArray[i]),
                    getRelativeSize(heightArray[i]), true);
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            int ceilCut = getRelativeSize(slantGap[i]);

            Matrix matrix = new Matrix();
            // A scale of -1 on y mirrors the slice vertically, so the reflection shows the image's
            // bottom edge upside down.
            matrix.setScale(1, -1);
            int mShadeHeight = getRelativeSize(shadeHeight[i]);
            // Takes the bottom mShadeHeight rows of the image, narrowed by ceilCut so the
            // reflection matches the bottom edge of the slanted shape, which spans 0 to width -
            // ceilCut.
            Bitmap shadeBitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - mShadeHeight,
                    bitmap.getWidth() - ceilCut, mShadeHeight, matrix, false);

            if (shadeBitmap == null || shadeBitmap.isRecycled()) {
                continue;
            }
            // With a gap of 0, which is every case in the five-image layout, the image stays
            // rectangular.
            if (ceilCut > 0) {
                bitmap = getSlantBitmap(bitmap, ceilCut);
            }
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }

            myCanvas.drawBitmap(bitmap, getRelativeSize(offsetXArray[i]), getRelativeSize(offsetYArray[i]), null);
            myCanvas.drawBitmap(shadeBitmap, getRelativeSize(offsetXArray[i]),
                    getRelativeSize(offsetYArray[i]) + bitmap.getHeight(), null);

            Paint paint = new Paint();
            LinearGradient linearGradient = new LinearGradient(
                    0, getRelativeSize(offsetYArray[i]) + bitmap.getHeight(),
                    0, getRelativeSize(offsetYArray[i]) + bitmap.getHeight() + shadeBitmap.getHeight(),
                    new int[]{0xFF999999, 0x00E8E8E8}, null, Shader.TileMode.CLAMP);
            // 设置渐变
            paint.setShader(linearGradient);
            // With DST_IN, the pixels already drawn keep only the gradient's alpha. The reflection
            // and the white background under it therefore fade from opaque at the image's bottom
            // edge to transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            Rect rect = new Rect(
                    getRelativeSize(offsetXArray[i]),
                    getRelativeSize(offsetYArray[i]) + bitmap.getHeight(),
                    getRelativeSize(offsetXArray[i]) + getRelativeSize((widthArray[i] - slantGap[i])),
                    getRelativeSize(offsetYArray[i]) + bitmap.getHeight() + shadeBitmap.getHeight());
            myCanvas.drawRect(rect, paint);
            // The shader is still set, so this second pass applies the gradient again under
            // DST_IN, now with the paint's 0xDD alpha as well, which fades the strip further.
            paint.setColor(0xDDFFFFFF);
            myCanvas.drawRect(rect, paint);
        }
        return bmp;
    }

    /**
     * Returns a new bitmap of the same size holding only the parallelogram from makeDst, or null
     * if the input is null or recycled.
     */
    public Bitmap getSlantBitmap(Bitmap bitmap, int ceilCut) {
        Bitmap output = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();

            output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            // The mask is drawn first so that SRC_IN keeps the photo's pixels only where the mask
            // is opaque; the cut corners become transparent.
            canvas.drawBitmap(makeDst(width, height, ceilCut), 0, 0, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, paint);
            paint.setXfermode(null);
        }

        return output;
    }

    /**
     * Builds an opaque white parallelogram whose top edge is shifted right by ceilCut. For
     * example, with w = 100, h = 200 and ceilCut = 10, the top runs from x = 10 to 100 and the
     * bottom from 0 to 90.
     */
    private Bitmap makeDst(int w, int h, int ceilCut) {
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.parseColor("#ffffffff"));

        Path path = new Path();
        path.moveTo(ceilCut, 0);
        path.lineTo(0, h);
        path.lineTo(w - ceilCut, h);
        path.lineTo(w, 0);
        path.lineTo(ceilCut, 0);
        path.close();
        c.drawPath(path, p);

        return bm;
    }

    public interface CombineCallback {
        public void onCombined(Bitmap bitmap);
    }

    /**
     * Each Builder wraps one helper created up front, and both setters write straight into it.
     */
    public static class Builder {
        CombineImageHelper helper = new CombineImageHelper();

        public Builder setImages(String[] imageUrls) {
            helper.mImageUrls = imageUrls;
            return this;
        }

        public Builder setCallback(CombineCallback callback) {
            helper.mListener = callback;
            return this;
        }

        /**
         * Returns the same instance on every call, so setters called after build still change it.
         */
        public CombineImageHelper build() {
            return helper;
        }
    }

    private static class ImageHandler extends WeakHandler<CombineImageHelper> {
        public ImageHandler(CombineImageHelper helper) {
            super(helper);
        }

        @Override
        public void onTargetMessage(CombineImageHelper helper, Message msg) {
            if (msg != null && msg.obj instanceof Bitmap
                    && helper != null && helper.mListener != null) {

                Bitmap bitmap = (Bitmap) msg.obj;
                helper.mListener.onCombined(bitmap);
            }
        }
    }

    /**
     * 根据设定的原有尺寸，这里按实际尺寸进行计算
     * @param size 设定尺寸
     * @return 实际尺寸
     */
    public int getRelativeSize(int size) {
        // Scales against the full screen width with integer division. For example, a screen 1080
        // px wide, size 145 and a design width of 363 give 156600 / 363 = 431 px.
        return  BaseConfig.getScreenWidth()*size/mRelativeWidth;
    }
}
