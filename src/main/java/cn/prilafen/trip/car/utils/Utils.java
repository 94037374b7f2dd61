/*
 * Static helpers for a car-hailing module that format display text, dates, prices and distances,
 * build navigation and payment intents, read settings and parse banner JSON. Most methods are
 * standalone and never throw on bad input, returning a default or the original string instead. Two
 * pieces of state are shared between calls: the HHmm_FORMAT formatter, and the
 * Constants.sCarTypeCacheList cache. getCarListByTypeSelected fills that cache and
 * removeCarTypeFromCache takes entries out of it. getFriendlyTime, getFriendlyPoint and
 * divideCeiling round values up for display, while formatInt rounds to the nearest value and
 * formatPrice truncates.
 */
package cn.prilafen.trip.car.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cash.activity.HalfPayActivity;
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PaySdkParameter;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.customerservice.bean.LibServiceCrm;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.api.CarApiConfig;
import cn.prilafen.trip.car.bean.CarTypeResponse;
import cn.prilafen.trip.car.bean.CarTypeResponse.ServiceBean.ServiceProvidersBean;
import cn.prilafen.trip.car.bean.RemoteBanner;
import cn.prilafen.trip.car.constant.Constants;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class Utils {

    private static DecimalFormat format = new DecimalFormat("#");
    /**
     * Shared 24-hour formatter used by getHourAndMinute, so "2024-05-01 08:05:00" becomes "08:05".
     */
    private static SimpleDateFormat HHmm_FORMAT = new SimpleDateFormat("HH:mm");

    /**
     * 给textview的部分字符设置颜色
     */
    public static void setTextColor(TextView tv, String text, String highlightText, int color) {
        // When text is null or empty, setText is never called, so the view keeps whatever it
        // showed before.
        if (!TextUtils.isEmpty(text)) {

            if (!TextUtils.isEmpty(highlightText)) {
                //找到需要变色的position
                int start = text.indexOf(highlightText);
                int end = -1;
                // indexOf returns -1 when the highlight is absent, so end stays -1 and plain text
                // is shown. Only the first occurrence is coloured: for text "3 of 3" with
                // highlight "3", start is 0 and end is 1.
                if (start >= 0) {
                    end = start + highlightText.length();
                }

                if (end >= 0) {
                    SpannableStringBuilder spannableText = new SpannableStringBuilder(text);
                    ForegroundColorSpan span = new ForegroundColorSpan(color);
                    // Exclusive-exclusive spans do not spread to characters later inserted at
                    // either edge of the coloured range.
                    spannableText.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tv.setText(spannableText);
                } else {
                    tv.setText(text);
                }
            } else {
                tv.setText(text);
            }
        }
    }


    /**
     * 给textview的两段字符分别设置颜色
     */
    public static void setTextColor(TextView tv, String text, String highlightA, int colorA, String highlightB, int colorB) {
        // Null or empty text leaves the view unchanged, as in the single-highlight overload.
        if (!TextUtils.isEmpty(text)) {

            SpannableStringBuilder spannableText = new SpannableStringBuilder(text);
            // Both highlights must be non-empty; if either is missing, neither one is coloured.
            if (TextUtils.isEmpty(highlightA) || TextUtils.isEmpty(highlightB)) {
                tv.setText(text);

            } else {
                //找到需要变色的position
                int startA = text.indexOf(highlightA);
                int startB = text.indexOf(highlightB);
                int endA = -1;
                int endB = -1;

                // Both highlights must be found in the text; if only one is found, the whole text
                // is shown uncoloured. Each span covers only the first occurrence of its
                // highlight.
                if (startA >= 0 && startB >= 0) {
                    endA = startA + highlightA.length();
                    endB = startB + highlightB.length();

                    ForegroundColorSpan spanA = new ForegroundColorSpan(colorA);
                    ForegroundColorSpan spanB = new ForegroundColorSpan(colorB);
                    spannableText.setSpan(spanA, startA, endA, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableText.setSpan(spanB, startB, endB, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.setText(spannableText);
                } else {
                    tv.setText(text);
                }

            }
        }
    }


    // 字符串转int  加入异常处理
    public static int parseInteger(String s, int defValue) {
        // Integer.valueOf throws NumberFormatException for null, for blanks, for decimals such as
        // "1.5" and for out-of-range values, so all of these return defValue.
        int value = defValue;
        try {
            value = Integer.valueOf(s);
        } catch (NumberFormatException e) {
            value = defValue;
        }
        return value;
    }

    /**
     * 四舍五入取整，解析失败时返回原字符串
     */
    public static String formatInt(String str) {
        String strInt = str;
        try {
            // DecimalFormat rounds half-even by default, so "2.5" gives "2" and "3.5" gives "4". A
            // null or unparsable string is caught and returned unchanged.
            double db = Double.parseDouble(str);
            DecimalFormat format = new DecimalFormat("#");
            strInt = format.format(db);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strInt;
    }

    /**
     * Uses the same half-even rounding as the String overload, e.g. 12.6 becomes "13". "0" is only
     * the fallback value.
     */
    public static String formatInt(double d) {
        String str = "0";
        try {
            DecimalFormat format = new DecimalFormat("#");
            str = format.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * The int cast truncates toward zero, so "12.9" gives "12" and "-3.7" gives "-3". Values
     * beyond int range saturate at Integer.MAX_VALUE or MIN_VALUE. A null or unparsable input is
     * returned as it was.
     */
    public static String formatPrice(String str) {
        String strInt = str;
        try {
            double db = Double.valueOf(str);
            int a = (int) db;
            strInt = "" + a;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strInt;
    }

    /**
     * Truncates in the same way as formatPrice but returns an int, with 0 for null or unparsable
     * input.
     */
    public static int formatPriceV2(String str) {
        int intprice = 0;
        try {
            double db = Double.valueOf(str);
            int a = (int) db;
            intprice = a;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return intprice;
    }

    /**
     * 获取  距离当前  某某分钟  时间值
     *
     * @param minutes
     * @return
     */

    public static String getTimeByMinute(int minutes) {
        // Adds the offset to the current time and shows only the clock, so 23:50 plus 20 minutes
        // gives "00:10" with no hint of the next day. Negative minutes go back in time.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutes);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(calendar.getTime());
    }

    //String转为Date类型
    public static Date stringToDateV2(String stringDate) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            // With a ParsePosition, parse returns null instead of throwing on a mismatch.
            // Calendar.setTime(null) then throws, and the catch leaves c at the current time.
            // Empty or unparsable input therefore yields "now". Any trailing text after a valid
            // prefix is ignored.
            if (!TextUtils.isEmpty(stringDate)) {
                c.setTime(format.parse(stringDate, new ParsePosition(0)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c.getTime();
    }

    public static String getHourAndMinute(String passengerByTime) {
        // Because stringToDateV2 falls back to the current time, bad input shows the current HH:mm
        // instead of failing.
        Date result = Utils.stringToDateV2(passengerByTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(result);
        return HHmm_FORMAT.format(result);
    }


    public static String dayOfWeek(Calendar calendar) {
        String week = "";
        // Calendar numbers the days SUNDAY=1 to SATURDAY=7; any other value would leave the result
        // as "".
        int intWeek = calendar.get(Calendar.DAY_OF_WEEK);
        switch (intWeek) {
            case Calendar.MONDAY:
                week = "周一";
                break;
            case Calendar.TUESDAY:
                week = "周二";
                break;
            case Calendar.WEDNESDAY:
                week = "周三";
                break;
            case Calendar.THURSDAY:
                week = "周四";
                break;
            case Calendar.FRIDAY:
                week = "周五";
                break;
            case Calendar.SATURDAY:
                week = "周六";
                break;
            case Calendar.SUNDAY:
                week = "周日";
                break;
        }
        return week;
    }


    public static boolean isToday(String source, String pattern) {
        // The check is an exact string comparison with today formatted in the given pattern. With
        // "yyyy-MM-dd", only "2024-05-01"-style input can match, and a null source returns false.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();

        String pickDate = sdf.format(calendar.getTime());
        if (TextUtils.equals(source, pickDate)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isTomorrow(String source, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        // The default Calendar is lenient, so day 31 plus one rolls over to the 1st of the next
        // month before formatting.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);

        String pickDate = sdf.format(calendar.getTime());
        if (TextUtils.equals(source, pickDate)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isAfterTomorrow(String tomorrow, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        // Same lenient roll-over as isTomorrow, two days ahead, so the 30th of a 31-day month
        // becomes the 1st.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 2);

        String pickDate = sdf.format(calendar.getTime());
        if (TextUtils.equals(tomorrow, pickDate)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 以行为单位读取文件并拼接为字符串，跳过以//开头的注释行，常用来读取配置文件
     *
     * @param fileName 文件名
     */
    public static String file2Str(String fileName) throws IOException {
        // Returns null for an empty fileName, and throws FileNotFoundException if the file is
        // absent. Lines are joined without separators, so "a" and "b" on two lines become "ab".
        // Decoding uses the platform default charset.
        String content = null;
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(fileName);
            InputStream inputS = new FileInputStream(file);
            BufferedReader br = new BufferedReader(new InputStreamReader(inputS));
            StringBuilder bd = new StringBuilder();
            // 一次读一行
            String str = null;
            do {
                str = br.readLine();
                // matches() must cover the whole line, so "  // note" is skipped but "a = 1 //
                // note" is kept whole.
                if (str != null && !str.matches("^\\s*\\/\\/.*")) {
                    // 拼接读取到的文本
                    bd.append(str);
                }

            } while (str != null);

            br.close();
            inputS.close();
            content = bd.toString();
        }
        return content;
    }

    /**
     * 0 gives "0分钟". Above 60, any leftover minutes round the hours up: 61 gives "2小时", 120 gives
     * "2小时", 125 gives "3小时". Every other value, including 1 to 60 and negatives, gives "1分钟".
     */
    public static String getFriendlyTime(int minutes) {
        String str = "";
        if (minutes == 0) {
            str = "0" + "分钟";
        } else if (minutes > 60) {
            int h = minutes / 60;
            if (minutes % 60 > 0) {
                h += 1;
                str = h + "小时";
            } else {
                str = h + "小时";
            }
        } else {
            str = "1" + "分钟";
        }
        return str;
    }

    public static String getFriendlyPoint(String point) {
        String s = "0.5";
        double d = 0.0;
        try {
            d = Double.parseDouble(point);
        } catch (NumberFormatException nfe) {
        }
        // Values in (0, 5] round up to the next multiple of 0.5: "3.2" gives "3.5" and "4" gives
        // "4.0". Values above 5 or at most 0 are kept as parsed, so "7" gives "7.0". Unparsable
        // text gives "0.0", since d stays 0.0 and the initial "0.5" is always overwritten.
        if(d > 0.0 && d <= 0.5) {
            d =  0.5;
        } else if(d > 0.5 && d <= 1) {
            d = 1;
        } else if(d > 1 && d <= 1.5) {
            d = 1.5;
        } else if (d > 1.5 && d <= 2) {
            d = 2;
        } else if (d > 2 && d <= 2.5) {
            d = 2.5;
        } else if (d > 2.5 && d <= 3) {
            d = 3;
        } else if (d > 3 && d <= 3.5) {
            d = 3.5;
        } else if (d > 3.5 && d <= 4) {
            d = 4;
        } else if (d > 4 && d <= 4.5) {
            d = 4.5;
        } else if (d > 4.5 && d <= 5) {
            d = 5;
        }
        s = d + "";
        return s;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 10dp at density
        // 2.75 is 27.5, which becomes 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px
     */
    public static int sp2px(Context context, float spValue) {
        // scaledDensity also includes the user's font-size setting, so the same sp value can map
        // to more pixels than the same dp value.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * Matches by substring, so carType "快车" matches a type named "快车优享". The first matching
     * service wins. Returns null when the inputs are empty, there are no services, or nothing
     * matches.
     */
    public static ArrayList<ServiceProvidersBean> getCarListByType(String carType, CarTypeResponse response){
        ArrayList<ServiceProvidersBean> spList = null;
        if (!TextUtils.isEmpty(carType) && response != null) {
            if(response.getService() != null) {
                for(int i = 0 ; i < response.getService().size() ; i ++){
                    if(response.getService().get(i).getTypeName().contains(carType)) {
                        return response.getService().get(i).getServiceProviders();
                    }
                }
            }
        }
        return spList;
    }

    public static ArrayList<ServiceProvidersBean> getCarListByTypeSelected(String carType, CarTypeResponse response){
        ArrayList<ServiceProvidersBean> spList = null;
        if (!TextUtils.isEmpty(carType) && response != null) {
            // The list is created once the inputs pass this check, so a valid call with no match
            // returns an empty list. Null is returned only for an empty carType or a null
            // response.
            spList = new ArrayList<ServiceProvidersBean>();
            if(response.getService() != null) {
                for(int i = 0 ; i < response.getService().size() ; i ++){
                    if(response.getService().get(i).getTypeName().contains(carType)) {
                        for(int j = 0 ; j < response.getService().get(i).getServiceProviders().size(); j ++){
                            response.getService().get(i).getServiceProviders().get(j).setSelected(true);
                            spList.add(response.getService().get(i).getServiceProviders().get(j));
                            // Each matched provider is marked selected and appended to the shared
                            // cache. The cache is never cleared here, so it grows with every call.
                            Constants.sCarTypeCacheList.add(response.getService().get(i).getServiceProviders().get(j));
                        }
                        return spList;
                    }
                }
            }
        }
        return spList;
    }

    /**
     * Finds the first cached entry with the same typeName and typeCode, removes only that one, and
     * returns the cached instance. When nothing matches, or sp is null, the argument itself is
     * returned.
     */
    public static ServiceProvidersBean removeCarTypeFromCache(final ServiceProvidersBean sp) {
        if(sp != null) {
            for(int i = 0 ; i < Constants.sCarTypeCacheList.size() ; i ++){
                if(TextUtils.equals(sp.getTypeName(), Constants.sCarTypeCacheList.get(i).getTypeName())
                        && sp.getTypeCode() == Constants.sCarTypeCacheList.get(i).getTypeCode()) {
                    return Constants.sCarTypeCacheList.remove(i);
                }
            }
        }
        return sp;
    }

    /**
     * Checks substrings in a fixed order, so the first brand keyword found decides the logo. An
     * empty or unrecognised name gets the common logo.
     */
    public static int getResByCarName(String provideName) {
        int id = R.mipmap.car_logo_common;
        if(!TextUtils.isEmpty(provideName)){
            if(provideName.contains("滴滴")) {
                id = R.mipmap.car_logo_didi;
            } else if(provideName.contains("曹操")) {
                id = R.mipmap.car_logo_caocao;
            } else if(provideName.contains("神州")){
                id = R.mipmap.car_logo_shenzhou;
            } else if(provideName.contains("美团")){
                id = R.mipmap.car_logo_meituan;
            } else if(provideName.contains("易到")){
                id = R.mipmap.car_logo_yidao;
            } else if(provideName.contains("哈啰")){
                id = R.mipmap.car_logo_haluo;
            } else if(provideName.contains("首汽")){
                id = R.mipmap.car_logo_shouqi;
            } else if(provideName.contains("嘀嗒")){
                id = R.mipmap.car_logo_dida;
            }
        }
        return id;
    }

    /**
     * For a non-null error, the message and code go on two lines, e.g.
     * "ErrorMsg:timeout\nErrorCode:500". A null error gets the fixed placeholder.
     */
    public static String getErrorMsg(NetError error) {
        String errorMsg = "error msg null";
        if(error != null){
            errorMsg = String.format("ErrorMsg:%s\nErrorCode:%s", error.getErrorMessage(), error.getErrorCode());
        }
        return errorMsg;
    }

    public static void goToMemberVerifyPage(Context context) {
        // The parameters JSON is appended as a fixed literal without URL encoding, so the router
        // receives it exactly as written.
        UrlRouter.route(context, CarApiConfig.BLACK_MEMBER_CERT + "?parameters={\"showAuthList\":0,\"code\":3,\"authOnce\":true,callback:\"\"}");
    }

    public static void dailNumber(Context context, String number) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call. A null context or an empty number makes this a no-op.
        if(context != null && !TextUtils.isEmpty(number)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + number);
            intent.setData(data);
            context.startActivity(intent);
        }
    }

    public static void connectCarKefu(Context context) {
        // Entries are serialised in list order into the route URL, and the JSON is not
        // URL-encoded. Entries typed "crm_param" carry business and session values. Phone and
        // email entries carry only a key plus a hidden flag set to the string "true".
        List<LibServiceCrm> crms = new ArrayList<LibServiceCrm>();
        //(非crm参数)客服分组ID
        LibServiceCrm groupId = new LibServiceCrm();
        groupId.key = "groupId";
        groupId.value = "1053075";
        //(非crm参数)FAQ知识库分组ID
        LibServiceCrm faqGroupId = new LibServiceCrm();
        faqGroupId.key = "faqGroupId";
        faqGroupId.value = "1187003";
        //业务标识
        LibServiceCrm bizType = new LibServiceCrm();
        bizType.type = "crm_param";
        bizType.key = "bizType";
        bizType.value = "5";
        //手机号
        LibServiceCrm mobile_phone = new LibServiceCrm();
        mobile_phone.key = "mobile_phone";
        mobile_phone.hidden = true + "";
        //邮箱
        LibServiceCrm email = new LibServiceCrm();
        email.key = "email";
        email.hidden = true + "";
        //token
        LibServiceCrm token = new LibServiceCrm();
        token.type = "crm_param";
        token.key = "token";
        // The token and member sign are read at the moment this method runs, so the chat opens
        // with whatever session is current then.
        token.value = LoginFacade.getToken();
        //memberSign
        LibServiceCrm memberSign = new LibServiceCrm();
        memberSign.type = "crm_param";
        memberSign.key = "memberSign";
        memberSign.value = LoginFacade.getMemberSign();

        crms.add(groupId);
        crms.add(mobile_phone);
        crms.add(faqGroupId);
        crms.add(bizType);
        crms.add(email);
        crms.add(token);
        crms.add(memberSign);
        UrlRouter.route(context, "prilafen://hybrid/action/customerService/chat?parameters=" + JsonUtils.toJson(crms));
    }

    public static void payOrder(Context context, String prePayOrderId, String bizOrderId, PayCallBack callback) {
        // Fills the pay parameters from the two order ids, a fixed business id, the login session
        // and two device identifiers. It then pairs them with the callback in a BfPaySdkConfig,
        // which HalfPayActivity receives under the "pay_sdk_parameter" extra.
        PaySdkParameter parameter = new PaySdkParameter();
        parameter.bizOrderId = bizOrderId;
        parameter.prePayOrderId = prePayOrderId;
        parameter.bizId = 1047;
        parameter.token = LoginFacade.getToken();
        parameter.phoneNumber = LoginFacade.getPhoneNumber();
        parameter.deviceId = BaseConfig.getFingerprint();
        parameter.deviceIdSm = DensityUtils.getSmDeviceId(context);
        parameter.pageCode = 0;
        BfPaySdkConfig config = new BfPaySdkConfig(parameter, callback);
        Intent payIntent = new Intent(context, HalfPayActivity.class);
        payIntent.putExtra("pay_sdk_parameter", config);
        context.startActivity(payIntent);
    }

    // 将每个tab的宽度设为文字宽度，并设置左右间距
    public static void setIndicator(final TabLayout tabs, int leftDip, int rightDip) {
        // Posting defers the work until the TabLayout has been attached and laid out, so the tab
        // views exist and often already have real widths. The work also runs on the UI thread.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Relies on the TabLayout's first child being the LinearLayout strip that
                    // holds one view per tab.
                    LinearLayout ll_tab = (LinearLayout) tabs.getChildAt(0);

                    for (int i = 0; i < ll_tab.getChildCount(); i++) {
                        View child = ll_tab.getChildAt(i);
                        //通过反射获取tab的自定义布局
                        Field ff = child.getClass().getDeclaredField("mCustomView");
                        ff.setAccessible(true);
                        RelativeLayout rlCustomView = (RelativeLayout) ff.get(child);
                        TextView tvTabName = (TextView) rlCustomView.findViewById(R.id.tab_carType_tv_name);

                        // Tab padding is cleared so the width assigned below equals the label's
                        // width with nothing added.
                        child.setPadding(0, 0, 0, 0);
                        int width = tvTabName.getWidth();
                        // A width of 0 means the label has not been laid out yet. measure(0, 0)
                        // passes UNSPECIFIED specs, which gives the text's natural width.
                        if (width == 0) {
                            tvTabName.measure(0, 0);
                            width = tvTabName.getMeasuredWidth();
                        }
                        if (rlCustomView.getWidth() == 0) {
                            rlCustomView.measure(0, 0);
                            rlCustomView.getMeasuredWidth();
                        }

                        // 设置tab左右间距

                        int dipl = dip2px(tabs.getContext(), leftDip);
                        // Margins are given in dp and converted to pixels with the current display
                        // density, e.g. 8dp at density 3 is 24px.
                        int dipr = dip2px(tabs.getContext(), rightDip);

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        // Each tab becomes exactly as wide as its label, with the given margins on
                        // each side.
                        params.width = width;
                        params.leftMargin = dipl;
                        params.rightMargin = dipr;
                        // setLayoutParams requests a new layout pass, and invalidate redraws the
                        // tab with its new size.
                        child.setLayoutParams(params);
                        child.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * "#.#" keeps at most one decimal, drops a trailing zero and rounds half-even: 2.0 gives "2",
     * 2.25 gives "2.2" and 1.04 gives "1".
     */
    public static String format_OneDot(double d) {
        String strInt = "0";
        try {
            DecimalFormat format = new DecimalFormat("#.#");
            strInt = format.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strInt;
    }

    public static String formatDistance(String dm) {
        String str = "0";
        try {
            // Unparsable or null input falls through the empty catch, so the result is "0" with no
            // unit.
            double d = Double.parseDouble(dm);
            //大于1000m显示为 千米，保留1位小数
            if(d >= 1000) {
                str = String.format("%s公里", format_OneDot(d / 1000));
            } else {
                str = String.format("%s米", formatInt(d));
            }
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Same split as the String overload but without parsing, e.g. 850.4 gives "850米" and 2000
     * gives "2公里".
     */
    public static String formatDistance(double d) {
        String str = "0";
        try {
            //大于1000m显示为 千米，保留1位小数
            if(d >= 1000) {
                str = String.format("%s公里", format_OneDot(d / 1000));
            } else {
                str = String.format("%s米", formatInt(d));
            }
        } catch (Exception e) {
        }
        return str;
    }

    //两数相除，优先整除，否则向上取整   向上取整后使用String 转 long
    //例如：dividend = 1;  division = 30;  返回1/30向上取整值
    public static long divideCeiling(long dividend, long division) {
        // An exact division returns directly. Otherwise the quotient is rounded up as a double,
        // formatted with "#" and parsed back: 1/60 is about 0.0167, which rounds up to 1, and
        // 61/30 gives 3. A zero division makes the % operator throw ArithmeticException.
        if (dividend % division == 0) {
            return dividend / division;
        } else {
            return (Long.parseLong(formatInt(Math.ceil((double) dividend / division))));
        }
    }

    /**
     * Prints the worked cases 1/60 rounded up, which is 1, and Math.ceil(0.8), which is 1.0.
     */
    public static void main(String[] args) {
        //打印  divideCeiling(min, hour * 60) 结果
        long min = 1;
        long hour = 1;
        System.out.println("结果：" + Utils.divideCeiling(min, hour * 60));

        System.out.println("结果：" + Math.ceil(0.8));
    }

    public static boolean isLocationEnabled(Context context) {
        int mode;

        // LOCATION_MODE exists from API 19, and a value of 0 means location is off. A missing
        // setting is treated as off. Older releases list the enabled providers in a string
        // instead, where empty means none.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                mode = Settings.Secure.getInt(context.getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                mode = 0;
            }
            return (mode != 0);
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * 根据key从json中解析banner列表，按picOrder降序排列
     * @param key
     * @param jsonResult
     * @return
     */
    public static List<RemoteBanner> getBannerList(String key, String jsonResult) {
        List<RemoteBanner> result = null;
        // Returns null for an empty key or JSON string, a key that is absent or not an array, or a
        // malformed document. Otherwise it returns a list, possibly empty.
        if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(jsonResult)) {
            try {
                JSONObject jsonO = NBSJSONObjectInstrumentation.init(jsonResult);
                JSONArray jsonA = null;
                if(jsonO != null) {
                    jsonA = jsonO.optJSONArray(key);
                }
                if(jsonA != null) {
                    result = new ArrayList<RemoteBanner>();
                    Gson factory = new Gson();
                    for(int i = 0 ; i < jsonA.length() ; i ++) {
                        // getJSONObject throws JSONException for an element that is not an object.
                        // The list then holds only the banners read so far, unsorted.
                        JSONObject temp = jsonA.getJSONObject(i);
                        String strJson = null;
                        if(!(temp instanceof JSONObject)){
                            strJson = temp.toString();
                        } else {
                            strJson = NBSJSONObjectInstrumentation.toString(temp);
                        }
                        RemoteBanner banner = null;
                        if(!(factory instanceof Gson)) {
                            banner = factory.fromJson(strJson, RemoteBanner.class);
                        } else {
                            // Each element is turned back into JSON text and mapped onto a
                            // RemoteBanner through a Gson wrapper that takes the factory instance.
                            banner = NBSGsonInstrumentation.fromJson(factory, strJson, RemoteBanner.class);
                        }
                        result.add(banner);
                    }
                    Collections.sort(result, new Comparator<RemoteBanner>() {
                        @Override
                        public int compare(RemoteBanner o1, RemoteBanner o2) {
                            // Subtracting o1 from o2 sorts by picOrder in descending order, so
                            // orders 1, 3, 2 become 3, 2, 1. Collections.sort is stable, so
                            // banners with equal orders keep their JSON order.
                            return o2.getPicOrder() - o1.getPicOrder();
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
