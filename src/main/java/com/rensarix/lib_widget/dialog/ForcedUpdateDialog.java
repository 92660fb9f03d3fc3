/*
 * A dialog that back presses and outside taps cannot close. Its button dismisses it and then calls
 * toUpdate, and every dismissal, that one included, also reaches onDismiss.
 */
package com.rensarix.lib_widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rensarix.lib_widget.R;

/**
 * 强制更新提示：只能点“立即更新”，不能取消
 */
public class ForcedUpdateDialog extends Dialog {

    public interface OnUpdateClickListener {
        void toUpdate();

        void onDismiss();
    }

    private OnUpdateClickListener listener;

    public ForcedUpdateDialog(Activity activity) {
        super(activity, R.style.widget_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setOnUpdateClickListener(OnUpdateClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_dialog_forced_update);
        // The layout must contain positiveButton as a TextView, or the click setup below throws.
        TextView update = findViewById(R.id.positiveButton);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.toUpdate();
                }
            }
        });
        // Set in onCreate, so it replaces any dismiss listener a caller set before the first show.
        setOnDismissListener(d -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }
}
