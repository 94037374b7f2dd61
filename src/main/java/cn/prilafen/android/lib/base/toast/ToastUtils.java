/*
 * Static toast front end: init picks a NotificationToast when the app may post notifications and a
 * WindowToast otherwise, gives it the style's gravity and a styled TextView, and the show
 * overloads then funnel into showText, showResource or showLong on that shared toast. If init
 * never ran, getToast lazily creates a plain Toast.makeText instance. showFallbackText uses a
 * separate toast inflated from a layout, and showDialog builds a one-button AlertDialog.
 */
package cn.prilafen.android.lib.base.toast;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.BaseResources;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.toast.style.DefaultToastStyle;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * @desc Toast工具类
 */
public final class ToastUtils {

    /**
     * Single toast used by every show call; set by init or lazily by getToast.
     */
    private static Toast toast;

    /**
     * Set to DefaultToastStyle on first init; createTextView reads it, so it must exist first.
     */
    private static ToastStyle style;
    
    private static Toast fallbackToast;

    public static void init(Application app) {
        if (style == null) {
            style = new DefaultToastStyle();
        }
        
        // The subclass is chosen once here, so a later change in notification permission takes
        // effect only when init runs again.
        if (areNotificationsEnabled2(app)) {
            toast = new NotificationToast(app);
        }
        else {
            toast = new WindowToast(app);
        }
        
        // WindowToast's helper copies this gravity and these offsets into its window params, so
        // they matter for both subclasses.
        toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
        
        // setView also lets ToastBase find the TextView that later receives the message.
        toast.setView(createTextView(app));
    }

    public static void showResource(int resId) {
        ensureToast();
        
        try {
            // Resolves the text through the toast view's context; a missing resource shows the
            // numeric ID itself, e.g. 2131 is shown as the text 2131.
            showText(toast.getView().getContext().getResources().getText(resId));
        }
        catch(Resources.NotFoundException e) {
            showText(String.valueOf(resId));
        }
    }

    public static void showText(CharSequence text) {
        ensureToast();
        
        // Null and empty text return early, so nothing is shown.
        if (text == null || text.equals("")) {
            return;
        }
        
        // Length picks the duration: 21 or more characters get LENGTH_LONG, 20 or fewer
        // LENGTH_SHORT.
        if(text.length() > 20) {
            toast.setDuration(Toast.LENGTH_LONG);
        }
        else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        
        toast.setText(text);
        toast.show();
    }

    public static Toast getToast() {
        if (toast == null) {
            // Reached only when init never ran; this plain toast has no custom view and is not a
            // ToastBase.
            toast = Toast.makeText(BaseConfig.getAppContext(), "", Toast.LENGTH_SHORT);
        }
        return toast;
    }

    /**
     * 确保Toast可用，否则记录未初始化
     */
    private static void ensureToast() {
        if (getToast() == null) {
            Logger.getInstance().log("toastutils not init");
        }
    }

    private static TextView createTextView(Context context) {
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(style.getBackgroundColor());
        // The style gives the radius in dp; at density 2.0, 6 dp becomes 12 px.
        bgDrawable.setCornerRadius(dpToPx(context, style.getCornerRadius()));

        TextView textView = new TextView(context);
        textView.setId(BaseResources.ResourceIds.toast_main_text_view_id);
        textView.setTextColor(style.getTextColor());
        // Size is converted from sp and set in pixels, so the user's font scale is applied here.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(context, style.getTextSize()));
        textView.setPadding(dpToPx(context, style.getPaddingHorizontal()), dpToPx(context, style.getPaddingVertical()),
                dpToPx(context, style.getPaddingLeft()), dpToPx(context, style.getPaddingRight()));
        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // setBackground exists from API 16; older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            textView.setBackground(bgDrawable);
        }
        else {
            textView.setBackgroundDrawable(bgDrawable);
        }

