/*
 * Builds a themed dialog from a fixed layout, with a title, a message and two buttons configured
 * through a chained Builder. The setters only store values. create() inflates the layout, hides
 * each part whose text is empty or unset, applies text, size, color and gravity, and wires click
 * listeners that receive the dialog and a button constant. The Builder keeps a Context for the
 * whole chain because the resource-id overloads resolve their text at once, and create() needs it
 * again for inflation and the dialog theme.
 */
package com.rensarix.lib_widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rensarix.lib_widget.R;

/**
 * A plain Dialog subclass; all of its content is set up by Builder.create(), which uses the
 * two-argument constructor with the widget dialog style.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 通用弹框的构建器
     */
    public static class Builder {

        private Context context;

        /**
         * Empty defaults mean create() hides the title and message unless a setter supplies text.
         */
        private String title = "";
        private String message = "";

        /**
         * Null keeps the matching button hidden; an empty string still shows a button with no
         * text, because create() tests these only for null.
         */
        private String positiveButtonText;
        private String negativeButtonText;

        /**
         * Defaults to false, so without setCancelable(true) the back key does not close the
         * dialog.
         */
        private boolean cancelable;

        private DialogInterface.OnClickListener messageClickListener;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        private int titleColor = Color.BLACK;//默认黑色
        /**
         * Zero means no title color was chosen, and create() then keeps the color the layout gives
         * the title.
         */
        private int titleColorRes;
        private int msgColor = Color.parseColor("#989BA3");//默认RGB 152, 155, 163
        /**
         * Both sizes are in sp and are applied with COMPLEX_UNIT_SP, so they scale with the user's
         * font setting.
         */
        private int titleSizeSp = 16;//默认正常字体16 = 15 +1
        private int msgSizeSp = 15 ;//默认正常字体15
        private int messageGravity = Gravity.CENTER;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置标题颜色 支持int颜色值
         */
        public Builder setTitleColor(int color){
            // Also writes titleColorRes, the field create() actually reads, so this setter and
            // setTitleColorRes end in the same place.
            titleColor = color;
            titleColorRes = color;
            return this;
        }

        /**
         * 设置标题颜色，非0时在create中直接作为文字颜色使用
         */
        public Builder setTitleColorRes(int color){
            // The value goes straight to TextView.setTextColor, so it is read as a color int; 0
            // cannot be applied because create() treats it as unset.
            titleColorRes = color;
            return this;
        }

        /**
         * 设置标题字体大小（单位sp值）
         */
        public Builder setTitleSize(int size){
            titleSizeSp = size;
            return this;
        }

        /**
         * 设置正文字体大小（单位sp值）
         */
        public Builder setMsgSize(int size){
            msgSizeSp = size;
            return this;
        }

        /**
         * 设置正文显示方式
         * @param gravity Gravity.START ...
         */
        public Builder setMessageGravity(int gravity){
            messageGravity = gravity;
            return this;
        }

        public Builder setMessage(int message) {
            // The resource is resolved now with the builder's context, so later locale or resource
            // changes do not affect the stored text.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setMsgColor(int msgColor) {
            this.msgColor = msgColor;
            return this;
        }

        public Builder setTitle(int titleRes) {
            this.title = (String) context.getText(titleRes);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 设置整个内容体(正文)的点击回调
         */
        public Builder setMessageClickListener(DialogInterface.OnClickListener listener){
            messageClickListener = listener;
            return this;
        }

        /**
         * Each call inflates a fresh layout and returns a new dialog, so one Builder can produce
         * several dialogs with the same settings.
         */
        public CommonDialog create() {

            // 声明一个通用的Dialog
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.widget_dialog);
            View layout = inflater.inflate(R.layout.widget_dialog_common, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // 设置消息标题
            TextView titleTv = (TextView) layout.findViewById(R.id.title);
            //不需要标题，则将标题文本设置为不可见
            if (TextUtils.isEmpty(title)){
                titleTv.setVisibility(View.GONE);
            } else {
                titleTv.setText(title);
                // Skipped when the value is 0, which leaves the layout's own title color.
                if (titleColorRes != 0) {
                    titleTv.setTextColor(titleColorRes);
                }
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSizeSp);
                titleTv.setVisibility(View.VISIBLE);
            }

            // 设置确定按钮
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setText(positiveButtonText);
                // The listener receives the dialog and BUTTON_POSITIVE. The click does not dismiss
                // the dialog, so the listener must do that if needed. Without a listener the
                // button is shown but no click handler is set here.
                if (positiveButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(v -> positiveButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE));
                }
            } else {
                // 如果不设置确定按钮，即将该按钮隐藏
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }

            // 设置取消按钮
            if (negativeButtonText != null) {
                ((Button) layout.findViewById(R.id.negativeButton))
                        .setText(negativeButtonText);
                // Same wiring as the positive button, passing BUTTON_NEGATIVE; the dialog also
                // stays open unless the listener closes it.
                if (negativeButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.negativeButton))
                            .setOnClickListener(v -> negativeButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE));
                }
            } else {
                // 如果不设置取消按钮，即将该按钮隐藏
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }

            TextView messageTv = layout.findViewById(R.id.message);
            //设置消息message
            if (!TextUtils.isEmpty(message)){
                messageTv.setVisibility(View.VISIBLE);
                messageTv.setText(message);
                messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, msgSizeSp);
                messageTv.setGravity(messageGravity);
                messageTv.setTextColor(msgColor);
            } else {
                messageTv.setVisibility(View.GONE);
            }

            //将整个正文设置为点击事件
            if (messageTv != null && messageClickListener != null) {
                // Passes 0 as the which argument because the message is not one of the button
                // constants. When the message is hidden as GONE, it gets no clicks even with a
                // listener set.
                messageTv.setOnClickListener(v -> messageClickListener.onClick(dialog, 0));
            }

            // 将通用dialog设置为常用的属性
            dialog.setCancelable(cancelable);
            dialog.setContentView(layout);
            return dialog;
        }

    }

}
