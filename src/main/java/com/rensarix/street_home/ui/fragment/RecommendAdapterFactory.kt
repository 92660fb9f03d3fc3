/*
 * Supplies a new HomeRecommendStoreAdapter as a function object, so it can be passed straight to
 * lazy() as the initializer.
 */
package com.rensarix.street_home.ui.fragment

import com.rensarix.street_home.adapter.HomeRecommendStoreAdapter

/**
 * RecommendAdapterFactory - 推荐适配器工厂
 */
internal object RecommendAdapterFactory : () -> HomeRecommendStoreAdapter {
    override fun invoke(): HomeRecommendStoreAdapter = createAdapter()
    
    fun createAdapter(): HomeRecommendStoreAdapter {
        return HomeRecommendStoreAdapter()
    }
}
