/*
 * Formats timestamps and minute counts into display strings, choosing Chinese or English text by
 * the "language" value read from TXSharedPreferencesUtils. Pattern-based formatting goes through
 * one SimpleDateFormat per thread, created lazily and given a new pattern on every call, so
 * threads never share a formatter. The date-time and duration helpers instead build their output
 * by hand from Calendar fields, string resources and fixed literals.
 */
package com.tencent.cloud.iov.util;

import android.support.annotation.NonNull;

import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils {
    /**
     * Default pattern used by the no-argument helpers and as the starting pattern of each thread's
     * formatter.
     */
    private static final String DEFAULT_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static final String FORMAT_YY_MM_DD = "yyyy-MM-dd";

    /**
     * Lazily created holder of per-thread formatters; volatile so that the double-checked creation
     * in getDateFormat hands other threads a fully built ThreadLocal.
     */
    private static volatile ThreadLocal<SimpleDateFormat> sDateFormatThreadLocal = null;

    public static String getCurDateTime() {
        return getCurDateTime(DEFAULT_DATE_TIME_FORMAT);
    }
    //获取当前时间字符串:英文表示,如:9 Jun 2021 18:23:23
    public static String getCurEnglishDateTime() {
        // Builds a fresh formatter on each call instead of using the per-thread one, so its
        // English locale and pattern never reach other callers; it formats in the device's default
        // time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM yyyy HH:mm:ss", Locale.ENGLISH);
        String dateString = simpleDateFormat.format(new Date());
        return dateString;
    }

    public static String getCurDateTime(String pattern) {
        SimpleDateFormat dateFormat = getDateFormat();
        // The per-thread formatter keeps whatever pattern was applied last, so the pattern must be
        // applied again on every call before formatting.
        dateFormat.applyPattern(pattern);
        return dateFormat.format(Calendar.getInstance().getTime());
    }

    public static String getDateTime(long mills) {
        return getDateTime(mills, DEFAULT_DATE_TIME_FORMAT);
    }

    public static String getDateTime(long mills, String pattern) {
        SimpleDateFormat dateFormat = getDateFormat();
        dateFormat.applyPattern(pattern);
        return dateFormat.format(new Date(mills));
    }

    @NonNull
    private static SimpleDateFormat getDateFormat() {
        // The first check skips locking once the holder exists; the second check inside the lock
        // stops two racing threads from each creating one.
        if (sDateFormatThreadLocal == null) {
            synchronized (DateTimeUtils.class) {
                if (sDateFormatThreadLocal == null) {
                    sDateFormatThreadLocal = new ThreadLocal<SimpleDateFormat>() {
                        @Override
                        protected SimpleDateFormat initialValue() {
                            // Each thread gets its own instance on its first get(), because
                            // SimpleDateFormat holds mutable state while it formats.
                            return new SimpleDateFormat(DEFAULT_DATE_TIME_FORMAT, Locale.getDefault());
                        }
                    };
                }
            }
        }
        return sDateFormatThreadLocal.get();
    }

    /**
     *  分钟数转化为“x小时x分钟”形式的文字，0分钟显示为“<1分钟”
     */
    public static String minConvertDayHourMin(int min){
        // Any value other than "zh" selects the English resources and literals below.
        String valuelLanguage = TXSharedPreferencesUtils.getValuelLanguage("language");
        String time = "";
        // Zero minutes becomes a "less than one minute" label instead of "0" plus a unit.
        if (min != 0){
            int hour = min / 60;//小时
            // Under an hour only minutes are shown, e.g. 45 gives "45" followed by the minute
            // unit.
            if (hour == 0){
                if (valuelLanguage.equals("zh")){
                    time = (min%60) + ResourcesUtils.getString(R.string.title_unit_time_min);
                }else {
                    time = (min%60) + ResourcesUtils.getString(R.string.en_title_unit_time_min);
                }
            }else {
                int sy_min = min % 60;//分钟
                // Whole hours drop the minute part: 120 gives hour 2 and remainder 0, so only "2"
                // plus the hour unit.
                if (sy_min == 0){
                    if (valuelLanguage.equals("zh")){
                        time = hour + ResourcesUtils.getString(R.string.title_unit_time_hous);
                    }else {
                        time = hour + ResourcesUtils.getString(R.string.en_title_unit_time_hous);
                    }
                }else {
                    // Mixed case, e.g. 125 gives hour 2 and remainder 5, producing "2" + hour unit
                    // + "5" + minute unit.
                    if (valuelLanguage.equals("zh")){
                        time = hour + ResourcesUtils.getString(R.string.title_unit_time_hous)
                                + sy_min + ResourcesUtils.getString(R.string.title_unit_time_min);
                    }else {
                        time = hour + ResourcesUtils.getString(R.string.en_title_unit_time_hous)
                                + sy_min + ResourcesUtils.getString(R.string.en_title_unit_time_min);
                    }
                }
            }
        }else {
            if (valuelLanguage.equals("zh")){
                time = "<1分钟";
            }else {
                time = "<1min";
            }
        }
        return time;
    }

    //获取年月日时分秒
    public static String getYearMonthDayHourMinuteSecond(long time, boolean isShow) {
        String language = TXSharedPreferencesUtils.getValuelLanguage("language");
        // Fields are read in the fixed GMT+8 zone, not the device's zone, so one instant shows the
        // same wall-clock time on every device.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12 for padding and for
        // returnEnglishMonth.
        int month = calendar.get(Calendar.MONTH) + 1;
        String ms = "";
        // Single-digit values get a leading zero, e.g. month 3 becomes "03" while 12 stays "12";
        // the same rule repeats for day, hour, minute and second.
        if (String.valueOf(month).length() == 1){
            ms = "0" + month;
        }else {
            ms = String.valueOf(month);
        }
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String ds = "";
        if (String.valueOf(day).length() == 1){
            ds = "0" + day;
        }else {
            ds = String.valueOf(day);
        }
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String hs = "";
        if (String.valueOf(hour).length() == 1){
            hs = "0" + hour;
        }else {
            hs = String.valueOf(hour);
        }
        int minute = calendar.get(Calendar.MINUTE);
        String mis = "";
        if (String.valueOf(minute).length() == 1){
            mis = "0" + minute;
        }else {
            mis = String.valueOf(minute);
        }
        int second = calendar.get(Calendar.SECOND);
        String ss = "";
        if (String.valueOf(second).length() == 1){
            ss = "0" + second;
        }else {
            ss = String.valueOf(second);
        }

        String result = "";
        // isShow adds the Chinese "updated" suffix, or a leading "Update" in English; the English
        // form orders day, full month name, year, then time.
        if (language.equals("zh")){
            if (isShow) {
                result = year + "年" + ms + "月" + ds + "日 " + hs + ":" + mis + ":" + ss + "更新";
            } else {
                result = year + "年" + ms + "月" + ds + "日 " + hs + ":" + mis + ":" + ss;
            }
        }else {
            if (isShow){
                result = "Update" + " " + ds + " " + returnEnglishMonth(month) +" " + year + " " + hs + ":" + mis + ":" + ss;
            }else {
                result = ds + " " + returnEnglishMonth(month) +" " + year + " " + hs + ":" + mis + ":" + ss;
            }
        }
        return result;
    }

    /**
     * Maps 1 to 12 to English month names; any other value yields an empty string.
     */
    private static String returnEnglishMonth(int month){
        String result = "";
        if (month == 1){
            result = "January";
        }else if (month == 2){
            result = "February";
        }else if (month == 3){
            result = "March";
        }else if (month == 4){
            result = "April";
        }else if (month == 5){
            result = "May";
        }else if (month == 6){
            result = "June";
        }else if (month == 7){
            result = "July";
        }else if (month == 8){
            result = "August";
        }else if (month == 9){
            result = "September";
        }else if (month == 10){
            result = "October";
        }else if (month == 11){
            result = "November";
        }else if (month == 12){
            result = "December";
        }
        return result;
    }
}
