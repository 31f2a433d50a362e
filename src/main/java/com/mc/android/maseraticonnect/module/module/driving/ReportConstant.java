package com.mc.android.maseraticonnect.module.module.driving;

import android.text.TextUtils;

import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The current car for the driving reports (set by the home screen) and the report types: LATEST,
 * DAY, WEEK and MONTH, with their names in the app's language.
 */
public class ReportConstant {
    public static String DIN = "";
    public static String VIN = "";
    public static String ENGINE_TYPE = "";

    /**
     * The report types in the order the type picker lists them.
     */
    private static final String[] TYPES = {"LATEST", "DAY", "WEEK", "MONTH"};

    public static boolean isZh() {
        return TextUtils.equals(TXSharedPreferencesUtils.getValuelLanguage("language"), "zh");
    }

    /**
     * Engine types "G" and "D" are oil cars, "E" electric ones.
     */
    public static boolean isOilCar() {
        return TextUtils.equals(ENGINE_TYPE, "G") || TextUtils.equals(ENGINE_TYPE, "D");
    }

    public static boolean isElectricityCar() {
        return TextUtils.equals(ENGINE_TYPE, "E");
    }

    public static String STRING_LATEST() {
        return isZh() ? "最近行程" : "Latest trip";
    }

    public static String STRING_DAY() {
        return isZh() ? "日报" : "Day";
    }

    public static String STRING_WEEK() {
        return isZh() ? "周报" : "Week";
    }

    public static String STRING_MONTH() {
        return isZh() ? "月报" : "Month";
    }

    /**
     * The names of the report types, in the order of TYPES.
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
     * The position of a report type (e.g. "WEEK") in reportTypeList; 0 for an unknown type.
     */
    public static int currentPosition(String type) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                return i;
            }
        }
        return 0;
    }
}
