/*
 * Builds and shows a dialog over an Activity from settings collected through chained setters. The
 * static with and single factories create an instance whose constructor runs init() for defaults;
 * each setter only stores a field. On the first show(), create() builds an AppCompatDialog,
 * inflates the dialog_smart layout and attaches cancel and dismiss handlers. Later show() calls
 * reapply the stored settings to the same dialog through setupDialog(). Both handlers clear
 * mDialog, so the next show() after a close rebuilds everything, and setters called while the
 * dialog is open only apply on the following show().
 */
package com.rensarix.lib_widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.rensarix.lib_widget.R;

public class SmartDialog
{
    /**
     * Fraction of the screen width used whenever mWidthScale is left at zero, its field default,
     * since init() never sets it.
     */
    public static final float DEFAULT_SCALE = 0.8f;
    private Activity mActivity;
    /**
     * Not reset by init(), so it starts at zero and the window then wraps its content height.
     */
    private float mHeightScale;
    private String mTitleText;
    private Typeface mTitleTextTypeface;
    private CharSequence mMessageText;
    private int mMessageGravity;
    /**
     * Passed to TextView.setTextSize(float), which reads the number as scaled pixels (sp); init()
     * sets 14.
     */
    private int mMessageTextSize;
    private int mMessageTextColor;
    /**
     * Holds an already resolved color int, not a resource id, and is applied to the positive
     * button on every setupDialog().
     */
    private int mPositiveColor;
    private MovementMethod mMessageMovementMethod;
    private String mNegativeText;
    private float mWidthScale;
    private String mPositiveText;
    /**
     * Controls the negative button and the splitView divider together.
     */
    private boolean mShowNegativeBtn;

    public interface OnClickListener
    {
        void onClick(Dialog dialog);
    }

    public interface OnCancelListener
    {
        void onCancel(Dialog dialog);
    }

    public interface OnDismissListener
    {
        void onDismiss(Dialog dialog);
    }

    /**
     * Null before the first show() and again after each cancel or dismiss; show() checks it to
     * choose between building a new dialog and refreshing the existing one.
     */
    private AppCompatDialog mDialog;
    
    /**
     * Private, so instances come only from the static factories; init() has to run here because
     * its defaults resolve colors through mActivity.
     */
    private SmartDialog(Activity activity)
    {
        this.mActivity = activity;
        this.init();
    }

    /**
     * with() already stores the message, but init() then resets every default, including
     * mMessageText to null, so the message must be set again afterwards.
     */
    public static SmartDialog single(Activity activity, String message)
    {
        SmartDialog smartDialog = SmartDialog.with(activity, message);
        smartDialog.init();
        smartDialog.setMessage(message);
        return smartDialog;
    }
    
    public static SmartDialog single(Activity activity)
    {
        return SmartDialog.single(activity, "");
    }

    public static void dismiss(Activity activity)
    {

    }

    private static void addMap(Activity activity, SmartDialog smartDialog)
    {

    }
    
    /**
     * The message id is resolved at once through the private setMessage(int), which turns the
     * resource text into a plain String.
     */
    public static SmartDialog with(Activity activity, int messageId)
    {
        SmartDialog smartDialog = new SmartDialog(activity);
        SmartDialog.addMap(activity, smartDialog);
        smartDialog.setMessage(messageId);
        return smartDialog;
    }

    public static SmartDialog with(Activity activity, String message)
    {
        SmartDialog smartDialog = new SmartDialog(activity);
        SmartDialog.addMap(activity, smartDialog);
        smartDialog.setMessage(message);
        return smartDialog;
    }

    public static SmartDialog with(Activity activity)
    {
        SmartDialog smartDialog = new SmartDialog(activity);
        SmartDialog.addMap(activity, smartDialog);
        return smartDialog;
    }

    public static SmartDialog with(Activity activity, int messageId, int titleId)
    {
        SmartDialog smartDialog = new SmartDialog(activity);
        SmartDialog.addMap(activity, smartDialog);
        smartDialog.setMessage(messageId);
        smartDialog.setTitle(titleId);
        return smartDialog;
    }

    public static SmartDialog with(Activity activity, String message, String title)
    {
        SmartDialog smartDialog = new SmartDialog(activity);
        SmartDialog.addMap(activity, smartDialog);
        smartDialog.setMessage(message);
        smartDialog.setTitle(title);
        return smartDialog;
    }

    private OnDismissListener mDismissListener;
    
    public SmartDialog setOnDismissListener(OnDismissListener mDismissListener)
    {
        this.mDismissListener = mDismissListener;
        return this;
    }

