/*
 * Presents a privacy-consent prompt through a SmartDialog. Its body text has a middle part that is
 * colored and can be tapped, and there are buttons to decline or agree. The constructor builds the
 * text and configures the SmartDialog at once. The listener field is read only when the span or a
 * button is tapped, so setOnPrivacyAgreementListener() can be called after construction, before or
 * after show().
 */
package com.rensarix.lib_widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import com.rensarix.lib_widget.R;

public class PrivacyAgreementDialog {
    private final SmartDialog mSmartDialog;

    private Activity mActivity;

    private OnPrivacyAgreementListener mOnPrivacyAgreementListener;

    /**
     * Instantiates a new instance of Privacy agreement.
     *
     * @param activity the activity
     */
    public PrivacyAgreementDialog(Activity activity) {
        mActivity = activity;

        // The text is built before the dialog is configured because setMessage() needs it.
        SpannableString content = initContent(activity);

        mSmartDialog = SmartDialog.single(activity);
        mSmartDialog.setTitle(R.string.hint)
                .setMessage(content)
                .setMessageGravity(Gravity.START)
                .setMessageMovementMethod(LinkMovementMethod.getInstance())
                .setNegative(R.string.not_use_now, (smartDialog) -> {
                    // Declining dismisses first and then notifies onCancel().
                    smartDialog.dismiss();
                    if (mOnPrivacyAgreementListener != null) {
                        mOnPrivacyAgreementListener.onCancel();
                    }
                })
                .setPositive(R.string.agree, smartDialog -> {
                    // Agreeing does not dismiss; the dialog is passed to the listener, which
                    // decides when to close it.
                    if (mOnPrivacyAgreementListener != null) {
                        mOnPrivacyAgreementListener.onConsentPrivacyAgreement(smartDialog);
                    }
                });
    }

    private SpannableString initContent(Activity activity) {
        String content1 = activity.getString(R.string.privacy_agreement_first);
        String content2 = activity.getString(R.string.privacy_agreement);
        // The body is first part, then agreement text, then second part, and both the color and
        // the click span cover the agreement text. For example, with a first part of 5 characters
        // and agreement text of 4, both spans cover [5, 9).
        SpannableString spannable =
                mergeTextWithColor(content1, content2, Color.RED, activity.getString(R.string.privacy_agreement_second));

        //为了让protocol能够点击  还需要在设置控件的点击方法：setMovementMethod
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (mOnPrivacyAgreementListener != null) {
                    mOnPrivacyAgreementListener.onLookPrivacyAgreement();
                }
            }

            //去除下划线
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps ClickableSpan's default drawing but turns off the underline.
                ds.setUnderlineText(false);
            }
        }, content1.length(), content1.length() + content2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }


    /**
     * Show privacy agreement.
     *
     * @return the PrivacyAgreement instance.
     */
    public PrivacyAgreementDialog show() {
        mSmartDialog.show();
        return this;
    }

    /**
     * Sets on privacy agreement listener.
     *
     * @param onPrivacyAgreementListener the onPrivacyAgreementListener
     * @return the PrivacyAgreement instance.
     */
    public PrivacyAgreementDialog setOnPrivacyAgreementListener(OnPrivacyAgreementListener onPrivacyAgreementListener) {
        mOnPrivacyAgreementListener = onPrivacyAgreementListener;
        return this;
    }


    /**
     * Merge text with color spannable string.
     *
     * @param text1 the text 1
     * @param text2 the text 2
     * @param color the color
     * @param text3 the text 3
     * @return the spannable string
     */
    public static SpannableString mergeTextWithColor(String text1, String text2, int color, String text3) {
        // Stays empty when text1 is empty, so text2 and text3 are then dropped. A null text2 or
        // text3 is appended by StringBuilder as the four characters null.
        SpannableString textWithColor = new SpannableString("");
        if (!TextUtils.isEmpty(text1)) {
            int start = text1.length();
            StringBuilder stringBuilder = new StringBuilder().append(text1).append(text2);
            // colorEnd marks the end of text2 before text3 is appended; with text1 "ab" and text2
            // "cde" the colored range is [2, 5).
            int colorEnd = stringBuilder.length();
            textWithColor = new SpannableString(stringBuilder.append(text3));
            // A transparent color means no span is added, and the text is returned unstyled.
            if (color != Color.TRANSPARENT) {
                textWithColor.setSpan(new ForegroundColorSpan(color), start, colorEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return textWithColor;
    }


    /**
     * The listener for privacy agreement events.
     */
    public interface OnPrivacyAgreementListener {

        /**
         * Called when the user taps the agreement text inside the message.
         */
        void onLookPrivacyAgreement();


        /**
         * Called when the user agrees; the dialog is still showing and is passed in so the
         * listener can close it.
         */
        void onConsentPrivacyAgreement(Dialog dialog);


        /**
         * Called after the decline button has already dismissed the dialog.
         */
        void onCancel();
    }
}
