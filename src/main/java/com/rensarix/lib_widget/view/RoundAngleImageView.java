package com.rensarix.lib_widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.rensarix.street.wallet.view.WalletRoundImageView;

/**
 * 圆角图片，默认圆角 5dp。与钱包模块的 WalletRoundImageView 是同一个控件：两者共用的布局
 * view_common_store_icon 里的图片，StoreIconView 和 WalletStoreIconView 各按自己的类型取出。
 */
public class RoundAngleImageView extends WalletRoundImageView {

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }
}
