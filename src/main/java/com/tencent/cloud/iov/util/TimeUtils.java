/*
 * Formats the current date as year-month-day and turns second counts into zero-padded
 * minute:second strings.
 */
package com.tencent.cloud.iov.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    
    private static final String YMD = "yyyy-MM-dd";
    private static final String YMD_HMS = "yyyy-MM-dd HH:mm:ss";
    
    public static String getCurrentTimeOfYMD() {
        SimpleDateFormat sdf = new SimpleDateFormat(YMD, Locale.CHINA);
        return sdf.format(new Date());
    }
    
    public static String addLeftZero(int time) {
        return time < 10 ? "0" + time : time == 0 ? "00" : time + "";
    }
    
    /**
     * For example 125 seconds gives 2 minutes and 5 seconds, so "02:05"; minutes are not folded
     * into hours, so 3700 gives "61:40", and zero or negative input gives "00:00".
     */
    public static String transSecondsToMS(int seconds) {
        String MS_TIME = "00:00";
        if (seconds > 0) {
            int min = seconds / 60;
            int second = seconds % 60;
            MS_TIME = addLeftZero(min) + ":" + addLeftZero(second);
        }
        return MS_TIME;
    }
}
