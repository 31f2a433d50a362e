/*
 * Static helpers that turn raw numbers and timestamps into display values: date pattern constants,
 * one-decimal rounding, duration text such as 1h20min, conversion between date strings and
 * milliseconds, and score-to-resource mapping. The date methods accept these pattern constants or
 * any SimpleDateFormat pattern, and they catch parse or format errors, returning 0 or an empty
 * string instead of throwing. The score methods accept 1–100. Three of them split that range at 40
 * and 70, so the circle, horizontal and vertical bars put a score in the same low, middle or high
 * band. Out-of-range scores fall back separately in each method.
 */
package com.mc.android.maseraticonnect.module.uitl;

import android.text.TextUtils;

import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.module.module.driving.ReportConstant;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUiUtil {

    private final String TAG = CommonUiUtil.class.getSimpleName();
    public static final String DATE_TYPE_yyyy_MM = "yyyy/MM";
    public static final String DATE_TYPE_yyyy_MM_dd = "yyyy/MM/dd";
    public static final String DATE_TYPE_MM_dd = "MM/dd";
    public static final String DATE_TYPE_HH_mm = "HH:mm";

    public static final String DATE_TYPE_yyyy_MM_dd_HH_mm = "yyyy/MM/dd HH:mm";
    /**
     * The pattern is chosen once, when the class loads: the localized pattern if
     * ReportConstant.isZh() returns true then, otherwise yyyy/MM. A later language change does not
     * update it.
     */
    public static final String DATE_TYPE_yyyy_MM1 = ReportConstant.isZh() ? "yyyy\u5e74MM\u6708" : "yyyy/MM";
    /**
     * Chosen once at class load, in the same way as DATE_TYPE_yyyy_MM1.
     */
    public static final String DATE_TYPE_yyyy_MM_dd1 = ReportConstant.isZh() ? "yyyy\u5e74MM\u6708dd\u65e5" : "yyyy/MM/dd";
    public static final String DATE_TYPE_hh_mm = "hh:mm";
    public static final String DATE_TYPE_HH_mm_aa = "HH:mm aa";
    public static final String DATE_TYPE_hh_mm_aa = "hh:mm aa";
    public static final String DATE_TYPE_yyyy_MM_dd_HH_mm_ss_aa = "yyyy/MM/dd HH:mm:ss aa";
    public static final String DATE_TYPE_yyyy_MM_dd_hh_mm_aa = "yyyy/MM/dd hh:mm aa";
    public static final String DATE_TYPE_yyyy_MM_dd_HH_mm_ss = "yyyy/MM/dd hh:mm:ss aa";




    /**
     * 保留小数点后面一位数，四舍五入
     *
     * @param a
     */
    public static double numberFormat(double a) {
        // new BigDecimal(double) keeps the double's exact binary value, so rounding half-up acts
        // on that value. For example, 2.25 is exact in binary and becomes 2.3.
        BigDecimal b = new BigDecimal(a);
        double c = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return c;
    }

    /**
     * 显示的进度条的数字
     *
     * @param num
     * @return
     */
    public static String progressNumberText(int num) {
        // Only 1 through 100 are shown as digits. Zero, negatives and anything above 100 all show
        // "--".
        if (num > 0 && num <= 100) {
            return String.valueOf(num);
        } else if (num > 100) {
            return "--";
        } else {
            return "--";
        }
    }

    /**
     * 截取字符串长度
     *
     * @param str
     * @param start
     * @param end
     * @return
     */
    public static String subStringLength(String str, int start, int end) {
        // Null, empty and one-character strings come back unchanged. Otherwise the text is cut
        // only when it reaches end characters. For example, ("abcdef", 0, 4) gives "abcd" and
        // ("ab", 0, 4) gives "ab". start must lie between 0 and end.
        if (TextUtils.isEmpty(str) || str.length() <= 1) {
            return str;
        } else {
            if (str.length() >= end) {
                return str.substring(start, end);
            } else {
                return str;
            }
        }
    }

    /**
     * 根据时长毫秒数转换为  1h 20min格式
     *
     * @param time
     * @return
     */
    public static String getGapTime(long time) {
        // Hours and the minutes left over are built from whole milliseconds. For example,
        // 4,980,000 ms gives hour 1 and minute 23, so the result is "1h23min". A zero part is left
        // out, so anything under one minute, including negatives, yields an empty string.
        long hour = time / (60 * 60 * 1000);
        long minute = (time % (60 * 60 * 1000)) / (60 * 1000);
        long second = (time % (60 * 1000)) / 1000;

        StringBuffer stringBuffer = new StringBuffer();
        if (hour > 0) {
            stringBuffer.append(hour + "h");
        }
        if (minute > 0) {
            stringBuffer.append(minute + "min");
        }
        return stringBuffer.toString();
    }

    /**
     * 时间字符串转毫秒
     *
     * @param time
     * @return
     */

    public static long getStrToTime(String time, String type) {
        // A parse failure (wrong pattern, null text or null pattern) is printed and leaves the
        // result at 0. Callers therefore cannot tell a failure apart from the epoch.
        long timeStamp = 0L;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(type, Locale.CHINA);
            Date date = sdf.parse(time);
            timeStamp = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * 时间毫秒转换时间字符串
     *
     * @param timeStamp    时间戳
     * @param dateFormater 时间格式转换
     * @return
     */
    public static String getTimeToStr(long timeStamp, String dateFormater) {
        // Formats with Locale.CHINA. An invalid pattern is caught, and the method returns an empty
        // string.
        String time = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormater, Locale.CHINA);
            time = sdf.format(timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 时间毫秒转换时间字符串
     *
     * @param timeStamp    时间戳
     * @param dateFormater 时间格式转换
     * @return
     */
    public static String getTimeToStr(long timeStamp, String dateFormater, Locale locale) {
        // Same as the two-argument version, but with the caller's locale, which matters for
        // localized parts such as the aa marker.
        String time = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormater, locale);
            time = sdf.format(timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }


    /**
     * 时间转换上下午
     *
     * @param timeMillis
     * @return
     */
    public static String amOrPm(long timeMillis) {
        // Formats to seconds and parses back, then prints only the marker with Locale.ENGLISH, so
        // the result is "AM" or "PM". If parsing fails, it is an empty string.
        String amOrPm = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String currentTime = sdf.format(timeMillis);
        try {
            Date d = sdf.parse(currentTime);
            if (null != d) {
                sdf = new SimpleDateFormat("aa", Locale.ENGLISH);
                amOrPm = sdf.format(d);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return amOrPm;

    }


    /**
     * 得分的进度条颜色 ，原型为圆形，
     *
     * @param num --得分
     * @return
     */
    public static int circleProgressBarColor(int num) {
        // For example, 55 falls in the 40–69 band and gets color59. Scores of 0 or less, or above
        // 100, get color64.
        if (num > 0 && num <= 100) {
            if (num < 40) {
                return R.color.color60;
            } else if (num < 70) {
                return R.color.color59;
            } else {
                return R.color.color61;
            }
        } else {
            return R.color.color64;
        }
    }


    /**
     * 得分的进度条背景颜色 ，原型为横向长方形，
     *
     * @param num --得分
     * @return
     */
    public static int horizontalProgressDrawable(int num) {
        // Bands are 1–39 red, 40–69 orange and 70–100 green. Out-of-range scores also get the red
        // background.
        if (num > 0 && num <= 100) {
            if (num < 40) {
                return R.drawable.progress_shape_horizontal_red_bg;
            } else if (num < 70) {
                return R.drawable.progress_shape_horizontal_orange_bg;
            } else {
                return R.drawable.progress_shape_horizontal_green_bg;
            }
        } else {
            return R.drawable.progress_shape_horizontal_red_bg;
        }
    }

    /**
     * 得分的进度条长度 ，原型为横向长方形，最大100，超过按默认处理
     *
     * @param num --得分
     * @return
     */
    public static int progressBarNumber(int num) {
        // Gives the bar length. Anything outside 1–100 draws as an empty bar (0).
        if (num > 0 && num <= 100) {
            return num;
        } else {
            return 0;
        }
    }


    /**
     * 得分的进度条颜色 ，原型为竖向长方形，
     *
     * @param num --得分
     * @return
     */
    public static int verticalProgressDrawable(int num) {
        // Uses the same 40/70 bands as the other score methods. Here, out-of-range scores get the
        // green shape.
        if (num > 0 && num <= 100) {
            if (num < 40) {
                return R.drawable.shape_progress_score_red_bg;
            } else if (num < 70) {
                return R.drawable.shape_progress_score_orange_bg;
            } else {
                return R.drawable.shape_progress_score_green_bg;
            }
        } else {
            return R.drawable.shape_progress_score_green_bg;
        }
    }


}
