/*
 * Defines a private TypefaceSpan that applies one typeface when text is drawn and when it is
 * measured. When the text already had bold or italic and the new typeface lacks them, those styles
 * are faked. Spans are rebuilt from a Parcel through CREATOR, and the typeface comes from the
 * family name the parent class reads from that parcel.
 */
package com.quaravel.libs.common.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class SpannableStrUtil {
    //控制指定区域的粗细字体
    private static class CustomTypefaceSpan extends TypefaceSpan {
        /**
         * Parcelable factory; createFromParcel and newArray delegate to the helper methods below.
         */
        public static final Parcelable.Creator<CustomTypefaceSpan> CREATOR = new Parcelable.Creator<CustomTypefaceSpan>() {
            @Override
            public CustomTypefaceSpan createFromParcel(Parcel source) {
                return createSpan(source);
            }

            @Override
            public CustomTypefaceSpan[] newArray(int size) {
                return createSpanArray(size);
            }

            public CustomTypefaceSpan createSpan(Parcel source) {
                return new CustomTypefaceSpan(source);
            }

            public CustomTypefaceSpan[] createSpanArray(int size) {
                return new CustomTypefaceSpan[size];
            }
        };

        private Typeface typeface;

        public CustomTypefaceSpan(Parcel src) {
            super(src);
            // Created with NORMAL style, so bold or italic can come only from the faking in
            // applyTypeface.
            typeface = Typeface.create(getFamily(), Typeface.NORMAL);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The same treatment is applied in updateMeasureState, so measured widths match what
            // is drawn, fake bold included.
            applyTypeface(ds, typeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyTypeface(paint, typeface);
        }

        // 原字体有而新字体没有的粗体/斜体样式，用伪粗体和倾斜来模拟
        private static void applyTypeface(Paint paint, Typeface tf) {
            int oldStyle;
            Typeface old = paint.getTypeface();
            // A paint with no typeface counts as plain style 0.
            if (old == null) {
                oldStyle = 0;
            } else {
                oldStyle = old.getStyle();
            }

            // Keeps styles the old typeface had and the new one lacks: old BOLD_ITALIC (3) with a
            // NORMAL (0) typeface gives 3, faking both; old BOLD (1) with a bold typeface gives 0.
            int fake = oldStyle & ~tf.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fake & Typeface.ITALIC) != 0) {
                // Negative skew slants glyphs to the right like italic.
                paint.setTextSkewX(-0.25f);
            }

            paint.setTypeface(tf);
        }
    }
}
