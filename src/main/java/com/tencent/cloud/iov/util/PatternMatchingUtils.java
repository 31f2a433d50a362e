/*
 * Whole-string format checks with precompiled patterns; every check returns false for null.
 */
package com.tencent.cloud.iov.util;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class PatternMatchingUtils {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    private static final Pattern TELEPHONE = Pattern.compile("^1\\d{10}$");
    /**
     * 8 to 16 characters, with at least one letter and one digit.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7E]{8,16}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * A resident identity number: 17 digits and a digit or X.
     */
    private static final Pattern IDENTITY_NUMBER = Pattern.compile("^\\d{17}[\\dXx]$");

    public static boolean isTelephoneCorrect(String text) {
        return text != null && TELEPHONE.matcher(text).matches();
    }

    /**
     * The allowed range 0x21-0x7E is printable ASCII without the space, so a password with a space
     * or a Chinese character fails even at 8 to 16 characters.
     */
    public static boolean isPasswordCorrect(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }

    public static boolean isEmailCorrect(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isIdentityNumber(String text) {
        return text != null && IDENTITY_NUMBER.matcher(text).matches();
    }
}
