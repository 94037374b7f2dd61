/*
 * Static helpers for a travel app: parsing and formatting dates with SimpleDateFormat, checking
 * strings against relative days counted from the current clock, formatting prices with
 * DecimalFormat, picking the cheapest flight price entry and the largest coupon, ordering train
 * seat lists, turning banner JSON into sorted objects with Gson, and small UI tasks such as
 * toasts, dialogs, keyboard hiding and unit conversion. Most methods stand alone, but a few form
 * chains: stringToDate feeds passengerType, parseStringToDate feeds isWeekend and so isHoliday,
 * and today and nextDay feed compareWithToday and getInvalidSearchDate. The shared state is the
 * main-looper Handler plus static pattern strings and lookup arrays. Every formatter is created
 * inside the method that uses it, so no formatter instance is shared between calls or threads.
 */
package cn.prilafen.android.trip.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.prilafen.android.hybrid.view.CommonDialog;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.config.TripApiConfig;
import cn.prilafen.android.trip.model.common.PickDateBean;
import cn.prilafen.android.trip.model.common.RemoteBanner;
import cn.prilafen.android.trip.model.flight.common.Coupons;
import cn.prilafen.android.trip.model.flight.common.MinPriceDto;
import cn.prilafen.android.trip.model.flight.response.GetCouponsResponse;
import cn.prilafen.android.trip.model.train.common.SeatInfo;
import cn.prilafen.android.trip.view.calendarview.HolidayConstant;
import cn.prilafen.android.lib.base.toast.ToastUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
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
@SuppressWarnings("ALL")
public class Utils {

    private static final String TAG = "Utils";

    /**
     * Bound to the main looper so that showToast can be called from any thread: the toast work is
     * posted here and runs on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Toast mShortPromptToast;

    public static String dateFormatPattern_base = "yyyy-MM-dd HH:mm:ss";
    /**
     * Pattern used by compareWithToday, today and nextDay; changing it changes what those methods
     * parse and return.
     */
    public static String YMD = "yyyy-MM-dd";

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1 (0 = Sunday) in getPickDateList, and its length of seven
     * also sets how many days that method generates.
     */
    private static String[] weekList = {"", "", "", "", "", "", ""};

    /**
     * Uses the ParsePosition overload of parse, which returns null instead of throwing on bad
     * text; Calendar.setTime(null) then throws a NullPointerException that is caught below. An
     * empty or unparseable string therefore yields the current date and time, not null.
     */
    public static Date stringToDate(String strDate) {
        Calendar calendar = Calendar.getInstance();
        try {
            if (!TextUtils.isEmpty(strDate)) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                calendar.setTime(formatter.parse(strDate, new ParsePosition(0)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "stringToDate exception : " + e);
        }
        return calendar.getTime();
    }

    /**
     * Same fallback as stringToDate: empty or unparseable input returns the current moment instead
     * of null or an exception.
     */
    public static Date stringToDateV2(String strDate) {
        Calendar calendar = Calendar.getInstance();
        try {
            if (!TextUtils.isEmpty(strDate)) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                calendar.setTime(formatter.parse(strDate, new ParsePosition(0)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "stringToDate exception : " + e);
        }
        return calendar.getTime();
    }

    /**
     * Hour and minute are concatenated as plain ints without zero padding, so a time of 09:05
     * comes back as "9:5"; bad input reports the current time, because stringToDateV2 falls back
     * to now.
     */
    public static String getHourAndMinute(String strDate) {
        Date date = stringToDateV2(strDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
    }

    /**
     * Calendar.add rolls month and year over, and the result is formatted in the device's default
     * time zone.
     */
    public static String getTomorrowDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);

        Date date = calendar.getTime();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(date);
    }

    public static String getYesterDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);