    private boolean mCancelable;
    
    private boolean mCancelableOnTouchOutside;
    
    private View mCustomView;
    
    /**
     * A non-null custom view replaces the whole dialog_smart layout in setupDialog(), so title,
     * message, button text and button listeners have no effect while it is set.
     */
    public SmartDialog setCustomView(View customView)
    {
        this.mCustomView = customView;
        return this;
    }
    
    private int mPositiveId;
    
    private OnClickListener mPositiveListener;
    
    /**
     * Text from positiveId is shown only while mPositiveText is empty; a string given to the other
     * overloads takes precedence.
     */
    public SmartDialog setPositive(int positiveId, OnClickListener positiveListener)
    {
        this.mPositiveId = positiveId;
        this.mPositiveListener = positiveListener;
        return this;
    }
    
    public SmartDialog setPositive(String text,OnClickListener positiveListener){
        this.mPositiveText=text;
        this.mPositiveListener = positiveListener;
        return this;
    }
    
    public SmartDialog setPositive(String text){
        this.mPositiveText=text;
        return this;
    }

    /**
     * The red color is resolved now through mActivity, and the dialog shows it on the positive
     * button on the next setupDialog().
     */
    public SmartDialog setDeletePositive(int positiveId, OnClickListener positiveListener)
    {
        this.mPositiveId = positiveId;
        this.mPositiveListener = positiveListener;
        this.mPositiveColor = ContextCompat.getColor(mActivity, R.color.ssy_sq_red);
        return this;
    }

    public SmartDialog setPositive(int positiveId)
    {
        this.mPositiveId = positiveId;
        return this;
    }
    
    /**
     * -1, set by init(), is the marker that leaves the window gravity from the theme untouched.
     */
    private int mGravity;
    
    /**
     * -1, set by init(), keeps the theme's window animation.
     */
    private int mWindowAnim;
    
    public SmartDialog setWindowAnim(int windowAnim)
    {
        this.mWindowAnim = windowAnim;
        return this;
    }
    
    public SmartDialog setMessageGravity(int messageGravity)
    {
        this.mMessageGravity = messageGravity;
        return this;
    }

    public SmartDialog setMessageMovementMethod(MovementMethod movementMethod)
    {
        this.mMessageMovementMethod = movementMethod;
        return this;
    }

    public SmartDialog setMessageTextColor(int messageTextColor)
    {
        this.mMessageTextColor = messageTextColor;
        return this;
    }

    public SmartDialog setMessageTextSize(int messageTextSize)
    {
        this.mMessageTextSize = messageTextSize;
        return this;
    }

    public SmartDialog setGravity(int gravity)
    {
        this.mGravity = gravity;
        return this;
    }
    
    private int mNegativeId;
    
    private OnClickListener mNegativeListener;
    
    public SmartDialog setNegative(OnClickListener negativeListener)
    {
        this.mNegativeListener = negativeListener;
        return this;
    }
    
    public SmartDialog setNegative(int negativeId, OnClickListener negativeListener)
    {
        this.mNegativeId = negativeId;
        this.mNegativeListener = negativeListener;
        return this;
    }
    
    public SmartDialog setNegative(String text, OnClickListener negativeListener)
    {
        this.mNegativeText = text;
        this.mNegativeListener = negativeListener;
        return this;
    }
    
    /**
     * Hides or shows both the negative button and the divider beside it.
     */
    public SmartDialog setShowNegaText(boolean visible)
    {
        this.mShowNegativeBtn = visible;
        return this;
    }
    
    public SmartDialog setCancelableOnTouchOutside(boolean cancelableOnTouchOutside)
    {
        this.mCancelableOnTouchOutside = cancelableOnTouchOutside;
        return this;
    }
    
    public SmartDialog setCancelable(boolean cancelable)
    {
        this.mCancelable = cancelable;
        return this;
    }
    
    private OnCancelListener mOnCancelListener;
    
    /**
     * Runs only on cancellation, for example a back press or an outside touch when allowed; the
     * dismiss listener still runs after it.
     */
    public SmartDialog setCancelListener(OnCancelListener listener)
    {
        this.mOnCancelListener = listener;
        return this;
    }
    
    /**
     * toString() drops any styling spans of the resource text, while setMessage(CharSequence)
     * keeps spans given to it.
     */
    private SmartDialog setMessage(int messageId)
    {
        this.mMessageText = mActivity.getText(messageId).toString();
        return this;
    }
    
    public SmartDialog setMessage(CharSequence text)
    {
        this.mMessageText = text;
        return this;
    }
    
