package com.tencent.cloud.iov.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class StringUtils {

    private StringUtils() { }

    /** 号码列表中的分隔符. */
    private static final String LIST_STRING_SPLITTER = ",";

    /**
     * 将 List 转换为 String.
     * @param <T> T
     * @param list List
     * @return String
     */
    public static <T> String listToString(List<T> list) {
        // Null or empty lists return null, not "".
        if (list == null || list.isEmpty()) return null;
        StringBuilder result = new StringBuilder();
        Iterator<T> it = list.iterator();
        while (it.hasNext()) {
            T info = it.next();
            result.append(info).append(LIST_STRING_SPLITTER);
        }

        String infos = result.toString();
        // Drops the trailing comma, e.g. [1, 2] gives "1,2".
        return infos.substring(0, infos.length() - 1);
    }

    /**
     * 将 String 转换为 List.
     * @param <T> T
     * @param string String
     * @return List
     */
    public static <T> List<T> stringToList(String string) {
        // Empty input returns the immutable empty list, so callers must not add to it.
        if (TextUtils.isEmpty(string)) return Collections.emptyList();
        // split drops trailing empty entries, e.g. "a,b,," gives [a, b].
        String[] infoArray = string.split(LIST_STRING_SPLITTER);
        List<T> infoList = new ArrayList<>();
        for (String info : infoArray) {
            // The cast is unchecked: elements are always Strings, whatever T the caller asks for.
            infoList.add((T) info);
        }
        return infoList;
    }

    /**
     * 隐藏车辆隐私信息.
     * @param sbs StringBuffer
     * @return 是否隐藏成功
     */
    public static boolean hideCarInfo(StringBuffer sbs) {
        if (TextUtils.isEmpty(sbs)) {
            return false;
        }
        // Keeps the first two and last two characters, e.g. "AB1234CD" becomes "AB****CD"; strings
        // of four or fewer characters are left as they are and return false.
        return replaceString(sbs, 2, sbs.length() - 2, '*');
    }

    /**
     * 将指定的字符替换为指定的显示字符.
     * @param sbs StringBuffer
     * @param start int
     * @param end int
     * @param mask char
     * @return true 表示替换成功，false 表示没有替换
     */
    public static boolean replaceString(StringBuffer sbs, int start, int end, char mask) {
        if (TextUtils.isEmpty(sbs)) {
            return false;
        }

        // Rejects an empty or out-of-bounds range instead of letting replace throw.
        if (start < 0 || start >= end || end > sbs.length()) {
            return false;
        }

        StringBuffer show = new StringBuffer();
        for (int i = 0; i < end - start; i++) {
            show.append(mask);
        }
        sbs.replace(start, end, show.toString());
        return true;
    }

    public static String format(String template, Object... args) {
        // Formats with the default locale, so number output follows the device settings.
        return String.format(Locale.getDefault(), template, args);
    }

    /**
     * 处理返回的 null 字符串
     *
     * @param str 可能存在 null 字符串的字符串
     *
     * @return 空字符串或原字符串
     */
    public static String handleNullString(final String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Treats the listed literal spellings of null as empty; other spellings are returned
        // unchanged.
        switch (str) {
            case "null":
            case "NULL":
            case "<null>":
            case "<NULL>":
            case "(null)":
            case "(NULL)":
                return "";
            default:
                return str;
        }
    }

    /**
     * 在 phoneNumber 的第 3 位和第 7 位之后各添加两个空格
     * @param phoneNumber String phoneNumber
     * @return String
     */
    public static String phoneNumber(String phoneNumber) {
        // Gives "138  1234  5678" for 11 digits; a null or shorter input falls through to the
        // catch and is returned unchanged.
        try {
            StringBuilder numberBuilder = new StringBuilder();
            numberBuilder.append(phoneNumber.substring(0, 3)).append("  ");
            numberBuilder.append(phoneNumber.substring(3, 7)).append("  ");
            numberBuilder.append(phoneNumber.substring(7, phoneNumber.length()));
            return numberBuilder.toString();
        } catch (Exception e) {
            return phoneNumber;
        }
    }
}
