/*
 * Two-letter language codes for English and Simplified Chinese, shared as string constants.
 */
package com.tencent.cloud.iov.util.language;

public class LanguageConstants {

    public static final String ENGLISH = "en";
    public static final String SIMPLIFIED_CHINESE = "zh";

}
