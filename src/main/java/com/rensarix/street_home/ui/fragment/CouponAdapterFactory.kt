/*
 * Supplies a new HomeCouponAdapter as a function object, so it can be passed directly to lazy() as
 * an initializer.
 */
package com.rensarix.street_home.ui.fragment

import com.rensarix.street_home.adapter.HomeCouponAdapter

/**
 * CouponAdapterFactory - 优惠券适配器工厂
 */
internal object CouponAdapterFactory : () -> HomeCouponAdapter {
    override fun invoke(): HomeCouponAdapter = createCouponAdapter()
    
    fun createCouponAdapter(): HomeCouponAdapter {
        return HomeCouponAdapter()
    }
}
