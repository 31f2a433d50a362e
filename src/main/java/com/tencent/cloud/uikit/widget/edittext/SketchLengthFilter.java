package com.tencent.cloud.uikit.widget.edittext;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps the weighted length of the field: chars below 128 count 1, all others 2. With max 25,
 * twelve Chinese chars (24) leave room for one ASCII char.
 */
public class SketchLengthFilter implements InputFilter {
    private static final int MAX_ENGLISH_ASCII_VALUE = 128;
    private static final int DEFAULT_MAX_LENGTH = 25;
    private final int mMaxLength;

    public SketchLengthFilter() {
        this(DEFAULT_MAX_LENGTH);
    }

    /**
     * Create a new SketchLengthFilter with the specified maximum weighted length,
     * where ASCII characters count as one and other characters count as two.
     *
     * @param maxLength allow length.
     */
    public SketchLengthFilter(int maxLength) {
        mMaxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int length = 0;
        int i = 0;
        // The counting stops as soon as the limit is passed, so i is one past the char that
        // crossed it.
        while (length <= mMaxLength && i < dest.length()) {
            char item = dest.charAt(i++);
            if (i > dstart && i <= dend) {
                // Chars being replaced by the input do not count.
                continue;
            }
            if (isEnglishCharacter(item)) {
                ++length;
            } else {
                length += 2;
            }
        }

        if (length > mMaxLength) {
            // Existing text already over the limit: the existing text minus its last counted char
            // is returned in place of the input.
            return dest.subSequence(0, i - 1);
        }

        int j = 0;
        while (length <= mMaxLength && j < source.length()) {
            char item = source.charAt(j++);
            if (isEnglishCharacter(item)) {
                ++length;
            } else {
                length += 2;
            }
        }
        // Drop the source char that pushed the total over the limit, e.g. 24 used plus a weight-2
        // char gives 26, so that char is cut.
        j = length > mMaxLength ? (j - 1) : j;
        return source.subSequence(0, j);
    }

    private boolean isEnglishCharacter(char c) {
        return c < MAX_ENGLISH_ASCII_VALUE;
    }
}
