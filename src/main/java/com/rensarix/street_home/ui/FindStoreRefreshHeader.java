/*
 * Pull-to-refresh header built on the refresh library's MaterialHeader that forwards every
 * drag-progress update to an optional listener before running its own handling.
 */
package com.rensarix.street_home.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.MaterialHeader;

public class FindStoreRefreshHeader extends MaterialHeader {
    private MovingListener listener = null;
    public FindStoreRefreshHeader(Context context) {
        super(context);
    }

    public FindStoreRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * The listener sees each update before the header applies it; with no listener set, behaviour
     * matches the parent header.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        if(listener!=null){
            listener.onMoving(isDragging,percent,offset,headerHeight,extendHeight);
        }
        super.onMoving(isDragging, percent, offset, headerHeight, extendHeight);
    }

    /**
     * Passing null stops forwarding; returns this so the call can be chained after construction.
     */
    public FindStoreRefreshHeader setMovingListener(MovingListener listener) {
        this.listener = listener;return this;
    }

    public interface MovingListener{
        void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);
    }
}
