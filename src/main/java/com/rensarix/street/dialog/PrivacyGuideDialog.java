/*
 * Shows a dialog that asks the user to accept the user agreement and privacy documents before
 * going on. onCreate inflates the layout, sizes it to part of the screen width and builds the
 * message text with three tappable document titles. The agree and exit buttons pass the dialog to
 * the listener, which decides what happens next, including dismissal.
 */
package com.rensarix.street.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quaravel.libs.common.utils.AgreementUtils;
import com.quaravel.libs.common.utils.ScreenUtils;
import com.rensarix.street.R;

public class PrivacyGuideDialog extends Dialog {
    private LinearLayout rootLayout;
    private TextView contentView;
    private TextView agreeView;
    private TextView exitView;
    /**
     * May be null; both click handlers check for it before calling.
     */
    private PrivacyGuideListener listener;

    public PrivacyGuideDialog(@NonNull Context context, PrivacyGuideListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide_privacy);
        // Back presses and outside taps cannot close the dialog, which leaves closing to the
        // listener's handling of agree or exit.
        setCancelable(false);
        initViews();
    }

    private void initViews() {
        // Removes the window's default background so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootLayout = findViewById(R.id.ll_root);
        contentView = findViewById(R.id.tv_content);
        agreeView = findViewById(R.id.tv_agree);
        exitView = findViewById(R.id.tv_exit);
        // Width is 80% of the screen width, so 1080 px gives 864; requestLayout applies the
        // changed params.
        rootLayout.getLayoutParams().width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        rootLayout.requestLayout();
        setupAgreement();
        agreeView.setOnClickListener(this::onAgreeClick);
        exitView.setOnClickListener(this::onExitClick);
    }

    private void onAgreeClick(View view) {
        if (listener != null) {
            listener.onAgree(this);
        }
    }

    private void onExitClick(View view) {
        if (listener != null) {
            listener.onExit(this);
        }
    }

    private void setupAgreement() {
        // Span offsets are character indices into this string: 19 to 25 covers the first bracketed
        // title with its brackets, 26 to 33 the second and 45 to 53 the third, so changing the
        // text means recomputing all three.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("在您使用蓝知街APP服务前，请认真阅读《用户协议》及《隐私权政策》全部条款，我们也向您提供《隐私政策摘要》简要介绍个人信息的情况。");
        // Each span opens its document through AgreementUtils and draws the title in the link
        // color with no underline.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AgreementUtils.openUserAgreement();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xFF1882FB);
                ds.setUnderlineText(false);
            }
        }, 19, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                AgreementUtils.openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xFF1882FB);
                ds.setUnderlineText(false);
            }
        }, 26, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                AgreementUtils.openPrivacySummary();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xFF1882FB);
                ds.setUnderlineText(false);
            }
        }, 45, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for taps on ClickableSpan text to reach onClick.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Both callbacks receive the dialog so the receiver can dismiss it or act on it.
     */
    public interface PrivacyGuideListener {
        void onAgree(PrivacyGuideDialog dialog);

        void onExit(PrivacyGuideDialog dialog);
    }


}
