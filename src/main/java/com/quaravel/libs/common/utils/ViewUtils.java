/*
 * Mixed view helpers: a stored build channel with a product check, time formatting with Android's
 * DateFormat, an AutoDispose converter tied to a lifecycle's destroy event, and soft-keyboard show
 * and hide through InputMethodManager. The hide overloads differ in the window token they use: the
 * focused view's application token, each listed view's application token, or one view's own window
 * token.
 */
package com.quaravel.libs.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class ViewUtils {
    /**
     * Static and null until setChannel runs, so isProductChannel is false before then.
     */
    private static String channel;

    public static void setChannel(String channel) {
        ViewUtils.channel = channel;
    }

    public static boolean isProductChannel() {
        // Case-insensitive, so "Product" matches; a null channel gives false.
        return "product".equalsIgnoreCase(channel);
    }

    /**
     * 按指定格式格式化时间，格式为空时使用 yyyy-MM-dd HH:mm，时间不大于 0 时返回空串
     */
    public static CharSequence formatTime(String format, long time) {
        if (time <= 0) {
            return "";
        }
        return DateFormat.format(TextUtils.isEmpty(format) ? "yyyy-MM-dd HH:mm" : format, time);
    }

    public static <T> AutoDisposeConverter<T> autoDisposeScope(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner != null) {
            // Anything converted with this is disposed when the owner reaches ON_DESTROY, whatever
            // event it was subscribed in.
            return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY));
        } else {
            // A null owner fails here at once instead of later inside AutoDispose.
            throw new NullPointerException("lifecycleOwner == null");
        }
    }

    public static void hideKeyboard(final Activity activity) {
        //取得当前焦点视图
        final View v = activity.getCurrentFocus();
        // With no focused view, nothing is hidden.
        if (v != null) {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideInputMethod(final Context context, final List<View> views) {
        // Same as hideKeyboard(Context, List).
        hideKeyboard(context, views);
    }

    public static void hideKeyboard(final Context context, final List<View> views) {
        // Returns early when CollectionUtils.isEmpty reports the list empty.
        if (CollectionUtils.isEmpty(views)) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View view : views) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideKeyboard(final Activity activity, final View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's own window token and passes no hide flags, unlike the other overloads.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(final Context context, final View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view should be the focused one that takes text input; no show flags are passed.
        imm.showSoftInput(view, 0);
    }
}
