/*
 * Static helpers for the certification screens. They mask and check entered text, filter input,
 * build the hybrid auth deep link that CertStatusManager hands out and check the foreground
 * activity. They also fetch ID-card and liveness SDK licenses in the background, shrink images to
 * a size cap and bold a text range. The methods share no state, and several read the application
 * context from BaseConfig or the user's id type from LoginFacade.
 */
package cn.prilafen.android.cert.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Base64;

import cn.prilafen.android.cert.R;
import cn.prilafen.android.cert.megvii.idcardlib.util.LicenseUtils;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.login.LoginFacade;

import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

@NBSInstrumented
public class CertUtils {

    /**
     * suffixLen is an end index, not a length: characters before prefixLen and from suffixLen on
     * are kept, and the ones between become stars. Example: "13812345678" with 3 and 7 gives
     * "138****5678". Equal bounds return the text unchanged, and any bound outside the string
     * returns an empty string.
     */
    public static String maskString(String str, int prefixLen, int suffixLen) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        if (prefixLen < 0 || str.length() < prefixLen || str.length() < suffixLen || suffixLen < prefixLen) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(str.substring(0, prefixLen));
        for (int i = 0; i < suffixLen - prefixLen; i++) {
            buffer.append("*");
        }
        return buffer.append(str.substring(suffixLen, str.length())).toString();
    }

    public static String formatPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }

        phone = phone.replace(" ", "");
        // Only an 11-character number, counted after spaces are removed, is formatted; anything
        // else gives an empty string.
        if (phone.length() != 11) {
            return "";
        }
        return phone.replaceAll("", "$1 $2 $3");
    }

    public static String encodeBase64(byte[] data) {
        String result = "";
        try {
            // Base64.DEFAULT breaks lines every 76 characters and ends with a newline; on failure
            // the result stays empty.
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isPhoneNumber(String str) {
        // Counts digits only and ignores separators, so any text with at least 11 digits passes;
        // "+86 138-1234-5678" has 13 digits and passes.
        return !TextUtils.isEmpty(str) &&
                str.replaceAll("[^0-9]", "").length() >= 11;
    }

    public static boolean isTextValid(String card) {
        // Null or empty input is rejected before matching.
        if (TextUtils.isEmpty(card)) {
            return false;
        }

        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(card);
        return matcher.matches();
    }

    public static boolean isTextValidAlt(String card) {
        if (TextUtils.isEmpty(card)) {
            return false;
        }

        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(card);
        return matcher.matches();
    }

    public static boolean isDigitsOnly(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // Matches the whole string against ASCII digits, so "123" passes while "12a" or a
        // full-width digit fails.
        Pattern pattern = Pattern.compile("^[0-9]+$");
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();

    }

    public static InputFilter[] getEmojiFilters() {
        InputFilter[] filters = new InputFilter[] { new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned target, int start2,
                                       int end2) {
                // A surrogate char means the chunk holds a character outside the Basic
                // Multilingual Plane, such as most emoji. The empty replacement drops the whole
                // inserted chunk, while null keeps the input as typed.
                for (int i = start; i < end; i++) {
                    int type = Character.getType((source.charAt(i)));
                    if (type == Character.SURROGATE) {
                        return "";
                    }
                }
                return null;
            }
        } };
        return filters;
    }

    public static String filterText(String source) {
        return TextUtils.isEmpty(source) ? "" : source.replaceAll("", "");
    }

    public static String encryptAes(String source) {
        String result = "";
        try {
            // Any failure, including a null source, is swallowed, so an empty result can mean
            // encryption failed.
            result = AesEncryptor.encrypt(source);
        } catch (Exception e) {
        }
        return result;
    }

    public static <T> List<T> removeNulls(List<T> taskItems) {
        if (taskItems == null) {
            return null;
        }

        // Walks backward so that removing index i never shifts an element not yet checked; the
        // list is changed in place and must be modifiable.
        for (int i = taskItems.size() - 1; i >= 0; i--) {
            if (taskItems.get(i) == null) {
                taskItems.remove(i);
            }
        }
        return taskItems;
    }

    public static String buildAuthUrl(int showAuthList, int code, boolean authOnce, String authCallback, int authType) {
        // Builds the JSON by hand, then URL-encodes it as UTF-8 into the parameters query value.
        // Example: 1, 20, false, null, 0 gives
        // {"showAuthList":1,"code":20,"authOnce":false,"callback":"","authType":0} before
        // encoding; a null or empty callback becomes an empty JSON string.
        String params = String.format("{\"showAuthList\":%d,\"code\":%d,\"authOnce\":%s,\"callback\":%s,\"authType\":%d}",
                showAuthList, code, authOnce, TextUtils.isEmpty(authCallback) ? "\"\"" : "\""+authCallback+"\"", authType);
        try {
            params = URLEncoder.encode(params, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return String.format("prilafen://hybrid/action/auth/auth?parameters=%s", params);
    }

    public static String buildAuthUrlWithBizCode(int showAuthList, int code, boolean authOnce, String authCallback, int authType, int bizType) {
        // Same JSON as buildAuthUrl with a bizCode field appended. The returned URL is never
        // empty, which getNextAuthUrl relies on.
        String params = String.format("{\"showAuthList\":%d,\"code\":%d,\"authOnce\":%s,\"callback\":%s,\"authType\":%d,\"bizCode\":%d}",
                showAuthList, code, authOnce, TextUtils.isEmpty(authCallback) ? "\"\"" : "\""+authCallback+"\"", authType, bizType);
        try {
            params = URLEncoder.encode(params, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return String.format("prilafen://hybrid/action/auth/auth?parameters=%s", params);
    }

    public static boolean isTopActivity(String activityClassName) {
        if (TextUtils.isEmpty(activityClassName)) {
            return false;
        }

        Context context = BaseConfig.getAppContext();
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        // Asks for just the first running task and compares the class name of its top activity;
        // any missing service, task or activity gives false.
        List<ActivityManager.RunningTaskInfo> rti = activityManager.getRunningTasks(1);

        if (rti != null && !rti.isEmpty()) {
            ActivityManager.RunningTaskInfo cn = rti.get(0);
            if (cn != null && cn.topActivity != null) {
                return activityClassName.equals(cn.topActivity.getClassName());
            }
        }
        return false;
    }

    public static void initIdCardLicense() {
        // The device id is read on the calling thread. Each call starts a new thread for the
        // network license fetch, which reports nothing back.
        final String licenseStr = LicenseUtils.getDeviceId(BaseConfig.getAppContext());
        new Thread(new Runnable() {
            @Override
            public void run() {

                Manager manager = new Manager(BaseConfig.getAppContext());
                IDCardQualityLicenseManager idLicenseManager = new IDCardQualityLicenseManager(BaseConfig.getAppContext());
                manager.registerLicenseManager(idLicenseManager);
                manager.takeLicenseFromNetwork(licenseStr);
            }
        }).start();
    }

    public static void initLivenessLicense() {
        // Same pattern as initIdCardLicense, for the liveness license manager.
        final String licenseStr = LicenseUtils.getDeviceId(BaseConfig.getAppContext());
        new Thread(new Runnable() {
            @Override
            public void run() {

                Manager manager = new Manager(BaseConfig.getAppContext());
                LivenessLicenseManager livenessLicenseManager = new LivenessLicenseManager(BaseConfig.getAppContext());
                manager.registerLicenseManager(livenessLicenseManager);
                manager.takeLicenseFromNetwork(licenseStr);
            }
        }).start();
    }

    public static byte[] compressImage(byte[] data, int maxLen) {
        // maxLen is in kilobytes, so 200 gives a 204800-byte target.
        int targetLen = maxLen * 1024;
        // Data already within the target, or that cannot be decoded, is returned as is; otherwise
        // the result is always JPEG.
        if (data == null || data.length <= targetLen) {
            return data;
        }
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
        if (bitmap == null || bitmap.isRecycled()) {
            return data;
        }
        int q = 80;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, q, bos);
        // Quality steps down from 80 by 10 to 0, for at most nine encodings. The loop stops once
        // the output fits or quality reaches 0, so the result can still exceed the target.
        while (bos.toByteArray().length > targetLen && q > 0) {
            q -= 10;
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, q, bos);
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        LicenseUtils.closeStream(bos);
        // Closing a ByteArrayOutputStream has no effect, so its bytes are still readable here.
        return bos.toByteArray();
    }

    public static SpannableString highlightRange(String text, int start, int end) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        // Requires 0 <= start < end <= length; the span covers start up to but not including end.
        if (start >= end || start < 0 || start > text.length() || end < 0 || end > text.length()) {
            Logger.e("prilafen", "error index");
            return null;
        }

        SpannableString sStr = new SpannableString(text);
        // INCLUSIVE_EXCLUSIVE makes text inserted at start bold and text inserted at end plain.
        sStr.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return sStr;
    }

    public static boolean containsPattern(String pattern, String target) throws PatternSyntaxException{
        if (TextUtils.isEmpty(pattern)) {
            pattern="";
        }
        Pattern mPattern = Pattern.compile(pattern);
        // Removes every match and trims, so the result is true only when something other than
        // matches and whitespace remains. Example: pattern "[0-9]" gives false for "12 34" and
        // true for "12a". An invalid pattern throws.
        target = mPattern.matcher(target).replaceAll("").trim();
        return target != null && target.length() > 0;
    }

    public static String getOtherIdLabel(Context context, int type) {
        String label = "";
        switch(type) {
            case 1:
                label = context.getString(R.string.cert_other_id_other,"");
                break;
            case 2:
                label = context.getString(R.string.cert_other_id_other,"");
                break;
            case 3:
                label = context.getString(R.string.cert_other_id_other,"");
                break;
            case 4:
                label = context.getString(R.string.cert_other_id_other,"");
                break;
            case 5:
                label = context.getString(R.string.cert_other_id_other,"");
                break;
            case 6:
                label = context.getString(R.string.cert_other_id_other,"");
                break;
            case 7:
                label = context.getString(R.string.cert_other_id_other,"");
                break;
            case 99:
                label = context.getString(R.string.cert_other_id_other,"");
                break;
            default:
                label = context.getString(R.string.cert_other_id_other,"");
                break;
        }
        return label;
    }

    public static boolean needsExtraAuth(boolean isMultiAuht) {
        // True when the flag is set or the logged-in user's id type is 2 through 7 or 99; type 1
        // alone gives false.
        return isMultiAuht
                || LoginFacade.getIdType() == 2
                || LoginFacade.getIdType() == 3
                || LoginFacade.getIdType() == 4
                || LoginFacade.getIdType() == 5
                || LoginFacade.getIdType() == 6
                || LoginFacade.getIdType() == 7
                || LoginFacade.getIdType() == 7
                || LoginFacade.getIdType() == 99;
    }
}
