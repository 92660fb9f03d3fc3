/*
 * Restricts what can be typed into text fields by installing Android InputFilter chains, and also
 * offers standalone checks for CJK ideographs and for characters outside the XML-valid ranges.
 * Three public setters each replace a view's filters: one with a combined space/CJK-stripping
 * length filter, one with a length filter that shows a toast, and one that pairs a CJK-only filter
 * with that toast filter. Both length filters compute how many chars still fit from the
 * destination text and the span being replaced. When they trim, they step back one char rather
 * than split a surrogate pair.
 */
package com.rensarix.lib_widget.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rensarix.lib_widget.R;

/**
 * 过滤EditText输入： 主要用于过滤空格 中文字符 以及表情符
 */
public class InputFilterUtil {

    /**
     * setFilters swaps out every filter already on the view, so this single filter becomes the
     * only limit on the field.
     */
    public static void filterSpaceAndChinese(EditText input, int maxLength, boolean filterSpace, boolean filterChinese) {
        input.setFilters(new InputFilter[]{
                new SpaceAndChineseLengthFilter(maxLength, filterSpace, filterChinese)
        });
    }

    /**
     * 过滤限制输入的字符长度，并提供输入长度限制时的提示信息
     *
     * @param input        输入框
     * @param maxLength    最大长度
     * @param outOfLengthHint 长度超出限制时提示信息， 如果传 null，使用默认提示信息
     */
    public static void limitLengthWithInfo(TextView input, int maxLength, String outOfLengthHint) {
        InputFilter maxFilter = new CustomLengthFilter(input.getContext(), maxLength, outOfLengthHint);
        // Any earlier filter on the view, including a length limit from layout XML, is discarded
        // here.
        input.setFilters(new InputFilter[]{maxFilter});
    }

    /**
     * 限制输入的中文
     */
    public static void limitChinese(TextView hintTv, EditText passwordEt, int maxLength) {
        // Filters run in array order, so the CJK-only check sees the raw input before the length
        // filter trims it; the length filter uses the default resource format for its toast.
        passwordEt.setFilters(new InputFilter[]{
                getInputFilterChinese(hintTv),
                new CustomLengthFilter(passwordEt.getContext(), maxLength),
        });
    }

    /**
     * 只允许输入中文
     *
     * @param textView 输入非中文时显示的提示
     * @return 只允许中文的过滤器
     */
    public static InputFilter getInputFilterChinese(TextView textView) {
        // The returned filter owns the hint view's visibility: it shows the hint on rejected input
        // and hides it on accepted input.
        return (source, start, end, dest, dstart, dend) -> {
            // 不是中文，去掉该字符
            for (int i = start; i < end; ) {
                // The loop walks by code point so a surrogate pair from Extension B is tested as
                // one character.
                int codePoint = Character.codePointAt(source, i);
                if (!isChineseCodePoint(codePoint)) {
                    textView.setVisibility(View.VISIBLE);
                    // The whole insertion is rejected, not just the offending character: pasting
                    // "中a" inserts nothing.
                    return "";
                }
                i += Character.charCount(codePoint);
            }
            // A deletion arrives with an empty source, skips the loop and also hides the hint.
            textView.setVisibility(View.INVISIBLE);
            return null;
        };
    }

    /**
     * 判断是否是中文
     *
     * @param c char
     * @return 是否是中文
     */
    public static boolean isChinese(char c) {
        return isChineseCodePoint(c);
    }

