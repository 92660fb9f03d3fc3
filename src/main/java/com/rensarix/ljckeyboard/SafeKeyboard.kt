/*
 * Builds an in-app keyboard once, from ROWS plus a shift, delete and done row, inside a container
 * added to keyboardPlace. Bound inputs lose the system keyboard and show this one on touch release
 * or when focus reaches them. Each key edits the input shown last, at its selection. Construct it,
 * bind inputs, then call release when the page ends so the focus and touch listeners are removed.
 */
package com.rensarix.ljckeyboard

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

/**
 * 安全键盘：绑定的输入框不弹系统键盘，获得焦点时在 keyboardPlace 中显示应用内键盘，
 * 按键直接写入当前输入框。
 *
 * @param keyboardLayoutId 键盘容器布局，放进 keyboardPlace
 * @param keyboardViewId   容器布局中放按键的 LinearLayout
 * @param rootView         页面根布局
 * @param scrollView       页面滚动布局，键盘弹出时把当前输入框滚到可见
 */
class SafeKeyboard(
    private val activity: Activity,
    private val keyboardPlace: LinearLayout,
    keyboardLayoutId: Int,
    keyboardViewId: Int,
    private val rootView: View,
    private val scrollView: View
) {
    private val keyboardContainer: View =
        LayoutInflater.from(activity).inflate(keyboardLayoutId, keyboardPlace, false)
    /**
     * Bound inputs; binding the same input twice stores it twice.
     */
    private val editTexts = mutableListOf<EditText>()
    /**
     * Target of key presses, set by show; while it is null, input and delete do nothing.
     */
    private var currentEditText: EditText? = null
    private var upperCase = false
    /**
     * Holds letter keys only, so shift leaves the digits unchanged.
     */
    private val letterButtons = mutableListOf<Button>()

    /**
     * 焦点移到已绑定的输入框时弹出键盘（页面自己的 OnFocusChangeListener 不受影响）
     */
    private val focusListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, newFocus ->
        if (newFocus is EditText && editTexts.contains(newFocus)) show(newFocus)
    }

    init {
        // A global listener sees focus moving anywhere in the tree, including moves made by code
        // or hardware keys, which no touch listener sees.
        rootView.viewTreeObserver.addOnGlobalFocusChangeListener(focusListener)
        keyboardPlace.addView(keyboardContainer)
        keyboardPlace.visibility = View.GONE
        // keyboardViewId must name a LinearLayout inside the container layout, or the next line
        // throws.
        val keysView = keyboardContainer.findViewById<LinearLayout>(keyboardViewId)
        keysView.orientation = LinearLayout.VERTICAL
        for (row in ROWS) {
            val rowView = LinearLayout(activity)
            rowView.orientation = LinearLayout.HORIZONTAL
            rowView.gravity = Gravity.CENTER
            for (key in row) {
                // Width 0 with weight 1 splits each row evenly; in the 7-key row each key gets a
                // seventh.
                rowView.addView(createKey(key), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
            keysView.addView(rowView)
        }
        val lastRow = LinearLayout(activity)
        lastRow.orientation = LinearLayout.HORIZONTAL
        lastRow.addView(createFunctionKey(KEY_SHIFT) { toggleCase() }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        lastRow.addView(createFunctionKey(KEY_DELETE) { delete() }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        lastRow.addView(createFunctionKey(KEY_DONE) { hide() }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        keysView.addView(lastRow)
    }

    private fun createKey(key: Char): Button {
        val button = Button(activity)
        button.text = key.toString()
        // Under Material themes button text defaults to all caps, which would show lowercase
        // labels as capitals.
        button.isAllCaps = false
        // The label is read at click time, so the case set by toggleCase is what gets inserted.
        button.setOnClickListener { input(button.text.toString()) }
        if (key.isLetter()) letterButtons.add(button)
        return button
    }

    private fun createFunctionKey(label: String, action: () -> Unit): Button {
        val button = Button(activity)
        button.text = label
        button.setOnClickListener { action() }
        return button
    }

    private fun input(text: String) {
        val editText = currentEditText ?: return
        // A selection of −1 becomes 0, so text goes to the start; min and max order a backward
        // selection. "abc" with 1..3 selected and "x" pressed becomes "ax".
        val start = editText.selectionStart.coerceAtLeast(0)
        val end = editText.selectionEnd.coerceAtLeast(0)
        editText.text.replace(minOf(start, end), maxOf(start, end), text)
    }

    private fun delete() {
        val editText = currentEditText ?: return
        val start = editText.selectionStart.coerceAtLeast(0)
        val end = editText.selectionEnd.coerceAtLeast(0)
        if (start != end) {
            editText.text.delete(minOf(start, end), maxOf(start, end))
        } else if (start > 0) {
            editText.text.delete(start - 1, start)
        }
    }

    private fun toggleCase() {
        upperCase = !upperCase
        for (button in letterButtons) {
            val key = button.text.toString()
            button.text = if (upperCase) key.uppercase() else key.lowercase()
        }
    }

    /**
     * 绑定输入框：不弹系统键盘，获得焦点或触摸时显示安全键盘
     */
    fun bindEditTexts(vararg edits: EditText?) {
        for (editText in edits) {
            editText ?: continue
            editTexts.add(editText)
            // Keeps the system keyboard from opening when the input gains focus.
            editText.showSoftInputOnFocus = false
            // Replaces any touch listener the input had; returning false lets the input still
            // place its cursor. ACTION_UP covers a tap on an input that already has focus, where
            // no focus change fires.
            editText.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) show(editText)
                false
            }
        }
    }

    fun bindEditText(vararg edits: EditText?) = bindEditTexts(*edits)

    fun putEditText(vararg edits: EditText?) = bindEditTexts(*edits)

    private fun show(editText: EditText) {
        currentEditText = editText
        keyboardPlace.visibility = View.VISIBLE
        // Posted so the scroll runs after the now visible keyboard is laid out; editText.bottom is
        // in its parent's coordinates.
        scrollView.post { scrollView.scrollTo(0, editText.bottom) }
    }

    fun isShowing(): Boolean = keyboardPlace.visibility == View.VISIBLE

    fun isShow(): Boolean = isShowing()

    fun hide() {
        keyboardPlace.visibility = View.GONE
    }

    fun hideKeyboard() = hide()

    /**
     * 页面销毁时解除绑定
     */
    fun release() {
        hide()
        // Removing a listener from an observer that is no longer alive throws, so this check
        // guards the call.
        if (rootView.viewTreeObserver.isAlive) {
            rootView.viewTreeObserver.removeOnGlobalFocusChangeListener(focusListener)
        }
        for (editText in editTexts) {
            // showSoftInputOnFocus stays false on these inputs after release.
            editText.setOnTouchListener(null)
        }
        editTexts.clear()
        currentEditText = null
        keyboardPlace.removeView(keyboardContainer)
    }

    companion object {
        private val ROWS = listOf(
            "1234567890".toList(),
            "qwertyuiop".toList(),
            "asdfghjkl".toList(),
            "zxcvbnm".toList()
        )
        private const val KEY_SHIFT = "⇧"
        private const val KEY_DELETE = "删除"
        private const val KEY_DONE = "完成"
    }
}
