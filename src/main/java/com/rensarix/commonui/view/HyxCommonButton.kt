/*
 * Styles an AppCompatButton from two XML attributes, a type and a level, which are read once at
 * construction. The type sets the text size and the background size variant, and the level sets
 * the colour variant. Type 4 overrides the level for both the colour and the background. The type
 * is kept in a field because onMeasure uses it again on every pass to force the height. The
 * private text field holds a copy of whatever label setBtnTxt applies.
 */
package com.rensarix.commonui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import com.rensarix.commonui.R

class HyxCommonButton(context: Context, attributeSet: AttributeSet?) :
    AppCompatButton(context, attributeSet) {

    private var type = 1
    private var text: String = ""

    init {
        // Clearing the state list animator here and setting the elevation to 0 at the end removes
        // the pressed-state lift and shadow that the platform button style adds.
        stateListAnimator = null

        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.HyxCommonButton)
        // Type defaults to 1. Any value other than 2, 3 or 4 falls through to the big variant in
        // every branch below.
        type = ta.getInt(R.styleable.HyxCommonButton_hyxCommonType, 1)
        val level = ta.getInt(R.styleable.HyxCommonButton_hyxCommonLevel, 1)
        text = ta.getString(R.styleable.HyxCommonButton_android_text) ?: ""
        // The typed array has to be recycled after the reads, so the attributes are copied into
        // locals first.
        ta.recycle()

        // Only the small type 3 gets 14sp. Every other type gets 16sp.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, if (type == 3) 14f else 16f)
        setTextColor(
            resources.getColorStateList(
                when {
                    // Warning is checked before the level, so type 4 with level 2 still gets the
                    // warning colours.
                    type == 4 -> R.color.common_ui_color_button_warning
                    level == 2 -> R.color.common_ui_color_button_level2
                    level == 3 -> R.color.common_ui_color_button_level3
                    else -> R.color.common_ui_color_button_level1
                }
            )
        )
        setBackgroundResource(
            when (type) {
                // For example, type 2 with level 3 gives middle_level3, and type 2 with level 7
                // falls back to middle_level1.
                2 -> when (level) {
                    2 -> R.drawable.common_ui_bg_button_middle_level2
                    3 -> R.drawable.common_ui_bg_button_middle_level3
                    else -> R.drawable.common_ui_bg_button_middle_level1
                }

                3 -> when (level) {
                    2 -> R.drawable.common_ui_bg_button_small_level2
                    3 -> R.drawable.common_ui_bg_button_small_level3
                    else -> R.drawable.common_ui_bg_button_small_level1
                }

                4 -> R.drawable.common_ui_bg_button_big_warning
                else -> when (level) {
                    2 -> R.drawable.common_ui_bg_button_big_level2
                    3 -> R.drawable.common_ui_bg_button_big_level3
                    else -> R.drawable.common_ui_bg_button_big_level1
                }
            }
        )
        setElevation(0f)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The dp height is converted with the screen density, so type 2 at density 2.0 becomes 76
        // px. It is written into layoutParams on every measure pass, which replaces any height set
        // in XML and requires the params to exist already.
        layoutParams.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            when (type) {
                2 -> 38f
                3 -> 26f
                else -> 44f
            },
            context.resources.displayMetrics
        ).toInt()
        gravity = Gravity.CENTER
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setBtnTxt(txt: String?) {
        setText(txt)
        // A null label is stored as an empty string so that the field stays non-null.
        text = txt ?: ""
    }

    fun setBtnTxt(strId: Int) {
        setText(strId)
        text = resources.getString(strId)
    }
}
