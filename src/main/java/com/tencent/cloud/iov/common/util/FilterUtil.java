/*
 * Builds InputFilters that drop unwanted chars from each text edit. Each filter copies the kept
 * chars of source from start to end into a buffer. Spans are restored only when no char was
 * dropped; otherwise the plain buffer is returned. The emoji test flags any char outside 0x0, tab,
 * LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD, which includes every surrogate half.
 */
package com.tencent.cloud.iov.common.util;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 过滤工具
 */
public class FilterUtil {

  public static InputFilter getInputFilterProhibitEmoji() {
    return new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end,
          Spanned dest, int dstart, int dend) {
        StringBuffer buffer = new StringBuffer();
        for (int i = start; i < end; i++) {
          char codePoint = source.charAt(i);
          if (!getIsEmoji(codePoint)) {
            buffer.append(codePoint);
          } else {
            // After a flagged char, the following char is skipped as well. A surrogate pair is
            // therefore dropped as one unit, and a lone flagged char also removes the char after
            // it.
            i++;
            continue;
          }
        }
        // Spans are copied only when no char was dropped, so their offsets still fit the text.
        if (source instanceof Spanned && buffer.length() == end - start) {
          SpannableString sp = new SpannableString(buffer);
          TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
          return sp;
        } else {
          return buffer;
        }

      }
    };

  }

  public static InputFilter getInputFilterProhibitSP() {
    return new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end,
          Spanned dest, int dstart, int dend) {
        StringBuffer buffer = new StringBuffer();
        for (int i = start; i < end; i++) {
          char codePoint = source.charAt(i);
          if (!getIsSp(codePoint)) {
            buffer.append(codePoint);
          } else {
            // Skips the low half as well when the char is the high half of a surrogate pair.
            if (Character.isHighSurrogate(codePoint) && i + 1 < end
                && Character.isLowSurrogate(source.charAt(i + 1))) {
              i++;
            }
            continue;
          }
        }
        if (source instanceof Spanned && buffer.length() == end - start) {
          SpannableString sp = new SpannableString(buffer);
          TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
          return sp;
        } else {
          return buffer;
        }
      }
    };
  }

  /**
   * 判断是否为分隔符、控制符、格式符、代理项、标点或符号等字符（字符类型大于 LETTER_NUMBER）。
   */
  private static boolean getIsSp(char codePoint) {
    boolean isSp;
    // Types above LETTER_NUMBER (0x0A) start at OTHER_NUMBER and include SPACE_SEPARATOR, CONTROL,
    // SURROGATE and all punctuation and symbol types. So letters, marks and decimal digits pass,
    // while a space, comma or currency sign is dropped.
    isSp = Character.getType(codePoint) > 0x000A;
    return isSp;
  }

  /**
   * 判断是否是表情。
   */
  public static boolean getIsEmoji(char codePoint) {
    boolean isEmoji;
    isEmoji = (codePoint == 0x0000) || (codePoint == 0x0009) || (codePoint == 0x000A)
        || (codePoint == 0x000D) ||
        ((codePoint >= 0x0020) && (codePoint <= 0xD7FF)) ||
        ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
        ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    return !isEmoji;
  }

}
