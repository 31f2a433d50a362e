/*
 * Holds static, process-wide driving state and language helpers shared by the driving screens.
 * VIN, DIN and ENGINE_TYPE are plain mutable statics read at each use, so anything that copies
 * them, such as a presenter, keeps the values of that moment. TYPES and reportTypeList follow the
 * same order, so the position from currentPosition indexes the label list directly.
 */
package com.mc.android.maseraticonnect.module.module.driving;

import android.text.TextUtils;

import com.tencent.cloud.iov.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The car the driving screens report on (set by the screen that hosts them when a car is chosen),
 * and the report kinds the wheel offers: LATEST, DAY, WEEK, MONTH, in that order.
 */
public class ReportConstant {
    public static String VIN = "";
    public static String DIN = "";
    /**
     * "G" or "D" for a fuel car, "E" for an electric one; other values (a hybrid) are neither.
     */
    public static String ENGINE_TYPE = "";

    /**
     * Kept in the same order as the labels in reportTypeList; changing one means changing the
     * other to match.
     */
    private static final String[] TYPES = {"LATEST", "DAY", "WEEK", "MONTH"};

    public static boolean isZh() {
        return SystemUtils.isChinese();
    }

    public static boolean isOilCar() {
        return TextUtils.equals(ENGINE_TYPE, "G") || TextUtils.equals(ENGINE_TYPE, "D");
    }

    public static boolean isElectricityCar() {
        return TextUtils.equals(ENGINE_TYPE, "E");
    }

    public static String STRING_LATEST() {
        // Labels are built on each call from the current system language, so a language change is
        // picked up the next time they are read.
        return isZh() ? "最近行程" : "Latest trip";
    }

    public static String STRING_DAY() {
        return isZh() ? "日" : "Day";
    }

    public static String STRING_WEEK() {
        return isZh() ? "周" : "Week";
    }

    public static String STRING_MONTH() {
        return isZh() ? "月" : "Month";
    }

    /**
     * The wheel's labels, in the order of the report kinds.
     */
    public static List<String> reportTypeList() {
        List<String> list = new ArrayList<>();
        list.add(STRING_LATEST());
        list.add(STRING_DAY());
        list.add(STRING_WEEK());
        list.add(STRING_MONTH());
        return list;
    }

    /**
     * The wheel position of a report kind (DAY, WEEK, MONTH or LATEST); 0 for any other.
     */
    public static int currentPosition(String type) {
        // For example, "WEEK" gives 2, the position of the "Week" label; null or an unknown kind
        // gives 0, the latest trip.
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                return i;
            }
        }
        return 0;
    }
}