        // Elevation exists from API 21; earlier versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.setZ(style.getElevation());
        }

        // A max-lines value of 0 or less leaves the line count unlimited.
        if (style.getMaxLines() > 0) {
            textView.setMaxLines(style.getMaxLines());
        }
        
        return textView;
    }

    private static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5
        // + 0.5 = 8.
        return (int) (dpValue * scale + 0.5f);
    }

    private static int spToPx(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 判断通知是否是开启的状态
     */
    public static boolean areNotificationsEnabled2(Context mContext) {
        // From API 24 NotificationManager answers directly.
        if (Build.VERSION.SDK_INT >= 24) {
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            return notificationManager.areNotificationsEnabled();
        } else if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager mAppOps = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = mContext.getApplicationInfo();
            String pkg = mContext.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                // On API 19 to 23 AppOpsManager.checkOpNoThrow is called reflectively with the
                // OP_POST_NOTIFICATION code; a result of 0 (MODE_ALLOWED) means notifications are
                // allowed.
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == 0);
            } catch (NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException | ClassNotFoundException e) {
                // Any reflection failure, like every version below 19, counts as enabled, which
                // makes init choose NotificationToast.
                return true;
            }
        } else {
            return true;
        }
    }

    public static void showFallbackText(String text) {
        // Built on first use from the app context and then reused.
        if (fallbackToast == null) {
            initFallbackToast();
        }
        if (fallbackToast != null) {
            if (text.length() > 20){
                fallbackToast.setDuration(Toast.LENGTH_LONG);
            } else {
                fallbackToast.setDuration(Toast.LENGTH_SHORT);
            }
            // Relies on inflateFallbackView having given the layout's text view the shared toast
            // text ID.
            TextView view = (TextView) fallbackToast.getView().findViewById(BaseResources.ResourceIds.toast_main_text_view_id);
            view.setText(text);
            fallbackToast.show();
        }
    }

    private static void initFallbackToast() {
        fallbackToast = new Toast(BaseConfig.getAppContext());
        fallbackToast.setView(inflateFallbackView(BaseConfig.getAppContext()));
    }

    private static View inflateFallbackView(Context context) {
        View v = LayoutInflater.from(context).inflate(BaseResources.Layouts.base_ok_toast_layout, null, false);
        TextView textView = (TextView)v.findViewById(BaseResources.ResourceIds.tv_toast);
        // Renaming the ID lets showFallbackText find the text view by the same ID createTextView
        // uses.
        textView.setId(BaseResources.ResourceIds.toast_main_text_view_id);
        return v;
    }

    public static void show(CharSequence text) {
        showText(text);
    }

    public static void show(int resId) {
        showResource(resId);
    }

    public static void show(Context context, CharSequence text) {
        showText(text);
    }

    /**
     * longDuration 为 true 时长时间显示
     */
    public static void show(Context context, CharSequence text, boolean longDuration) {
        // longDuration forces LENGTH_LONG whatever the length; otherwise showText picks the
        // duration from the text length.
        if (longDuration) {
            showLong(context, text);
        } else {
            showText(text);
        }
    }

    public static void show(Context context, int resId) {
        showResource(resId);
    }

    public static void show(Context context, ApiError error) {
        if (error != null) {
            showText(error.mErrorMsg);
        }
    }

    public static void showText(Context context, CharSequence text) {
        showText(text);
    }

    public static void showToast(CharSequence text) {
        showText(text);
    }

    public static void showToast(Context context, CharSequence text) {
        showText(text);
    }

    public static void showToast(Context context, int resId) {
        showResource(resId);
    }

    public static void showShort(Context context, CharSequence text) {
        showText(text);
    }

    /**
     * 不论文字长短，都长时间显示
     */
    public static void showLong(Context context, CharSequence text) {
        ensureToast();
        if (text == null || text.length() == 0) {
            return;
        }
        // Always long, unlike showText's 20-character rule.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setText(text);
        toast.show();
    }

    public static void showError(Context context, NetError error) {
        if (error != null) {
            showText(error.getErrorMsg());
        }
    }

    public static void showError(Context context, ApiError error) {
        if (error != null) {
            showText(error.mErrorMsg);
        }
    }

    /**
     * 只有一个关闭按钮的对话框，用于必须读到的提示（JS alert）
     */
    public static void showDialog(Context context, CharSequence title, CharSequence message, int buttonResId) {
        // A null context shows nothing.
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // A null click listener makes the button simply dismiss the dialog; an empty title leaves
        // the dialog untitled.
        builder.setMessage(message).setPositiveButton(buttonResId, null).show();
    }
}
