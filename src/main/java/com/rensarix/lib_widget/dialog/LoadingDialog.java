/*
 * Shows one progress dialog that cannot be cancelled, through static methods that share a static
 * field. show() first dismisses any dialog still held, then builds a new one with the given
 * message. The dialog stays up until close() or release() dismisses it and clears the field.
 */
package com.rensarix.lib_widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rensarix.lib_widget.R;

public class LoadingDialog {

    private static final String TAG = LoadingDialog.class.getSimpleName();

    /**
     * Holds at most one dialog at a time and is null when none is held.
     */
    private static Dialog loadingDialog;

    /**
     * 展示等待对话框
     * @param context 上下文
     */
    public static void show(Context context) {
        show(context, R.string.loading_and_wait);
    }

    /**
     * 展示等待对话框
     * @param context 上下文
     * @param messageId 提示文字的资源id
     */
    public static void show(Context context, int messageId){
        if (null != loadingDialog) {
            // Dismisses the earlier dialog first, so repeated show() calls never stack dialogs.
            release();
        }
        createLoadingDialog(context, messageId);
        loadingDialog.show();
        // The back key cannot close it; only close() or release() removes it.
        loadingDialog.setCancelable(false);//不可取消
    }

    /**
     * 创建loading界面
     * @param context 上下文
     * @param messageId 提示文字的资源id
     */
    private static void createLoadingDialog(Context context, int messageId){
        //把Dialog设置为指定主题的Dialog
        loadingDialog = new Dialog(context, R.style.AppTheme_ConfirmDialog);
        //创建等待界面的view
        View loadingView = LayoutInflater.from(context.getApplicationContext())
                .inflate(R.layout.dialog_loading, null);
        //设置提示文字
        TextView messageTv = loadingView.findViewById(R.id.loading_message);
        // messageId is a string resource id, resolved by TextView.setText(int).
        messageTv.setText(messageId);
        loadingDialog.setContentView(loadingView);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 关闭并释放等待对话框
     */
    public static void close(){
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 关闭并释放等待对话框
     */
    public static void release(){
        // Does the same as close(), dismissing the dialog and clearing the field.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
