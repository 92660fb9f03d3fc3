package com.rensarix.street_user.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the six permission status views of activity_mine_auth_manager, assigned once from the
 * constructor.
 */
public abstract class AuthManagerBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView album;
    @NonNull
    public final android.widget.TextView camera;
    @NonNull
    public final android.widget.TextView location;
    @NonNull
    public final android.widget.TextView notification;
    @NonNull
    public final android.widget.TextView phoneStatus;
    @NonNull
    public final android.widget.TextView save;

    /**
     * Parameters come in the fields' alphabetical order, the order AuthManagerBinding passes its
     * slots in.
     */
    protected AuthManagerBindingBase(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView album
        ,android.widget.TextView camera
        ,android.widget.TextView location
        ,android.widget.TextView notification
        ,android.widget.TextView phoneStatus
        ,android.widget.TextView save
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.album = album;
        this.camera = camera;
        this.location = location;
        this.notification = notification;
        this.phoneStatus = phoneStatus;
        this.save = save;
    }

}
