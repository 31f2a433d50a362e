/*
 * Converts behavior schedule times between text forms and timestamps and fills the schedule
 * labels. Times arrive as 24-hour "HH:mm" text; the convert methods parse into milliseconds and
 * format back, so 24-hour and 12-hour text can be swapped through a long. Parsing a bare time
 * yields a moment on the epoch day in the device's time zone, so these longs are comparable only
 * to each other. The start and end helpers place a weekday and time onto one fixed calendar week,
 * Monday through Sunday on consecutive days, so plan boundaries can be compared as timestamps.
 */
package com.mc.android.maseraticonnect.behavior.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.mc.android.maseraticonnect.behavior.modle.home.BehaviorTimeEntity;
import com.tencent.cloud.iov.util.SystemUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @description 时间转换工具
 */
public class BehaviorTimeUtils {

    /**
     * Weekdays come from every entity, the time range only from the first timing of the first
     * entity. For example, in English, MONDAY and WEDNESDAY with a first timing of 13:30 to 18:00
     * show "Mon,Wed" and "01:30 PM - 06:00 PM". An empty or null list clears both views; the views
     * themselves must not be null.
     */
    public static void setTimeView(List<BehaviorTimeEntity> timeList, TextView weekTextView, TextView timeTextView) {
        if (timeList == null || timeList.size() == 0) {
            weekTextView.setText("");
            timeTextView.setText("");
            return;
        }
        final String mon = "MONDAY";
        final String tue = "TUESDAY";
        final String wed = "WEDNESDAY";
        final String thu = "THURSDAY";
        final String fri = "FRIDAY";
        final String sat = "SATURDAY";
        final String sun = "SUNDAY";
        StringBuffer weekStr = new StringBuffer();
        // Unknown day strings are skipped; each known day adds its short name with a trailing
        // comma, in Chinese when the system language is Chinese.
        for (BehaviorTimeEntity timeEntity : timeList) {
            switch (timeEntity.getDay()) {
                case mon:
                    weekStr.append(SystemUtils.isChinese() ? "星期一," : "Mon,");
                    break;
                case tue:
                    weekStr.append(SystemUtils.isChinese() ? "星期二," : "Tue,");
                    break;
                case wed:
                    weekStr.append(SystemUtils.isChinese() ? "星期三," : "Wed,");
                    break;
                case thu:
                    weekStr.append(SystemUtils.isChinese() ? "星期四," : "Thu,");
                    break;
                case fri:
                    weekStr.append(SystemUtils.isChinese() ? "星期五," : "Fri,");
                    break;
                case sat:
                    weekStr.append(SystemUtils.isChinese() ? "星期六," : "Sat,");
                    break;
                case sun:
                    weekStr.append(SystemUtils.isChinese() ? "星期日," : "Sun,");
                    break;
                default:
                    break;
            }
        }
        // Drops the final comma; when no day matched, the buffer is empty and the label becomes
        // empty.
        if (TextUtils.isEmpty(weekStr)){
            weekTextView.setText(weekStr);
        }else {
            weekTextView.setText(weekStr.substring(0, weekStr.length() - 1));
        }
        if (timeList.size() < 1) {
            weekTextView.setText("");
            timeTextView.setText("");
            return;
        }
        // Missing timings clear both labels, including the week label set just above.
        if (timeList.get(0).getTimings() == null || timeList.get(0).getTimings().size() < 1) {
            weekTextView.setText("");
            timeTextView.setText("");
            return;
        }
        String startTime = timeList.get(0).getTimings().get(0).getStartTime();
        String endTime = timeList.get(0).getTimings().get(0).getEndTime();
        // A time not in HH:mm form clears both labels instead of showing partial text.
        try {
            timeTextView.setText(convertTimeOfAm(startTime) + " - " + convertTimeOfAm(endTime));
        } catch (ParseException e) {
            e.printStackTrace();
            weekTextView.setText("");
            timeTextView.setText("");
        }
    }

    /**
     * 转成long类型
     *
     * @param time
     * @return
     * @throws ParseException
     */
    public static long convertAmOfLong(String time) throws ParseException {
        // Expects 12-hour text with an English AM/PM marker, such as "01:30 PM".
        DateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        Date date = new Date();
        date = (Date) sdf.parse(time);
        long longTime = date.getTime();
        return longTime;
    }

    /**
     * 转成long类型
     *
     * @param time
     * @return
     * @throws ParseException
     */
    public static long convertTimeOfLong(String time) throws ParseException {
        // Uses the default locale; "13:30" parses to 13.5 hours after midnight on the epoch day in
        // the device time zone.
        DateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        date = (Date) sdf.parse(time);
        long longTime = date.getTime();
        return longTime;
    }

    /**
     * 转成long类型
     *
     * @param time
     * @return
     * @throws ParseException
     */
    public static long convertTimeOfLong2(String time) throws ParseException {
        // Day and month may be one digit, as in the strings from getStartStringTime, because the
        // parser accepts fewer digits than the pattern shows.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        date = (Date) sdf.parse(time);
        long longTime = date.getTime();
        return longTime;
    }

