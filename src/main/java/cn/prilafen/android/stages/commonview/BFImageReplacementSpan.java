package cn.prilafen.android.stages.commonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import cn.prilafen.android.stages.util.BitmapCache;
import cn.prilafen.android.stages.util.ImageNetworkUtilsKt;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 占位的图片角标：先占 width x height 的空，给了图片地址时取回图片，存进 BitmapCache，
 * 交给回调或直接换进 TextView 的文字里
 */
public class BFImageReplacementSpan extends BFDynamicDrawableSpan {

    public interface OnBitmapComplete {
        void onResult(Bitmap bitmap, TextView textView);
    }

    private final Drawable placeholder = new ColorDrawable(0);
    private final Context context;
    private final int width;
    private final int height;
    private int offset;

    public BFImageReplacementSpan(Context context, int width, int height) {
        super(ALIGN_BOTTOM);
        this.context = context;
        this.width = width;
        this.height = height;
        placeholder.setBounds(0, 0, width, height);
    }

    public BFImageReplacementSpan(Context context, int width, int height, TextView textView, String url, int offset) {
        this(context, width, height, textView, url, offset, null);
    }

    public BFImageReplacementSpan(Context context, int width, int height, final TextView textView, final String url,
                                  int offset, final OnBitmapComplete callback) {
        this(context, width, height);
        this.offset = offset;
        if (TextUtils.isEmpty(url) || textView == null) {
            return;
        }
        ImageNetworkUtilsKt.fetchImage(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response == null || response.body() == null) {
                    return;
                }
                final Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                } finally {
                    response.close();
                }
                if (bitmap == null) {
                    return;
                }
                BitmapCache.put(url, bitmap);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(bitmap, textView);
                        } else {
                            replaceIn(textView, bitmap);
                        }
                    }
                });
            }
        });
    }

    private void replaceIn(TextView textView, Bitmap bitmap) {
        CharSequence text = textView.getText();
        if (!(text instanceof Spanned)) {
            return;
        }
        Spanned spanned = (Spanned) text;
        int start = spanned.getSpanStart(this);
        if (start < 0) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int end = builder.getSpanEnd(this);
        builder.removeSpan(this);
        builder.setSpan(new BFOffsetImageSpan(context, bitmap, width, height, ALIGN_BOTTOM, offset), start, end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    @Override
    public Drawable getDrawable() {
        return placeholder;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
    }
}
