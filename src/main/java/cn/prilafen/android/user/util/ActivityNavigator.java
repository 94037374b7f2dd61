package cn.prilafen.android.user.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.login.LoginFacade;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Starting the user pages and the login page, and the small helpers the "mine" pages share: list
 * checks, price and amount texts, header alpha, tab names and picture compression.
 */
public class ActivityNavigator {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static void start(Context context, Class<?> page, Bundle extras) {
        Intent intent = new Intent(context, page);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void toLogin(Context context) {
        LoginFacade.login(context);
    }

    /**
     * A new login starts without the cached "mine" page of the account before it.
     */
    public static void reset() {
        PayPwdPrefs.clearUserCache();
    }

    /**
     * A price without trailing zeros: "99.00" shows as "99", "99.50" as "99.5"; a text that is
     * not a number is shown as it is.
     */
    public static String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        try {
            return new BigDecimal(price.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /**
     * One decimal place, rounded half up: 1.25 gives "1.3", 2.0 gives "2.0".
     */
    public static String formatDecimal(double value) {
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    private static float toAlpha(int alpha) {
        return Math.max(0, Math.min(255, alpha)) / 255f;
    }

    public static void setViewAlpha(int alpha, View[] views) {
        for (View view : views) {
            if (view != null) {
                view.setAlpha(toAlpha(alpha));
            }
        }
    }

    public static void setTextAlpha(int alpha, TextView[] views) {
        for (TextView view : views) {
            if (view != null) {
                view.setTextColor(view.getTextColors().withAlpha(Math.max(0, Math.min(255, alpha))));
            }
        }
    }

    public static void setImageAlpha(int alpha, ImageView[] views) {
        for (ImageView view : views) {
            if (view != null) {
                view.setImageAlpha(Math.max(0, Math.min(255, alpha)));
            }
        }
    }

    /**
     * The "personal information" line of the profile page: the real name kept for the account,
     * else its user name, from the saved user information.
     */
    public static String buildPersonalText(Context context, String userInfoJson) {
        if (TextUtils.isEmpty(userInfoJson)) {
            return "";
        }
        try {
            JSONObject info = new JSONObject(userInfoJson);
            String name = info.optString("realName");
            return TextUtils.isEmpty(name) ? info.optString("userName") : name;
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * A string field of a bean by its name, or "" when it has none.
     */
    public static String getStringValue(Object bean, String fieldName) {
        if (bean == null) {
            return "";
        }
        try {
            Field field = bean.getClass().getField(fieldName);
            Object value = field.get(bean);
            return value == null ? "" : String.valueOf(value);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return "";
        }
    }

    /**
     * A camera picture as JPEG of at most maxSize KB, lowering the quality step by step.
     */
    public static byte[] compressPicture(byte[] data, int maxSize) {
        if (data == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return data;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxSize && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
