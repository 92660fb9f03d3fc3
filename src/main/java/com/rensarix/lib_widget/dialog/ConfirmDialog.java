/*
 * Shows a confirmation dialog with an optional title, plain or styled body text and up to two
 * buttons. Each button can stay disabled for a countdown before it accepts clicks. A Builder
 * collects the settings, and build() passes it to the private constructor, which copies every
 * value and at once inflates and configures the underlying Dialog. show() displays the dialog and
 * starts any countdown; a countdown runs on a Handler by reposting itself once a second and keeps
 * the remaining seconds in the button's tag. Dismissing clears the Handler's queue, so a countdown
 * stops with the dialog and starts again from the full value on the next show().
 */
package com.rensarix.lib_widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensarix.lib_widget.R;

/**
 * 确认提示对话框
 */
public class ConfirmDialog {

    /**
     * Created once in the constructor and reused by every show() and dismiss().
     */
    private Dialog confirmDialog;

    private TextView titleTv; // 标题
    private TextView contentTv; // 内容
    private TextView positiveBtn; // 确定按钮
    private TextView negativeBtn; // 取消按钮

    private Context context;

    private LinearLayout buttonLayout; //按钮布局（ln布局）
    private View horizontalLine; //水平线
    private View verticalLine; //垂直线


    private String title;
    private CharSequence content;
    private String positiveButton1Text;
    private String negativeButtonText;
    /**
     * Both flags default to false and are applied to the dialog in initSetting().
     */
    boolean cancelable;
    boolean outSideCancelable;
    /**
     * When non-empty, this replaces content, because setRicherContent() runs after
     * setContentView().
     */
    private CharSequence charSequence; //正文（确认弹框的特色）：富文本内容适配

    private OnClickListener onPositiveClickListener;
    private OnClickListener onNegativeClickListener;

    private OnActionDelayListener onPositiveDelayListener;
    private OnActionDelayListener onNegativeDelayListener;
    /**
     * Whole seconds; zero or a negative value means no countdown for that button.
     */
    private int positiveDelaySeconds;
    private int negativeDelaySeconds;
    /**
     * Exists only while a countdown can run; the dismiss listener sets it to null, and the next
     * show() creates it again.
     */
    private Handler handler;


    private ConfirmDialog(Builder builder) {
        this.context = builder.context;
        this.title = builder.title;
        this.content = builder.content;
        this.positiveButton1Text = builder.positiveButton1Text;
        this.negativeButtonText = builder.negativeButtonText;
        this.cancelable = builder.cancelable;
        this.outSideCancelable = builder.outSideCancelable;
        this.charSequence = builder.charSequence;
        this.onPositiveClickListener = builder.onPositiveClickListener;
        this.onNegativeClickListener = builder.onNegativeClickListener;
        this.onNegativeDelayListener = builder.onNegativeDelayListener;
        this.onPositiveDelayListener = builder.onPositiveDelayListener;
        this.negativeDelaySeconds = builder.negativeDelaySeconds;
        this.positiveDelaySeconds = builder.positiveDelaySeconds;

        if (this.positiveDelaySeconds > 0 || this.negativeDelaySeconds > 0) {
            // The no-argument Handler binds to the current thread's Looper, so a dialog with a
            // delay must be built on a thread that has one, such as the main thread.
            handler = new Handler();//判断是否需要传递handler
        }

        //创建这个确认类弹框
        createCustomDialog();
    }

    /**
     * 创建自定义的确认弹框
     */
    private void createCustomDialog() {
        // The dialog uses the ConfirmDialog theme, and its whole body comes from one inflated
        // layout.
        confirmDialog = new Dialog(context, R.style.AppTheme_ConfirmDialog);
        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_confirm_layout, null);
        confirmDialog.setContentView(dialogView); //设置一整个确认框对应的布局文件dialog_confirm_layout

        // 初始化控件
        titleTv = dialogView.findViewById(R.id.tv_title);
        contentTv = dialogView.findViewById(R.id.tv_content);
        positiveBtn = dialogView.findViewById(R.id.btn_positive);
        negativeBtn = dialogView.findViewById(R.id.btn_negative);
        buttonLayout = dialogView.findViewById(R.id.layout_button);

