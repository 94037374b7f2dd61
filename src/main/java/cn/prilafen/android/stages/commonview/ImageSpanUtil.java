package cn.prilafen.android.stages.commonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.DynamicDrawableSpan;

import cn.prilafen.android.stages.util.DensityUtil;

public class ImageSpanUtil {

    /**
     * 位图角标，宽高与右边空白的单位都是 dp
     */
    public static BFOffsetImageSpan createImageSpan(Context context, Bitmap bitmap, int widthDp, int heightDp, int offsetDp) {
        return new BFOffsetImageSpan(context, bitmap, DensityUtil.dp2px(context, widthDp), DensityUtil.dp2px(context, heightDp),
                DynamicDrawableSpan.ALIGN_BOTTOM, DensityUtil.dp2px(context, offsetDp));
    }
}
