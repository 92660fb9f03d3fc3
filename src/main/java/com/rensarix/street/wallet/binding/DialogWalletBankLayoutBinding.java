/*
 * Abstract data-binding class for dialog_wallet_bank_layout. It exposes the layout's five id'd
 * views as final fields, filled once through the protected constructor that
 * DialogWalletBankLayoutBindingImpl calls after mapping the view tree. The static inflate and bind
 * methods go through DataBindingUtil, which picks the concrete binding for this layout, so callers
 * get a wired instance instead of constructing one.
 */
package com.rensarix.street.wallet.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street.wallet.R;

/**
 * Views with an id in layout dialog_wallet_bank_layout, looked up once by DialogWalletBankLayoutBindingImpl.
 */
public abstract class DialogWalletBankLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView addressText;

    @NonNull
    public final android.widget.ImageView closeImg;

    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final android.widget.ImageView qrCodeImg;

    @NonNull
    public final android.widget.TextView titleText;

    /**
     * The arguments come in the same order as slots 1 to 5 in the implementation's id map.
     * Reordering one side without the other assigns a view to the wrong field or fails the cast.
     */
    protected DialogWalletBankLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView addressText, android.widget.ImageView closeImg, android.widget.TextView nameText, android.widget.ImageView qrCodeImg, android.widget.TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressText = addressText;
        this.closeImg = closeImg;
        this.nameText = nameText;
        this.qrCodeImg = qrCodeImg;
        this.titleText = titleText;
    }

    @NonNull
    public static DialogWalletBankLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root's XML layout parameters are not applied, so
        // whoever later adds the view supplies them.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_wallet_bank_layout, null, false);
    }

    @NonNull
    public static DialogWalletBankLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_wallet_bank_layout, root, attachToRoot);
    }

    /**
     * Wraps a view already inflated from this layout; the layout is identified from the view's
     * tag, not from an argument.
     */
    public static DialogWalletBankLayoutBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
