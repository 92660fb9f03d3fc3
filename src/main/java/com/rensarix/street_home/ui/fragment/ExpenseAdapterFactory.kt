/*
 * Supplies a new HomeExpenseAdapter as a function object, so it can be handed straight to lazy()
 * as the initializer.
 */
package com.rensarix.street_home.ui.fragment

import com.rensarix.street_home.adapter.HomeExpenseAdapter

/**
 * ExpenseAdapterFactory - 立减金适配器工厂
 */
internal object ExpenseAdapterFactory : () -> HomeExpenseAdapter {
    override fun invoke(): HomeExpenseAdapter = createExpenseAdapter()
    
    fun createExpenseAdapter(): HomeExpenseAdapter {
        return HomeExpenseAdapter()
    }
}
