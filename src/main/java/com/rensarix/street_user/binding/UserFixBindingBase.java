/*
 * Abstract holder exposing the user-fix layout's ten id-bearing views as public final fields, set
 * once by the constructor from views a subclass has already located.
 */
package com.rensarix.street_user.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class UserFixBindingBase extends ViewDataBinding{
    @NonNull
    public final android.widget.EditText codeEditor;
    @NonNull
    public final android.widget.LinearLayout codeLayout;
    @NonNull
    public final com.rensarix.commonui.view.HyxCommonButton confirmBtn;
    /**
     * Filled from the view whose id is getCodeText; the field name differs from that id.
     */
    @NonNull
    public final com.rensarix.lib_widget.view.CountDownTimerButton getCodeButton;
    @NonNull
    public final android.widget.TextView iconTipText;
    @NonNull
    public final com.rensarix.lib_widget.view.RoundAngleImageView iconView;
    @NonNull
    public final android.widget.LinearLayout linearLayout;
    @NonNull
    public final android.widget.EditText nameEditor;
    @NonNull
    public final android.widget.EditText phoneEditor;
    @NonNull
    public final android.widget.TextView phoneText;

    /**
     * Parameters follow the alphabetical field order; the three EditText parameters and the two
     * LinearLayout ones could be swapped without a compile error, so callers must match names
     * carefully.
     */
    protected UserFixBindingBase(Object _bindingComponent, View _root, int _localFieldCount,android.widget.EditText codeEditor
        ,android.widget.LinearLayout codeLayout
        ,com.rensarix.commonui.view.HyxCommonButton confirmBtn
        ,com.rensarix.lib_widget.view.CountDownTimerButton getCodeButton
        ,android.widget.TextView iconTipText
        ,com.rensarix.lib_widget.view.RoundAngleImageView iconView
        ,android.widget.LinearLayout linearLayout
        ,android.widget.EditText nameEditor
        ,android.widget.EditText phoneEditor
        ,android.widget.TextView phoneText
    ) {
        // The leading three values go to ViewDataBinding before any field is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.codeEditor = codeEditor;
        this.codeLayout = codeLayout;
        this.confirmBtn = confirmBtn;
        this.getCodeButton = getCodeButton;
        this.iconTipText = iconTipText;
        this.iconView = iconView;
        this.linearLayout = linearLayout;
        this.nameEditor = nameEditor;
        this.phoneEditor = phoneEditor;
        this.phoneText = phoneText;
    }

}
