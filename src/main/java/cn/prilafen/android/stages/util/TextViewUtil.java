/*
 * Static helpers for text and images shown in views. Most text methods find the first occurrence
 * of a substring with indexOf and cover it with a colour or size span, or concatenate spanned
 * pieces; ellipsizeWithSuffix waits for the view's first layout before measuring. Other helpers
 * load rounded images with Glide, shrink an image file into a Base64 JPEG string, and build
 * JSON-like strings by hand. One static flag, productSearch, is written by updateProductSearch and
 * read by getProductSearch, and is shared by every caller in the process.
 */
package cn.prilafen.android.stages.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.commonview.BoldStyleSpan;
import cn.prilafen.android.stages.commonview.RoundTransform;
import cn.prilafen.android.stages.commonview.SizeColorSpan;
import cn.prilafen.android.stages.commonview.StagesTextInfoConfig;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class TextViewUtil {

    /**
     * 文本省略显示
     *
     * @param context
     * @param view
     * @param percentage  可用宽度的倍数
     * @param text
     * @param suffixStr:显示后缀str
     * @param suffixColor：后缀颜色 RID
     */
    public static void ellipsizeWithSuffix(final Context context, final TextView view, final int percentage, final String text, final String suffixStr, final int suffixColor, final boolean ignoreMore) {
        // An empty or null text registers no listener and leaves the view untouched.
        if (!TextUtils.isEmpty(text)) {
            ViewTreeObserver vto = view.getViewTreeObserver();
            // Work is deferred to layout because view.getWidth() is still 0 before the view has
            // been laid out.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (ignoreMore) {
                        view.setText(text);
                    } else {
                        int paddingLeft = view.getPaddingLeft();
                        int paddingRight = view.getPaddingRight();
                        TextPaint textpaint = view.getPaint();
                        float textSize = view.getTextSize();
                        // The suffix width is estimated as character count times text size, not
                        // measured: a 3-character suffix at 40px reserves 120px.
                        float suffixLength = suffixStr.length() * textSize;
                        // percentage multiplies the inner width, so with width 500, padding 20 and
                        // 20, percentage 2 and a 120px suffix the text gets (460 × 2) − 120 =
                        // 800px.
                        float ellipsisWidth = (view.getWidth() - paddingLeft - paddingRight) * percentage - suffixLength;

                        CharSequence ellipsisStr = TextUtils.ellipsize(text, textpaint, ellipsisWidth, TextUtils.TruncateAt.END);
                        // A shorter result means TextUtils cut the text and added an ellipsis;
                        // only then is the suffix appended after it.
                        if (ellipsisStr.length() < text.length()) {
                            CharSequence suffixText = ellipsisStr + suffixStr;
                            SpannableStringBuilder builder = new SpannableStringBuilder(suffixText);
                            // The colour span covers just the appended suffix characters at the
                            // end of the string.
                            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(suffixColor)), suffixText.length() - suffixStr.length(), suffixText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            view.setText(builder);
                        } else {
                            view.setText(text);
                        }
                    }

                    // The listener removes itself after its first run, so later layout passes do
                    // not truncate the text again.
                    if (Build.VERSION.SDK_INT >= 16) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        // noinspection deprecation
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }

    public static void loadRoundImage(Context context, ImageView iv, String url, int radius) {
        // An empty or null url starts no load, so the ImageView keeps whatever it showed before.
        if (!TextUtils.isEmpty(url)) {
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                    .transforms(new com.bumptech.glide.load.Transformation[]{new RoundTransform(context, radius)}).dontAnimate();
            com.bumptech.glide.Glide.with(context).load(url).apply(options).into(iv);
        }
    }

    /**
     * 压缩图片并转码成base64
     */
    public static String compressImageToBase64(String path) {
        Bitmap bitmap = null;
        Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

        int reportCompressThreshold = 1280;
        int reportCompressQuality = 90;
        int compressSizeThreshold = 1024;//1024kB
        int finalCompressQuality;
        String imageEncoded = "";
        ByteArrayOutputStream baos = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the image dimensions without allocating pixels.
            options.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeFile(path, options);

            int maxWidth = Math.max(options.outWidth, options.outHeight);
            int inSampleSize = 1;


            // maxWidth / 1280 is integer division, so 4000 gives 3 and 2559 gives 1; the decoder
            // then rounds inSampleSize down to a power of two, so 3 decodes at half size.
            if (maxWidth > reportCompressThreshold)
                inSampleSize = Math.round(maxWidth / reportCompressThreshold);

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = inSampleSize;
            decodeOptions.inPreferredConfig = bitmapConfig;
            bitmap = NBSBitmapFactoryInstrumentation.decodeFile(path, decodeOptions);



            // A file that cannot be decoded yields an empty string, while any exception below
            // yields null.
            if (bitmap == null) {
                return "";
            }


            Matrix mtx = new Matrix();
            ExifInterface exif;
            exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            // Only the three rotation values are applied; every other orientation, including
            // mirrored ones, leaves the matrix as identity.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    mtx.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    mtx.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    mtx.postRotate(270);
                    break;
            }

            Bitmap roatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), mtx, true);

            //图片压缩  如果大于1M 则压缩到1M
            baos = new ByteArrayOutputStream();
            finalCompressQuality = reportCompressQuality;
            // Quality starts at 90 and drops by 10 per pass until the JPEG is at most 1024 KB or
            // quality reaches 0, so the last try is at quality 10 (nine passes at most).
            do {
                baos.reset();
                roatedBitmap.compress(Bitmap.CompressFormat.JPEG, finalCompressQuality, baos);
                finalCompressQuality -= 10;
            } while (finalCompressQuality > 0 && ((baos.toByteArray().length / 1024) > compressSizeThreshold));

            // NO_WRAP keeps the Base64 output on a single line with no line breaks.
            imageEncoded = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                }
            }
        }
        return imageEncoded;
    }

    /**
     * 拼接成json键值对
     */
    public static String toJsonPair(String key, String value) {
        StringBuffer json = new StringBuffer();
        json.append("{");
        // Key and value are inserted as given without escaping, and only the value is quoted:
        // ("a", "b") gives {a:"b"}.
        json.append(key).append(":").append("\"").append(value).append("\"");
        json.append("}");
        return json.toString();
    }

    /**
     * 将拼接成json key-value 键值对转化成json
     */
    public static String mapToJson(LinkedHashMap<String, String> map) {
        String jsonEmpty = "{}";
        // A null or empty map yields "{}".
        if (map == null || map.size() <= 0) {
            return jsonEmpty;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("{");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // A null key or value throws NullPointerException at toString; entries follow the
            // LinkedHashMap's insertion order.
            buffer.append(key.toString()).append(":")
                    .append("\"").append(value.toString()).append("\",");
        }
        String jsonStr = buffer.toString();
        // Drops the trailing comma left by the last entry, so {k1=v1, k2=v2} becomes
        // {k1:"v1",k2:"v2"}.
        jsonStr = jsonStr.substring(0, jsonStr.length() - 1);
        jsonStr += "}";
        return jsonStr;
    }

    /**
     * Defaults to false and stays at the last value set by updateProductSearch.
     */
    private static boolean productSearch;

    /**
     * 更新是否为商品搜索结果的标记
     *
     * @param context
     * @param productCode
     */
    public static void updateProductSearch(Context context, String productCode) {
        // The resource string is formatted with "03", and the flag is true only when it equals
        // productCode; a null productCode gives false.
        String stagesCode = context.getString(StagesResources.StringRes2.stages_statics_search_result_product, "03");
        productSearch = stagesCode.equals(productCode);

    }

    public static boolean getProductSearch() {
        return productSearch;
    }

    /**
     * @param ratingCount 数字
     * @return 不足4位 高位补0 eg:0001
     */
    public static String formatFourDigits(int ratingCount) {
        // Pads with zeros to width 4: 7 gives "0007", 12345 stays "12345", and -5 gives "-005".
        return String.format("%04d", ratingCount);
    }

    /**
     * 高亮显示子字符串
     *
     * @param totalText    总字符串
     * @param subText      子字符串
     * @param defaultColor 子字符串的高亮颜色
     */
    public static void highlightSubstring(TextView textView, String totalText, String subText, int defaultColor) {
        // An empty total text returns without touching the view.
        if (TextUtils.isEmpty(totalText)) {
            return;
        }
        if (TextUtils.isEmpty(subText)) {
            textView.setText(totalText);
            return;
        }

        // Only the first occurrence is highlighted.
        int i = totalText.indexOf(subText);
        if (i >= 0) {

            int end = i + subText.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(totalText);
            builder.setSpan(new ForegroundColorSpan(defaultColor), i, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);

        } else {
            textView.setText(totalText);
        }
    }

    public static void setStyledText(TextView tv, String fullStr, List<StagesTextInfoConfig> list) {
        if (list == null || list.isEmpty()) {
            tv.setText(fullStr);
            return;
        }

        SpannableString textSpan = new SpannableString(fullStr);
        int start;
        int end;
        for (StagesTextInfoConfig config : list) {
            if (config == null || TextUtils.isEmpty(config.content)) {
                continue;
            }
            // Each config marks only the first occurrence of its content; configs whose content is
            // missing are skipped, and overlapping matches get stacked spans.
            start = fullStr.indexOf(config.content);
            end = start + config.content.length();
            if (start != -1) {
                textSpan.setSpan(new SizeColorSpan(config), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tv.setText(textSpan);
    }

    public static void setSubstringSize(TextView totalTextView, String str, String subStr, int size) {
        if (TextUtils.isEmpty(subStr)) {
            totalTextView.setText(str);
            return;
        }
        // Only the first occurrence is resized; end is only used when a match was found.
        int start = str.indexOf(subStr);
        int end = start + subStr.length();

        if (start != -1) {
            SpannableString textSpan = new SpannableString(str);
            textSpan.setSpan(new AbsoluteSizeSpan(size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            totalTextView.setText(textSpan);
        } else {
            totalTextView.setText(str);
        }
    }

    /**
     * 给String设置size
     *
     * @param full 货币String
     * @param size 小数部分的字号
     * @return
     */
    public static SpannableString buildDecimalSizeSpan(String full, int size) {
        SpannableString result;

        if (TextUtils.isEmpty(full)) {
            result = new SpannableString("");
            return result;
        }

        result = new SpannableString(full);
        int index;

        if (full.contains(".")) {
            // The span runs from the first dot to the end, dot included: "12.50" sizes ".50" and
            // leaves "12" unchanged.
            index = full.indexOf(".");
            result.setSpan(new AbsoluteSizeSpan(size), index, full.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        return result;
    }

    /**
     * 给String设置size
     *
     * @param full 货币String
     * @param size 小数部分的字号
     * @param size2 货币符号的字号
     * @return
     */
    public static SpannableString buildCurrencyAndDecimalSpan(String full, int size, int size2) {
        SpannableString result;

        if (TextUtils.isEmpty(full)) {
            result = new SpannableString("");
            return result;
        }

        result = new SpannableString(full);
        int index;

        if (full.contains(".")) {
            index = full.indexOf(".");
            result.setSpan(new AbsoluteSizeSpan(size), index, full.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (full.contains("¥")) {
            // Only the first "¥" character is sized, so "¥12.50" gets size2 on "¥" and size on
            // ".50".
            index = full.indexOf("¥");
            result.setSpan(new AbsoluteSizeSpan(size2), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return result;
    }

    /**
     * 将给定的文本设置成给定的字号大小
     *
     * @param map 	key-targetString,value-TextSize
     *
     */
    public static void setSizedTextMap(TextView targetView, Map<String, Integer> map) {
        // A null view or an empty map leaves the view unchanged.
        if(null == map || map.size() <= 0 || targetView == null) return;
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Keys are joined in the map's iteration order, so the displayed order depends on the map
        // type passed in.
        for(Map.Entry<String, Integer> entry : map.entrySet()){
            if(null == entry || TextUtils.isEmpty(entry.getKey())) continue;
            SpannableStringBuilder span = new SpannableStringBuilder(entry.getKey());
            span.setSpan(new AbsoluteSizeSpan(entry.getValue()), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(span);
        }
        targetView.setText(sb);
    }

    /**
     * 当map中的某个字母为加粗显示时调用
     * 
     * @param targetView 需要设置的TeXtView
     * @param map key-targetString,value-TextSize
     * @param boldTargetKey 需要设置的bold,必须要和map中的key一致
     */
    public static void setSizedTextMapBold(TextView targetView, Map<String, Integer> map, String boldTargetKey) {
        if(null == map || map.size() <= 0 || targetView == null) return;
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for(Map.Entry<String, Integer> entry : map.entrySet()){
            if(null == entry || TextUtils.isEmpty(entry.getKey())) continue;
            SpannableStringBuilder span = new SpannableStringBuilder(entry.getKey());
            // Only the entry whose key equals boldTargetKey gets a BoldStyleSpan; the others get a
            // plain size span.
            if(entry.getKey().equals(boldTargetKey)) {
                span.setSpan(new BoldStyleSpan(Typeface.NORMAL,entry.getValue()), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                span.setSpan(new AbsoluteSizeSpan(entry.getValue()), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            sb.append(span);
        }
        targetView.setText(sb);
    }

    /**
     * 当[0,100,99,.08,.]等类似字符串出现时，应该可以逃过错误
     * 
     * @param str
     * @return  若出现异常，统一返回0.0f 
     */
    public static float parseFloatSafe(String str){
        float result = 0.0f;
        try{
            // Any failure, including a null argument, falls back to 0.0f: ".08" gives 0.08, while
            // "." and "abc" give 0.0.
            result = Float.valueOf(str);
        }catch(NumberFormatException e){
            
        }catch (Throwable e){
            
        }
        return result;
    }


}