    /**
     * 12小时格式时间转化成24小时格式时间
     */
    public static String convertAmOfTime(String am) throws ParseException {
        // For example "01:30 PM" becomes "13:30".
        long longTime = convertAmOfLong(am);
        return convertLongOfTime(longTime);
    }

    /**
     * long类型转化成12小时格式时间
     */
    public static String convertLongOfAm(long longTime) {
        Date d = new Date(longTime);
        SimpleDateFormat sf = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        String timeStr = sf.format(d);
        return timeStr;
    }

    /**
     * long类型转化成24小时格式时间
     */
    public static String convertLongOfTime(long longTime) {
        Date d = new Date(longTime);
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        String timeStr = sf.format(d);
        return timeStr;
    }

    /**
     * 24小时格式时间转化成12小时格式时间
     *
     * @param am
     * @return
     * @throws ParseException
     */
    public static String convertTimeOfAm(String am) throws ParseException {
        // For example "13:30" becomes "01:30 PM", and "00:00" becomes "12:00 AM".
        long longTime = convertTimeOfLong(am);
        return convertLongOfAm(longTime);
    }

    /**
     * 获取第一条计划的开始时间
     *
     * @param timeList
     * @return
     */
    public static String getStartStringTime(List<BehaviorTimeEntity> timeList) {
        // Uses the first entity and its first timing; the list and that entity's timings must be
        // non-empty. An unknown day leaves the date part empty, so parsing the result in
        // getStartTime throws ParseException.
        String startTime = "";
        BehaviorTimeEntity entity = timeList.get(0);
        startTime = entity.getTimings().get(0).getStartTime();
        String time = "";
        // Maps each weekday onto one fixed week where Monday is the first date and Sunday the
        // last, so timestamps built from these strings sort in Monday-to-Sunday order.
        switch (entity.getDay()) {
            case "SUNDAY":
                time = "2020-6-21 ";
                break;
            case "MONDAY":
                time = "2020-6-15 ";
                break;
            case "TUESDAY":
                time = "2020-6-16 ";
                break;
            case "WEDNESDAY":
                time = "2020-6-17 ";
                break;
            case "THURSDAY":
                time = "2020-6-18 ";
                break;
            case "FRIDAY":
                time = "2020-6-19 ";
                break;
            case "SATURDAY":
                time = "2020-6-20 ";
                break;
            default:
                break;
        }
        return time + startTime;
    }

    /**
     * 获取第一条计划的开始时间 Timestamp类型
     *
     * @param planArray
     * @throws ParseException
     */
    public static java.sql.Timestamp getStartTime(
            List<BehaviorTimeEntity> planArray)
            throws ParseException {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        date = (Date) sdf.parse(getStartStringTime(planArray).toString());
        return new java.sql.Timestamp(date.getTime());
    }

    /**
     * 获取结束时间
     *
     * @param timeList
     * @return
     */
    public static String getEndStringTime(List<BehaviorTimeEntity> timeList) {
        // Same mapping as getStartStringTime, but takes the last entity in the list and the end
        // time of its first timing.
        String endTime = "";
        BehaviorTimeEntity entity = timeList.get(timeList.size() - 1);
        endTime = entity.getTimings().get(0).getEndTime();
        String time = "";
        switch (entity.getDay()) {
            case "SUNDAY":
                time = "2020-6-21 ";
                break;
            case "MONDAY":
                time = "2020-6-15 ";
                break;
            case "TUESDAY":
                time = "2020-6-16 ";
                break;
            case "WEDNESDAY":
                time = "2020-6-17 ";
                break;
            case "THURSDAY":
                time = "2020-6-18 ";
                break;
            case "FRIDAY":
                time = "2020-6-19 ";
                break;
            case "SATURDAY":
                time = "2020-6-20 ";
                break;
            default:
                break;
        }
        return time + endTime;
    }

    /**
     * 获取结束时间 Timestamp类型
     *
     * @param planArray
     * @throws ParseException
     */
    public static java.sql.Timestamp getEndTime(
            List<BehaviorTimeEntity> planArray)
            throws ParseException {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        date = (Date) sdf.parse(getEndStringTime(planArray).toString());
        return new java.sql.Timestamp(date.getTime());
    }

    /**
     * Returns true when the start is at or after the end, and false otherwise or when either text
     * fails to parse. Before comparing, "12:00" is moved to "23:59" and "00:00" to "12:00", in
     * that order, so "00:00" stops at "12:00" instead of also becoming "23:59". Example: start
     * "12:00" and end "18:00" compare as 23:59 against 18:00 and give true; start "00:00" and end
     * "08:00" compare as 12:00 against 08:00 and give true.
     */
    public static boolean contrastStartAndEndTime(String startTimes, String endTimes) {
        boolean result = false;
        try {

            if ("12:00".equals(startTimes)) {
                startTimes = "23:59";
            }
            if ("00:00".equals(startTimes)) {
                startTimes = "12:00";
            }
            if ("12:00".equals(endTimes)) {
                endTimes = "23:59";
            }
            if ("00:00".equals(endTimes)) {
                endTimes = "12:00";
            }
            long startTime = BehaviorTimeUtils.convertTimeOfLong(startTimes);
            long endTime = BehaviorTimeUtils.convertTimeOfLong(endTimes);

            if (startTime >= endTime) {
                result = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

}