        Date date = calendar.getTime();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(date);
    }

    /**
     * Compare two dates by day only
     * @return -1 if date1 is before date2, 0 if same day, 1 if date1 is after date2
     */
    public static int compareDate(Date date1, Date date2){
        int dateValue = 0;
        if(date1 != null && date2 != null) {
            Calendar c1 = Calendar.getInstance();
            c1.setTime(date1);
            c1.set(Calendar.HOUR_OF_DAY, 0);
            c1.set(Calendar.MINUTE, 0);
            c1.set(Calendar.SECOND, 0);
            c1.set(Calendar.MILLISECOND, 0);
            Calendar c2 = Calendar.getInstance();
            c2.setTime(date2);
            c2.set(Calendar.HOUR_OF_DAY, 0);
            c2.set(Calendar.MINUTE, 0);
            c2.set(Calendar.SECOND, 0);
            c2.set(Calendar.MILLISECOND, 0);
            // Both calendars are truncated to midnight first, so only the day counts; if either
            // argument is null the method returns 0, the same value as for two equal days.
            dateValue = c1.getTime().compareTo(c2.getTime());
        }
        return dateValue;
    }

    /**
     * Subtracts day-of-year values and adds the full length of each year from begin's year up to
     * the year before end's. Example: begin is day 360 of a 365-day year and end is day 5 of the
     * next year, so the loop adds 365 and the result is 370 - 360 = 10. Time of day is ignored,
     * and if end's year is earlier than begin's the loop does not run, leaving a plain day-of-year
     * difference.
     */
    public static int getDays(Date begin, Date end) {
        Calendar starCal = Calendar.getInstance();
        starCal.setTime(begin);
        int sDay = starCal.get(Calendar.DAY_OF_YEAR);
        int sYear = starCal.get(Calendar.YEAR);
        starCal.setTime(end);
        int eDay = starCal.get(Calendar.DAY_OF_YEAR);
        // each year from begin's up to end's adds its days
        for (int year = starCal.get(Calendar.YEAR) - 1; year >= sYear; year--) {
            starCal.set(year, Calendar.JANUARY, 1);
            eDay += starCal.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        return eDay - sDay;
    }

    public static String dateFormate(Date date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(date);
    }

    /**
     * 获取距离次日凌晨的毫秒数
     */
    public static Long getSecondsNextEarlyMorning() {
        // The value is in milliseconds, counted until the next local midnight; at 23:00:00.000 it
        // is 3,600,000.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return (cal.getTimeInMillis() - System.currentTimeMillis());
    }

    /**
     * A null context drops the toast silently, and any duration other than Toast.LENGTH_LONG is
     * shown as a short toast.
     */
    public static void showToast(final Context context, final CharSequence msg, final int duration) {
        if (context != null) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(context, msg, duration == Toast.LENGTH_LONG);
                }
            });
        }
    }

    /**
     * Unlike showToast, this calls ToastUtils directly on the calling thread and does not check
     * for a null context.
     */
    public static void showShortToast(Context context, String msg) {
        ToastUtils.show(context, msg);
    }


    /**
     * Reads with the platform default charset and appends lines without separators, so blank lines
     * are dropped and all other lines are joined into one string. An empty or null path returns
     * null, and an IOException from opening or reading reaches the caller.
     */
    public static String file2Str(String carrierSchemePath) throws IOException {
        if (TextUtils.isEmpty(carrierSchemePath)) {
            return null;
        }
        InputStream instream = new FileInputStream(carrierSchemePath);
        InputStreamReader inputreader = new InputStreamReader(instream);
        BufferedReader buffreader = new BufferedReader(inputreader);
        String line = "";
        StringBuilder sb = new StringBuilder();
        String line_read = "";
        // The do-while keeps reading until readLine returns null; line holds the last value read
        // only to end the loop.
        do {
            line_read = buffreader.readLine();
            if (line_read != null && !line_read.matches("")) {  //  去除空行
                sb.append(line_read);
            }
            line = line_read;
        } while (line != null);
        buffreader.close();
        instream.close();
        return sb.toString();
    }

    /**
     * 价格格式化，最多保留两位小数
     */
    public static String formatPrice(String num) {
        // The pattern "#.##" keeps at most two fraction digits and drops trailing zeros, with
        // DecimalFormat's default HALF_EVEN rounding: "12.50" becomes "12.5" and "3.00" becomes
        // "3". Text that does not parse is returned unchanged, and null input is returned as null
        // because the NullPointerException from parseDouble is caught.
        String fewnum = num;
        try {
            double d = Double.parseDouble(num);
            String pattern = "#.##";
            DecimalFormat decimalFormat = new DecimalFormat(pattern);
            fewnum = decimalFormat.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fewnum;
    }

    /**
     * Same pattern as the String overload: 99.999 rounds to "100" and 7.1 stays "7.1"; the empty
     * initial value is returned only if formatting throws.
     */
    public static String formatPrice(double num) {
        String fewnum = "";
        try {
            String pattern = "#.##";
            DecimalFormat decimalFormat = new DecimalFormat(pattern);
            fewnum = decimalFormat.format(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fewnum;
    }

    /**
     * Looks up a static R.drawable field named "logo_" plus the lower-cased code by reflection, so
     * "CA" looks for logo_ca. Without such a field, or with an empty code, logo_default is used.
     * Passing a String to getInt is harmless because the receiver is ignored for static fields.
     */
    public static int getFlightLogoResource(String airlineCode) {
        int resourceId = R.drawable.logo_default;
        if (!TextUtils.isEmpty(airlineCode)) {
            String logoFieldName  = String.format("logo_%s", airlineCode.toLowerCase());
            try {
                Field field = R.drawable.class.getField(logoFieldName);
                field.setAccessible(true);
                String fieldName = field.getName();
                resourceId = field.getInt(fieldName);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return resourceId;
    }

    /**
     * Linear scan with a strict greater-than comparison, so among equal minimum prices the first
     * one in the list wins; a null or empty list gives null.
     */
    public static MinPriceDto getFlightMinPriceDto(List<MinPriceDto> list) {
        MinPriceDto minPriceDto = null;
        if (list != null && list.size() > 0) {
            minPriceDto = list.get(0);
            for (int i = 1; i < list.size(); i++) {
                MinPriceDto temp = list.get(i);
                minPriceDto = minPriceDto.getMinPrice() > temp.getMinPrice() ? temp : minPriceDto;
            }
        }
        return minPriceDto;
    }

    /**
     * cabinType 0 takes the overall minimum. Any other value limits the search to entries whose
     * own cabin type is non-zero, not to entries equal to cabinType, and falls back to the whole
     * list when none exist. Example: entries (type 0, 500) and (type 2, 800) with cabinType 1
     * return the 800 entry. A null list with a non-zero cabinType gives null.
     */
    public static MinPriceDto getFlightMinPriceDto(List<MinPriceDto> list, int cabinType) {
        MinPriceDto minPriceDto = null;
        if (cabinType == 0) {
            minPriceDto = getFlightMinPriceDto(list);
        } else if (list != null && list.size() > 0) {
            List<MinPriceDto> temp = new ArrayList<MinPriceDto>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCabinType() != 0) {
                    temp.add(list.get(i));
                }
            }
            if (temp.size() > 0) {
                minPriceDto = temp.get(0);
                for (int i = 1; i < temp.size(); i++) {
                    minPriceDto = minPriceDto.getMinPrice() > temp.get(i).getMinPrice() ? temp.get(i) : minPriceDto;
                }
            } else {
                minPriceDto = getFlightMinPriceDto(list);
            }
        }
        return minPriceDto;
    }

    /**
     * Compares formatted text, so date must use exactly the same pattern and zero padding as the
     * pattern argument, or it never matches.
     */
    public static boolean isToday(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        String today = format.format(Calendar.getInstance().getTime());
        return TextUtils.equals(date, today);
    }

    public static boolean isTomorrow(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar tomorrow = Calendar.getInstance();
        // Setting DATE past the month's end relies on the lenient default Calendar to roll into
        // the next month or year.
        tomorrow.set(Calendar.DATE, tomorrow.get(Calendar.DATE) + 1);
        String tomorrowString = format.format(tomorrow.getTime());
        return TextUtils.equals(date, tomorrowString);
    }

    public static boolean isDayAfterTomorrow(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar dayAfterTomorrow = Calendar.getInstance();
        dayAfterTomorrow.set(Calendar.DATE, dayAfterTomorrow.get(Calendar.DATE) + 2);
        String dayAfterTomorrowString = format.format(dayAfterTomorrow.getTime());
        return TextUtils.equals(date, dayAfterTomorrowString);
    }

    /**
     * Type 0 takes the last day of the month eleven months ahead, type 1 takes today plus 29 days,
     * and any other type returns false without formatting. isDayBeforeLastDay and
     * isDayBeforeBeforeLastDay repeat this same end-date rule and must be kept in step with it.
     */
    public static boolean isLastDay(String date, String pattern, int type) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar lastDay = Calendar.getInstance();
        if (type == 0) {
            lastDay.add(Calendar.MONTH,11);
            int maximum = lastDay.getActualMaximum(Calendar.DAY_OF_MONTH);
            lastDay.set(Calendar.DAY_OF_MONTH, maximum);
        } else if (type == 1) {
            lastDay.add(Calendar.DATE, 29);
        } else {
            return false;
        }
        String lastDayString = format.format(lastDay.getTime());
        return TextUtils.equals(date, lastDayString);
    }

    public static boolean isDayBeforeLastDay(String date, String pattern, int type) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar dayBeforeLastDay = Calendar.getInstance();
        if (type == 0) {
            dayBeforeLastDay.add(Calendar.MONTH,11);
            int maximum = dayBeforeLastDay.getActualMaximum(Calendar.DAY_OF_MONTH);
            dayBeforeLastDay.set(Calendar.DAY_OF_MONTH, maximum);
        } else if (type == 1) {
            dayBeforeLastDay.add(Calendar.DATE, 29);
        } else {
            return false;
        }
        // Steps back one day from the end date computed above, crossing month boundaries if
        // needed.
        dayBeforeLastDay.add(Calendar.DAY_OF_MONTH, -1);
        String dayBeforeLastDayString = format.format(dayBeforeLastDay.getTime());
        return TextUtils.equals(date, dayBeforeLastDayString);
    }

    public static boolean isDayBeforeBeforeLastDay(String date, String pattern, int type) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar dayBeforeBeforeLastDay = Calendar.getInstance();
        if (type == 0) {
            dayBeforeBeforeLastDay.add(Calendar.MONTH,11);
            int maximum = dayBeforeBeforeLastDay.getActualMaximum(Calendar.DAY_OF_MONTH);
            dayBeforeBeforeLastDay.set(Calendar.DAY_OF_MONTH,maximum);
        } else if (type == 1) {
            dayBeforeBeforeLastDay.add(Calendar.DATE, 29);
        } else {
            return false;
        }
        // Steps back two days from the same end date that isLastDay uses.
        dayBeforeBeforeLastDay.add(Calendar.DAY_OF_MONTH,-2);
        String dayBeforeBeforeLastDayString = format.format(dayBeforeBeforeLastDay.getTime());
        return TextUtils.equals(date, dayBeforeBeforeLastDayString);
    }

    /**
     * Parses yyyy-MM-dd and adds numOfDays, which may be negative to move backwards; the time of
     * day in the result is midnight.
     */
    public static Date getDateAfterDays(String dateStr, int numOfDays) {
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH,numOfDays);
        return calendar.getTime();
    }

    /**
     * Builds seven consecutive days with dateStr at index position: position 2 starts the list two
     * days earlier, so entry 2 is dateStr itself. Each bean holds a label from sfDate, a weekday
     * label from weekList chosen by DAY_OF_WEEK - 1, and the yyyy-MM-dd date. A ParseException is
     * caught before anything is added, so bad input gives an empty list.
     */
    public static List<PickDateBean> getPickDateList(String dateStr, int position) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sfDate = new SimpleDateFormat("");
        List<PickDateBean> list = new ArrayList<>();
        Date beginDate = null;
        try {
            beginDate = format.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(beginDate);
            calendar.add(Calendar.DAY_OF_MONTH, position * (-1));
            for (int i = 0; i < Utils.weekList.length; i++) {
                String acmn = sfDate.format(calendar.getTime());
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                String date = format.format(calendar.getTime());
                String week = "";
                if (Utils.isToday(date, "yyyy-MM-dd")) {
                    week = "";
                }
                if (TextUtils.isEmpty(week)) {
                    week = weekList[dayOfWeek];
                }
                list.add(new PickDateBean(acmn, week, date));
                calendar.add(Calendar.DATE, 1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Counts months inclusively and ignores the day of month: two dates in the same month give 1,
     * and January to March gives 3. The absolute value makes argument order irrelevant.
     */
    public static int differenceMonth(Date d1, Date d2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(d1);
        c2.setTime(d2);
        int result = c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH);
        int month = (c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR)) * 12;
        int absMonth = Math.abs(month+result);
        return absMonth + 1;
    }

    public static boolean isWeekend(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
    }

    /**
     * parseStringToDate falls back to the current time, so an unparseable string reports whether
     * today is a weekend.
     */
    public static boolean isWeekend(String dateStr) {
        return isWeekend(parseStringToDate(dateStr, "yyyy-MM-dd"));
    }

    public static boolean isHoliday(String dateStr) {
        boolean isRest = HolidayConstant.restMap.containsKey(dateStr);
        boolean isWeekend = Utils.isWeekend(dateStr);
        boolean isWork = HolidayConstant.workMap.containsKey(dateStr);
        // & binds tighter than |, so the result is rest OR (weekend AND NOT work day): a Saturday
        // listed in workMap is false unless it is also in restMap. The non-short-circuit operators
        // mean all three lookups always run.
        return isRest | isWeekend & !isWork;
    }

    public static String getWeekOfDate(Date date) {
        String[] weekList = {
                "", "", "",
                "", "", "", ""};
        int dayOfWeek;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) -1;
        // DAY_OF_WEEK runs from 1 to 7, so the index is 0 to 6; the local array hides the static
        // weekList field.
        return weekList[dayOfWeek >= 0 ? dayOfWeek : 0];
    }

    /**
     * 处理时间格式，将以0开头的清除0
     * @param time
     * @return
     */
    public static String formatHourMinute(String time) {
        // Input must contain a ':' or times[1] throws. One leading zero is removed from each part
        // and the parts are joined with no separator, so "08:05" gives "85" and "00:30" gives
        // "030".
        String[] times = time.split(":");
        String hour = "";
        String min = "";
        if (times[0].startsWith("0")) {
            times[0] = times[0].substring(1);
        }
        if (times[1].startsWith("0")) {
            times[1] = times[1].substring(1);
        }
        hour = times[0] + "";
        min = times[1] + "";
        return hour + min;
    }

    /**
     * duration is parsed as minutes and divided down to whole hours, so "750" gives 12 and takes
     * the long-trip branch while "719" gives 11. Membership in d decides which of oneSeat and
     * twoSeat each seat joins, and a trip of twelve hours or more swaps the two groups. A
     * non-numeric duration throws NumberFormatException.
     */
    public static List<SeatInfo> sortSeats(List<SeatInfo> seatInfoList, String duration) {
        int time = Integer.valueOf(duration) / 60;
        String[] d = {"3", "4", "5", "6", "", "", "", "", "" };
        List<SeatInfo> allSeat = new ArrayList<SeatInfo>(seatInfoList);
        List<SeatInfo> oneSeat = new ArrayList<SeatInfo>();
        List<SeatInfo> twoSeat = new ArrayList<SeatInfo>();
        List<SeatInfo> oneSeatNew = new ArrayList<SeatInfo>();
        List<SeatInfo> twoSeatNew = new ArrayList<SeatInfo>();
        for (SeatInfo info : allSeat) {
            boolean isHardSeat = false;
            for (String seatType : d) {
                if (info.getSeatType().equals(seatType)) {
                    isHardSeat = true;
                }
            }
            if (time >= 12) {
                if (isHardSeat) {
                    oneSeat.add(info);
                } else {
                    twoSeat.add(info);
                }
            } else {
                if (isHardSeat) {
                    twoSeat.add(info);
                } else {
                    oneSeat.add(info);
                }
            }
        }
        // Seats whose type is in neither s_hard nor s_others go to threeSeat and are appended
        // after the ordered groups.
        List<SeatInfo> threeSeat = new ArrayList<SeatInfo>();
        String[] s_others = {"3", "", "4", "6" };
        String[] s_hard = {"1", "2", "", "", "", "9" };
        for (SeatInfo info : allSeat) {
            boolean isOtherSeat = true;
            for (String seatType : s_hard) {
                if (info.getSeatType().equals(seatType)) {
                    isOtherSeat = false;
                    break;
                }
            }
            for (String seatType : s_others) {
                if (info.getSeatType().equals(seatType)) {
                    isOtherSeat = false;
                    break;
                }
            }
            if (isOtherSeat) {
                threeSeat.add(info);
            }
        }
        // The outer loop runs over type codes and the inner loop over seats, so the output is
        // grouped by the order of codes in the array, with seats of one code kept in input order.
        // A seat whose code is missing from the array used for its group is not added here.
        if (time >= 12) {
            for (String seatType:s_others) {
                for (SeatInfo info:oneSeat) {
                    if (info.getSeatType().equals(seatType)) {
                        oneSeatNew.add(info);
                    }
                }
            }
            for (String seatType:s_hard) {
                for (SeatInfo info:twoSeat) {
                    if (info.getSeatType().equals(seatType)) {
                        twoSeatNew.add(info);
                    }
                }
            }
        } else {
            for (String seatType:s_hard) {
                for (SeatInfo info:oneSeat) {
                    if (info.getSeatType().equals(seatType)) {
                        oneSeatNew.add(info);
                    }
                }
            }
            for (String seatType:s_others) {
                for (SeatInfo info:twoSeat) {
                    if (info.getSeatType().equals(seatType)) {
                        twoSeatNew.add(info);
                    }
                }
            }
        }
        List<SeatInfo> allSeatNew = new ArrayList<SeatInfo>();
        allSeatNew.addAll(oneSeatNew);
        allSeatNew.addAll(twoSeatNew);
        int index = -1;
        // The entry whose type matches the code tested here is held back and appended after every
        // other threeSeat entry.
        for (int i = 0; i < threeSeat.size(); i++) {
            if (threeSeat.get(i).getSeatType().equals("")) {
                index = i;
            } else {
                allSeatNew.add(threeSeat.get(i));
            }
        }
        if (index >= 0) {
            allSeatNew.add(threeSeat.get(index));
        }
        return allSeatNew;
    }

    /**
     * 格式化日期 yyyy-mm-dd，只保留月和日
     *
     * @param oldDate 目标日期字符串
     * @return 新的时间格式字符串
     */
    public static String convertDateFormat(String oldDate){
        StringBuilder sb = new StringBuilder();
        try{
            // Takes the second and third '-' separated parts, which are month and day for
            // yyyy-MM-dd. Fewer than three parts throw ArrayIndexOutOfBoundsException and null
            // throws NullPointerException; both are caught, so the input itself is returned.
            String[] strs = oldDate.split("-");
            return sb.append(strs[1]).append("")
                    .append(strs[2]).append("").toString();
        }catch(Exception e){}
        return oldDate;
    }

    /**
     * A single-button dialog that cannot be dismissed by touching outside it; listener receives
     * the confirm click.
     */
    public static void showAlertDialog(Context context, String btnName, String msg, DialogInterface.OnClickListener listener) {
        new CommonDialog.Builder(context).
                buttonEnsure(btnName).
                onEnsure(listener).
                msg(msg).
                canTouchOutSide(false).
                build().show();
    }

    /**
     * 满足条件返回true，不满足返回false
     */
    public static boolean isPhoneNumber(Context c,String phoneNumber){
        // Only the length is checked, not the digits. phoneNumber must be non-null, and on failure
        // a short toast is posted before false is returned.
        if (phoneNumber.length()!=11) {
            showToast(c, "手机号应为11位数", Toast.LENGTH_SHORT);
            return false;
        }else{
            return true;
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values: 15sp at
     * scaledDensity 2.75 is 41.25, which becomes 41.
     */
    public static int sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public static void hideKeyBoard(EditText editText){
        // Uses the application context from BaseConfig, so any EditText currently attached to a
        // window can be handled.
        InputMethodManager manager = (InputMethodManager)BaseConfig.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Null or empty input returns "" before hashing, and the text is encoded with the platform
     * default charset. If getInstance throws NoSuchAlgorithmException, the empty initial value is
     * returned.
     */
    public static String md5(String plainText) {
        if (TextUtils.isEmpty(plainText)) {
            return "";
        }
        byte[] secretBytes = null;
        String md5code = "";
        try {
            // 生成摘要计算器
            MessageDigest md = MessageDigest.getInstance("");
            //对字符串计算摘要
            md.update(plainText.getBytes());
            //获得摘要数据
            secretBytes = md.digest();
            for (byte b : secretBytes) {
                //将每个字节与255进行与运算，然后转化成16进制的字符串存放
                String md5s = Integer.toHexString(b & 0xFF);
                if (md5s.length() == 1) {
                    md5s = "0" + md5s;
                }
                md5code += md5s;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5code;
    }

    /**
     * 跳转会员相关页面
     */
    public static void goToMemberH5Page(Context context,int blackCardStatus,String from){
        String url = "";
        // The member-center URL with its source query is URL-encoded and substituted into
        // TRIP_WEB_URL_SCHEME, which becomes the "from" value passed to the rights page.
        String encode_from = String.format(TripApiConfig.TRIP_WEB_URL_SCHEME,URLEncoder.encode(TripApiConfig.TRIP_SELF_MEMBER_CENTER.getUrl()+"?source="+from));
        // Status 0 or 1 opens the rights page with from, flag set to the status, and bizId 5;
        // status 2 opens the certification page. Any other status passes the initial url value to
        // UrlRouter.open unchanged.
        if (blackCardStatus == 1 | blackCardStatus == 0) {
            url = TripApiConfig.BLACK_MEMBER_RIGHTS+String.format("?parameters={\"from\":\"%s\",\"flag\":\"%d\",\"bizId\":5}",encode_from,blackCardStatus);
        } else if(blackCardStatus == 2){
            url = TripApiConfig.BLACK_MEMBER_CERT+"?parameters={\"bizCode\":5,\"authOnce\":true}";
        }
        UrlRouter.open(context,url);
    }

    /**
     * 根据字符串时间获取到Date
     */
    public static Date parseStringToDate(String date, String Formatpattern) {
        // On ParseException the current date and time are returned instead of null;
        // isWeekend(String) relies on this fallback.
        Date mdate = new Date();
        SimpleDateFormat df = new SimpleDateFormat(Formatpattern);
        try {
            mdate = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mdate;
    }

    /**
     * 根据date 获取字符串时间
     */
    public static String formatDate(Date date, String Formatpattern) {
        SimpleDateFormat df = new SimpleDateFormat(Formatpattern);
        return df.format(date);
    }

    /**
     * Ordered Sunday to Saturday to match DAY_OF_WEEK values 1 to 7, which is why getWeekFromDate
     * subtracts 1.
     */
    private static int[] localWeekArray = {R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday};

    /**
     * 根据Date 获取周几
     */
    public static String getWeekFromDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int index = cal.get(Calendar.DAY_OF_WEEK);
        // The label is resolved through the context held by BaseConfig, so this needs that context
        // to be available.
        return BaseConfig.getContext().getString(localWeekArray[index - 1]);
    }


    /**
     * Formats an RMB amount
     */
    public static String formatRMB(double num) {
        // fewnum keeps its empty initial value only if building the DecimalFormat or formatting
        // throws.
        String fewnum = "";
        try {
            String pattern = "";
            DecimalFormat decimalFormat = new DecimalFormat(pattern);
            fewnum = decimalFormat.format(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fewnum;
    }

    /**
     * Formats an RMB amount
     */
    public static String formatRMB(float num) {
        // The float overload behaves like the double one; the value is widened to double when it
        // is formatted.
        String fewnum = "";
        try {
            String pattern = "";
            DecimalFormat decimalFormat = new DecimalFormat(pattern);
            fewnum = decimalFormat.format(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fewnum;
    }

    public static String convertMinuteToCN(int minute) {
        // Splits total minutes into whole hours and remaining minutes, so 135 gives 2 and 15 to
        // the format call.
        int hour = minute / 60;
        int min = minute % 60;
        return String.format("", hour, min);
    }

    public static String converMinuteToHour(int minute) {
        String formatTime = "";
        int hour = minute / 60;
        int min = minute % 60;
        // Three cases: under an hour passes the whole minute count (45 stays 45), exact hours pass
        // the hour only (120 gives 2), and otherwise both parts are passed (135 gives 2 and 15).
        if (hour == 0) {
            formatTime = String.format("", minute);
        } else if (min == 0) {
            formatTime = String.format("", hour);
        } else {
            formatTime = String.format("", hour, min);
        }
        return formatTime;
    }

    public static String convertSecondToCN(int second) {
        String fommatTime = "";
        // Zero or negative input skips formatting and returns the initial value; 125 seconds gives
        // 2 minutes and 5 seconds to the format call.
        if (second > 0) {
            int minute = second / 60;
            int sec = second % 60;
            fommatTime = String.format("", minute, sec);
        }
        return fommatTime;
    }

    public static String getAirportShortName(String name) {
        String shortName = "";
        // Null input is accepted here and returns the initial value instead of throwing.
        if (name != null && !name.isEmpty()) {
            shortName = name.replace("", "").replace("", "");
        }
        return shortName;
    }

    public static int dip2px(Context context, float dpValue) {
        // Same rounding as sp2px, using density instead of scaledDensity.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * convert coin
     */
    public static String getFlightCoin(float num) {
        // Divides by 5 and rounds up to a whole number: 23 gives 4.6, which becomes 5, and 20
        // gives exactly 4. new BigDecimal(float) keeps the exact binary value, so 10.1f (slightly
        // above 10.1) gives 2.02..., which becomes 3. RoundingMode.UP rounds away from zero, so -7
        // gives -2.
        BigDecimal bigDecimal = new BigDecimal(num);
        return String.valueOf(bigDecimal.divide(new BigDecimal(5), 0, RoundingMode.UP).intValue());
    }

    /**
     * 判别是否包含免费托运行李额限说明
     */
    public static boolean matchLuggage(String benefit) {
        // A plain substring test, so benefit must be non-null.
        return benefit.contains("免费托运行李额限");
    }

    /**
     * 生日：1970-07-01
     * 时间：2013-2-4 返回2
     *
     * @return 0:婴儿 1:儿童 2:成人
     */
    public static int passengerType(String birthday, String date) {
        // Adds 2 years and then 12 more to the birthday to get the 2nd and 14th birthdays. A
        // target before the 2nd birthday gives 0, a target up to and including the 14th birthday
        // gives 1, and a later target gives 2; a target exactly on the 2nd birthday already counts
        // as 1. Unparseable strings fall back to the current time through stringToDate.
        int type = 2;
        Calendar calendar = Calendar.getInstance();
        Date validate;
        Date childValidate;
        //生日
        calendar.setTime(stringToDate(birthday));
        calendar.add(Calendar.YEAR, 2);
        validate = calendar.getTime();
        //成人转折点
        calendar.add(Calendar.YEAR, 12);
        childValidate = calendar.getTime();
        //目标时间
        Date target = stringToDate(date);

        if (validate.after(target)) {
            type = 0;
        } else if (!childValidate.before(target)) type = 1;
        else type = 2;
        return type;
    }

    /**
     * Date.compareTo returns -1 for an earlier date, and compareWithToday also returns -1 when
     * parsing fails. So past dates and unparseable input both become tomorrow's date, while today
     * and later dates are returned unchanged.
     */
    public static String getInvalidSearchDate(String inputSearchDate) {
        switch (compareWithToday(inputSearchDate)) {
            case -1:
                return nextDay();
        }
        return inputSearchDate;
    }

    /**
     * Both dates are parsed with YMD and sit at midnight, so only the day counts. state starts at
     * -1, so a ParseException reports the same result as a past date.
     */
    public static int compareWithToday(String endDate) {
        int state = -1;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(YMD);
        try {
            Date dateBeg = simpleDateFormat.parse(endDate);

            String today = today();
            Date dateEnd = simpleDateFormat.parse(today);
            state = dateBeg.compareTo(dateEnd);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return state;
    }

    public static String today() {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        return formatDate(date, YMD);
    }

    /**
     * Gives the same value as getTomorrowDate, but through the YMD field and formatDate.
     */
    private static String nextDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        Date date = calendar.getTime();
        return formatDate(date, YMD);
    }

    /**
     * Returns null when either argument is empty, when the key has no array, or when the JSON is
     * malformed. It returns an empty list when the array holds no eligible entries.
     */
    public static List<RemoteBanner> getBannerList(String bannerKey, String bannerString) {
        List<RemoteBanner> response = null;
        if (!TextUtils.isEmpty(bannerKey) && !TextUtils.isEmpty(bannerString)) {
            try {
                JSONObject object = NBSJSONObjectInstrumentation.init(bannerString);
                JSONArray array = object.optJSONArray(bannerKey);
                if (array != null) {
                    JSONObject jsonObject = null;
                    response = new ArrayList<>();
                    Gson gson = new Gson();
                    for (int i = 0; i < array.length(); i++) {
                        jsonObject = array.getJSONObject(i);
                        String appType = jsonObject.optString("apptype");
                        // apptype is a substring test: "2" is skipped, while "0,2" and "10" are
                        // kept.
                        if (TextUtils.isEmpty(appType) || (!appType.contains("0") && !appType.contains("1"))) {
                            continue;
                        }
                        String str = (!(jsonObject instanceof JSONObject)) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString(jsonObject);
                        RemoteBanner remoteBanner = gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, str, RemoteBanner.class) : gson.fromJson(str, RemoteBanner.class);
                        response.add(remoteBanner);
                    }
                    // Sorts by picOrder in ascending order after every eligible banner has been
                    // parsed.
                    Collections.sort(response, new Comparator<RemoteBanner>() {
                        @Override
                        public int compare(RemoteBanner o1, RemoteBanner o2) {
                            return o1.getPicOrder() - o2.getPicOrder();
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
                response = null;
            }
        }
        return response;
    }


    /**
     * Delegates to getBannerList with the same arguments and the same null and empty-list results.
     */
    public static List<RemoteBanner> getHomeTabBannerList(String bannerKey, String bannerString) {
        return getBannerList(bannerKey, bannerString);
    }

    /**
     * Sorts the list returned by getRpInfos in place, largest discount first, and returns its
     * head; a null body or an empty list gives null.
     */
    public static Coupons getMaxCoupon(GetCouponsResponse body) {
        Coupons coupons = null;
        if (body != null) {
            List<Coupons> cps = body.getRpInfos();
            if (cps != null && cps.size() > 0) {
                Collections.sort(cps, new Comparator<Coupons>() {
                    @Override
                    public int compare(Coupons c1, Coupons c2) {
                        // The difference is cast to int and truncated, so discounts less than 1
                        // apart compare equal: 5.5 against 5.2 gives 0, and the stable sort keeps
                        // their original order.
                        return (int) (c2.getDiscountValue() - c1.getDiscountValue());
                    }
                });
                coupons = cps.get(0);
            }
        }
        return coupons;
    }

}