    private static boolean isChineseCodePoint(int codePoint) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(codePoint);
        // The check accepts five blocks: the basic unified block, Extensions A and B, and both
        // compatibility blocks.
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT;

    }

    /**
     * Each UTF-16 unit is tested on its own, so a supplementary character is caught through its
     * surrogate halves.
     */
    public static boolean hasEmojiCharacter(final CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char codePoint = text.charAt(i);
            if (isEmojiCharacter(codePoint)) {
                // 判断到了这里表明，确认有表情字符
                return true;
            }
        }
        return false;
    }

    private static boolean isEmojiCharacter(char codePoint) {
        // The check returns true for anything outside these ranges: control chars other than tab,
        // LF and CR, surrogate halves 0xD800–0xDFFF, and 0xFFFE/0xFFFF.
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                        && (codePoint <= 0x10FFFF)));
    }


    /**
     * This filter strips unwanted characters first and then applies the length limit to what
     * remains.
     */
    private static class SpaceAndChineseLengthFilter implements InputFilter {

        private final int maxLength;
        private final boolean filterSpace;
        private final boolean filterChinese;

        public SpaceAndChineseLengthFilter(int max, boolean filterSpace, boolean filterChinese) {
            this.maxLength = max;
            this.filterSpace = filterSpace;
            this.filterChinese = filterChinese;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            boolean needReturn = false;
            int sourceLength = 0;
            if (source != null) {
                sourceLength = source.length();
                if (sourceLength > 0) {
                    String sourceString = source.toString();
                    if (filterSpace) {
                        // Only ASCII space and tab are removed; other whitespace passes through.
                        sourceString = sourceString.replaceAll(" |\t", "");
                    }
                    if (filterChinese && !TextUtils.isEmpty(sourceString)) {
                        // 去掉中文字符
                        sourceString = sourceString.replaceAll("[\\u4E00-\\u9FA5]", "");
                    }
                    // A change in length means something was stripped, so the cleaned string
                    // replaces the source. Its indexes are reset because start and end referred to
                    // the original text.
                    if (sourceLength != sourceString.length()) {
                        needReturn = true;
                        source = sourceString;
                        start = 0;
                        end = source.length();
                    }
                }
            }

            // For example, with maxLength 10, an 8-char field and nothing selected, keep is 10 -
            // (8 - 0) = 2, so pasting "abcd" yields "ab".
            int keep = maxLength - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                // Returning null keeps the original input, so a cleaned source has to be returned
                // explicitly.
                return needReturn ? source : null;
            } else {
                int charSub = start + keep;
                // If the cut would leave a lone high surrogate, it moves back one char so the pair
                // is dropped whole.
                if (Character.isHighSurrogate(source.charAt(charSub - 1))) {
                    charSub--;
                    if (charSub == start) {
                        // 即使subSequence后面的也全删掉，也无法满足，至少保证字符完整性，不去最后的半个
                        return "";
                    }
                }
                // 当前需要超出最大字符限制
                return source.subSequence(start, charSub);
            }
        }
    }

    /**
     * This is a length filter like the one above, but it also shows a centred toast once each time
     * input is cut.
     */
    private static class CustomLengthFilter implements InputFilter {
        private final int mMax;
        private String mOutOfLengthFormat;
        private Context context;

        /**
         * This flag keeps repeated over-limit keystrokes from stacking toasts. It is cleared after
         * a toast and set again when an input fits.
         */
        private boolean needShowInfo = true;

        public CustomLengthFilter(Context context, int max, String outOfLengthFormat) {
            this.context = context;
            mMax = max;
            if (outOfLengthFormat == null) {
                this.mOutOfLengthFormat = context.getResources().getString(R.string.format_limit_char_length);
            } else {
                this.mOutOfLengthFormat = outOfLengthFormat;
            }
            needShowInfo = true;
        }

        public CustomLengthFilter(Context context, int max) {
            this(context, max, null);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Replacing a selection frees its length: with mMax 5, a full field and 2 chars
            // selected, keep is 2.
            int keep = mMax - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                showMaxLengthError();
                return "";
            } else if (keep >= end - start) {
                // An input that fits in full re-arms the toast for the next overflow.
                needShowInfo = true;
                return null; // keep original
            } else {
                int charSub = start + keep;
                if (Character.isHighSurrogate(source.charAt(charSub - 1))) {
                    charSub--;
                    if (charSub == start) {
                        // 即使subSequence后面的也全删掉，也无法满足，至少保证字符完整性，不去最后的半个
                        showMaxLengthError();
                        return "";
                    }
                }
                // 当前需要超出最大字符限制
                showMaxLengthError();
                return source.subSequence(start, charSub);
            }
        }

        /**
         * 显示文本框内容已满信息
         */
        private void showMaxLengthError() {
            if (needShowInfo) {
                needShowInfo = false;
                // The format is filled with the maximum length as a string.
                CharSequence errorMessage = StringUtil.fillString(mOutOfLengthFormat, String.valueOf(mMax));
                Toast toast = Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT);
                // 设置Toast显示在屏幕中间
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }

        public int getMax() {
            return mMax;
        }
    }
}