    /**
     * Like setMessage(int), the resolved title loses any styling spans through toString().
     */
    public SmartDialog setTitle(int titleId)
    {
        this.mTitleText = mActivity.getText(titleId).toString();
        return this;
    }
    
    public SmartDialog setTitle(String text)
    {
        this.mTitleText = text;
        return this;
    }
    
    public SmartDialog setTitleTextTypeface(Typeface typeface)
    {
        this.mTitleTextTypeface = typeface;
        return this;
    }
    
    public SmartDialog setWidthScale(float scale)
    {
        this.mWidthScale = scale;
        return this;
    }
    
    public SmartDialog setHeightScale(float scale)
    {
        this.mHeightScale = scale;
        return this;
    }
    
    /**
     * Read only in create(), so a new style applies to the next freshly built dialog, not to one
     * that is still alive.
     */
    private int mStyle = R.style.DialogTheme_NoTitle;
    
    public SmartDialog setStyle(int style)
    {
        this.mStyle = style;
        return this;
    }
    
    public AppCompatDialog getDialog()
    {
        return mDialog;
    }
    
    /**
     * When true, scaleDialog() ignores both scale values.
     */
    public SmartDialog setFullScreen(boolean fullScreen)
    {
        this.mFullScreen = fullScreen;
        return this;
    }
    
    private boolean mFullScreen = false;
    
    /**
     * Restores text, color, button id, listener and flag defaults; the title typeface, custom
     * button strings, both scales, the full-screen flag and the style are left as they were.
     */
    protected void init()
    {
        this.mTitleText = null;
        this.mMessageText = null;
        this.mMessageGravity = Gravity.CENTER;

        this.mMessageTextSize = 14;
        this.mMessageTextColor = ContextCompat.getColor(mActivity, R.color.tip_message);
        this.mPositiveColor = ContextCompat.getColor(mActivity, R.color.text_blue);
        this.mMessageMovementMethod = null;
        this.mPositiveId = R.string.common_sure;
        this.mNegativeId = R.string.common_cancel;
        this.mPositiveListener = null;
        this.mNegativeListener = null;
        this.mOnCancelListener = null;
        this.mDismissListener = null;
        this.mCancelableOnTouchOutside = true;
        this.mCancelable = true;
        this.mCustomView = null;
        this.mGravity = -1;
        this.mWindowAnim = -1;
        this.mShowNegativeBtn = true;
    }
    
