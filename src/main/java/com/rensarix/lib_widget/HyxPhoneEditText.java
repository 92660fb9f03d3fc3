/*
 * On every edit, regroups the typed digits as 3, 4 and 4 with spaces between them, then puts the
 * cursor back after the same number of digits it followed before; getPhoneText returns the text
 * with the spaces removed.
 */
package com.rensarix.lib_widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 手机号输入框：按 3-4-4 显示空格，getPhoneText() 取去掉空格后的数字
 */
public class HyxPhoneEditText extends AppCompatEditText {
    /**
     * Set while the watcher rewrites the text, because s.replace fires afterTextChanged again and
     * that nested call must return at once.
     */
    private boolean formatting = false;

    public HyxPhoneEditText(Context context) {
        this(context, null);
    }

    public HyxPhoneEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public HyxPhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_PHONE);
        // 13 characters hold 11 digits plus the two inserted spaces.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting || s == null) {
                    return;
                }
                String digits = s.toString().replace(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // A space goes before the 4th and the 8th digit, e.g. "13812345678" becomes
                    // "138 1234 5678"; digits after the 11th get no further space.
                    if (i == 3 || i == 7) {
                        sb.append(' ');
                    }
                    sb.append(digits.charAt(i));
                }
                String formatted = sb.toString();
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    // Counts the digits left of the old cursor; e.g. "138 12345" with the cursor
                    // at its end holds 8 digits.
                    int cursor = Math.max(0, Math.min(getSelectionEnd(), s.length()));
                    int digitsBeforeCursor = 0;
                    for (int i = 0; i < cursor; i++) {
                        if (s.charAt(i) != ' ') {
                            digitsBeforeCursor++;
                        }
                    }
                    s.replace(0, s.length(), formatted);
                    int pos = 0;
                    int seen = 0;
                    // Walks the new text until that many digits are passed; for "138 1234 5" the
                    // 8th digit is at index 9, so pos ends at 10.
                    while (pos < formatted.length() && seen < digitsBeforeCursor) {
                        if (formatted.charAt(pos) != ' ') {
                            seen++;
                        }
                        pos++;
                    }
                    // Clamped because the length filter also applies to replace and can leave the
                    // text shorter than formatted.
                    setSelection(Math.min(pos, length()));
                    formatting = false;
                }
            }
        });
    }

    public String getPhoneText() {
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }
}
