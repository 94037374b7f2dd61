package cn.prilafen.android.pontos.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class PontosRoundTransform extends BitmapTransformation {

    private float cornerRadius = 0;

    /**
     * Uses a 4 dp corner radius.
     */
    public PontosRoundTransform(Context context) {
        this(context,4);
    }

    /**
     * @param dp      Corner radius in dp
     */
    public PontosRoundTransform(Context context, int dp) {
        // System density, not the density of the passed context. Example: density 3.0 with dp 4
        // gives a 12 px radius.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // The radius is held per instance, so each instance draws with its own value.
        cornerRadius = scale * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The bitmap from TransformationUtils.centerCrop sets the size; the rounded corners are drawn at
        // that size.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundCorners(pool, bitmap);
    }

    private Bitmap roundCorners(BitmapPool pool,
                                       Bitmap source) {
        // A null source yields null and no bitmap is taken from the pool.
        if (source == null) return null;

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // When pool.get returns null, a new ARGB_8888 bitmap of the source size is created instead.
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP with a rect matching the source size means the shader never tiles; only the
        // rounded rect is painted, leaving the corners transparent.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
