/*
 * A button that runs a countdown. startCountDown builds an inner CountDownTimer once, from
 * countDownDuration and a 1000 ms interval. It copies the suffix, the auto-text flag and the
 * listener into that timer, then starts it. Each tick disables the button, can show the whole
 * seconds left plus the suffix, and passes the time left to the listener. Finishing re-enables the
 * button, shows finishText and notifies the listener. The timer is reused, so a duration set after
 * the first start only applies once releaseCountDown has dropped the timer.
 */
package com.rensarix.lib_widget.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 带倒计时的按钮
 **/

public class CountDownTimerButton extends AppCompatButton {

    /**
     * 默认倒计时间
     **/
    private int countDownDuration = 60000;
    /**
     * 倒计时计数间隔
     **/
    private static final int COUNT_DOWN_INTERVAL = 1000;

    private CountDownTime countDownTime;
    /**
     * 倒计时开始前文字
     **/
    private String beforeText;
    /**
     * 倒计时结束后文字
     **/
    private String finishText;
    /**
     * 倒计时中文字
     **/
    private String countdownText;

    /**
     * Suffix shown after the seconds on each tick. Like autoUpdateText, it is copied into the
     * timer on every startCountDown, so a change made mid-countdown waits for the next start.
     */
    private String endTipText;

    private boolean autoUpdateText = true;
    private OnCountDownTimeListener mOnCountDownTimeListener;

    public CountDownTimerButton(Context context) {
        super(context);
        init();
    }

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownTimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CountDownTimerButton(Context context, String text) {
        super(context);
        init();
        setText(text);
    }

    public void setOnCountDownTimeListener(OnCountDownTimeListener mOnCountDownTimeListener) {
        this.mOnCountDownTimeListener = mOnCountDownTimeListener;
    }

    /**
     * Runs after the superclass constructor, while beforeText is still unset, so the button starts
     * without text until setBeforeText or the text constructor supplies one.
     */
    private void init() {
        setText(beforeText);
    }

    public void setAutoUpdateText(boolean autoUpdateText) {
        this.autoUpdateText = autoUpdateText;
    }

    public void setEndTipText(String endTipText) {
        this.endTipText=endTipText;
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        if (countDownTime==null) {
            countDownTime = new CountDownTime(countDownDuration, COUNT_DOWN_INTERVAL);
        }
        countDownTime.setEndTipText(endTipText);
        countDownTime.start();
        countDownTime.setAutoUpdateText(autoUpdateText);
        if (mOnCountDownTimeListener != null) {
            countDownTime.setOnCountDownTimeListener(mOnCountDownTimeListener);
        }

    }

    /**
     * 取消倒计时
     */
    public void cancleCountDown() {
        // CountDownTimer.cancel does not call onFinish, so the button stays disabled and keeps the
        // last tick's text; releaseCountDown restores it.
        if (countDownTime != null)
            countDownTime.cancel();
    }

    /**
     * 释放资源
     */
    public void releaseCountDown() {
        if (countDownTime != null) {
            countDownTime.cancel();
            // onFinish is called by hand after cancel so the button is re-enabled, shows
            // finishText and the listener hears onFinish. Clearing the field makes the next start
            // build a timer with the current duration.
            countDownTime.onFinish();
            countDownTime = null;
        }
    }

    public void setCountDownDuration(int second) {
        // Takes seconds and stores milliseconds, e.g. 30 becomes 30000; inputs above 2147483
        // overflow int.
        this.countDownDuration = second * 1000;
    }

    /**
     * 设置初始文字
     *
     * @param beforeText
     */
    public void setBeforeText(String beforeText) {
        this.beforeText = beforeText;
        setText(beforeText);
    }

    /**
     * 设置完成文字
     *
     * @param finishText
     */
    public void setFinishText(String finishText) {
        this.finishText = finishText;
    }

    /**
     * 设置计时文字
     *
     * @param countdownText
     */
    public void setCountdownText(String countdownText) {
        this.countdownText = countdownText;
    }

    /**
     * 获取倒计时持续时间
     */
    public int getCountDownDuration() {
        return countDownDuration;
    }

    public String getBeforeText() {
        return beforeText;
    }

    public String getCountdownText() {
        return countdownText;
    }

    public String getFinishText() {
        return finishText;
    }


    class CountDownTime extends CountDownTimer {

        private OnCountDownTimeListener mOnCountDownTimeListener;
        private boolean autoUpdateText = true;
        private String endTipText="";


        public CountDownTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void setEndTipText(String endTipText) {
            this.endTipText=endTipText;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            CountDownTimerButton.this.setClickable(false);
            CountDownTimerButton.this.setEnabled(false);
            if (autoUpdateText) {
                // Integer division drops the remainder: 59400 ms left shows as "59s" followed by
                // endTipText.
                CountDownTimerButton.this.setText(millisUntilFinished / 1000 + "s"+endTipText);
            }

            if (mOnCountDownTimeListener != null) {
                mOnCountDownTimeListener.onCountDownTime(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            CountDownTimerButton.this.setClickable(true);
            CountDownTimerButton.this.setEnabled(true);
            // finishText is read from the outer button at this moment, so a value set during the
            // countdown is the one shown.
            CountDownTimerButton.this.setText(finishText);

            if (mOnCountDownTimeListener != null) {
                mOnCountDownTimeListener.onFinish();
            }
        }

        public void setOnCountDownTimeListener(OnCountDownTimeListener mOnCountDownTimeListener) {
            this.mOnCountDownTimeListener = mOnCountDownTimeListener;

        }

        public void setAutoUpdateText(boolean autoUpdateText) {
            this.autoUpdateText = autoUpdateText;
        }

    }

    /**
     * 倒计时时间监听器
     */
    public interface OnCountDownTimeListener {
        /**
         * Receives the milliseconds left on each tick, about once per second.
         */
        void onCountDownTime(long millisUntilFinished);

        void onFinish();
    }
}