    // A zero width scale falls back to DEFAULT_SCALE, a zero height scale wraps the content.
    private void scaleDialog(double widthScale, float heightScale, boolean fullscreen)
    {
        // Sizes come from the activity's default display metrics, so they are in physical pixels.
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: widthPixels 1080 with scale 0 gives 1080 * 0.8 = 864 px; with scale 0.5 it
        // gives 540 px.
        int width = (int)(widthScale == 0 ? dm.widthPixels * DEFAULT_SCALE : dm.widthPixels * widthScale);
        // WRAP_CONTENT is -2, so a zero scale keeps -2 through the cast and the window wraps; a
        // 1920 px tall screen with scale 0.6 gives 1152 px.
        int height = (int)(heightScale == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : dm.heightPixels * heightScale);
        // Full screen overrides both computed values with MATCH_PARENT.
        if (fullscreen)
        {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (mDialog.getWindow() != null)
        {
            mDialog.getWindow().setLayout(width, height);
        }
    }

    public void dismiss()
    {
        // The isShowing check also covers a dialog that was built while the activity was finishing
        // and never shown.
        if (mDialog != null&&mDialog.isShowing())
        {
            mDialog.dismiss();
        }
    }

    public void show()
    {
        // An existing dialog gets settings changed since its last show reapplied; otherwise a new
        // one is built and set up.
        if (mDialog != null)
        {
            setupDialog();
        }
        else
        {
            create();
        }

        // If the activity is finishing, the dialog is still built but neither shown nor sized.
        if (!mActivity.isFinishing())
        {
            mDialog.show();
            // Sizing runs after show(), on the window of the dialog that is now visible.
            scaleDialog(mWidthScale, mHeightScale, mFullScreen);
        }
    }
    
    private void create()
    {
        mDialog = new AppCompatDialog(mActivity, mStyle);
        // Clearing mDialog in both handlers makes the next show() build a new dialog and inflate
        // the layout again.
        mDialog.setOnCancelListener(dialog ->
        {
            if (mOnCancelListener != null)
            {
                mOnCancelListener.onCancel(mDialog);
            }
            mDialog = null;
        });
        // A cancel is followed by a dismiss, so by now the cancel handler may already have set
        // mDialog to null; that is why this callback passes on its own dialog argument.
        mDialog.setOnDismissListener(dialog ->
        {
            if (mDismissListener != null)
            {
                mDismissListener.onDismiss((Dialog) dialog);
            }
            mDialog = null;
        });
        
        // The layout must be inflated before setupDialog() reads the view fields.
        initCustomView();
        setupDialog();
    }
    
    protected void initCustomView()
    {
        // dialog_smart is inflated for each new dialog even when a custom view will replace it, so
        // the view fields are set before setupDialog() runs.
        LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDialogView = inflater.inflate(R.layout.dialog_smart, null);
        mTitle = (TextView)mDialogView.findViewById(R.id.titleTv);
        mMessage = (TextView)mDialogView.findViewById(R.id.message);
        mSplitView = mDialogView.findViewById(R.id.splitView);
        mNegative = (TextView)mDialogView.findViewById(R.id.negative);
        mPosition = (TextView)mDialogView.findViewById(R.id.positive);
    }
    
    private View mDialogView;
    
    private TextView mTitle;
    
    private TextView mMessage;

    private View mSplitView;

    private TextView mNegative;
    
    private TextView mPosition;
    
    private void setupDialog()
    {
        // Runs on every show, so cancel flags and texts changed between shows take effect.
        mDialog.setCanceledOnTouchOutside(mCancelableOnTouchOutside);
        mDialog.setCancelable(mCancelable);

        if (mCustomView != null)
        {
            mDialog.setContentView(mCustomView);
        }
        else
        {
            // On reuse, the same inflated mDialogView is set as the content again.
            mDialog.setContentView(mDialogView);
            mTitle.setText(mTitleText);
            if (mTitleTextTypeface != null)
            {
                mTitle.setTypeface(mTitleTextTypeface);
            }
            // A null or empty title hides the title view instead of leaving a blank row.
            if (TextUtils.isEmpty(mTitleText))
            {
                mTitle.setVisibility(View.GONE);
            }
            else
            {
                mTitle.setVisibility(View.VISIBLE);
            }
            mMessage.setText(mMessageText);
            mMessage.setGravity(mMessageGravity);
            mMessage.setTextColor(mMessageTextColor);
            mMessage.setTextSize(mMessageTextSize);
            mPosition.setTextColor(mPositiveColor);

            if (mMessageMovementMethod != null)
            {
                mMessage.setMovementMethod(mMessageMovementMethod);
            }

            // A null or empty message hides its view, which happens for the empty string passed by
            // single(activity).
            if (TextUtils.isEmpty(mMessageText))
            {
                mMessage.setVisibility(View.GONE);
            }
            else
            {
                mMessage.setVisibility(View.VISIBLE);
            }
            // Non-empty custom text wins; otherwise the resource id is used, which init() sets to
            // common_sure.
            if (TextUtils.isEmpty(mPositiveText))
            {
                mPosition.setText(mPositiveId);
            }else{
                mPosition.setText(mPositiveText);
            }
            if (TextUtils.isEmpty(mNegativeText))
            {
                mNegative.setText(mNegativeId);
            }else{
                mNegative.setText(mNegativeText);
            }
            mNegative.setVisibility(mShowNegativeBtn?View.VISIBLE:View.GONE);
            mSplitView.setVisibility(mShowNegativeBtn?View.VISIBLE:View.GONE);
            // Without a positive listener the button only dismisses; with one, the listener
            // receives the dialog and must dismiss it itself if it should close.
            mPosition.setOnClickListener(new PerfectClickListener()
            {
                @Override protected void onNoDoubleClick(View v)
                {
                    if (mPositiveListener != null)
                    {
                        mPositiveListener.onClick(mDialog);
                    }
                    else
                    {
                        mDialog.dismiss();
                    }
                }
            });
            // The negative button uses a plain listener rather than PerfectClickListener, with the
            // same fallback of dismissing when no listener is set.
            mNegative.setOnClickListener(v->{
                if (mNegativeListener != null)
                {
                    mNegativeListener.onClick(mDialog);
                }
                else
                {
                    mDialog.dismiss();
                }
            });
        }
        
        // Any value other than -1, for example Gravity.BOTTOM, is written into the window
        // attributes.
        if (mGravity != -1)
        {
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.gravity = mGravity;
            mDialog.getWindow().setAttributes(lp);
        }
        
        // Any value other than -1 is applied as the window's animation style resource.
        if (mWindowAnim != -1)
        {
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.windowAnimations = mWindowAnim;
            mDialog.getWindow().setAttributes(lp);
        }
    }
}
