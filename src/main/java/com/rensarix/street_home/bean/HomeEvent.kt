/*
 * Abstract multi-item adapter entry; subclasses must supply itemType, and three type codes live
 * here.
 */
package com.rensarix.street_home.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

abstract class HomeEvent : MultiItemEntity {
    companion object {
        const val typeEvent = 1
        const val typeStreet = 2
        const val typeStore = 3
    }
}
