/*
 * Static helpers for an input view: they hide or show the system soft keyboard through
 * InputMethodManager, probe for an emulator by running a shell property query, read a system
 * property by reflection, and convert dp values to pixels either by screen width or by display
 * density. The methods share no state and can be called in any order.
 */
package com.galtaria.lib_safakeyboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class  DeviceUtils {
    @TargetApi(android.os.Build.VERSION_CODES.CUPCAKE)
    public static void hideSystemKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @TargetApi(android.os.Build.VERSION_CODES.CUPCAKE)
    public static void showSystemKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Runs getprop in a child process and parses the first line of its output as an integer, and
     * only a value of 1 yields true. Any failure falls to the catch and yields false, including a
     * missing or non-numeric line.
     */
    public static boolean isRunningInEmualtor() {
        boolean ret = false;
        Process process = null;
        DataOutputStream os = null;
        try {
            process = Runtime.getRuntime().exec("getprop ro.kernel.qemu");
            os = new DataOutputStream(process.getOutputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "GBK"));
            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();
            int i = Integer.valueOf(reader.readLine());
            if (i == 1) {
                ret = true;
            }
        } catch (Exception e) {
            ret = false;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                process.destroy();
            } catch (Exception e) {
            }
        }

        return ret;
    }

    /**
     * Loads SystemProperties through the context's class loader and calls its static get(String)
     * by reflection, so the object passed to invoke is ignored. Any exception leaves the result
     * null.
     */
    public static String getProp(Context context, String property) {

        String value = null;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", new Class[]{String.class});
            value = (String) get.invoke(SystemProperties, new Object[]{new String(property)});
        } catch (Exception e) {

        }
        return value;
    }

    public static int dp2px_WidthAdaptive(Context context, float dpValue) {
        final float designTargetWidthDp = 360f;
        // Scales against a design 360dp wide. On a screen 1080px wide the scale is 3.0, so 10dp
        // gives (int)(30 + 0.5) = 30.
        float scale = context.getResources().getDisplayMetrics().widthPixels / designTargetWidthDp;
        return (int) (dpValue * scale + 0.5f);// 四舍五入取整
    }

    public static int dp2px_HeightAdaptive(Context context, float dpValue) {
        // Uses plain display density instead of screen width. At a density of 2.75, 10dp gives
        // (int)(27.5 + 0.5) = 28.
        float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dpValue * scale + 0.5f);//四舍五入取整
    }

}
