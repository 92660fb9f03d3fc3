/*
 * Wraps the mz string from the QR-code check and reports the code as valid exactly when mz is
 * neither null nor empty.
 */
package com.rensarix.street_home.bean;

import android.text.TextUtils;

/***
 * 二维码是否过期
 */
public final class PayDiscountCardCode {
    private String mz;

    public final String getMz() {
        return mz;
    }

    public final void setMz(String mz) {
        this.mz = mz;
    }

    /***
     * 是否有效
     */
    public final boolean isValid() {
        return !TextUtils.isEmpty(mz);
    }
}