        horizontalLine = dialogView.findViewById(R.id.horizontalLine);
        verticalLine = dialogView.findViewById(R.id.verticalLine);

        // Order matters: setRicherContent() must follow setContentView() so that styled text can
        // override plain content, and initSetting() installs the dismiss listener that stops
        // countdowns.
        setTitleView();
        setContentView();
        setButtonView();
        initSetting();
        setRicherContent();
    }

    /**
     * 展现本对话框
     */
    public void show() {
        if (confirmDialog != null) {
            confirmDialog.show();
            // The countdown starts only after the dialog is on screen, so the disabled time is
            // measured from when the user sees it.
            dealDealyAction();
        }
    }

    /**
     * 对于指定了需要延迟点击事件的处理(包括确认和取消按钮的)
     */
    private void dealDealyAction() {
        if (handler == null && (positiveDelaySeconds > 0 || negativeDelaySeconds > 0)) {
            // Needed after a dismissal has set the handler to null, so a dialog shown again can
            // count down again.
            handler = new Handler();
        }
        if (positiveDelaySeconds > 0) {
            positiveBtn.setEnabled(false);//设置positiveBtn文本能否被点击属性
            //Tag记录剩余的倒计时秒数
            positiveBtn.setTag(positiveDelaySeconds);//设置positiveBtn的tag
            dealDealyAction(positiveBtn, onPositiveDelayListener);
        }

        if (negativeDelaySeconds > 0) {
            negativeBtn.setEnabled(false);
            negativeBtn.setTag(negativeDelaySeconds);
            dealDealyAction(negativeBtn, onNegativeDelayListener);
        }
    }

    /**
     * 同上方法（确定或取消）
     * 对于指定了要延迟有效属性的按钮，每秒倒计时一次，到0时恢复可点击
     */
    private void dealDealyAction(final TextView btnView, final OnActionDelayListener delayListener) {
        // Each pass reads the remaining seconds from the tag and reports them. At 0 it enables the
        // button; otherwise it schedules the next pass one second later with the count lowered by
        // one. With 3 seconds, the listener receives 3, 2, 1 and then 0, and the button becomes
        // clickable about three seconds after show().
        int tagObj = (int) btnView.getTag();
        //回调当前剩余秒数
        if (null != delayListener) {
            // The listener gets the button itself, so it can show the count, for example in the
            // button text.
            delayListener.onActionDelay(btnView, tagObj);
        }

        if (tagObj == 0) {//设置可点击属性
            btnView.setEnabled(true);
        } else {
            // If the dialog is dismissed first, the dismiss listener removes this pending pass,
            // and the button stays disabled until the next show() resets it.
            handler.postDelayed(() -> {
                btnView.setTag(tagObj - 1);//剩余秒数减一
                dealDealyAction(btnView, delayListener);//递归调用
            }, 1000);
        }
    }

    /**
     * 关闭本对话框
     */
    public void dismiss() {
        // Does nothing when the dialog is already hidden.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    /**
     * 对话框是否展示中
     * @return 对话框展示状态
     */
    public boolean isShowing() {
        return confirmDialog != null && confirmDialog.isShowing();
    }

    /**
     * 设置标题内容
     */
    private void setTitleView() {
        if (!TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置内容
     */
    private void setContentView() {
        // TextUtils.isEmpty also covers null, so missing content becomes empty text.
        if (!TextUtils.isEmpty(content)) {//非富文本内容
            contentTv.setText(content);
        } else {
            contentTv.setText("");
        }
    }

    /**
     * 设置button按钮的view样式
     */
    private void setButtonView() {
        //两个按钮的文本都为空的话，隐藏按钮布局和水平线
        if (TextUtils.isEmpty(positiveButton1Text) && TextUtils.isEmpty(negativeButtonText)) {
            // When neither button has text, the whole button row and the horizontal divider above
            // it are hidden.
            buttonLayout.setVisibility(View.GONE);
            horizontalLine.setVisibility(View.GONE);
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
        }

        //确定按钮显示设置
        if (!TextUtils.isEmpty(positiveButton1Text)) {
            positiveBtn.setVisibility(View.VISIBLE);
            positiveBtn.setText(positiveButton1Text);
        } else {
            positiveBtn.setVisibility(View.GONE);
            // With either button gone, the vertical divider is hidden as well.
            verticalLine.setVisibility(View.GONE);
        }
        //取消按钮显示设置
        if (!TextUtils.isEmpty(negativeButtonText)) {
            negativeBtn.setVisibility(View.VISIBLE);
            negativeBtn.setText(negativeButtonText);
        } else {
            negativeBtn.setVisibility(View.GONE);
            verticalLine.setVisibility(View.GONE);
        }

        positiveBtn.setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, and only when a listener is set; a
            // visible button without a listener does nothing on click.
            if (onPositiveClickListener != null) {//自动关闭dialog
                confirmDialog.dismiss();
                onPositiveClickListener.onClick();
            }
        });

        negativeBtn.setOnClickListener(v -> {
            if (onNegativeClickListener != null) {
                confirmDialog.dismiss();
                onNegativeClickListener.onClick();
            }
        });
    }

    private void initSetting() {
        if (confirmDialog != null) {
            confirmDialog.setCancelable(cancelable);
            confirmDialog.setCanceledOnTouchOutside(outSideCancelable);

            // Passing null removes every pending countdown pass for both buttons; setting the
            // handler to null lets show() create a new one.
            confirmDialog.setOnDismissListener(dialog -> {
                if (handler != null) {
                    //消除队列
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
            });
        }
    }

    private void setRicherContent(){
        // Applied only when non-empty, so an unset styled text leaves the plain content in place.
        if (!TextUtils.isEmpty(charSequence)) {
            contentTv.setText(charSequence);//富文本设置
        }

    }

    public interface OnClickListener {
        void onClick();
    }

    /**
     * The callback runs once per countdown second, with countTime going from the full delay down
     * to 0.
     */
    public interface OnActionDelayListener {//延迟事件回调接口
        /**
         * 触发延迟事件回调
         */
        void onActionDelay(TextView btnView, int countTime);
    }

    public static class Builder {

        private Context context;

        private String title;
        private CharSequence charSequence; //富文本内容
        private CharSequence content;
        private String positiveButton1Text;
        private String negativeButtonText;
        private boolean cancelable;
        private boolean outSideCancelable;//点击外面为不可取消

        private OnClickListener onPositiveClickListener;
        private OnClickListener onNegativeClickListener;

        private OnActionDelayListener onPositiveDelayListener;
        private OnActionDelayListener onNegativeDelayListener;
        private int positiveDelaySeconds;
        private int negativeDelaySeconds;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            // The string is resolved now with the builder's context.
            this.title = context.getString(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(int content) {
            this.content = context.getString(content);
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setRicherContent(CharSequence charSequence){
            this.charSequence = charSequence;
            return this;
        }

        public Builder setPositiveButton(int positiveButton1Text, OnClickListener onClickListener) {
            this.positiveButton1Text = context.getString(positiveButton1Text);
            this.onPositiveClickListener = onClickListener;
            return this;
        }

        public Builder setPositiveButton(String positiveButton1Text, OnClickListener onClickListener) {
            this.positiveButton1Text = positiveButton1Text;
            this.onPositiveClickListener = onClickListener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, OnClickListener onClickListener) {
            this.negativeButtonText = context.getString(negativeButtonText);
            this.onNegativeClickListener = onClickListener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, OnClickListener onClickListener) {
            this.negativeButtonText = negativeButtonText;
            this.onNegativeClickListener = onClickListener;
            return this;
        }

        /**
         * A value of zero or less turns off the countdown for this button; the listener may be
         * null if no per-second update is needed.
         */
        public Builder setPositiveDelay(int second, OnActionDelayListener onDelayListener){
            this.positiveDelaySeconds = second;
            this.onPositiveDelayListener = onDelayListener;
            return this;
        }

        public Builder setNegativeDelay(int second, OnActionDelayListener onDelayListener){
            this.negativeDelaySeconds = second;
            this.onNegativeDelayListener = onDelayListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        /**
         * Building inflates the dialog at once, so each call yields a separate instance with its
         * own Dialog.
         */
        public ConfirmDialog build() {
            // 设置参数并初始化对象,这个类中构造器是私有的，所以要生成这个类对象只能通过builder
            return new ConfirmDialog(this);
        }
    }

}
