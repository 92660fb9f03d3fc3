/*
 * Abstract data-binding base that exposes the privacy-manager screen's views as public final,
 * non-null fields so callers use them directly instead of looking views up by id. A subclass
 * passes the views to the protected constructor. That constructor first hands the binding
 * component, root view and local field count to ViewDataBinding, then stores each view.
 */
package com.rensarix.street_user.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the entry views of activity_mine_privacy_manager, assigned once from the constructor.
 */
public abstract class PrivacyManagerBindingBase extends ViewDataBinding {
    /**
     * authManager is the only RelativeLayout here; every other field is a TextView, so code that
     * handles these fields as TextViews must leave it out.
     */
    @NonNull
    public final android.widget.RelativeLayout authManager;
    @NonNull
    public final android.widget.TextView descText;
    @NonNull
    public final android.widget.TextView messageText;
    @NonNull
    public final android.widget.TextView privacySummaryText;
    @NonNull
    public final android.widget.TextView privacyText;
    @NonNull
    public final android.widget.TextView recommendService;
    @NonNull
    public final android.widget.TextView textView1;
    @NonNull
    public final android.widget.TextView thirdSdk;

    /**
     * Parameters come in the fields' alphabetical order, the order PrivacyManagerBinding passes
     * its slots in.
     */
    protected PrivacyManagerBindingBase(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout authManager
        ,android.widget.TextView descText
        ,android.widget.TextView messageText
        ,android.widget.TextView privacySummaryText
        ,android.widget.TextView privacyText
        ,android.widget.TextView recommendService
        ,android.widget.TextView textView1
        ,android.widget.TextView thirdSdk
    ) {
        // Java requires the superclass call first; the fields are final, so each one is set
        // exactly once below and never replaced.
        super(_bindingComponent, _root, _localFieldCount);
        this.authManager = authManager;
        this.descText = descText;
        this.messageText = messageText;
        this.privacySummaryText = privacySummaryText;
        this.privacyText = privacyText;
        this.recommendService = recommendService;
        this.textView1 = textView1;
        this.thirdSdk = thirdSdk;
    }

}
